/*
 * Starting state of the player. Both initPlayerCore and playback call the proxy's initCore and
 * move the machine to the initing state, and playback then continues there with the same data.
 * Release goes straight to the end state.
 */
package com.iqiyi.video.qyplayersdk.player.state;


import app.player.MediaPlayerProxy;

import debug.LogRingBuffer;
import debug.DebugLog;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public final class Idle extends BaseState {

    private IStateMachine mStateMachine;

    /**
     * Leaves mStateMachine null, so initPlayerCore, playback and release then throw
     * NullPointerException in debug builds and return false otherwise.
     */
    public Idle() {
    }

    public Idle(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    @Override
    public int getStateType() {
        return IDLE;
    }

    @Override
    public boolean initPlayerCore(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in initPlayerCore.");
        // initCore has already run when the machine null check happens, so a false result does not
        // undo that call.
        proxy.initCore();

        if (mStateMachine != null) {
            mStateMachine.transformStateToIniting();
            return true;
        }

        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in playback.");
        proxy.initCore();

        if (mStateMachine != null) {
            // Playback passes straight on to the state returned by transformStateToIniting, with
            // the same proxy and data.
            return mStateMachine.transformStateToIniting()
                    .playback(proxy, playData);
        }

        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        if (mStateMachine != null) {
            mStateMachine.transformStateToEnd();
            return true;
        }

        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public String toString() {
        return "Idle{}";
    }
}
