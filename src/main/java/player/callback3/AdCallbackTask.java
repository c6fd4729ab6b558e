/*
 * Delivers one ad callback from the playback core to the player when the task scheduler runs it.
 * The callback is dropped when the target is missing or released, or lacks a core or media player
 * proxy. For the ad-show command, if the JSON payload has show equal to 1, it records a movieStart
 * event marked as an ad start, notifies the player, and then tells the statistics controller.
 * After that, the command and params go to the proxy's ad handler and then to the handler
 * listener, whatever the command.
 */
package player.callback3;

import android.text.TextUtils;

import app.player.PlayerCoreCallbackImpl;

import debug.DebugLog;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder2;
import player.log.PlayerLog;
import player.stats2.StatisticsController;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.model.ADCallback;

public final class AdCallbackTask implements Runnable {
    /**
     * Read only when the task runs, so the sink state checked below is the state at run time, not
     * at posting time.
     */
    public final CoreCallback callback;
    public final int command;
    public final String params;

    public AdCallbackTask(int i, String str, CoreCallback coreCallback) {
        this.callback = coreCallback;
        this.command = i;
        this.params = str;
    }

    @Override
    public final void run() {
        PlayerLog.logDebugText("PLAY_SDK", this.callback.tag + " onAdCallback; command:" + this.command + "; params:" + this.params);
        if (this.callback.target == null) {
            return;
        }
        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.callback.target;
        if (playerCoreCallbackImpl.released || playerCoreCallbackImpl.core == null || playerCoreCallbackImpl.core.mediaPlayerProxy == null) {
            return;
        }
        // params is parsed here and parsed again for statistics, and each parse catches its own
        // JSON error. A payload such as {"show":0}, one without show, or an empty string skips
        // both blocks.
        if (this.command == ADCallback.AdCallbackShow.getValue() && !TextUtils.isEmpty(this.params)) {
            try {
                JSONObject jSONObject = new JSONObject(this.params);
                if (jSONObject.has("show") && jSONObject.getInt("show") == 1) {
                    PlayerEvent2 playerEvent2 = new PlayerEvent2("movieStart");
                    playerEvent2.putExtra("isAdStart", "1");
                    ((PlayerEventRecorder2) playerCoreCallbackImpl.core.eventRecorder).recordEvent(playerEvent2);
                    playerCoreCallbackImpl.core.notifyAdShown();
                }
            } catch (JSONException e) {
                if (DebugLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        // Unlike the ad-show blocks, this call and the listener call below run for every command.
        if (playerCoreCallbackImpl.core.mediaPlayerProxy.qyAd != null) {
            playerCoreCallbackImpl.core.mediaPlayerProxy.qyAd.onAdCallBack(this.command, this.params);
        }
        StatisticsController statisticsController = playerCoreCallbackImpl.core.mediaPlayerProxy.statisticsController;
        if (statisticsController != null && this.command == ADCallback.AdCallbackShow.getValue() && !TextUtils.isEmpty(this.params)) {
            try {
                JSONObject jSONObject2 = new JSONObject(this.params);
                if (jSONObject2.has("show") && jSONObject2.getInt("show") == 1) {
                    statisticsController.onAdShown();
                }
            } catch (JSONException e2) {
                if (DebugLog.enabled) {
                    e2.printStackTrace();
                }
            }
        }
        if (playerCoreCallbackImpl.core.messageHandler.playerHandlerListener != null) {
            playerCoreCallbackImpl.core.messageHandler.playerHandlerListener.onAdCallback(this.command, this.params);
        }
    }
}
