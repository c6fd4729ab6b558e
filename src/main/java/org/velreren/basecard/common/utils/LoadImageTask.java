/*
 * Runnable that loads one image URL along one of three paths. A bitmap already in
 * ImageLoader2.INSTANCE's cache is reused by calling the decoder with no bytes. A file URL is read
 * from disk and decoded. Any other URL lazily creates a network client by reflection and signals
 * it. The first two paths hand the drawable or the exception to the callback through
 * deliverResult.
 */
package org.velreren.basecard.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import org.velreren.basecore.io.FileUtils;

import player.callback.ActionCallback;
import player.callback.CallbackHolder;
import app.card.context.CardContext;
import job.queue.SafeRunnable;

public final class LoadImageTask extends SafeRunnable {
    public final ImageLoader2 imageLoader;
    public final Context context;
    public final ViewDrawableCallback callback;
    public final DrawableDecodeTask decoder;
    public final String url;

    public LoadImageTask(ImageLoader2 imageLoader, String url, ViewDrawableCallback callback, DrawableDecodeTask decoder, Context context) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
        this.decoder = decoder;
        this.context = context;
    }

    @Override
    public final void execute() {
        final DrawableDecodeTask decoder = this.decoder;
        final ViewDrawableCallback callback = this.callback;
        final ImageLoader2 imageLoader = this.imageLoader;
        ImageLoader2 imageLoader2 = ImageLoader2.INSTANCE;
        String url = this.url;
        // The cache check always uses the singleton, while delivery uses the loader passed to the
        // constructor.
        Bitmap cachedBitmap = imageLoader2.getCachedBitmap(url);
        Drawable result;
        Exception exception;
        if (cachedBitmap != null) {
            result = null;
            exception = null;
            try {
                // decode ignores its argument when the URL's bitmap is cached, so null is enough
                // here. It can still return null if the view is gone.
                result = (Drawable) decoder.decode(null);
            } catch (Exception e) {
                exception = e;
            }
            imageLoader.deliverResult(callback, exception, result);
        } else if (url != null && url.startsWith("file")) {//通过本地下载
            final Uri uri = Uri.parse(url);
            final String file = uri.getPath();
            try {
                byte[] result2 = FileUtils.File2byte(file);
                result = (Drawable) decoder.decode(result2);
                exception = null;
            } catch (Exception e) {
                ResourceIdCache unused = CardContext.config;
                result = null;
                exception = e;
            }
            imageLoader.deliverResult(callback, exception, result);
        } else {
            // 懒加载网络客户端实现
            if (CallbackHolder.cb == null) {
                // The value is checked again under the class lock, so threads racing here create
                // only one client. Loading by class name needs no compile-time reference to it.
                synchronized (CallbackHolder.class) {
                    if (CallbackHolder.cb == null) {
                        try {
                            final Class<?> cls = Class.forName("org.velreren.android.card.v3.CardHttpClientImpl");
                            CallbackHolder.cb = (ActionCallback) cls.newInstance();
                        } catch (Exception ignored) {
                            ResourceIdCache unused = CardContext.config;
                        }
                    }
                }
            }
            CallbackHolder.cb.onCompleted();
        }
    }

}
