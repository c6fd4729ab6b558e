/*
 * Applies a live-stream callback from the core in two independent steps. First it reads an integer
 * status from the JSON params and hands it to the owner core player's live controller. Then it
 * forwards the command and raw params to the player as a message. The first step runs even when
 * the sink is missing or released; the second runs only for an unreleased sink.
 */
package player.callback3;

import android.text.TextUtils;
import android.util.Pair;

import app.player.PlayerCoreCallbackImpl;

import com.iqiyi.video.qyplayersdk.core.impl.BigCorePlayerCore;

import player.log.PlayerLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveStreamTask implements Runnable {
    public final CoreCallback callback;
    public final int command;
    public final String params;

    public LiveStreamTask(int i, String str, CoreCallback coreCallback) {
        this.callback = coreCallback;
        this.command = i;
        this.params = str;
    }

    @Override
    public final void run() {
        PlayerStateListener playerStateListener = this.callback.listener;
        if (playerStateListener != null) {
            String str = this.params;
            BigCorePlayerCore bigCorePlayerCore = ((BigCorePlayerCore.BigCoreMuteListener) playerStateListener).owner;
            if (bigCorePlayerCore.corePlayer != null) {
                // status stays 0 when params is empty, lacks the key or is not valid JSON, so the
                // controller is still given a status.
                int iOptInt = 0;
                if (!TextUtils.isEmpty(str)) {
                    try {
                        iOptInt = new JSONObject(str).optInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                LoggingLiveController liveController = bigCorePlayerCore.corePlayer.liveController;
                if (liveController != null) {
                    liveController.SetLiveStatus(iOptInt);
                }
            }
        }
        if (this.callback.target != null) {
            PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.callback.target;
            if (playerCoreCallbackImpl.released) {
                return;
            }
            PlayerLog.logDebugText("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onLiveStreamCallback; command = " + this.command + ", status = " + this.params);
            if (playerCoreCallbackImpl.core != null) {
                // Message 4 carries the command and the unparsed params as a pair.
                playerCoreCallbackImpl.core.messageHandler.obtainMessage(4, new Pair<>(Integer.valueOf(this.command), this.params)).sendToTarget();
            }
        }
    }
}
