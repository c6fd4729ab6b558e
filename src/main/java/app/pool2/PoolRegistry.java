/*
 * Keeps one bounded FIFO pool of reusable objects per class, keyed by the class's identity hash.
 * Every entry point does nothing while enabled is false. release recycles an object and offers it
 * to its class's pool, creating an 8-slot pool on first use. obtain takes an object from that pool
 * or returns null. trimAll resizes each pool from the hits and misses since the last trim and
 * drops the oldest surplus objects. The pools map is guarded by its own lock, and each pool's list
 * by that pool.
 */
package app.pool2;

import android.util.SparseArray;

import java.util.LinkedList;

import app.pool.Poolable;

public final class PoolRegistry {

    /**
     * trimAll, obtain and release check this first; while it is false they return false, null and
     * nothing respectively.
     */
    public static volatile boolean enabled;

    public static final SparseArray<ObjectPool> pools;

    static {
        pools = new SparseArray<>();
    }

    public static boolean trimAll() {
        if (!enabled) {
            return false;
        }
        boolean modify = false;
        // The pools are copied under the registry lock and trimmed outside it, so trimming does
        // not hold up obtain or release on the map.
        LinkedList<ObjectPool<?>> tempPools = new LinkedList<>();
        synchronized (PoolRegistry.pools) {
            final int count = PoolRegistry.pools.size();
            for (int i = 0; i < count; i++) {
                final ObjectPool<?> o = PoolRegistry.pools.valueAt(i);
                tempPools.addLast(o);
            }
        }
        for (final ObjectPool<?> pool : tempPools) {
            // The |= keeps trimming the remaining pools after one has already reported a change.
            modify |= pool.trimToSize();
        }
        return modify;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Recyclable> T obtain(Class<T> clazz) {
        ObjectPool<T> pool;
        if (!enabled) {
            return null;
        }
        final int hashCode = System.identityHashCode(clazz);
        T t = null;
        synchronized (pools) {
            pool = pools.get(hashCode);
            // Null means nothing of this class has been released yet, so the caller must build its
            // own instance.
            if (pool == null) {
                return null;
            }
        }
        t = pool.acquire();
        return t;
    }

    public static void release(Poolable t) {
        if (!enabled) {
            return;
        }
        // The key is the runtime class, so a subclass instance goes to its own pool, not to its
        // parent's.
        Class<? extends Poolable> clazz = t.getClass();
        ObjectPool<Poolable> pool;
        final int hashCode = System.identityHashCode(clazz);
        synchronized (pools) {
            pool = pools.get(hashCode);
            if (pool == null) {
                pool = new ObjectPool<>();
                pool.items = new LinkedList<>();
                pool.maxSize = 8;
                pools.put(hashCode, pool);
            }
        }
        // recycle runs before offer, and it also runs when the pool is full and offer drops the
        // object.
        t.recycle();
        pool.offer(t);
    }

    public static final class ObjectPool<T> {

        /**
         * 存放可以可重复利用的对象
         */
        public LinkedList<T> items;
        /**
         * acquire raises these counters and each trimToSize resets them, so the rates cover only
         * the span since the last trim.
         */
        public int hitCount;
        public int missCount;
        /**
         * This bound is applied by offer, and trimToSize always leaves it between 2 and 50.
         */
        public int maxSize;

        /**
         * 自适应调整对象池的最大缓存数
         */
        public final boolean trimToSize() {
            boolean modify = false;

            if (items != null) {
                final int actual = items.size();
                // 当前池的最大缓存对象数量
                int cap = maxSize;
                // No misses means the pool is larger than needed, so it shrinks by a quarter, e.g.
                // from 8 to 6.
                if (missCount == 0) {
                    cap = cap - (cap >> 2);
                } else {
                    // Example with cap 8: 2 hits and 10 misses give a rate of 0.2 and cap doubles
                    // to 16. With 300 misses and 900 hits the rate is 3, which falls in the middle
                    // band, and cap grows to 10.
                    final float rate = hitCount * 1.0f / missCount;
                    if (rate < 0.5f) {
                        cap = cap << 1;
                    } else if (rate < 1.0f) {
                        cap = cap + (cap >> 2);
                    } else if (rate > 6) {
                        cap = cap - (cap >> 2);
                    } else if (rate > 10) {
                        cap = cap >> 1;
                    } else {
                        // 范围只能在[1,6]之间
                        if (missCount < 50) {
                            // 稍微收缩一点
                            if (hitCount < cap) {
                                cap = cap - (cap >> 2);
                            }
                        } else if (missCount < 500) {
                            cap = cap + (cap >> 2);
                        } else if (missCount < 1500) {
                            cap = cap + (cap >> 1);
                        } else {
                            cap = cap << 1;
                        }
                    }
                }
                if (cap > 50) { // 不能太大
                    cap = 50;
                } else if (cap < 2) { // 不能太小
                    cap = 2;
                }
                // 进行归零重置
                this.hitCount = 0;
                this.missCount = 0;
                maxSize = cap;
                // The surplus is removed from the head, which holds the oldest objects, because
                // offer appends at the tail.
                if (actual > cap) {
                    modify = true;
                    synchronized (this) {
                        while (items.size() > cap) {
                            items.pollFirst();
                        }
                    }
                }
            }
            return modify;
        }

        /**
         * 从池中获取一个可重复利用的对象
         *
         * @see #offer(Poolable)
         */
        @SuppressWarnings({
                "unchecked"
        })
        public final T acquire() {
            // A pool without a list gets one here, and this call returns null without counting a
            // miss.
            if (items == null) {
                // 懒加载，利用了双重锁
                synchronized (this) {
                    if (items == null) {
                        items = new LinkedList<>();
                        return null;
                    }
                }
            }
            T t;
            synchronized (this) {
                // poll takes from the head, so objects come out in the order they were offered.
                t = items.poll();
            }
            if (t != null) {
                ++hitCount;
            } else {
                ++missCount;
            }
            return t;
        }

        /**
         * 把回收的对象放进池中
         *
         * @see #acquire()
         */
        public final void offer(Poolable t) {
            final LinkedList<T> tempItems;
            synchronized (this) {
                if (items == null) {
                    items = new LinkedList<>();
                }
                tempItems = this.items;
                // Once the list is at maxSize, the offered object is not kept.
                if (tempItems.size() < maxSize) {
                    tempItems.addLast((T) t);
                }
            }
        }
    }

}
