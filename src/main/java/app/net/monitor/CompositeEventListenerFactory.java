/*
 * Builds a fresh CompositeEventListener for each call, made of a new MetricsEventListener followed
 * by whatever each registered factory returns, and records it in listenersByCall under that call.
 */
package app.net.monitor;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.EventListener;

public final class CompositeEventListenerFactory implements EventListener.Factory {
    public CopyOnWriteArrayList<EventListener.Factory> factories;
    public ConcurrentHashMap<Call, CompositeEventListener> listenersByCall;

    @Override public EventListener create(Call call) {
        CompositeEventListener composite = new CompositeEventListener();
        composite.baseListener = new MetricsEventListener();
        composite.listeners = new ArrayList<>();

        composite.listeners.add(composite.baseListener);

        final CopyOnWriteArrayList<EventListener.Factory> factories = this.factories;
        if (!factories.isEmpty()) {
            for (EventListener.Factory factory : factories) {
                EventListener listener = factory.create(call);
                // A factory may return null to stay out of this call; it is skipped rather than
                // added.
                if (listener != null) {
                    composite.listeners.add(listener);
                }
            }
        }

        // A second create for the same call replaces the earlier composite in the map.
        this.listenersByCall.put(call, composite);
        return composite;
    }

}
