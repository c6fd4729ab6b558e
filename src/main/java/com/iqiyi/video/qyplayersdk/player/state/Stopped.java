/*
 * Implements the stopped state of a player driven by an IStateMachine. Position and duration are
 * read directly from the proxy, and pause, start and stopPlayback are refused with false. onError,
 * onPrepared and playback move the machine to the next state, and playback also hands the PlayData
 * to the proxy. release and releasePlayerCore release the proxy's core wrapper before switching to
 * releasing. Subclasses supply only getVideoType.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;

import app.player.MediaPlayerProxy;

import org.teldetix.video.mode.PlayData;

import player.log.PlayerLog;

public abstract class Stopped extends BaseState {
    /**
     * Receives every transition this state makes; it is assigned only in the constructor.
     */
    private IStateMachine mStateMachine;

    public abstract int getVideoType();

    public Stopped(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public long getCurrentPosition(MediaPlayerProxy mediaPlayerProxy) {
        // A null proxy yields 0 instead of an exception, and getDuration follows the same rule.
        if (mediaPlayerProxy != null) {
            return mediaPlayerProxy.getCurrentPosition();
        }
        return 0L;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public long getDuration(MediaPlayerProxy mediaPlayerProxy) {
        return mediaPlayerProxy != null ? mediaPlayerProxy.getDuration() : 0L;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean onError() {
        this.mStateMachine.transformStateToError();
        return true;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean onPrepared() {
        this.mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean pause(MediaPlayerProxy mediaPlayerProxy) {
        // Logs a warning and returns false, leaving the state unchanged; start behaves the same
        // way.
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call pause method in Stopped{} state.");
        return false;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean playback(MediaPlayerProxy mediaPlayerProxy, PlayData playData) {
        // Proceeds only while the machine's current state reports being stopped; otherwise it
        // returns false without touching the proxy.
        if (!this.mStateMachine.getCurrentState().isOnStopped()) {
            return false;
        }
        this.mStateMachine.transformStateToPreparing();
        // Throws NullPointerException with this message when the proxy is null.
        java.util.Objects.requireNonNull(mediaPlayerProxy, "proxy is null, QYMediaPlayer has been rleased in playback.");
        mediaPlayerProxy.playData(playData);
        return true;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean release(MediaPlayerProxy mediaPlayerProxy) {
        java.util.Objects.requireNonNull(mediaPlayerProxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
        if (playerCoreWrapper != null) {
            playerCoreWrapper.release();
        }
        // The object returned by transformStateToReleasing has its release called with the same
        // proxy, and that result is returned.
        return this.mStateMachine.transformStateToReleasing().release(mediaPlayerProxy);
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean releasePlayerCore(MediaPlayerProxy mediaPlayerProxy) {
        java.util.Objects.requireNonNull(mediaPlayerProxy, "proxy is null, QYMediaPlayer has been rleased in releasePlayerCore.");
        PlayerCoreWrapper playerCoreWrapper = mediaPlayerProxy.coreWrapper;
        if (playerCoreWrapper != null) {
            playerCoreWrapper.release();
        }
        // Unlike release, this only switches to releasing, does not invoke release on the next
        // state, and always returns true.
        this.mStateMachine.transformStateToReleasing();
        return true;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean start(MediaPlayerProxy mediaPlayerProxy) {
        PlayerLog.logWarnText("PLAY_SDK", "shouldn't call start method in Stopped{} state.");
        return false;
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public boolean stopPlayback(MediaPlayerProxy mediaPlayerProxy) {
        return false;
    }

    @Override
    public String toString() {
        return "Stopped{}";
    }

    @Override // com.iqiyi.video.qyplayersdk.player.state.BaseState
    public int getStateType() {
        return 12;
    }
}
