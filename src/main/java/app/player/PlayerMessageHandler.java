/*
 * Delivers player callbacks on the Looper given to the constructor: senders post Messages whose
 * what code selects, in handleMessage, which listener method is called and how msg.obj and arg1
 * are unpacked. While paused is true, sendMessageAtTime diverts messages into messageQueue instead
 * of the Looper, trimming stale progress and buffering updates and putting high-priority ones at
 * the front. applyControlConfig sets paused from the control config and, on resuming, resends the
 * withheld messages through sendMessageAtTime. Listener fields are assigned from outside, and a
 * null listener turns its messages into no-ops.
 */
package app.player;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.MainThread;

import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnBufferingUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnCompletionListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnInitListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartWithParamListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnSeekListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnTrackInfoUpdateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayDataListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import player.audio.FrameBuffer;
import control.MessageListenerHost;
import player.log.PlayerLog;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.teldetix.video.mode.VideoSizeInfo;

@MainThread
public final class PlayerMessageHandler extends Handler implements MessageListenerHost {
    /**
     * Written only by applyControlConfig and read by sendMessageAtTime, which runs on whatever
     * thread posts a message; volatile makes a change visible to those threads at once.
     */
    public volatile boolean paused;
    /**
     * Holds messages withheld while paused, in delivery order. It is used without a null check, so
     * it must be assigned before applyControlConfig runs or before any message is sent while
     * paused.
     */
    public LinkedBlockingDeque<Message> messageQueue;
    /**
     * Consulted first for error messages 7 and 46; when null, every error goes straight to
     * errorListener.
     */
    public ILanmeVia lanmeVia;
    public IContentBuyListener lanmeViaListener;
    public IOnInitListener initListener;
    public IPreloadSuccessListener preloadSuccessListener;
    public IVideoProgressListener progressListener;
    public ITrialWatchingListener trialWatchingListener;
    public IPlayDataListener playDataListener;
    public ILiveListener liveListener;
    public InnerBussinessListener innerBusinessListener;
    public IBusinessLogicListener businessLogicListener;
    public IOnBufferingUpdateListener bufferingListener;
    public ISurfaceListener surfaceListener;
    public IOnCompletionListener completionListener;
    public IOnTrackInfoUpdateListener trackInfoListener;
    public IOnMovieStartWithParamListener movieStartWithParamListener;
    public IOnMovieStartListener movieStartListener;
    public IPlayStateListener playStateListener;
    public IOnErrorListener errorListener;
    public IOnErrorInterceptor errorInterceptor;
    public IPlayerHandlerListener playerHandlerListener;
    public IOnPreparedListener preparedListener;
    public ICapturePictureListener capturePictureListener;
    public IContentBuyInterceptor lanmeViaInterceptor;
    public IOnVideoSizeChangedListener videoSizeListener;
    public IOnSeekListener seekListener;
    public IAdStateListener adStateListener;
    public ICupidAdStateListener cupidAdStateListener;
    public IFetchPlayInfoCallback fetchPlayInfoCallback;
    public IPlayerInfoChangeListener playerInfoListener;

    /**
     * Updates the hang-up state from the config. Example: ignoreHangUp true with hangUp true
     * returns before touching paused, so such a config can never start a hang-up; ignoreHangUp
     * true with hangUp false still clears paused and drains the queue.
     */
    @Override
    public final void applyControlConfig(QYPlayerControlConfig playerControlConfig) {
        boolean playerPaused = playerControlConfig.isHangUpCallback();
        if (playerControlConfig.isIgnoreHangUp() && playerPaused) {
            return;
        }
        this.paused = playerPaused;
        if (!this.paused) {
            // Callbacks resumed: deliver everything queued while they were hung up.
            Message cacheMsg;
            // For a message targeting this handler, sendToTarget goes back through
            // sendMessageAtTime with paused now false, so it reaches the Looper with no delay, and
            // a high-priority one is again placed at the Looper's front. Draining stops at the
            // first message without a target, leaving any later ones in messageQueue.
            while ((cacheMsg = this.messageQueue.poll()) != null) {
                Handler target = cacheMsg.getTarget();
                if (target == null) {
                    break;
                } else {
                    cacheMsg.sendToTarget();
                }
            }
        }
    }

    /**
     * Runs on the Looper thread. Where a case unboxes or dereferences msg.obj, the sender must
     * supply a non-null object of the cast type or this throws; listeners are null-checked, so an
     * unset listener makes the message a no-op. Unknown what codes are ignored.
     */
    @Override
    public final void handleMessage(Message msg) {
        PlayerLog.logInfo("PLAY_SDK", "NotifyListenerHandler", "" + msg.what);
        switch (msg.what) {
            case 1:
                // A null CupidAdState is skipped here rather than passed on.
                CupidAdState adState = (CupidAdState) msg.obj;
                if (adStateListener != null && adState != null) {
                    adStateListener.onAdStateChange(adState.getAdState());
                }
                return;
            case 24:
                if (trialWatchingListener != null) {
                    trialWatchingListener.onTrialWatchingEnd();
                }
                return;
            case 25:
                if (trialWatchingListener != null) {
                    trialWatchingListener.showLiveTrialWatchingCountdown();
                }
                return;
            case 2:
                TrialWatchingData data = (TrialWatchingData) msg.obj;
                if (trialWatchingListener != null) {
                    trialWatchingListener.onTrialWatchingStart(data);
                }
                return;
            case 21:
                // The Pair and its first value are unboxed before the listener check, so they must
                // be non-null even when businessLogicListener is null.
                Pair<Boolean, String> concurrentInfo = (Pair<Boolean, String>) msg.obj;
                boolean concurrent21 = concurrentInfo.first;
                String tip21 = concurrentInfo.second;
                if (businessLogicListener != null) {
                    businessLogicListener.onConcurrentTip(concurrent21, tip21);
                }
                return;
            case 35:
                PlayerInfo playerInfo = (PlayerInfo) msg.obj;
                if (fetchPlayInfoCallback != null) {
                    fetchPlayInfoCallback.fetchCurrentPlayDetailSuccess(playerInfo);
                }
                return;
            case 36:
                Pair pair36 = (Pair) msg.obj;
                Integer code36 = (Integer) pair36.first;
                String message36 = (String) pair36.second;
                if (fetchPlayInfoCallback != null) {
                    fetchPlayInfoCallback.fetchCurrentPlayDetailFail(code36, message36);
                }
                return;
            case 37:
                PlayerInfo playerInfo1 = (PlayerInfo) msg.obj;
                if (fetchPlayInfoCallback != null) {
                    fetchPlayInfoCallback.fetchCurrentPlayConditionSuccess(playerInfo1);
                }
                return;
            case 38:
                Pair pair38 = (Pair) msg.obj;
                Integer code38 = (Integer) pair38.first;
                String message38 = (String) pair38.second;
                if (fetchPlayInfoCallback != null) {
                    fetchPlayInfoCallback.fetchCurrentPlayConditionFail(code38, message38);
                }
                return;
            case 33:
                PlayerInfo playerInfo2 = (PlayerInfo) msg.obj;
                if (fetchPlayInfoCallback != null) {
                    fetchPlayInfoCallback.fetchNextPlayDetailSuccess(playerInfo2);
                }
                return;
            case 8:
                // tvId defaults to an empty string when msg.obj is missing or not a String; the
                // no-argument listener is called before the one that takes the id.
                String tvId8 = "";
                if (msg.obj instanceof String) {
                    tvId8 = (String) msg.obj;
                }
                if (movieStartListener != null) {
                    movieStartListener.onMovieStart();
                }
                if (movieStartWithParamListener != null) {
                    movieStartWithParamListener.onMovieStart(tvId8);
                }
                return;
            case 9:
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                return;
            case 49:
                long pos49 = (long) msg.obj;
                if (preparedListener != null) {
                    preparedListener.onPrepareMovie(pos49);
                }
                return;
            case 32:
                CommonUserData com_userData = (CommonUserData) msg.obj;
                if (playDataListener != null) {
                    playDataListener.onGotCommonUserData(com_userData);
                }
                if (innerBusinessListener != null) {
                    // com_userData is dereferenced only for innerBusinessListener, so a null
                    // object reaches playDataListener unchanged and fails only when
                    // innerBusinessListener is set.
                    innerBusinessListener.onGotCommonUserData(com_userData.getUserDataType(),
                            com_userData.getData(), com_userData.getDataSize(), com_userData.getDataDescritionJson());
                }
                return;
            // ILiveListener
            case 3:
                // The episode status travels in arg1, with the play data string in obj.
                int episodeStatus = msg.arg1;
                String playData = (String) msg.obj;
                if (liveListener != null) {
                    liveListener.onEpisodeMessage(episodeStatus, playData);
                }
                return;
            case 4:
                Pair pair4 = (Pair) msg.obj;
                int streamType4 = (int) pair4.first;
                String streamInfo4 = (String) pair4.second;
                if (liveListener != null) {
                    liveListener.onLiveStreamCallback(streamType4, streamInfo4);
                }
                return;
            // IOnBufferingUpdateListener
            case 5:
                boolean buffering = (Boolean) msg.obj;
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(buffering);
                }
                return;
            // IOnCompletionListener
            case 6:
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                return;
            // IOnErrorListener
            case 7:
                // When lanmeVia is set, isNeedReceiveUnlockError is read from playerError, so the
                // object must be non-null in that case.
                PlayerError playerError = (PlayerError) msg.obj;
                // lanmeVia sees the error first. If it returns true, errorListener is not called
                // for this error.
                boolean isIntercept = (lanmeVia != null) && lanmeVia.onErrorCallback(playerError, playerError.isNeedReceiveUnlockError());
                if (errorListener != null && !isIntercept) {
                    errorListener.onError(playerError);
                }
                return;
            case 46:
                // Same interception rule as case 7, but through onErrorV2Callback and onErrorV2.
                PlayerErrorV2 playerError2 = (PlayerErrorV2) msg.obj;
                boolean isIntercept2 = (lanmeVia != null) && lanmeVia.onErrorV2Callback(playerError2, playerError2.isNeedReceiveUnlockError());
                if (errorListener != null && !isIntercept2) {
                    errorListener.onErrorV2(playerError2);
                }
                return;
            case 13:
                if (preloadSuccessListener != null) {
                    preloadSuccessListener.onPreviousVideoCompletion();
                }
                return;
            case 14:
                if (preloadSuccessListener != null) {
                    preloadSuccessListener.onNextVideoPrepareStart();
                }
                return;
            case 45:
                if (preloadSuccessListener != null) {
                    preloadSuccessListener.onSetNextMovie();
                }
                return;
            case 50:
                long pos50 = (long) msg.obj;
                if (preloadSuccessListener != null) {
                    preloadSuccessListener.onSetNextMovie(pos50);
                }
                return;
            // IOnSeekListener
            case 10:
                if (seekListener != null) {
                    seekListener.onSeekBegin();
                }
                return;
            case 11:
                if (seekListener != null) {
                    seekListener.onSeekComplete();
                }
                return;
            // 视频size变化
            case 12:
                Pair pair12 = (Pair) msg.obj;
                int width12 = (int) pair12.first;
                int height12 = (int) pair12.second;
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(width12, height12);
                }
                return;
            case 27:
                if (playStateListener != null) {
                    playStateListener.onPaused();
                }
                return;
            case 26:
                if (playStateListener != null) {
                    playStateListener.onPlaying();
                }
                return;
            case 39:
                if (playStateListener != null) {
                    playStateListener.onStopped();
                }
                return;
            case 15:
                PairMessage info15 = (PairMessage) msg.obj;
                // Both values of the PairMessage are cast to PlayerRate and the flag is forwarded
                // as sent, so the sender must build it with rates.
                boolean flag15 = info15.flag;
                PlayerRate firstRate15 = (PlayerRate) info15.first;
                PlayerRate secondRate15 = (PlayerRate) info15.second;
                if (trackInfoListener != null) {
                    trackInfoListener.onRateChange(flag15, firstRate15, secondRate15);
                }
                return;
            case 18:
                PairMessage info18 = (PairMessage) msg.obj;
                boolean flag18 = info18.flag;
                AudioTrack firstTrack18 = (AudioTrack) info18.first;
                AudioTrack secondTrack18 = (AudioTrack) info18.second;
                if (trackInfoListener != null) {
                    trackInfoListener.onAudioTrackChange(flag18, firstTrack18, secondTrack18);
                }
                return;
            case 16:
                Subtitle subtitle16 = (Subtitle) msg.obj;
                if (trackInfoListener != null) {
                    trackInfoListener.onSubtitleChanged(subtitle16);
                }
                return;
            case 56:
                if (trackInfoListener != null) {
                    trackInfoListener.onSubtitleParserError();
                }
                return;
            case 17:
                String playData17 = (String) msg.obj;
                if (trackInfoListener != null) {
                    trackInfoListener.onShowSubtitle(playData17);
                }
                return;
            case 52:
                Pair pair52 = (Pair) msg.obj;
                if (trackInfoListener != null) {
                    trackInfoListener.onShowSubtitle((String) pair52.first, (int) pair52.second);
                }
                return;
            case 30:
                FrameBuffer frameBuffer30 = (FrameBuffer) msg.obj;
                if (trackInfoListener != null) {
                    trackInfoListener.onGetAudioData(frameBuffer30.width, frameBuffer30.data, frameBuffer30.height, frameBuffer30.channels, frameBuffer30.format, frameBuffer30.rotation, frameBuffer30.offsetX, frameBuffer30.offsetY);
                }
                return;
            case 48:
                Pair<Integer, Integer> pingback = (Pair<Integer, Integer>) msg.obj;
                Integer pingbackFirst = pingback.first;
                Integer pingbackSecond = pingback.second;
                if (businessLogicListener != null) {
                    businessLogicListener.onSendPingback(pingbackFirst, pingbackSecond);
                }
                return;
            case 20:
                long pos = (long) msg.obj;
                if (progressListener != null) {
                    progressListener.onProgressChanged(pos);
                }
                return;
            case 22:
                Bundle bundle = (Bundle) msg.obj;
                // Values are read by key from the Bundle; a missing eventType yields 0 and a
                // missing data or tag yields null.
                int type = bundle.getInt("eventType");
                String data22 = bundle.getString("data");
                String tag22 = bundle.getString("tag");
                // Both overloads are invoked for each event, the two-argument one first, so a
                // listener implementing both sees the event twice.
                if (businessLogicListener != null) {
                    businessLogicListener.onBusinessEvent(type, data22);
                }
                if (businessLogicListener != null) {
                    businessLogicListener.onBusinessEvent(type, data22, tag22);
                }
                return;
            case 23:
                boolean isShowing = (Boolean) msg.obj;
                if (businessLogicListener != null) {
                    businessLogicListener.showOrHideLoading(isShowing);
                }
                return;
            case 41:
                Bitmap playData41 = (Bitmap) msg.obj;
                if (capturePictureListener != null) {
                    capturePictureListener.onCapturePicture(playData41);
                }
                // Cleared whether or not a listener was set, so each capture listener fires at
                // most once and a new capture needs a new listener.
                capturePictureListener = null;
                return;
            case 42:
                Pair<Integer, Integer> info42 = (Pair<Integer, Integer>) msg.obj;
                int width42 = info42.first;
                int height42 = info42.second;
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceCreate(width42, height42);
                }
                return;
            case 43:
                Pair<Integer, Integer> info43 = (Pair<Integer, Integer>) msg.obj;
                int width43 = info43.first;
                int height43 = info43.second;
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceChanged(width43, height43);
                }
                return;
            case 57:
                Pair<Integer, Integer> info57 = (Pair<Integer, Integer>) msg.obj;
                int width57 = info57.first;
                int height57 = info57.second;
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceCreateQueueFront(width57, height57);
                }
                return;
            case 44:
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceDestroy();
                }
                return;
            case 31:
                CupidAdState adState2 = (CupidAdState) msg.obj;
                if (cupidAdStateListener != null) {
                    cupidAdStateListener.onPlayerCupidAdStateChange(adState2);
                }
                return;
            case 47:
                if (initListener != null) {
                    initListener.onInitFinish();
                }
                return;
            case 53:
                PlayerInfo playerInfo53 = (PlayerInfo) msg.obj;
                if (playerInfoListener != null) {
                    playerInfoListener.onPlayerInfoChanged(playerInfo53);
                }
                return;
            case 54:
                PairMessage info54 = (PairMessage) msg.obj;
                // For rate and audio-track failures the reason comes from arg1 and the PairMessage
                // flag is not read.
                int reason54 = msg.arg1;
                PlayerRate firstRate54 = (PlayerRate) info54.first;
                PlayerRate secondRate54 = (PlayerRate) info54.second;
                if (trackInfoListener != null) {
                    trackInfoListener.onRateChangeFail(reason54, firstRate54, secondRate54);
                }
                return;
            case 55:
                PairMessage info55 = (PairMessage) msg.obj;
                int reason55 = msg.arg1;
                AudioTrack firstTrack55 = (AudioTrack) info55.first;
                AudioTrack secondTrack55 = (AudioTrack) info55.second;
                if (trackInfoListener != null) {
                    trackInfoListener.onAudioTrackChangeFail(reason55, firstTrack55, secondTrack55);
                }
                return;
            case 58:
                // VideoSizeInfo also carries a type, so this calls the three-argument
                // onVideoSizeChanged, unlike case 12.
                VideoSizeInfo videoSizeInfo58 = (VideoSizeInfo) msg.obj;
                if (videoSizeListener != null) {
                    videoSizeListener.onVideoSizeChanged(videoSizeInfo58.type, videoSizeInfo58.width, videoSizeInfo58.height);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Removes matching messages only from the hang-up deque; messages already handed to the Looper
     * are untouched. removeIf needs API 24, so older devices walk the deque with an iterator and
     * drop each message whose what equals the argument.
     */
    public final void removeMessagesWithWhat(int what) {
        if (Build.VERSION.SDK_INT >= 24) {
            messageQueue.removeIf(new WhatPredicate(what));
        } else {
            Iterator<Message> iterator = messageQueue.iterator();
            while (iterator.hasNext()) {
                Message message = iterator.next();
                if (message.what == what) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Chooses between the Looper and the hang-up deque. Example: while paused, a what-20 message
     * first removes earlier queued what-20 messages and is then queued itself, while a what-5
     * message whose obj is false is dropped and true is returned without queuing it.
     */
    @Override
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        boolean notifyHighPriorityMsg;
        // Priority is computed before the paused check, so every send needs a non-null Bundle for
        // what 22 and a non-null CupidAdState for what 31. Only eventType 7 and adType 0 count as
        // high priority.
        if (msg.what == 22) {
            int eventType22 = ((Bundle) msg.obj).getInt("eventType");
            notifyHighPriorityMsg = (eventType22 == 7);
        } else if (msg.what == 31) {
            notifyHighPriorityMsg = (((CupidAdState) msg.obj).getAdType() == 0);
        } else {
            notifyHighPriorityMsg = false;
        }

        // While callbacks are hung up, only the latest progress update is kept
        // and a buffering-end update cancels the queued buffering updates.
        if (paused) {
            if (msg.what == 20) {
                removeMessagesWithWhat(msg.what);
            } else if (msg.what == 5 && !(Boolean) msg.obj) {
                removeMessagesWithWhat(msg.what);
                return true;
            }
        }

        if (paused) {
            if (notifyHighPriorityMsg) {
                // High-priority messages go to the head of the deque, so they are resent first
                // when applyControlConfig drains it.
                messageQueue.offerFirst(msg);
                return true;
            } else {
                return messageQueue.offer(msg);
            }
        }

        if (notifyHighPriorityMsg) {
            // A time of 0 places the message ahead of every pending message on the Looper, the
            // position sendMessageAtFrontOfQueue uses; the caller's requested time is discarded.
            return super.sendMessageAtTime(msg, 0);
        } else {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }
    }

    /**
     * Carries a flag and two values of one type. Cases 15 and 18 forward the flag, while cases 54
     * and 55 ignore it.
     */
    public static final class PairMessage<T> {
        public final boolean flag;
        public final T first;
        public final T second;

        public PairMessage(boolean flag, T first, T second) {
            this.flag = flag;
            this.first = first;
            this.second = second;
        }
    }

    /**
     * The looper chosen here decides which thread runs handleMessage; both direct sends and
     * drained messages are dispatched onto it.
     */
    public PlayerMessageHandler(Looper looper) {
        super(looper);
    }
}
