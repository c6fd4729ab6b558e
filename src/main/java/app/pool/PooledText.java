/*
 * Recycles small string wrappers through a shared synchronized pool that holds at most five
 * instances.
 */
package app.pool;

import androidx.core.util.Pools;

public final class PooledText {
    public static final Pools.SynchronizedPool<PooledText> POOL = new Pools.SynchronizedPool<>(5);
    public String text;

    /**
     * Takes a pooled instance when one is available and overwrites its text; an empty pool returns
     * null, so a new instance is built.
     */
    public static PooledText obtain(String str) {
        PooledText aquire = POOL.acquire();
        if (aquire != null) {
            aquire.text = str;
            return aquire;
        }
        PooledText pooledText = new PooledText();
        pooledText.text = str;
        return pooledText;
    }
}
