/*
 * Reads US-ASCII lines ending in LF or CR LF from a FileInputStream through an 8192-byte buffer.
 * readLine refills the buffer when position has reached limit, scans for a newline and returns the
 * bytes before it without a trailing carriage return. A line that spans several reads is gathered
 * in a growable byte stream across refills. readLine and close both lock on the stream, and close
 * drops the buffer so later reads fail with IOException.
 */
package io.textreader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final FileInputStream stream;

    public final Charset charset;
    public byte[] buffer;
    /**
     * position is the next unread byte and limit is the end of valid data; position >= limit means
     * the buffer must be refilled.
     */
    public int position;
    public int limit;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) throw null;
        // Only US-ASCII is accepted.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        stream = in;
        this.charset = charset;
        buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (stream) {
            byte[] buf = buffer;
            if (buf == null) throw new IOException("LineReader is closed");

            // refill the buffer once everything in it has been consumed
            if (position >= limit) {
                int n = stream.read(buf, 0, buf.length);
                if (n == -1) throw new EOFException();
                position = 0;
                limit = n;
            }

            // search for linefeed
            for (int i = position; i != limit; i++) {
                if (buf[i] == '\n') {
                    // Drops a carriage return just before the newline: for bytes a, b, CR, LF read
                    // at position 0, i is 3 and buf[2] is CR, so end is 2 and the result is "ab".
                    int end = (i == position || buf[i - 1] != '\r') ? i : i - 1;
                    String res = new String(buf, position, end - position, charset.name());
                    // Moving past the newline makes the next call start on the following line.
                    position = i + 1;
                    return res;
                }
            }

            // if not found
            ByteArrayOutputStream out = new ByteArrayOutputStream(80 + (limit - position)) {
                @Override
                public final String toString() {
                    // using internal buffer
                    // save a memory copying
                    int end = count > 0 && buf[count - 1] == '\r' ? count - 1 : count;
                    try {
                        return new String(buf, 0, end, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // never happens
                    }
                }
            };
            for (; ; ) {
                out.write(buffer, position, limit - position);
                // mark the buffer as consumed before refilling it
                limit = -1;
                int n = stream.read(buffer, 0, buffer.length);
                // Reaching end of stream before a newline throws EOFException, so the bytes
                // already gathered for that line are not returned.
                if (n == -1) throw new EOFException();
                position = 0;
                limit = n;
                for (int i = 0; i != limit; i++) {
                    if (buffer[i] == '\n') {
                        // If CR ends one read and LF starts the next, toString still removes the
                        // CR because it checks the last gathered byte.
                        if (i != position) out.write(buffer, position, i - position);
                        position = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (stream) {
            // Checking buffer first means a second close does nothing.
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }
}
