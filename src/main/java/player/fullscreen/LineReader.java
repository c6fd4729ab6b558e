/*
 * Reads US-ASCII lines from a file stream through an 8192-byte buffer, dropping the '\n' and any
 * '\r' before it. pos and end bound the unread bytes; readLine refills the buffer when they meet.
 * For a line running past the buffer, it collects pieces from further reads in a byte stream. Both
 * methods lock on the stream.
 */
package player.fullscreen;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
    public final FileInputStream in;
    public final Charset charset;
    public byte[] buf;
    public int pos;
    /**
     * One past the last valid byte; it is -1 during a refill, so a failed read leaves the buffer
     * treated as empty.
     */
    public int end;

    /**
     * Only US-ASCII is accepted; a null charset makes throw null raise a NullPointerException.
     */
    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            throw null;
        } else if (charset.equals(StandardCharsets.US_ASCII)) {
            this.in = in;
            this.charset = charset;
            this.buf = new byte[8192];
        } else {
            throw new IllegalArgumentException("Unsupported encoding");
        }
    }

    public String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                // pos and end start at zero, so the first call reads; an empty stream throws
                // EOFException instead of returning null.
                if (this.pos >= this.end) {
                    int read = this.in.read(this.buf, 0, this.buf.length);
                    if (read == -1) {
                        throw new EOFException();
                    }
                    this.pos = 0;
                    this.end = read;
                }
                for (int i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == '\n') {
                        // For buffer bytes "ab\r\n" with pos 0, the newline is at 3 and byte 2 is
                        // '\r', so lineEnd is 2, the line is "ab" and pos becomes 4.
                        int lineEnd = i != this.pos && this.buf[i - 1] == '\r' ? i - 1 : i;
                        String name = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return name;
                    }
                }
                ByteArrayOutputStream aOut = new ByteArrayOutputStream((this.end - this.pos) + 80) {
                    // Drops a trailing '\r' left over from a line split across reads.
                    @Override
                    public String toString() {
                        int length = (this.count <= 0 || this.buf[count - 1] != '\r') ? this.count : this.count - 1;
                        try {
                            return new String(this.buf, 0, length, charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };
                while (true) {
                    try {
                        aOut.write(this.buf, this.pos, this.end - this.pos);
                        this.end = -1;
                        int read = in.read(this.buf, 0, this.buf.length);
                        // Reaching end of stream mid-line throws, and the bytes gathered in aOut
                        // are dropped.
                        if (read == -1) {
                            throw new EOFException();
                        } else {
                            this.pos = 0;
                            this.end = read;
                            for (int i = 0; i != this.end; ++i) {
                                if (this.buf[i] == '\n') {
                                    // If the previous piece ended in '\r' and this read starts
                                    // with '\n', nothing is added here and toString trims that
                                    // '\r'.
                                    if (i != this.pos) {
                                        aOut.write(this.buf, this.pos, i - this.pos);
                                    }

                                    this.pos = i + 1;
                                    return aOut.toString();
                                }
                            }
                        }
                    } finally {
                        // Closing a ByteArrayOutputStream has no effect, so when no newline was
                        // found the next pass keeps appending to aOut.
                        try {
                            aOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * A second call finds buf null and does nothing.
     */
    @Override
    public void close() throws IOException {
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }
}
