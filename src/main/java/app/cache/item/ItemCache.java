/*
 * Abstract concurrent store of items indexed by their IDs, with subclass hooks that fire after
 * items are added or the store is cleared.
 */
package app.cache.item;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ItemCache<T extends CacheItem> {
    public final ConcurrentHashMap<String, T> items;

    public ItemCache() {
        items = new ConcurrentHashMap<>();
    }

    public abstract ArrayList getAllItems();

    public void clear() {
        // The values are copied before clearing so onCleared still receives every item that was
        // removed.
        var items = new ArrayList(this.items.values());

        this.items.clear();

        onCleared(items);
    }

    public abstract void onCleared(ArrayList clearedItems);

    public T getItem(String id) {
        return items.get(id);
    }

    public abstract void onAdded(List<T> addedItems);

    public void addItems(List<T> newItems) {
        for (T item : newItems) {
            // An item whose ID is already present replaces the earlier one, and onAdded still gets
            // the whole input list; a null ID makes ConcurrentHashMap throw NullPointerException.
            items.put(item.getID(), item);
        }

        onAdded(newItems);
    }

    public abstract void onRemoved(ArrayList removedItems);
}
