/*
 * Hands out ColorDrawable and shape drawables from a shared ViewCachePool when one is ready, and
 * otherwise creates new ones. getCache builds the pool lazily. The first request posts a
 * CacheInitializer holding a new pool to ViewCachePool's work handler and returns null. Later
 * calls also return null while the cache field is still null, so callers must handle having no
 * pool at first.
 */
package com.velreren.qyui.drawable.cache

import android.graphics.drawable.ColorDrawable
import app.functional.ViewCachePool
import app.ui.shape.GradientShapeDrawable
import app.ui.shape.ShapeProperties

object DrawableCacheHelper {
    /**
     * Volatile, so a pool stored here from another thread is seen by the getters.
     */
    @JvmField
    @Volatile
    var cache: ViewCachePool<Any>? = null

    @JvmField
    @Volatile
    var initRequested = false

    @JvmStatic
    fun getColorDrawable(): ColorDrawable? {
        val pool = getCache()
        if (pool != null) {
            // A null from the pool is passed on to the caller, unlike getShadowDrawable, which
            // replaces it.
            return pool.get(ViewCacheTypes.ColorDrawable.ordinal) as ColorDrawable?
        }
        return ColorDrawable()
    }

    /** A fresh instance when there is no pool or the pool gives none. */
    @JvmStatic
    fun getShadowDrawable(): ShapeProperties {
        val pool = getCache()
        if (pool != null) {
            return pool.get(ViewCacheTypes.ShadowDrawable.ordinal) as ShapeProperties? ?: GradientShapeDrawable()
        }
        return GradientShapeDrawable()
    }

    @JvmStatic
    fun getCache(): ViewCachePool<Any>? {
        return cache ?: run {
            // Once a request has been made, skip the lock and report no pool.
            if (initRequested) return null
            initRequested = true
            // Check the field again under the lock in case another thread set it after the first
            // read.
            synchronized(DrawableCacheHelper::class.java) {
                val localCache = cache
                if (localCache == null) {
                    // Hand a new pool to the work thread and report no cache yet
                    val pool = ViewCachePool<Any>(ViewCacheTypes.values().size)
                    val initializer = CacheInitializer(pool)
                    ViewCachePool.workHandler.handler.post(initializer)
                    return null
                }
                localCache
            }
        }
    }

    /**
     * Each entry's ordinal is the pool slot the getters read, so reordering the entries changes
     * those slots.
     */
    enum class ViewCacheTypes {
        GradientDrawable, // 0
        ColorDrawable,    // 1
        ShadowDrawable,   // 2
    }
}
