/*
 * Every load goes through load(), which does one of three things: it queues the load while paused,
 * decodes a local path directly, or enqueues an OkHttp call whose stream or failure ends in
 * deliver(). The view's tag is set to the url first so that deliver() can tell whether the view
 * still wants this image.
 */
package org.velreren.basecore.imageloader.impl.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.image.network.ImageDownloadCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageRequest2;

/**
 * The loader that ImageLoader always registers, used until the fresco loader is ready: it
 * downloads with OkHttp (or reads a local file), decodes with BitmapFactory and hands the bitmap
 * to the view or the listener on the main thread. While work is paused, loads wait and start on
 * resume.
 */
public final class LegacyImageLoaderImpl extends AbstractImageLoader {

    public interface StreamCallback {
        void onLoadSuccess(InputStream stream);

        void onLoadFailed();
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final OkHttpClient client;
    public boolean paused;
    /**
     * Holds loads held back while paused; the list is also the lock guarding both itself and
     * paused.
     */
    public final List<Runnable> pendingLoads = new ArrayList<>();

    public LegacyImageLoaderImpl(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void submitRequest(ImageRequest2 request) {
        ImageView imageView = request.imageView;
        if (imageView != null) {
            imageView.setTag(request.url);
            // A placeholder is shown only for a positive resource id; 0 leaves the view's current
            // image.
            if (request.placeholderResId > 0) {
                imageView.setImageResource(request.placeholderResId);
            }
        }
        load(request.url, imageView, request.listener);
    }

    @Override
    public void fetchBitmap(Context context, String url, boolean loadFromCache, ImageListener imgListener, FetchLevel fetchLevel) {
        // The context, cache flag and fetch level are not used; the bitmap goes only to the
        // listener.
        load(url, null, imgListener);
    }

    @Override
    public void startLoad(Context context, ImageView imageView, String url, ImageListener imgListener,
                          boolean loadFromCache, String localPath, boolean disablememorycache) {
        if (imageView != null) {
            imageView.setTag(url);
        }
        load(url, imageView, imgListener);
    }

    @Override
    public void setPauseWork(boolean pause) {
        // Queued loads are copied out under the lock and run after it is released. Each one
        // re-enters load() and is queued again if pausing was switched back on meanwhile. Example:
        // two loads queued while paused run in their queue order on setPauseWork(false).
        List<Runnable> resumed = new ArrayList<>();
        synchronized (pendingLoads) {
            paused = pause;
            if (!pause) {
                resumed.addAll(pendingLoads);
                pendingLoads.clear();
            }
        }
        for (Runnable load : resumed) {
            load.run();
        }
    }

    private void load(String url, ImageView imageView, ImageListener listener) {
        synchronized (pendingLoads) {
            if (paused) {
                // The lambda re-runs load() with the same arguments, so on resume it checks paused
                // again before doing any work.
                pendingLoads.add(() -> load(url, imageView, listener));
                return;
            }
        }
        StreamCallback callback = new StreamCallback() {
            @Override
            public void onLoadSuccess(InputStream stream) {
                deliver(url, BitmapFactory.decodeStream(stream), imageView, listener);
            }

            @Override
            public void onLoadFailed() {
                deliver(url, null, imageView, listener);
            }
        };
        // A path starting with "/" is a local file, decoded right here on the calling thread
        // before the result is posted.
        if (url.startsWith("/")) {
            deliver(url, BitmapFactory.decodeFile(url), imageView, listener);
            return;
        }
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a url it cannot parse, and that
            // becomes an ordinary failure.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onLoadFailed();
            return;
        }
        client.newCall(request).enqueue(new ImageDownloadCallback(callback));
    }

    /** A null bitmap is a failure. The view is set only while its tag still asks for this url. */
    private static void deliver(String url, Bitmap bitmap, ImageView imageView, ImageListener listener) {
        mainHandler.post(() -> {
            // Example: a recycled view whose tag now holds another url keeps that url's image,
            // while the listener still hears about this one.
            if (bitmap != null && imageView != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
            if (listener == null) {
                return;
            }
            if (bitmap != null) {
                listener.onSuccessResponse(bitmap, url);
            } else {
                // A failed download, an undecodable image and an unparsable url all report the
                // same code, -1.
                listener.onErrorResponse(-1);
            }
        });
    }
}
