/*
 * Serves an in-memory byte array as a source fetch result. The Factory casts the data to byte[]
 * and pairs it with the request. fetch copies the bytes into a fresh DataBuffer, which
 * coil3.decode.n_2.b wraps together with request.f, and returns at once with DataSource.MEMORY.
 */
package app.image.fetch;

import coil3.RealImageLoader;
import coil3.decode.DataSource;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import stream.DataBuffer;

public final class ByteArrayFetcher implements Fetcher {

    @NotNull
    public final byte[] bytes;

    @NotNull
    public final coil3.request.l request;

    public static final class Factory implements Fetcher.Factory<byte[]> {
        @Override
        public final Fetcher create(Object data, coil3.request.l request, RealImageLoader realImageLoader) {
            return new ByteArrayFetcher((byte[]) data, request);
        }
    }

    public ByteArrayFetcher(@NotNull byte[] bytes, @NotNull coil3.request.l request) {
        this.bytes = bytes;
        this.request = request;
    }

    @Override
    @Nullable
    public final Object fetch(@NotNull Continuation<? super ClickAction> continuation) {
        // Each fetch fills its own new buffer, so repeated fetches each read the array from its
        // start.
        DataBuffer buffer = new DataBuffer();
        buffer.write(this.bytes);
        return new SourceFetchResult(coil3.decode.n_2.b(buffer, this.request.f), null, DataSource.MEMORY);
    }
}
