/*
 * Pause state of the player state machine. Queries for position, duration, tracks, bit rates,
 * rates and video info go to the MediaPlayerProxy and give zero or null when there is no proxy.
 * Commands move the shared machine on: start resumes the core and switches to playing, release and
 * stopPlayback clear the session and switch to stopped, and pause is refused. Subclasses supply
 * getVideoType. Every transition here goes through the machine given to the constructor.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.player.MediaPlayerProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;

public abstract class Pause extends BaseState {
    /**
     * Machine this state reports transitions to. With StateManager each transition builds a new
     * state object, so this state is left behind once it calls a transformStateTo method.
     */
    protected IStateMachine mStateMachine;

    public Pause(IStateMachine stateMachine) {
        this.mStateMachine = stateMachine;
    }

    @Override
    public long getCurrentPosition(MediaPlayerProxy proxy) {
        // With no proxy, position and duration read as 0 instead of failing.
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
                // getAndIncrement returns the count from before this call. A negative count skips
                // the core query and leaves null; zero or more lets it run. The finally block
                // undoes the increment on both paths, and also if the query throws, so the count
                // ends where it started.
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
        // Passes false to getOrFetchBitRateInfo; the result is null without a lookup only when
        // there is no proxy.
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
                // Guarded the same way as the audio track query, so it also yields null when there
                // is no proxy, no core wrapper or a negative count.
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
        // Value that identifies the pause state; Playing returns 6, Prepared 5 and Preparing 4.
        return 7;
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
        // The player is already paused, so the call is refused with false and no transition.
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        // A null proxy throws NullPointerException with this message instead of being ignored.
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.clearSession();
        // The stopped state that the machine builds then runs its own release on the same proxy,
        // and that result is returned.
        BaseState state = mStateMachine.transformStateToStopped();
        return state.release(proxy);
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in start.");
        // The core is checked before the wrapper is read. If the wrapper is still null, nothing is
        // started or reported, yet the state still moves to playing and true is returned.
        proxy.checkPlayerCore();
        if (proxy.coreWrapper != null) {
            proxy.coreWrapper.start();
            // Reports a resume action for the current video's tv id to the traffic statistics
            // tool.
            PlayerTrafficeTool.deliverJniActionTrafficeStatistics(PlayerInfoUtils.getTvId(proxy.playerInfo), "resume");
        }
        mStateMachine.transformStateToPlaying();
        return true;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        // Unlike release, only the session is cleared and the machine moves to stopped; the
        // stopped state is not asked to release.
        proxy.clearSession();
        mStateMachine.transformStateToStopped();
        return true;
    }

    /**
     * Lets each pause variant state which kind of video it covers.
     */
    public abstract int getVideoType();
}
