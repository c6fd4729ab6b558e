/*
 * Wraps one player core behind the controller interfaces, and owns the render surface and
 * watermark views placed in the host container. Many calls go straight to the core under a counter
 * guard: each call increments activeCallCount, calls the core only if the old value was not
 * negative, then decrements. Once dispose pushes that counter far negative, every guarded call
 * becomes a no-op. Core initialization, big-core path setup and release run as tasks on a
 * dedicated message thread, while view work runs on the Android main thread through uiHandler. The
 * surface callbacks installed by createSurfaceAndWaterMark pass surface changes to the core and to
 * the owning media player's event recorder, statistics, watermark and message handler.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

import player.PendingSeek;
import app.player.PlayerCoreCallbackImpl;
import app.player.MediaPlayerProxy;
import app.player.PlayerMessageHandler;
import app.player.PlayerProxyInvoker;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;

import app.perf.PerfTimer;
import player.NumberRatio;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.teldetix.video.watermark.WaterMarkImageView;
import org.velreren.android.coreplayer.bigcore.DLController;

import playercore.MessageHandlerThread;
import player.callback3.PlayerController;
import player.callback3.ZoomablePlayerController;

import player.stats2.PlayDurationRecord;
import player.stats2.StatisticsController;

import player.surface.PlayerSurface;
import player.surface.PlayerSurfaceView;
import player.surface.VideoTextureView;

import player.task.InitTask;
import player.task.ReleaseTask;
import player.task.SetVideoPathTask;

import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder2;

import player.log.PlayerLog;

import player.audio.PlayerConfig;
import player.audio.PlayerParams;

import watermark.RecordWaterMark;
import watermark.WaterMarkManager;

import control.MessageListenerHost;


public final class PlayerCoreWrapper implements ZoomablePlayerController, MessageListenerHost {
    public final String logTag;

    public final String playerId;
    /**
     * Dispose guard and in-flight counter, zero or above while the wrapper is live. After dispose
     * a call still increments it but reads a negative old value and skips the core. Example: after
     * dispose, one call raises it to -1073741823, reads -1073741824, skips, and decrements it
     * back.
     */
    public final AtomicInteger activeCallCount;

    public ViewGroup container;

    public final TaskScheduler uiHandler;
    /**
     * Dedicated thread that runs InitTask, SetVideoPathTask and ReleaseTask; release stops it by
     * setting its terminated flag and signalling its wait condition.
     */
    public final MessageHandlerThread messageQueue;
    /**
     * Null until createCore runs; guarded methods such as pause and start dereference it directly,
     * so createCore must come before them.
     */
    public PlayerCoreAdapter core;
    public final PlayerCoreCallbackImpl playerContext;
    public QYPlayerControlConfig config;

    public Context context;

    public View surfaceView;
    public View watermarkView;
    public int videoWidth;
    public int videoHeight;
    public NumberRatio videoRatio;
    public int surfaceWidth;
    public int surfaceHeight;
    public ViewGroup parentContainer;
    public boolean videoSizeKnown;
    public PlayerSurface.SurfaceCallback surfaceCallback;
    /**
     * When set, the next newly built surface view is reset once before it is configured, and the
     * flag is then cleared.
     */
    public boolean surfaceRecreatePending;

    /**
     * Resize task queued on the main thread; release and releaseSurface cancel it through
     * uiHandler.
     */
    public SurfaceSizeTask pendingResizeTask;

    /**
     * The video size (width, height, mode = the video type) and the render view's size
     * (viewWidth, viewHeight) it was last filled with, so an unchanged report skips the resize.
     */
    public static final class SurfaceSizeTask implements Runnable {
        public View view;
        public int viewWidth;
        public int width;
        public int height;
        public int mode;
        public int viewHeight;

        /**
         * Lays the surface out for the stored video size; does nothing until a view has been
         * assigned.
         */
        @Override
        public void run() {
            if (view != null) {
                ((PlayerSurface) view).onVideoSizeChanged(width, height);
            }
        }
    }

    /**
     * controlConfig may be null, which leaves the default config in place. The log tag embeds the
     * id, e.g. id "7" gives "{Id:7} {PlayerCoreWrapper}". No core is created here; createCore must
     * be called separately.
     */
    public PlayerCoreWrapper(@NonNull Context context, @NonNull PlayerCoreCallbackImpl callback,
                             @NonNull ViewGroup container, QYPlayerControlConfig controlConfig, String playerId) {
        messageQueue = new MessageHandlerThread();
        activeCallCount = new AtomicInteger(0);
        watermarkView = null;
        config = QYPlayerControlConfig.getDefault();
        this.playerId = playerId;
        logTag = "{Id:" + playerId + "} " + "{" + "PlayerCoreWrapper" + "}";
        if (controlConfig != null) {
            config = controlConfig;
        }
        PlayerCoreCallbackImpl playerCallbackProxy = callback;
        // Fill the callback's scheduler from its media player when it is unset, so the wrapper and
        // the callback post main-thread work through the same scheduler.
        if(playerCallbackProxy.taskQueue == null) {
            playerCallbackProxy.taskQueue = playerCallbackProxy.core.getTaskScheduler();
        }
        this.uiHandler = playerCallbackProxy.taskQueue;
        playerContext = callback;
        bindContainer(context, container);
    }

    @Override
    public void Zoom(int width, String s) {
        if (core != null) {
            ((ZoomablePlayerController) core).Zoom(width, s);
        }
    }

    /**
     * Only null-checked and not gated by activeCallCount, so resume, reset, refresh and sleep
     * still reach an existing core after dispose.
     */
    @Override
    public void resume() {
        PlayerController controller = core;
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * The finally block keeps the increment and decrement balanced even when the core throws, so a
     * failing call never leaves the counter raised.
     */
    @Override
    public void pause() {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.pause();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    /** Resumes the core's loading (the core's onComplete: ResumeLoad) while the guard is open. */
    public void resumeLoading() {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.onComplete();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    @Override
    public void stop() {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.stop();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    @Override
    public void reset() {
        ZoomablePlayerController controller = core;
        if (controller != null) {
            controller.reset();
        }
    }

    @Override
    public void refresh() {
        ZoomablePlayerController controller = core;
        if (controller != null) {
            controller.refresh();
        }
    }

    /**
     * Returns 0 instead of a position once disposed, because the guard skips the core.
     */
    @Override
    public long getCurrentPosition() {
        long position = 0L;
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                position = core.getCurrentPosition();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
        return position;
    }

    @Override
    public long getDuration() {
        long duration = 0L;
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                duration = core.getDuration();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
        return duration;
    }

    /**
     * -1 means no core has been created yet; this path does not look at the dispose guard.
     */
    @Override
    public int getStatus() {
        if (core != null) {
            return ((ZoomablePlayerController) core).getStatus();
        } else {
            return -1;
        }
    }

    @Override
    public int getBufferLength() {
        int len = 0;
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                len = core.getBufferLength();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
        return len;
    }

    /**
     * The big core takes its path on the message thread, the same thread that runs the InitTask
     * posted by prepare. The system core takes the params directly under the guard. Either way the
     * surface is then built or reattached through initSurface.
     */
    @Override
    public void setMovieParams(PlayerParams params) {
        PlayerLog.logDebug("PLAY_SDK_CORE", logTag, "add message SetVideoPath");
        if (core instanceof BigCorePlayerCore) {
            SetVideoPathTask task = new SetVideoPathTask(core, params);
            messageQueue.post(task);
        } else {
            try {
                if (activeCallCount.getAndIncrement() >= 0) {
                    core.setMovieParams(params);
                }
            } finally {
                activeCallCount.getAndDecrement();
            }
        }

        initSurface(context);
    }

    @Override
    public void setSpeed(int multi) {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.setSpeed(multi);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }


    public void setMuteType(int muteType) {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.setMute(muteType);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    public void setVolume(int leftVolume, int rightVolume) {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.setVolume(leftVolume, rightVolume);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    @Override
    public void setViewSize(int screenWidth, int screenHeight) {
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.setViewSize(screenWidth, screenHeight);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    @Override
    public void seekTo(long usec) {

        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                core.seekTo(usec);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }

    }

    @Override
    public void sleep() {
        PlayerController controller = core;
        if (controller != null) {
            controller.sleep();
        }
    }

    /**
     * Null or equal configs are ignored. A new config replaces the field and is pushed to the core
     * and to the surface view when they exist. Later surface creation reads it for surface type
     * and layout.
     */
    @Override
    public void applyControlConfig(QYPlayerControlConfig cfg) {
        if (cfg != null && !cfg.equals(config)) {
            config = cfg;
            if (core != null) {
                core.setPlayerControlConfig(config);
            }
            if (surfaceView != null) {
                ((PlayerSurface) surfaceView).setControlConfig(config);
            }
        }
    }

    /** The counterpart of sleep(): the core's reset2() reattaches the window and wakes the native player. */
    public void wakeUp() {
        if (core != null) {
            core.reset2();
        }
    }

    public void onForeground() {
        if (core != null) {
            core.resetState();
        }
    }

    /**
     * The current core reference is handed to the task, so createCore must already have run; the
     * work itself happens later on the message thread.
     */
    @Override
    public void prepare(PlayerConfig playerConfig, MctoPlayerUserInfo userInfo) {
        InitTask task = new InitTask(core, playerConfig, userInfo);
        messageQueue.post(task);
    }

    /**
     * Tears down in three steps: main-thread removal of the surface and watermark views, the
     * core's ReleaseTask on the message thread, then stopping that thread.
     */
    @Override
    public void release() {
        // Drop any queued resize before the views are removed.
        if (pendingResizeTask != null) {
            uiHandler.cancelMain(pendingResizeTask);
        }
        uiHandler.postMain(new Runnable() {
            @Override
            public void run() {
                if (surfaceView != null) {
                    container.removeView(((PlayerSurface)surfaceView).getView());
                    ((PlayerSurface) surfaceView).release();
                }

                if (watermarkView != null) {
                    if (watermarkView.getParent() != null) {
                        ((ViewGroup) watermarkView.getParent()).removeView(watermarkView);
                    }
                }
            }
        });
        ReleaseTask task = new ReleaseTask(core, this);
        messageQueue.post(task);
        PlayerLog.logDebug("PLAY_SDK_CORE", "MessagesHandlerThread", " >> terminate the MessageHanderThread");
        // The ReentrantLock is held around the signal because Condition.signal requires the caller
        // to own its lock.
        messageQueue.terminated.set(true);
        // wake the message thread so it sees the termination flag
        MessageHandlerThread.WaitLock waitLock = messageQueue.waitLock;
        ((ReentrantLock) waitLock.lock).lock();
        ((Condition) waitLock.condition).signal();
        ((ReentrantLock) waitLock.lock).unlock();
    }

    /**
     * Pushes the counter far below zero, so every guarded method and guarded surface callback
     * stops reaching the core. Calls already past their check still finish. Unguarded methods and
     * release are unaffected.
     */
    public void dispose() {
        activeCallCount.set(-1073741824);
        PlayerLog.logWarn("PLAY_SDK_CORE", logTag, " dispose the playcore.");
    }

    public QYVideoInfo getVideoInfo() {
        QYVideoInfo info = null;
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                info = core.getVideoInfo();
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
        return info;
    }

    /**
     * Returns the empty default instead of a core value once disposed.
     */
    public String getCoreParam(int id, String val) {
        String paramVal = "";
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                paramVal = core.getConfigValue(id, val);
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
        return paramVal;
    }


    /**
     * Must run on the main thread, which initSurface arranges. A new surface view is built only
     * when none exists or its type differs from the configured surface type. Otherwise the
     * existing view and listener are kept, and only the attachment and sizing below run.
     */
    public void createSurfaceAndWaterMark(Context context) {
        String logMsg =
                "; createSurfaceViewAndWaterMark:" + this.config.getSurfaceType();
        PlayerLog.logDebug("PLAY_SDK_CORE", logTag, logMsg);
        if (playerContext != null) {
            ((PlayerEventRecorder2) playerContext.core.eventRecorder).markBegin("surfaceCreate");
        }
        if (surfaceView == null || ((PlayerSurface) surfaceView).getType() != config.getSurfaceType()) {
            // A view of the wrong type is detached before being replaced. The watermark view is
            // inflated only on the first creation, when no surface existed yet.
            if (surfaceView != null) {
                container.removeView(((PlayerSurface) surfaceView).getView());
            } else {
                if (watermarkView == null) {
                    // 创建一个视图用户显示水印
                    watermarkView = LayoutInflater.from(context).inflate(
                            R.layout.qiyi_sdk_player_watermark_ly, container, false);
                }
            }

            PerfTimer.markTime("diy_new_surface");
            // Surface type 1 builds a PlayerSurfaceView with the fixed-size settings. Any other
            // value builds a VideoTextureView, which also takes the same-texture flag and gets
            // setFullScreen fed from the need-release-surface setting.
            if (config.getSurfaceType() == 1) {
                surfaceView = new PlayerSurfaceView(context, config.getVideoScaleType(), playerId,
                        config.isNoNeedSetVideoSize(), config.getInitFixedSize());
            } else {
                VideoTextureView textureView = new VideoTextureView(context, config.getVideoScaleType(), playerId);
                surfaceView = textureView;
                textureView.surfaceListener.useSameSurfaceTexture = config.isUseSameSurfaceTexture();
                ((PlayerSurface) surfaceView).setFullScreen(config.isNeedReleaseSurface4TextureView());
            }

            if (surfaceRecreatePending) {
                ((PlayerSurface) surfaceView).reset();
                surfaceRecreatePending = false;
            }
            ((PlayerSurface) surfaceView).setControlConfig(config);
            ((PlayerSurface) surfaceView).setZOrderTop(config.getSurfaceZOrderOnTop());
            ((PlayerSurface) surfaceView).setZOrderMediaOverlay(config.isZOrderMediaOverlay());
            ((PlayerSurface) surfaceView).setVideoInfo(playerContext);
            // The listener is stored in surfaceCallback and registered only on a newly built view,
            // so a fresh listener is installed only when the view is recreated.
            PlayerSurface.SurfaceCallback listener = surfaceCallback = new PlayerSurface.SurfaceCallback() {
                @Override
                public void onSurfaceDestroyed() {
                    PlayerLog.logDebug("PLAY_SDK_CORE", logTag, "; onSurfaceDestroyed:");

                    // Releasing the core's surface is guarded, but the event, the backstage-play
                    // record and message 44 below still go out while the player callback is not
                    // marked released.
                    try {
                        if (activeCallCount.getAndIncrement() >= 0) {
                            if (core != null) {
                                core.releaseSurface();
                            }
                        }
                    } finally {
                        activeCallCount.getAndDecrement();
                    }
                    if (playerContext != null && !playerContext.released) {
                        QYMediaPlayer mediaPlayer = playerContext.core;
                        if (mediaPlayer != null) {
                            ((PlayerEventRecorder2) mediaPlayer.eventRecorder).addEvent(
                                    new PlayerEvent2("SDK_on_surface_destroy"));
                            MediaPlayerProxy coreManager = mediaPlayer.mediaPlayerProxy;
                            if (coreManager != null) {
                                StatisticsController statisticsController = coreManager.statisticsController;
                                if (statisticsController != null) {
                                    PlayDurationRecord durationRecord = statisticsController.durationRecord;
                                    if (durationRecord != null) {
                                        durationRecord.recordBackstagePlay("surfaceDestroy");
                                    }
                                }
                            }
                            mediaPlayer.messageHandler.obtainMessage(44).sendToTarget();
                        }
                    }
                }

                @Override
                public void onSurfaceChanged(@NonNull PlayerSurface.SurfaceProvider surfaceProvider, int w1, int width, int h) {
                    PlayerLog.logDebug("PLAY_SDK_CORE", logTag, "; onSurfaceChanged: width=", width, " height=", h);
                    // The provider's current Surface and all three sizes go to the core under the
                    // guard; only the texture-view path also reports the new size to the player
                    // callback.
                    Surface holder = surfaceProvider.getSurface();
                    try {
                        if (activeCallCount.getAndIncrement() >= 0) {
                            if (core != null) {
                                core.setSurface(holder, w1, width, h);
                            }
                        }
                    } finally {
                        activeCallCount.getAndDecrement();
                    }

                    if ((surfaceView instanceof VideoTextureView) && playerContext != null) {
                        playerContext.onSurfaceChanged(width, h);
                    }
                }

                @Override
                public void onSurfaceCreated(@NonNull PlayerSurface.SurfaceProvider surfaceProvider, int w, int w1) {
                    PlayerLog.logDebug("PLAY_SDK_CORE", logTag, "; onSurfaceCreated:");
                    // Unlike the other two callbacks, this updateSurface call is not gated by the
                    // dispose guard.
                    Surface hodler = surfaceProvider.getSurface();
                    if (core != null) {
                        core.updateSurface(hodler, w, w1);
                    }

                    if (playerContext != null && !playerContext.released) {
                        QYMediaPlayer mediaPlayer = playerContext.core;
                        if (mediaPlayer != null) {
                            ((PlayerEventRecorder2) mediaPlayer.eventRecorder).addEvent(
                                    new PlayerEvent2("SDK_on_surface_created"));
                            MediaPlayerProxy coreManager = mediaPlayer.mediaPlayerProxy;
                            if (coreManager != null) {
                                PendingSeek pendingSeek = coreManager.pendingSeek;
                                WaterMarkManager waterMarkManager = coreManager.waterMarkManager;
                                // The portrait watermark view is looked up in the parentContainer
                                // of the wrapper that the watermark manager's model points to. It
                                // is then given that model, the orientation and the top-margin
                                // settings from the model's config.
                                if (waterMarkManager != null && (coreManager.mControlConfig.isShowWaterMark()
                                        || coreManager.mControlConfig.isNeedInitShowWaterMark())) {
                                    PlayerProxyInvoker videoModel = waterMarkManager.playerModel;
                                    MediaPlayerProxy modelCoreManager = videoModel.core.mediaPlayerProxy;
                                    PlayerCoreWrapper wrapper;
                                    View waterMarkParent;
                                    if (modelCoreManager != null && (wrapper = modelCoreManager.coreWrapper) != null) {
                                        waterMarkParent = wrapper.parentContainer;
                                    } else {
                                        waterMarkParent = null;
                                    }
                                    WaterMarkImageView waterMarkImageView = (WaterMarkImageView)
                                            waterMarkParent.findViewById(R.id.play_watermark_portrait);
                                    waterMarkManager.portraitView = waterMarkImageView;
                                    if (waterMarkImageView != null) {
                                        waterMarkImageView.setVideoModel(videoModel);
                                        waterMarkManager.portraitView.setIsLandscape(waterMarkManager.isFullScreen);
                                        QYPlayerControlConfig modelConfig = videoModel.getControlConfig2();
                                        waterMarkManager.portraitView.setTopMarginPercentage(modelConfig.getTopMarginPercentage());
                                        waterMarkManager.portraitView.setMinWaterMarkTopMarginDp(modelConfig.getMinWaterMarkTopMarginDp());
                                    }
                                    // Sizes of 0 or 1 count as not yet laid out, so the watermark
                                    // keeps its last size. For example, 1080x607 passes and 1x1
                                    // does not; the record watermark uses the same test.
                                    if (w > 1 && w1 > 1) {
                                        waterMarkManager.onSurfaceChanged(w, w1);
                                    }
                                }
                                RecordWaterMark recordWaterMark = coreManager.recordWaterMark;
                                if (recordWaterMark != null && w > 1 && w1 > 1) {
                                    recordWaterMark.showWidth = w;
                                    recordWaterMark.showHeight = w1;
                                }
                                // A stored seek is replayed only for the non-system core, then
                                // cleared so that a later surface creation does not repeat it.
                                if (!DLController.getInstance().checkIsSystemCore()) {
                                    // -2 means there is no pending seek position
                                    long position = pendingSeek.position;
                                    if (position > -2L) {
                                        coreManager.seekTo(position);
                                        pendingSeek.position = -2L;
                                    }
                                }
                                StatisticsController statisticsController = coreManager.statisticsController;
                                if (statisticsController != null) {
                                    PlayDurationRecord durationRecord = statisticsController.durationRecord;
                                    if (durationRecord != null) {
                                        durationRecord.endRecord(13, "surfaceCreate");
                                    }
                                }
                            }
                            IQYAd ad = mediaPlayer.qyAd;
                            // The ad only needs nonzero sizes, a looser check than the watermark's
                            // greater-than-one test.
                            if (ad != null && w != 0 && w1 != 0) {
                                ad.onSurfaceChanged(w, w1);
                            }
                            // Messages 57 and 42 both carry the (width, height) pair; 57 is queued
                            // at the front as the note below explains, while 42 is sent normally.
                            Message message = mediaPlayer.messageHandler.obtainMessage(57, new Pair<>(w, w1));
                            PlayerMessageHandler messageHandler = mediaPlayer.messageHandler;
                            // Message 57 must be handled before other queued work. While the
                            // handler is paused it is put at the head of the pending list,
                            // otherwise at the front of the live queue.
                            if (messageHandler.paused) {
                                messageHandler.messageQueue.offerFirst(message);
                            } else {
                                messageHandler.sendMessageAtFrontOfQueue(message);
                            }
                            mediaPlayer.messageHandler.obtainMessage(42, new Pair<>(w, w1)).sendToTarget();
                        }
                    }
                }
            };
            ((PlayerSurface) surfaceView).addListener(listener);
        }

        // The view is attached only when it has no parent. Layout params are chosen in this order:
        // config's target params, an explicit width and height, a square size, params derived from
        // a known video size, else the container's defaults. Index 0 puts the surface beneath the
        // other children.
        ViewGroup surfaceContainer = (ViewGroup) surfaceView.getParent();
        ViewGroup.MarginLayoutParams targetLayoutParams = this.config.getTargetLayoutParams();
        if (surfaceContainer == null) {
            if (targetLayoutParams != null) {
                container.addView(((PlayerSurface)surfaceView).getView(), 0,
                        (ViewGroup.LayoutParams) targetLayoutParams);
            } else {
                int surWidth = this.config.getCreateSurfaceViewWidth();
                int surHeight = this.config.getCreateSurfaceViewHeight();
                if (surWidth > 0 && surHeight > 0) {
                    // addView params should set width & height
                    container.addView(((PlayerSurface)surfaceView).getView(), 0, new ViewGroup.LayoutParams(surWidth, surHeight));
                } else {
                    int size = this.config.getCreateSurfaceViewSize();

                    if (size > 0) {
                        container.addView(((PlayerSurface) surfaceView).getView(), 0, new ViewGroup.LayoutParams(size, size));
                    } else {
                        // Derived sizing needs a reported video size and ratio and is skipped for
                        // scale type 600. If the surface returns no params, the raw video size is
                        // used, e.g. a 1280x720 video gets a 1280x720 RelativeLayout box.
                        if (videoSizeKnown && videoRatio != null && videoWidth > 0 && videoHeight > 0 && config.getVideoScaleType() != 600) {
                            ((PlayerSurface) surfaceView).setVideoWHRatio(videoRatio);
                            ((PlayerSurface) surfaceView).setRenderSize(surfaceWidth, surfaceHeight);

                            RelativeLayout.LayoutParams layoutParams = ((PlayerSurface) surfaceView).createLayoutParams(videoWidth, videoHeight, config.getVideoScaleType());
                            if (layoutParams != null) {
                                container.addView(((PlayerSurface) surfaceView).getView(), 0, (ViewGroup.LayoutParams)layoutParams);
                            } else {
                                int w1 = videoWidth;
                                int h = videoHeight;
                                container.addView(((PlayerSurface) surfaceView).getView(), 0, new RelativeLayout.LayoutParams(w1, h));
                            }
                        } else {
                            container.addView(((PlayerSurface) surfaceView).getView(), 0);
                        }
                    }
                }
            }

            // The watermark goes into parentContainer at index 1, just above the surface, and
            // fills it (-1 is MATCH_PARENT). It is added only when not already attached.
            if (this.watermarkView != null && this.watermarkView.getParent() == null) {
                this.parentContainer.addView(this.watermarkView, 1, new ViewGroup.LayoutParams(-1, -1));
            }
        }

        // With a configured show size, the surface size is computed straight from it, using
        // config's aspect ratio when positive. This runs even when the view was already attached.
        if (config.getShowWidth() > 0 && config.getShowHeight() > 0) {
            float videoAspectRatio = config.getVideoAspectRatio();
            if (videoAspectRatio > 0.0F) {
                ((PlayerSurface) surfaceView).setVideoWHRatio(videoAspectRatio);
            }

            ((PlayerSurface) surfaceView).calculateSurfaceSize(config.getShowWidth(), config.getShowHeight(), 1, config.getVideoScaleType(), false, 0);
        }
    }

    /**
     * Core types 1 and 5 get the big core unless config forces the system core; any other type,
     * e.g. 3, gets the system core.
     */
    public void createCore(int coreType, Context context) {
        Boolean forceUseSystemCore = config.isForceUseSystemCore();
        String msg = " coreType:" + coreType;
        PlayerLog.logInfo("PLAY_SDK_CORE", logTag, " forceUseSystemCore:", forceUseSystemCore, msg);
        if (!config.isForceUseSystemCore() && (coreType == 1 || coreType == 5)) {
            core = new BigCorePlayerCore(context, playerContext, config, playerId);
        } else {
            core = new SystemPlayerCore(context, playerContext, playerId);
        }
    }

    /**
     * Skipped entirely after dispose. On the main thread the surface is built at once; from any
     * other thread it is posted to the front of the main queue, so setWindowLayout below may reach
     * the core before the surface exists.
     */
    public void initSurface(final Context context) {
        PerfTimer.markTime("diy_surface");
        try {
            if (activeCallCount.getAndIncrement() >= 0) {
                if (uiHandler != null) {
                    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        createSurfaceAndWaterMark(context);
                    } else {
                        uiHandler.postMainAtFront(new Runnable() {
                            @Override
                            public void run() {
                                createSurfaceAndWaterMark(context);
                            }
                        });
                    }
                }
                if (core != null) {
                    core.setWindowLayout(0, 0, 0, this.config.getVideoScaleType(),
                            false, -1);
                }
            }
        } finally {
            activeCallCount.getAndDecrement();
        }
    }

    public PlayerSurface getSurfaceView() {
        return (PlayerSurface) this.surfaceView;
    }

    public VideoWaterMarkInfo getWaterMarkInfo() {
        if (this.core != null) {
            VideoWaterMarkInfo waterMarkInfo = this.core.getWaterMarkInfo();
            return waterMarkInfo;
        } else {
            return null;
        }
    }

    public void suspendRendering() {
        if (core != null) {
            core.onPrepared();
        }
    }

    public void resumeRendering() {
        if (core != null) {
            core.onPause();
        }
    }

    /**
     * Invalidates the surface view without detaching it, then cancels and forgets the pending
     * resize so that release finds nothing stale to cancel.
     */
    public void releaseSurface() {
        if (this.surfaceView != null) {
            ((PlayerSurface) this.surfaceView).invalidate();
        }

        if (this.pendingResizeTask != null) {
            if (this.uiHandler != null) {
                this.uiHandler.cancelMain(this.pendingResizeTask);
            }

            this.pendingResizeTask = null;
        }
    }

    /**
     * container and parentContainer start as the same group; the surface is added to container and
     * the watermark to parentContainer.
     */
    public void bindContainer(Context context, @NonNull ViewGroup container) {
        this.container = container;
        this.parentContainer = container;
        this.context = context;
    }

    /**
     * Like the other guarded calls, this becomes a no-op after dispose and needs createCore to
     * have run.
     */
    @Override
    public void start() {
        try {
            if (this.activeCallCount.getAndIncrement() >= 0) {
                this.core.start();
            }
        } finally {
            this.activeCallCount.getAndDecrement();
        }

    }

}
