package org.teldetix.video.feedprecache;

import android.util.LruCache;

/**
 * The preloaded videos by tvid, the least recently used dropped first once the capacity is
 * reached. Every entry that leaves (evicted or removed, not replaced) is told to the listener.
 */
public class PreLoadLRUCacheMap<K, V> extends LruCache<K, V> {
    private IVideoDataRemovedListener listener;

    public interface IVideoDataRemovedListener {
        void removed(boolean eldest, String key, PreloadVideoData value);
    }

    public PreLoadLRUCacheMap(int maxSize) {
        super(maxSize);
    }

    public void setVideoDataRemovedListener(IVideoDataRemovedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        IVideoDataRemovedListener listener = this.listener;
        if (listener != null && newValue == null) {
            listener.removed(evicted, (String) key, (PreloadVideoData) oldValue);
        }
    }
}
