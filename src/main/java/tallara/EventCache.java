/*
 * Process-wide singleton that collects tracking events into lists keyed by sigt, in the order they
 * were cached.
 */
package tallara;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对象缓存器，按 SIGT 归类缓存事件
 */
public final class EventCache {
    public HashMap eventMap;

    public static final EventCache INSTANCE;

    static {
        EventCache cache = new EventCache();
        cache.eventMap = new HashMap();
        INSTANCE = cache;
    }

    /**
     * 缓存事件
     *
     * @param event 需要缓存的事件
     */
    public synchronized void cacheEvent(BaseEvent event) {
        // The method is synchronized, so the check and the list creation can't interleave between
        // threads. That would otherwise let two callers each create a list and lose an event.
        if (eventMap.containsKey(event.sigt)) {
            ArrayList list = (ArrayList) eventMap.get(event.sigt);
            list.add(event);
        } else {
            ArrayList list = new ArrayList();
            list.add(event);
            eventMap.put(event.sigt, list);
        }
    }
}
