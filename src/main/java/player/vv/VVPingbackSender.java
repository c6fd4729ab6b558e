/*
 * Runnable that copies every entry of a parameter map into a PlayerPingbackModel as extras, sets
 * its t value to "13" and sends it.
 */
package player.vv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.pingback.contract.PlayerPingbackModel;

public final class VVPingbackSender implements Runnable {

    public final ConcurrentHashMap params;

    public VVPingbackSender(ConcurrentHashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        PlayerPingbackModel pingbackModel = PlayerPingbackModel.obtain();
        // Iterating a ConcurrentHashMap is weakly consistent, so entries added while run executes
        // may or may not be sent.
        for (Object entryObj : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) entryObj;
            pingbackModel.extra(entry.getKey(), entry.getValue());
        }
        pingbackModel.t("13");
        pingbackModel.send();
    }
}
