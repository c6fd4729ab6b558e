/*
 * Task posted by CommonPlayController.playVideo onto its background handler. run reads the
 * controller's player view, calls doPlay with the captured PlayData, and then logs.
 */
package app.math;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public final class PlayRunnable implements Runnable {
    public final PlayData playData;
    public final CommonPlayController controller;

    public PlayRunnable(CommonPlayController commonPlayController, PlayData playData) {
        this.controller = commonPlayController;
        this.playData = playData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // playerView is read when the task runs, not when it is posted, so it must be set by then
        // or run throws NullPointerException.
        CommonPlayController commonPlayController = this.controller;
        // The cast throws ClassCastException before doPlay if the current state is not a
        // BaseState.
        BaseState currentState = (BaseState) commonPlayController.playerView.getCurrentState();
        commonPlayController.playerView.doPlay(this.playData);
        PlayerLog.logDebug("PLAY_SDK_API", "CommonPlayController", " doPlay");
    }
}
