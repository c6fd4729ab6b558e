/*
 * Runnable that repeats an image load later with the same url, autoplay flag, view and listener
 * references. It passes true for enableRetry, so the load it starts counts as the final attempt.
 */
package app.image;

import java.lang.ref.WeakReference;

/**
 * 处理失败图片重试
 */
public final class ImageLoadTask implements Runnable {

    public final WeakReference listenerRef;
    public final String url;
    public final boolean autoPlay;
    public final WeakReference viewRef;

    public ImageLoadTask(String url, boolean autoPlay, WeakReference viewRef, WeakReference listenerRef) {
        this.url = url;
        this.autoPlay = autoPlay;
        this.viewRef = viewRef;
        this.listenerRef = listenerRef;
    }

    @Override
    public final void run() {
        ImageLoader2.loadImage(url, autoPlay, true, viewRef, listenerRef);
    }
}
