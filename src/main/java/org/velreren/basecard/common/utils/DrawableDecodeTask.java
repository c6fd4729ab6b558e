/*
 * Turns image bytes, or a bitmap already held in the shared cache, into a drawable for a view that
 * is held through a weak reference. decode first looks the URL up in ImageLoader2's bitmap cache,
 * and on a miss it decodes the bytes and caches the bitmap. It then wraps the bitmap in one of
 * three URL-tagged drawables chosen by the constructor arguments: rounded corners, nine-patch or
 * plain. LoadImageTask calls decode and passes the result to its callback.
 */
package org.velreren.basecard.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.facebook.common.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.card.context.CardContext;

/**
 * 图片解码
 */
public final class DrawableDecodeTask extends ImageLoader2.ViewTarget<Drawable> {
    public final ImageLoader2 imageLoader;
    public final float[] radii;
    public final String url;
    public final boolean roundAsCircle;

    public DrawableDecodeTask(ImageLoader2 imageLoader, String url, float[] radii, boolean roundAsCircle) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.radii = radii;
        this.roundAsCircle = roundAsCircle;
        // Starts empty and is passed to createNinePatch as the nine-patch padding rectangle.
        targetRect = new Rect(0, 0, 0, 0);
    }

    /**
     * If the view has been collected or was never set, nothing is decoded and null is returned.
     * data is read only on a cache miss, which is why LoadImageTask can pass null once it has
     * found the URL cached.
     */
    @Nullable
    public final Object decode(byte[] data) {
        final ImageLoader2 imageLoader = this.imageLoader;
        UrlDrawable urlDrawable = null;
        Drawable drawable = null;
        final View view = this.view != null ? this.view.get() : null;
        if (view != null) {
            Resources res = view.getResources();
            Bitmap bitmap = imageLoader.getCachedBitmap(url);
            if (bitmap == null) {
                try {
                    bitmap = ImageLoader2.decodeBitmap(CardContext.getAppContext(), data);
                } catch (Exception ignored) {
                    ResourceIdCache unused = CardContext.config;
                }
                if (bitmap != null) {
                    LruCache<String, WeakReference<Bitmap>> bitmapCache = imageLoader.bitmapCache;
                    // Once the cache holds more than 320 entries it is trimmed back to 256 before
                    // the new entry is added. Entries are weak references, so a cached bitmap can
                    // vanish once nothing else holds it.
                    if (bitmapCache.size() > 320) {
                        bitmapCache.trimToSize(256);
                    }
                    bitmapCache.put(url, new WeakReference<>(bitmap));
                }
            }
            if (bitmap != null) {
                // Exactly eight radii, one x/y pair per corner as Path.addRoundRect expects,
                // select the rounded drawable. They are copied into the drawable's own array, so
                // later changes to this task's array do not reach it.
                if (radii != null && radii.length == 8) {//圆角
                    ImageLoader2.RoundedBitmapDrawable bitmapDrawable = new ImageLoader2.RoundedBitmapDrawable(res, bitmap);
                    urlDrawable = bitmapDrawable;
                    drawable = bitmapDrawable;
                    float[] radii2 = bitmapDrawable.radii;
                    Preconditions.checkArgument(radii.length == 8, "radii should have exactly 8 values");
                    System.arraycopy(radii, 0, radii2, 0, 8);
                    bitmapDrawable.clipEnabled = true;
                    bitmapDrawable.invalidateSelf();
                } else if (roundAsCircle) {
                    try {
                        ArrayList horzSegments = NinePatchUtils.getSegments(true, bitmap.getWidth(), bitmap);
                        ArrayList vertSegments = NinePatchUtils.getSegments(false, bitmap.getHeight(), bitmap);
                        Bitmap bodyBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
                        NinePatchUtils.UrlNinePatchDrawable ninePatchDrawable = NinePatchUtils.createNinePatch(res,
                                bodyBitmap, horzSegments, vertSegments, targetRect);
                        urlDrawable = ninePatchDrawable;
                        drawable = ninePatchDrawable;
                    } catch (Exception ex) {
                        ResourceIdCache unused = CardContext.config;
                    }
                } else {
                    ImageLoader2.UrlBitmapDrawable bitmapDrawable = new ImageLoader2.UrlBitmapDrawable(res, bitmap);
                    urlDrawable = bitmapDrawable;
                    drawable = bitmapDrawable;
                }
                // The URL tag gives the drawable URL-based equals, which ViewDrawableCallback uses
                // to skip an identical background.
                urlDrawable.setUrl(url);
                drawable = urlDrawable.getDrawable();
            }
        }
        return drawable;
    }

}
