/*
 * Runnable that makes sure one animation URL is in the shared network cache and then tells the
 * optional listener where the cached file lives. It first has QYAnimation build the shared
 * fetcher, downloads only when the cache has no stream for the URL, and finally looks the file up
 * in QYAnimation's shared network cache. The listener gets either onSuccess with an absolute path
 * or onFail.
 */
package org.velreren.basecore.aeanimation;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.animation.cache.AnimationFetcher;
import log2.Logger2;

public final class PreloadTask implements Runnable {
    public final Context context;
    public final String url;
    public final QYLoadListener listener;

    public PreloadTask(Context context, String str, QYLoadListener qYLoadListener) {
        this.context = context;
        this.url = str;
        this.listener = qYLoadListener;
    }

    @Override
    public final void run() {
        String url = this.url;
        QYLoadListener listener = this.listener;
        QYAnimation.initNetworkFetcher(context.getApplicationContext());
        // No fetcher available: returns without calling the listener.
        if (QYAnimation.sNetworkFetcher == null) {
            return;
        }
        try {
            AnimationFetcher fetcher = QYAnimation.sNetworkFetcher;
            // Not cached yet: download it and drain the stream so it lands in the cache
            if (fetcher.cache.getCachedStream(url) == null) {
                InputStream stream = fetcher.fetchFromNetwork(url, url);
                // A null stream means the download gave nothing, so onFail gets a null cause.
                if (stream == null) {
                    if (listener != null) {
                        listener.onFail(null);
                    }
                    return;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        } catch (IOException e) {
            Logger2.errorFormat("QYAEAnimation", e, "url is" + url);
            if (listener != null) {
                listener.onFail(e);
            }
            return;
        }
        // Without a listener there is no one to hand the path to, so the file lookup is skipped.
        if (listener == null) {
            return;
        }
        try {
            File file = QYAnimation.sAENetworkCache.findCachedFile(url);
            if (file != null && file.exists()) {
                listener.onSuccess(file.getAbsolutePath());
                return;
            }
            listener.onFail(new FileNotFoundException("url is ".concat(url)));
        } catch (FileNotFoundException e) {
            Logger2.errorFormat("QYAEAnimation", e, "url is" + url);
            listener.onFail(e);
        }
    }
}
