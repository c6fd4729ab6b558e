/*
 * Holds up to ten reusable objects as a stack under one lock. acquire takes the most recently
 * released object, or returns null when the pool is empty. release adds an object unless the pool
 * is full or that same instance is already stored.
 */
package com.velreren.qyui.utils;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

/**
 * 容量为10的线程安全对象池
 */
public final class SimplePool<T> implements Pools.Pool<T> {

    public final Object[] pool = new Object[10];

    public final Object lock = new Object();

    public int poolSize;

    @Override
    public final T acquire() {
        synchronized (lock) {
            if (poolSize <= 0) {
                return null;
            }

            int finalIndex = poolSize - 1;
            Object entity = pool[finalIndex];

            // Clearing the slot keeps the pool from holding a reference to an object it has handed
            // out.
            pool[finalIndex] = null;

            poolSize--;

            //noinspection unchecked
            return (T) entity;
        }
    }

    @Override
    public final boolean release(@NonNull T instance) {
        synchronized (lock) {
            for (int i = 0; i < poolSize; i++) {
                if (pool[i] == instance) {
                    return false;
                }
            }

            if (poolSize < pool.length) {
                pool[poolSize] = instance;
                poolSize++;
                return true;
            }
            return false;
        }
    }
}
