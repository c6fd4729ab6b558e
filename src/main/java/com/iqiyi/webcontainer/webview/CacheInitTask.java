/*
 * Runnable that stores the running thread's message queue on the cache as pendingQueue, then has
 * the cache preload its template with the given context; it must run on a thread that has a
 * Looper.
 */
package com.iqiyi.webcontainer.webview;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

public final class CacheInitTask implements Runnable {
    public final QYWebviewCoreCache cache;
    public final Context context;

    public CacheInitTask(QYWebviewCoreCache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @Override
    public final void run() {
            MessageQueue messageQueue = Looper.myQueue();
            QYWebviewCoreCache mWebViewCache = this.cache;
            mWebViewCache.pendingQueue = messageQueue;
            mWebViewCache.preloadTemplate(this.context);
    }
}
