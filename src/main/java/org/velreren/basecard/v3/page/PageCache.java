/*
 * Process-wide singleton, built once in the static initializer, that holds BasePageConfig's
 * card-model LRU (eight page URLs) and its expiry map.
 */
package org.velreren.basecard.v3.page;

import android.util.Log;

import androidx.collection.LruCache;

import app.card.context.CardContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecard.common.utils.ResourceIdCache;

public final class PageCache
{

    public static final PageCache instance;
    public LruCache<String, List> cardModelCache;
    /**
     * Maps page keys to absolute expiry times in ms, and key + "expired" to durations in minutes;
     * -1 in either means unset.
     */
    public ConcurrentHashMap expiryTimes;

    private PageCache()
    {
        cardModelCache = new LruCache<>(8);
        new ArrayList<>();
        new ArrayList<>();
        new LinkedHashMap<>();
        expiryTimes = new ConcurrentHashMap<>();
        new HashMap<>();
        new HashSet<>();
    }

    static 
    {
        PageCache pagecache = new PageCache();
        ResourceIdCache config = CardContext.config;
        Log.e("DeviceGrading", "GradingCenter#config GC has not been initialized!");
        instance = pagecache;
    }


}
