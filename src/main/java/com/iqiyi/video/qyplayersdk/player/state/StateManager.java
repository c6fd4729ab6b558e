/*
 * Player state machine that holds one current BaseState and forwards each playback command, event
 * and query to it. States call back the transformStateTo methods, and each of those builds a fresh
 * state object and swaps it in. Pause, playing and stopped states are chosen from four variants by
 * the current video type, which updateVideoType changes. Moving to stopped also marks the owning
 * QYMediaPlayer as not started, notifies its state listeners on the task executor and sends a
 * message. Moving to releasing flags the player's release info.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import android.os.Handler;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;

import app.player.MediaPlayerProxy;
import app.player.ObserverNotifier;
import app.player.PlayerRef;
import app.player.QYMediaPlayer;
import app.player.ScheduledTaskHolder;
import app.player.TaskExecutorState;

import debug.DebugLog;
import debug.LogRingBuffer;

import player.log.PlayerLog;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;

public class StateManager implements IStateMachine {

    /**
     * Volatile, so a swap made on one thread is seen by the next forwarded call on another. It is
     * never null: it starts as Idle and every transition assigns a new object.
     */
    private volatile BaseState mCurrentState;

    /**
     * Reached through its player field to construct the core, set the releasing flag and dispatch
     * stop notifications.
     */
    private PlayerRef mInvokerMediaPlayer;

    private static final String TAG = "{StateManager}";

    /**
     * Defaults to 3, which selects the Movie variants until updateVideoType sets another type.
     */
    private int mCurrentVideoType = 3;

    public StateManager(PlayerRef invokerMediaPlayer) {
        this.mCurrentState = new Idle(this);
        this.mInvokerMediaPlayer = invokerMediaPlayer;
    }

    private BaseState createPauseState(int videoType) {
        // Type 1 gives PreAdPause, 2 MiddleAdPause, 3 MoviePause and 4 PostAdPause. Any other type
        // throws IllegalArgumentException when debug logging is enabled and otherwise yields an
        // Unknow state.
        if (videoType == 1) {
            return new PreAdPause(this);
        } else if (videoType == 3) {
            return new MoviePause(this);
        } else if (videoType == 2) {
            return new MiddleAdPause(this);
        } else if (videoType == 4) {
            return new PostAdPause(this);
        }
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    private BaseState createPlayingState(int videoType) {
        // Same type mapping as createPauseState, applied to playing states, with the same handling
        // of unsupported types.
        if (videoType == 1) {
            return new PreAdPlaying(this);
        } else if (videoType == 3) {
            return new MoviePlaying(this);
        } else if (videoType == 2) {
            return new MiddleAdPlaying(this);
        } else if (videoType == 4) {
            return new PostAdPlaying(this);
        }
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    private BaseState createStoppedState(int videoType) {
        // Same type mapping again, for stopped states.
        if (videoType == 1) {
            return new PreAdStopped(this);
        } else if (videoType == 3) {
            return new MovieStopped(this);
        } else if (videoType == 2) {
            return new MiddleAdStopped(this);
        } else if (videoType == 4) {
            return new PostAdStopped(this);
        }
        LogRingBuffer ringBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        }
        return new Unknow();
    }

    private void transform(BaseState state) {
        // Logs the old and new states through their toString, then replaces the current state.
        // Nothing here checks whether the move is allowed; the calling state decides that.
        PlayerLog.logDebug("PLAY_SDK", TAG, " transform current state from" + mCurrentState + " to " + state);
        mCurrentState = state;
    }

    public long getCurrentPosition(MediaPlayerProxy proxy) {
        // From here on, each public method delegates to whatever state is current, so its result
        // depends on that state. For example, start returns false while Playing or Preparing is
        // current.
        return mCurrentState.getCurrentPosition(proxy);
    }

    @Override
    public BaseState getCurrentState() {
        return mCurrentState;
    }

    public int getCurrentVideoType() {
        return mCurrentVideoType;
    }

    public long getDuration(MediaPlayerProxy proxy) {
        return mCurrentState.getDuration(proxy);
    }

    public AudioTrackInfo getNullableAudioTrackInfo(MediaPlayerProxy proxy) {
        return mCurrentState.getNullableAudioTrackInfo(proxy);
    }

    public BitRateInfo getNullableBitRateInfo(MediaPlayerProxy proxy) {
        return mCurrentState.getNullableBitRateInfo(proxy);
    }

    public SubtitleInfo getNullableSubtitleInfo(MediaPlayerProxy proxy) {
        return mCurrentState.getNullableSubtitleInfo(proxy);
    }

    public List<PlayerRate> getRestrictedRates(MediaPlayerProxy proxy) {
        return mCurrentState.getRestrictedRates(proxy);
    }

    public QYVideoInfo getVideoInfo(MediaPlayerProxy proxy) {
        return mCurrentState.getVideoInfo(proxy);
    }

    public boolean initPlayerCore(MediaPlayerProxy invoker) {
        return mCurrentState.initPlayerCore(invoker);
    }

    /**
     * Goes through the PlayerRef given to the constructor to its QYMediaPlayer, as the releasing
     * and stopped transitions do.
     */
    @Override
    public void notifyConstructPlayerCore() {
        ((PlayerRef) mInvokerMediaPlayer).player.constructPlayerCore();
    }

    public boolean onError() {
        return mCurrentState.onError();
    }

    public boolean onInitFinish() {
        return mCurrentState.onInitFinish();
    }

    public boolean onPrepared() {
        return mCurrentState.onPrepared();
    }

    public boolean onReleaseFinish() {
        return mCurrentState.onReleaseFinish();
    }

    public boolean pause(MediaPlayerProxy proxy) {
        return mCurrentState.pause(proxy);
    }

    public boolean playback(MediaPlayerProxy proxy, PlayData playData) {
        return mCurrentState.playback(proxy, playData);
    }

    public boolean release(MediaPlayerProxy proxy) {
        return mCurrentState.release(proxy);
    }

    public boolean releasePlayerCore(MediaPlayerProxy invoker) {
        return mCurrentState.releasePlayerCore(invoker);
    }

    public boolean start(MediaPlayerProxy proxy) {
        return mCurrentState.start(proxy);
    }

    public boolean stopPlayback(MediaPlayerProxy proxy) {
        return mCurrentState.stopPlayback(proxy);
    }

    @Override
    public BaseState transformStateToEnd() {
        // End is built without a reference to this machine, unlike the other states created here.
        BaseState state = new End();
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToError() {
        BaseState state = new Error(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToIdle() {
        BaseState state = new Idle(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToInited() {
        BaseState state = new Inited(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToIniting() {
        BaseState state = new Initing(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToPause() {
        // Uses the type stored at the time of the call; for example, type 2 builds MiddleAdPause.
        BaseState state = createPauseState(mCurrentVideoType);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToPlaying() {
        BaseState state = createPlayingState(mCurrentVideoType);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToPrepared() {
        BaseState state = new Prepared(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToPreparing() {
        BaseState state = new Preparing(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToReleased() {
        BaseState state = new CoreReleased(this);
        transform(state);
        return state;
    }

    @Override
    public BaseState transformStateToReleasing() {
        BaseState state = new CoreReleasing(this);
        transform(state);
        ((PlayerRef) mInvokerMediaPlayer).player.releaseInfo.releasing = true;
        return state;
    }

    @Override
    public BaseState transformStateToStopped() {
        // Built from the current video type, so stopping during an ad gives that ad's stopped
        // variant.
        BaseState state = createStoppedState(mCurrentVideoType);
        transform(state);
        QYMediaPlayer player = ((PlayerRef) mInvokerMediaPlayer).player;
        PlayerLog.logDebug("PLAY_SDK", player.logTag, " dispatchOnStopped.");
        // The owning player is marked not started, and its listeners are copied into a new list so
        // that later changes to the listener list don't affect this notification.
        player.isStarted = false;
        ArrayList observers = new ArrayList<>(player.stateEventListeners);
        // Listeners are notified only when a task executor exists; otherwise only the message
        // below is sent.
        if (player.taskExecutor != null) {
            if (state != null) {
                // The new stopped state carries the player's current audio mode to the observers.
                state.isAudioMode = player.isAudioMode();
            }
            TaskExecutorState executor = player.taskExecutor;
            ObserverNotifier notifier = new ObserverNotifier(player, observers, state);
            Handler handler = executor.workerHandler;
            // queue the notification until the executor's handler is available
            if (handler == null) {
                executor.pendingTasks.add(new ScheduledTaskHolder(notifier));
            } else {
                handler.post(notifier);
            }
        }
        // Message 39 goes to the player's message handler whether or not observers were notified.
        player.messageHandler.obtainMessage(39).sendToTarget();
        return state;
    }

    public void updateVideoType(int videoType) {
        // The type is stored before the current state is told, so a Playing state that re-enters
        // playing is rebuilt as the variant for the new type.
        mCurrentVideoType = videoType;
        mCurrentState.updateVideoType();
    }
}
