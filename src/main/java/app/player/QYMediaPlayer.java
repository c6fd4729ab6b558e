package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.StateManager;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.iqiyi.videoview.player.IWaterMarkController;

import java.util.concurrent.CopyOnWriteArrayList;

import config.PlayerConfigManager;
import debug.DebugLog;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import app.player.debuginfo.DebugInfoPresenter;
import app.player.debuginfo.DebugInfoStarter;
import app.preload.BasePreloader;
import app.preload.PreloadController;
import interceptor.BigcoreVPlayInterceptor;
import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.velreren.android.coreplayer.bigcore.DLController;
import player.stats2.StatisticsListener;
import video.capture.OnlineCaptureVideoTask;
import watermark.WaterMarkManager;

/**
 * The player module one QYVideoView drives: it owns the state machine, the media player proxy
 * (core wrapper, play data, ad and statistics helpers), the handler that brings the player's
 * callbacks to the main thread, and the listener lists the business events go to. Each member
 * stands under one name.
 */
public class QYMediaPlayer
{
    /** Core types: the big core, and the system (Android MediaPlayer) core. */
    public static final int CORE_TYPE_BIG_CORE = 1;
    public static final int CORE_TYPE_SYSTEM_CORE = 4;

    /** A statistics listener that also hands out its player (VVController posts the big-core pingback for it). */
    public interface PlayerCallback extends StatisticsListener
    {
        QYMediaPlayer getQYMediaPlayer();
    }

    public Context context;
    public final String logTag;
    private final String instanceId;
    /** The core this player uses; settled by {@link #resolveCoreType()}. */
    public int coreType;

    /** The anchor the player's views go into (QYVideoView's setParentAnchor replaces it). */
    public ViewGroup parentView;
    public ViewGroup adParentContainer;
    public final PlayerConfigManager configManager;
    public final PlayerEventRecorder eventRecorder;
    public IQYAd qyAd;
    /** The ad controller's host on this player (handed to qyAd.init). */
    public final AdInvokerImpl adInvoker = new AdInvokerImpl();
    public IMaskLayerDataSource maskLayerDataSource;
    /** The player's passport adapter (also handed to the proxy). */
    public final IPassportAdapter passportAdapter;
    /** The content-buy instance shared with the proxy and the message handler. */
    public ILanmeVia lanmeVia;
    /** The host's statistics listener (QYVideoView.setStatisticsListener), handed on with each play's VV statistics. */
    public StatisticsListener statisticsListener;
    /** The online clip task of this player's captureVideo calls, made on the first one and reused. */
    public OnlineCaptureVideoTask captureVideoTask;
    /** The listener that takes every callback no dedicated listener of the message handler takes. */
    private PlayerDefaultListener defaultListener;

    /** Brings the player's callbacks to the listeners on the main thread. */
    public final PlayerMessageHandler messageHandler;
    public final StateManager stateManager;
    /** Null once the player is released. */
    public MediaPlayerProxy mediaPlayerProxy;
    /** The state machine marks here that it went to CoreReleasing. */
    public final ReleaseInfo releaseInfo = new ReleaseInfo();

    /** True when the control config has the render-success event dispatched ahead of movie start. */
    public boolean priorityDispatchRender;
    /** Set once the render success was dispatched ahead under priorityDispatchRender. */
    public boolean renderSuccessDispatched;
    /** A completion the player still waits for; every completion the core reports clears it. */
    public boolean completionPending;
    /** True from start until the player stops. */
    public boolean isStarted;
    public ProgressRefresher progressRefresher;
    public TaskExecutorState taskExecutor;
    private HandlerTaskQueue taskQueue;

    /** The business events (ad state, seek, movie start, surface) go to these listeners. */
    public final CopyOnWriteArrayList<AdEventListener> playerEventListeners = new CopyOnWriteArrayList<>();
    /** The play states (prepared, playing, paused, stopped, ...) go to these listeners. */
    public final CopyOnWriteArrayList<PlayerStateListener> stateEventListeners = new CopyOnWriteArrayList<>();
    /** This player's video data: the play data it was started with (QYVideoView) and the render callbacks. */
    public final VideoRepository videoRepository = new VideoRepository();
    /** The host activity's start/resume/pause/stop (QYVideoView dispatches them) go to these listeners. */
    public final CopyOnWriteArrayList<ActivityLifecycleListener> eventListeners = new CopyOnWriteArrayList<>();
    public final PlayStateObservableImpl playStateObservable = new PlayStateObservableImpl(this);
    public final PlayBusinessObservableImpl playBusinessObservable = new PlayBusinessObservableImpl(this);
    public final ActivityLifecycleObservableImpl activityLifecycleObservable = new ActivityLifecycleObservableImpl(this);

    public QYMediaPlayer(Context context, ViewGroup parentView, ViewGroup adParentContainer,
                         PlayerEventRecorder eventRecorder, IPassportAdapter passportAdapter,
                         IDoPlayInterceptor doPlayInterceptor,
                         BigcoreVPlayInterceptor bigcoreVplayInterceptor,
                         BigcoreVPlayInterceptor systemCoreVplayInterceptor,
                         PlayerConfigManager configManager, ILanmeVia lanmeVia, PlayData playData,
                         IQYAd qyAd, String instanceId)
    {
        this.context = context;
        this.logTag = "{QYMediaPlayer}" + instanceId;
        this.instanceId = instanceId;
        this.parentView = parentView;
        this.adParentContainer = adParentContainer;
        this.eventRecorder = eventRecorder;
        this.passportAdapter = passportAdapter;
        this.configManager = configManager;
        this.qyAd = qyAd;
        this.adInvoker.player = this;
        this.coreType = resolveCoreType();
        this.messageHandler = new PlayerMessageHandler(Looper.getMainLooper());
        this.lanmeVia = lanmeVia;
        this.messageHandler.lanmeVia = lanmeVia;
        PlayerRef ref = new PlayerRef();
        ref.player = this;
        this.stateManager = new StateManager(ref);

        MediaPlayerProxy proxy = new MediaPlayerProxy(context, logTag);
        PlayerProxyInvoker invoker = new PlayerProxyInvoker();
        invoker.core = this;
        proxy.invoker = invoker;
        proxy.workHandler = getTaskScheduler();
        proxy.eventRecorder = eventRecorder;
        proxy.passportAdapter = passportAdapter;
        proxy.doPlayInterceptor = doPlayInterceptor;
        proxy.systemCoreVplayInterceptor = coreType == CORE_TYPE_SYSTEM_CORE
                ? systemCoreVplayInterceptor : bigcoreVplayInterceptor;
        proxy.lanmeVia = lanmeVia;
        proxy.qyAd = qyAd;
        proxy.playData = playData;
        this.mediaPlayerProxy = proxy;
        constructPlayerCore();
    }

    /**
     * Gives the proxy a new core wrapper on this player's view; the state machine calls it before
     * a playback that follows a core release.
     */
    public void constructPlayerCore()
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null)
        {
            return;
        }
        QYPlayerConfig config = getPlayerConfig();
        proxy.coreWrapper = new PlayerCoreWrapper(context, new PlayerCoreCallbackImpl(this, instanceId),
                parentView, config == null ? null : config.getControlConfig(), instanceId);
    }

    /** The big core once its library is loaded, else the system core. */
    public static int resolveCoreType()
    {
        return DLController.getInstance().checkIsBigCore() ? CORE_TYPE_BIG_CORE : CORE_TYPE_SYSTEM_CORE;
    }

    /** The system core was chosen: the play-info request goes through the system-core interceptor. */
    public void onSystemCoreConfirmed()
    {
        coreType = CORE_TYPE_SYSTEM_CORE;
        DebugLog.debugFormat(logTag, "system core confirmed");
    }

    /** The task queue of this player (main and work thread), made on first use. */
    public HandlerTaskQueue getTaskScheduler()
    {
        if (taskQueue == null)
        {
            HandlerTaskQueue queue = new HandlerTaskQueue();
            queue.mainHandler = new android.os.Handler(Looper.getMainLooper());
            android.os.HandlerThread thread = new android.os.HandlerThread("QYMediaPlayer-work");
            thread.start();
            queue.workHandler = new android.os.Handler(thread.getLooper());
            taskQueue = queue;
        }
        return taskQueue;
    }

    /** Plays the given video: the state machine inits the core if needed and starts the session. */
    public void doPlay(PlayData playData)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null)
        {
            DebugLog.debugFormat(logTag, "doPlay after release");
            return;
        }
        stateManager.playback(proxy, playData);
    }

    public void start()
    {
        if (mediaPlayerProxy != null && stateManager.start(mediaPlayerProxy))
        {
            isStarted = true;
        }
    }

    public void pausePlayback()
    {
        if (mediaPlayerProxy != null)
        {
            stateManager.pause(mediaPlayerProxy);
        }
    }

    /** Resumes a paused video (start again from the paused state). */
    public void resumePlayback()
    {
        BaseState state = stateManager.getCurrentState();
        if (state.isOnPaused())
        {
            start();
        }
    }

    public void stopPlayback()
    {
        if (mediaPlayerProxy != null)
        {
            stateManager.stopPlayback(mediaPlayerProxy);
        }
        if (progressRefresher != null)
        {
            progressRefresher.stopRefresh();
        }
    }

    /**
     * Shows the debug panel on the player's view: the presenter is made on the first call (QYVideoView's
     * removeDebugEntrance drops it) and the starter draws the current debug text on the main thread.
     */
    public void showDebugInfo()
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null)
        {
            return;
        }
        if (proxy.debugInfoPresenter == null)
        {
            proxy.debugInfoPresenter = new DebugInfoPresenter(parentView, new CallbackAdapter(this), getTaskScheduler(),
                    playStateObservable, logTag);
        }
        DebugInfoPresenter presenter = proxy.debugInfoPresenter;
        getTaskScheduler().postMain(new DebugInfoStarter(presenter, presenter.getDebugInfo(), getTaskScheduler()));
    }

    /** Stops and releases the core; the proxy is dropped, the player can't play again. */
    public void releaseResources()
    {
        stopPlayback();
        if (mediaPlayerProxy != null)
        {
            stateManager.release(mediaPlayerProxy);
            mediaPlayerProxy = null;
        }
        messageHandler.removeCallbacksAndMessages(null);
        if (taskQueue != null)
        {
            taskQueue.clearMainQueue();
            taskQueue.clearWorkQueue();
            taskQueue.workHandler.getLooper().quitSafely();
            taskQueue = null;
        }
    }

    public PlayerInfo getPlayerInfo()
    {
        return mediaPlayerProxy == null ? null : mediaPlayerProxy.playerInfo;
    }

    /** The play data of the current video, null when none. */
    public PlayData getPlayData()
    {
        return mediaPlayerProxy == null ? null : mediaPlayerProxy.playData;
    }

    public boolean hasPlayData()
    {
        return getPlayData() != null;
    }

    public long getCurrentPosition()
    {
        return mediaPlayerProxy == null ? 0L : stateManager.getCurrentPosition(mediaPlayerProxy);
    }

    public long getDuration()
    {
        return mediaPlayerProxy == null ? 0L : stateManager.getDuration(mediaPlayerProxy);
    }

    public BitRateInfo getBitRateInfo()
    {
        return mediaPlayerProxy == null ? null : stateManager.getNullableBitRateInfo(mediaPlayerProxy);
    }

    /** The audio track that plays now, null when the core has no track info. */
    public AudioTrack getAudioTrack()
    {
        if (mediaPlayerProxy == null)
        {
            return null;
        }
        AudioTrackInfo info = stateManager.getNullableAudioTrackInfo(mediaPlayerProxy);
        return info == null ? null : info.getCurrentAudioTrack();
    }

    /** Switches the core to the given rate (its stream switch); the core reports the new rate back. */
    public void setRate(PlayerRate rate)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy != null && proxy.coreWrapper != null && proxy.coreWrapper.core != null)
        {
            proxy.coreWrapper.core.selectStream(rate);
        }
    }

    /**
     * The core picks and selects the audio track of the only-play-audio value type (stereo: mode)
     * and returns it; null when there is no core.
     */
    public AudioTrack switchAudioMode(int type, int mode)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null || proxy.coreWrapper == null || proxy.coreWrapper.core == null)
        {
            return null;
        }
        return proxy.coreWrapper.core.findAudioTrack(type, mode);
    }

    /** Preloads the given video now, through the preloader of the proxy's preload controller. */
    public void preload(PlayData playData, QYPlayerConfig config, IVPlay.IVPlayCallback callback)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        PreloadController controller = proxy == null ? null : proxy.preloadController;
        BasePreloader preloader = controller == null ? null : controller.preloadManager.preloader;
        if (preloader != null)
        {
            preloader.preload(playData, config, callback);
        }
    }

    /** A core parameter by id, "" when there is no core. */
    public String getCoreParam(int id, String value)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null || proxy.coreWrapper == null)
        {
            return "";
        }
        return proxy.coreWrapper.getCoreParam(id, value);
    }

    /** Sends a command to the core and returns its answer, "" when there is no core. */
    public String invokeCommand(int command, String data)
    {
        MediaPlayerProxy proxy = mediaPlayerProxy;
        if (proxy == null || proxy.coreWrapper == null || proxy.coreWrapper.core == null)
        {
            return "";
        }
        return proxy.coreWrapper.core.invokeCommand(command, data);
    }

    /** Sends a command to the core without an answer (18: the auto rate settings as JSON). */
    public void sendRawCommand(int command, String data)
    {
        if (mediaPlayerProxy != null)
        {
            mediaPlayerProxy.sendPlayerMessage(command, data);
        }
    }

    /**
     * Makes the listener the default one: it takes each message-handler callback that has no
     * dedicated listener, or that the previous default listener took. A null listener clears those.
     */
    public void setDefaultListener(PlayerDefaultListener listener)
    {
        PlayerDefaultListener previous = defaultListener;
        defaultListener = listener;
        PlayerMessageHandler handler = messageHandler;
        handler.initListener = orDefault(handler.initListener, previous, listener);
        handler.preparedListener = orDefault(handler.preparedListener, previous, listener);
        handler.seekListener = orDefault(handler.seekListener, previous, listener);
        handler.videoSizeListener = orDefault(handler.videoSizeListener, previous, listener);
        handler.errorListener = orDefault(handler.errorListener, previous, listener);
        handler.bufferingListener = orDefault(handler.bufferingListener, previous, listener);
        handler.completionListener = orDefault(handler.completionListener, previous, listener);
        handler.liveListener = orDefault(handler.liveListener, previous, listener);
        handler.trialWatchingListener = orDefault(handler.trialWatchingListener, previous, listener);
        handler.trackInfoListener = orDefault(handler.trackInfoListener, previous, listener);
        handler.movieStartListener = orDefault(handler.movieStartListener, previous, listener);
        handler.preloadSuccessListener = orDefault(handler.preloadSuccessListener, previous, listener);
        handler.playDataListener = orDefault(handler.playDataListener, previous, listener);
        handler.progressListener = orDefault(handler.progressListener, previous, listener);
        handler.playStateListener = orDefault(handler.playStateListener, previous, listener);
        handler.lanmeViaListener = orDefault(handler.lanmeViaListener, previous, listener);
        handler.businessLogicListener = orDefault(handler.businessLogicListener, previous, listener);
        handler.surfaceListener = orDefault(handler.surfaceListener, previous, listener);
        handler.adStateListener = orDefault(handler.adStateListener, previous, listener);
        handler.cupidAdStateListener = orDefault(handler.cupidAdStateListener, previous, listener);
        handler.fetchPlayInfoCallback = orDefault(handler.fetchPlayInfoCallback, previous, listener);
    }

    /** Hands the host's watermark controller to the watermark manager and its views. */
    public void setWaterMarkController(IWaterMarkController controller)
    {
        WaterMarkManager manager = mediaPlayerProxy == null ? null : mediaPlayerProxy.waterMarkManager;
        if (manager == null)
        {
            return;
        }
        manager.controller = controller;
        if (manager.portraitView != null)
        {
            manager.portraitView.setIWaterMarkController(controller);
        }
        if (manager.landscapeView != null)
        {
            manager.landscapeView.setIWaterMarkController(controller);
        }
    }

    private static <T> T orDefault(T current, PlayerDefaultListener previous, T listener)
    {
        return current == null || current == previous ? listener : current;
    }

    public QYPlayerConfig getPlayerConfig()
    {
        return configManager == null ? null : configManager.config;
    }

    /** The control config's only-play-audio value (1: audio only). */
    public int getAudioMode()
    {
        QYPlayerConfig config = getPlayerConfig();
        return config == null ? 0 : config.getControlConfig().getOnlyPlayAudio();
    }

    public boolean isAudioMode()
    {
        return getAudioMode() == 1;
    }

    /** 1 while an ad plays (video types 1 pre-roll, 2 mid-roll, 4 post-roll), else 0. */
    public int getAdStateCode()
    {
        int videoType = stateManager.getCurrentVideoType();
        return videoType == 1 || videoType == 2 || videoType == 4 ? 1 : 0;
    }

    /** The start trace events (evmedor) are recorded only into a player's own event recorder. */
    public boolean isEvmeDorEnabled()
    {
        return eventRecorder instanceof PlayerEventRecorder2;
    }

    /** The render-success event still has to be sent when the core did not send it ahead. */
    public boolean isDispatchRenderNeeded()
    {
        return !priorityDispatchRender && coreType != CORE_TYPE_SYSTEM_CORE;
    }

    /** Starts the progress updates once the movie plays. */
    public void notifyMovieStart()
    {
        isStarted = true;
        if (progressRefresher != null)
        {
            progressRefresher.scheduleRefresh(0L);
        }
    }

    /** The trial part of the video is over: playback pauses before the buy offer is shown. */
    public void prepareTrialWatchingEnd()
    {
        pausePlayback();
    }

    /** Tells the progress listener the new play position (from the progress refresher). */
    public void updateVideoProgress(long position)
    {
        messageHandler.obtainMessage(20, position).sendToTarget();
    }

    /** Hands a business event (type, JSON data) to the business listener on the main thread. */
    public void notifyCallback(int type, String data)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("eventType", type);
        bundle.putString("data", data);
        PlayData playData = getPlayData();
        bundle.putString("tag", playData == null ? "" : playData.getTvId());
        messageHandler.obtainMessage(22, bundle).sendToTarget();
    }

    /** Shows (concurrent true) or hides the tip that the account plays on too many devices. */
    public void showConcurrentTip(String data, boolean concurrent)
    {
        messageHandler.obtainMessage(21, new Pair<>(concurrent, data)).sendToTarget();
    }

    public void onPlayerError(PlayerError error)
    {
        stateManager.onError();
        messageHandler.obtainMessage(7, error).sendToTarget();
    }

    public void onPlayerErrorV2(PlayerErrorV2 error)
    {
        stateManager.onError();
        messageHandler.obtainMessage(46, error).sendToTarget();
    }

    public static final class ReleaseInfo
    {
        /** True once the core release has begun. */
        public boolean releasing;
    }

    /** The play states, as handed to the preloader, the debug panel and the ad controller. */
    public static final class PlayStateObservableImpl implements PlaybackMarker
    {
        public final QYMediaPlayer player;

        public PlayStateObservableImpl(QYMediaPlayer player)
        {
            this.player = player;
        }

        @Override
        public void registerStateObserver(PlayerStateListener observer)
        {
            if (observer != null && !player.stateEventListeners.contains(observer))
            {
                player.stateEventListeners.add(observer);
            }
        }

        @Override
        public void unregisterStateObserver(PlayerStateListener observer)
        {
            player.stateEventListeners.remove(observer);
        }
    }

    /** The business events, as handed to the ad controller and the preloader. */
    public static final class PlayBusinessObservableImpl implements PlayBusinessObservable
    {
        public final QYMediaPlayer player;

        public PlayBusinessObservableImpl(QYMediaPlayer player)
        {
            this.player = player;
        }

        @Override
        public void registerBusinessEventListener(AdEventListener listener)
        {
            if (listener != null && !player.playerEventListeners.contains(listener))
            {
                player.playerEventListeners.add(listener);
            }
        }
    }

    /** The host activity's lifecycle, as handed to the ad controller and the statistics. */
    public static final class ActivityLifecycleObservableImpl implements ActivityLifecycleObservable
    {
        public final QYMediaPlayer player;

        public ActivityLifecycleObservableImpl(QYMediaPlayer player)
        {
            this.player = player;
        }

        @Override
        public void registerActivityObserver(ActivityLifecycleListener observer)
        {
            if (observer != null && !player.eventListeners.contains(observer))
            {
                player.eventListeners.add(observer);
            }
        }

        @Override
        public void unRegisterActivityObserver(ActivityLifecycleListener observer)
        {
            player.eventListeners.remove(observer);
        }
    }
}
