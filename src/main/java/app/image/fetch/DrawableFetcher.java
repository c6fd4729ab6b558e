/*
 * Serves a Drawable as an image fetch result. The Factory casts the data to Drawable. fetch passes
 * non-vector drawables through unchanged, while platform and compat vector drawables are first
 * rendered to a Bitmap using values from the request and wrapped in a BitmapDrawable. The returned
 * ApiCodes records whether that rasterization happened, and the source is always
 * DataSource.MEMORY.
 */
package app.image.fetch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import coil3.RealImageLoader;
import coil3.decode.DataSource;
import coil3.size.Precision;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DrawableFetcher implements Fetcher {

    @NotNull
    public final Drawable drawable;

    @NotNull
    public final coil3.request.l request;

    public static final class Factory implements Fetcher.Factory<Drawable> {
        @Override
        public final Fetcher create(Object data, coil3.request.l request, RealImageLoader realImageLoader) {
            return new DrawableFetcher((Drawable) data, request);
        }
    }

    public DrawableFetcher(@NotNull Drawable drawable, @NotNull coil3.request.l request) {
        this.drawable = drawable;
        this.request = request;
    }

    @Override
    @Nullable
    public final Object fetch(@NotNull Continuation<? super ClickAction> continuation) {
        Drawable current = this.drawable;
        // Both the framework VectorDrawable and AndroidX VectorDrawableCompat count, so vectors
        // inflated either way are handled.
        boolean isVector = current instanceof VectorDrawable || current instanceof VectorDrawableCompat;
        // Vector drawables are rasterized to a bitmap
        if (isVector) {
            // The last argument is true only when the request's precision is Precision.INEXACT.
            Bitmap bitmap = coil3.util.e_2.a(current, coil3.request.g_2.a(this.request), this.request.b, this.request.c, this.request.d == Precision.INEXACT);
            current = new BitmapDrawable(this.request.a.getResources(), bitmap);
        }
        // isVector doubles as the flag for whether the drawable was converted; it is true only
        // when a new bitmap was drawn above.
        return new ApiCodes(coil3.o_2.b(current), isVector, DataSource.MEMORY);
    }
}
