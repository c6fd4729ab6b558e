/*
 * Declares a buffered byte source. On top of ReadStream's chunked read and the NIO readable
 * channel, it exposes an internal Buffer and typed reads: single bytes, shorts, ints and longs in
 * both plain and Le variants, byte arrays, byte strings, strings in a given charset, and UTF-8
 * text and lines. It also declares lookahead and search operations (request, require, peek,
 * indexOf, rangeEquals, select) and a bulk transfer into a WriteStream. It offers both an
 * InputStream view and a peek source.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public interface AnimationSource extends ReadStream, ReadableByteChannel {
    /**
     * Kept for callers of the old accessor. The annotation warns them and points to getBuffer(),
     * which the replacement expression names as the property buffer.
     */
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "moved to val: use getBuffer() instead", replaceWith = @ReplaceWith(expression = "buffer", imports = {}))
    @NotNull
    Buffer buffer();

    @NotNull
    Buffer getBuffer();

    boolean exhausted() throws IOException;

    void require(long byteCount) throws IOException;

    boolean request(long byteCount) throws IOException;

    byte readByte() throws IOException;

    @NotNull
    ByteString readByteString(long byteCount) throws IOException;

    @NotNull
    byte[] readByteArray() throws IOException;

    @NotNull
    byte[] readByteArray(long byteCount) throws IOException;

    void readFully(@NotNull Buffer sink, long byteCount) throws IOException;

    void readFully(@NotNull byte[] sink) throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    long readLong() throws IOException;

    long readLongLe() throws IOException;

    short readShort() throws IOException;

    short readShortLe() throws IOException;

    @NotNull
    String readString(@NotNull Charset charset) throws IOException;

    @NotNull
    String readUtf8() throws IOException;

    @NotNull
    String readUtf8(long byteCount) throws IOException;

    @NotNull
    String readUtf8Line() throws IOException;

    int select(@NotNull Options options) throws IOException;

    void skip(long byteCount) throws IOException;

    long completeSegmentByteCount() throws IOException;

    long indexOf(@NotNull ByteString bytes) throws IOException;

    long indexOfElement(@NotNull ByteString targetBytes) throws IOException;

    @NotNull
    InputStream inputStream();

    @NotNull
    BufferedSource peek();

    boolean rangeEquals(long offset, @NotNull ByteString bytes) throws IOException;

    long readAll(@NotNull WriteStream sink) throws IOException;
}
