/*
 * Process-wide store for one splash schedule response: the parsed bundle, its raw text and its
 * validity window in milliseconds. CacheResponseHandler fills it. getLocalAdsScheduleBundle2 hands
 * out the bundle only inside the window and empties the cache otherwise, and clearCache2 empties
 * it on demand.
 */
package com.norvabex.ads.splash;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import org.json.JSONObject;

public final class SplashCache {
    // 使用单例保证多个线程获取时返回同一个对象
    public static volatile SplashCache instance;

    public static SplashCache getInstance() {
        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (instance == null) {
            synchronized (SplashCache.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (instance == null) {
                    instance = new SplashCache();
                }
            }
        }
        return instance;
    }

    // 时间默认为0：无效
    public long startTime = 0L; // orderItemStartTime
    public long endTime = 0L;
    /**
     * Guards cachedBundle and cachedJson. clearCache2 and getLocalAdsScheduleBundle2 also reset
     * the times while holding it.
     */
    public final Object lock = new Object();
    public JSONObject cachedBundle;
    public String cachedJson; // 内存中的缓存数据
    public boolean flag = false;

    // 清除内存缓存
    public final void clearCache2() {
        synchronized (this.lock) {
            cachedBundle = null;
            cachedJson = null;
            endTime = 0L;
            startTime = 0L;
            Logger.logLongDebug("CacheMemory clearCache(): cache cleared");
        }
    }

    /**
     * 返回缓存的开屏数据，不在有效期内时清除缓存并返回null
     */
    public final JSONObject getLocalAdsScheduleBundle2() {
        synchronized (this.lock) {
            if (this.cachedBundle == null) {
                Logger.logLongDebug("CacheMemory getLocalAdsScheduleBundle(): cache is null");
                return null;
            }
            long now = CupidUtils2.getCurrentServerTime();
            // Both bounds are inclusive. With startTime 60000 and endTime 120000, a now of 120000
            // returns the bundle and 120001 clears it.
            if (startTime <= now && now <= endTime) {
                Logger.logLongDebug("CacheMemory getLocalAdsScheduleBundle(): return cached data");
                return cachedBundle;
            }

            Logger.logLongDebug("CacheMemory getLocalAdsScheduleBundle(): timestamp not same day, clear cache");
            // Calling clearCache2 here is allowed because Java monitors are reentrant, so locking
            // the same lock again does not block.
            clearCache2();
            return null;
        }
    }
}
