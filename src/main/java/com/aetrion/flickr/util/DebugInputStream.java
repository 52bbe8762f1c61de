/*
 * Wraps an input stream and copies every byte it reads to a second output stream, so the data
 * passing through can be watched while the caller still receives it unchanged. Each read override
 * first reads from the wrapped stream, then mirrors exactly the bytes that came back.
 */
package com.aetrion.flickr.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DebugInputStream extends FilterInputStream {
    private OutputStream debugOut;
    public DebugInputStream(InputStream in, OutputStream out) {
        super(in);
        this.debugOut = out;
    }
    @Override
    public int read() throws IOException {
        int b = super.read();
        // write(int) keeps only the low eight bits, so the cast to char still sends the same byte
        // that was read.
        if (b != -1) {
            debugOut.write((char)b);
        }
        return b;
    }
    @Override
    public int read(byte[] buff) throws IOException {
        int count = in.read(buff);
        // A count of -1 at end of stream, or 0, skips the loop, so nothing is mirrored.
        for (int i = 0; i < count; i++) {
            debugOut.write((char) buff[i]);
        }
        return count;
    }
    @Override
    public int read(byte[] buff, int off, int len) throws IOException {
        int count = super.read(buff, off, len);
        // Only the bytes filled by this call, from off up to off + count, are mirrored; with count
        // -1 the end falls below off and the loop does not run.
        int end = off + count;
        for (int i = off; i < end; i++) {
            debugOut.write((char) buff[i]);
        }
        return count;
    }
}
