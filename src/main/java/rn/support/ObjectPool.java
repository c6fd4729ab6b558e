/*
 * Synchronized last-in-first-out pool of at most 1024 objects: release pushes onto the array,
 * acquire pops the most recently released item or returns null when empty, and clear drops every
 * stored item.
 */
package rn.support;

import androidx.core.util.Pools;

public final class ObjectPool<T> implements Pools.Pool<T> {
    public final Object[] items = new Object[1024];
    public int size = 0;

    public final synchronized void clear() {
        for(int index = 0; index < this.size; ++index) {
            this.items[index] = null;
        }

        this.size = 0;
    }

    @Override
    public final synchronized T acquire() {
        T item;
        if (this.size == 0) {
            item = null;
        } else {
            --this.size;
            item = (T) this.items[this.size];
            // Nulling the slot stops the pool from holding a reference to an object it has handed
            // out.
            this.items[this.size] = null;
        }

        return item;
    }

    @Override
    public final synchronized boolean release(T element)
    {
        boolean result;
        // When full, the element is refused and not stored; duplicates and nulls are accepted
        // without checks.
        if (this.size == this.items.length) {
            result = false;
        } else {
            this.items[this.size] = element;
            ++this.size;
            result = true;
        }

        return result;
    }
}
