package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import player.vv.ParamBundle;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.lanmevia.IBuyBizController;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.IHeadsetStatusListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;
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
import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerInvoker;
import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.videoview.player.IWaterMarkController;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import app.player.MediaPlayerProxy;
import app.player.AudioModeListener;
import app.player.PlayerMovieSetter;
import app.player.QYMediaPlayer;

import app.preload.PreloadController;
import app.preload.NextVideoPreloader;
import app.preload.BigCorePreloader;
import app.preload.BasePreloader;
import app.preload.PreloadManager;
import app.preload.PreloadSession;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import player.PlayerCallbackHolder;
import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.mode.PlayData;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.update.CodecRuntimeStatus;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.context.QyContext;

import player2.PlayerFeatureInfo;

import player.interceptor.AudioTrackInterceptor;
import player.interceptor.BigcoreVPlayInterceptor;

import player.stats2.PlayerInternalInfo;
import player.stats2.StatisticsListener;
import player.stats2.ExtraBeatCountDownListener;

import player.NetworkChangeReceiver;
import headset.HeadsetReceiver;
import video.capture.ConvertListener;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;
import player.ratecache.PlayerRateCache;
import player.params.PlayerParams;
import app.perf.PerfTimer;
import app.config2.ClientConfig;
import passport3.PassportHelper;
import player.config.PlayerConfigManager;
import player.qoe.QoeCallback;

/**
 * 内核播放组件
 */
public class QYVideoView {
    /**
     * Field initializers run in declaration order, so mInstanceId must stay above TAG, which is
     * built from it.
     */
    private final String mInstanceId = String.valueOf(QYVideoView.this.hashCode());
    private Context mContext;
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
    private ViewGroup mParentView;
    private PlayerCallbackHolder mSimpleNetWorkListener;
    private AudioModeListener mPageDataSource;
    private NetworkChangeReceiver mBuyFreeNetDataReceiver;
    private PlayerInfo mOriginalPlayerInfo;
    private IFetchPlayInfoCallback mFetchPlayInfoCallback;
    private QoeCallback mQoeCallback;
    private ParamBundle mPlayVVSource;
    private volatile ViewGroup mAdParentContainer;
    private IQYAd mAd;
    private QYMediaPlayer mQYMediaPlayer;
    private IPassportAdapter mPassportAdapter;
    private PlayerConfigManager mConfigManager;
    private IPlayerRecordAdapter mPlayerRecordAdapter;
    private final PlayerEventRecorder mPlayerEventRecorder;
    private IDoPlayInterceptor mDoPlayInterceptor;
    private IContentBuyInterceptor mLanmeViaInterceptor;
    private BigcoreVPlayInterceptor mBigcoreVPlayInterceptor;
    private AudioTrackInterceptor mAudioTrackInterceptor;
    private BigcoreVPlayInterceptor mSystemCoreVplayInterceptor;
    private ILanmeVia mLanmeVia;
    private IWaterMarkController mWaterMarkController;
    private PlayerFeatureInfo mPlayerRateAdapter;
    private PlayerDefaultListener mPlayerDefaultListener;
    private IVVCollector mVVCollector;

    private IOnInitListener mOnInitListener;
    private IPlayerHandlerListener mPlayerHandlerListener;
    private IPlayerInfoChangeListener mPlayerInfoChangeListener;
    private IOnPreparedListener mOnPreparedListener;
    private IVideoProgressListener mProgressChangeListener;
    private IPlayRecordTimeListener mPlayRecordTimeListener;
    private IOnSeekListener mSeekListener;
    private IOnCompletionListener mOnCompletionListener;
    private IOnBufferingUpdateListener mOnBufferingUpdateListener;
    private IPlayStateListener mPlayStateListener;
    private IOnErrorListener mOnErrorListener;
    private IOnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private IOnErrorInterceptor mOnErrorInterceptor;
    private IOnMovieStartListener mOnMovieStartListener;
    private IOnMovieStartWithParamListener mOnMovieStartWithParamListener;
    private ISurfaceListener mSurfaceListener;
    private IOnTrackInfoUpdateListener mTrackInfoListener;
    private IMaskLayerManager mPelraVoLayerManager;
    private ILiveListener mLiveListener;
    private IPlayDataListener mPlayDataListener;
    private IAdBusinessListener mAdBusinessListener;
    private IAdCommonParameterFetcher mAdCommonParameterFetcher;
    private ConvertListener mIConvertVideoListener;
    private ICapturePictureListener mCapturePictureListener;
    private IAdStateListener mAdStateListener;
    private IAdClickedListener mAdClickedListener;
    private IContentBuyListener mLanmeViaListener;
    private IInteractADListener mIInteractADListener;
    private IHeadsetStatusListener mHeadsetStatusListener;
    private IFeedPreloadListener mFeedPreLoadListener;
    private IPreloadSuccessListener mPreloadSuccessListener;
    private ICupidAdStateListener mCupidAdStateListener;
    private IBusinessLogicListener mIBusinessLogicListener;
    private StatisticsListener mStatisticsListener;
    private ExtraBeatCountDownListener mExtraBeatCountDownListener;

    private AsyncJob mConfirmPlayCoreJob;
    private boolean mIsInterceptedThisPlay;

    private ITrialWatchingListener mFreeTrialWatchingListener;
    private PlayerInternalInfo mStatisticBizInjector;
    private volatile boolean mHasZoomed;
    private AsyncJob mAsyncJob;

    private IMaskLayerDataSource mMaskLayerDataSource;
    private IMaskLayerInvoker mMaskLayerInvoker;
    private HeadsetReceiver mHeadsetBroadcastReceiver;

    private volatile boolean mSaveLastFrame;

    /**
     * The stored context is the one returned by getOriginalContext, not the argument itself. The
     * rate cache entry for this id is created only when debug logging is enabled.
     */
    public QYVideoView(@NonNull Context context) {
        PerfTimer.markTime("diy_qy_view");
        mPlayerEventRecorder = new PlayerEventRecorder2(mInstanceId);
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(mInstanceId);
        }
        QYAppFacede.getInstance().getLazyLoder().getClass();
        mContext = PlayerParams.getOriginalContext(context);
        mMaskLayerDataSource = new MaskLayerDataRepository();
        mConfigManager = new PlayerConfigManager();
    }

    /**
     * mParentView must be set before the first play. Each call builds a new QYMediaPlayer from the
     * fields held at that moment. Values stored on this view before the player existed are then
     * passed again to their setters.
     */
    private void init(PlayData playData) {
        com.google.android.gms.internal.mlkit_vision_face.c_2.g(mParentView,
                " mParentView== null; you should setParentAnchor() first.");
        if (mPassportAdapter == null) {
            mPassportAdapter = PassportHelper.passportAdapter;
        }
        // The ad controller is created at most once per view, and only for client types not in the
        // block list. It stays null if reflection fails.
        if (null == mAd && canInitAdsController()) {
            mAd = getQYAdInstanceByReflect();
        }
        this.mQYMediaPlayer = new QYMediaPlayer(mContext,
                mParentView, mAdParentContainer,
                mPlayerEventRecorder, mPassportAdapter, mDoPlayInterceptor, mBigcoreVPlayInterceptor,
                mSystemCoreVplayInterceptor, mConfigManager, mLanmeVia,
                playData, mAd, mInstanceId);
        if (null != mAdParentContainer) {
            setAdParentContainer(mAdParentContainer);
        }
        if (null != mLanmeVia) {
            setLanmeVia(mLanmeVia);
        }
        // The VV source is written only when the whole proxy and statistics chain exists;
        // otherwise it is silently not applied.
        if (null != mPlayVVSource) {
            if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null
                    && mQYMediaPlayer.mediaPlayerProxy.statisticsController != null) {
                mQYMediaPlayer.mediaPlayerProxy.statisticsController.vvCardInfo = mPlayVVSource;
            }
        }
        if (null != mPageDataSource) {
            setPageDataSource(mPageDataSource);
        }

        setMediaPlayerLisener();
        registerNetWorkListener();
        registerHeadsetListener();
        if (mQoeCallback == null) {
            mQoeCallback = new QoeCallback();
        }
        // The HDR configuration is sent last, after listeners and receivers are registered.
        checkIfNeedConfigureHDR();
    }

    /**
     * Both controllers are loaded by class name. The listener is attached only if it was set
     * before this call. Any reflective failure prints the trace and leaves mLanmeVia as it was.
     */
    private void initLanmeVia() {
        try {
            IBuyBizController controller = (IBuyBizController) Class
                    .forName("com.iqiyi.video.qyplayersdk.lanmevia.impl.BuyBizController")
                    .getConstructor(QYVideoView.class).newInstance(this);
            if (null != mLanmeViaListener) {
                controller.setLanmeViaListener(mLanmeViaListener);
            }
            mLanmeVia = (ILanmeVia) Class
                    .forName("com.iqiyi.video.qyplayersdk.lanmevia.impl.LanmeViaController")
                    .getConstructor(IBuyBizController.class).newInstance(controller);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null on any reflective failure, so mAd can remain null after init.
     */
    private IQYAd getQYAdInstanceByReflect() {
        IQYAd ad;
        try {
            ad = (IQYAd) Class.forName("com.iqiyi.video.qyplayersdk.cupid.AdsController").getConstructor(Context.class).newInstance(mContext);
            return ad;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPlayerLog() {
        return PumaPlayer.GetMctoPlayerLog();
    }

    public static String getMctoPlayerInfo(String params) {
        PlayerLog.logRemote("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --getMctoPlayerInfo--, params=", params + "");
        return PumaPlayer.GetMctoPlayerInfo(params);
    }

    private PlayerEvent2 getDoPlayRecorderEvent(PlayData playData) {
        PlayerEvent2 doPlayEvent = new PlayerEvent2("doPlay");
        doPlayEvent.addParam("tvid", playData.getTvId());
        doPlayEvent.addParam("aid", playData.getAlbumId());
        // ctype is concatenated onto an empty string so the event gets it as text.
        doPlayEvent.addParam("ctype", "" + playData.getCtype());
        return doPlayEvent;
    }

    /**
     * An earlier playback that is between preparing and stopped is stopped before the new doPlay.
     * That stop is timed as "stopBeforePlayback". Keep-screen-on is only switched on here, never
     * off.
     */
    private void doAfterConfirmCoreType(PlayData playData) {
        updateInterceptor();
        BaseState state = mQYMediaPlayer.stateManager.getCurrentState();
        if (state.isOnOrAfterPreparing() && state.isBeforeStopped()) {
            ((PlayerEventRecorder2) mPlayerEventRecorder).markBegin("stopBeforePlayback");
            mQYMediaPlayer.stopPlayback();
            ((PlayerEventRecorder2) mPlayerEventRecorder).markEnd("stopBeforePlayback");
        }

        mQYMediaPlayer.doPlay(playData);
        if (mConfigManager.playerConfig.getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(true);
        }
    }

    /**
     * adBlockList is a comma-separated list of client type values. Entries that are not numbers
     * count as 0. For example, "3,x" gives [3, 0], which blocks types 3 and 0. An empty or missing
     * list allows the ads controller.
     */
    private boolean canInitAdsController() {
        ArrayList<Integer> list = new ArrayList<>();
        String blockList = SharedPrefsHelper.getString(QyContext.getAppContext(), "adBlockList", "");
        if (!StringUtils.isEmpty(blockList)) {
            String[] blockNames = blockList.split(",");
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " canInitAdsController blockNames = ", Arrays.toString(blockNames));
            for (String block : blockNames) {
                list.add(NumberUtils.toInt(block, 0));
            }
        }
        IQIYIClientType platformType = ClientConfig.getInstance().clientType;
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " canInitAdsController clientType = ", platformType.getValue());
        for (int i = 0; i < list.size(); i++) {
            // The Integer is unboxed here, so values are compared, not references.
            if (list.get(i) == platformType.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Settles the final core type on mQYMediaPlayer and keeps the preloader in step with it. The
     * runnable always runs at the end, even when there is no player or nothing was switched.
     */
    private void changeCoreTypeAndContinuePlay(Runnable runnable) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " releaseMediaPlayerAndContinuePlay ");
        QYMediaPlayer mediaPlayer = mQYMediaPlayer;
        if (mediaPlayer != null) {
            // If the library load has not executed yet, the core type is forced to 4 and a reason
            // code is stored in the codec status.
            if (DLController.getInstance().hasloadLibExecuted()) {
                mediaPlayer.coreType = QYMediaPlayer.resolveCoreType();
            } else {
                mediaPlayer.coreType = 4;
                DLController.getInstance().getCodecRuntimeStatus().mSystemCoreReason = 8;
            }

            // 4 is the system core type
            if (mediaPlayer.coreType == 4) {
                DebugLog.debug(mediaPlayer.tag, "confirmFinalCoreType is CORE_TYPE_SYSTEM_CORE!");
                mediaPlayer.onSystemCoreConfirmed();
                MediaPlayerProxy mediaPlayerProxy = mediaPlayer.mediaPlayerProxy;
                PlayerLog.logRemote("PLAY_SDK", mediaPlayerProxy.tag, "coreTypeChanged ", mediaPlayerProxy.invoker.player.coreType);
                // The play core changed, so do preloader update
                PreloadController preloadController = mediaPlayerProxy.preloadController;
                PreloadManager preloadManager = preloadController.preloadManager;
                if (preloadManager != null) {
                    PlayerMovieSetter holder = preloadController.playerHolder;
                    if (holder != null) {
                        int coreType = holder.core.coreType;
                        PreloadSession session = preloadManager.session;
                        BasePreloader oldPreloader = preloadManager.preloader;
                        if (oldPreloader != null) {
                            IPassportAdapter passportAdapter = oldPreloader.passportAdapter;
                            if (session != null) {
                                BasePreloader newPreloader = null;
                                // The preloader type must follow the holder's core type: core type
                                // 4 uses a NextVideoPreloader and any other type uses a
                                // BigCorePreloader. The player core, passport adapter, listener,
                                // stats key and next-video fetcher are carried over. When the old
                                // preloader already matches, newPreloader stays null.
                                if (coreType == 4) {
                                    if (oldPreloader instanceof BigCorePreloader) {
                                        newPreloader = new NextVideoPreloader(oldPreloader.playerCore, passportAdapter, oldPreloader.playerListener, oldPreloader.statsKey);
                                    }
                                } else {
                                    if (oldPreloader instanceof NextVideoPreloader) {
                                        newPreloader = new BigCorePreloader(oldPreloader.playerCore, passportAdapter, oldPreloader.playerListener, oldPreloader.statsKey);
                                    }
                                }
                                if (newPreloader != null) {
                                    if (oldPreloader != null) {
                                        newPreloader.nextVideoInfoFetcher = oldPreloader.nextVideoInfoFetcher;
                                    }
                                }
                                // This assignment runs even when newPreloader is null, so both the
                                // manager and the session then hold null.
                                preloadManager.preloader = newPreloader;

                                // The session's current preloader is flagged cancelled before the
                                // session is pointed at the new one.
                                BasePreloader cancelTarget = session.preloader;
                                if (cancelTarget != null) {
                                    cancelTarget.cancelled = true;
                                }
                                session.preloader = newPreloader;
                            }
                        }
                    }
                }
            }
        }

        runnable.run();
    }

    /**
     * The HDR text is read from preferences only when the codec status has none cached. The result
     * is kept there for later calls. Command 20002 is sent only for non-empty text.
     */
    private void checkIfNeedConfigureHDR() {
        CodecRuntimeStatus codecRuntimeStatus = DLController.getInstance().getCodecRuntimeStatus();
        if (codecRuntimeStatus != null) {
            if (TextUtils.isEmpty(codecRuntimeStatus.mHDRConfigureText)) {
                codecRuntimeStatus.mHDRConfigureText = SharedPrefsHelper.getString(QyContext.getAppContext(), "hdr_configure", "");
            }
            if (!TextUtils.isEmpty(codecRuntimeStatus.mHDRConfigureText)) {
                invokeQYPlayerCommand(20002, codecRuntimeStatus.mHDRConfigureText);
                DebugLog.infoFormat("PLAY_SDK_API", TAG, "codecRuntimeStatus.mHDRConfigureText = ", codecRuntimeStatus.mHDRConfigureText);
            }
        }
    }

    /**
     * Records the pre-doPlay timestamps only when QoS statistics are enabled. Any null link in the
     * config chain, or missing extra params, returns without recording.
     */
    private void beforeDoPlayRecorderEvent(PlayData playData) {
        QYPlayerControlConfig playerControlConfig;
        if (this.mConfigManager == null) {
            return;
        }
        QYPlayerConfig mPlayerConfig = this.mConfigManager.playerConfig;
        if (mPlayerConfig == null) {
            return;
        }
        playerControlConfig = mPlayerConfig.getControlConfig();
        if (playerControlConfig == null) {
            return;
        }
        if (playerControlConfig.isSendQosStatistics()) {
            if (playData.getExtraParam() == null) {
                return;
            }
            Object beforeNanoTime = playData.getExtraParam().get("before_start_doplay_nanoTime");
            Object beforeTimeMillions = playData.getExtraParam().get("before_start_doplay_timeMillions");
            // Both values must be Long. A missing value or a value of any other type means no
            // event is recorded.
            if ((beforeNanoTime instanceof Long) && (beforeTimeMillions instanceof Long)) {
                PlayerEvent2 beforeStartDoPlay = new PlayerEvent2((Long) beforeNanoTime, (Long) beforeTimeMillions);
                ((PlayerEventRecorder2) mPlayerEventRecorder).recordEvent(beforeStartDoPlay);
            }
        }
    }

    /**
     * Runs a deferred play once the core library load has run. It waits up to lazyLoadWaitTime
     * seconds for the init lock, then continues only if the player is still idle. If the lock is
     * not obtained, it skips the wait for the library load but still continues when idle. The lock
     * is released in the finally block only when it was actually taken.
     */
    private void doInWorkerThread(final Runnable runnable) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread start");
        boolean lockSuccess = false;
        try {
            // wait time is capped at 10 seconds; negative values fall back to 5
            int lazyLoadWaitTime = SharedPrefsHelper.getInt(mContext, "KEY_LAZY_CONFIRM_PLAY_CORE_TYPE_WAIT_TIME", 5);
            // The stored value is clamped before use: 30 becomes 10, -3 becomes 5, and 0 stays 0,
            // which makes tryLockInit wait zero seconds.
            if (lazyLoadWaitTime > 10) {
                lazyLoadWaitTime = 10;
            } else if (lazyLoadWaitTime < 0) {
                lazyLoadWaitTime = 5;
            }
            lockSuccess = DLController.getInstance().tryLockInit(lazyLoadWaitTime, TimeUnit.SECONDS);
            // If the player left idle while this thread waited for the lock, the runnable is
            // dropped. The finally block still releases a lock that was taken.
            if (!mQYMediaPlayer.stateManager.getCurrentState().isOnIdle()) {
                return;
            }
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread lockSuccess = ", lockSuccess);
            if (lockSuccess) {
                // The flag is re-checked after every wake-up, so a wake-up that happens before the
                // load has executed just waits again. This wait only happens while the init lock
                // is held.
                while (!DLController.getInstance().hasloadLibExecuted()) {
                    PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doPlayConditionWait!");
                    DLController.getInstance().doPlayConditionWait();
                }
            }
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread doPlayConditionWait finish");
            // The state is checked again because it can change during doPlayConditionWait. The
            // runnable runs only from an idle player.
            if (mQYMediaPlayer.stateManager.getCurrentState().isOnIdle()) {
                changeCoreTypeAndContinuePlay(runnable);
            }
        } catch (InterruptedException e) {
            // The interrupt status is restored so code further up the thread still sees it. On
            // this path the runnable is never run.
            ExceptionUtils2.reportException(e);
            Thread.currentThread().interrupt();
        } finally {
            if (lockSuccess) {
                DLController.getInstance().unLockInit();
            }
        }
    }
}
