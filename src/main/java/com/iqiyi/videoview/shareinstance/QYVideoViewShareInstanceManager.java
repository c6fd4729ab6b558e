package com.iqiyi.videoview.shareinstance;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the QYVideoView a page lends to another page, under a key such as "VERTICAL_VIDEO_VIEW" or
 * "LIVE_SHARED_VIDEO_VIEW", together with the listener that is told when the view is shared back.
 * A page that finds a view under its key adopts it instead of creating a new one.
 */
public final class QYVideoViewShareInstanceManager {

    /** Told when the view under a key is handed back: onShared(this listener, key). */
    public interface OnVideoPlayerSharedListener {
        void onShared(OnVideoPlayerSharedListener listener, String key);

        /** The shared view comes back to its page; params say from where (e.g. isLiteVideoPage). */
        void onShareBack(HashMap<String, Object> params);
    }

    private static final class Holder {
        static final QYVideoViewShareInstanceManager INSTANCE = new QYVideoViewShareInstanceManager();
    }

    private final ConcurrentHashMap<String, QYVideoView> videoViews = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, OnVideoPlayerSharedListener> sharedListeners = new ConcurrentHashMap<>();

    private QYVideoViewShareInstanceManager() {
    }

    public static QYVideoViewShareInstanceManager getInstance() {
        return Holder.INSTANCE;
    }

    /** The view shared under key, or null when none is. */
    public QYVideoView getVideoView(String key) {
        return key == null ? null : videoViews.get(key);
    }

    /** The listener registered with the view under key, or null. */
    public OnVideoPlayerSharedListener getSharedListener(String key) {
        return key == null ? null : sharedListeners.get(key);
    }
}
