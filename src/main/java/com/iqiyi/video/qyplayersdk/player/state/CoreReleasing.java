/*
 * Covers the window while the core is being released. Playback in this window requests a new core
 * and restarts from the idle path. A release request cannot finish yet, so it is recorded in
 * mNeedReleaseSDK and carried out when onReleaseFinish arrives. Pause, stop and start are refused
 * with a log line.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public class CoreReleasing extends BaseState {

    private IStateMachine mStateMachine;

    /**
     * Set by release during this state and read by onReleaseFinish once the core release
     * completes.
     */
    private boolean mNeedReleaseSDK;

    public CoreReleasing(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return CORE_RELEASING;
    }

    @Override
    public long getCurrentPosition(MediaPlayerProxy proxy) {
        return proxy != null ? proxy.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration(MediaPlayerProxy proxy) {
        return proxy != null ? proxy.getDuration() : 0;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        mStateMachine.notifyConstructPlayerCore();

        return mStateMachine.transformStateToIdle()
                .playback(proxy, playData);
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call pause method in CoreReleasing{} state.");
        return false;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        PlayerLog.logErrorText("PLAY_SDK", "shouldn't call stopPlayback method in CoreReleasing{} state.");
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        // Returns false because the release is only deferred here, not done.
        mNeedReleaseSDK = true;
        return false;
    }

    @Override
    public boolean releasePlayerCore(MediaPlayerProxy proxy) {
        return false;
    }

    @Override
    public boolean onError() {
        return false;
    }

    @Override
    public boolean onReleaseFinish() {
        // Example: after release then onReleaseFinish, the machine moves to the released state,
        // the flag is true, and release(null) runs on the returned state, whose result is
        // returned. Without a prior release the method returns true after the move.
        BaseState baseState = mStateMachine.transformStateToReleased();
        return !mNeedReleaseSDK || baseState.release(null);
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        PlayerLog.logWarnText("PLAY_SDK", "ignore current request to start, because current state is CoreReleasing{}.");
        return false;
    }

    @Override
    public String toString() {
        return "CoreReleasing{}";
    }
}
