/*
 * Receives playback callbacks from the native player core and turns each one into updates on the
 * owning QYMediaPlayer: its state manager, its media player proxy (subtitles, watermarks, video
 * and album info, surface size), recorded events, and messages posted to its message handler for
 * listeners. Every callback first checks the volatile released flag and the core reference, and
 * returns quietly when either rules it out, so calls that arrive after release do nothing. The
 * state manager's video type links the callbacks: movie start and callback 28 set it to 3, and
 * buffering updates read it back to choose which buffering state to dispatch. Calls into the core
 * wrapper's inner core are bracketed by its active call counter.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerTraffic;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.parser.EPGLiveDataParser;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerRateUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IOnVideoSizeChangedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.MiddleAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.MovieBuffer;
import com.iqiyi.video.qyplayersdk.player.state.PostAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.PreAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.Prepared;
import com.iqiyi.video.qyplayersdk.player.state.StateManager;
import com.iqiyi.video.qyplayersdk.player.state.Unknow;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.VideoSizeInfo;
import org.teldetix.video.watermark.WaterMarkImageView;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.context.QyContext;

import config.PlayerConfigManager;
import debug.DebugLog;
import org.teldetix.video.utils.ScreenUtils;
import app.event.PlayerEventDispatcher;
import player.log.PlayerLog;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import player.ratecache.PlayerRateCache;
import player.surface.PlayerSurface;
import player.stats2.StatisticsController;
import app.subtitle.SubtitleController;
import app.subtitle.SubtitleLayoutSizeUpdater;
import app.subtitle.SubtitleOverlay;
import player2.PlayerTrafficHelper;
import app.masklayer3.ActionRecorder;
import app.masklayer3.SwitchTracker;
import player.vv.VVDecorator;
import watermark.RecordTextInitializer;
import watermark.RecordWaterMark;
import watermark.WaterMarkManager;
import watermark.WaterMarkPositionListener;

/**
 * Holds no playback state of its own beyond the released flag; everything it reads or changes
 * lives on the QYMediaPlayer passed to the constructor, so one instance serves one player.
 */
public final class PlayerCoreCallbackImpl implements CoreEventSink {
    /**
     * Built once in the constructor and put in front of log lines so lines from several players
     * can be told apart; for playerId "7" it reads "{Id:7} {PlayerCoreCallbackImpl}".
     */
    public final String logPrefix;
    public final QYMediaPlayer core;
    public HandlerTaskQueue taskQueue;
    /**
     * Checked first by every callback. It is volatile so a value written by the thread that
     * releases the player is seen by the thread delivering core callbacks without extra locking;
     * once true, every callback returns before logging.
     */
    public volatile boolean released;

    /**
     * The player id only feeds the log prefix; a null id is printed as "null" by string
     * concatenation.
     */
    public PlayerCoreCallbackImpl(@NonNull QYMediaPlayer core, String playerId) {
        this.logPrefix = "{Id:"+playerId+"} {PlayerCoreCallbackImpl}";
        this.core = core;
    }

    @Override
    public final void onMovieStart() {
        if (released) {
            return;
        }
        PlayerLog.logDebug("PLAY_SDK", logPrefix, " onMovieStart.");

        QYMediaPlayer moduleBean = this.core;
        if (moduleBean == null) {
            return;
        }
        // The render-success event is recorded here only when priority dispatch is off and the
        // player reports that dispatching render is needed; with priority dispatch on, this method
        // does not record it.
        if (!moduleBean.priorityDispatchRender && moduleBean.isDispatchRenderNeeded()) {
            PlayerEvent2 dispatchRender = new PlayerEvent2("dispatchRenderSuccess");
            ((PlayerEventRecorder2) moduleBean.eventRecorder).recordEvent(dispatchRender);
        }
        PlayerEvent2 onMovieStart = new PlayerEvent2("movieStart");
        // Marks this start as content rather than an ad start for the event recorder.
        onMovieStart.putExtra("isAdStart", "0");
        ((PlayerEventRecorder2) moduleBean.eventRecorder).recordEvent(onMovieStart);
        DebugLog.debugFormat(moduleBean.logTag, "movie start time: ",
                System.currentTimeMillis());
        // Video type 3 is the type onBufferingUpdate maps to MovieBuffer, so any buffering
        // reported from now on is treated as content buffering.
        moduleBean.stateManager.updateVideoType(3);
        MediaPlayerProxy proxy = moduleBean.mediaPlayerProxy;
        // Stays empty in this method; it is only the fallback payload of message 8 when there is
        // no play data.
        String currentVideoTag = "";
        if (proxy != null) {
            SubtitleController subtitleController = proxy.subtitleController;
            if (subtitleController != null) {
                // ensureOverlay runs first so the overlay field is populated before it is read and
                // made visible.
                subtitleController.ensureOverlay();
                SubtitleOverlay overlay = subtitleController.overlay;
                PlayerLog.logInfo("SubTitleView", " onMovieStart ");
                overlay.visible = true;
            }
            // For ctype 4 with auto-skip enabled, playback jumps to the title time that
            // PlayerInfoUtils reads from the player info.
            if (proxy.playData.getCtype() == 4 && proxy.mControlConfig.isAutoSkipTitleAndTrailer()) {
                proxy.seekTo(PlayerInfoUtils.getTitleTime(null, proxy.playerInfo));
            }
            PlayerCoreWrapper bigCore = proxy.coreWrapper;
            if (bigCore != null) {
                bigCore.suspendRendering();
            }
            PlayerInfo playerInfo = proxy.playerInfo;
            if (playerInfo != null && playerInfo.getVideoInfo() != null) {
                PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
                // The video info is rebuilt from a copy rather than changed in place, then passed
                // to updateAlbumAndVideoInfo with null for the album.
                PlayerVideoInfo.Builder videoBuilder = new PlayerVideoInfo.Builder().copyFrom(videoInfo);
                String duration = playerInfo.getVideoInfo().getDuration();
                // fill in the duration from the core when the server gave none
                if (TextUtils.isEmpty(duration) || "0".equals(duration)) {
                    // The core reports milliseconds and the info stores whole seconds: 125400 ms
                    // becomes "125", the remainder dropped by integer division.
                    videoBuilder.duration("" + proxy.getDuration() / 1000L);
                }
                proxy.updateAlbumAndVideoInfo(null, videoBuilder.build());
            }
            // The album info takes its logo, watermark and flags from the core's watermark info, but
            // only for online videos that have it.
            if (playerInfo != null && playerInfo.getAlbumInfo() != null && PlayerInfoUtils.isOnlineVideo(proxy.playerInfo)) {
                PlayerAlbumInfo albumInfo = playerInfo.getAlbumInfo();
                PlayerAlbumInfo.Builder albumBuilder = new PlayerAlbumInfo.Builder().from(albumInfo);
                PlayerCoreWrapper core2 = proxy.coreWrapper;
                if (core2 != null && core2.getWaterMarkInfo() != null) {
                    albumBuilder.logoHiddenList(proxy.coreWrapper.getWaterMarkInfo().getLogoHiddenList());
                    // A watermark position of -1 turns the watermark flag off; any other position
                    // turns it on.
                    albumBuilder.isShowWaterMark(proxy.coreWrapper.getWaterMarkInfo().getWMarkPos() != -1);
                    albumBuilder.isQiyiPro(proxy.coreWrapper.getWaterMarkInfo().isQiyiPro());
                    albumBuilder.isExclusivePlay(proxy.coreWrapper.getWaterMarkInfo().isExclusivePlay());
                    // The album is pushed only when the core has watermark info; without it the
                    // album info stays as it was.
                    proxy.updateAlbumAndVideoInfo(albumBuilder.build(), null);
                }
            }
            proxy.updateWaterMark(true);
            RecordWaterMark recordWaterMark = proxy.recordWaterMark;
            if (recordWaterMark != null) {
                PlayerViewHost viewHost = recordWaterMark.viewHost;
                if (viewHost.getPlayerInfo() != null && viewHost.getPlayerInfo().getVideoInfo() != null
                        && viewHost.getPlayerInfo().getVideoInfo().getRecordInfo() != null) {
                    // The handler doubles as a one-time setup marker: the record watermark is
                    // added as a position listener on the portrait watermark view only on the
                    // first start that finds no handler, so later starts do not add it again.
                    if (recordWaterMark.handler == null) {
                        WaterMarkImageView imageView = recordWaterMark.waterMarkManager.portraitView;
                        if (imageView != null) {
                            ArrayList<WaterMarkPositionListener> listeners = imageView.waterMarkIndexCallbacks;
                            if (listeners != null) {
                                listeners.add(recordWaterMark);
                            }
                        }
                        recordWaterMark.handler = new Handler(Looper.getMainLooper());
                    }
                    if (recordWaterMark.recordNumView == null) {
                        // the record number view may only be touched on the main thread
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            // Looked up once from the host's root view and cached; later starts
                            // skip this because recordNumView is already set. The shadow radius of
                            // 2dp and offset of 0.5dp are converted to pixels for the screen
                            // density.
                            recordWaterMark.recordNumView = (TextView) viewHost.container.rootView.findViewById(R.id.play_record_num);
                            recordWaterMark.recordNumView.setShadowLayer(ScreenUtils.dipToPx(2.0F), 0.0F,
                                    ScreenUtils.dipToPx(0.5F), 2130706432);
                        } else {
                            // Off the main thread the same setup is deferred to the main-looper
                            // handler created above, so recordNumView may still be null when this
                            // method returns.
                            recordWaterMark.handler.post(new RecordTextInitializer(recordWaterMark));
                        }
                    }
                }
                // Runs whenever a record watermark exists, even when the video has no record info
                // and the setup above was skipped.
                proxy.recordWaterMark.updateVisibility(0);
            }
        }
        // Message 8 carries the tvId, or the empty tag when there is no play data.
        moduleBean.messageHandler.obtainMessage(8,
                moduleBean.getPlayData() != null ? moduleBean.getPlayData().getTvId() : currentVideoTag).sendToTarget();
        moduleBean.notifyMovieStart();
        PlayerEventDispatcher.dispatchPlayerEvent(moduleBean.playerEventListeners, 1, null);
        // The refresher is created lazily on first use. Stopping it before scheduleRefresh(0L)
        // cancels a refresh that is already scheduled, so the new one starts at once from a clean
        // state.
        if (moduleBean.progressRefresher == null) {
            moduleBean.progressRefresher = new ProgressRefresher(moduleBean, moduleBean.getTaskScheduler(),
                    moduleBean.logTag);
        }
        ProgressRefresher refresher = moduleBean.progressRefresher;
        refresher.stopRefresh();
        refresher.scheduleRefresh(0L);
        IPlayerHandlerListener handlerListener = moduleBean.messageHandler.playerHandlerListener;
        if (handlerListener != null) {
            // The handler listener is called last, after player event 1 has reached the event
            // listeners.
            handlerListener.onMovieStart();
        }
    }

    @Override
    public final void onPrepared() {
        if (released) {
            return;
        }
        QYMediaPlayer module = this.core;
        if (module == null) {
            return;
        }
        BaseState curState = module.stateManager.getCurrentState();
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onPrepared. current = " + curState);
        // Proceeds only from a state between initing and before stopped, or from stopped itself;
        // any other state ignores the callback without recording the event or posting message 9.
        if (!((curState.isOnOrAfterIniting() && curState.isBeforeStopped()) || curState.isOnStopped())) {
            return;
        }
        QYMediaPlayer module1 = this.core;
        PlayerEventRecorder eventRecorder = module1.eventRecorder;
        PlayerEvent2 prepared = new PlayerEvent2("CB_on_prepared");
        ((PlayerEventRecorder2) eventRecorder).addEvent(prepared);
        QYMediaPlayer module2 = this.core;
        PlayerMessageHandler mainHandler = module2.messageHandler;
        mainHandler.obtainMessage(9).sendToTarget();
        StateManager stateManager = module2.stateManager;
        BaseState state = stateManager.getCurrentState();
        // A prepared report that arrives while the state is still initing or inited first moves
        // the state to preparing, so the state passes through preparing before onPrepared is
        // applied.
        if (state.isOnIniting() || state.isOnInited()) {
            stateManager.transformStateToPreparing();
        }
        // Prepared is dispatched to state listeners only when onPrepared returns true; on false
        // the listeners are not told.
        if (stateManager.onPrepared()) {
            PlayerEventDispatcher.dispatchStateEvent(module2.stateEventListeners, new Prepared());
        }
        // The state is read again because the two calls above may have changed it.
        state = stateManager.getCurrentState();
        if (state.isOnPrepared() || state.isOnPlaying()) {
            MediaPlayerProxy playerProxy = module2.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerLog.logRemote("PLAY_SDK", module2.logTag, "; sdk begin to play video.");
                // Starting needs the proxy; with no proxy the state stays as it is and nothing is
                // started from here.
                stateManager.start(playerProxy);
                QYPlayerConfig qyPlayerConfig = ((PlayerConfigManager) module2.configManager).config;
                if (qyPlayerConfig != null) {
                    // A mute type of 0 or below leaves the core alone. Config 2 maps to core mute
                    // type 1 and every other value from 1 up maps to 3: config 1 gives 3, config 2
                    // gives 1, config 5 gives 3.
                    if (qyPlayerConfig.getControlConfig().getMuteType() >= 1) {
                        int muteType = 3;
                        if (qyPlayerConfig.getControlConfig().getMuteType() == 2) {
                            muteType = 1;
                        }
                        MediaPlayerProxy proxy = module2.mediaPlayerProxy;
                        if (proxy != null) {
                            PlayerCoreWrapper soulCore = proxy.coreWrapper;
                            if (soulCore != null) {
                                soulCore.setMuteType(muteType);
                            }
                        }
                    }
                }
            }
        }
        IPlayerHandlerListener handlerListener = mainHandler.playerHandlerListener;
        if (handlerListener != null) {
            handlerListener.onPrepared();
        }
        // Only with debug logging on: callback 46 goes out with an empty JSON object, and the rate
        // cache for this log tag is created if absent.
        if (DebugLog.enabled) {
            module2.notifyCallback(46, "{}");
            PlayerRateCache.getOrCreate(module2.logTag);
        }
    }

    @Override
    public final void onBufferingUpdate(boolean isBuffering) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onBufferingUpdate; isBuffering = " + isBuffering);
        QYMediaPlayer module = this.core;
        if (module == null) {
            return;
        }
        StateManager stateManager = module.stateManager;
        if (stateManager == null) {
            return;
        }
        PlayerMessageHandler mainHandler = module.messageHandler;
        mainHandler.obtainMessage(5, Boolean.valueOf(isBuffering)).sendToTarget();
        BaseState state = null;
        // Types 1 to 4 map to pre-ad, mid-ad, movie and post-ad buffering states carrying the
        // flag; type 2 with isBuffering true dispatches MiddleAdBuffer(true). Any other type
        // throws IllegalArgumentException when debug logging is on, after message 5 has already
        // been sent, and otherwise dispatches Unknow, which carries no flag.
        int videoType = stateManager.getCurrentVideoType();
        if (videoType == 1) {
            state = new PreAdBuffer(isBuffering);
        } else if (videoType == 3) {
            state = new MovieBuffer(isBuffering);
        } else if (videoType == 2) {
            state = new MiddleAdBuffer(isBuffering);
        } else if (videoType == 4) {
            state = new PostAdBuffer(isBuffering);
        } else if (DebugLog.enabled) {
            throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
        } else {
            state = new Unknow();
        }
        PlayerEventDispatcher.dispatchStateEvent(module.stateEventListeners, state);
    }

    @Override
    public final void onError(PlayerError playerError) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onError; error = " + playerError);
        QYMediaPlayer module = this.core;
        if (module != null) {
            module.onPlayerError(playerError);
        }
    }

    @Override
    public final void onErrorV2(PlayerErrorV2 playerError) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onErrorV2; error = " + playerError);
        QYMediaPlayer module = this.core;
        if (module != null) {
            module.onPlayerErrorV2(playerError);
        }
    }

    @Override
    public final void onSeekComplete(long position) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onSeekComplete; target msec = " + position);
        QYMediaPlayer module = this.core;
        if (module != null) {
            module.messageHandler.obtainMessage(11).sendToTarget();
            PlayerEventDispatcher.dispatchPlayerEvent(module.playerEventListeners, 2, Boolean.TRUE);
        }
    }

    @Override
    public final void onVideoSizeChanged(int videoType, int videoWidth, int videoHeight) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onVideoSizeChanged; width = " + videoWidth
                + ", height = " + videoHeight + ", type = " + videoType);
        QYMediaPlayer moduleBean = this.core;
        int height;
        if (moduleBean == null) {
            return;
        }
        String moduleTag = moduleBean.logTag;
        PlayerConfigManager configProxy = moduleBean.configManager;
        PlayerMessageHandler mainHandler = moduleBean.messageHandler;
        // Only non-zero video types with an ad config whose left offset ratio is positive are
        // adjusted.
        if (videoType != 0) {
            PlayerConfigManager configManager = (PlayerConfigManager) configProxy;
            QYPlayerConfig qyPlayerConfig = configManager.config;
            if (qyPlayerConfig != null && qyPlayerConfig.getAdConfig() != null) {
                QYPlayerADConfig adConfig = configManager.config.getAdConfig();
                if (adConfig != null) {
                    if (adConfig.getAdLeftOffsetRatio() > 0.0d) {
                        if (videoHeight > videoWidth) { //竖版 以16:9比例计算页面宽高
                            // A portrait size gets a 16:9 landscape height computed from the width
                            // and rounded half up: width 720, height 1280 gives 720 / 16 * 9 + 0.5
                            // = 405.5, stored as 405. Landscape sizes pass unchanged.
                            height = (int) (videoWidth / 16.0F * 9.0F + 0.5);
                            videoHeight = height;
                        }

                    }
                }
            }
        }

        MediaPlayerProxy proxy0 = moduleBean.mediaPlayerProxy;
        // reuse the pending size task and skip when neither the video nor the view size changed
        applySize:
        if (proxy0 != null) {
            PlayerCoreWrapper soulCore = proxy0.coreWrapper;
            if (soulCore != null) {
                TaskScheduler taskRunner = soulCore.uiHandler;
                if (taskRunner != null) {
                    PlayerCoreWrapper.SurfaceSizeTask sizeTask = soulCore.pendingResizeTask;
                    View renderView;
                    // The first call builds the task from the surface view and stores it on the
                    // wrapper; later calls reuse that single task object and overwrite its fields,
                    // so a posted task runs with the newest size.
                    if (sizeTask == null && (renderView = soulCore.surfaceView) != null) {
                        PlayerCoreWrapper.SurfaceSizeTask newTask = new PlayerCoreWrapper.SurfaceSizeTask();
                        newTask.view = renderView;
                        newTask.mode = videoType;
                        newTask.width = videoWidth;
                        newTask.height = videoHeight;
                        View view = ((PlayerSurface) renderView).getView();
                        if (view != null) {
                            newTask.viewWidth = view.getWidth();
                            newTask.viewHeight = view.getHeight();
                        }
                        soulCore.pendingResizeTask = newTask;
                    } else if (sizeTask != null) {
                        View taskView = sizeTask.view;
                        // A task with no view cannot be compared or applied, so the whole block is
                        // left, including setVideoSize and the re-post.
                        if (taskView == null) {
                            break applySize;
                        }
                        View view = ((PlayerSurface) taskView).getView();
                        // The equality test needs the surface's view; when getView returns null
                        // the values are always overwritten and the task is applied again.
                        if (view != null && videoType == sizeTask.mode && videoWidth == sizeTask.width
                                && videoHeight == sizeTask.height && sizeTask.viewWidth == view.getWidth()
                                && sizeTask.viewHeight == view.getHeight()) {
                            break applySize;
                        }
                        sizeTask.mode = videoType;
                        sizeTask.width = videoWidth;
                        sizeTask.height = videoHeight;
                        if (view != null) {
                            sizeTask.viewWidth = view.getWidth();
                            sizeTask.viewHeight = view.getHeight();
                        }
                    }
                    View currentView = soulCore.surfaceView;
                    if (currentView != null) {
                        ((PlayerSurface) currentView).setVideoSize(videoWidth, videoHeight);
                    }
                    // Any earlier post of the same task is cancelled first; then it runs inline on
                    // the main thread, or is posted to the main thread from any other thread.
                    taskRunner.cancelMain(soulCore.pendingResizeTask);
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        PlayerCoreWrapper.SurfaceSizeTask pendingTask = soulCore.pendingResizeTask;
                        if (pendingTask != null) {
                            pendingTask.run();
                        }
                    } else {
                        taskRunner.postMain(soulCore.pendingResizeTask);
                    }
                }
            }
        }
        if (mainHandler != null) {
            IPlayerHandlerListener handlerListener = mainHandler.playerHandlerListener;
            if (handlerListener != null) {
                handlerListener.videoSizeChanged(videoType, videoWidth, videoHeight);
            }
        }
        QYPlayerConfig systemCoreConfig;
        // Precedence groups this as (a config that forces the system core) || coreType == 4, so
        // core type 4 enters even without a config.
        if (configProxy != null && (systemCoreConfig = ((PlayerConfigManager) configProxy).config) != null
                && systemCoreConfig.getControlConfig().isForceUseSystemCore()
                || moduleBean.coreType == 4) {
            MediaPlayerProxy proxy = moduleBean.mediaPlayerProxy;
            // Repeats the resize with the same inputs. The first block has already written these
            // values into the pending task, so when the surface's view exists and its size has not
            // moved between the two checks, this pass leaves at the equality test.
            applySystemCoreSize:
            if (proxy != null) {
                PlayerCoreWrapper soulCore = proxy.coreWrapper;
                if (soulCore != null) {
                    TaskScheduler taskRunner = soulCore.uiHandler;
                    if (taskRunner != null) {
                        PlayerCoreWrapper.SurfaceSizeTask sizeTask = soulCore.pendingResizeTask;
                        View renderView;
                        if (sizeTask == null && (renderView = soulCore.surfaceView) != null) {
                            PlayerCoreWrapper.SurfaceSizeTask newTask = new PlayerCoreWrapper.SurfaceSizeTask();
                            newTask.view = renderView;
                            newTask.mode = videoType;
                            newTask.width = videoWidth;
                            newTask.height = videoHeight;
                            View view = ((PlayerSurface) renderView).getView();
                            if (view != null) {
                                newTask.viewWidth = view.getWidth();
                                newTask.viewHeight = view.getHeight();
                            }
                            soulCore.pendingResizeTask = newTask;
                        } else if (sizeTask != null) {
                            View taskView = sizeTask.view;
                            if (taskView == null) {
                                break applySystemCoreSize;
                            }
                            View view = ((PlayerSurface) taskView).getView();
                            if (view != null && videoType == sizeTask.mode && videoWidth == sizeTask.width
                                    && videoHeight == sizeTask.height && sizeTask.viewWidth == view.getWidth()
                                    && sizeTask.viewHeight == view.getHeight()) {
                                break applySystemCoreSize;
                            }
                            sizeTask.mode = videoType;
                            sizeTask.width = videoWidth;
                            sizeTask.height = videoHeight;
                            if (view != null) {
                                sizeTask.viewWidth = view.getWidth();
                                sizeTask.viewHeight = view.getHeight();
                            }
                        }
                        View currentView = soulCore.surfaceView;
                        if (currentView != null) {
                            ((PlayerSurface) currentView).setVideoSize(videoWidth, videoHeight);
                        }
                        taskRunner.cancelMain(soulCore.pendingResizeTask);
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            PlayerCoreWrapper.SurfaceSizeTask pendingTask = soulCore.pendingResizeTask;
                            if (pendingTask != null) {
                                pendingTask.run();
                            }
                        } else {
                            taskRunner.postMain(soulCore.pendingResizeTask);
                        }
                    }
                }
            }
        }
        MediaPlayerProxy proxy = moduleBean.mediaPlayerProxy;
        if (proxy != null) {
            // The proxy hears of the size after the surface has been resized, whatever the
            // priority setting.
            proxy.onVideoSizeChanged(videoWidth, videoHeight);
        }

        // With priority dispatch on and the call on the main thread, the size listener is called
        // directly and at once; from any other thread, or with priority dispatch off, message 58
        // carries a VideoSizeInfo to the message handler instead.
        if (moduleBean.priorityDispatchRender) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                if (mainHandler != null) {
                    proxy = moduleBean.mediaPlayerProxy;
                    if (proxy != null) {
                        // The render view's size is set here before the listener runs, so it
                        // already holds the new size when listeners react.
                        PlayerCoreWrapper soulCore = proxy.coreWrapper;
                        if (soulCore != null) {
                            View renderView = soulCore.surfaceView;
                            if (renderView != null) {
                                ((PlayerSurface) renderView).setVideoSize(videoWidth, videoHeight);
                            }
                        }
                    }
                    VideoSizeInfo videoSizeInfo = new VideoSizeInfo();
                    videoSizeInfo.type = videoType;
                    videoSizeInfo.width = videoWidth;
                    videoSizeInfo.height = videoHeight;
                    IOnVideoSizeChangedListener videoSizeListener = mainHandler.videoSizeListener;
                    if (videoSizeListener != null) {
                        videoSizeListener.onVideoSizeChanged(videoType, videoWidth, videoHeight);
                    }
                    DebugLog.debug("PriorityDispatchRender", moduleTag + "direct dispatchVideoSizeChangedCallback on main thread priorityDispatchRender is true");
                }
            } else {
                if (mainHandler != null) {
                    VideoSizeInfo videoSizeInfo = new VideoSizeInfo();
                    videoSizeInfo.type = videoType;
                    videoSizeInfo.width = videoWidth;
                    videoSizeInfo.height = videoHeight;
                    mainHandler.obtainMessage(58, videoSizeInfo).sendToTarget();
                    DebugLog.debug("PriorityDispatchRender", moduleTag + "dispatchVideoSizeChangedCallback by handler on work thread priorityDispatchRender is true");
                }
            }

        } else {
            if (mainHandler != null) {
                VideoSizeInfo videoSizeInfo = new VideoSizeInfo();
                videoSizeInfo.type = videoType;
                videoSizeInfo.width = videoWidth;
                videoSizeInfo.height = videoHeight;
                mainHandler.obtainMessage(58, videoSizeInfo).sendToTarget();
                DebugLog.debug("PriorityDispatchRender", moduleTag + "dispatchVideoSizeChangedCallback by handler priorityDispatchRender is false");
            }
        }
    }

    @Override
    public final void onEpisodeMessage(int msgType, String data) {
        if (released) {
            return;
        }
        PlayerLog.logInfo("PLAY_SDK", logPrefix + ", onEpisodeMessage; data = " + data);
        QYMediaPlayer moduleBean = this.core;
        if (moduleBean != null) {
            MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
            if (playerProxy != null) {
                if (msgType == 4) {
                    // When parse returns null, the stored data and player info stay as they were
                    // and no action is taken, but the message is still saved and forwarded below.
                    EPGLiveData parse = new EPGLiveDataParser().parse(data);

                    if (parse != null) {
                        //更新epgLiveData
                        EPGLiveData oldEPGLiveData = playerProxy.epgLiveData;
                        if ("eposideStopPlay".equals(parse.getMsgType())) {
                            // A stop message keeps the previously stored data and only swaps in
                            // the new message type and qd; with nothing stored yet, the parsed
                            // data is kept as it is.
                            playerProxy.epgLiveData = oldEPGLiveData == null ? parse
                                    : new EPGLiveData.Builder().copyFrom(oldEPGLiveData).msgType("eposideStopPlay")
                                    .qd(parse.getQd()).build();
                        } else {
                            playerProxy.epgLiveData = parse;
                            // Any other message replaces the stored data and writes its tvId into
                            // the video info, so the player info names the episode the message
                            // refers to.
                            String tvid = parse.getTvId();
                            PlayerInfo playerInfo = playerProxy.playerInfo;
                            if (playerInfo != null) {
                                PlayerVideoInfo playerVideoInfo = playerInfo.getVideoInfo();
                                PlayerVideoInfo playerVideoInfo1 = new PlayerVideoInfo.Builder().copyFrom(playerVideoInfo).tvId(tvid).build();
                                playerProxy.playerInfo = new PlayerInfo.Builder().copyFrom(playerProxy.playerInfo).videoInfo(playerVideoInfo1).build();
                                playerProxy.lanmeVia();
                            }
                        }
                        PlayerInfo playerInfo1 = playerProxy.playerInfo;
                        if (playerInfo1 != null) {
                            // The player info always gets the newly parsed data, even in the stop
                            // case where the proxy keeps the merged copy, so the two can differ.
                            playerProxy.playerInfo = new PlayerInfo.Builder().copyFrom(playerInfo1).epgLiveData(parse).build();
                            playerProxy.lanmeVia();
                        }
                    }
                    if (parse != null) {
                        String msgType1 = parse.getMsgType();
                        if ("cannotPlayEposide".equals(msgType1)) {
                            // toOnlinePlay stops the stream and plays the item named by the
                            // message: the channel id becomes the album id, the vod id the tv id,
                            // with ctype 0, keeping the statistics of the current play data.
                            if ("toOnlinePlay".equals(parse.getFailType())) {
                                moduleBean.stopPlayback();
                                String channelId = parse.getChannelId();
                                String vodId = parse.getVodId();
                                PlayData.Builder playDataBuilder = new PlayData.Builder().albumId(channelId).tvId(vodId).ctype(0);
                                if (moduleBean.getPlayData() != null) {
                                    playDataBuilder.playerStatistics(moduleBean.getPlayData().getPlayerStatistics());
                                }
                                moduleBean.doPlay(playDataBuilder.build());
                            } else if ("eposideNotBegin".equals(parse.getFailType())) {
                                moduleBean.pausePlayback();
                            } else {
                                moduleBean.stopPlayback();
                            }
                        } else if ("allEposidePlayComplete".equals(msgType1)) {
                            moduleBean.stopPlayback();
                        } else if ("eposideBeginPlay".equals(msgType1)) {
                            // Begin-play builds play data from qd alone, used as both album and tv
                            // id with ctype 3: qd 12 gives albumId "12" and tvId "12".
                            String id = Integer.toString(parse.getQd());
                            PlayData.Builder playDataBuilder = new PlayData.Builder().albumId(id).tvId(id).ctype(3);
                            if (moduleBean.getPlayData() != null) {
                                playDataBuilder.playerStatistics(moduleBean.getPlayData().getPlayerStatistics());
                            }
                            moduleBean.doPlay(playDataBuilder.build());
                        } else if ("eposideStopPlay".equals(msgType1)) {
                            moduleBean.stopPlayback();
                        } else if ("eposideResumePlay".equals(msgType1)) {
                            // Playback resumes first, then the inner core's onComplete runs under
                            // the counter and the traffic tool gets startLoad for the current
                            // tvId.
                            moduleBean.resumePlayback();
                            MediaPlayerProxy playerProxy1 = moduleBean.mediaPlayerProxy;
                            if (playerProxy1 != null) {
                                PlayerCoreWrapper bigCore = playerProxy1.coreWrapper;
                                AtomicInteger activeCalls = bigCore.activeCallCount;
                                // a negative count means the core is gone
                                try {
                                    // The load resumes (the core's onComplete: ResumeLoad) only while
                                    // the count was non-negative before this call.
                                    if (activeCalls.getAndIncrement() >= 0) {
                                        bigCore.core.onComplete();
                                    }
                                } finally {
                                    activeCalls.getAndDecrement();
                                }
                                PlayerTrafficeTool.deliverJniActionTrafficeStatistics(PlayerInfoUtils.getTvId(playerProxy1.playerInfo), "startLoad");
                            }
                        } else if ("eposidePausePlay".equals(msgType1)) {
                            // The reverse of resume: playback pauses, then clearCache runs under
                            // the counter and stopLoad is reported.
                            moduleBean.pausePlayback();
                            MediaPlayerProxy playerProxy1 = moduleBean.mediaPlayerProxy;
                            if (playerProxy1 != null) {
                                PlayerCoreWrapper bigCore = playerProxy1.coreWrapper;
                                AtomicInteger activeCalls = bigCore.activeCallCount;
                                // a negative count means the core is gone
                                try {
                                    // The load pauses (the core's clearCache: PauseLoad) only while
                                    // the count was non-negative before this call.
                                    if (activeCalls.getAndIncrement() >= 0) {
                                        bigCore.core.clearCache();
                                    }
                                } finally {
                                    activeCalls.getAndDecrement();
                                }
                                PlayerTrafficeTool.deliverJniActionTrafficeStatistics(PlayerInfoUtils.getTvId(playerProxy1.playerInfo), "stopLoad");
                            }
                        }
                    }

                }
                // Runs for every message type with non-empty data, so the data is parsed again
                // here and the mask layer stores both the type and the result, which can be null.
                if (!TextUtils.isEmpty(data)) {
                    moduleBean.maskLayerDataSource.saveEpisodeMessageType(msgType);
                    moduleBean.maskLayerDataSource.saveEpgLiveData(new EPGLiveDataParser().parse(data));
                }
                // Forwarded with msgType as arg1 and the raw data as the object, whatever happened
                // above.
                moduleBean.messageHandler.obtainMessage(3, msgType, 0, data).sendToTarget();
            }
        }
    }

    @Override
    public final void onQYPlayerCallback(int msgType, String data) {
        if (released) {
            return;
        }
        PlayerLog.logRemote("PLAY_SDK_CORE", logPrefix, " onQYPlayerCallback command = ", msgType, " data = ", data);
        QYMediaPlayer moduleBean = this.core;
        if (moduleBean == null) {
            return;
        }
        if (msgType == 39) {
            // Type 39 tells the traffic adapter, if one is set, and sets the flow state to true on
            // the core initializer.
            IPlayerTraffic iPlayerTraffic = PlayerTrafficHelper.adapter;
            if (iPlayerTraffic != null) {
                iPlayerTraffic.notifyTrafficLeftOver();
            }
            PumaPlayerInitializer.setFlowState(true);
        } else if (msgType == 3) {
            // Type 3 looks for an error code inside a JSON string stored under server_json. Bad
            // JSON, a missing key or an empty server_json leave code empty, which falls through to
            // callback 10000.
            String code = "";
            try {
                JSONObject json = new JSONObject(data);
                String serverJson = json.optString("server_json");
                if (!TextUtils.isEmpty(serverJson)) {
                    json = new JSONObject(serverJson);
                    code = json.optString("code");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            PlayerLog.logDebug("PLAY_SDK_CORE", logPrefix, " checkIsNeedShowConcurrentTip code=", code);
            // Five codes show the concurrent tip with true, A10001 shows it with false, and any
            // other code goes out as callback 10000; in every case notifyCallback(3, data) still
            // follows at the end.
            if (code.equals("Q00311")
                    || code.equals("Q00312")
                    || code.equals("A10004")
                    || code.equals("A10002")
                    || code.equals("Q00501")) {
                moduleBean.showConcurrentTip(data, true);
            } else if (code.equals("A10001")) {
                moduleBean.showConcurrentTip(data, false);
            } else {
                moduleBean.notifyCallback(10000, data);
            }
        } else if (msgType == 47) {
            MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper bigCore = playerProxy.coreWrapper;
                if (bigCore != null) {
                    AtomicInteger activeCalls = bigCore.activeCallCount;
                    // a negative count means the core is gone
                    try {
                        // Type 47 calls the inner core's onExtCallback only while the counter was
                        // non-negative; the decrement in finally restores the count even when the
                        // call throws.
                        if (activeCalls.getAndIncrement() >= 0) {
                            bigCore.core.onExtCallback();
                        }
                    } finally {
                        activeCalls.getAndDecrement();
                    }
                }
            }
        } else if (msgType != 61) {
            if (msgType == 28) {
                // Type 28 repeats the content-start steps of onMovieStart without its events and
                // views: video type 3, player event 7, a watermark update and a fresh progress
                // refresh.
                moduleBean.stateManager.updateVideoType(3);
                PlayerEventDispatcher.dispatchPlayerEvent(moduleBean.playerEventListeners, 7, null);
                MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
                if (playerProxy != null) {
                    playerProxy.updateWaterMark(true);
                }
                if (moduleBean.progressRefresher == null) {
                    moduleBean.progressRefresher = new ProgressRefresher(moduleBean, moduleBean.getTaskScheduler(),
                            moduleBean.logTag);
                }
                ProgressRefresher refresher = moduleBean.progressRefresher;
                refresher.stopRefresh();
                refresher.scheduleRefresh(0L);
            } else if (msgType == 20
                    || msgType == 23
                    || msgType == 25
                    || msgType == 29
                    || msgType == 30
                    || msgType == 41
                    || msgType == 57) {
                // These seven types refresh rendering and bit rate: rendering is suspended, the
                // core is told it is in the foreground, and the current rate from
                // getOrFetchBitRateInfo(true) is passed to the VV decorator's onBitRateChange.
                MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
                if (playerProxy != null) {
                    PlayerCoreWrapper bigCore = playerProxy.coreWrapper;
                    if (bigCore != null) {

                        bigCore.suspendRendering();
                        playerProxy.coreWrapper.onForeground();
                        BitRateInfo bitRateInfo = playerProxy.getOrFetchBitRateInfo(true);
                        if (bitRateInfo != null) {
                            PlayerRate oriRate = bitRateInfo.getCurrentBitRate();
                            VVDecorator vvDecorator = playerProxy.vvDecorator;
                            if (vvDecorator != null) {
                                vvDecorator.onBitRateChange(oriRate);
                            }
                        }
                    }
                }
            }
        }
        moduleBean.notifyCallback(msgType, data);
    }

    @Override
    public final void onRateChange(boolean isChanged, PlayerRate oriRate, PlayerRate destRate) {
        if (released) {
            return;
        }
        QYMediaPlayer moduleBean = this.core;
        if (moduleBean == null) {
            return;
        }
        PlayerLog.logDebug("PLAY_SDK", logPrefix, ", onRateChange; isChanged=", isChanged, ", from = ", oriRate, ", to = ", destRate);
        // With no bit rate info nothing is sent: neither the proxy nor message 15 hears of the
        // change.
        if (moduleBean.getBitRateInfo() != null) {
            PlayerRate local_oriRate = PlayerRateUtils.findRate(moduleBean.getBitRateInfo().getAllBitRates(),
                    oriRate.getRate(),oriRate.getBitrateLevel(),
                    oriRate.getHdrType(),oriRate.getFrameRate());
            PlayerRate local_destRate = PlayerRateUtils.findRate(moduleBean.getBitRateInfo().getAllBitRates(),
                    destRate.getRate(),destRate.getBitrateLevel(),destRate.getHdrType(),destRate.getFrameRate());
            MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
            if (playerProxy != null) {
                // The proxy gets the destination rate before listeners get message 15 with the
                // flag and both rates.
                playerProxy.onRateSelected(local_destRate != null ? local_destRate : destRate, isChanged);
            }
            moduleBean.messageHandler.obtainMessage(15, new PlayerMessageHandler.PairMessage<>(isChanged, local_oriRate != null ? local_oriRate : oriRate, local_destRate != null ? local_destRate : destRate)).sendToTarget();
        }
    }

    @Override
    public final void onAudioTrackChange(boolean success, MctoPlayerAudioTrackLanguage lOriLang, MctoPlayerAudioTrackLanguage lDestLang) {
        if (released) {
            return;
        }
        QYMediaPlayer moduleBean = this.core;
        if (moduleBean == null) {
            return;
        }
        AudioTrack oriLang;
        AudioTrack destLang;
        if (lOriLang == null) {
            // A missing language becomes a placeholder track built from 0, 0 and 2, so the rest of
            // the method never handles a null track.
            oriLang = new AudioTrack(0, 0, 2);
        } else {
            oriLang = new AudioTrack(lOriLang.lang, lOriLang.type, lOriLang.channel_type, lOriLang.extend_info);
        }
        if (lDestLang == null) {
            destLang = new AudioTrack(0, 0, 2);
        } else {
            destLang = new AudioTrack(lDestLang.lang, lDestLang.type, lDestLang.channel_type, lDestLang.extend_info);
        }

        AudioTrackInfo audioTrackInfo = moduleBean.stateManager.getNullableAudioTrackInfo(moduleBean.mediaPlayerProxy);
        if (!(audioTrackInfo == null || audioTrackInfo.getAllAudioTracks() == null)) {
            List<AudioTrack> audioLangs = audioTrackInfo.getAllAudioTracks();
            // Each known track whose language code equals the origin's copies its non-empty server
            // description onto the origin; otherwise, one equal to the destination's copies onto
            // the destination. Empty descriptions leave the tracks unchanged.
            for (int i = 0; i < audioLangs.size(); i++) {
                AudioTrack lang = audioLangs.get(i);
                if (oriLang.getLanguage() == lang.getLanguage()) {
                    String serverAudioLangDes = lang.getLanguageDesFromServer();
                    if (!TextUtils.isEmpty(serverAudioLangDes)) {
                        oriLang.setLanguageDesFromServer(serverAudioLangDes);
                    }
                } else if (destLang.getLanguage() == lang.getLanguage()) {
                    String serverAudioLangDes = lang.getLanguageDesFromServer();
                    if (!TextUtils.isEmpty(serverAudioLangDes)) {
                        destLang.setLanguageDesFromServer(serverAudioLangDes);
                    }
                }
            }
        }
        PlayerLog.logDebug("PLAY_SDK", logPrefix + ", onAudioTrackChange; changeFinish=", success, ", from=" + oriLang + ", to=" + destLang);
        // The message is posted whether or not the switch succeeded; the success flag travels with
        // it.
        PlayerMessageHandler.PairMessage pairMessage = new PlayerMessageHandler.PairMessage<>(success, oriLang, destLang);
        moduleBean.messageHandler.obtainMessage(18, pairMessage).sendToTarget();
        MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
        if (playerProxy != null) {
            // The play data is updated only on success, so a failed switch leaves the stored
            // language as it was.
            if (success) {
                PlayData playData = playerProxy.playData;
                if (playData != null) {
                    playData.updateAudioLang(destLang.getLanguage());
                }
            }
            VVDecorator vvDecorator = playerProxy.vvDecorator;
            if (vvDecorator != null && success) {
                SwitchTracker switchTracker = vvDecorator.switchTracker;
                ActionRecorder actionRecorder = vvDecorator.actionRecorder;
                if (actionRecorder != null) {
                    actionRecorder.record("audioTrackChange");
                }
                // type 1 is a Dolby audio track
                if (destLang.getType() == 1) {
                    // Type 1 sets VV field 59 and both duby entries and switches flag 6 on; any
                    // other type switches flag 6 off.
                    vvDecorator.updateVVData(59, "1");
                    vvDecorator.statistics.updateVV2Data("duby", "1");
                    vvDecorator.putExtraInfo("duby", "1");
                    switchTracker.markOn(6, "openDolbyAudio");
                } else {
                    switchTracker.markOff(6, "closeDolbyAudio");
                }
                // Flag 9 follows AudioTrackUtils.isPlayIQHimeroAudio for the destination track on
                // every successful switch.
                if (AudioTrackUtils.isPlayIQHimeroAudio(destLang)) {
                    switchTracker.markOn(9, "openEarPhoneAudio");
                } else {
                    switchTracker.markOff(9, "closeEarPhoneAudio");
                }
                StatisticsController statistics = vvDecorator.statistics;
                if (statistics != null) {
                    // The language code is stored as the audio extra only when the statistics
                    // object exists.
                    statistics.onAudioTrackChange(destLang);
                    vvDecorator.putExtraInfo("audio", "" + destLang.getLanguage());
                }
            }
        }
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        if (released) {
            return;
        }
        QYMediaPlayer moduleBean = this.core;
        if (moduleBean == null) {
            return;
        }
        PlayerEvent2 surfaceChange = new PlayerEvent2("SDK_on_surface_changed");
        surfaceChange.putExtra("width", "" + width);
        surfaceChange.putExtra("height", "" + height);
        ((PlayerEventRecorder2) moduleBean.eventRecorder).addEvent(surfaceChange);
        moduleBean.messageHandler.obtainMessage(43, new Pair<>(width, height)).sendToTarget();
        PlayerConfigManager configProxy = moduleBean.configManager;
        // Builds a copy of the current control config and passes it to updateControlConfig; config
        // is expected to be non-null here, since getControlConfig is called on it directly.
        QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(((PlayerConfigManager) configProxy).config.getControlConfig()).build();
        ((PlayerConfigManager) configProxy).updateControlConfig(controlConfig);
        IQYAd cupidAdCore = moduleBean.qyAd;
        // The ad core hears only non-zero sizes; zero in either dimension skips it.
        if (!(cupidAdCore == null || width == 0 || height == 0)) {
            cupidAdCore.onSurfaceChanged(width, height);
        }
        MediaPlayerProxy playerProxy = moduleBean.mediaPlayerProxy;
        if (playerProxy != null) {
            SubtitleController subtitleController = playerProxy.subtitleController;
            if (subtitleController != null) {
                subtitleController.ensureOverlay();
                SubtitleOverlay overlay = subtitleController.overlay;
                PlayerLog.logDebug("SubTitleView", "onSurfaceChanged width = ", width, " height = ", height);
                // The sizes are stored on the overlay before its layout update is posted to the
                // main thread through the overlay's own task queue; without that queue the sizes
                // are stored but no update is posted.
                overlay.surfaceHeight = height;
                overlay.surfaceWidth = width;
                HandlerTaskQueue overlayQueue = overlay.taskQueue;
                if (overlayQueue != null) {
                    overlayQueue.postMain(new SubtitleLayoutSizeUpdater(overlay));
                }
            }
            WaterMarkManager waterMarkManager = playerProxy.waterMarkManager;
            // Watermarks need both dimensions above 1, a stricter bar than the ad core's non-zero
            // check, so a 1x1 surface reaches the ad core but not the watermarks.
            if (waterMarkManager != null && width > 1 && height > 1) {
                waterMarkManager.onSurfaceChanged(width, height);
            }
            RecordWaterMark recordWaterMark = playerProxy.recordWaterMark;
            if (recordWaterMark != null && width > 1 && height > 1) {
                recordWaterMark.showWidth = width;
                recordWaterMark.showHeight = height;
            }
        }

        // Event 5 carries the size to player event listeners even when it was too small for the
        // checks above.
        PlayerEventDispatcher.dispatchPlayerEvent(moduleBean.playerEventListeners, 5, new Pair<>(width, height));
    }

}
