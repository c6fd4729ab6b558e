/*
 * Process-wide static lists, size maps and caches shared across the bullet package. clearCaches
 * empties only imageCache, frameCache and urlSet, under the BulletCaches class lock.
 */
package com.velreren.danmaku.bullet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class BulletCaches {
    public static final ArrayList pending = new ArrayList();
    public static final ArrayList loaded = new ArrayList();
    public static final ArrayList failed = new ArrayList();
    public static final ArrayList queue = new ArrayList();
    public static final HashMap<Integer, Integer> widths = new HashMap<>();
    public static final HashMap<Integer, Integer> heights = new HashMap<>();
    public static final HashMap imageCache = new HashMap();
    public static final HashMap frameCache = new HashMap();
    public static final HashSet urlSet = new HashSet();

    /**
     * DescriptionCache checks imageCache under this same class lock, so a clear cannot interleave
     * with that check.
     */
    public static synchronized void clearCaches() {
        imageCache.clear();
        frameCache.clear();
        urlSet.clear();
    }
}
