/*
 * Supplies the image pipeline's disk storage. Each call wraps the given cache config's version,
 * directory supplier, directory name and error logger in a FlaggedDiskCache, then copies the
 * loader config's disk-cache update flag onto it.
 */
package app.image.loader;

import com.facebook.cache.disk.DiskCacheConfig;

import app.imagepipeline.DiskCacheProvider;

import org.velreren.basecore.imageloader.ImageLoaderConfig;

public final class FileCacheFactory implements DiskCacheProvider {
    /**
     * Config consulted on every createDiskCache call; only its isOpenDiskCacheUpdateTimeOpt flag
     * is read here.
     */
    public final ImageLoaderConfig loaderConfig;

    public FileCacheFactory(ImageLoaderConfig imageLoaderConfig) {
        this.loaderConfig = imageLoaderConfig;
    }

    /**
     * Every disk cache created reads touchOnRead from isOpenDiskCacheUpdateTimeOpt at creation
     * time. Later config changes do not affect existing caches.
     */
    @Override
    public final com.facebook.cache.disk.DiskStorage createDiskCache(DiskCacheConfig diskCacheConfig) {
        FrescoImageLoader.FlaggedDiskCache flaggedDiskCache = new FrescoImageLoader.FlaggedDiskCache(diskCacheConfig.getVersion(), diskCacheConfig.getBaseDirectoryPathSupplier(), diskCacheConfig.getBaseDirectoryName(), diskCacheConfig.getCacheErrorLogger());
        flaggedDiskCache.touchOnRead = this.loaderConfig.isOpenDiskCacheUpdateTimeOpt;
        return flaggedDiskCache;
    }
}
