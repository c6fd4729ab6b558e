/*
 * Serves a ByteBuffer as a source fetch result. fetch wraps the buffer in a BufferSource and
 * buffers that through Okio. It hands the result to p_2 with request.f and a coil3.decode.b_2
 * built from the same ByteBuffer, returning immediately with DataSource.MEMORY.
 */
package app.image.fetch;

import coil3.RealImageLoader;
import coil3.decode.DataSource;
import coil3.decode.p_2;

import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okio.Okio;

public final class ByteBufferFetcher implements Fetcher {

    @NotNull
    public final ByteBuffer buffer;

    @NotNull
    public final coil3.request.l request;

    public static final class Factory implements Fetcher.Factory<ByteBuffer> {
        @Override
        public final Fetcher create(Object data, coil3.request.l request, RealImageLoader realImageLoader) {
            return new ByteBufferFetcher((ByteBuffer) data, request);
        }
    }

    public ByteBufferFetcher(@NotNull ByteBuffer byteBuffer, @NotNull coil3.request.l request) {
        this.buffer = byteBuffer;
        this.request = request;
    }

    @Override
    @Nullable
    public final Object fetch(@NotNull Continuation<? super ClickAction> continuation) {
        // BufferSource reads through a slice, so the buffer passed to b_2 keeps its own position
        // while the source is consumed.
        return new SourceFetchResult(new p_2(Okio.buffer(new BufferSource(this.buffer)), this.request.f, new coil3.decode.b_2(this.buffer)), null, DataSource.MEMORY);
    }
}
