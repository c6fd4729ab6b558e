package app.functional;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayDeque;

/**
 * Object pools indexed by type (0 until typeCount). get(type) hands out a pooled instance of that
 * type when one is there, else a new one from the type's factory; null while the type has neither
 * a pool nor a factory. The pools and factories are set up on {@link #workHandler}'s thread.
 */
public final class ViewCachePool<T> {
    /** The work thread the pools are set up on. */
    public static final WorkHandler workHandler = new WorkHandler("ViewCachePool");

    /** One pool per type; a slot stays null until its pool is set. */
    public final Pool[] pools;

    private final ValueSupplier[] factories;

    public ViewCachePool(int typeCount) {
        this.pools = new Pool[typeCount];
        this.factories = new ValueSupplier[typeCount];
    }

    public void setFactory(int type, ValueSupplier factory) {
        factories[type] = factory;
    }

    @SuppressWarnings("unchecked")
    public T get(int type) {
        Pool pool = pools[type];
        if (pool != null) {
            Object pooled = pool.poll();
            if (pooled != null) {
                return (T) pooled;
            }
        }
        ValueSupplier factory = factories[type];
        return factory != null ? (T) factory.get() : null;
    }

    /** Holds at most maxSize instances of one type. */
    public static final class Pool {
        public final int maxSize;
        private final ArrayDeque<Object> items;

        public Pool(int maxSize) {
            this.maxSize = maxSize;
            this.items = new ArrayDeque<>(maxSize);
        }

        synchronized Object poll() {
            return items.poll();
        }
    }

    /** A handler on its own started HandlerThread. */
    public static final class WorkHandler {
        public final Handler handler;

        WorkHandler(String name) {
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
    }
}
