/*
 * Caches CardEntity lists per string key and lets callers remove one entity by id while holding
 * the instance lock.
 */
package cache2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import card.model.CardEntity;

import java.util.HashMap;
import java.util.List;

/**
 * 按 key 分组缓存 CardEntity 列表。
 */
public final class ListenerCache {

    /**
     * Both maps stay null until someone assigns them, as CacheHolder does.
     */
    public HashMap<String, List<CardEntity>> listenersByKey;
    public HashMap pendingById;

    /**
     * Removes only the first entity whose id matches, then returns at once; returning right after
     * the remove stops the for-each loop from continuing over a changed list. An unknown key or id
     * leaves the cache unchanged, and TextUtils.equals treats two null ids as a match.
     */
    @Nullable
    public final synchronized void removeListener(String key, String id) {
        List<CardEntity> cached = listenersByKey.get(key);
        if (cached != null) {
            for (CardEntity entity : cached) {
                if (TextUtils.equals(entity.getId(), id)) {
                    cached.remove(entity);
                    return;
                }
            }
        }
    }


}
