/*
 * Prepared state, entered through the machine's transformStateToPrepared. Queries go to the
 * MediaPlayerProxy and give zero or null when there is no proxy. start resumes the core and moves
 * to playing, pause pauses the proxy and moves to pause, and release or stopPlayback clear the
 * session and move to stopped. A second onPrepared is refused. pause, start and stopPlayback each
 * check for a missing machine: they throw NullPointerException when debug logging is enabled and
 * otherwise return false without a transition.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;

import app.player.MediaPlayerProxy;

import debug.DebugLog;
import debug.LogRingBuffer;

import player.log.PlayerLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;

public final class Prepared extends BaseState {

    private IStateMachine mStateMachine;

    /**
     * Leaves the machine null. The checks in pause, start and stopPlayback handle that case, while
     * onError and release use the field directly.
     */
    public Prepared() {
    }

    public Prepared(IStateMachine stateMachine) {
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
                // A negative prior count skips the core query and null is returned; the finally
                // block restores the count whether or not the query ran or threw.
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
                // Same guarded read as the audio track query.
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
        // Value that identifies the prepared state.
        return 5;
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
        // The player is already prepared, so a repeated prepared event changes nothing and returns
        // false.
        return false;
    }

    @Override
    public boolean pause(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in pause.");
        // The proxy is paused before the machine is checked, so it stays paused even when false is
        // returned because there is no machine.
        proxy.pause();
        if (this.mStateMachine != null) {
            this.mStateMachine.transformStateToPause();
            return true;
        }
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        // Only with debug logging enabled does a missing machine throw; otherwise false is
        // returned and the state stays current.
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public boolean release(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in release.");
        proxy.clearSession();
        // The stopped state built by the machine performs the release on the proxy, and its result
        // is returned.
        BaseState state = mStateMachine.transformStateToStopped();
        return state.release(proxy);
    }

    @Override
    public boolean start(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in start.");
        // The core is checked first. With no wrapper, nothing starts and no resume is reported,
        // but the machine still moves to playing if it exists.
        proxy.checkPlayerCore();
        if (proxy.coreWrapper != null) {
            proxy.coreWrapper.start();
            PlayerTrafficeTool.deliverJniActionTrafficeStatistics(PlayerInfoUtils.getTvId(proxy.playerInfo), "resume");
        }
        if (this.mStateMachine != null) {
            this.mStateMachine.transformStateToPlaying();
            return true;
        }
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public boolean stopPlayback(MediaPlayerProxy proxy) {
        java.util.Objects.requireNonNull(proxy, "proxy is null, QYMediaPlayer has been rleased in stopPlayback.");
        // The session is cleared before the machine check, so it is cleared even when false is
        // returned.
        proxy.clearSession();
        if (this.mStateMachine != null) {
            this.mStateMachine.transformStateToStopped();
            return true;
        }
        if (DebugLog.enabled) {
            throw new NullPointerException("mStateMachine == null.");
        }
        return false;
    }

    @Override
    public String toString() {
        // Fixed text shown in StateManager's transition log.
        return "Prepared{}";
    }
}
