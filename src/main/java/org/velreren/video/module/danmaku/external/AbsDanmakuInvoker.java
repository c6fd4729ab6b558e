/*
 * Implements the listener half of IDanmakuInvoker, so subclasses only answer the player queries.
 * Each postEvent overload forwards the event to the matching onPostEvent of every listener, in
 * registration order.
 */
package org.velreren.video.module.danmaku.external;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.external.model.BundleEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

/** An IDanmakuInvoker that hands every posted event to the registered post-event listeners. */
public abstract class AbsDanmakuInvoker implements IDanmakuInvoker {
    /**
     * The copy-on-write list lets a listener register during a dispatch without a
     * ConcurrentModificationException, because the running loop keeps the snapshot it began with.
     */
    private final List<IDanmakuPostEventListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addPostEventListener(IDanmakuPostEventListener listener) {
        // Null and duplicate listeners are skipped, so each listener is called once per posted
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void postEvent(PlayerEvent event) {
        for (IDanmakuPostEventListener listener : listeners) {
            listener.onPostEvent(event);
        }
    }

    @Override
    public void postEvent(DanmakuEvent event) {
        for (IDanmakuPostEventListener listener : listeners) {
            listener.onPostEvent(event);
        }
    }

    @Override
    public void postEvent(BundleEvent event) {
        for (IDanmakuPostEventListener listener : listeners) {
            listener.onPostEvent(event);
        }
    }
}
