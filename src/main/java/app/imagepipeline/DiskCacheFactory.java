package app.imagepipeline;

import com.facebook.cache.disk.DiskCacheConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DiskCacheFactory implements FavInfo {
    public final DiskCacheProvider provider;

    public DiskCacheFactory(DiskCacheProvider diskCacheProvider) {
        this.provider = diskCacheProvider;
    }

    /**
     * Each call creates its own single-thread executor for the new cache.
     */
    public final com.facebook.cache.disk.e_2 buildDiskCache(final DiskCacheConfig config) {
        com.facebook.cache.disk.c_2 diskStorage = this.provider.createDiskCache(config);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        long minDefaultSizeLimit = config.getMinimumSizeLimit();
        long lowDiskSize = config.getLowDiskSpaceSizeLimit();
        long size = config.getDefaultSizeLimit();
        // Argument order is minimum, low-disk and then default size limit.
        com.facebook.cache.disk.e_2.b_2 commonSettings = new com.facebook.cache.disk.e_2.b_2(minDefaultSizeLimit, lowDiskSize, size);

        config.getDiskTrimmableRegistry();
        return new com.facebook.cache.disk.e_2(diskStorage, config.getEntryEvictionComparatorSupplier(), commonSettings, config.getCacheEventListener(), config.getCacheErrorLogger(), executor, config.getIndexPopulateAtStartupEnabled());
    }
}
