/*
 * Receives callbacks from the native playback core on the core's calling threads and re-posts them
 * through a TaskScheduler, so player-side handling runs on its work or main queue. Each posted
 * task reads the target sink, casts it to PlayerCoreCallbackImpl, and in most cases returns early
 * when it is null or released. It then turns the event into messages on the player's message
 * handler, sink calls or direct changes to the media player proxy. The mute listener gives access
 * to the owning BigCorePlayerCore for ad muting, live status and episode data. Render-success and
 * video-size commands can go to the front of the main queue when priorityDispatchRender is set.
 */
package player.callback3;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.core.data.model.CommonUserData;
import com.iqiyi.video.qyplayersdk.core.impl.BigCorePlayerCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.MovieJsonFactory;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IOnPreparedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.state.PreloadSuccess;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.norvabex.player.livecontroller.IMctoLiveHandler;
import com.norvabex.player.mctoplayer.IMctoPlayerDataListener;
import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAudioFormat;
import com.norvabex.player.mctoplayer.MctoPlayerAudioMeta;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSubtitlePicture;
import com.norvabex.player.mctoplayer.MctoPlayerVideoPicture;
import com.norvabex.player.mctoplayer.QYMctoPlayerErrorV1;

import app.zaldaza.ExceptionUtils2;
import config.PlayerConfigManager;
import app.event.PlayerEventDispatcher;
import app.parse.NumberParser;
import app.player.CoreEventSink;
import app.player.HandlerTaskQueue;
import app.player.MediaPlayerProxy;
import app.player.PlayerCoreCallbackImpl;
import app.player.PlayerMessageHandler;
import app.player.PlayerProxyInvoker;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;
import app.player.TrialWatchingState;
import app.player.TvIdToastTask;
import app.preload.PreloadController;
import app.preload.BasePreloader;
import app.stats.PlaybackRecord;
import app.subtitle.SubtitleContainerClearTask;
import app.subtitle.SubtitleController;
import app.subtitle.SubtitleOverlay;
import debug.DebugLog;
import player.log.PlayerLog;
import player.stats2.StatisticsController;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder2;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialWatchingData;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class CoreCallback implements IMctoPlayerHandler, IMctoLiveHandler, IMctoPlayerDataListener {
    /**
     * While its isLooping flag is set, OnWaiting swallows buffering-start reports and clears the
     * flag on the first buffering-end instead of forwarding it.
     */
    public PlaybackFlags waitingState;
    /**
     * Log prefix holding the id and the render-priority flag, fixed at construction.
     */
    public final String tag;
    /**
     * Every task casts this to PlayerCoreCallbackImpl, so any other CoreEventSink implementation
     * fails with a ClassCastException when a task runs.
     */
    public CoreEventSink target = null;
    /**
     * Set by handleVideoSizeChanged on a queue thread and read on the core's calling thread in
     * OnMctoPlayerCallback, hence volatile. It decides whether render success jumps the main
     * queue.
     */
    public volatile boolean videoSizeKnown = false;
    /**
     * Wherever it is used it is cast to BigCorePlayerCore.BigCoreMuteListener to reach the owner
     * core, so other implementations fail at run time.
     */
    public PlayerStateListener listener = null;
    /**
     * When true, commands 26 and 61 get extra handling on the main queue in addition to the work
     * task every command receives.
     */
    public boolean priorityDispatchRender = false;
    /**
     * Captured once in the constructor. If target was null it stays null, and every callback that
     * posts through it is dropped without notice.
     */
    public TaskScheduler dispatcher = null;

    public CoreCallback(@NonNull CoreEventSink coreEventSink, @NonNull BigCorePlayerCore.BigCoreMuteListener muteListener, String str, boolean z) {
        this.tag = "{Id:" + str + "} {BigCoreCallBack}{priorityDispatchRender:" + z + "}";
        this.target = coreEventSink;
        this.listener = muteListener;
        this.priorityDispatchRender = z;
        // Reuses the sink's task queue and creates it from the core on first use. The sink and
        // each CoreCallback built on it therefore share one scheduler and one order of posted
        // work.
        if (this.target != null) {
            PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.target;
            if (playerCoreCallbackImpl.taskQueue == null) {
                playerCoreCallbackImpl.taskQueue = playerCoreCallbackImpl.core.getTaskScheduler();
            }
            this.dispatcher = playerCoreCallbackImpl.taskQueue;
        }
    }

    /**
     * Frames and the four-int size callback are ignored. Size changes are handled through command
     * 61 in OnMctoPlayerCallback.
     */
    @Override
    public final void OnGotVideoPicture(MctoPlayerVideoPicture mctoPlayerVideoPicture) {
    }

    @Override
    public final void OnVideoSizeChanged(int i, int i2, int i3, int i4) {
    }

    @Override
    public final void OnNotifyStreamState(int i, MctoPlayerMovieSetting mctoPlayerMovieSetting, MctoPlayerMovieSetting mctoPlayerMovieSetting2) {
        // Both bitstreams are converted up front. In each branch a rate task is posted only when
        // the two rates differ, and an audio task only when the audio tracks differ, so one
        // notification may post two tasks, one, or none.
        PlayerRate playerRateConvert = PlayerRateUtils.convert(mctoPlayerMovieSetting.bitstream);
        PlayerRate playerRateConvert2 = PlayerRateUtils.convert(mctoPlayerMovieSetting2.bitstream);
        // i picks the task family: 0 posts RateChangeTask and AudioTrackNotifyTask, and 1 posts
        // RateChangeSuccessTask and AudioTrackChangedTask. Any negative value posts the failure
        // tasks, which also carry i, and positive values above 1 post nothing.
        if (i == 0) {
            if (!PlayerRateUtils.isSamePlayerRate(playerRateConvert, playerRateConvert2) && this.dispatcher != null) {
                this.dispatcher.postWork(new RateChangeTask(this, playerRateConvert, playerRateConvert2));
            }
            if (PlayerRateUtils.isDifferentAudioTrack(mctoPlayerMovieSetting, mctoPlayerMovieSetting2)) {
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage = mctoPlayerMovieSetting.audiotrack_lang;
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage2 = mctoPlayerMovieSetting2.audiotrack_lang;
                if (this.dispatcher != null) {
                    this.dispatcher.postWork(new AudioTrackNotifyTask(this, mctoPlayerAudioTrackLanguage, mctoPlayerAudioTrackLanguage2));
                }
            }
        } else if (i == 1) {
            if (!PlayerRateUtils.isSamePlayerRate(playerRateConvert, playerRateConvert2) && this.dispatcher != null) {
                this.dispatcher.postWork(new RateChangeSuccessTask(this, playerRateConvert, playerRateConvert2));
            }
            if (PlayerRateUtils.isDifferentAudioTrack(mctoPlayerMovieSetting, mctoPlayerMovieSetting2)) {
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage3 = mctoPlayerMovieSetting.audiotrack_lang;
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage4 = mctoPlayerMovieSetting2.audiotrack_lang;
                if (this.dispatcher != null) {
                    this.dispatcher.postWork(new AudioTrackChangedTask(this, mctoPlayerAudioTrackLanguage3, mctoPlayerAudioTrackLanguage4));
                }
            }
        } else if (i < 0) {
            if (!PlayerRateUtils.isSamePlayerRate(playerRateConvert, playerRateConvert2) && this.dispatcher != null) {
                this.dispatcher.postWork(new BitStreamChangeFailTask(this, i, playerRateConvert, playerRateConvert2));
            }
            if (PlayerRateUtils.isDifferentAudioTrack(mctoPlayerMovieSetting, mctoPlayerMovieSetting2)) {
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage5 = mctoPlayerMovieSetting.audiotrack_lang;
                MctoPlayerAudioTrackLanguage mctoPlayerAudioTrackLanguage6 = mctoPlayerMovieSetting2.audiotrack_lang;
                if (this.dispatcher != null) {
                    this.dispatcher.postWork(new AudioTrackSwitchFailTask(this, i, mctoPlayerAudioTrackLanguage5, mctoPlayerAudioTrackLanguage6));
                }
            }
        }
    }

    @Override
    public final void OnSendPingback(final int type, final long value) {
        // value is narrowed to int inside the pair sent as message 48, so values beyond the int
        // range wrap; for example, 2147483648 becomes -2147483648. Only type 3 also reaches the
        // player event listeners, as event 4 with the full long value.
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        if (playerCoreCallbackImpl.released) {
                            return;
                        }
                        if (playerCoreCallbackImpl.core != null) {
                            Pair<Integer, Integer> pair = new Pair<>(type, (int) value);
                            playerCoreCallbackImpl.core.messageHandler.obtainMessage(48, pair).sendToTarget();
                            if (type == 3) {
                                PlayerEventDispatcher.dispatchPlayerEvent(playerCoreCallbackImpl.core.playerEventListeners, 4, value);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnGotAudioData(MctoPlayerAudioFormat mctoPlayerAudioFormat, MctoPlayerAudioMeta mctoPlayerAudioMeta) {
        int i = mctoPlayerAudioFormat.type;
        byte[] bArr = mctoPlayerAudioFormat.data;
        int i2 = mctoPlayerAudioFormat.size;
        int i3 = mctoPlayerAudioFormat.sample_rate;
        int i4 = mctoPlayerAudioFormat.channel;
        int i5 = mctoPlayerAudioFormat.bits_per_sample;
        double d = mctoPlayerAudioMeta.decode_pts;
        double d2 = mctoPlayerAudioMeta.clock_pts;
        // The copy detaches the posted task from the caller's array, so later writes into it
        // cannot change what the task sees. The whole array is copied even when size is smaller,
        // and size travels separately. A null data array throws here, on the calling thread.
        byte[] bArrCopyOf = Arrays.copyOf(bArr, bArr.length);
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new RawFrameTask(this, i, bArrCopyOf, i2, i3, i4, i5, d, d2));
        }
    }

    @Override
    public final void OnSubtitlePictures(MctoPlayerSubtitlePicture[] mctoPlayerSubtitlePictureArr) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        // The released flag is logged before it is checked, so even a dropped call
                        // leaves a log line.
                        PlayerLog.logDebug("PLAY_SDK", playerCoreCallbackImpl.logPrefix + " OnSubtitlePictures mIsReleased = ", Boolean.valueOf(playerCoreCallbackImpl.released));
                        if (playerCoreCallbackImpl.released) {
                            return;
                        }
                        if (playerCoreCallbackImpl.core != null) {
                            ((PlayerConfigManager) playerCoreCallbackImpl.core.configManager).config.getControlConfig().getSubtitleStrategy();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnSubtitleLanguageChanged(final String str) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        if (playerCoreCallbackImpl.released || playerCoreCallbackImpl.core == null) {
                            return;
                        }
                        try {
                            // Only primary_lang is read, and optInt gives 0 when it is absent, so
                            // a payload such as {} still sends message 16 with a Subtitle built
                            // from 0. Malformed JSON is printed and nothing is sent.
                            Subtitle subtitle = new Subtitle(new JSONObject(str).optInt("primary_lang"));
                            PlayerLog.logDebugText("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onSubtitleChanged; target subtitle = " + subtitle.getLanguage());
                            playerCoreCallbackImpl.core.messageHandler.obtainMessage(16, subtitle).sendToTarget();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnEpisodeMessage(final String str) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        // Passes a fixed 4 with the raw string and, unlike its neighbours, does
                        // not check the released flag before calling the sink.
                        playerCoreCallbackImpl.onEpisodeMessage(4, str);
                    }
                }
            });
        }
    }

    @Override
    public final void OnTrialWatching(final int trySeeType, final long startTime, final long endTime, final String data) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        if (playerCoreCallbackImpl.released) {
                            return;
                        }
                        PlayerLog.logDebugText("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onFreeTrail; data = " + data);
                        if (playerCoreCallbackImpl.core != null) {
                            // The long times are narrowed to int for TrialWatchingData, so values
                            // beyond the int range wrap.
                            TrialWatchingData trialWatchingData = new TrialWatchingData(trySeeType, (int) startTime, (int) endTime, data);
                            MediaPlayerProxy mediaPlayerProxy = playerCoreCallbackImpl.core.mediaPlayerProxy;
                            if (mediaPlayerProxy != null) {
                                TrialWatchingState trialWatchingState = mediaPlayerProxy.trialWatchingState;
                                int i2 = trialWatchingData.trysee_type;
                                // Type 3 returns without storing anything; every other type
                                // replaces trialData. Only types 1 and 4 go on to set
                                // trialWatching, store the span and send statistics event 58. All
                                // other types return here, which also skips message 2 below.
                                // Without a proxy none of this runs, and message 2 is sent for
                                // every type.
                                if (i2 != 3) {
                                    trialWatchingState.trialData = trialWatchingData;
                                }
                                if (i2 == 3 || (i2 != 1 && i2 != 4)) {
                                    return;
                                }
                                trialWatchingState.trialWatching = true;
                                // The span, not the start time, goes into trialStartTime: start 60
                                // and end 360 store 300. A zero or negative span keeps the earlier
                                // value.
                                int i3 = trialWatchingData.trysee_endtime - trialWatchingData.trysee_startime;
                                if (i3 > 0) {
                                    trialWatchingState.trialStartTime = i3;
                                }
                                StatisticsController statisticsController = mediaPlayerProxy.statisticsController;
                                if (statisticsController != null) {
                                    statisticsController.sendVVEventAsync(58, "1");
                                }
                            }
                            if (playerCoreCallbackImpl.core.messageHandler != null) {
                                playerCoreCallbackImpl.core.messageHandler.obtainMessage(2, trialWatchingData).sendToTarget();
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnLiveStreamCallback(int i, String str) {
        if (this.dispatcher != null) {
            // LiveStreamTask applies the live status and forwards it later, on the work queue.
            this.dispatcher.postWork(new LiveStreamTask(i, str, this));
        }
    }

    @Override
    public final void OnAdCallback(int i, String str) {
        if (this.dispatcher != null) {
            // AdCallbackTask checks the sink state again when it runs, not here.
            this.dispatcher.postWork(new AdCallbackTask(i, str, this));
        }
    }

    @Override
    public final void OnAdPrepared() {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    // Runs even without a target, since the mute request goes through the listener
                    // alone.
                    PlayerLog.logDebug("PLAY_SDK_CORE", "PLAY_SDK_AD_CORE", CoreCallback.this.tag, "; OnAdPrepared.");
                    // Ads start muted when the user chose silent ads.
                    if (CoreCallback.this.listener != null && PlayerSPUtility.isAdsSilenceStatus(PlayerGlobalStatus.playerGlobalContext)) {
                        ((BigCorePlayerCore.BigCoreMuteListener) CoreCallback.this.listener).onMuteStateChanged(1);
                    }
                }
            });
        }
    }

    @Override
    public final void OnPrepared() {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    PlayerLog.logDebug("PLAY_SDK_CORE", CoreCallback.this.tag, ", OnPrepared");
                    // No released check is made before the sink's onPrepared is called.
                    if (CoreCallback.this.target != null) {
                        ((PlayerCoreCallbackImpl) CoreCallback.this.target).onPrepared();
                    }
                }
            });
        }
    }

    @Override
    public final void OnPlayerStateChanged(final int state) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    // Only the low 16 bits carry the state, so a value such as 0x10020 is handled
                    // as 32.
                    int playerState = state & 0xffff;
                    String stateName;
                    // States not listed, such as 3, are logged with an empty name and then stop at
                    // the check below.
                    switch (playerState) {
                        case 0:
                            stateName = "MPS_Idle";
                            break;
                        case 1:
                            stateName = "MPS_Initialized";
                            break;
                        case 2:
                            stateName = "MPS_Preparing";
                            break;
                        case 4:
                            stateName = "MPS_Prepared";
                            break;
                        case 8:
                            stateName = "MPS_ADPlaying";
                            break;
                        case 16:
                            stateName = "MPS_MoviePlaying";
                            break;
                        case 32:
                            stateName = "MPS_Completed";
                            break;
                        case 64:
                            stateName = "MPS_Error";
                            break;
                        case 128:
                            stateName = "MPS_End";
                            break;
                        default:
                            stateName = "";
                            break;
                    }
                    PlayerLog.logDebug("PLAY_SDK_CORE", CoreCallback.this.tag, "; OnPlayerStateChanged: ", stateName);
                    // Every state except 32 only logs. 32 leads either to an ordinary completion
                    // or to a switch to the preloaded next video.
                    if (playerState != 32 || CoreCallback.this.target == null) {
                        return;
                    }
                    PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                    if (playerCoreCallbackImpl.released) {
                        return;
                    }
                    // Completion is ignored unless the player's state manager is at or past
                    // preparing, so a 32 reported before a prepare does nothing.
                    if (playerCoreCallbackImpl.core == null || !playerCoreCallbackImpl.core.stateManager.getCurrentState().isOnOrAfterPreparing()) {
                        return;
                    }
                    QYMediaPlayer qYMediaPlayer = playerCoreCallbackImpl.core;
                    qYMediaPlayer.completionPending = false;
                    MediaPlayerProxy mediaPlayerProxy = qYMediaPlayer.mediaPlayerProxy;
                    QYPlayerConfig config = null;
                    // Without a proxy the completion is treated as a successful preload.
                    boolean preloaded = true;
                    // preloaded ends true only when the preloader holds a PlayerInfo for the next
                    // video, or when there is no proxy at all. A proxy without a preload
                    // controller counts as not preloaded.
                    if (mediaPlayerProxy != null) {
                        PlayerInfo nextVideoInfo = null;
                        PreloadController preloadController = mediaPlayerProxy.preloadController;
                        if (preloadController != null) {
                            BasePreloader preloader = preloadController.preloadManager.preloader;
                            nextVideoInfo = preloader != null ? preloader.preloadPlayerInfo : null;
                            if (nextVideoInfo != null) {
                                PlayerLog.logDebug(mediaPlayerProxy.logTag, " isPreloadSuccessfully nextVideoInfo = ", nextVideoInfo.toString());
                            } else {
                                PlayerLog.logDebugText(mediaPlayerProxy.logTag, " isPreloadSuccessfully nextVideoInfo = null!");
                            }
                        }
                        preloaded = nextVideoInfo != null;
                    }
                    // Ordinary completion clears completionPending and sends message 6. The proxy,
                    // core and statistics are left untouched.
                    if (!preloaded) {
                        if (DebugLog.enabled) {
                            PlayerLog.logDebugText("PLAY_SDK", qYMediaPlayer.logTag + ", check preload module preload fail.");
                        }
                        PlayerLog.logDebugText("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onCompletion.");
                        QYMediaPlayer currentPlayer = playerCoreCallbackImpl.core;
                        currentPlayer.completionPending = false;
                        currentPlayer.messageHandler.obtainMessage(6).sendToTarget();
                        return;
                    }
                    if (DebugLog.enabled) {
                        PlayerLog.logDebugText("PLAY_SDK", qYMediaPlayer.logTag + ", check preload module preload success.");
                    }
                    // Messages 13 and 14 bracket the switch: 13 is sent before any teardown, and
                    // 14 after every listener has been told.
                    if (qYMediaPlayer.messageHandler != null) {
                        qYMediaPlayer.messageHandler.obtainMessage(13).sendToTarget();
                    }
                    PreloadSuccess preloadSuccess = new PreloadSuccess();
                    // The same PreloadSuccess instance is dispatched twice, each time to listeners
                    // filtered by a different pair of names: once before the proxy switches videos
                    // and once after.
                    PlayerEventDispatcher.dispatchStateEvent(PlayerEventDispatcher.filterListenersByName(qYMediaPlayer.stateEventListeners, "STATE_OBSERVER_VV", "STATE_OBSERVER_AD"), preloadSuccess);
                    MediaPlayerProxy proxy = qYMediaPlayer.mediaPlayerProxy;
                    if (proxy != null) {
                        SubtitleController subtitleController = proxy.subtitleController;
                        if (subtitleController != null) {
                            SubtitleOverlay subtitleOverlay = subtitleController.overlay;
                            if (subtitleOverlay != null) {
                                PlayerLog.logDebugText("SubTitleView", " onEndPlayVideo ");
                                // The overlay is hidden at once and its container cleared on the
                                // main queue, so subtitles of the finished video are not left on
                                // screen.
                                subtitleOverlay.visible = false;
                                HandlerTaskQueue handlerTaskQueue = subtitleOverlay.taskQueue;
                                if (handlerTaskQueue != null) {
                                    handlerTaskQueue.postMain(new SubtitleContainerClearTask(subtitleOverlay));
                                }
                            }
                        }
                        // onEndPlayVideo closes statistics for the finished video before startPlayback
                        // opens them for the preloaded one further down.
                        proxy.statisticsController.onEndPlayVideo();
                        proxy.clearPlayingState();
                        // The core is stopped, then reset unless skipCoreReset is set. The flag is
                        // cleared as it is read, so it spares at most one reset.
                        PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
                        if (playerCoreWrapper != null) {
                            PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.core;
                            if (playerCoreAdapter != null) {
                                playerCoreAdapter.stop();
                            }
                            if (proxy.skipCoreReset) {
                                proxy.skipCoreReset = false;
                            } else {
                                proxy.coreWrapper.reset();
                            }
                        }
                        // started, rendered and lastState are cleared before the next video
                        // begins, so that video's start and render are recorded afresh.
                        PlaybackRecord playbackRecord = proxy.playbackRecord;
                        if (playbackRecord != null) {
                            playbackRecord.started = false;
                            playbackRecord.rendered = false;
                            playbackRecord.lastState = -1;
                        }
                        proxy.tryReloadCupid(false);
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " QYMediaPlayerProxy onPreviousVideoCompletion tryReloadCupid");
                        PreloadController preloadController = proxy.preloadController;
                        if (preloadController != null) {
                            proxy.progressRecord.lastPosition = -2L;
                            BasePreloader preloader = preloadController.preloadManager.preloader;
                            PlayerInfo nextPlayerInfo = preloader != null ? preloader.preloadPlayerInfo : null;
                            PlayData nextPlayData = preloader != null ? preloader.pendingPlayData : null;
                            // The proxy takes the preloader's PlayerInfo and PlayData as current,
                            // sets play mode 1 and calls prepareNext. The same preloader is read
                            // again below for its next config.
                            proxy.playerInfo = nextPlayerInfo;
                            proxy.playData = nextPlayData;
                            proxy.playMode = 1;
                            proxy.prepareNext();
                            PlayerProxyInvoker playerProxyInvoker = proxy.invoker;
                            BasePreloader currentPreloader = proxy.preloadController.preloadManager.preloader;
                            if (currentPreloader != null) {
                                config = currentPreloader.nextConfig;
                            }
                            QYMediaPlayer invokerPlayer = playerProxyInvoker.core;
                            ((PlayerConfigManager) invokerPlayer.configManager).updateConfig(config);
                            if (config.getControlConfig() != null) {
                                invokerPlayer.priorityDispatchRender = config.getControlConfig().isPriorityDispatchRender();
                            }
                            if (DebugLog.enabled) {
                                proxy.workHandler.postMain(new TvIdToastTask(proxy, nextPlayerInfo));
                            }
                            StatisticsController statisticsController = proxy.statisticsController;
                            if (statisticsController != null) {
                                statisticsController.startPlayback(nextPlayData, true, null);
                            }
                        }
                        // The repository's origin data follows the proxy's playData. That is the
                        // preloaded PlayData when a preload controller exists, and the unchanged
                        // current data otherwise.
                        qYMediaPlayer.videoRepository.setOriginPlayData(qYMediaPlayer.mediaPlayerProxy.playData);
                    }
                    PlayerEventDispatcher.dispatchStateEvent(PlayerEventDispatcher.filterListenersByName(qYMediaPlayer.stateEventListeners, "STATE_OBSERVER_PRELOAD", "STATE_OBSERVER_DEBUGINFO"), preloadSuccess);
                    PlayerMessageHandler playerMessageHandler = qYMediaPlayer.messageHandler;
                    if (playerMessageHandler != null) {
                        IPlayerHandlerListener playerHandlerListener = playerMessageHandler.playerHandlerListener;
                        // Handler listeners hear onPreloadSuccess only after the proxy has
                        // switched to the next video.
                        if (playerHandlerListener != null) {
                            playerHandlerListener.onPreloadSuccess();
                        }
                    }
                    if (qYMediaPlayer.messageHandler != null) {
                        qYMediaPlayer.messageHandler.obtainMessage(14).sendToTarget();
                    }
                }
            });
        }
    }

    @Override
    public final void OnShowSubtitle(String str, int i) {
        // A subtitle type of -1 is dropped without posting. Every other type, including 0, is
        // handled by SubtitleTask.
        if (i != -1) {
            if (this.dispatcher != null) {
                this.dispatcher.postWork(new SubtitleTask(i, str, this));
            }
        }
    }

    @Override
    public final void OnStart() {
        if (this.dispatcher != null) {
            if (this.target != null) {
                PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.target;
                // The onStart event is recorded on the calling thread before the task is posted,
                // and only for an unreleased player whose isEvmeDorEnabled() is true. The rest of
                // the start handling waits in the queue.
                if (!playerCoreCallbackImpl.released && playerCoreCallbackImpl.core != null && playerCoreCallbackImpl.core.isEvmeDorEnabled()) {
                    PlayerEvent2 playerEvent2 = new PlayerEvent2("onStart");
                    ((PlayerEventRecorder2) playerCoreCallbackImpl.core.eventRecorder).recordEvent(playerEvent2);
                }
            }
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    PlayerLog.logDebug("PLAY_SDK_CORE", CoreCallback.this.tag, ", OnStart");
                    if (CoreCallback.this.target != null) {
                        ((PlayerCoreCallbackImpl) CoreCallback.this.target).onMovieStart();
                    }
                    // This 0 is the counterpart of the 1 sent in OnAdPrepared. The owner's
                    // lastAudioTrack is cleared on every start.
                    if (CoreCallback.this.listener != null) {
                        ((BigCorePlayerCore.BigCoreMuteListener) CoreCallback.this.listener).onMuteStateChanged(0);
                        BigCorePlayerCore.BigCoreMuteListener bigCoreMuteListener = (BigCorePlayerCore.BigCoreMuteListener) CoreCallback.this.listener;
                        bigCoreMuteListener.owner.lastAudioTrack = null;
                    }
                    // The proxy call below gets true on each start, while a preloaded completion
                    // in OnPlayerStateChanged calls it with false.
                    if (CoreCallback.this.target != null) {
                        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " PLAY_SDK_LOADLIB_COLD_START_PLAY", " BigCoreCallBack OnStart tryReloadCupid set VVId");
                        QYMediaPlayer qYMediaPlayer = ((PlayerCoreCallbackImpl) CoreCallback.this.target).core;
                        if (qYMediaPlayer != null && qYMediaPlayer.mediaPlayerProxy != null) {
                            qYMediaPlayer.mediaPlayerProxy.tryReloadCupid(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnSeekSuccess(final long position) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    // The seek position is forwarded unchanged, with no released check here.
                    if (CoreCallback.this.target != null) {
                        ((PlayerCoreCallbackImpl) CoreCallback.this.target).onSeekComplete(position);
                    }
                }
            });
        }
    }

    @Override
    public final void OnError(final MctoPlayerError mctoPlayerError) {
        CoreEventSink coreEventSink = this.target;
        // tvId is read on the calling thread, so the error carries the video that was current when
        // the core reported it, even if the player moves on before the task runs. With no target
        // it is the empty string.
        final String tvId = coreEventSink == null ? "" : PlayerInfoUtils.getTvId(((PlayerCoreCallbackImpl) coreEventSink).core.getPlayerInfo());
        // A null error is neither logged nor reported, because the posted task returns at once.
        if (mctoPlayerError != null) {
            Integer num = mctoPlayerError.type;
            Integer num2 = mctoPlayerError.business;
            String str = mctoPlayerError.details;
            String str2 = mctoPlayerError.extend_info;
            PlayerLog.logDebug("PLAY_SDK_CORE", this.tag, " onError: type=", num, " business=", num2, " detail=", str, " ext=", str2, " tvId=", tvId);
        }
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    // target is read again when the task runs, and the task stops if target has
                    // been cleared since posting.
                    CoreEventSink eventSink = CoreCallback.this.target;
                    if (eventSink == null || mctoPlayerError == null) {
                        return;
                    }
                    // errorKey joins business, type and details with dashes. It is passed into
                    // every PlayerError and becomes server_code for unknown businesses.
                    String errorKey = mctoPlayerError.business + "-" + mctoPlayerError.type + "-" + mctoPlayerError.details;
                    // Maps the core's business/type pair onto the player's error codes.
                    QYMctoPlayerErrorV1 errorV1 = new QYMctoPlayerErrorV1();
                    // A known business maps its type, and sometimes details, to a code, and for
                    // some types fills response_code or server_code. A type that a business does
                    // not list leaves errorV1 as its constructor made it.
                    switch (mctoPlayerError.business) {
                        case 1:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 101;
                                    // In most businesses, type 1 also fills response_code from
                                    // NumberParser.parseTrailingInt applied to details.
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 103;
                                    break;
                                case 3:
                                    errorV1.code = 106;
                                    errorV1.server_code = mctoPlayerError.details;
                                    break;
                                case 4:
                                    errorV1.code = 105;
                                    break;
                                case 5:
                                    errorV1.code = 104;
                                    errorV1.server_code = mctoPlayerError.details;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 111;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 113;
                                    break;
                                case 3:
                                    errorV1.code = 114;
                                    errorV1.server_code = mctoPlayerError.details;
                                    break;
                                case 4:
                                    errorV1.code = 115;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 501;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 503;
                                    break;
                                case 3:
                                    errorV1.code = 504;
                                    errorV1.server_code = mctoPlayerError.details;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 4:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 201;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 203;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 5:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 3201;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 3203;
                                    break;
                                case 3:
                                    errorV1.code = 3204;
                                    errorV1.server_code = mctoPlayerError.details;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 6:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 4011;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 4016;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 7:
                            // Business 7 ignores type and keeps details as server_code.
                            errorV1.code = 8100;
                            errorV1.server_code = mctoPlayerError.details;
                            break;
                        case 8:
                            errorV1.code = 655555;
                            break;
                        case 9:
                            if (mctoPlayerError.type == 0) {
                                // Business 9 maps only type 0 with details "1" to "4"; any other
                                // combination keeps the constructor's code.
                                if ("1".equals(mctoPlayerError.details)) {
                                    errorV1.code = 655360;
                                } else if ("2".equals(mctoPlayerError.details)) {
                                    errorV1.code = 655361;
                                } else if ("3".equals(mctoPlayerError.details)) {
                                    errorV1.code = 655362;
                                } else if ("4".equals(mctoPlayerError.details)) {
                                    errorV1.code = 655368;
                                }
                            }
                            break;
                        case 10:
                            // Business 10 ignores type: details "3" gives 5001, and anything else,
                            // including null, gives 701.
                            if ("3".equals(mctoPlayerError.details)) {
                                errorV1.code = 5001;
                            } else {
                                errorV1.code = 701;
                            }
                            break;
                        case 11:
                            if (mctoPlayerError.type == 0) {
                                // Business 11 maps only type 0 with details "1" or "3"; other
                                // details leave the code untouched.
                                if ("1".equals(mctoPlayerError.details)) {
                                    errorV1.code = 4017;
                                } else if ("3".equals(mctoPlayerError.details)) {
                                    errorV1.code = 4016;
                                }
                            }
                            break;
                        case 12:
                            errorV1.code = 4018;
                            break;
                        case 13:
                            if (mctoPlayerError.type == 1) {
                                // Only details exactly "-1--1" give 4020. Any other type-1 details
                                // give 4021 with a parsed response code.
                                if ("-1--1".equals(mctoPlayerError.details)) {
                                    errorV1.code = 4020;
                                } else {
                                    errorV1.code = 4021;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                }
                            } else if (mctoPlayerError.type == 2) {
                                errorV1.code = 4019;
                            }
                            break;
                        case 14:
                            switch (mctoPlayerError.type) {
                                case 1:
                                    errorV1.code = 121;
                                    errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                                    break;
                                case 2:
                                    errorV1.code = 123;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 15:
                            errorV1.code = 3401;
                            break;
                        // Businesses 32 to 34 share one code whatever the type, always with a
                        // parsed response code.
                        case 32:
                        case 33:
                        case 34:
                            errorV1.code = 800;
                            errorV1.response_code = NumberParser.parseTrailingInt(mctoPlayerError.details);
                            break;
                        default:
                            // Example: business 99, type 2 and details "x" give server_code
                            // "99-2-x" and the constructor's code.
                            errorV1.server_code = errorKey;
                            break;
                    }
                    // The sink gets the mapped PlayerError first, then the raw error wrapped in
                    // PlayerErrorV2. Neither call checks the released flag here.
                    PlayerError playerError = new PlayerError(errorV1, errorKey, tvId);
                    PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) eventSink;
                    playerCoreCallbackImpl.onError(playerError);
                    playerCoreCallbackImpl.onErrorV2(new PlayerErrorV2(mctoPlayerError, tvId));
                }
            });
        }
    }

    @Override
    public final void OnWaiting(final boolean isWaiting) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    PlayerLog.logDebug("PLAY_SDK_CORE", CoreCallback.this.tag, " OnWaiting isWaiting=", Boolean.valueOf(isWaiting));
                    // While waitingState is looping, a buffering start is swallowed and the first
                    // buffering end only clears isLooping, so neither reaches the sink. After
                    // that, and whenever waitingState is null, each report goes to
                    // onBufferingUpdate.
                    if (CoreCallback.this.waitingState != null && CoreCallback.this.waitingState.isLooping) {
                        if (isWaiting) {
                            return;
                        }
                        CoreCallback.this.waitingState.isLooping = false;
                    } else if (CoreCallback.this.target != null) {
                        ((PlayerCoreCallbackImpl) CoreCallback.this.target).onBufferingUpdate(isWaiting);
                    }
                }
            });
        }
    }

    @Override
    public final void OnSnapShot(final byte[] pixels, final int width, final int height, final int fourCc) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        if (playerCoreCallbackImpl.released) {
                            return;
                        }
                        if (DebugLog.enabled) {
                            // The fourcc is spelled byte by byte, lowest byte first, and only for
                            // the debug log.
                            PlayerLog.logDebugText("PLAY_SDK", String.format("%s; on capture picture callback, w=%d, h=%d, fcc=%s.", playerCoreCallbackImpl.logPrefix, Integer.valueOf(width), Integer.valueOf(height), "" + ((char) (fourCc & 255)) + ((char) ((fourCc & 65280) >>> 8)) + ((char) ((16711680 & fourCc) >>> 16)) + ((char) ((fourCc & ~0xffffff) >>> 24))));
                        }
                        // Two specific fourcc values select RGB_565, and every other value selects
                        // ARGB_8888. pixels must hold at least width × height × bytes per pixel,
                        // because copyPixelsFromBuffer throws when the buffer is shorter. A
                        // 640×360 RGB_565 shot needs 460800 bytes.
                        Bitmap.Config config = (fourCc == 541214546 || fourCc == 542263106) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
                        Bitmap bitmapCreateBitmap = null;
                        // A null or empty array still sends message 41, with a null bitmap.
                        if (pixels != null && pixels.length != 0) {
                            bitmapCreateBitmap = Bitmap.createBitmap(width, height, config);
                            bitmapCreateBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
                        }
                        if (playerCoreCallbackImpl.core != null) {
                            playerCoreCallbackImpl.core.messageHandler.obtainMessage(41, bitmapCreateBitmap).sendToTarget();
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void OnEpisodeDataReady(final boolean canPlay, final long startPlayTime, final long programStartTime, final long programEndTime, final String vrsVdData) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    PlayerLog.logDebug("PLAY_SDK_CORE", "OnEpisodeDataReady", "can_play = ", Boolean.valueOf(canPlay), " start_play_time=", Long.valueOf(startPlayTime), " program_start_time=", Long.valueOf(programStartTime), " proram_end_time=", Long.valueOf(programEndTime), " vrs_vd_data=", vrsVdData);
                    // Everything here goes through the mute listener's owner core rather than
                    // target, so without a listener nothing happens, not even the prepare.
                    if (CoreCallback.this.listener == null) {
                        return;
                    }
                    BigCorePlayerCore bigCorePlayerCore = ((BigCorePlayerCore.BigCoreMuteListener) CoreCallback.this.listener).owner;
                    BigCorePlayer corePlayer = bigCorePlayerCore.corePlayer;
                    if (corePlayer == null) {
                        return;
                    }
                    // The prepared listener gets the start time and data whether or not canPlay is
                    // set, and before any prepare below.
                    CoreEventSink eventSink = corePlayer.eventSink;
                    if (eventSink != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) eventSink;
                        if (!playerCoreCallbackImpl.released && playerCoreCallbackImpl.core != null) {
                            IOnPreparedListener preparedListener = playerCoreCallbackImpl.core.messageHandler.preparedListener;
                            if (preparedListener != null) {
                                preparedListener.onPrepareMovieSync(startPlayTime, vrsVdData);
                            }
                        }
                    }
                    // Only when canPlay is true are startPlayTime and vrsVdData written into the
                    // owner's movie params before prepare is called. Otherwise the params keep
                    // their earlier values.
                    if (canPlay) {
                        BigCorePlayer livePlayer = bigCorePlayerCore.corePlayer;
                        MctoPlayerMovieParams movieParams = livePlayer.movieParams;
                        movieParams.start_time = startPlayTime;
                        movieParams.vrs_vd_data = vrsVdData;
                        livePlayer.prepare();
                        PlayerLog.logDebug("PLAY_SDK_CORE", livePlayer.logTag, "; livecallback, PrepareVideo");
                    }
                    // An empty or null vrsVdData leaves movieJsonEntity as it was. Malformed JSON
                    // is logged and the task returns, which also leaves it as it was.
                    if (!TextUtils.isEmpty(vrsVdData)) {
                        JSONObject jSONObject;
                        try {
                            jSONObject = new JSONObject(vrsVdData);
                        } catch (JSONException e) {
                            ExceptionUtils2.printStackTrace(e);
                            return;
                        }
                        bigCorePlayerCore.movieJsonEntity = MovieJsonFactory.createMovieJsonEntity(jSONObject);
                        PlayerLog.logDebug(bigCorePlayerCore.logTag, " mMovieJsonEntity createSuccess mMovieJsonEntity=", bigCorePlayerCore.movieJsonEntity);
                    }
                }
            });
        }
    }

    @Override
    public final void OnGotCommonUserData(final int type, final byte[] data, final int size, final String description) {
        if (this.dispatcher != null) {
            this.dispatcher.postWork(new Runnable() {
                @Override
                public final void run() {
                    if (CoreCallback.this.target != null) {
                        PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) CoreCallback.this.target;
                        if (playerCoreCallbackImpl.released) {
                            return;
                        }
                        if (DebugLog.enabled) {
                            PlayerLog.logDebug("PLAY_SDK", playerCoreCallbackImpl.logPrefix + ", onGotCommonUserData " + type, data, size, description);
                        }
                        if (playerCoreCallbackImpl.core != null) {
                            CommonUserData commonUserData = new CommonUserData();
                            commonUserData.setUserDataType(type);
                            commonUserData.setData(data);
                            commonUserData.setDataSize(size);
                            commonUserData.setDataDescritionJson(description);
                            // The caller's data array itself goes to the message and to the ad
                            // handler, whereas OnGotAudioData posts a copy.
                            playerCoreCallbackImpl.core.messageHandler.obtainMessage(32, commonUserData).sendToTarget();
                            if (playerCoreCallbackImpl.core.qyAd != null) {
                                playerCoreCallbackImpl.core.qyAd.onSeiEventCome(type, data, size, description);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing beyond logging unless the player's priorityDispatchRender is set. renderSuccessDispatched is set only
     * after the listener has been notified. z is used only in the log.
     */
    public static void handleRenderSuccess(CoreCallback coreCallback, boolean z) {
        if (coreCallback.target != null) {
            PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) coreCallback.target;
            if (!playerCoreCallbackImpl.released) {
                PlayerLog.logDebug("PLAY_SDK", playerCoreCallbackImpl.logPrefix, " onRenderSuccess.");
                if (playerCoreCallbackImpl.core != null) {
                    QYMediaPlayer qYMediaPlayer = playerCoreCallbackImpl.core;
                    if (qYMediaPlayer.priorityDispatchRender) {
                        if (qYMediaPlayer.isEvmeDorEnabled()) {
                            PlayerEvent2 playerEvent2 = new PlayerEvent2("dispatchRenderSuccess");
                            ((PlayerEventRecorder2) qYMediaPlayer.eventRecorder).recordEvent(playerEvent2);
                        }
                        DebugLog.debug(qYMediaPlayer.logTag, "optimize play dispatchRenderSuccess");
                        if (qYMediaPlayer.messageHandler.playerHandlerListener != null) {
                            qYMediaPlayer.messageHandler.playerHandlerListener.onRenderSuccess();
                        }
                        qYMediaPlayer.renderSuccessDispatched = true;
                    }
                }
            }
            // This error-level log is written whenever a target exists, even when the sink is
            // released.
            PlayerLog.logError("PLAY_SDK_CORE", coreCallback.tag, "OnMctoPlayerCallback  onRenderSuccessCallBack whetherPostAtFrontOfQueueInMain=", Boolean.valueOf(z));
        }
    }

    /**
     * Parses type, w and h with optInt, so a missing key becomes 0, and hands them to the sink's
     * onVideoSizeChanged without a released check. videoSizeKnown is set only after that call
     * returns, so malformed JSON leaves the flag unchanged. Example: {"type":0,"w":1280,"h":720}
     * calls onVideoSizeChanged(0, 1280, 720). z appears only in the log.
     */
    public static void handleVideoSizeChanged(CoreCallback coreCallback, String str, boolean z) {
        if (coreCallback.target != null) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                int iOptInt = jSONObject.optInt("type");
                int iOptInt2 = jSONObject.optInt("w");
                int iOptInt3 = jSONObject.optInt("h");
                ((PlayerCoreCallbackImpl) coreCallback.target).onVideoSizeChanged(iOptInt, iOptInt2, iOptInt3);
                coreCallback.videoSizeKnown = true;
                PlayerLog.logError("PLAY_SDK_CORE", coreCallback.tag, "OnMctoPlayerCallback command=61 onVideoSizeChangedCallBack", " width=", Integer.valueOf(iOptInt2), " height=", Integer.valueOf(iOptInt3), " type=", Integer.valueOf(iOptInt), " whetherOnMainThread=", Boolean.valueOf(z));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void OnMctoPlayerCallback(final int i, final String str) {
        // Every command is logged at error level on the calling thread; with no dispatcher nothing
        // else happens.
        PlayerLog.logError("playBusinessCallBack", "OnMctoPlayerCallback command：", Integer.valueOf(i), " data：", str);
        if (this.dispatcher != null) {
            // Command 26 is the first rendered frame, command 61 a video size change.
            if (i == 26 && this.target != null) {
                PlayerCoreCallbackImpl playerCoreCallbackImpl = (PlayerCoreCallbackImpl) this.target;
                if (!playerCoreCallbackImpl.released && playerCoreCallbackImpl.core != null && playerCoreCallbackImpl.core.isEvmeDorEnabled()) {
                    // The renderSuccess event, with the raw data, is recorded on the calling
                    // thread ahead of the queued handling below.
                    PlayerEvent2 playerEvent2 = new PlayerEvent2("renderSuccess");
                    playerEvent2.putExtra("data", str);
                    ((PlayerEventRecorder2) playerCoreCallbackImpl.core.eventRecorder).recordEvent(playerEvent2);
                }
            }
            // With priorityDispatchRender set, command 26 runs handleRenderSuccess on the main
            // queue. It goes to the front once a size has been handled, and otherwise to the back,
            // behind any size task already queued. Command 61 always goes to the front. Other
            // commands post nothing here.
            if (this.priorityDispatchRender) {
                if (i == 26) {
                    if (this.videoSizeKnown) {
                        this.dispatcher.postMainAtFront(new Runnable() {
                            @Override
                            public final void run() {
                                CoreCallback.handleRenderSuccess(CoreCallback.this, true);
                            }
                        });
                    } else {
                        this.dispatcher.postMain(new Runnable() {
                            @Override
                            public final void run() {
                                CoreCallback.handleRenderSuccess(CoreCallback.this, false);
                            }
                        });
                    }
                } else if (i == 61) {
                    this.dispatcher.postMainAtFront(new Runnable() {
                        @Override
                        public final void run() {
                            CoreCallback.handleVideoSizeChanged(CoreCallback.this, str, true);
                        }
                    });
                }
            } else if (i == 61) {
                this.dispatcher.postWork(new Runnable() {
                    @Override
                    public final void run() {
                        CoreCallback.handleVideoSizeChanged(CoreCallback.this, str, false);
                    }
                });
            }
            // Every command, 26 and 61 included, is also forwarded to the sink through
            // MctoCallbackTask, which is posted last.
            this.dispatcher.postWork(new MctoCallbackTask(i, str, this));
        }
    }
}
