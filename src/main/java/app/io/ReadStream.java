/*
 * Smallest byte source: read fills a Buffer sink and returns a count, and every source also
 * supplies a Timeout and can be closed.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface ReadStream extends Closeable {
    long read(@NotNull Buffer sink, long byteCount) throws IOException;

    @NotNull
    Timeout timeout();
}
