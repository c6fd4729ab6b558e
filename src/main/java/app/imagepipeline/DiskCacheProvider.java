package app.imagepipeline;

import com.facebook.cache.disk.DiskCacheConfig;

/**
* Provider of disk cache objects.
*/
public interface DiskCacheProvider {

    /**
     * Returns the storage that DiskCacheFactory wraps in a disk cache.
     */
    com.facebook.cache.disk.DiskStorage createDiskCache(DiskCacheConfig config);
}
