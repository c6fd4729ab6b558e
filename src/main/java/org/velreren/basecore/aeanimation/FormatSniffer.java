/*
 * Detects whether a buffered byte source holds data that starts with the ASCII bytes "PAG" or with
 * "{", looking inside a zip archive when ZipStreams reports one. isJsonStream and isPagStream
 * check a peek of the caller's source, so none of its bytes are consumed. They wrap the peek in a
 * ZipInputStream or a plain InputStream and pass it to the matching header check. Both checks read
 * through readHeader, which marks and resets the stream when it can, and which sends zip streams
 * to readZipHeader so that it reads entry data and skips the archive's own bytes.
 */
package org.velreren.basecore.aeanimation;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.animation.cache.ZipStreams;

import okio.BufferedSource;

public final class FormatSniffer {
    /**
     * Both lengths are byte counts of ASCII literals, 3 for "PAG" and 1 for "{", and they set how
     * many leading bytes each check reads.
     */
    public static final int pagHeaderLength = toAsciiBytes("PAG").length;
    public static final int jsonHeaderLength = toAsciiBytes("{").length;

    static {
        int vectorHeaderLength = toAsciiBytes("<vector").length;
    }

    /**
     * Turns the checked UnsupportedEncodingException into an unchecked RuntimeException, so the
     * static initializers and header checks need no throws clause.
     */
    public static byte[] toAsciiBytes(String str) {
        byte[] buffer;
        try {
            buffer = str.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII not found!", e);
        }
        return buffer;
    }

    public static boolean isJsonStream(BufferedSource source) throws IOException {
        // Okio's peek reads ahead without consuming from source, so the caller can still parse the
        // data from its first byte after this check returns.
        BufferedSource peek = source.peek();
        boolean found;
        if (ZipStreams.isZipStream(peek)) {
            // A zip payload is judged by the data of its entries rather than by the archive's own
            // leading bytes.
            ZipInputStream zipStream = new ZipInputStream(peek.inputStream());
            try {
                found = hasJsonHeader(zipStream, jsonHeaderLength);
            } finally {
                zipStream.close();
            }
        } else {
            found = hasJsonHeader(peek.inputStream(), jsonHeaderLength);
        }
        peek.close();
        return found;
    }

    public static boolean isPagStream(BufferedSource source) throws IOException {
        BufferedSource peek = source.peek();
        boolean found;
        if (ZipStreams.isZipStream(peek)) {
            ZipInputStream zipStream = new ZipInputStream(peek.inputStream());
            try {
                found = hasPagHeader(zipStream, pagHeaderLength);
            } finally {
                zipStream.close();
            }
        } else {
            found = hasPagHeader(peek.inputStream(), pagHeaderLength);
        }
        peek.close();
        return found;
    }

    /**
     * With n equal to pagHeaderLength (3), this returns true only when the first three bytes are
     * exactly P, A, G: if header[0] is not 'P', i becomes 1, skips the match, and the next pass
     * sets it to -1; otherwise bytes 1 and 2 are compared with "AG", and a full match breaks with
     * i at 0. Read errors are printed and give false.
     */
    public static boolean hasPagHeader(InputStream stream, int n) {
        byte s;
        boolean hasPagHeader = false;
        if (stream != null) {
            try {
                byte[] header = new byte[n];
                int readLen = readHeader(n, stream, header);
                // A stream shorter than n bytes can never match, so the result stays false.
                if (readLen >= n) {
                    byte[] pagBytes = toAsciiBytes("PAG");
                    s = pagBytes[0];
                    int i = 0;
                    do {
                        if (i > 0) {
                            i = -1;
                            break;
                        }
                        if (header[i] != s) {
                            do {
                                i++;
                                if (i > 0) {
                                    break;
                                }
                            } while (header[i] != s);
                        }
                        if (i <= 0) {
                            int endIndex = (i + 1) + n - 1;
                            int j = i + 1;
                            int k = 1;
                            while (j < endIndex && header[j] == pagBytes[k]) {
                                j++;
                                k++;
                            }
                            if (j == endIndex) {
                                break;
                            }
                        }
                        i++;
                    } while (true);
                    hasPagHeader = i > -1;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return hasPagHeader;
    }

    /**
     * With n equal to jsonHeaderLength (1), the decoded string is a single character, so this is
     * true only when the very first byte is '{'; leading whitespace or a byte-order mark gives
     * false.
     */
    public static boolean hasJsonHeader(InputStream stream, int n) {
        if (stream != null) {
            try {
                byte[] header = new byte[n];
                int readLen = readHeader(n, stream, header);
                if (readLen >= n) {
                    String str = new String(header, 0, readLen, StandardCharsets.UTF_8);
                    if (str.contains("{")) {
                        return true;
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Repeats read until n bytes are stored or the stream ends, so the count can be below n for
     * short input; a caller must compare it with n rather than assume a full buffer.
     */
    public static int readFully(int n, InputStream stream, byte[] header) throws IOException {
        if (n < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        while (total < n) {
            int result = stream.read(header, total, n - total);
            if (result == -1) {
                break;
            }
            total += result;
        }
        return total;
    }

    /**
     * When mark is supported, the stream is reset in the finally block, so its header bytes can be
     * read again even if reading throws.
     */
    public static int readHeader(int n, InputStream stream, byte[] header) throws IOException {
        if (stream.markSupported()) {
            try {
                stream.mark(n);
                if (stream instanceof ZipInputStream) {
                    return readZipHeader((ZipInputStream) stream, header, n);
                } else {
                    return readFully(n, stream, header);
                }
            } finally {
                stream.reset();
            }
        } else if (stream instanceof ZipInputStream) {
            return readZipHeader((ZipInputStream) stream, header, n);
        } else {
            return readFully(n, stream, header);
        }
    }

    /**
     * getNextEntry runs on every pass, so each read comes from the next entry. With n = 1, one
     * read of the first entry is enough. A missing or directory entry stops the loop, leaving the
     * count short.
     */
    public static int readZipHeader(ZipInputStream stream, byte[] header, int n) throws IOException {
        if (n < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        while (total < n) {
            int result;
            ZipEntry entry = stream.getNextEntry();
            if (entry == null || entry.isDirectory()) {
                result = -1;
            } else {
                result = stream.read(header, total, n - total);
            }
            if (result == -1) {
                break;
            }
            total += result;
        }
        // Closes the current entry so the zip stream is left between entries. The caller then
        // closes the whole stream.
        stream.closeEntry();
        return total;
    }
}
