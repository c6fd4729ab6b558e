/*
 * Handles the error state. Playback recovers by moving to the inited state and replaying there,
 * while stop and release clear the proxy's session and go through the stopped state. Pause, start
 * and further errors are refused with false.
 */
package com.iqiyi.video.qyplayersdk.player.state;


import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

public final class Error extends BaseState {

    private IStateMachine mStateMachine;

    public Error(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return ERROR;
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        return false;
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        return false;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        return mStateMachine.transformStateToInited()
                .playback(proxy, playData);
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        // requireNonNull throws NullPointerException with this message when the proxy is null,
        // before any state change.
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        proxy.clearSession();
        mStateMachine.transformStateToStopped();

        return true;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.clearSession();

        // Release is delegated to the state returned by transformStateToStopped, so that state's
        // result becomes this method's result.
        return mStateMachine.transformStateToStopped()
                .release(proxy);
    }

    @Override
    public boolean onError() {
        return false;
    }

    @Override
    public String toString() {
        return "Error{}";
    }
}
