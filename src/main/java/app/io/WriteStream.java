/*
 * Smallest byte sink: write takes byteCount bytes from a Buffer source, each sink supplies a
 * Timeout, and close and flush are redeclared from Closeable and Flushable.
 */
package app.io;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface WriteStream extends Closeable, Flushable {
    @Override
    void close() throws IOException;

    @Override
    void flush() throws IOException;

    @NotNull
    Timeout timeout();

    void write(@NotNull Buffer source, long byteCount) throws IOException;
}
