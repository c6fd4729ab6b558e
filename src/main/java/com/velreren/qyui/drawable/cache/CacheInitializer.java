/*
 * Configures a ViewCachePool as a Runnable: it gives the GradientDrawable, ColorDrawable and
 * ShadowDrawable slots, each indexed by its enum constant's ordinal, a pool and a factory, then
 * exposes the cache through DrawableCacheHelper's static field.
 */
package com.velreren.qyui.drawable.cache;

import app.functional.ViewCachePool;
import com.velreren.qyui.utils.Logger2;

public final class CacheInitializer implements Runnable {
    public final ViewCachePool cache;

    public CacheInitializer(ViewCachePool cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        Logger2.debug("CardViewHelper", "init.....................");
        // each drawable type gets its own pool of 64 entries and a factory for new instances
        cache.pools[DrawableCacheHelper.ViewCacheTypes.GradientDrawable.ordinal()] = new ViewCachePool.Pool(64);
        cache.setFactory(DrawableCacheHelper.ViewCacheTypes.GradientDrawable.ordinal(), new GradientDrawableFactory());
        cache.pools[DrawableCacheHelper.ViewCacheTypes.ColorDrawable.ordinal()] = new ViewCachePool.Pool(64);
        cache.setFactory(DrawableCacheHelper.ViewCacheTypes.ColorDrawable.ordinal(), new ColorDrawableFactory());
        cache.pools[DrawableCacheHelper.ViewCacheTypes.ShadowDrawable.ordinal()] = new ViewCachePool.Pool(64);
        cache.setFactory(DrawableCacheHelper.ViewCacheTypes.ShadowDrawable.ordinal(), new ShadowDrawableFactory());

        // Set last, after all three pools and factories above are registered, so the shared static
        // field is assigned only once the cache is configured.
        DrawableCacheHelper.cache = cache;
    }
}
