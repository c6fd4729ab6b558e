/*
 * Looks up the per-type description lists in BulletCaches.imageCache and returns them only when
 * the type maps to at least three lists; a missing type or a shorter list gives null.
 */
package com.velreren.danmaku.bullet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DescriptionCache {
    public static List<List<ImageDescription>> getCachedDescriptions(int type) {
        ArrayList pending = BulletCaches.pending;
        HashMap cache;
        synchronized (BulletCaches.class) {
            cache = BulletCaches.imageCache;
            if (cache == null || cache.isEmpty() || !cache.containsKey(type)
                    || cache.containsKey(type) && ((List) cache.get(type)).size() < 3) {
                return null;
            }
        }
        return (List<List<ImageDescription>>) cache.get(type);
    }
}
