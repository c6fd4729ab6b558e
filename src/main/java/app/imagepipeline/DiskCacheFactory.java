/*
 * Builds a disk-backed cache for the image pipeline from a DiskCacheConfig. The injected
 * DiskCacheProvider creates the underlying DiskStorage, and get wraps it in a DiskStorageCache
 * that carries the config's size limits, listeners, eviction comparator and trim registry.
 */
package app.imagepipeline;

import com.facebook.cache.disk.DiskCacheConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiskCacheFactory implements com.facebook.imagepipeline.core.FileCacheFactory {
    public final DiskCacheProvider provider;

    public DiskCacheFactory(DiskCacheProvider diskCacheProvider) {
        this.provider = diskCacheProvider;
    }

    @Override
    public final com.facebook.cache.disk.DiskStorageCache get(final DiskCacheConfig config) {
        com.facebook.cache.disk.DiskStorage diskStorage = this.provider.createDiskCache(config);
        // Each get call starts a new single-thread executor, so caches built by separate calls
        // never share one.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        long minDefaultSizeLimit = config.getMinimumSizeLimit();
        long lowDiskSize = config.getLowDiskSpaceSizeLimit();
        long size = config.getDefaultSizeLimit();
        // Params takes the three limits in the order minimum, low-disk-space, default.
        com.facebook.cache.disk.DiskStorageCache.Params commonSettings = new com.facebook.cache.disk.DiskStorageCache.Params(minDefaultSizeLimit, lowDiskSize, size);

        return new com.facebook.cache.disk.DiskStorageCache(diskStorage, config.getEntryEvictionComparatorSupplier(), commonSettings, config.getCacheEventListener(), config.getCacheErrorLogger(), config.getDiskTrimmableRegistry(), executor, config.getIndexPopulateAtStartupEnabled());
    }
}
