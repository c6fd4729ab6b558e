/*
 * A static, process-wide registry of rate lists keyed by article id. getOrCreate returns the
 * stored entry when one exists and is non-null; otherwise it stores a new empty one and returns
 * it. The three list fields of a new entry start null until a caller fills them.
 */
package player.ratecache;

import java.util.HashMap;
import java.util.List;

import org.teldetix.video.mode.PlayerRate;

/** 按资源的articleId缓存该资源的码率信息 */
public final class PlayerRateCache {
    public static final boolean enabled = true;

    public static final HashMap cache = new HashMap<>();


    public PlayerRateCache() {
    }

    public static PlayerRateCache getOrCreate(String articleId) {
        if (cache.containsKey(articleId) && cache.get(articleId) != null) {
            return (PlayerRateCache)cache.get(articleId);
        }
        PlayerRateCache cache1 = new PlayerRateCache(0);
        cache.put(articleId, cache1);
        return cache1;
    }

    public PlayerRateCache(int unused) {
    }


    public List<PlayerRate> rates;
    public List<PlayerRate> altRates;
    public List<PlayerRate> extraRates;

}
