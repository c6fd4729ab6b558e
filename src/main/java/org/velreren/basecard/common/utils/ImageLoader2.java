/*
 * Shared image-loading core. A single instance, built in the static initializer, holds a URL-keyed
 * LRU cache of weakly referenced bitmaps and a handler on the main looper. decodeBitmap
 * downsamples encoded bytes against the screen size before decoding, getCachedBitmap reads the
 * cache, and deliverResult runs callbacks on the main thread. The nested drawables carry their
 * source URL and compare by it, and the target and callback bases hold their view weakly.
 */
package org.velreren.basecard.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.velreren.mixui.utils.MixUIUtils;

import java.lang.ref.WeakReference;

import org.velreren.basecard.common.R;
import org.velreren.context.QyContext;

import player.callback.ErrorCallback;
import app.card.context.CardContext;
import app.zaldaza.SharedPrefsHelper;

public final class ImageLoader2 {
    /**
     * Key under which a view stores the tag that ViewDrawableCallback compares before it applies a
     * loaded background.
     */
    public static final int BACKGROUND_TAG_KEY = R.id.view_background_tag;
    public static final ImageLoader2 INSTANCE;

    /**
     * Holds up to 256 entries. Its values are weak references, so a hit can hold a cleared bitmap,
     * which getCachedBitmap reports as null.
     */
    public LruCache<String, WeakReference<Bitmap>> bitmapCache;
    public Handler mainHandler;

    static {
        ImageLoader2 imageLoader = new ImageLoader2();
        imageLoader.bitmapCache = new LruCache<>(256);
        imageLoader.mainHandler = new Handler(Looper.getMainLooper());
        INSTANCE = imageLoader;
    }

    /**
     * Success and failure both go through callback.onError with the exception and the result. On
     * the main thread the callback is called at once. From any other thread it is posted through
     * mainHandler as a ResultDeliveryTask, so it always runs on the main thread. A null callback
     * drops the result.
     */
    public final <T> void deliverResult(@Nullable ErrorCallback<T> callback, @Nullable Exception exception, T result) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onError(exception, result);
        } else {
            mainHandler.post(new ResultDeliveryTask(callback, exception, result));
        }
    }

    @Nullable
    public final Bitmap getCachedBitmap(final String url) {
        if (url == null) {
            return null;
        }
        WeakReference<Bitmap> cached = bitmapCache.get(url);
        return cached != null ? cached.get() : null;
    }

    /**
     * Reads only the image bounds first, derives a sample size from the screen size, then decodes
     * for real. Only OutOfMemoryError is caught here, giving null; other exceptions propagate to
     * the caller.
     */
    @Nullable
    public static Bitmap decodeBitmap(Context context, byte[] data) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Holds the longer screen side, while maxScreenSize is the screen's total pixel count.
            final int minScreenSize = displayMetrics.widthPixels > displayMetrics.heightPixels
                    ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            final int maxScreenSize = displayMetrics.widthPixels * displayMetrics.heightPixels;
            final double outWidth = options.outWidth;
            final double outHeight = options.outHeight;
            // useSize scales by area, and maxSize by the longer screen side. On a 1080x1920 screen
            // with a 4000x3000 image, useSize = ceil(sqrt(12,000,000 / 2,073,600)) = 3 and maxSize
            // = min(floor(4000/1920), floor(3000/1920)) = 1. Since maxSize < useSize, inSampleSize
            // is 3.
            final int useSize = maxScreenSize == -1
                    ? 1 : (int) Math.ceil(Math.sqrt((outWidth * outHeight) / maxScreenSize));
            final int maxSize = minScreenSize == -1
                    ? 128 : (int) Math.min(Math.floor(outWidth / minScreenSize),
                    Math.floor(outHeight / minScreenSize));
            final int inSampleSize;
            if (maxSize >= useSize) {
                if (maxScreenSize == -1 && minScreenSize == -1) {
                    inSampleSize = 1;
                } else if (minScreenSize != -1) {
                    inSampleSize = maxSize;
                } else {
                    inSampleSize = useSize;
                }
            } else {
                inSampleSize = useSize;
            }
            final int value = inSampleSize;
            // Rounds the chosen size up. Values up to 8 go to the next power of two, so 3 becomes
            // 4 and 0 or 1 stay 1. Larger values go to the next multiple of 8, so 10 becomes 16.
            int i = 1;
            while (true) {
                if (value <= 8) {
                    if (i >= value) {
                        break;
                    }
                    i <<= 1;
                } else {
                    i = ((value + 7) / 8) * 8;
                    break;
                }
            }
            options.inTargetDensity = displayMetrics.densityDpi;
            options.inSampleSize = i;
            options.inJustDecodeBounds = false;
            options.inDither = true;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // RGB_565 is used when the preference fresco_bitmap_rgb565 is set, or on a tablet
            // where CardContext.checkSupportedDevice() is true; otherwise the default config is
            // kept.
            if (!SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "fresco_bitmap_rgb565", false)
                    && (!MixUIUtils.isTabletDevice(QyContext.getAppContext()) || !CardContext.checkSupportedDevice())) {
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            }
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
        }
        return null;
    }

    /**
     * Equality and hash depend only on the URL and the exact class, so two drawables for the same
     * URL compare equal even when their bitmaps differ.
     */
    public static class UrlBitmapDrawable extends BitmapDrawable implements UrlDrawable {
        public String url;

        public UrlBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Drawable getDrawable() {
            return this;
        }

        @Override
        public int hashCode() {
            return (getUrl() != null ? getUrl().hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            UrlBitmapDrawable that = (UrlBitmapDrawable) obj;

            if (this.getUrl() != null) {
                return this.getUrl().equals(that.getUrl());
            } else if (that.getUrl() == null) {
                return true;
            }
            return false;
        }
    }

    /**
     * Keeps its own url field, which only its overridden accessors read and write, so equals and
     * hashCode stay consistent with setUrl.
     */
    public static final class RoundedBitmapDrawable extends UrlBitmapDrawable {
        public final Path clipPath = new Path();
        public final float[] radii = new float[8];
        public boolean clipEnabled = true;
        public final RectF rect = new RectF();
        public String url;

        public RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }

        @Override
        public final void setUrl(String url) {
            this.url = url;
        }

        @Override
        public final String getUrl() {
            return url;
        }

        @Override
        public final Drawable getDrawable() {
            return this;
        }

        /**
         * With clipping on, each draw rebuilds the path from the current bounds and the eight
         * radii, so a change of bounds is followed without extra calls.
         */
        @Override
        public final void draw(Canvas canvas) {
            if (clipEnabled) {
                rect.set(getBounds().left, getBounds().top,
                        getBounds().right, getBounds().bottom);
                clipPath.reset();
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
            super.draw(canvas);
        }

        @Override
        public final int hashCode() {
            return (getUrl() != null ? getUrl().hashCode() : 0);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            RoundedBitmapDrawable that = (RoundedBitmapDrawable) obj;

            if (this.getUrl() != null) {
                return this.getUrl().equals(that.getUrl());
            } else if (that.getUrl() == null) {
                return true;
            }
            return false;
        }
    }

    public abstract static class ViewTarget<T> implements Target2<T> {
        public WeakReference<View> view;
        public Rect targetRect;
    }

    public static class BitmapTarget implements Target2<Bitmap> {

    }

    public static class DefaultBitmapTarget extends BitmapTarget {

    }

    public interface Target2<T> {

    }

    /**
     * Its view reference is read by ViewDrawableCallback when a result arrives.
     */
    public abstract static class ViewCallback<T> implements ErrorCallback<T> {
        public WeakReference<View> view;
    }

}
