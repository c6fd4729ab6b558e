/*
 * Keeps one shared bus, created lazily under a static lock, and hands each PendingRequest to the
 * listeners of every registered Subscriber by matching the request key against that subscriber's
 * listener map. The copy-on-write set is iterated as a snapshot, so a subscriber added during a
 * dispatch does not get that request.
 */
package app.event2;

import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class EventBus2 {

    public static EventBus2 instance;
    public static final Object lock = new Object();

    public CopyOnWriteArraySet<Subscriber> subscribers;

    public static EventBus2 getInstance() {
        synchronized (lock) {
            if (instance == null) {
                var bus = new EventBus2();
                    // The set is assigned before the bus is stored in instance, so getInstance
                    // never returns a bus whose set is null.
                    bus.subscribers = new CopyOnWriteArraySet<>();
                instance = bus;
            };
            return instance;
        }
    }

    public final void dispatch(PendingRequest request) {
        for (Subscriber s : subscribers) {
            HashMap listeners = s.listeners;
            var key = request.key;
            // An empty key delivers the request to every listener of the subscriber.
            if (StringUtils.isEmpty(key)) {
                for (Object _listener : listeners.values()) {
                    var listener = (ResultListener2) _listener;
                    listener.onResult(request);
                }
            } else {
                // For a non-empty key, a subscriber with no entry under that key is skipped.
                var listener = (ResultListener2) listeners.get(key);
                if (listener != null) {
                    listener.onResult(request);
                }
            }
        }
    }
}
