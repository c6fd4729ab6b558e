/*
 * Runs on the job queue for PlayerStartVvController. It builds one QoS pingback with each pending
 * pair as a string extra, sets fixed ct and t values, sends it, and then empties the shared map.
 */
package app.pingback3;

import java.util.Map;

import org.velreren.android.pingback.contract.QosPingbackModel;

import player.log.PlayerLog;

public final class SendVvTask implements Runnable {

    private static final String TAG = "PlayerStartVVController";
    private static final String P_CT = "bgply";
    private static final String P_T = "11";

    public final PlayerStartVvController stats;

    public SendVvTask(PlayerStartVvController controller) {
        this.stats = controller;
    }

    @Override
    public final void run() {
        QosPingbackModel model = QosPingbackModel.obtain();
        // A pair 5000L under key k becomes extra k = "5000".
        for (Map.Entry<String, Long> pair : stats.pending.entrySet()) {
            model.extra(pair.getKey(), String.valueOf(pair.getValue()));
            PlayerLog.logDebug("PLAY_SDK_VV",
                    TAG, pair.getKey(), " ", pair.getValue());
        }
        model.ct(P_CT);
        model.t(P_T);
        model.send();

        // Clearing after the send means the next addAndSend starts a fresh batch.
        stats.pending.clear();
    }
}
