package livedata;

import androidx.annotation.MainThread;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Event bus over LifecycleLiveData: one live data per event type. Observers hear an event only
 * while their owner is at least STARTED, and leave when it is destroyed.
 */
public final class EventBus2 {
    /** Event type to its live data; only touched on the main thread. */
    public static final Map<String, LifecycleLiveData<TypedEvent>> liveDataMap = new HashMap<>();

    private EventBus2() {
    }

    private static LifecycleLiveData<TypedEvent> liveData(String type) {
        LifecycleLiveData<TypedEvent> liveData = liveDataMap.get(type);
        if (liveData == null) {
            liveData = new LifecycleLiveData<>();
            liveDataMap.put(type, liveData);
        }
        return liveData;
    }

    /**
     * Observes events of the given type. A non-null id limits delivery to events posted with the
     * same id. Registering the same observer twice keeps the first registration; a destroyed owner
     * is ignored.
     */
    @MainThread
    public static void observe(String type, String id, LifecycleOwner owner, ValueObserver observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleLiveData<TypedEvent> liveData = liveData(type);
        LifecycleLiveData<TypedEvent>.OwnerObserver ownerObserver =
                liveData.new OwnerObserver(owner, observer, id);
        if (liveData.observers.putIfAbsent(observer, ownerObserver)) {
            owner.getLifecycle().addObserver(ownerObserver);
        }
    }

    /**
     * Delivers the event on the main thread, posting there when called from another thread.
     * forceDispatch also reaches observers whose owner is not started.
     */
    public static void post(final TypedEvent event, final boolean forceDispatch) {
        if (ArchTaskExecutor.getInstance().isMainThread()) {
            liveData(event.type).setValue(event, forceDispatch);
            return;
        }
        ArchTaskExecutor.getInstance().postToMainThread(new Runnable() {
            @Override
            public void run() {
                liveData(event.type).setValue(event, forceDispatch);
            }
        });
    }
}
