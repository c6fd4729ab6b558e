/*
 * Does the same send step as CachedPingbackTask: copies each map entry into a type-13
 * PlayerPingbackModel as an extra and sends it. It then removes the stored VV id and pause record
 * under one key and leaves vvInfoMap alone.
 */
package player.vv;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.contract.PlayerPingbackModel;

public final class PingbackAndCacheTask implements Runnable{

    public final ConcurrentHashMap params;
    public final String key;


    public PingbackAndCacheTask(String key, ConcurrentHashMap hashMap){

        this.params = hashMap;
        this.key = key;
    }

    @Override
    public final void run() {
        PlayerPingbackModel model = PlayerPingbackModel.obtain();
        Set<Map.Entry<String, String>> set = params.entrySet();

        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            model.extra(entry.getKey(), entry.getValue());
        }
        model.t("13");
        model.send();

        // Cleanup runs only after send has returned.
        VVMemoryRepository.removeVvId(key);
        VVSPRepository.deletePauseVV(key);
    }
}
