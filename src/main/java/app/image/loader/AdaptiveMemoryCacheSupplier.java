/*
 * Supplies Fresco memory cache limits sized from the device's per-app memory class.
 * computeCacheSize uses a fixed 4 MiB budget below a 32 MiB heap and 6 MiB below 64 MiB. Otherwise
 * it uses a fraction of the heap. get wraps that budget in MemoryCacheParams, with entry and
 * eviction-queue limits that depend on the Android API level.
 */
package app.image.loader;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public final class AdaptiveMemoryCacheSupplier implements Supplier {

    /**
     * Not final because computeCacheSize lowers it to 0.5 the first time a large heap is seen, and
     * later calls keep the lowered value.
     */
    public float scaleFactor;

    public final ActivityManager activityManager;

    public final int minCacheSize;

    public AdaptiveMemoryCacheSupplier(Context context, int minSimpleCacheSize, float scaleFactor) {
        this.scaleFactor = scaleFactor;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.minCacheSize = minSimpleCacheSize;
    }

    public final int computeCacheSize() {
        final int maxHeapSize = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        int finalMaxHeapSize;
        if (maxHeapSize < 32 * 1024 * 1024) {
            finalMaxHeapSize = 4 * 1024 * 1024;
        } else if (maxHeapSize < 64 * 1024 * 1024) {
            finalMaxHeapSize = 6 * 1024 * 1024;
        } else {
            // The scale factor is capped at one half of the heap and the cap is kept.
            if (this.scaleFactor > 0.5f) {
                this.scaleFactor = 0.5f;
            }
            // A memory class of 256 gives 268435456 bytes; with scaleFactor 0.3 the budget is
            // round(80530636.8) = 80530637 bytes.
            finalMaxHeapSize = Math.round(maxHeapSize * this.scaleFactor);
        }

        return finalMaxHeapSize;
    }

    @Override
    public final Object get() {
        // Up to API 21 the entry count is at least 128 (minCacheSize if larger) and the eviction
        // queue is bounded at 16 MiB. Later levels use 256 entries and an eviction queue as large
        // as the cache, so computeCacheSize runs twice there.
        if (Build.VERSION.SDK_INT <= 21) {
            return new MemoryCacheParams(computeCacheSize(), minCacheSize >= 128 ? minCacheSize : 128, 16 * 1024 * 1024,
                    Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        return new MemoryCacheParams(computeCacheSize(), 256, computeCacheSize(),
                Integer.MAX_VALUE, Integer.MAX_VALUE);
    }
}
