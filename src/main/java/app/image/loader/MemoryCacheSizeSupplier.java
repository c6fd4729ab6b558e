/*
 * Supplies MemoryCacheParams whose byte budget comes from the memory class: 4 MiB below a 32 MiB
 * heap, 6 MiB below 64 MiB, otherwise the heap times scaleFactor capped at 0.5.
 */
package app.image.loader;

import android.app.ActivityManager;
import android.content.Context;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class MemoryCacheSizeSupplier implements Supplier {
    public final ActivityManager activityManager;
    public final int minCacheSize;
    public float scaleFactor;

    public MemoryCacheSizeSupplier(Context context, int minCacheSize, float scaleFactor) {
        this.scaleFactor = scaleFactor;
        activityManager = (ActivityManager) context.getSystemService("activity");
        this.minCacheSize = minCacheSize;
    }

    @Override
    public final Object get() {
        int maxHeapSize = Math.min(activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        int maxDecodedCacheSize;
        if (maxHeapSize < 33554432) {
            maxDecodedCacheSize = 4194304;
        } else if (maxHeapSize < 67108864) {
            maxDecodedCacheSize = 6291456;
        } else {
            // The scale factor is capped at one half of the heap and the cap is kept.
            if (scaleFactor > 0.5f) {
                scaleFactor = 0.5f;
            }
            // A memory class of 512 gives 536870912 bytes; a scaleFactor of 0.8 is first lowered
            // to 0.5 for good, yielding 268435456.
            maxDecodedCacheSize = Math.round(maxHeapSize * scaleFactor);
        }
        int minBitmapEntries = minCacheSize;
        // The entry count is at least 256, and the eviction-queue size, eviction-queue entries and
        // maximum entry size are left unbounded.
        return new MemoryCacheParams(maxDecodedCacheSize, minBitmapEntries >= 256 ? minBitmapEntries : 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
