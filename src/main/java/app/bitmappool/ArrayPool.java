/*
 * Base for a size-capped pool of arrays. Subclasses define sizeOf, and size holds the running
 * total of sizeOf over pooled entries. trimToSize evicts from the front of lruEntries until the
 * total is no more than maxSize, locking on the pool while it does so.
 */
package app.bitmappool;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class ArrayPool<T> {
    public final ArrayList lruEntries = new ArrayList();
    public final ArrayList entries = new ArrayList(64);
    public final long maxSize;
    public final Comparator<T> sizeComparator;
    public long size = 0L;

    public ArrayPool(long maxSize) {
        this.maxSize = maxSize;
        this.sizeComparator = new Comparator<T>() {
            @Override
            public final int compare(T lhs, T rhs) {
                // Orders entries by sizeOf, smallest first. For example, byte[10] against byte[20]
                // gives -10.
                return ArrayPool.this.sizeOf(lhs) - ArrayPool.this.sizeOf(rhs);
            }
        };
    }

    public abstract int sizeOf(T objType);

    public final synchronized void trimToSize()
    {
        while(this.size > this.maxSize) {
            T entry = (T)this.lruEntries.remove(0);
            // For arrays, remove(Object) matches by identity, so only this exact array leaves
            // entries.
            this.entries.remove(entry);
            this.size -= (long)this.sizeOf(entry);
        }

    }
}
