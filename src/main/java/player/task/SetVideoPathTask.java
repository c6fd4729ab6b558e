/*
 * Passes one set of movie parameters to the player controller as a task. Through PlayerTaskBase,
 * the begin log, the setMovieParams call and the finish log run in that order.
 */
package player.task;

import debug.DebugLog;

import player.audio.PlayerParams;
import player.callback3.PlayerController;
import player.log.PlayerLog;

public final class SetVideoPathTask extends PlayerTaskBase {
    public final PlayerController core;
    public final PlayerParams videoInfo;

    public SetVideoPathTask(PlayerController services, PlayerParams param) {

        this.core = services;
        this.videoInfo = param;
    }

    @Override
    public final void onBegin() {
        // The controller's text form is added to the begin log only when debug logging is on.
        if (DebugLog.enabled) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "{SetVideoPath}", "; begin to excute. playerCore = " + core);
        }
    }

    @Override
    public final void onEnd() {
        PlayerLog.logDebug("PLAY_SDK_CORE", "{SetVideoPath}", "; excute finish.");
    }

    @Override
    public final void execute() {
        // A null controller skips the call, but onEnd still logs that it finished.
        if (core != null) {
            PlayerLog.logDebug("PLAY_SDK_CORE", "{SetVideoPath}", "; excute ");

            core.setMovieParams(videoInfo);
        }
    }

    @Override
    public final String toString() {
        return "{SetVideoPath}" + super.toString();
    }
}
