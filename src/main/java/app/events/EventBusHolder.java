/*
 * Lazily builds one process-wide GreenRobot EventBus with a generated subscriber index and links
 * it to network changes. getInstance uses double-checked locking on a volatile field, so the
 * constructor runs once. The constructor builds the bus, makes sure the NetworkWatcher singleton
 * exists the same way and, if the watcher has a scheduler, queues a task carrying the watcher and
 * a NetworkChangeListener. On each network change that listener posts a NetworkChangedEvent
 * through post, which catches any Exception the bus throws.
 */
package app.events;

import java.util.ArrayList;

import app.card.context.CardContext;
import app.card.context.ListenerOrInstallTask;
import app.card.context.NetworkWatcher;
import cardevent.CardListener;
import job.queue.RunnableScheduler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.velreren.basecard.common.utils.ResourceIdCache;
import org.velreren.eventbus.EventBusIndex_QYBaseCardV3;

public final class EventBusHolder {
    /**
     * Volatile so threads reading it outside the lock in getInstance see a fully built holder.
     */
    public static volatile EventBusHolder instance;
    public EventBus bus;

    public EventBusHolder() {
        new ArrayList<>();
        // The index lets the bus find subscriber methods without scanning by reflection. An event
        // posted with no subscriber logs nothing.
        EventBusBuilder builder = EventBus.builder().logNoSubscriberMessages(false).addIndex(new EventBusIndex_QYBaseCardV3());
        if (builder != null) {
            this.bus = builder.build();
        }
        NetworkChangeListener networkChangeListener = new NetworkChangeListener();
        // Set before the listener is queued, so it can post through this holder whenever the
        // watcher calls it.
        networkChangeListener.holder = this;
        if (NetworkWatcher.instance == null) {
            synchronized (NetworkWatcher.class) {
                if (NetworkWatcher.instance == null) {
                    NetworkWatcher.instance = new NetworkWatcher();
                }
            }
        }
        NetworkWatcher watcher = NetworkWatcher.instance;
        RunnableScheduler scheduler = watcher.handler;
        // With no scheduler the listener is never handed over, so network changes post nothing,
        // but the bus still works.
        if (scheduler == null) {
            return;
        }
        scheduler.enqueue(new ListenerOrInstallTask(watcher, networkChangeListener));
    }

    public static EventBusHolder getInstance() {
        // The first check skips the lock once the holder exists. The second check, inside the
        // lock, stops two threads from each building one.
        if (instance == null) {
            synchronized (EventBusHolder.class) {
                if (instance == null) {
                    instance = new EventBusHolder();
                }
            }
        }
        return instance;
    }

    public final void post(Object event) {
        try {
            this.bus.post(event);
        } catch (Exception e) {
            // The failure is dropped, and the caller gets no sign that the event was not
            // delivered.
            ResourceIdCache resourceIdCache = CardContext.config;
        }
    }

    public final class NetworkChangeListener implements CardListener {
        public EventBusHolder holder;

        @Override
        public final void onNetworkChanged() {
            EventBusHolder eventBusHolder = this.holder;
            KeyValueStore networkChangedEvent = new NetworkChangedEvent();
            // The action name travels in storage; the event class adds no fields of its own.
            networkChangedEvent.storage = "VIDEO_ACTION_NETWORK_CHANGED";
            eventBusHolder.post(networkChangedEvent);
        }
    }
}
