/*
 * Playing state. It uses the same null-tolerant queries as the other active states to read
 * position, duration, tracks, bit rates, rates and video info from the MediaPlayerProxy. pause
 * pauses the proxy and switches to the pause state, release and stopPlayback clear the session and
 * switch to stopped, and start is refused. updateVideoType rebuilds the playing state for a new
 * video type. Subclasses supply getVideoType.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import app.player.MediaPlayerProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayerRate;

public abstract class Playing extends BaseState {

    /**
     * Private here, unlike in Pause, so subclasses can't reach the machine directly.
     */
    private IStateMachine mStateMachine;

    public Playing(IStateMachine stateMachine) {
        super();
        this.mStateMachine = stateMachine;
    }

    @Override
    public long getCurrentPosition(MediaPlayerProxy proxy) {
        return proxy == null ? 0 : proxy.getCurrentPosition();
    }

    @Override
    public long getDuration(MediaPlayerProxy proxy) {
        return proxy == null ? 0 : proxy.getDuration();
    }

    @Override
    public AudioTrackInfo getNullableAudioTrackInfo(MediaPlayerProxy proxy) {
        AudioTrackInfo info = null;
        PlayerCoreWrapper core = proxy == null ? null : proxy.coreWrapper;
        if (core != null) {
            // reference count guards the core against concurrent release
            AtomicInteger refCount = core.activeCallCount;
            try {
                // A negative count from before the increment skips the query and returns null; the
                // decrement in finally puts the count back either way.
                if (refCount.getAndIncrement() >= 0) {
                    info = core.core.getAudioTrackInfo();
                }
            } finally {
                refCount.getAndDecrement();
            }
        }
        return info;
    }

    @Override
    public BitRateInfo getNullableBitRateInfo(MediaPlayerProxy proxy) {
        return proxy == null ? null : proxy.getOrFetchBitRateInfo(false);
    }

    @Override
    public SubtitleInfo getNullableSubtitleInfo(MediaPlayerProxy proxy) {
        SubtitleInfo info = null;
        PlayerCoreWrapper core = proxy == null ? null : proxy.coreWrapper;
        if (core != null) {
            // reference count guards the core against concurrent release
            AtomicInteger refCount = core.activeCallCount;
            try {
                // Guarded exactly like the audio track query above.
                if (refCount.getAndIncrement() >= 0) {
                    info = core.core.getSubtitleInfo();
                }
            } finally {
                refCount.getAndDecrement();
            }
        }
        return info;
    }

    @Override
    public List<PlayerRate> getRestrictedRates(MediaPlayerProxy proxy) {
        return proxy == null ? null : proxy.getRateList();
    }

    @Override
    public int getStateType() {
        // Value that identifies the playing state.
        return 6;
    }

    @Override
    public QYVideoInfo getVideoInfo(MediaPlayerProxy proxy) {
        return proxy == null || proxy.coreWrapper == null ? null : proxy.coreWrapper.getVideoInfo();
    }

    @Override
    public boolean onError() {
        mStateMachine.transformStateToError();
        return true;
    }

    @Override
    public boolean onPrepared() {
        mStateMachine.transformStateToPrepared();
        return true;
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        // A null proxy throws NullPointerException here rather than returning false.
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in pause.");
        // The proxy is paused first. Only then does the machine switch to the pause variant for
        // the current video type.
        proxy.pause();
        mStateMachine.transformStateToPause();
        return true;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.clearSession();
        // The stopped state then performs the release on the proxy, and its result is returned.
        BaseState state = mStateMachine.transformStateToStopped();
        return state.release(proxy);
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        // The player is already playing, so start is refused without a transition.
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
    public void updateVideoType() {
        // StateManager.updateVideoType stores the new type before calling this, so re-entering
        // playing builds the playing variant for that type. For example, type 1 gives PreAdPlaying
        // and type 3 gives MoviePlaying.
        mStateMachine.transformStateToPlaying();
    }

    public abstract int getVideoType();
}
