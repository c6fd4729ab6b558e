/*
 * Sends the given map as one type-8 player pingback, with each entry added as an extra on a
 * freshly obtained PlayerPingbackModel. No stores are touched afterward.
 */
package player.vv;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.contract.PlayerPingbackModel;

public final class PlayerPingbackSender implements Runnable{

    public final ConcurrentHashMap params;

    public PlayerPingbackSender(ConcurrentHashMap hashMap) {
        this.params = hashMap;
    }

    @Override
    public final void run() {
        PlayerPingbackModel model = PlayerPingbackModel.obtain();
        // Entries are cast to String pairs, so non-String contents throw ClassCastException during
        // iteration.
        Set<Map.Entry<String, String>> set = params.entrySet();

        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            model.extra(entry.getKey(), entry.getValue());
        }
        model.t("8");
        model.send();
    }
}
