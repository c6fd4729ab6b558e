/*
 * Decides when to start preloading the next video while the current one plays. It listens to
 * business events (movie start, seek complete) and play states (playing, paused, stopped, preload
 * success) and either reruns checkPreloadCondition or cancels the pending preload through
 * PreloadManager. checkPreloadCondition works out the time left in the video and either schedules
 * the session task for the moment the configured preload window opens or starts the preloader at
 * once. Cancelling removes the scheduled task and marks the preloader cancelled.
 */
package app.preload;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;

import com.velreren.baselib.utils.StringUtils;

import player.log.PlayerLog;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.context.QyContext;
import app.player.BaseBusinessEventObserver;
import app.player.BasePlayStateObserver;
import app.player.HandlerTaskQueue;
import app.player.PlayBusinessObservable;
import app.player.PlayerMovieSetter;
import app.player.QYMediaPlayer;
import app.player.TaskScheduler;

import interceptor.BigcoreVPlayInterceptor;

public final class PreloadController {

    public PlayBusinessObservable playerSource;

    public QYMediaPlayer.PlayStateObservableImpl stateObservable;

    public final PreloadManager preloadManager;

    public PlayerMovieSetter playerHolder;

    /**
     * When true, the trailer time is used as the end point in place of the full duration.
     */
    public boolean autoSkipTrailer = QYPlayerControlConfig.getDefault().isAutoSkipTrailer();

    public BaseBusinessEventObserver movieListener = new BaseBusinessEventObserver() {
        @Override
        public final void onMovieStart() {
            super.onMovieStart();
            PreloadController.this.checkPreloadCondition();
        }

        @Override
        public final boolean isSeekAllowed(int seektype) {
            // Only seek types 1 and 2 are allowed.
            return seektype == 1 || seektype == 2;
        }

        @Override
        public final void onSeekComplete() {
            super.onSeekComplete();
            PreloadController.this.checkPreloadCondition();
        }

        @Override
        public final String getObserverName() {
            return "PreloadController";
        }
    };

    public BasePlayStateObserver stateListener = new BasePlayStateObserver() {

        @Override
        public final boolean shouldHandleState(BaseState state) {
            // Only these four states reach the callbacks below.
            return state.isOnPlaying() || state.isOnPaused() || state.isOnStopped() || state.isOnPreloadSuccess();
        }

        @Override public final String getObserverName() {
            return "STATE_OBSERVER_PRELOAD";
        }

        @Override
        public final void onPlaying(Playing playing) {
            super.onPlaying(playing);
            PreloadController.this.checkPreloadCondition();
        }

        @Override
        public final void onPaused(Pause pause) {
            super.onPaused(pause);
            PreloadManager preloadManager = PreloadController.this.preloadManager;
            // Pausing drops the scheduled preload; the next onPlaying reschedules it from the
            // current position.
            preloadManager.cancel();
        }

        @Override
        public final void onStopped(Stopped stopped) {
            super.onStopped(stopped);
            PreloadManager preloadManager = PreloadController.this.preloadManager;
            preloadManager.cancel();
        }

        /**
         * 预下一个成功，清除预下一个数据
         */
        @Override public final void onPreloadSuccess() {
            super.onPreloadSuccess();
            PlayerLog.logRemote("PLAY_SDK", "PreloadController", " onPreloadSuccess clearPreloadData ");
            // Cancelling first stops a queued task from starting again. Clearing preloadPlayerInfo
            // then lets the repeat check in BigCorePreloader.startPreload accept the same tvId
            // later.
            PreloadController.this.preloadManager.cancel();
            PreloadManager manager = PreloadController.this.preloadManager;
            BasePreloader preloader = manager.preloader;
            if (preloader != null) {
                preloader.preloadPlayerInfo = null;
                preloader.preloadId = null;
            }
        }
    };

    public PreloadController(int type, @NonNull PlayerMovieSetter playerHolder,
                             @NonNull QYMediaPlayer.PlayBusinessObservableImpl playerSource,
                             @NonNull QYMediaPlayer.PlayStateObservableImpl stateObservable,
                             IPassportAdapter passportAdapter,
                             BigcoreVPlayInterceptor playerListener,
                             BigcoreVPlayInterceptor nextVideoPlayerListener, String statsKey) {
        this.playerHolder = playerHolder;
        // The task queue is taken from the core's scheduler on first use and kept on the holder;
        // it must exist before PreloadManager is built, because the session schedules its task on
        // it.
        if (playerHolder.stateHolder == null) {
            playerHolder.stateHolder = playerHolder.core.getTaskScheduler();
        }
        HandlerTaskQueue taskQueue = playerHolder.stateHolder;
        preloadManager = new PreloadManager(type, playerHolder, taskQueue, passportAdapter, playerListener, nextVideoPlayerListener, statsKey);
        this.playerSource = playerSource;
        // Registered in the constructor, so events start arriving as soon as the controller
        // exists.
        playerSource.registerBusinessEventListener(movieListener);
        this.stateObservable = stateObservable;
        stateObservable.registerStateObserver(stateListener);
    }

    public final void checkPreloadCondition() {
        PlayerMovieSetter playerMovieSetter = playerHolder;
        // Players configured with a hang-up callback never preload.
        if (playerMovieSetter != null
                && playerMovieSetter.core.getPlayerConfig() != null
                && playerHolder.core.getPlayerConfig().getControlConfig().isHangUpCallback()) {
            return;
        }
        long currentPosition = 0L;
        if(playerHolder!=null){
            currentPosition = playerHolder.core.getCurrentPosition();
        }

        long duration = 0L;
        if(playerHolder!=null){
            QYMediaPlayer core = playerHolder.core;
            if (autoSkipTrailer) {
                // With trailer skipping, the trailer time is the end point, falling back to the
                // full duration when it is zero or negative.
                duration = PlayerInfoUtils.getTrialerTime(core.stateManager.getVideoInfo(core.mediaPlayerProxy), core.getPlayerInfo());
                if (duration <= 0L) {
                    duration = core.getDuration();
                }
            } else {
                duration = core.getDuration();
            }
        }
        // In auto-rate mode, the core's current bit rate is saved as rate type 1 each time the
        // condition is checked.
        if (playerHolder.core.mediaPlayerProxy!=null && playerHolder.core.mediaPlayerProxy.isAutoRateSupported()) {
            if (PlayerSPUtility.getAutoRateMode()){
                BitRateInfo info = null;
                if(playerHolder.core.mediaPlayerProxy!=null){
                    info = playerHolder.core.mediaPlayerProxy.getOrFetchBitRateInfo(true);
                }
                if (info != null) {
                    PlayerRate rate = info.getCurrentBitRate();
                    QYPlayerRateUtils.saveCurrentRateType(QyContext.getAppContext(), 1, rate);
                }
            }
        }
        PreloadManager preloadManager = this.preloadManager;
        PreloadSession session = preloadManager.session;
        // A zero or unknown duration does nothing at all: no cancel and no schedule.
        if (duration > 0) {
            PlayerLog.logRemote("PLAY_SDK_PRELOAD", "{PreLoadManager}", ", check preload condition; currentPosition = ", StringUtils.formatLong(currentPosition), ", duration = ", StringUtils.formatLong(duration));

            PreLoadConfig config = preloadManager.preLoadConfig;
            if (config != null && config.isNeedPreLoad()) {
                long remaining = duration - currentPosition;
             // With 3000 or less left, nothing is scheduled or started.
             if (remaining > 3000) {
                    // getTime2Preload is multiplied by 1000 to match the position and duration
                    // units.
                    long preloadTime = ((long) config.getTime2Preload()) * 1000;
                    TaskScheduler scheduler;
                    // Example: duration 600000, position 100000, time2Preload 120 gives remaining
                    // 500000 and preloadTime 120000, so the task runs after 380000; cancelling
                    // first removes any earlier copy of the task.
                    if (remaining >= preloadTime) {
                        preloadManager.cancel();

                        scheduler = session.scheduler;
                        PreloadSessionTask task = session.task;
                        scheduler.postWorkDelayed(task, remaining - preloadTime);
                    } else {
                        // Already inside the preload window: any queued task is dropped and the
                        // preloader runs now on this thread, after its cancelled flag is reset.
                        session.cancel();
                        BasePreloader preloader = session.preloader;
                        if (preloader != null) {
                            preloader.cancelled = false;
                            preloader.startPreload();
                        }
                    }
                }
            } else {
                // Without a config, or with preload turned off, any pending preload is cancelled.
                preloadManager.cancel();
            }
        }
    }
}
