/*
 * Handles the state after the player core has been released. Position and duration still come from
 * the proxy when one is given. Playback rebuilds the core by going back through the idle path, and
 * release ends the player. Pause, stop, start and a second core release are refused, each with a
 * warning.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public class CoreReleased extends BaseState {

    private IStateMachine mStateMachine;

    public CoreReleased(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return CORE_RELEASED;
    }

    @Override
    public long getCurrentPosition(MediaPlayerProxy proxy) {
        // Reads through the proxy instead of using the base default of 0, and a null proxy still
        // gives 0.
        return proxy != null ? proxy.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration(MediaPlayerProxy proxy) {
        return proxy != null ? proxy.getDuration() : 0;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        // The machine is told to construct a new core first. Playback is then delegated to the
        // state returned by transformStateToIdle.
        mStateMachine.notifyConstructPlayerCore();

        return mStateMachine.transformStateToIdle()
                .playback(proxy, playData);
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call pause method in CoreReleased{} state.");
        return false;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call stopPlayback method in CoreReleased{} state.");
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        // Nothing remains to release, so the proxy is ignored and even null works. CoreReleasing
        // depends on this when it calls release(null).
        mStateMachine.transformStateToEnd();

        return true;
    }

    @Override
    public boolean releasePlayerCore(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call releasePlayerCore method in CoreReleased{} state.");
        return false;
    }

    @Override
    public boolean onError() {
        return false;
    }

    @Override
    public boolean onReleaseFinish() {
        return false;
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "ignore current request to start, because current state is CoreReleased{}.");
        return false;
    }

    @Override
    public String toString() {
        return "CoreReleased{}";
    }
}
