/*
 * Wraps an output stream so that every write is also sent to a second debug stream. Each override
 * writes to the wrapped stream first and then repeats the same bytes to the debug stream, so a
 * failure in the wrapped stream stops the debug copy.
 */
package com.aetrion.flickr.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DebugOutputStream extends FilterOutputStream {
    private OutputStream debugOut;
    public DebugOutputStream(OutputStream out, OutputStream debugOut) {
        super(out);
        this.debugOut = debugOut;
    }
    @Override
    public void write(int b) throws IOException {
        super.write(b);
        // The char cast does not change the byte, because write(int) keeps only the low eight
        // bits.
        this.debugOut.write((char) b);
    }
    @Override
    public void write(byte[] buff) throws IOException {
        this.out.write(buff);
        this.debugOut.write(buff);
    }
    @Override
    public void write(byte[] buff, int off, int len) throws IOException {
        this.out.write(buff, off, len);
        this.debugOut.write(buff, off, len);
    }
}
