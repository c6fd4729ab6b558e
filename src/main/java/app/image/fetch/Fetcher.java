/*
 * Contract for turning request data into a fetch result. A Factory either creates a Fetcher for
 * the given data or returns null, and fetch yields the result through a Continuation.
 */
package app.image.fetch;

import coil3.RealImageLoader;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Fetcher {

    @Nullable
    Object fetch(@NotNull Continuation<? super ClickAction> continuation);

    public interface Factory<T> {
        @Nullable
        Fetcher create(@NotNull Object data, @NotNull coil3.request.l request, @NotNull RealImageLoader realImageLoader);
    }
}
