/*
 * Skips exactly count bytes, or up to the end of the stream if that comes first.
 */
package app.stream;

import com.facebook.common.internal.Preconditions;
import java.io.InputStream;

import java.io.IOException;

public final class StreamUtils {

    public static void skipFully(InputStream stream, long count) throws IOException {
        Preconditions.checkNotNull(stream);
        // A negative count throws IllegalArgumentException; zero returns without touching the
        // stream.
        Preconditions.checkArgument(Boolean.valueOf(count >= 0));
        long remaining = count;
        while (remaining > 0) {
            // skip may move fewer bytes than asked, so the loop keeps going until remaining
            // reaches 0.
            long skip = stream.skip(remaining);
            if (skip <= 0) {
                // skip made no progress: read one byte instead, stop at end of stream
                if (stream.read() == -1) {
                    return;
                }
                skip = 1;
            }
            remaining -= skip;
        }
    }
}
