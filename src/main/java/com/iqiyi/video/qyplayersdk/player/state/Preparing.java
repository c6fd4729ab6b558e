/*
 * Preparing state, which waits for the core to finish preparing. It moves to prepared on
 * onPrepared or to error on onError. pause, start, playback and a late onInitFinish are refused
 * with false, and release and stopPlayback clear the session and move to stopped. It overrides
 * none of the query methods.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import androidx.annotation.NonNull;


import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public final class Preparing extends BaseState {

    @NonNull
    private IStateMachine mStateMachine;

    public Preparing(@NonNull IStateMachine stateMachine) {
        super();
        this.mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        // Value that identifies the preparing state.
        return 4;
    }

    @Override
    public boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    @Override
    public boolean onInitFinish() {
        // Logs remotely and stays put, so a late init-finished event can't pull the machine back
        // to Inited.
        PlayerLog.logRemoteText("PLAY_SDK", "current state is preparing, ignore transform to Inited.");
        return false;
    }

    @Override
    public boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        return false;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData data) {
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.clearSession();
        BaseState state = mStateMachine.transformStateToStopped();
        // The stopped state then performs the release, and its result is returned.
        return state.release(proxy);
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        return false;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        proxy.clearSession();
        mStateMachine.transformStateToStopped();
        return true;
    }

    @Override
    public String toString() {
        return "Preparing{}";
    }
}
