/*
 * Serves an in-memory Bitmap as an image fetch result. The nested Factory casts the incoming data
 * to Bitmap and pairs it with the request. fetch wraps the bitmap in a BitmapDrawable and returns
 * at once, marked DataSource.MEMORY.
 */
package app.image.fetch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil3.RealImageLoader;
import coil3.decode.DataSource;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BitmapFetcher implements Fetcher {

    @NotNull
    public final Bitmap bitmap;

    @NotNull
    public final coil3.request.l request;

    public static final class Factory implements Fetcher.Factory<Bitmap> {
        /**
         * The cast assumes the data is a Bitmap; any other type throws ClassCastException here.
         */
        @Override
        public final Fetcher create(Object data, coil3.request.l request, RealImageLoader realImageLoader) {
            return new BitmapFetcher((Bitmap) data, request);
        }
    }

    public BitmapFetcher(@NotNull Bitmap bitmap, @NotNull coil3.request.l request) {
        this.bitmap = bitmap;
        this.request = request;
    }

    @Override
    @Nullable
    public final Object fetch(@NotNull Continuation<? super ClickAction> continuation) {
        // Nothing is suspended, so the continuation goes unused. The false here is the flag that
        // DrawableFetcher sets to true only for vectors it has rasterized.
        return new ApiCodes(coil3.o_2.b(new BitmapDrawable(this.request.a.getResources(), this.bitmap)), false, DataSource.MEMORY);
    }
}
