package app.animation.cache;

/**
 * What AnimationNetworkCache is handed to find its cache folder: QYAnimation's provider, whose
 * context the cache reads (AnimationNetworkCache.getCacheDir).
 */
public interface CacheProvider {
}
