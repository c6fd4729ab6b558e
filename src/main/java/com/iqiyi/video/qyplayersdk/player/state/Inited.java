/*
 * Handles the state after core initialization has finished. Playback sends the data to the proxy
 * and moves to preparing, while stop and release clear the session and go through stopped. Errors
 * move to the error state, and pause and a repeated init-finished event are refused.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import androidx.annotation.NonNull;


import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

public final class Inited extends BaseState {

    @NonNull
    private IStateMachine mStateMachine;

    public Inited(@NonNull IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return INITED;
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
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
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in playback.");
        proxy.playData(playData);

        // The current state is read again after proxy.playData. Only if the machine still reports
        // INITED does it move to PREPARING and return true; otherwise it returns false with the
        // data already handed over.
        BaseState baseState = mStateMachine.getCurrentState();
        if (baseState.isOnInited()) {
            mStateMachine.transformStateToPreparing();
            return true;
        }
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        // This method has no requireNonNull check, so proxy must not be null here.
        proxy.clearSession();
        return mStateMachine.transformStateToStopped()
                .release(proxy);
    }

    @Override
    public boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    @Override
    public boolean onInitFinish() {
        return false;
    }

    @Override
    public String toString() {
        return "Inited{}";
    }
}
