/*
 * Declares the buffered sink that pairs with AnimationSource. It extends WriteStream and NIO's
 * writable channel and exposes its Buffer and an OutputStream view. Every typed write returns the
 * stream itself, so calls can be chained. emit, emitCompleteSegments and flush sit alongside the
 * writes. writeAll differs from the typed writes: it takes a ReadStream and returns a count.
 */
package app.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import kotlin.DeprecationLevel;
import kotlin.ReplaceWith;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public interface BufferedWriteStream extends WriteStream, WritableByteChannel {
    @kotlin.Deprecated(level = DeprecationLevel.WARNING, message = "moved to val: use getBuffer() instead", replaceWith = @ReplaceWith(expression = "buffer", imports = {}))
    @NotNull
    Buffer buffer();

    @NotNull
    OutputStream outputStream();

    /**
     * Redeclared from WriteStream so the buffered type lists flush among its own members.
     */
    @Override
    void flush() throws IOException;

    @NotNull
    BufferedWriteStream emit() throws IOException;

    @NotNull
    BufferedWriteStream emitCompleteSegments() throws IOException;

    @NotNull
    BufferedWriteStream write(@NotNull byte[] source) throws IOException;

    @NotNull
    BufferedWriteStream write(@NotNull byte[] source, int offset, int byteCount) throws IOException;

    @NotNull
    BufferedWriteStream writeByte(int b) throws IOException;

    @NotNull
    BufferedWriteStream writeByteString(@NotNull ByteString byteString) throws IOException;

    @NotNull
    BufferedWriteStream writeDecimalLong(long v) throws IOException;

    @NotNull
    BufferedWriteStream writeHexadecimalLong(long v) throws IOException;

    @NotNull
    BufferedWriteStream writeInt(int i) throws IOException;

    @NotNull
    BufferedWriteStream writeShort(int s) throws IOException;

    @NotNull
    BufferedWriteStream writeUtf8(@NotNull String string) throws IOException;

    @NotNull
    BufferedWriteStream writeUtf8(int beginIndex, int endIndex, @NotNull String string) throws IOException;

    /**
     * Returns a long count rather than the stream, so it ends a chain of writes.
     */
    long writeAll(@NotNull ReadStream source) throws IOException;
}
