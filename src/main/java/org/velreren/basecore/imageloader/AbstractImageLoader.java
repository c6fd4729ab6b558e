/*
 * Base for the image loaders that ImageLoader routes requests to. Subclasses implement
 * submitRequest, fetchBitmap and setPauseWork, and override startLoad, which the final loadImage
 * calls only after it has resolved an application context and a non-empty URL and found a view or
 * listener to deliver to. The enums and listener interfaces are the shared vocabulary between
 * callers and loaders, while displayMetrics and totalLoadCount are static and so shared by every
 * loader instance.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.controller.ControllerListener;

public abstract class AbstractImageLoader {

    /**
     * Keys under which ImageLoader.init registers loaders with its LoaderRouter.
     */
    public enum ImageLoaderType {
        LEGACY_LOADER,
        FRESCO_LOADER,
        GLIDE_LOADER
    }

    /**
     * ImageLoader.getBitmapRawData sends NETWORK_ONLY and NETWORK_AND_CACHE to fetchBitmap; any
     * other level goes through loadImage instead.
     */
    public enum FetchLevel {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE,
        NETWORK_ONLY,
        NETWORK_AND_CACHE
    }

    /**
     * Starts as the system display metrics; ImageLoader.init replaces it with the application
     * context's metrics when it sets up the Fresco loader.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    /**
     * Each instance gets its own tracker in the constructor; ImageLoader.init overwrites it with
     * its single static tracker so both loaders count into one object.
     */
    public ImageLoaderTracker tracker = null;

    public enum ImageType {
        PNG,
        JPG,
        CIRCLE,
        GIF
    }

    /**
     * loadImage reports a missing context or URL to onErrorResponse with status -1.
     */
    public interface ImageListener {
        /**
         * 图片请求成功时回调用
         *
         * @param bitmap
         * @param url
         */
        void onSuccessResponse(Bitmap bitmap, String url);

        /**
         * 图片请求出错时回调用
         *
         * @param statusCode
         */
        void onErrorResponse(int statusCode);
    }

    public interface ImageMoreInfoListener extends ImageListener {
        /**
         * 图片请求出错时回调用，附带异常信息
         *
         * @param throwable
         */
        void onErrorResponseWithThrowable(Throwable throwable);

    }

    /**
     * No-op implementation so callers override only the callbacks they need.
     */
    public static class SimpleImageListener implements ImageListener {

        @Override
        public void onSuccessResponse(Bitmap bitmap, String url) {

        }

        @Override
        public void onErrorResponse(int statusCode) {

        }
    }

    /**
     * No-op adapter for both this module's listener and Fresco's ControllerListener, so one object
     * can be passed to either API.
     */
    public static class ImageloaderControllerListener implements ImageListener, ControllerListener {
        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {

        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onRelease(String id) {

        }

        @Override
        public void onSuccessResponse(Bitmap bitmap, String url) {

        }

        @Override
        public void onErrorResponse(int statusCode) {

        }

        @Override
        public void onSubmit(String id, Object callerContext) {

        }
    }

    /**
     * Counts requests that passed loadImage's checks, across all loader instances; it is only
     * logged.
     */
    public static volatile long totalLoadCount = 0;

    public interface BitmapProcessor {
        Bitmap process(Bitmap bitmap);
    }

    public AbstractImageLoader() {
        tracker = new ImageLoaderTracker();
    }

    public abstract void submitRequest(ImageRequest2 request);

    public abstract void fetchBitmap(Context context, String url, boolean loadFromCache, final ImageListener imgListener, FetchLevel fetchLevel);

    public abstract void setPauseWork(final boolean pause);

    /**
     * Final so every subclass gets the same argument checks before startLoad; the URL and context
     * may come from the view when not passed directly.
     */
    public final void loadImage(Context context, final ImageView imageView, String url, final ImageListener imgListener, final boolean loadFromCache, String localPath, final boolean disableMemoryCache) {

        // The application context is used, taken from the argument first and from the view's
        // context second; if neither exists cxt stays null and the request fails below.
        Context cxt = null;
        if (context != null) {
            cxt = context.getApplicationContext();
        } else if (imageView != null && imageView.getContext() != null) {
            cxt = imageView.getContext().getApplicationContext();
        }

        if (TextUtils.isEmpty(url)) {
            if (imageView != null && imageView.getTag() instanceof String) {
                url = (String) imageView.getTag();
            } else {
                url = "";
            }
        }

        final String realUrl = url;

        // Failure here reaches the listener as -1, and totalLoadCount is not incremented.
        if (cxt == null || TextUtils.isEmpty(realUrl)) {
            FLog.e("AbstractImageLoader", "param context==null or url==null");

            if (imgListener != null) {
                imgListener.onErrorResponse(-1);
            }
            return;
        }

        // With neither a view nor a listener there is nowhere to deliver a result, so the request
        // is dropped without any callback.
        if (imageView == null && imgListener == null) {
            FLog.e("AbstractImageLoader", "param imageView==null and imgListener==null, abort this request");
            return;
        }

        totalLoadCount = totalLoadCount + 1;
        ImageLog.verbose("AbstractImageLoader", "total load image count=", totalLoadCount);
        startLoad(cxt, imageView, realUrl, imgListener, loadFromCache, localPath, disableMemoryCache);
    }

    /**
     * Does nothing here; subclasses override it and receive the application context and a
     * non-empty URL.
     */
    public void startLoad(Context context, final ImageView imageView, String url, final ImageListener imgListener,
                          final boolean loadFromCache, String localPath, final boolean disablememorycache) {
    }

}
