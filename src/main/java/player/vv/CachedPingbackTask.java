/*
 * Sends one type-13 player pingback built from a cached parameter map. It then deletes the
 * matching records: the VV id and pause record under albumKey, and the vvInfoMap entry under
 * cacheKey.
 */
package player.vv;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.contract.PlayerPingbackModel;

public final class CachedPingbackTask implements Runnable {

    /**
     * 发送的pingback参数
     */
    public final ConcurrentHashMap params;
    /**
     * 用来移除pause的PlayerInfo
     */
    public final String albumKey;
    /**
     * 用来从vvInfoMap中移除的key
     */
    public final String cacheKey;



    /**
     * The argument order differs from the field order: the pause key becomes albumKey and the
     * pingback key becomes cacheKey.
     */
    public CachedPingbackTask(String pauseKey, String pingbackKey, ConcurrentHashMap hashMap) {

        this.params = hashMap;
        this.albumKey = pauseKey;
        this.cacheKey = pingbackKey;
    }

    @Override
    public final void run() {
        PlayerPingbackModel model = PlayerPingbackModel.obtain();
        // The raw map is read as String to String, so any non-String key or value throws
        // ClassCastException inside the loop.
        Set<Map.Entry<String, String>> set = params.entrySet();

        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            model.extra(entry.getKey(), entry.getValue());
        }
        model.t("13");
        model.send();

        VVMemoryRepository.removeVvId(albumKey);
        VVSPRepository.deletePauseVV(albumKey);


        ConcurrentHashMap<String, String> map = VVMemoryRepository.vvInfoMap;
        if (map.containsKey(cacheKey)) {
            map.remove(cacheKey);
        }
    }
}
