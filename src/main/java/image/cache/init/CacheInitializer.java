package image.cache.init;

import com.facebook.imagepipeline.cache.k_2;

/**
 * 缓存初始化入口, 用于延迟初始化核心缓存实例
 * 
 * 设计目标:
 * - 使用 Double-Checked Locking 确保单例线程安全
 * - 避免重复初始化
 */
public final class CacheInitializer {

    // 单例实例引用，延迟初始化。
    public static volatile k_2 sLocalCache;

    /**
     * 确保缓存实例已初始化；若尚未初始化，则在首次调用时创建。
     */
    public static void ensureInitialized() {
        // DCL 初始化，确保单实例
        if (sLocalCache == null) {
            // The second null check inside the lock stops two threads that both passed the outer
            // check from each creating an instance; volatile makes the published instance visible
            // to readers that skip the lock.
            synchronized (CacheInitializer.class) {
                if (sLocalCache == null) {
                    sLocalCache = new k_2();
                }
            }
        }
    }
}
