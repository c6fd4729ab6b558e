/*
 * Handles the window while the core is initializing, and playback may begin before initialization
 * ends. A repeated core init is accepted without calling the proxy, and onInitFinish moves to the
 * inited state. Stop clears the session and stops, and release goes directly to the end state.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import androidx.annotation.NonNull;


import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

public class Initing extends BaseState {

    @NonNull
    private IStateMachine mStateMachine;

    public Initing(@NonNull IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return INITING;
    }

    @Override
    public boolean initPlayerCore(MediaPlayerProxy proxy) {
        return true;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        proxy.clearSession();
        mStateMachine.transformStateToStopped();

        return true;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in playback.");
        // The check accepts INITING or INITED, so the move to PREPARING happens whether or not
        // onInitFinish has already run.
        proxy.playData(playData);

        BaseState baseState = mStateMachine.getCurrentState();
        if (baseState.isOnIniting() || baseState.isOnInited()) {
            mStateMachine.transformStateToPreparing();
            return true;
        }
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        // Unlike stopPlayback, release does not clear the proxy session before ending.
        mStateMachine.transformStateToEnd();
        return true;
    }

    @Override
    public boolean onError() {
        return false;
    }

    @Override
    public boolean onInitFinish() {
        mStateMachine.transformStateToInited();
        return true;
    }

    @Override
    public String toString() {
        return "Initing{}";
    }
}
