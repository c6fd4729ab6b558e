/*
 * Caches drawable ids and view ids by name in static maps that every instance shares. Misses are
 * resolved through the instance's own ResourceFinder.
 */
package org.velreren.basecard.common.utils;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 资源id缓存
 */
public final class ResourceIdCache {

    public ResourceFinder resourceFinder;
    public static final HashMap<String, Integer> colorCache = new HashMap<>(128);
    public static final HashMap<String, Integer> drawableIdCache;
    public static final HashMap<String, Integer> idCache;
    public static final HashMap<String, Integer> layoutIds;

    static {
        layoutIds = new HashMap<>(128);
        drawableIdCache = new HashMap<>(128);
        new HashMap<>(128);
        new HashMap<>(128);
        idCache = new HashMap<>(256);
    }

    public final int getDrawableId(String localImgName) {
        Integer cacheId = drawableIdCache.get(localImgName);
        if (cacheId != null) {
            return cacheId;
        }
        // Without a finder this returns 0 and caches nothing, so a later call that has a finder
        // still looks the name up.
        if (resourceFinder != null) {
            String resourceName = localImgName;
            // An empty name resolves to the fallback drawable but is cached under the original
            // key, so null and empty names get separate entries.
            if (TextUtils.isEmpty(resourceName)) {
                resourceName = "default_empty_drawable_transparent";
            }
            int ret = resourceFinder.findIdentifier(resourceName, "drawable");
            // Failed lookups (0 or -1) are cached as well and are never retried.
            drawableIdCache.put(localImgName, ret);
            return ret;
        }
        return 0;
    }

    public final int getId(String idName) {
        Integer cacheId = idCache.get(idName);
        if (cacheId != null) {
            return cacheId;
        }
        if (resourceFinder != null) {
            int ret = resourceFinder.findIdentifier(idName, "id");
            idCache.put(idName, ret);
            return ret;
        }
        return 0;
    }
}
