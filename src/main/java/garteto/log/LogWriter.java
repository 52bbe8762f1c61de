/*
 * A Writer that collects characters and sends each completed line to the Android debug log under
 * the given tag. Newline characters are not logged; flush and close also emit a pending partial
 * line.
 */
package garteto.log;

import android.util.Log;

import java.io.Writer;

public class LogWriter extends Writer {

    private final String tag;
    private StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] chars, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            char ch = chars[offset + i];
            if (ch == '\n') {
                flushLine();
            } else {
                buffer.append(ch);
            }
        }
    }

    private void flushLine() {
        // An empty buffer is skipped, so blank lines and repeated flushes log nothing.
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
