/*
 * Exposes one playback view to callers and builds the underlying QYMediaPlayer on first need, from
 * doPlay, tryInit or tryAddSurfaceView, handing it the interceptors, adapters and listeners
 * gathered until then. A play first passes the doPlay interceptor and a few config adjustments,
 * then either starts at once or, when the player asks for lazy core confirmation, waits off the
 * main thread for the native library, settles the core type, swaps the preloader kind to match and
 * only then starts. Calls into the native core are bracketed by a shared AtomicInteger on the core
 * wrapper, raised before and lowered after each call, and skipped while it is negative. Network
 * and headset receivers are registered at init, re-registered by updateContext and removed by
 * onActivityDestroyed, which also destroys the core and empties the message handler.
 */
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
import interceptor.BigcoreVPlayInterceptor;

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
import config.PlayerConfigManager;
import player.qoe.QoeCallback;
import android.content.IntentFilter;
import android.os.Looper;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.PelraVoLayerManager;
import com.velreren.baselib.net.NetworkStatus;
import app.player.PlayBusinessObservable;
import app.player.AdEventListener;
import app.player.PlayerMessageHandler;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import network2.BaseNetworkListener;
import player.stats2.PlayerTrafficReporter;
import player.stats2.StatisticsController;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import player.vv.VVDecorator;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import app.player.TrialWatchingState;
import app.player.PlayerStateListener;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.CreateCutSegmentTaskRequest;
import video.capture.OnlineCaptureVideoTask;
import app.math.DataChecks;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.state.Idle;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import app.player.AdHost;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.TrialListeningData;
import org.teldetix.video.watermark.WaterMarkImageView;
import player.surface.PlayerSurface;
import watermark.WaterMarkManager;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreAdapter;
import com.iqiyi.video.qyplayersdk.cupid.AdFacade;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.TitleTailInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.VideoWaterMarkInfo;
import com.iqiyi.video.qyplayersdk.util.AudioTrackUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.playerlivingtip.UgcCircle;
import org.teldetix.video.mode.TrialWatchingData;
import org.json.JSONArray;
import android.content.Intent;
import android.view.ViewParent;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.velreren.baselib.utils.NumberUtils;
import app.player.PlayerProxyInvoker;
import org.velreren.android.corejar.common.RateConstants;
import player.stats2.PlayDurationRecord;
import app.event.PlayerEventDispatcher;
import app.player.debuginfo.DebugInfoPresenter;
import watermark.RecordWaterMark;
import watermark.WaterMarkSizeUpdater;
import com.iqiyi.video.qyplayersdk.model.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.preload.PreLoadConfig;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import app.player.BigCorePingbackTask;
import java.util.concurrent.ConcurrentHashMap;
import app.pingback3.PlayerStartVvController;
import app.ralritia.RalriTiaHelper;
import graphics.paint.PaintState;
import androidx.annotation.Nullable;
import app.display.DensityUtils;
import app.subtitle.SubtitleClearTask;
import app.subtitle.SubtitleOverlay;

/**
 * 内核播放组件
 * 对外的播放视图组件
 * <p>
 * View-level entry point over QYMediaPlayer and its playerProxy. Nearly every method does nothing,
 * or returns "", null, 0 or 100, while mQYMediaPlayer or its playerProxy is null.
 * mPlayerEventRecorder and mConfigManager are used without null checks, so they must be set before
 * any lifecycle call.
 * <p>
 * Facade over a QYMediaPlayer. Most setters keep the value in a field of this view and also push
 * it into the player's proxy, message handler or ad manager, but only when those exist.
 * <p>
 * Each setter stores its value in a field of this view. When mQYMediaPlayer already exists, the
 * setter also writes the value into the player, its proxy, its callback holder or a component
 * below them. With no player, or with a null link along the way, only the local field changes;
 * methods that keep no field, such as setMute or setNextMovie, then do nothing.
 */
public class QYVideoView {
    /**
     * Field initializers run in declaration order, so mInstanceId must stay above TAG, which is
     * built from it.
     * The id comes from the identity hash. It prefixes every log tag and keys the debug rate
     * cache. The id is derived from this instance's hash code. TAG embeds it so that log lines from
     * several views can be told apart.
     */
    private final String mInstanceId = String.valueOf(QYVideoView.this.hashCode());
    /**
     * Always holds the result of PlayerParams.getOriginalContext, never the raw argument.
     * updateContext replaces it, and because the headset receiver was registered on this exact
     * object, that method unregisters the receivers before the swap and registers them again after
     * it. The network job and the reflective ad and mask-layer constructors also read it.
     */
    private Context mContext;
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
    /**
     * Must be set through setParentAnchor before init runs, because init throws a
     * NullPointerException naming that method when it is null. setKeepScreenOn,
     * setVideoViewBackgroundColor, addViewBelowAdUI and removeViewBelowAdUI act on it directly and
     * quietly do nothing while it is missing, except addViewBelowAdUI with debug logging on.
     */
    private ViewGroup mParentView;// 当前所处父容器
    /**
     * Holds the shared network status manager while this view's callback is registered under the
     * key SimpleNetWorkListener plus hashCode. registerNetWorkListener registers only while this
     * holder is still null; unRegisterNetWorkListener removes the callback by the same key and
     * nulls the holder's callback.
     */
    private PlayerCallbackHolder mSimpleNetWorkListener;
    private AudioModeListener mPageDataSource;
    /**
     * Broadcast receiver for the app's traffic status_change action. It is registered on the
     * application context, keeps that context in its own field for unregistering, and forwards
     * events to the same network listener object that the shared status manager calls.
     */
    private NetworkChangeReceiver mBuyFreeNetDataReceiver;
    /**
     * Built from the PlayData when the doPlay interceptor claims a play. While
     * mIsInterceptedThisPlay is set, getNullablePlayerInfo returns this instead of asking the
     * player, so callers still see what was requested. doPlay and reset clear it.
     */
    private PlayerInfo mOriginalPlayerInfo;
    private IFetchPlayInfoCallback mFetchPlayInfoCallback;
    /**
     * Created in init only when absent and dropped in onActivityDestroyed; nothing else in this
     * class reads it.
     */
    private QoeCallback mQoeCallback;
    /**
     * Kept so init can copy it into the statistics controller's vvCardInfo once the player and its
     * proxy exist. retrievePlayVVSource reads the value back from the statistics controller, not
     * from this field, so it returns null until a player has been built.
     */
    private ParamBundle mPlayVVSource;
    /**
     * 广告容器
     * Volatile, so a read on another thread sees the latest assigned container.
     */
    private volatile ViewGroup mAdParentContainer;
    /**
     * Ad module instance. init fills it by reflection only while it is still null and the client
     * type is not on the stored block list; setQyAd and updateQyAd overwrite it. getQYAd returns
     * this field, which may differ from the ad module the player actually holds after setQyAd.
     */
    private IQYAd mAd;
    /**
     * Assigned only by init and not reset anywhere in this class. Whether it is null is the test
     * almost every public method makes before reaching into the player.
     */
    private QYMediaPlayer mQYMediaPlayer;
    private IPassportAdapter mPassportAdapter;
    /**
     * Holds the current QYPlayerConfig. Changes made here copy the current config or control
     * config into a builder, change one setting and hand the result to updateConfig or
     * updateControlConfig, so other settings carry over unchanged.
     */
    private PlayerConfigManager mConfigManager;
    private IPlayerRecordAdapter mPlayerRecordAdapter;
    /**
     * Created in each constructor as a PlayerEventRecorder2; doPlay, setFixedSize, start,
     * stopPlayback and doChangeVideoSize cast it to that type without a check, so any other
     * recorder type would fail there.
     */
    private final PlayerEventRecorder mPlayerEventRecorder;
    /**
     * Asked by doPlay before any player is created; a true result ends the play there. The same
     * object is copied into the proxy by setDoPlayInterceptor and again by updateInterceptor
     * before every confirmed play.
     */
    private IDoPlayInterceptor mDoPlayInterceptor;
    private IContentBuyInterceptor mLanmeViaInterceptor;
    /**
     * Handed to the QYMediaPlayer constructor at init; setBigcoreVPlayInterceptor also writes it
     * into the proxy and the current preloader afterwards.
     */
    private BigcoreVPlayInterceptor mBigcoreVPlayInterceptor;
    private AudioTrackInterceptor mAudioTrackInterceptor;
    /**
     * Handed to the QYMediaPlayer constructor at init; setSystemCoreVPlayInterceptor also writes
     * it into the proxy and into a NextVideoPreloader if that is the current preloader.
     */
    private BigcoreVPlayInterceptor mSystemCoreVplayInterceptor;
    private ILanmeVia mLanmeVia;
    /**
     * Pushed to the player by setMediaPlayerLisener even when null, and by setIWaterMarkController
     * when a player exists.
     */
    private IWaterMarkController mWaterMarkController;
    private PlayerFeatureInfo mPlayerRateAdapter;
    /**
     * Fallback listener: capturePicture and captureVideo use it when no dedicated capture or
     * convert listener is set. setPlayerListener with a non-null value also triggers creation of
     * the content-buy controller while none exists. It is pushed to the player only when non-null.
     */
    private PlayerDefaultListener mPlayerDefaultListener;
    private IVVCollector mVVCollector;

    /**
     * Most listener fields from here on are copied into the player's message handler, proxy,
     * statistics controller or ad module by setMediaPlayerLisener when init runs, and afterwards
     * by their own setters, which write both the field and the player side.
     */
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
    /**
     * Created on demand by initMaskLayerManager or injected by setPelraVoLayerManager.
     * releasePelraVoLayer releases and nulls it; onActivityDestroyed and reset only call release
     * and keep the reference.
     */
    private IMaskLayerManager mPelraVoLayerManager;
    private ILiveListener mLiveListener;
    private IPlayDataListener mPlayDataListener;
    /**
     * 业务回调, 如广告
     */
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
    /**
     * Besides being copied to the message handler, it is queried directly by getPlayStyle and
     * isForceIgnoreFlow, which fall back to no-op and false when it is null.
     */
    private IBusinessLogicListener mIBusinessLogicListener;
    /**
     * Pushed to the player only when non-null, both in setMediaPlayerLisener and in
     * setStatisticsListener, so passing null never clears the listener the player already has.
     */
    private StatisticsListener mStatisticsListener;
    private ExtraBeatCountDownListener mExtraBeatCountDownListener;

    /**
     * Job posted from the main thread by lazyConfirmPlayCoreType to settle the core type.
     * stopPlayback and onActivityDestroyed cancel it, and it is overwritten by the next deferred
     * play from the main thread.
     */
    private AsyncJob mConfirmPlayCoreJob;
    /**
     * Cleared at the start of every doPlay and set when the doPlay interceptor claims the play;
     * getNullablePlayerInfo checks it together with mOriginalPlayerInfo.
     */
    private boolean mIsInterceptedThisPlay;

    private ITrialWatchingListener mFreeTrialWatchingListener;
    private PlayerInternalInfo mStatisticBizInjector;
    /**
     * Set by Zoom and cleared by resetZoomState, which sends its reset zoom only while this is
     * true. It is volatile, so a zoom on one thread is visible to a reset called from another.
     */
    private volatile boolean mHasZoomed;
    /**
     * Last job posted by onNetWorkStatusChange. Each status change cancels the previous job before
     * posting a new one, and onActivityDestroyed cancels the last.
     */
    private AsyncJob mAsyncJob;

    /**
     * Both constructors start it as a MaskLayerDataRepository. setMaskLayerDataSource accepts null
     * for this field but passes only non-null sources on to the player, and setMediaPlayerLisener
     * also skips null.
     */
    private IMaskLayerDataSource mMaskLayerDataSource;
    /**
     * Fallback source of player info when the player has none, and the only source of the UGC
     * circle. stopPlayback clears the player info it holds.
     */
    private IMaskLayerInvoker mMaskLayerInvoker;
    /**
     * Registered on mContext by registerHeadsetListener only while null; unRegisterHeadSetListener
     * nulls it only after a successful unregister.
     */
    private HeadsetReceiver mHeadsetBroadcastReceiver;

    /**
     * Last keep_last_picture value sent by saveLastFrame. Because it starts false, a first call
     * with false sends nothing; a call with true sends command 22 with value 1 and a later false
     * sends value 0. Volatile so the comparison sees writes from other threads.
     */
    private volatile boolean mSaveLastFrame;

    /**
     * Prepares the event recorder, context, mask layer data source and an empty config manager; no
     * player, receiver or ad module is made yet, so listeners and config set after this are held
     * in fields until init.
     */
    public QYVideoView(@NonNull Context context) {
        PerfTimer.markTime("diy_qy_view");
        mPlayerEventRecorder = new PlayerEventRecorder2(mInstanceId);
        LogRingBuffer logBuffer = PlayerLog.sdkLog;
        // With debug logging on, the rate cache keyed by this instance id is fetched or created
        // here, as doPlay and setDegradeGpu also do later.
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(mInstanceId);
        }
        // The lazy loader returned by the facade is not kept; only the calls themselves take place
        // here.
        QYAppFacede.getInstance().getLazyLoder().getClass();
        // The unwrapped original context is stored, the same transformation updateContext applies,
        // so the two can be compared by reference there.
        mContext = PlayerParams.getOriginalContext(context);
        mMaskLayerDataSource = new MaskLayerDataRepository();
        mConfigManager = new PlayerConfigManager();
    }

    /**
     * Builds the QYMediaPlayer from everything stored so far, then replays the settings its
     * constructor does not take, copies the listeners in, registers the network and headset
     * receivers and applies HDR text. Callers run it only while mQYMediaPlayer is null and
     * mContext is set: doPlay with the real data, tryInit with null, tryAddSurfaceView with
     * whatever it was given.
     */
    private void init(PlayData playData) {
        // With no parent anchor this throws a NullPointerException carrying a hint to call
        // setParentAnchor, before any player, receiver or ad module has been made.
        java.util.Objects.requireNonNull(mParentView,
                " mParentView== null; you should setParentAnchor() first.");
        // A passport adapter given to the two-argument constructor wins; only when none was given
        // is the shared PassportHelper adapter used.
        if (mPassportAdapter == null) {
            mPassportAdapter = PassportHelper.adapter;
        }
        // The reflective ad controller is built at most while mAd is still null and only when
        // canInitAdsController allows the client type. A reflective failure leaves mAd null and
        // the player is then built with a null ad.
        if (null == mAd && canInitAdsController()) {
            mAd = getQYAdInstanceByReflect();
        }
        // The player receives the values these fields hold right now; interceptors and adapters
        // set later reach it only through their own setters, which write into the player or proxy.
        this.mQYMediaPlayer = new QYMediaPlayer(mContext,
                mParentView, mAdParentContainer,
                mPlayerEventRecorder, mPassportAdapter, mDoPlayInterceptor, mBigcoreVPlayInterceptor,
                mSystemCoreVplayInterceptor, mConfigManager, mLanmeVia,
                playData, mAd, mInstanceId);
        // Called again now that the player exists so the player and its ad module also receive the
        // container stored before init.
        if (null != mAdParentContainer) {
            setAdParentContainer(mAdParentContainer);
        }
        // Re-running setLanmeVia shares the content-buy controller with the player, its proxy and
        // its message handler, none of which existed when it was first stored.
        if (null != mLanmeVia) {
            setLanmeVia(mLanmeVia);
        }
        // The nested checks skip the copy when the player was built without a proxy or without a
        // statistics controller; the VV source then stays only in the field.
        if (null != mPlayVVSource) {
            if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null
                    && mQYMediaPlayer.mediaPlayerProxy.statisticsController != null) {
                mQYMediaPlayer.mediaPlayerProxy.statisticsController.vvCardInfo = mPlayVVSource;
            }
        }
        if (null != mPageDataSource) {
            setPageDataSource(mPageDataSource);
        }

        // Copies all stored listeners into the new player's message handler, proxy, statistics
        // controller and ad module.
        setMediaPlayerLisener();
        // Both receivers are registered for this view; registerNetWorkListener keys its callback
        // by hashCode so several views can coexist.
        registerNetWorkListener();
        registerHeadsetListener();
        // Created only once; a callback set earlier is kept.
        if (mQoeCallback == null) {
            mQoeCallback = new QoeCallback();
        }
        // Runs last, when the player exists, so invokeQYPlayerCommand can forward stored HDR text
        // to it instead of returning empty.
        checkIfNeedConfigureHDR();
    }

    /**
     * Both controllers are loaded by class name. The listener is attached only if it was set
     * before this call. Any reflective failure prints the trace and leaves mLanmeVia as it was.
     */
    private void initLanmeVia() {
        try {
            // BuyBizController needs a public constructor taking QYVideoView, and
            // LanmeViaController one taking IBuyBizController; the second wraps the first, and
            // only the wrapper is stored.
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
     * Instantiates the ad controller through its public constructor taking a Context, passing
     * mContext. Any of the five reflective failures prints its trace and the method returns null,
     * which init stores as the ad.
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

    /**
     * Static pass-through to the native player's log text; works without any view instance or
     * player.
     */
    public static String getPlayerLog() {
        return PumaPlayer.GetMctoPlayerLog();
    }

    public static String getMctoPlayerInfo(String params) {
        // params + "" turns a null argument into the text null in the remote log, while the native
        // query still receives the original argument.
        PlayerLog.logRemote("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --getMctoPlayerInfo--, params=", params + "");
        return PumaPlayer.GetMctoPlayerInfo(params);
    }

    /**
     * Packs tvid, album id and ctype into a doPlay event; ctype becomes text by concatenation, so
     * 3 is recorded as "3".
     */
    private PlayerEvent2 getDoPlayRecorderEvent(PlayData playData) {
        PlayerEvent2 doPlayEvent = new PlayerEvent2("doPlay");
        doPlayEvent.putExtra("tvid", playData.getTvId());
        doPlayEvent.putExtra("aid", playData.getAlbumId());
        doPlayEvent.putExtra("ctype", "" + playData.getCtype());
        return doPlayEvent;
    }

    /**
     * Last step of every play that is not stopped early, reached straight from doPlay or from the
     * deferred core-type path. It refreshes the proxy's interceptor, stops a playback still in
     * progress and starts the new one. It dereferences mQYMediaPlayer, so init must have
     * succeeded.
     */
    private void doAfterConfirmCoreType(PlayData playData) {
        updateInterceptor();
        BaseState state = mQYMediaPlayer.stateManager.getCurrentState();
        // Only a player in the window from preparing up to but not including stopped is stopped
        // first; an idle or already stopped player goes straight to doPlay.
        if (state.isOnOrAfterPreparing() && state.isBeforeStopped()) {
            ((PlayerEventRecorder2) mPlayerEventRecorder).markBegin("stopBeforePlayback");
            mQYMediaPlayer.stopPlayback();
            ((PlayerEventRecorder2) mPlayerEventRecorder).markEnd("stopBeforePlayback");
        }

        mQYMediaPlayer.doPlay(playData);
        // Keep-screen-on follows the control config flag; pause and onActivityDestroyed turn it
        // off under the same flag.
        if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(true);
        }
    }

    /**
     * Reads a comma separated list of client type numbers from shared preferences under
     * adBlockList and refuses the ad controller when the current client type appears in it. An
     * empty or missing list allows ads for every type.
     */
    private boolean canInitAdsController() {
        ArrayList<Integer> list = new ArrayList<>();
        String blockList = SharedPrefsHelper.getString(QyContext.getAppContext(), "adBlockList", "");
        if (!StringUtils.isEmpty(blockList)) {
            String[] blockNames = blockList.split(",");
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " canInitAdsController blockNames = ", Arrays.toString(blockNames));
            for (String block : blockNames) {
                // Entries that are not numbers become 0, so a stored "2,x" blocks client types 2
                // and 0.
                list.add(NumberUtils.toInt(block, 0));
            }
        }
        IQIYIClientType platformType = ClientConfig.getInstance().clientType;
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " canInitAdsController clientType = ", platformType.getValue());
        for (int i = 0; i < list.size(); i++) {
            // The Integer from the list is unboxed for the comparison with the int value, so equal
            // numbers match.
            if (list.get(i) == platformType.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Settles the player's core type and, when it comes out as the system core, swaps the
     * preloader kind to match the holder's core, then runs the pending play. The runnable runs
     * even when the player is null, and it runs on the calling thread.
     */
    private void changeCoreTypeAndContinuePlay(Runnable runnable) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " releaseMediaPlayerAndContinuePlay ");
        QYMediaPlayer mediaPlayer = mQYMediaPlayer;
        if (mediaPlayer != null) {
            // Without the native library loaded, the system core is forced and reason code 8 is
            // recorded in the codec runtime status; otherwise the player resolves the type itself.
            if (DLController.getInstance().hasloadLibExecuted()) {
                mediaPlayer.coreType = QYMediaPlayer.resolveCoreType();
            } else {
                mediaPlayer.coreType = 4;
                DLController.getInstance().getCodecRuntimeStatus().mSystemCoreReason = 8;
            }

            // 4 is the system core type
            if (mediaPlayer.coreType == 4) {
                DebugLog.debug(mediaPlayer.logTag, "confirmFinalCoreType is CORE_TYPE_SYSTEM_CORE!");
                // The player is told about the system core before its preloader is swapped.
                mediaPlayer.onSystemCoreConfirmed();
                MediaPlayerProxy mediaPlayerProxy = mediaPlayer.mediaPlayerProxy;
                PlayerLog.logRemote("PLAY_SDK", mediaPlayerProxy.logTag, "coreTypeChanged ", mediaPlayerProxy.invoker.core.coreType);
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
                                // Two swaps are possible: a holder on core type 4 with a
                                // BigCorePreloader gets a NextVideoPreloader, and any other core
                                // with a NextVideoPreloader gets a BigCorePreloader. The new
                                // preloader takes the old one's core, passport adapter, player
                                // listener and stats key.
                                if (coreType == 4) {
                                    if (oldPreloader instanceof BigCorePreloader) {
                                        newPreloader = new NextVideoPreloader(oldPreloader.playerCore, passportAdapter, oldPreloader.playerListener, oldPreloader.statsKey);
                                    }
                                } else {
                                    if (oldPreloader instanceof NextVideoPreloader) {
                                        newPreloader = new BigCorePreloader(oldPreloader.playerCore, passportAdapter, oldPreloader.playerListener, oldPreloader.statsKey);
                                    }
                                }
                                // The next-video info fetcher is copied across so the new
                                // preloader asks the same source for the following item.
                                if (newPreloader != null) {
                                    if (oldPreloader != null) {
                                        newPreloader.nextVideoInfoFetcher = oldPreloader.nextVideoInfoFetcher;
                                    }
                                }
                                preloadManager.preloader = newPreloader;

                                // The session's previous preloader is marked cancelled before the
                                // session is pointed at the replacement.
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
     * Fills the codec status's HDR configure text from shared preferences when it is still empty,
     * caching it there for later calls, then sends any non-empty text to the player as command
     * 20002.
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
     * When QoS statistics are on and the play data's extras carry both a nano time and a
     * millisecond time as Long values, records them as an event ahead of the doPlay event. A
     * missing config level, missing extras or a value of another type skips it without error.
     */
    private void beforeDoPlayRecorderEvent(PlayData playData) {
        QYPlayerControlConfig playerControlConfig;
        if (this.mConfigManager == null) {
            return;
        }
        QYPlayerConfig mPlayerConfig = this.mConfigManager.config;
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
            if ((beforeNanoTime instanceof Long) && (beforeTimeMillions instanceof Long)) {
                PlayerEvent2 beforeStartDoPlay = new PlayerEvent2((Long) beforeNanoTime, (Long) beforeTimeMillions);
                ((PlayerEventRecorder2) mPlayerEventRecorder).recordEvent(beforeStartDoPlay);
            }
        }
    }

    /**
     * Runs off the main thread. It takes the native init lock for at most the configured seconds,
     * returns if the player has already left idle, waits on the load condition until the library
     * load has run, and, still idle, hands the play to changeCoreTypeAndContinuePlay.
     */
    private void doInWorkerThread(final Runnable runnable) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread start");
        boolean lockSuccess = false;
        try {
            // wait time is capped at 10 seconds; negative values fall back to 5
            int lazyLoadWaitTime = SharedPrefsHelper.getInt(mContext, "KEY_LAZY_CONFIRM_PLAY_CORE_TYPE_WAIT_TIME", 5);
            // A stored 15 is cut to 10 and a stored -3 becomes 5; a stored 0 passes through, so
            // tryLockInit is asked to wait zero seconds.
            if (lazyLoadWaitTime > 10) {
                lazyLoadWaitTime = 10;
            } else if (lazyLoadWaitTime < 0) {
                lazyLoadWaitTime = 5;
            }
            lockSuccess = DLController.getInstance().tryLockInit(lazyLoadWaitTime, TimeUnit.SECONDS);
            // A player that is no longer idle skips the play entirely; the finally block still
            // releases a lock that was taken.
            if (!mQYMediaPlayer.stateManager.getCurrentState().isOnIdle()) {
                return;
            }
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread lockSuccess = ", lockSuccess);
            // Without the lock no waiting happens, and the play proceeds with whatever state the
            // library load is in.
            if (lockSuccess) {
                // The condition is rechecked in a loop, so a wake-up that happens before the load
                // flag is set goes back to waiting.
                while (!DLController.getInstance().hasloadLibExecuted()) {
                    PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doPlayConditionWait!");
                    DLController.getInstance().doPlayConditionWait();
                }
            }
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " runnable doInWorkerThread doPlayConditionWait finish");
            // Idle is checked again after the wait, which can be long, so a play stopped meanwhile
            // is not started.
            if (mQYMediaPlayer.stateManager.getCurrentState().isOnIdle()) {
                changeCoreTypeAndContinuePlay(runnable);
            }
        } catch (InterruptedException e) {
            // Interruption is reported and the thread's interrupt flag restored; the play does not
            // run.
            ExceptionUtils2.reportException(e);
            Thread.currentThread().interrupt();
        } finally {
            if (lockSuccess) {
                DLController.getInstance().unLockInit();
            }
        }
    }
  /**
   * Copies every stored listener into the new player's message handler, proxy, statistics
   * controller and ad module. Message handler slots are written even with null values, while the
   * statistics listener, default listener and mask layer data source are written only when
   * non-null, and ad listeners only when the ad module lacks valid ones.
   */
  private void setMediaPlayerLisener() {
    if (mQYMediaPlayer != null) {
      PlayerMessageHandler messageHandler = mQYMediaPlayer.messageHandler;
      messageHandler.errorListener = mOnErrorListener;
      messageHandler.initListener = mOnInitListener;
      messageHandler.preparedListener = mOnPreparedListener;
      messageHandler.seekListener = mSeekListener;
      messageHandler.bufferingListener = mOnBufferingUpdateListener;
      messageHandler.videoSizeListener = mOnVideoSizeChangedListener;
      messageHandler.completionListener = mOnCompletionListener;
      messageHandler.playStateListener = mPlayStateListener;
      messageHandler.liveListener = mLiveListener;
      messageHandler.adStateListener = mAdStateListener;
      messageHandler.cupidAdStateListener = mCupidAdStateListener;
      // ad listeners are only set when the ad module has no valid one yet
      if (mQYMediaPlayer.qyAd != null && !mQYMediaPlayer.qyAd.hasValidAdBusinessListener()) {
        mQYMediaPlayer.qyAd.setAdBusinessListener(mAdBusinessListener, false);
      }
      messageHandler.trialWatchingListener = mFreeTrialWatchingListener;
      messageHandler.trackInfoListener = mTrackInfoListener;
      messageHandler.preloadSuccessListener = mPreloadSuccessListener;
      messageHandler.progressListener = mProgressChangeListener;
      messageHandler.lanmeViaListener = mLanmeViaListener;
      messageHandler.businessLogicListener = mIBusinessLogicListener;
      MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
      if (playerProxy != null) {
        // The record adapter goes into the proxy, not the message handler, so it is skipped when
        // the proxy is missing.
        playerProxy.mPlayerRecordAdapter = mPlayerRecordAdapter;
      }
      messageHandler.playerInfoListener = mPlayerInfoChangeListener;
      if (mFeedPreLoadListener != null) {
        if (playerProxy != null) {
          playerProxy.mFeedPreloadListener = mFeedPreLoadListener;
        }
      }
      if (messageHandler != null) {
        messageHandler.fetchPlayInfoCallback = mFetchPlayInfoCallback;
      }
      if (playerProxy != null) {
        StatisticsController statisticsController = playerProxy.statisticsController;
        if (statisticsController != null) {
          statisticsController.vvCollector = mVVCollector;
        }
      }
      if (mMaskLayerDataSource != null) {
        mQYMediaPlayer.maskLayerDataSource = mMaskLayerDataSource;
      }
      messageHandler.playDataListener = mPlayDataListener;
      if (mStatisticsListener != null) {
        mQYMediaPlayer.statisticsListener = mStatisticsListener;
      }
      if (mQYMediaPlayer.qyAd != null && !mQYMediaPlayer.qyAd.hasValidAdCommonParameterFetcher()) {
        mQYMediaPlayer.qyAd.setAdCommonParameterFetcher(mAdCommonParameterFetcher, false);
      }
      messageHandler.lanmeViaInterceptor = mLanmeViaInterceptor;
      if (mQYMediaPlayer.qyAd != null && !mQYMediaPlayer.qyAd.hasValidInteractAdListener()) {
        mQYMediaPlayer.qyAd.setInteractAdListener(mIInteractADListener, false);
      }
      if (mQYMediaPlayer.qyAd != null && !mQYMediaPlayer.qyAd.hasValidAdClickedListener()) {
        mQYMediaPlayer.qyAd.setAdClickedListener(mAdClickedListener, false);
      }
      messageHandler.errorInterceptor = mOnErrorInterceptor;
      // Called even when no controller was set, passing null to the player.
      mQYMediaPlayer.setWaterMarkController(mWaterMarkController);
      messageHandler.playerHandlerListener = mPlayerHandlerListener;
      messageHandler.surfaceListener = mSurfaceListener;
      messageHandler.movieStartListener = mOnMovieStartListener;
      messageHandler.movieStartWithParamListener = mOnMovieStartWithParamListener;
      if (mPlayerDefaultListener != null) {
        mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
      }
    }
  }

    /**
     * Static setup of the native player's states from a context; needs no view or player.
     */
    public static void initPlayerState(Context context) {
        PumaPlayerInitializer.setPlayerStates(context);
    }

    /**
     * Static; forwards the status to the native initializer regardless of core type, unlike the
     * job in onNetWorkStatusChange which checks for a big core first.
     */
    public static void setNetworkState(NetworkStatus networkStatus) {
        PumaPlayerInitializer.setNetworkType(networkStatus);
    }

    /**
     * 此接口已废弃
     */
    @Deprecated
    public static void openMptcp(boolean enable) {
        /**
         * 故意做空
         */
    }

    /**
     * The JSON is serialized once, logged remotely and the same text is passed to the native
     * player.
     */
    public static void setPlayerState(JSONObject state) {
        String sb = state.toString();
        PlayerLog.logRemote("PLAY_SDK_CORE_API", "{PumaPlayerDecorator}", " --setMctoPlayerState--, state=", sb);
        PumaPlayer.SetMctoPlayerState(sb);
    }

  /**
   * 中间加了个延迟操作
   */

  private void lazyConfirmPlayCoreType(final Runnable runnable) {
      // When the native library load has already run, the play continues at once on the calling
      // thread; otherwise it is deferred so that the waiting does not happen on the main thread.
      boolean hasloadLibExecuted = DLController.getInstance().hasloadLibExecuted();
    PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType hasloadLibExecuted = ", hasloadLibExecuted);
    if (hasloadLibExecuted) {
      changeCoreTypeAndContinuePlay(runnable);
    } else {
      if (Looper.getMainLooper() == Looper.myLooper()) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType UI Thread ");
        // Posted with priority 10000 and no delay; the handle is kept so stopPlayback and
        // onActivityDestroyed can cancel the deferred play.
        mConfirmPlayCoreJob = JobManagerUtils.postPriority(new Runnable() {
          @Override
          public void run() {
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType in JobManager");
            doInWorkerThread(runnable);
          }
        }, 10000, 0L, "", "lazyConfirmPlayCoreType");
      } else {
        // worker thread
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType worker Thread ");
        // Already off the main thread, so the wait for the library happens right here.
        doInWorkerThread(runnable);
      }
    }
  }

  /**
   * Updates the traffic reporter's mobile-data record for the new status, then posts a fresh
   * background job that, on a big or simplified big core, passes the status to the native core and
   * refreshes network and GPS status for ads. Finally it refreshes the ntwk pingback.
   */
  private void onNetWorkStatusChange(final NetworkStatus status) {
    if (mQYMediaPlayer != null) {
      MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
      if (playerProxy != null) {
        StatisticsController statisticsController = playerProxy.statisticsController;
        if (statisticsController != null) {
          PlayerTrafficReporter trafficReporter = statisticsController.trafficReporter;
          if (trafficReporter != null) {
            QYMediaPlayer player = trafficReporter.playerWrapper.player;
            PlayerLog.logDebug("PlayerTrafficStatisticsController", " onNetWorkStatusChange networkStatus = ", status);
            // Example: 4G then WIFI: the 4G call opens a new TrafficRecord, the WIFI call reports
            // it with the current position and clears it. A status that is neither mobile nor
            // WIFI, including null, leaves the record as it is.
            if (status == null || status != NetworkStatus.MOBILE_2G && status != NetworkStatus.MOBILE_3G
                && status != NetworkStatus.MOBILE_4G && status != NetworkStatus.MOBILE_5G) {
              if (status == NetworkStatus.WIFI) {
                // back on wifi after mobile data: report the traffic used on the mobile network
                if (trafficReporter.mMobileTrafficRecord != null) {
                  NetworkStatus lastStatus = trafficReporter.networkStatus;
                  if (lastStatus != null && (lastStatus == NetworkStatus.MOBILE_2G || lastStatus == NetworkStatus.MOBILE_3G
                      || lastStatus == NetworkStatus.MOBILE_4G || lastStatus == NetworkStatus.MOBILE_5G)) {
                    // Switch value 22 equal to "1" becomes the boolean flag of the report;
                    // statistics value 4 is passed along as the last argument.
                    String switchValue = trafficReporter.mSwitchProvider.getSwitchValue(22);
                    boolean equals = TextUtils.equals(switchValue, "1");
                    PlayerTrafficReporter.report(trafficReporter.mMobileTrafficRecord, player.getPlayerInfo(),
                        player.getCurrentPosition(), equals, trafficReporter.mStatisticsProvider.getStatisticsValue(4));
                  }
                }
                // The record is cleared on every WIFI status, whether or not it was reported.
                trafficReporter.mMobileTrafficRecord = null;
              }
            } else {
              // Each mobile status starts a new empty record, so moving from 4G to 5G replaces the
              // record kept since 4G.
              trafficReporter.mMobileTrafficRecord = new PlayerTrafficReporter.TrafficRecord();
            }
            // Stored after the branch so the next call can tell whether it is leaving a mobile
            // network.
            trafficReporter.networkStatus = status;
          }
        }
      }
    }
    // The previous job is cancelled first, so quick changes leave only the latest status job
    // pending.
    if (mAsyncJob != null) {
      mAsyncJob.cancel();
    }
    mAsyncJob = JobManagerUtils.postPriority(new Runnable() {
      @Override
      public void run() {
        // Only a big or simplified big core receives these native settings; on any other core the
        // job ends here.
        if (!DLController.getInstance().checkIsBigCore()
            && !DLController.getInstance().checkIsSimplifiedBigCore()) {
          return;
        }
        PumaPlayerInitializer.setNetworkType(status);
        PumaPlayerInitializer.setFlowState(false);
        // mContext is read when the job runs, so a context swapped by updateContext in between is
        // the one used.
        CupidAdTool.setNetWorkAndGPSStatus(mContext.getApplicationContext());
      }
    }, 1, 0L, "", TAG);
    // Runs on the calling thread right after posting, not inside the job, and does nothing without
    // a player.
    updatePingbackInfo();
  }

  /**
   * Static; reads the flow flag from the core status, not from this view.
   */
  public static boolean isFlowUser() {
    return DLController.getInstance().getPlayCoreStatus().isSetWoFlowParams;
  }

  public static void setIsDebug(boolean isDebug) {
    DebugLog.setEnabled(isDebug);
  }

  /**
   * Reaches only an existing player; with no player the listener is dropped, as no field keeps it
   * for init.
   */
  private void registerInnerBussinessListener(InnerBussinessListener listener) {
    if (mQYMediaPlayer != null) {
      PlayerMessageHandler messageHandler = mQYMediaPlayer.messageHandler;
      if (messageHandler != null) {
        messageHandler.innerBusinessListener = listener;
      }
    }
  }

  /**
   * Creates the plug listener once, then registers a receiver for wired headset plug and Bluetooth
   * A2DP connection broadcasts on mContext while none is held.
   */
  private void registerHeadsetListener() {
    if (mHeadsetStatusListener == null) {
      mHeadsetStatusListener = new IHeadsetStatusListener() {
        @Override public void onHeadsetPlugged() {
          // Plug events count only once the player is prepared or later; then VV event 73 with
          // value "1" is sent and an epstat of "1" goes to the big-core pingback.
          if (mQYMediaPlayer != null && mQYMediaPlayer.stateManager.getCurrentState().isOnOrAfterPrepared()) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
              StatisticsController statisticsController = playerProxy.statisticsController;
              if (statisticsController != null) {
                statisticsController.sendVVEventAsync(73, "1");
              }
            }
            JSONObject epStat = new JSONObject();
            try {
              epStat.put("epstat", "1");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            updateBigCorePingbackInfo(epStat.toString());
          }
        }
      };
    }
    if (mHeadsetBroadcastReceiver == null) {
      HeadsetReceiver headsetReceiver = new HeadsetReceiver();
      headsetReceiver.ignoreFirstWired = true;
      headsetReceiver.listener = mHeadsetStatusListener;
      mHeadsetBroadcastReceiver = headsetReceiver;
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.HEADSET_PLUG");
      filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
      // Registered on mContext itself rather than the application context, so the same object must
      // be used to unregister; updateContext unregisters before it swaps mContext.
      mContext.registerReceiver(mHeadsetBroadcastReceiver, filter);
    }
  }

  /**
   * Returns true whenever a player exists, even if it has no business observable and nothing was
   * registered; false only without a player.
   */
  private boolean subscribePlayBusinessObservable(AdEventListener listener) {
    if (mQYMediaPlayer != null) {
      PlayBusinessObservable observable = mQYMediaPlayer.playBusinessObservable;
      if (observable != null) {
        observable.registerBusinessEventListener(listener);
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * One listener object feeds both sources: the shared network status manager and the broadcast
   * receiver for the app's traffic status action.
   */
  private void registerNetWorkListener() {
    final BaseNetworkListener networkListener = new BaseNetworkListener() {
      @Override
      public void onStatusChanged(NetworkStatus status) {
        // OFF is replaced by the status read from the system at that moment, which can itself be
        // OFF.
        if (status == NetworkStatus.OFF) {
          status = NetworkUtils.getNetworkStatus(QyContext.getAppContext());
        }
        onNetWorkStatusChange(status);
        PlayerTrafficeTool.deliverUserActionTrafficeStatistics("", "pl_network_change");
      }
    };
    if (mSimpleNetWorkListener == null) {
      PlayerCallbackHolder simpleNetWorkListener = new PlayerCallbackHolder();
      mSimpleNetWorkListener = simpleNetWorkListener;
      if (simpleNetWorkListener.callback == null) {
        simpleNetWorkListener.callback = network2.NetworkChangeReceiver.getInstance(mContext);
        // The key includes hashCode so each view holds its own registration;
        // unRegisterNetWorkListener builds the same key to remove it.
        simpleNetWorkListener.callback.registerCallbackWithKey("SimpleNetWorkListener" + hashCode(), networkListener, true);
      }
    }

    if (mBuyFreeNetDataReceiver == null) {
      NetworkChangeReceiver buyFreeNetDataReceiver = new NetworkChangeReceiver();
      mBuyFreeNetDataReceiver = buyFreeNetDataReceiver;
      if (mContext != null) {
        try {
          // Uses the application context, unlike the headset receiver, and stores it in the
          // receiver so unregistering uses the same context.
          buyFreeNetDataReceiver.mContext = mContext.getApplicationContext();
          IntentFilter filter = new IntentFilter();
          filter.addAction("org.velreren.video.traffic.status_change");
          buyFreeNetDataReceiver.mContext.registerReceiver(buyFreeNetDataReceiver, filter);
          buyFreeNetDataReceiver.mNetworkListener = networkListener;
        } catch (Exception e) {
          ExceptionUtils2.printStackTrace(e);
        }
      }
    }
  }

  // the mask layer manager is created by reflection
  private void initMaskLayerManager() {
    // Only builds a manager when none exists; a reflective failure prints the trace and leaves it
    // null, so callers' null checks skip their mask-layer work.
    if (mPelraVoLayerManager == null) {
      try {
        // PelraVoLayerManager must declare a public (Context, QYVideoView) constructor, since
        // getConstructor finds public constructors only.
        mPelraVoLayerManager = (IMaskLayerManager) PelraVoLayerManager.class
            .getConstructor(Context.class, QYVideoView.class).newInstance(mContext, this);
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

    /**
     * Returns false only when no player exists; otherwise the listener is registered on the
     * player's state observable.
     */
    private boolean subscribePlayStateObservable(PlayerStateListener listener) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.playStateObservable.registerStateObserver(listener);
            return true;
        }
        return false;
    }

    /**
     * The field is cleared only after a successful unregister; the IllegalArgumentException
     * Android throws for a receiver that is not registered is reported and the reference kept.
     */
    private void unRegisterHeadSetListener() {
        if (mHeadsetBroadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
                mHeadsetBroadcastReceiver = null;
            } catch (IllegalArgumentException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    /**
     * Removes this view's callback from the shared status manager with the same hashCode key used
     * to register it, then unregisters the broadcast receiver from the context stored on it.
     */
    private void unRegisterNetWorkListener() {
        if (mSimpleNetWorkListener != null) {
            int hashCode = hashCode();
            network2.NetworkChangeReceiver statusManager = mSimpleNetWorkListener.callback;
            if (statusManager != null) {
                statusManager.unregisterCallbackByKey("SimpleNetWorkListener" + hashCode);
            }
            mSimpleNetWorkListener.callback = null;
        }
        if (mBuyFreeNetDataReceiver != null) {
            Context receiverContext = mBuyFreeNetDataReceiver.mContext;
            if (receiverContext != null) {
                try {
                    receiverContext.unregisterReceiver(mBuyFreeNetDataReceiver);
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    /**
     * The observable is only checked for existence; the listener is removed from the player's
     * playerEventListeners list directly.
     */
    private void unSubscribePlayBusinessObservable(AdEventListener listener) {
        if (mQYMediaPlayer != null) {
            PlayBusinessObservable playBusinessObservable = mQYMediaPlayer.playBusinessObservable;
            if (playBusinessObservable != null) {
                mQYMediaPlayer.playerEventListeners.remove(listener);
            }
        }
    }

    /**
     * Removes from the player's stateEventListeners list directly, without going through the
     * observable.
     */
    private void unSubscribePlayStateObservable(PlayerStateListener listener) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.stateEventListeners.remove(listener);
        }
    }

    /**
     * Copies the current doPlay interceptor into the proxy before each confirmed play; it
     * dereferences the player, so it runs only after init.
     */
    private void updateInterceptor() {
        MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
        if (playerProxy != null) {
            playerProxy.doPlayInterceptor = mDoPlayInterceptor;
        }
    }

    /**
     * Sends {"ntwk":<type>} to the big-core pingback, using "0" when the network type is empty;
     * without a player nothing is sent.
     */
    private void updatePingbackInfo() {
        String ntwk = NetworkUtils.getNetWorkType(QyContext.getAppContext());

        if (StringUtils.isEmpty(ntwk)) {
            ntwk = "0";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("ntwk", ntwk);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateBigCorePingbackInfo(json.toString());
    }

    /**
     * The zoom flag is set before forwarding, so resetZoomState will send its reset even if no
     * core was reached now.
     */
    public void Zoom(int offset, String showTipInfo) {
        mHasZoomed = true;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.Zoom(offset, showTipInfo);
                }
            }
        }
    }

    /**
     * Creates the mask layer manager on demand, unlike addCustomViewOnMaskLayer, which acts only
     * if a manager already exists.
     */
    public void addCustomMaskLayerOnPlayer(int id, boolean hideAfterSeek, ViewGroup container,
            RelativeLayout layout) {
        initMaskLayerManager();

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomMaskLayerOnPlayer(id, hideAfterSeek, container, layout);
        }
    }

    /**
     * The view goes to the ad module's UI; nothing happens without a player, proxy or ad module.
     */
    public void addCustomView(int index, View view, RelativeLayout.LayoutParams lp) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.addCustomView(index, view, lp);
                }
            }
        }
    }

    public void addCustomViewOnMaskLayer(@Deprecated int index, View view, RelativeLayout.LayoutParams lp) {
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomViewOnMaskLayer(index, view, lp);
        }
    }

    /**
     * The manager is created only when there is a view to add; a null view is still forwarded if a
     * manager already exists.
     */
    public void addCustomViewOnMaskLayerSet(int maskLayerSetId, int position, View view,
            RelativeLayout.LayoutParams lp) {
        if (view != null) {
            initMaskLayerManager();
        }

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomViewOnMaskLayerSet(maskLayerSetId, position, view, lp);
        }
    }

    /**
     * The embedded view is handed to the ad module; clearEmbeddedViewFromAdUI removes it through
     * the same chain.
     */
    public void addEmbeddedViewOnAdUI(View view, RelativeLayout.LayoutParams layout) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.addEmbeddedView(view, layout);
                }
            }
        }
    }

    /**
     * Places a full-size view under the ad UI. With an ad container it goes into that container,
     * first among children if any exist; otherwise into the parent, just above a leading
     * SurfaceView or TextureView. A missing parent throws only with debug logging on, and is
     * otherwise ignored.
     */
    public void addViewBelowAdUI(View view){
        if (mParentView == null) {
            LogRingBuffer logBuffer = PlayerLog.sdkLog;
            if (DebugLog.enabled) {
                throw new RuntimeException("mParentView is null! ");
            }
            return;
        }

        if(mAdParentContainer!=null){
            if(mAdParentContainer.getChildCount()>0){
                mAdParentContainer.addView(view, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }else{
                mAdParentContainer.addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }else{
            if (mParentView.getChildCount() > 0) {

                // Example: a parent holding [SurfaceView, controls] gets the view at index 1,
                // between video and controls; a parent whose first child is not a video surface
                // gets it at index 0, under everything.
                if (mParentView.getChildAt(0) instanceof SurfaceView || mParentView.getChildAt(0) instanceof TextureView) {
                    mParentView.addView(view, 1,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    mParentView.addView(view, 0,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                mParentView.addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Only the stored control config changes; nothing is sent to the player from here.
     */
    public void backstagePlay(boolean isUseBackstagePlay) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --backstagePlay-- ", isUseBackstagePlay);
        QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder().copyFrom(mConfigManager.config.getControlConfig())
                .backstagePlay(isUseBackstagePlay)
                .build();
        mConfigManager.updateControlConfig(controlConfig);
    }

    /**
     * Cancels the next movie in the core and drops the preloader's pending player info and play
     * data. The preloader is read from the proxy, while the preload controller's presence only
     * gates the step.
     */
    public void cancelSetNextMovie() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    PlayerCoreAdapter playerCore = coreWrapper.core;
                    if (playerCore != null) {
                        playerCore.cancelSetNextMovie();
                    }
                }
                PreloadController preloadController = playerProxy.preloadController;
                if (preloadController != null) {
                    PlayerLog.logInfo("PLAY_SDK", playerProxy.logTag, " cancelSetNextMovie clearNextVideoInfo ");
                    BasePreloader basePreloader = playerProxy.preloader;
                    if (basePreloader != null) {
                        basePreloader.preloadPlayerInfo = null;
                        basePreloader.pendingPlayData = null;
                    }
                }
            }
        }
    }

    /**
     * The capture listener is picked at call time: the dedicated one, else the default player
     * listener. The core is entered only while the use count is non-negative, and the count is
     * restored on both the normal and the throwing path.
     */
    public void capturePicture() {
        if (mQYMediaPlayer != null) {
            ICapturePictureListener listener = mCapturePictureListener == null ? mPlayerDefaultListener
                    : mCapturePictureListener;
            mQYMediaPlayer.messageHandler.capturePictureListener = listener;
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    // counts calls running on the core; a negative count means the core is unusable
                    AtomicInteger activeCalls = coreWrapper.activeCallCount;
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            coreWrapper.core.capturePicture();
                        } catch (Throwable e) {
                            activeCalls.getAndDecrement();
                            throw e;
                        }
                    }
                    activeCalls.getAndDecrement();
                }
            }
        }
    }

    /**
     * Requests a server-side cut from start to start plus duration for the current tvid, reusing
     * one capture task per player. Example: start 10000 and duration 5000 give startTime 10000 and
     * endTime 15000.
     */
    public void captureVideo(long start, long duration) {
        if (mQYMediaPlayer != null) {
            ConvertListener listener = mIConvertVideoListener;
            if (listener == null) {
                listener = mPlayerDefaultListener;
            }
            String tvid = PlayerInfoUtils.getTvId(mQYMediaPlayer.getPlayerInfo());
            // With an empty tvid and a listener, error code A00001 goes to the listener and no
            // request is sent.
            if (TextUtils.isEmpty(tvid) && listener != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", "A00001");
                    jsonObject.put("msg", "tvid is empty !");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onConvertError(jsonObject.toString());
                return;
            }
            // The task is built once per player; its work handler holds it through a
            // WeakReference, so the handler alone does not keep the task reachable.
            if (mQYMediaPlayer.captureVideoTask == null) {
                Context playerContext = mQYMediaPlayer.context;
                OnlineCaptureVideoTask newTask = new OnlineCaptureVideoTask();
                newTask.progress = 0.1F;
                newTask.queryCount = 0;
                newTask.workHandler = null;
                newTask.context = playerContext.getApplicationContext();
                OnlineCaptureVideoTask.WorkHandler handler = new OnlineCaptureVideoTask.WorkHandler();
                handler.ref = new WeakReference<>(newTask);
                newTask.workHandler = handler;
                mQYMediaPlayer.captureVideoTask = newTask;
            }
            OnlineCaptureVideoTask captureTask = mQYMediaPlayer.captureVideoTask;
            // Listener, progress and query count are reset on every call, so a reused task starts
            // again from progress 0.1 and zero queries.
            captureTask.listener = listener;
            captureTask.progress = 0.1F;
            captureTask.queryCount = 0;
            CreateCutSegmentTaskRequest request = new CreateCutSegmentTaskRequest();
            CreateCutSegmentTaskRequest.RequestParams params = new CreateCutSegmentTaskRequest.RequestParams();
            params.tvId = tvid;
            params.startTime = start;
            params.endTime = start + duration;
            params.token = "";
            PlayerLog.logInfo("PLAY_SDK", "OnlineCaptureVideoTask", "; onCreatCaptureVideoTask request param tvid = ", tvid,
                    " startTime = ", start, " end duration = ", duration);
            PlayerRequestManager.sendRequest(captureTask.context, request,
                    new com.facebook.imagepipeline.cache.o_2(captureTask), params);
        }
    }

    /**
     * Same use-count guard as capturePicture: a throwing core call restores the count and
     * rethrows, and a negative count skips the call.
     */
    public void changeAudioTrack(AudioTrack track) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    AtomicInteger activeCalls = coreWrapper.activeCallCount;
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            coreWrapper.core.selectAudioTrack(track);
                        } catch (Throwable e) {
                            activeCalls.getAndDecrement();
                            throw e;
                        }
                    }
                    activeCalls.getAndDecrement();
                }
            }
        }
    }

    /**
     * Saves the chosen rate by default, via the two-argument overload.
     */
    public void changeBitRate(PlayerRate bitRate) {
        changeBitRate(bitRate, true);
    }

    /**
     * Selects the subtitle in the core while the use count allows, then informs the VV statistics
     * of the change, even when the core call was skipped.
     */
    public void changeSubtitle(Subtitle subtitle) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    AtomicInteger activeCalls = coreWrapper.activeCallCount;
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            coreWrapper.core.selectSubtitle(subtitle);
                        } catch (Throwable e) {
                            activeCalls.getAndDecrement();
                            throw e;
                        }
                    }
                    activeCalls.getAndDecrement();
                }
                StatisticsController statisticsController = playerProxy.statisticsController;
                if (statisticsController != null) {
                    VVDecorator vvDecorator = statisticsController.vvController;
                    if (vvDecorator != null) {
                        vvDecorator.onSubtiteChange(subtitle);
                    }
                }
            }
        }
    }

    /**
     * Saves the speed by default, which also sends it to the big-core pingback.
     */
    public void changeVideoSpeed(int speed) {
        changeVideoSpeed(speed, true);
    }

    public void clearEmbeddedViewFromAdUI() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.clearEmbeddedView();
                }
            }
        }
    }

    /**
     * Drops both the trial data and the try-see info; getTrialWatchingData returns null afterwards
     * until new data arrives.
     */
    public void clearTrySeeData() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                TrialWatchingState trialWatchingState = playerProxy.trialWatchingState;
                if (trialWatchingState != null) {
                    trialWatchingState.trialData = null;
                    trialWatchingState.trySeeInfo = null;
                }
            }
        }
    }

    /**
     * Reaches the core adapter directly, without the use-count guard the other core calls use.
     */
    public void clearWindow() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    PlayerCoreAdapter playerCore = coreWrapper.core;
                    if (playerCore != null) {
                        playerCore.clearWindow();
                    }
                }
            }
        }
    }

    /**
     * Creates the mask layer manager on demand before configuring it.
     */
    public void configureMaskLayer(QYPelraVoLayerConfig config) {
        initMaskLayerManager();

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.configureMaskLayer(config);
        }
    }

    @Deprecated
    public boolean currentIsAutoRate() {
        // True only when the proxy supports auto rate and the saved auto-rate preference is on;
        // false without a player or proxy.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null && playerProxy.isAutoRateSupported() && PlayerSPUtility.getAutoRateMode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prepares the trial end in the player, queues message 24 on its handler, then tells the
     * content-buy controller.
     */
    public void dispatchTrialWatchingEnd() {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.prepareTrialWatchingEnd();
            mQYMediaPlayer.messageHandler.obtainMessage(24).sendToTarget();
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                ILanmeVia lanmeVia = playerProxy.lanmeVia;
                if (lanmeVia != null) {
                    lanmeVia.onTrialWatchingEnd();
                }
            }
        }
    }

    @Deprecated
    public void doChangeCodeRate(int rate) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doChangeCodeRate--, rate=" + rate);
        mQYMediaPlayer.setRate(new PlayerRate(rate));

        int playerType = mConfigManager.config.getControlConfig().getPlayerType();
        QYPlayerRateUtils.saveCurrentRateType(mContext, playerType, new PlayerRate(rate));
    }

    /**
     * No animation and a subtitle height ratio of -1.
     */
    public void doChangeVideoSize(int width, int height, int orientation, int scaleType) {
        doChangeVideoSize(width, height, orientation, scaleType, false, -1);
    }

    /**
     * Without a player a fresh Idle is returned, so callers can query state before the first play.
     */
    public IState getCurrentState()
    {
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.stateManager.getCurrentState();
        }
        return new Idle();
    }

    /**
     * 开始播放
     *
     * @param playData 播放数据
     */
    public void doPlay(final PlayData playData)
    {
        PerfTimer.markTime("diy_qy_play");
        // Cleared first so a play that is rejected later cannot leave the previous play's
        // interception visible to getNullablePlayerInfo.
        mIsInterceptedThisPlay = false;
        mOriginalPlayerInfo = null;
        ((PlayerEventRecorder2) mPlayerEventRecorder).reset();
        beforeDoPlayRecorderEvent(playData);
        ((PlayerEventRecorder2) mPlayerEventRecorder).recordEvent(getDoPlayRecorderEvent(playData));
        if (DebugLog.enabled) {
            PlayerRateCache.getOrCreate(mInstanceId);
        }
        // ctype 3 on a simplified big core whose status excludes the live library needs a custom
        // simple core path; with none, a custom error with business code -300 goes to the error
        // listener, if any, and the play stops.
        if(playData.getCtype() == 3 && DLController.getInstance().checkIsSimplifiedBigCore() && DLController.getInstance().getPlayCoreStatus().isExcludeLiveLib()){
            Map<String,String> simpleCorePath = DLController.getInstance().getPlayCoreStatus().getCustomSimpleCorePath();
            if(DataChecks.isMapEmpty(simpleCorePath)){
                if(mOnErrorListener != null)
                {
                    PlayerErrorV2 error = PlayerErrorV2.createCustomError();
                    error.setBusiness(-300);
                    mOnErrorListener.onErrorV2(error);
                }
                return;
            }
        }

        // A cloud cinema value of 2 ends the play before any player is created.
        if (playData.getCloudCinema() == 2) {
            PlayerLog.logDebug("PLAY_SDK_API", TAG, "is cloudCinema no-video case. skip doplay");
            return;
        }

        if (mDoPlayInterceptor != null) {
            // Play data can opt out of interception. Otherwise a claiming interceptor ends the
            // play, and the info built from the data is kept for getNullablePlayerInfo.
            if (!playData.isNotInterceptDoPlay() && mDoPlayInterceptor.intercept(playData)) {
                mIsInterceptedThisPlay = true;
                mOriginalPlayerInfo = PlayerInfoUtils.createFrom(playData);
                PlayerLog.logDebug("PLAY_SDK_API", TAG, "intercept! return.");
                return;
            }
        }

        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doPlay--. current state = ", getCurrentState(), " playData= ", playData);

        // A play that must not upload VV turns the flag off in the stored config; the config keeps
        // it off for later plays until another config replaces it.
        if (!playData.isUploadVV()) {
            QYPlayerConfig playerConfig = mConfigManager.config;
            QYPlayerStatisticsConfig playerStatisticsConfig = new QYPlayerStatisticsConfig.Builder()
                    .copyFrom(playerConfig.getStatisticsConfig())
                    .isNeedUploadVV(false)
                    .build();
            QYPlayerConfig qyPlayerConfig = new QYPlayerConfig.Builder()
                    .copyFrom(playerConfig)
                    .statisticsConfig(playerStatisticsConfig)
                    .build();
            mConfigManager.updateConfig(qyPlayerConfig);
        }
        boolean savePlayerRecord = playData.isSaveRc();
        if (savePlayerRecord != mConfigManager.config.getPlayerRecordConfig().isSavePlayerRecord()) {//当前设置参数与配置参数不一样时在设置
            QYPlayerConfig playerConfig = mConfigManager.config;
            QYPlayerRecordConfig playerRecordConfig = new QYPlayerRecordConfig.Builder()
                    .copyFrom(playerConfig.getPlayerRecordConfig())
                    .isSavePlayerRecord(playData.isSaveRc()).build();
            QYPlayerConfig qyPlayerConfig = new QYPlayerConfig.Builder()
                    .copyFrom(playerConfig)
                    .playerRecordConfig(playerRecordConfig)
                    .build();
            mConfigManager.updateConfig(qyPlayerConfig);
        }

        /*
         * 在第一次doPlay时创建播放需要的动态数据
         */
        if (mQYMediaPlayer == null && mContext != null) {
            // init throws here if no parent anchor has been set.
            init(playData);
        }
        // The player's own flag chooses the deferred path; a player created just now decides this
        // from its constructor's inputs.
        boolean isLazyConfirmPlayCoreType = mQYMediaPlayer != null && mQYMediaPlayer.isLazyConfirmPlayCoreType;
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " doPlay isLazyConfirmPlayCoreType = ", isLazyConfirmPlayCoreType);

        if (isLazyConfirmPlayCoreType) {
            if (mQYMediaPlayer != null) {
                VideoRepository videoRepository = mQYMediaPlayer.videoRepository;
                if (videoRepository != null) {
                    // The original data is stored up front so getOriginPlaydata sees it while the
                    // core type is still being settled.
                    videoRepository.setOriginPlayData(playData);
                }
            }
            // The runnable can run on a background job thread, so doAfterConfirmCoreType may
            // execute off the main thread on this path.
            lazyConfirmPlayCoreType(new Runnable() {
                @Override
                public void run()
                {
                    doAfterConfirmCoreType(playData);
                }
            });

            // Returns before the direct call below; the play continues only through the runnable.
            return;
        }
        doAfterConfirmCoreType(playData);
    }

    /**
     * 预加载
     *
     * @param playData       播放数据
     * @param playerConfig   播放器配置
     * @param preloadLister  预加载回调
     */
    public void doPreload(PlayData playData, QYPlayerConfig playerConfig, IVPlay.IVPlayCallback preloadLister)
    {
        // Needs an existing player; unlike doPlay it never creates one.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.preload(playData, playerConfig, preloadLister);
        }
    }

    /**
     * 直播回看
     *
     * @param playData
     */
    public void doReplayLive(PlayData playData)
    {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            // Needs EPG live data on the proxy's player info; the play data is stored on the proxy
            // before the request.
            if (mp != null && mp.playerInfo.getEPGLiveData() != null) {
                mp.playData = playData;
                // 节目尚无结束时间时按回看方式请求
                String extraParams = mp.playerInfo.getEPGLiveData().getEndTime() == 0L ? "playback=1" : "";
                mp.doLiveBack(playData, mp.playerInfo, extraParams);
            }
        }
    }

    /**
     * 视频水印图片替换
     *
     * @param portraitWaterMarkDrawables
     * @param landscapeWaterMarkDrawables
     */
    public void dynamicReplaceWaterMarkResoure(Drawable[] portraitWaterMarkDrawables, Drawable[] landscapeWaterMarkDrawables)
    {
        // Resolves the portrait watermark view on first use from the core wrapper's parent
        // container, binds it to the video model, then restarts its image sequence at index 0 with
        // the supplied drawables.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                WaterMarkManager waterMarkManager = mp.waterMarkManager;
                if (waterMarkManager != null) {
                    PlayerProxyInvoker videoModel = waterMarkManager.playerModel;
                    if (waterMarkManager.portraitView == null) {
                        MediaPlayerProxy modelProxy = videoModel.core.mediaPlayerProxy;
                        PlayerCoreWrapper coreWrapper;
                        View anchorView;
                        if (modelProxy != null && (coreWrapper = modelProxy.coreWrapper) != null) {
                            anchorView = coreWrapper.parentContainer;
                        } else {
                            anchorView = null;
                        }
                        WaterMarkImageView view = anchorView != null
                                ? (WaterMarkImageView) anchorView.findViewById(R.id.play_watermark_portrait)
                                : null;
                        waterMarkManager.portraitView = view;
                        if (view != null) {
                            view.setVideoModel(videoModel);
                        }
                    }
                    if (waterMarkManager.portraitView != null) {
                        int screenMode = waterMarkManager.getCurrentMode();
                        WaterMarkImageView portraitView = waterMarkManager.portraitView;
                        // Screen mode 0 becomes the default-mode flag passed to showImageView.
                        boolean isDefaultScreenMode = screenMode == 0;
                        portraitView.customDrawables = landscapeWaterMarkDrawables;
                        portraitView.cancelPendingMessages();
                        portraitView.setTag(null);
                        portraitView.showImageView(0, isDefaultScreenMode);
                    }
                }
            }
        }
    }

    /**
     * 获取广告的控制器
     *
     * @return
     */
    public AdHost getAdInvoker()
    {
        // The ad invoker belongs to the player, so it is null before init.
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.adInvoker;
        }
        return null;
    }

    /**
     * 获取广告的父层
     *
     * @return
     */
    public ViewGroup getAdParentContainer()
    {
        return mAdParentContainer;
    }

    /**
     * 获取当前播放影片的音轨信息
     *
     * @return
     * @Deprecated 使用 {@link #getNullableAudioTrackInfo()} 代替
     */
    @Deprecated
    public AudioTrackInfo getAudioTruckInfo()
    {
        return getNullableAudioTrackInfo();
    }

    /**
     * 获取当前缓冲长度
     *
     * @return
     */
    public int getBufferLength()
    {
        // 0 without a player, proxy or core wrapper.
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                if (invokeBigCore != null) {
                    return invokeBigCore.getBufferLength();
                }
            }
        }
        return 0;
    }

    /**
     * 获取播放器的截图监听
     *
     * @return
     */
    public ICapturePictureListener getCapturePictureListener()
    {
        return mCapturePictureListener;
    }

    public ILanmeVia getLanmeVia()
    {
        return mLanmeVia;
    }

    public IContentBuyInterceptor getLanmeViaInterceptor()
    {
        return mLanmeViaInterceptor;
    }

    public IContentBuyListener getLanmeViaListener()
    {
        // Before the player exists this returns the locally held listener. After that it returns
        // the message handler's listener, even if that one is null.
        return mQYMediaPlayer == null
                ? mLanmeViaListener
                : mQYMediaPlayer.messageHandler.lanmeViaListener;
    }

    public String getCoreVersion()
    {
        // The system core has no native version; the empty string is returned instead.
        if (DLController.getInstance().checkIsSystemCore()) { // 如果是系统内核
            return "";
        }
        return PumaPlayer.GetMctoPlayerVersion();
    }

    /**
     * 获取当前声道模式
     */
    public int getCurrentAudioMode()
    {
        // 0 before a player exists.
        if(null != mQYMediaPlayer) {
            return mQYMediaPlayer.getAudioMode();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前音轨
     *
     * @return
     */
    public AudioTrack getCurrentAudioTrack()
    {
        // Null when no audio track info is available yet.
        final AudioTrackInfo nullableAudioTrackInfo = getNullableAudioTrackInfo();
        return nullableAudioTrackInfo != null
                ? nullableAudioTrackInfo.getCurrentAudioTrack()
                : null;
    }

    /**
     * 获取实时的码率信息
     *
     * @return
     */
    public BitRateInfo getCurrentBitRateInfoAtRealTime()
    {
        // Asks the proxy to fetch fresh info rather than return cached values, as the true
        // argument requests.
        if(null != mQYMediaPlayer){
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if(null != mp){
                return mp.getOrFetchBitRateInfo(true);
            }
        }
        return null;
    }

    /**
     * 获取当前码率信息
     *
     * @return
     */
    public BitRateInfo getCurrentCodeRates()
    {
        if(null != mQYMediaPlayer){
            return mQYMediaPlayer.getBitRateInfo();
        } else {
            return null;
        }
    }

    /**
     * Reports 5 while no player exists; changeCoreTypeAndContinuePlay treats 4 as the system core.
     */
    public int getCurrentCoreType()
    {
        return mQYMediaPlayer == null
                ? 5
                : mQYMediaPlayer.coreType;
    }

    public int getCurrentMaskLayerType()
    {
        // 0 when no mask layer manager has been created.
        return mPelraVoLayerManager != null
                ? mPelraVoLayerManager.getCurrentMaskLayerType()
                : 0;
    }

    /**
     * 获取当前影片播放的位置
     *
     * @return
     */
    public long getCurrentPosition()
    {
        // 0 before a player exists.
        if(null != mQYMediaPlayer) {
            return mQYMediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * 获取获取当前的状态
     *
     * @return
     * @Deprecated 使用 {@link #getCurrentState()} 代替
     */
    @Deprecated
    public IState getCurrentSate()
    {
        return getCurrentState();
    }

    /**
     * 获取当前视频类型
     *
     * @return
     */
    public int getCurrentVideoType()
    {
        // 3 before a player exists.
        if(null != mQYMediaPlayer) {
            return mQYMediaPlayer.stateManager.getCurrentVideoType();
        }
        return 3;
    }

    /**
     * 返回当前播放的视频宽高
     * 如果return null代表当前没有videoView
     *
     * @return
     */
    public Pair<Integer, Integer> getCurrentVideoWidthHeight()
    {
        // Null while there is no surface view yet, as well as before init.
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp =  mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.surfaceView;
                if (videoView != null) {
                    return ((PlayerSurface) videoView).getCurrentVideoWidthHeight();
                }
            }
        }
        return null;
    }

    public int getCurrentVvId()
    {
        // 0 whenever any link down to the ad module is missing; warnIfNull logs a missing ad
        // first.
        if(null != mQYMediaPlayer){
            MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if(null != mediaPlayerProxy){
                MediaPlayerProxy.warnIfNull(mediaPlayerProxy.qyAd, "mAd");
                IQYAd ad = mediaPlayerProxy.qyAd;
                if (ad == null) {
                    return 0;
                }
                return ad.getCurrentVvId();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public ViewGroup getCustomAdContainer()
    {
        if (mQYMediaPlayer != null) {
            IQYAd customAd = mQYMediaPlayer.qyAd;
            if (customAd != null) {
                return customAd.getCustomAdContainer();
            }
        }
        return null;
    }

    public int getDecodetype()
    {
        // Codec type from the current player info, 0 when there is none.
        int codecType = 0;
        if(null != mQYMediaPlayer) {
            PlayerInfo playerInfo = mQYMediaPlayer.getPlayerInfo();
            if (null != playerInfo) {
                codecType = playerInfo.getCodecType();
            }
        }
        return codecType;
    }

    public IDoPlayInterceptor getDoPlayInterceptor()
    {
        return mDoPlayInterceptor;
    }

    /**
     * 获取直播的杜比码率
     * @return 直播杜比码率列表
     */
    public List<PlayerRate> getDolbyRateForLive()
    {
        // Without bit rate info an empty immutable list is returned rather than null.
        BitRateInfo bitRateInfo = getCurrentCodeRates();
        if (bitRateInfo != null) {
            return bitRateInfo.getLiveDolbyRates();
        }
        return Collections.emptyList();
    }

    /**
     * 获取杜比音效试用期截止时间
     * @return 杜比试看截止时间
     */
    public long getDolbyTrialWatchingEndTime()
    {
        // Scans trial records for the first with try-listen type 0 and returns its end time; 0
        // when no record matches or there is no player.
        long endTime = 0;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null ) {
            TrialWatchingState trialState = mQYMediaPlayer.mediaPlayerProxy.trialWatchingState;
            if (trialState.trialRecords != null) {
                for(int i = 0; i < trialState.trialRecords.size(); i ++){
                    TrialListeningData data = (TrialListeningData) trialState.trialRecords.get(i);
                    if(data.getTryListenType() == 0){
                        endTime = data.mTryListenEndTime;
                        break;
                    }
                }
            }
        }
        return endTime;
    }

    /**
     * 获取播放时长
     * 如果获取不到会返回0
     *
     * @return
     */
    public long getDuration()
    {
        if (mQYMediaPlayer != null ) {
            return mQYMediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 获取EPG实时服务器时间。
     *
     * @return 服务器的时间
     */
    public long getEPGServerTime()
    {
        // 0 unless the core is usable; the finally block restores the count even when the query
        // throws.
        long time = 0;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            PlayerCoreWrapper invokeBigCore = mQYMediaPlayer.mediaPlayerProxy.coreWrapper;
            if (invokeBigCore == null) {
                return time;
            }
            AtomicInteger t = invokeBigCore.activeCallCount;
            if (t.getAndIncrement() >= 0) {
                try {
                    time = invokeBigCore.core.getEPGServerTime();
                } finally {
                    t.getAndDecrement();
                }
            } else {
                t.getAndDecrement();
            }
        }
        return time;
    }

    /**
     * Needs no player; the message manager is a singleton.
     */
    public String getErrorMsgByErrCode(String errorCode, Bundle errCodeExt)
    {
        return PlayErrorMessageMgr.getInstance().getErrorMessage(errCodeExt, errorCode);
    }

    /**
     * 获取手机横屏时两侧surface布局参数
     *
     * @return
     */
    public Pair<Integer, Integer> getFullScreenSurfaceLeftRightLayoutParameter()
    {
        // Null while there is no surface view yet.
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.surfaceView;
                if (videoView != null) {
                    return ((PlayerSurface) videoView).getFullScreenSurfaceLeftRightLayoutParameter();
                }
            }
        }
        return null;
    }

    /**
     * 获取横/竖屏时的surface的宽高
     *
     * @return
     */
    public Pair<Integer, Integer> getFullScrrenSurfaceLayoutParameter()
    {
        // Null while there is no surface view yet.
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.surfaceView;
                if (videoView != null) {
                    return ((PlayerSurface) videoView).getFullScrrenSurfaceLayoutParameter();
                }
            }
        }
        return null;
    }

    public String getInstanceId()
    {
        return mInstanceId;
    }

    public long getLiveTrialWatchingLeftTime()
    {
        // Returns the trial state's trialStartTime field, or 0 without a player, proxy or trial
        // state.
        long leftTime = 0;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy mediaProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (mediaProxy != null) {
                TrialWatchingState applyPlayerInfo = mediaProxy.trialWatchingState;
                if (applyPlayerInfo != null) {
                    leftTime = applyPlayerInfo.trialStartTime;
                }
            }
        }
        return leftTime;
    }

    public IMaskLayerDataSource getMaskLayerDataSource()
    {
        return mMaskLayerDataSource;
    }

    public String getMovieJson()
    {
        // Three outcomes: null without a player, "" when there is no proxy, wrapper or usable
        // core, otherwise the core's JSON.
        String ret = null;
        if(null != mQYMediaPlayer) {
            ret = "";
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if(null != mp) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                if (invokeBigCore != null) {
                    AtomicInteger count = invokeBigCore.activeCallCount;
                    if(count.getAndIncrement() >= 0) {
                        try {
                            ret = invokeBigCore.core.getMovieJson();
                        } finally {
                            count.getAndDecrement();
                        }
                    } else {
                        count.getAndDecrement();
                    }
                }
            }
        }
        return ret;
    }

    public MovieJsonEntity getMovieJsonEntity()
    {
        // Null unless the core is usable; the count is restored in every case.
        MovieJsonEntity ret = null;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy manager = mQYMediaPlayer.mediaPlayerProxy;
            if (manager != null) {
                PlayerCoreWrapper invokeBigCore = manager.coreWrapper;
                if (invokeBigCore != null) {
                    AtomicInteger t = invokeBigCore.activeCallCount;
                    if(t.getAndIncrement() >= 0) {
                        try {
                            ret = invokeBigCore.core.getMovieJsonEntity();
                        } finally {
                            t.getAndDecrement();
                        }
                    } else {
                        t.getAndDecrement();
                    }
                }
            }
        }
        return ret;
    }

    public String getMultiViewUrl()
    {
        // Null unless the core is usable; the count is restored in every case.
        String url = null;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy manager = mQYMediaPlayer.mediaPlayerProxy;
            if (manager != null) {
                PlayerCoreWrapper invokeBigCore = manager.coreWrapper;
                if (invokeBigCore != null) {
                    AtomicInteger t = invokeBigCore.activeCallCount;
                    if(t.getAndIncrement() >= 0) {
                        try {
                            url = invokeBigCore.core.getMultiViewUrl();
                        } finally {
                            t.getAndDecrement();
                        }
                    } else {
                        t.getAndDecrement();
                    }
                }
            }
        }
        return url;
    }

    /**
     * 获取音轨信息
     * 返回的对象可能为空
     *
     * @return
     */
    public AudioTrackInfo getNullableAudioTrackInfo()
    {
        // The state manager decides from the proxy, which may be null, whether track info is
        // available.
        return mQYMediaPlayer != null
                ? mQYMediaPlayer.stateManager.getNullableAudioTrackInfo(mQYMediaPlayer.mediaPlayerProxy)
                : null;
    }

    /**
     * 获取当前播放的PlayData，可能为null
     *
     * @return 播放数据的PlayData
     */
    public PlayData getNullablePlayData()
    {
        return mQYMediaPlayer != null
                ? mQYMediaPlayer.getPlayData()
                : null;
    }

	public List<PlayerRate> getRestrictedRates() {
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.stateManager.getRestrictedRates(mQYMediaPlayer.mediaPlayerProxy);
		}
		return null;
	}

	/**
	 * Order of sources: the intercepted play's info, then the player's, then the mask layer
	 * invoker's; null when all are missing.
	 */
	public PlayerInfo getNullablePlayerInfo() {
		PlayerInfo playerInfo = null;
		if (mIsInterceptedThisPlay && mOriginalPlayerInfo != null) {
			return mOriginalPlayerInfo;
		}
		if (mQYMediaPlayer != null) {
			playerInfo = mQYMediaPlayer.getPlayerInfo();
		}
		if (playerInfo == null && mMaskLayerInvoker != null) {
			playerInfo = mMaskLayerInvoker.getPlayerInfo();
		}
		return playerInfo;
	}

	public SubtitleInfo getNullableSubtitleInfo() {
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.stateManager.getNullableSubtitleInfo(mQYMediaPlayer.mediaPlayerProxy);
		}
		return null;
	}

	/**
	 * Reaches the core adapter without the use-count guard.
	 */
	public TitleTailInfo getTitleTailInfo(){
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy player = mQYMediaPlayer.mediaPlayerProxy;
			if(player!=null){
				PlayerCoreWrapper playerCoreWrapper = player.coreWrapper;
				if(playerCoreWrapper != null){
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.core;
					return (playerCoreAdapter!=null)?playerCoreAdapter.getTitleTailInfo():null;
				}
			}
		}
		return null;
	}

	public String getTitleTailJson(){
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy player = mQYMediaPlayer.mediaPlayerProxy;
			if(player!=null){
				PlayerCoreWrapper playerCoreWrapper = player.coreWrapper;
				if(playerCoreWrapper != null){
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.core;
					return (playerCoreAdapter!=null)?playerCoreAdapter.getTitleTailJson():null;
				}
			}
		}
		return null;
	}

	public ViewGroup getParentView() {
		return mParentView;
	}

	/**
	 * Returns the config object held by the manager itself.
	 */
	public QYPlayerConfig getPlayerConfig() {
		return mConfigManager.config;
	}

	public QYVideoInfo getVideoInfo() {
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.stateManager.getVideoInfo(mQYMediaPlayer.mediaPlayerProxy);
		}
		return null;
	}


	public PlayData getOriginPlaydata() {
		// Returns the play data held in the player's video repository, which doPlay fills on the
		// deferred core-type path.
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.videoRepository.getOriginPlayData();
		}
		return null;
	}

	public UgcCircle getUgcCircle() {
		// Only the mask layer invoker can supply it.
		if (mMaskLayerInvoker != null) {
			return mMaskLayerInvoker.getUgcCircle();
		}

		return null;
	}

	@Deprecated
	public boolean isPlaying() {
		// False before a player exists or when the state manager has no state.
		if (mQYMediaPlayer != null && mQYMediaPlayer.stateManager.getCurrentState() != null) {
			return mQYMediaPlayer.stateManager.getCurrentState().isOnPlaying();
		}

		return false;
	}


	public IQYAd getQYAd() {
		return mAd;
	}

	public void needReSetFixSize(boolean needReSet) {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					// The flag is stored on the current core's surface view only (the SurfaceView
					// kind keeps a fixed size). It is silently dropped when no core exists.
					if (playerCoreWrapper.surfaceView instanceof player.surface.PlayerSurfaceView) {
						((player.surface.PlayerSurfaceView) playerCoreWrapper.surfaceView).needResetFixSize = needReSet;
					}
				}
			}
		}
	}

	/**
	 * 获取surface的宽
	 */
	public int getSurfaceWidth() {
		// 0 when no surface exists; otherwise the render width reported by the surface.
		int currentFullWidth = 0;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.surfaceView;
					if (surfaceView != null) {
						currentFullWidth = ((PlayerSurface) surfaceView).getRenderWidth();
					}
				}
			}
		}
		return currentFullWidth;
	}

	/**
	 * 获取surface的高
	 */
	public int getSurfaceHeight() {
		// 0 when no surface exists; otherwise the render height reported by the surface.
		int currentFullHeight = 0;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.surfaceView;
					if (surfaceView != null) {
						currentFullHeight = ((PlayerSurface) surfaceView).getRenderHeight();
					}
				}
			}
		}
		return currentFullHeight;
	}

	/**
	 * 获取surface的大小参数
	 */
	public ViewGroup.LayoutParams getSurfaceLayoutParams() {
		// Null when no surface exists.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					View surfaceView = playerCoreWrapper.surfaceView;
					if (surfaceView != null) {
						return ((PlayerSurface) surfaceView).getLayoutParams();
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取播放器的水印ly
	 */
	public View getWaterMarkLy() {
		// Returns the watermark view held by the core wrapper, which may be null after
		// releaseRenderView.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					return playerCoreWrapper.watermarkView;
				}
			}
		}
		return null;
	}

	/**
	 * 获取播放器的水印父ly
	 */
	public ViewGroup getWaterMarkParentView() {
		// The parent container is the one updateWaterMarkParentView can change.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					return playerCoreWrapper.parentContainer;
				}
			}
		}
		return null;
	}

	/*水印信息*/
	public VideoWaterMarkInfo getVideoWaterMarkInfo() {
		if (mQYMediaPlayer != null) {
			LogRingBuffer logBuffer = PlayerLog.sdkLog;
			// With debug logging on, the info is fetched twice: once for the log line and once to
			// return.
			if (DebugLog.enabled) {
				MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
				if (proxy != null) {
					String playerTag = mQYMediaPlayer.logTag;
					PlayerCoreWrapper corePlayer = proxy.coreWrapper;
					PlayerLog.logDebug("PLAY_SDK", playerTag, " getNullableCurrentWaterMarkInfo --> ",
							corePlayer != null ? corePlayer.getWaterMarkInfo() : null);
				}
			}
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					return playerCoreWrapper.getWaterMarkInfo();
				}
			}
		}
		return null;
	}

	public void getPlayStyle() {
		// The listener's return value is not used.
		if (mIBusinessLogicListener != null) {
			mIBusinessLogicListener.getPlayerStyle();
		}
	}

	public boolean isForceIgnoreFlow() {
		if (mIBusinessLogicListener != null) {
			return mIBusinessLogicListener.isForceIgnoreFlow();
		}
		return false;
	}

	public String invokeQYPlayerCommand(int command, String data) {
		// Commands 4123 and 2010 are left out of the log; every other command logs its number and
		// JSON. Without a player "" is returned.
		if (command != 4123 && command != 2010) {
			PlayerLog.logDebug("PLAY_SDK_API", TAG, " --invokeQYPlayerCommand--, command=", command,
					", json =", data);
		}
		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.invokeCommand(command, data);
		}
		return "";
	}

	/**
	 * 获取保存的码率
	 */
	public int getSavedBitRate(int defRate) {
		// The save id comes from getNullablePlayerInfo, so an intercepted play uses its original
		// info.
		int iQyHighBitRate = QYPlayerRateUtils
				.getSavedCodeRate(mContext, defRate, PlayerInfoUtils.getZqyhRateSaveId(getNullablePlayerInfo()));
		return iQyHighBitRate;
	}

	public JSONArray getOnlyYouJson() {
		JSONArray result = null;
		// Null when the core is not usable.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.activeCallCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.core.getOnlyYouJson();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	public String invokeQYPlayerAdCommand(int command, String data) {
		// "" when there is no core or it is not usable.
		String result = "";
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.activeCallCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.core.invokeQYPlayerAdCommand(command, data);
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 是否绑定了surface
	 */
	public boolean isiValidAddSurface() {
		// Reaches the core adapter without the use-count guard.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					PlayerCoreAdapter playerCoreAdapter = playerCoreWrapper.core;
					if (playerCoreAdapter != null) {
						return playerCoreAdapter.isValidAddSurface();
					}
				}
			}
		}
		return false;
	}

	/**
	 * 是否支持仅听音频
	 */
	public boolean isVrsSupportAudioMode() {
		// checkPlayerCore runs first and the wrapper is read after it, so the wrapper present
		// after that check is the one queried.
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.activeCallCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.core.isVrsSupportAudioMode();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 是否支持仅听音频
	 */
	public boolean isSurpportAudioMode() {
		// Same as isVrsSupportAudioMode but asks the core's isSupportAudioMode.
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.activeCallCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.core.isSupportAudioMode();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 设置循环播放模式
	 */
	public void loopPlay(boolean isLoopPlay) {
		// Stores the flag in the control config and sends command 19 with loopplay 1 or 0; without
		// a player only the config changes.
		DebugLog.debugFormat(TAG, ", set loopPlay = ", isLoopPlay);
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder().copyFrom(
				mConfigManager.config.getControlConfig()).loopPlay(isLoopPlay).build();
		mConfigManager.updateControlConfig(controlConfig);
		if (isLoopPlay) {
			invokeQYPlayerCommand(19, "{\"loopplay\":1}");
		} else {
			invokeQYPlayerCommand(19, "{\"loopplay\":0}");
		}
	}

	public IMaskLayerManager getPelraVoLayerManager() {
		return mPelraVoLayerManager;
	}

	public boolean isMakerLayerShow() {
		// False when no mask layer manager exists.
		if (mPelraVoLayerManager != null) {
			return mPelraVoLayerManager.isMakerLayerShow();
		}

		return false;
	}

	public boolean isHdcpLimit() {
		// False unless the core is usable.
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				realMediaPlayer.checkPlayerCore();
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					AtomicInteger refCount = playerCoreWrapper.activeCallCount;
					try {
						// 计数为负表示内核已销毁
						if (refCount.getAndIncrement() >= 0) {
							result = playerCoreWrapper.core.isHdcpLimit();
						}
					} finally {
						refCount.getAndDecrement();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取缩放开关状态
	 */
	public boolean isZoomAiStatusOpen() {
		// Reads the proxy's flag; false without a player or proxy.
		boolean result = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				result = realMediaPlayer.mZoomAiStatusOpen;
			}
		}
		return result;
	}

	/**
	 * 获取缩放开关降级状态
	 */
	public boolean isZoomAiDegradeGpu() {
		// Reads the flag that setDegradeGpu writes.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				return realMediaPlayer.mZoomAiDegradeGpu;
			}
		}
		return false;
	}

	public boolean isSupportAutoRate() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				return realMediaPlayer.isAutoRateSupported();
			}
		}
		return false;
	}

	/**
	 * 获取当前渲染视图
	 */
	public PlayerSurface getRenderView() {
		// Null when no wrapper or surface exists.
		PlayerSurface surface = null;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					surface = playerCoreWrapper.getSurfaceView();
				}
			}
		}
		return surface;
	}

	public boolean isRenderStartCallBack() {
		if (mQYMediaPlayer != null) {
			VideoRepository videoRepository = mQYMediaPlayer.videoRepository;
			if (videoRepository != null) {
				return videoRepository.isRenderStartCallBack();
			}
		}
		return false;
	}

	/**
	 * 检查当前播放内核是否已销毁
	 *
	 * @return boolean
	 */
	public boolean isDisposed() {
		// A negative use count is what the guarded core calls test; no player or no wrapper reads
		// as not disposed.
		boolean isDisposed = false;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				PlayerCoreWrapper playerCoreWrapper = realMediaPlayer.coreWrapper;
				if (playerCoreWrapper != null) {
					isDisposed = playerCoreWrapper.activeCallCount.get() < 0;
				}
			}
		}
		return isDisposed;
	}

	/**
	 * 获取试看提示内容类型
	 */
	public int getTrialWatchingTipContentType() {
		// The trial data is read twice; both reads go to the same field.
		if (getTrialWatchingData() != null) {
			return getTrialWatchingData().getTipContentType();
		}
		return 0;
	}

	/**
	 * 是否支持杜比
	 */
	public int getSupportDolbyStatus() {
		// Both arguments may be null; AudioTrackUtils receives them as they are.
		return AudioTrackUtils.getSupportDolbyStatus(getNullableAudioTrackInfo(), getNullablePlayerInfo());
	}

	public void notifyPreAdDownloadStatus(String state) {
		if(mQYMediaPlayer!=null){
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
		}
	}

	/**
	 * 隐藏播放器的maskLayer
	 */
	public void hidePelraVoLayer() {
		if (mPelraVoLayerManager != null) {
			mPelraVoLayerManager.hideMaskLayer();
		}
	}

	/**
	 * 通知播放器外层界面不可见
	 */
	public void notifyAdViewInvisible() {
		// Forwarded to the ad module only.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				IQYAd adImpl = realMediaPlayer.qyAd;
				if (adImpl != null) {
					adImpl.notifyAdViewInvisible();
				}
			}
		}
	}

	/**
	 * 通知播放器外层界面可见
	 */
	@Deprecated
	public void notifyAdViewVisible() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				IQYAd adImpl = realMediaPlayer.qyAd;
				if (adImpl != null) {
					adImpl.notifyAdViewVisible();
				}
			}
		}
	}

	@Deprecated
	public AdFacade getQyAdFacade() {
		// Null without a player or ad module.
		AdFacade xAdFacade = null;
		if (mQYMediaPlayer != null) {
			IQYAd adImpl = mQYMediaPlayer.qyAd;
			if (adImpl != null) {
				xAdFacade = adImpl.getQyAdFacade();
			}
		}
		return xAdFacade;
	}

	public BigcoreVPlayInterceptor getVPlayInterceptor() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy realMediaPlayer = mQYMediaPlayer.mediaPlayerProxy;
			if (realMediaPlayer != null) {
				// 未强制使用系统内核且当前为大内核时，返回大内核的拦截器
				if (!realMediaPlayer.mControlConfig.isForceUseSystemCore() && (DLController.getInstance().checkIsBigCore()
						|| DLController.getInstance().checkIsSimplifiedBigCore())) {
					return realMediaPlayer.systemCoreVplayInterceptor;
				}
				return realMediaPlayer.systemCoreVplayInterceptor;
			}
		}
		return null;
	}

	/*获取当前播放试用状态信息*/
	public TrialWatchingData getTrialWatchingData() {
		// Returns what clearTrySeeData nulls.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.trialWatchingState;
				if (trialWatchingInfo != null) {
					return trialWatchingInfo.trialData;
				}
			}
		}
		return null;
	}

	/*是否处于试用播放状态*/
	public boolean isInTrialWatchingState() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.trialWatchingState;
				if (trialWatchingInfo != null) {
					return trialWatchingInfo.trialWatching;
				}
			}
		}
		return false;
	}

	/*是否处于结束试用状态*/
	public boolean isOnTrailWatchingEndState() {
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
			if (mediaPlayerProxy != null) {
				TrialWatchingState trialWatchingInfo = mediaPlayerProxy.trialWatchingState;
				if (trialWatchingInfo != null) {
					return trialWatchingInfo.trialEnded;
				}
			}
		}
		return false;
	}

    /**
     * 重新创建SurfaceView和WaterMark。
     */
    public void reCreateSurfaceViewAndWaterMark() {
        // Tears down the current surface and watermark view, keeping the last positive width,
        // height and non-null ratio on the wrapper, then builds new ones with initSurface using
        // the proxy's context.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            PlayerCoreWrapper wrapper = playerProxy.coreWrapper;
            if (wrapper != null) {
                Context context = playerProxy.context;
                if (wrapper.surfaceView != null) {
                    View view = ((PlayerSurface) wrapper.surfaceView).getView();
                    wrapper.surfaceRecreatePending = true;
                    // 记录旧Surface的尺寸和比例，供新Surface使用
                    if (((PlayerSurface) wrapper.surfaceView).getSurfaceWidth() > 0) {
                        wrapper.surfaceWidth = ((PlayerSurface) wrapper.surfaceView).getSurfaceWidth();
                    }
                    if (((PlayerSurface) wrapper.surfaceView).getSurfaceHeight() > 0) {
                        wrapper.surfaceHeight = ((PlayerSurface) wrapper.surfaceView).getSurfaceHeight();
                    }
                    // A null ratio leaves the previously stored videoRatio in place.
                    if (((PlayerSurface) wrapper.surfaceView).getVideoRatio() != null) {
                        wrapper.videoRatio = ((PlayerSurface) wrapper.surfaceView).getVideoRatio();
                    }
                    // The old view is detached from any ViewGroup parent before it is released.
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    ((PlayerSurface) wrapper.surfaceView).release();
                    wrapper.surfaceView = null;
                }
                if (wrapper.watermarkView != null) {
                    if (wrapper.watermarkView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) wrapper.watermarkView.getParent()).removeView(wrapper.watermarkView);
                    }
                    // The watermark view is dropped here and rebuilt by initSurface.
                    wrapper.watermarkView = null;
                }
                wrapper.initSurface(context);
            }
        }
    }

    /**
     * 释放render相关的View以及Listener。
     */
    public void releaseRenderView() {
        // Releases the surface, removing its callback first, and drops the watermark reference;
        // unlike reCreateSurfaceViewAndWaterMark, nothing is detached from its parent and nothing
        // is rebuilt.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            PlayerCoreWrapper wrapper = mQYMediaPlayer.mediaPlayerProxy.coreWrapper;
            if (wrapper != null) {
                if (wrapper.surfaceView != null) {
                    if (wrapper.surfaceCallback != null) {
                        ((PlayerSurface) wrapper.surfaceView).removeListener(wrapper.surfaceCallback);
                        wrapper.surfaceCallback = null;
                    }
                    ((PlayerSurface) wrapper.surfaceView).release();
                    wrapper.surfaceView = null;
                }
                if (wrapper.watermarkView != null) {
                    wrapper.watermarkView = null;
                }
            }
        }
    }

    /**
     * 释放播放器遮罩层。
     */
    public void releasePelraVoLayer() {
        // Releases and drops the manager, so the next mask layer request creates a new one.
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.release();
            mPelraVoLayerManager = null;
        }
    }

    public void resetLayerTypeList() {
        if (null != mPelraVoLayerManager) {
            mPelraVoLayerManager.resetLayerTypeList();
        }
    }

    /**
     * 打开或关闭自动码率
     */
    public void openOrCloseAutoRateMode(boolean isOpen) {
        // Sends raw command 18 with {"set_abs_open":1} or 0; setAutoRateRange uses the same
        // command number for the bid range.
        if (mQYMediaPlayer != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("set_abs_open", isOpen ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = params.toString();
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " --openOrCloseAutoRateMode--, isopen = ", isOpen);
            if (!StringUtils.isEmpty(data)) {
                mQYMediaPlayer.sendRawCommand(18, data);
            }
        }
    }

    /**
     * Activity调用onNewIntent时，调用该方法。
     */
    public void onActivityNewIntent(Intent intent) {

    }

    public void onUserInfoChanged() {
        // Only sets two refresh flags on the proxy.
        if (mQYMediaPlayer != null) {
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onUserInfoChanged--.");
            MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (mediaPlayerProxy != null) {
                mediaPlayerProxy.needUpdateUserInfo = true;
                mediaPlayerProxy.needUpdateAuthCookie = true;
                PlayerLog.logDebug("PLAY_SDK", mediaPlayerProxy.logTag, " onUserInfoChanged()");
            }
        }
    }

    /**
     * Activity调用onStart时，调用该方法。
     */
    public void onActivityStart() {

    }

    /**
     * Activity调用onStop时，调用该方法。
     */
    public void onActivityStop() {
        // The API event is recorded even without a player; activity event 5 goes to the player's
        // listeners.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityStop--.");
        mPlayerEventRecorder.recordEvent(new PlayerEvent2("API_activity_stop"));
        if (mQYMediaPlayer != null) {
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 5);
        }
    }

    /**
     * Activity调用onPause时，调用该方法。
     */
    public void onActivityPaused() {
        // Activity event 4 is dispatched first; the play record is then saved synchronously at the
        // current position only when the player is before stopped and the core state is 3.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityPaused--.");
        mPlayerEventRecorder.recordEvent(new PlayerEvent2("API_activity_paused"));

        if (mQYMediaPlayer != null) {
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 4);
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerProxyInvoker proxyInvoker = playerProxy.invoker;
                if (proxyInvoker.getCurrentState().isBeforeStopped() && proxyInvoker.getCoreState() == 3) {
                    playerProxy.savePlayerRecordSync(playerProxy.getCurrentPosition(), false);
                }
            }
        }
    }

    /**
     * Activity调用onResume时，调用该方法。
     */
    public void onActivityResumed(boolean isImmersiveMode) {

        // The log calls the flag isNeedReplay. With it, an idle or stopped player queues message
        // 23 and sets the next play data from the current info.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityResumed--, isNeedReplay=", isImmersiveMode);
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (internalProxy != null) {
                internalProxy.resume();
                CupidAdUtils.setMemberStatus();
                IPassportAdapter passportAdapter = internalProxy.passportAdapter;

                PlayerProxyInvoker proxyInvoker = internalProxy.invoker;
                BaseState playerState = proxyInvoker.getCurrentState();
                if (playerState.isOnIdle() || playerState.isOnOrAfterStopped()) {
                    if (isImmersiveMode) {
                        PlayerMessageHandler messageHandler = proxyInvoker.core.messageHandler;
                        messageHandler.obtainMessage(23, true).sendToTarget();
                        PlayerInfo playerInfo = internalProxy.playerInfo;
                        if (playerInfo != null) {
                            // A negative play time is clamped to 0, so -1 resumes from 0.
                            int playTime = playerInfo.getVideoInfo().getPlayTime();
                            if (playTime < 0) {
                                playTime = 0;
                            }
                            proxyInvoker.core.mediaPlayerProxy.setNextPlayData(PlayDataUtils.convert(playerInfo, playTime));
                        }
                    }
                } else if (passportAdapter != null) {
                    // A player neither idle nor stopped whose user is VIP or silver VIP tells the
                    // ad module the auth cookie changed.
                    boolean isVip = passportAdapter.isVip() || passportAdapter.isSilverVip();
                    if (isVip) {
                        PlayerLog.logRemoteText("PLAY_SDK", "current user info is VIP.");
                        IQYAd adInterface = internalProxy.qyAd;
                        if (adInterface != null) {
                            adInterface.onUserAuthCookieChanged();
                        }
                    }
                }
            }
            // Activity event 3 goes out last, after the resume work.
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 3);
        }
    }

    public void onPipModeChanged(boolean isInPipMode) {
        // Creates the mask layer manager on demand, then tells it, the ad module and both
        // watermarks about the mode.
        initMaskLayerManager();
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.onPipModeChanged(isInPipMode);
        }
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (internalProxy != null) {
                IQYAd adInterface = internalProxy.qyAd;
                if (adInterface != null) {
                    adInterface.switchToPip(isInPipMode);
                }
                WaterMarkManager recordWaterMark = internalProxy.waterMarkManager;
                if (recordWaterMark != null) {
                    WaterMarkImageView waterMarkView = recordWaterMark.portraitView;
                    if (waterMarkView != null) {
                        waterMarkView.isInPipMode = isInPipMode;
                        // updateLayout() runs in both branches. On leaving PiP it runs before
                        // pipRatio and pipWidth are zeroed, so that layout pass still sees
                        // the old PiP values.
                        if (isInPipMode) {
                            waterMarkView.updateLayout();
                        } else {
                            waterMarkView.updateLayout();
                            waterMarkView.pipRatio = 0;
                            waterMarkView.pipWidth = 0;
                        }
                    }
                }
                RecordWaterMark waterMark = internalProxy.recordWaterMark;
                if (waterMark != null) {
                    waterMark.isPipMode = isInPipMode;
                    // The record watermark is hidden in PiP and shown again on leaving it.
                    if (isInPipMode) {
                        waterMark.updateVisibility(View.INVISIBLE);
                    } else {
                        waterMark.updateVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void onIQHimeroModeChanged(boolean enabled) {
        // Duration record slot 9 opens when enabled and closes when disabled.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                StatisticsController playerEventBus = playerProxy.statisticsController;
                if (playerEventBus != null) {
                    PlayDurationRecord durationRecord = playerEventBus.durationRecord;
                    if (enabled) {
                        durationRecord.beginRecord(9, "openEarPhoneAudio");
                    } else {
                        durationRecord.endRecord(9, "closeEarPhoneAudio");
                    }
                }
            }
        }
    }

    public void onTrySeeCompletion() {
        // Tells the content-buy controller that trial watching ended, without the handler message
        // dispatchTrialWatchingEnd queues.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (internalProxy != null) {
                ILanmeVia lanmeVia = internalProxy.lanmeVia;
                if (lanmeVia != null) {
                    lanmeVia.onTrialWatchingEnd();
                }
            }
        }
    }

    public void pause() {
        // The API event is recorded even without a player; keep-screen-on is cleared only when a
        // player exists and the config asks for it.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --pause--.");
        mPlayerEventRecorder.recordEvent(new PlayerEvent2("API_pause"));

        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.pausePlayback();
            if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
                setKeepScreenOn(false);
            }
        }
    }

    /**
     * 从广告容器或父容器中移除View。
     */
    public void removeViewBelowAdUI(View adView) {
        // Mirrors addViewBelowAdUI: removes from the ad container when one is set, else from the
        // parent; nothing happens before a parent exists.
        if (mParentView == null) {
            return;
        }
        if (mAdParentContainer != null) {
            mAdParentContainer.removeView(adView);
        } else {
            mParentView.removeView(adView);
        }
    }

    /**
     * 释放资源，如Handler和其它事件监听。
     */
    public void onActivityDestroyed() {
        // Order: receivers off, jobs cancelled, state machine release, watermark messages
        // cancelled, core destroyed, handler listeners cleared and its queue emptied, then
        // resource release if the state machine allowed it.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityDestroyed--.");
        mPlayerEventRecorder.recordEvent(new PlayerEvent2("API_activity_destroy"));

        if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(false);
        }
        unRegisterNetWorkListener();
        unRegisterHeadSetListener();

        if (mAsyncJob != null) {
            mAsyncJob.cancel();
        }

        if (mConfirmPlayCoreJob != null) {
            mConfirmPlayCoreJob.cancel();
        }

        if (mQYMediaPlayer != null) {
            // The state machine is asked first. Its result decides whether releaseResources()
            // runs after the listeners are cleared.
            boolean isReleasePlayerThread = mQYMediaPlayer.stateManager.release(mQYMediaPlayer.mediaPlayerProxy);
            MediaPlayerProxy internalProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (internalProxy != null) {
                WaterMarkManager recordWaterMark1 = internalProxy.waterMarkManager;
                if (recordWaterMark1 != null) {
                    if (recordWaterMark1.portraitView != null) {
                        recordWaterMark1.portraitView.cancelPendingMessages();
                    }
                    if (recordWaterMark1.landscapeView != null) {
                        recordWaterMark1.landscapeView.cancelPendingMessages();
                    }
                    recordWaterMark1.isDualView = false;
                }
                PlayerCoreWrapper coreWrapper = internalProxy.coreWrapper;
                if (coreWrapper != null && coreWrapper.core != null) {
                    // Destroyed before the handler is emptied below, so messages posted before
                    // that call are dropped with the rest.
                    coreWrapper.core.destroy();
                }
            }

            PlayerMessageHandler messageHandler = mQYMediaPlayer.messageHandler;
            if (messageHandler != null) {
                messageHandler.preparedListener = null;
                messageHandler.playerHandlerListener = null;
                messageHandler.fetchPlayInfoCallback = null;
                messageHandler.bufferingListener = null;
                messageHandler.completionListener = null;
                messageHandler.errorListener = null;
                messageHandler.seekListener = null;
                messageHandler.videoSizeListener = null;
                messageHandler.trialWatchingListener = null;
                messageHandler.liveListener = null;
                messageHandler.trackInfoListener = null;
                messageHandler.adStateListener = null;
                messageHandler.movieStartListener = null;
                messageHandler.movieStartWithParamListener = null;
                messageHandler.preloadSuccessListener = null;
                messageHandler.progressListener = null;
                messageHandler.playStateListener = null;
                messageHandler.playDataListener = null;
                messageHandler.initListener = null;
                messageHandler.lanmeViaListener = null;
                messageHandler.surfaceListener = null;
                messageHandler.cupidAdStateListener = null;
                messageHandler.businessLogicListener = null;
                messageHandler.playerInfoListener = null;
                messageHandler.innerBusinessListener = null;
                messageHandler.errorInterceptor = null;
                messageHandler.lanmeVia = null;
                // removeCallbacksAndMessages(null) removes every pending message and runnable on
                // this handler.
                messageHandler.removeCallbacksAndMessages(null);
            }

            if (isReleasePlayerThread) {
                mQYMediaPlayer.releaseResources();
            }
        }
        // Unlike releasePelraVoLayer(), the manager reference is kept after release().
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.release();
        }
        // Only these two listeners are cleared from the fields; others stay stored.
        mAdBusinessListener = null;
        mAdStateListener = null;

        if (mQoeCallback != null) {
            mQoeCallback = null;
        }
    }

    /**
     * 重置播放信息和遮罩层。
     */
    public void reset() {
        // Clears the proxy's player info and releases the mask layer manager without dropping it.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            mQYMediaPlayer.mediaPlayerProxy.playerInfo = null;
        }
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.release();
        }
        mOriginalPlayerInfo = null;
    }

    /**
     * 获取播放过程中的播放统计信息。
     */
    public String retrieveStatistics(int type) {
        // "" whenever the statistics controller is missing.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (playerEventBus == null) {
                return "";
            }
            return playerEventBus.getVVStringValue(type);
        }
        return "";
    }

    public String retrieveStatistics2(String key) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            // "" without a player or proxy.
            return mQYMediaPlayer.mediaPlayerProxy.getStatisticsValue(key);
        }
        return "";
    }

    /**
     * 获取播放的时候的vv source 信息
     */
    public ParamBundle retrievePlayVVSource() {
        // Reads the VV source from the statistics controller, where init and setPlayVVSource put
        // it.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (playerEventBus != null) {
                return playerEventBus.vvCardInfo;
            }
        }
        return null;
    }

    /**
     * 获取vv播放统计信息
     **/
    public String retrieveVV2VeString() {
        // Returns the statistics controller's play session id, or null.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (playerEventBus != null) {
                return playerEventBus.playSessionId;
            }
        }
        return null;
    }

    @NonNull
    public String retrieveStatisticsBiz2(String key) {
        // "" when the VV controller is missing.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (playerEventBus != null && playerEventBus.vvController != null) {
                return playerEventBus.vvController.retrieveBiz2(key);
            }
        }
        return "";
    }

    /**
     * 获取播放时长。
     */
    public int retrievePlayDuration() {
        // Duration slot 4 from the statistics record; 0 when anything is missing.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (playerEventBus != null && playerEventBus.durationRecord != null) {
                return playerEventBus.durationRecord.getDuration(4);
            }
        }

        return 0;
    }

    @Deprecated
    public void postEvent(int pbActS, int pbActW, Bundle extraInfo) {
        // Forwarded only when the ad module exists.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            IQYAd adInterface = mQYMediaPlayer.mediaPlayerProxy.qyAd;
            if (adInterface != null) {
                adInterface.postEvent(pbActS, pbActW, extraInfo);
            }
        }
    }

    /**
     * 移除所有挂起的消息。
     */
    public void removeAllHangUpMessages() {
        // Empties the handler's messageQueue collection; pending Android messages are left in
        // place, unlike in onActivityDestroyed.
        if (mQYMediaPlayer != null) {
            PlayerMessageHandler messageHandler = mQYMediaPlayer.messageHandler;
            if (messageHandler != null) {
                messageHandler.messageQueue.clear();
            }
        }
    }

    /**
     * 查询指定码率支持的最大倍速，默认100。
     */
    public int querySupportMaxSpeed(PlayerRate playerRate) {
        // Builds {"cmd":"QUERY_SPEED","params":{"bitstream","frame_rate","hdr_type"}} with the
        // rate mapped to its big-core bitstream and asks the native player. The system core and a
        // null rate return 100 without asking.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null && !DLController.getInstance().checkIsSystemCore() && playerRate != null) {
                int bitstream = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(playerRate.getRate());
                JSONObject command = new JSONObject();
                JSONObject params = new JSONObject();
                try {
                    params.put("bitstream", bitstream);
                    params.put("frame_rate", playerRate.getFrameRate());
                    params.put("hdr_type", playerRate.getHdrType());
                    command.put("cmd", "QUERY_SPEED");
                    command.put("params", params);
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked.
                    throw new RuntimeException(e);
                }
                String speed = PumaPlayer.GetMctoPlayerInfo(command.toString());
                PlayerLog.logDebug(playerProxy.logTag, "querySupportMaxSpeed playerRate = ", params.toString(), ", speed = ", speed);
                return NumberUtils.parseInt(100, speed);
            }
        }
        return 100;
    }

    public void removeDebugEntrance() {
        // The panel is detached and released before the proxy's reference is dropped.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                DebugInfoPresenter debugInfoPresenter = playerProxy.debugInfoPresenter;
                if (debugInfoPresenter != null) {
                    debugInfoPresenter.detachViews();
                    debugInfoPresenter.release();
                    playerProxy.debugInfoPresenter = null;
                }
            }
        }
    }

    public void resumeLoad() {
        // Forwarded to the core wrapper only.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.resumeLoading();
                }
            }
        }
    }

    public void rePreloadNextVideo() {
        // Rechecks the preload condition with the current preload config.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                PreloadController preloadController = playerProxy.preloadController;
                if (preloadController != null) {
                    preloadController.checkPreloadCondition();
                }
            }
        }
    }

    public void resetZoomState() {
        // Zooms back with offset 100 and zoom_type 8, then clears the flag even if no core was
        // reached.
        if (mHasZoomed) {
            if (mQYMediaPlayer != null) {
                MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
                if (playerProxy != null) {
                    PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                    if (coreWrapper != null) {
                        String landSpaceJsonStr = "{\"zoom_type\":8}";
                        coreWrapper.Zoom(100, landSpaceJsonStr);
                    }
                }
            }
            mHasZoomed = false;
        }
    }

    public void notifyWaterMarkVideoSizeChanged(int w, int h) {
        // Forwarded to the proxy only.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (playerProxy != null) {
                playerProxy.updateWaterMarkVideoSize(w, h);
            }
        }
    }

    public void saveLastFrame(boolean saveLastFrame)
    {
        // Sends command 22 with keep_last_picture 1 or 0, only when the value changes.
        if (mSaveLastFrame == saveLastFrame)
            return;
        mSaveLastFrame = saveLastFrame;
        if (mSaveLastFrame)
            invokeQYPlayerCommand(22, "{\"keep_last_picture\":1}");
        else
            invokeQYPlayerCommand(22, "{\"keep_last_picture\":0}");
    }

    public void savePlayerRecord()
    {
        // Asynchronous save, skipped when the invoker's current video type is 1.
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.mediaPlayerProxy != null
                && mQYMediaPlayer.mediaPlayerProxy.invoker != null
                && mQYMediaPlayer.mediaPlayerProxy.invoker.getCurrentVideoType() != 1)
        {
            PlayerLog.logDebug("PLAY_SDK_HISTORY_RC", mQYMediaPlayer.mediaPlayerProxy.logTag, " savePlayerRecord");
            mQYMediaPlayer.mediaPlayerProxy.savePlayerRecordAsync();
        }
    }

    public void saveRc(){
        // Synchronous save of the player's info, with no video-type check.
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.mediaPlayerProxy != null) {
            mQYMediaPlayer.mediaPlayerProxy.savePlayerRecordSync(mQYMediaPlayer.getPlayerInfo(), false);
        }
    }

    public void seekTo(long msec)
    {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --seekTo-- " + msec);
        // Ignored until the player reports ready; an accepted seek queues message 10 and
        // dispatches player event 2 with false.
        if (mQYMediaPlayer != null && mQYMediaPlayer.isPlayerReady) {
            if (mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.seekTo(msec)) {
                mQYMediaPlayer.messageHandler.obtainMessage(10).sendToTarget();
                PlayerEventDispatcher.dispatchPlayerEvent(mQYMediaPlayer.playerEventListeners, 2, false);
            }
        }
    }

    @Deprecated
    public QYVideoView setAdBusinessListener(IAdBusinessListener adBusinessListener)
    {
        // The ad module keeps a valid listener it already has; this one is installed only when it
        // has none.
        mAdBusinessListener = adBusinessListener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.qyAd != null) {
            if (!mQYMediaPlayer.qyAd.hasValidAdBusinessListener()) {
                mQYMediaPlayer.qyAd.setAdBusinessListener(adBusinessListener, false);
            }
        }
        return this;
    }

    @Deprecated
    public QYVideoView setAdClickedListener(IAdClickedListener adClickedListener) {
        // Installed only when the ad module has no valid clicked listener.
        mAdClickedListener = adClickedListener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.qyAd != null) {
            if (!mQYMediaPlayer.qyAd.hasValidAdClickedListener()) {
                mQYMediaPlayer.qyAd.setAdClickedListener(adClickedListener,false);
            }
        }
        return this;
    }

    @Deprecated
    public QYVideoView setAdCommonParameterFetcher(IAdCommonParameterFetcher parameterFetcher)
    {
        // Installed only when the ad module has no valid fetcher.
        mAdCommonParameterFetcher = parameterFetcher;
        if (mQYMediaPlayer != null && mQYMediaPlayer.qyAd != null) {
            if (!mQYMediaPlayer.qyAd.hasValidAdCommonParameterFetcher()) {
                mQYMediaPlayer.qyAd.setAdCommonParameterFetcher(parameterFetcher, false);
            }
        }
        return this;
    }

    @Deprecated
    public void setAdMute(boolean mute, boolean userAction)
    {
        // Forwarded to the ad module only; the core's mute is untouched.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setAdMute--, isMute=", mute, " isFromUser:" , userAction);
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.mediaPlayerProxy != null
                && mQYMediaPlayer.mediaPlayerProxy.qyAd != null) {
            mQYMediaPlayer.mediaPlayerProxy.qyAd.setAdMute(mute, userAction);
        }
    }

    public QYVideoView setAdParentContainer(ViewGroup adParentContainer) {
        // Stored and passed to the player and its ad module; init calls this again after building
        // the player.
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN",TAG,". setAdParentContainer: " , adParentContainer, " mQYMediaPlayer null ? ", mQYMediaPlayer == null);
        mAdParentContainer = adParentContainer;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.adParentContainer = adParentContainer;
            if (mQYMediaPlayer.qyAd != null)
                mQYMediaPlayer.qyAd.updateAdParentContainer(adParentContainer);

        }
        return this;
    }

    public QYVideoView setAdStateListener(IAdStateListener adStateListener)
    {
        // Pattern of the listener setters below: store the field, and when a player exists also
        // write its message handler slot.
        mAdStateListener = adStateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.adStateListener = adStateListener;
        }
        return this;
    }

    public void setAudioPlayBackground(boolean isBackground)
    {
        // Needs a player and proxy; the core gets the flag when present, then statistics follow.
        if (mQYMediaPlayer == null
                || mQYMediaPlayer.mediaPlayerProxy == null)
            return;
        if (mQYMediaPlayer.mediaPlayerProxy.coreWrapper != null
                && mQYMediaPlayer.mediaPlayerProxy.coreWrapper.core != null) {
            mQYMediaPlayer.mediaPlayerProxy.coreWrapper.core.setAudioPlayBackground(isBackground);
        }

        if (mQYMediaPlayer.mediaPlayerProxy.statisticsController != null) {
            StatisticsController vPlayStatistic = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            // Duration slot 26 opens on entering background and closes on return, and on return
            // the beat timer is told of the change.
            if (isBackground) {
                vPlayStatistic.durationRecord.beginRecord(26, "audioPlayBackground");
            } else {
                vPlayStatistic.durationRecord.endRecord(26, "audioPlayForeground");
            }
            if (!isBackground && vPlayStatistic.beatTimeController != null) {
                vPlayStatistic.beatTimeController.onVideoStatusChanged("AudioPlayBackgroundToForeground");
            }
        }
    }

    public QYVideoView setAudioTrackInterceptor(AudioTrackInterceptor audioTrackInterceptor)
    {
        return this;
    }

    /**
     * Both rates are mapped through CONSTRUCTIONCORE_TO_BIGCORE before sending. The result
     * looks like {"set_bid_range":{"min_bid":<min>,"max_bid":<max>}} and goes to the player as
     * param 18.
     */
    public void setAutoRateRange(int minRate, int maxRate)
    {
        int maxBid = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(maxRate);
        int minBid = RateConstants.CONSTRUCTIONCORE_TO_BIGCORE.get(minRate);
        JSONObject obj = new JSONObject();
        JSONObject obj1 = new JSONObject();
        try {
            obj1.put("min_bid", minBid);
            obj1.put("max_bid", maxBid);
            obj.put("set_bid_range", obj1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String rangeInfo = obj.toString();
        PlayerLog.logRemote("PLAY_SDK", TAG, "auto rate range = ", rangeInfo);
        if (!StringUtils.isEmpty(rangeInfo)) {
            mQYMediaPlayer.sendRawCommand(18, rangeInfo);
        }
    }

    public QYVideoView setBigcoreVPlayInterceptor(BigcoreVPlayInterceptor interceptor)
    {
        // Also becomes the player listener of the proxy's current preloader when one exists.
        mBigcoreVPlayInterceptor = interceptor;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null)
        {
            mQYMediaPlayer.mediaPlayerProxy.getDuration = interceptor;
            if (mQYMediaPlayer.mediaPlayerProxy.mPreloadManager != null
                    && mQYMediaPlayer.mediaPlayerProxy.mPreloadManager.preloader != null)
                mQYMediaPlayer.mediaPlayerProxy.mPreloadManager.preloader.playerListener = interceptor;
        }
        return this;
    }

    public QYVideoView setBusinessLogicListener(IBusinessLogicListener businessLogicListener)
    {
        mIBusinessLogicListener = businessLogicListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.businessLogicListener = businessLogicListener;
        }
        return this;
    }

    public QYVideoView setCapturePictureListener(ICapturePictureListener listener)
    {
        // Stored only; capturePicture copies it into the handler at capture time.
        mCapturePictureListener = listener;
        return this;
    }

    public void setLanmeVia(ILanmeVia lanmeVia)
    {
        mLanmeVia = lanmeVia;

        // A null argument makes initLanmeVia supply the instance. Propagation below happens only
        // if that leaves mLanmeVia non-null.
        if (mLanmeVia == null)
        {
            initLanmeVia();
        }

        if (mQYMediaPlayer != null && mLanmeVia != null) {
            // The same ILanmeVia is shared by the player, its proxy and its message handler.
            mQYMediaPlayer.lanmeVia = mLanmeVia;
            if (mQYMediaPlayer.mediaPlayerProxy != null)
                mQYMediaPlayer.mediaPlayerProxy.lanmeVia = mLanmeVia;
            mQYMediaPlayer.messageHandler.lanmeVia = mLanmeVia;
        }
    }

    @Deprecated
    public void setLanmeViaInterceptor(IContentBuyInterceptor interceptor)
    {
        // Written into the message handler slot when a player exists.
        mLanmeViaInterceptor = interceptor;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.lanmeViaInterceptor = interceptor;
        }
    }

    public QYVideoView setConvertVideoListener(ConvertListener listener)
    {
        // Read by captureVideo at request time.
        mIConvertVideoListener = listener;
        return this;
    }

    public QYVideoView setCupidAdStateListener(ICupidAdStateListener adStateListener)
    {
        mCupidAdStateListener = adStateListener;
        if (mQYMediaPlayer != null)
             mQYMediaPlayer.messageHandler.cupidAdStateListener = adStateListener;
        return this;
    }

    public void setCustomWaterMarkMargin(int left,int top,int right,int bottom){
        // Returns early unless a portrait watermark view exists.
        if (mQYMediaPlayer == null
                || mQYMediaPlayer.mediaPlayerProxy == null
                || mQYMediaPlayer.mediaPlayerProxy.waterMarkManager == null
                || mQYMediaPlayer.mediaPlayerProxy.waterMarkManager.portraitView == null)
            return;
        WaterMarkImageView portraitView = mQYMediaPlayer.mediaPlayerProxy.waterMarkManager.portraitView;
        portraitView.topMarginLand = top;
        portraitView.rightMarginLand = right;
        portraitView.bottomMarginLand=bottom;

        // Without a measured size the layout is deferred until the render view's parent is laid out
        boolean needLayout = portraitView.baseWidth == 0 || portraitView.baseHeight==0?true:false;
        if (needLayout){
            View itemView = null;
            // The render view's parent is found through the watermark's video model, which is cast
            // to PlayerProxyInvoker.
            if (portraitView.videoModel != null){
                MediaPlayerProxy playerProxy = ((PlayerProxyInvoker)portraitView.videoModel).core.mediaPlayerProxy;
                if (playerProxy != null && playerProxy.coreWrapper != null) {
                    PlayerSurface surfaceView = playerProxy.coreWrapper.getSurfaceView();
                    if (surfaceView != null && surfaceView.getView() !=null)
                    {
                        ViewParent parent = surfaceView.getView().getParent();
                        if (parent instanceof View)
                            itemView = ((View) parent);
                        else
                            itemView = null;
                    }
                }
            }

            // Without a parent view, the layout is neither deferred nor run now.
            if (itemView != null)
                itemView.post(new WaterMarkSizeUpdater(portraitView,itemView));

        } else {
            portraitView.updateLayout();
        }
    }

    public void setDegradeGpu(boolean degradeGpu)
    {
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null)
        {
            // The degrade-GPU choice is stored in the proxy's mZoomAiDegradeGpu.
            mQYMediaPlayer.mediaPlayerProxy.mZoomAiDegradeGpu = degradeGpu;
            if (DebugLog.enabled)
                PlayerRateCache.getOrCreate(mInstanceId);
        }
    }

    public QYVideoView setDoPlayInterceptor(IDoPlayInterceptor interceptor)
    {
        // Written into the proxy when one exists; updateInterceptor writes it again before each
        // play.
        mDoPlayInterceptor = interceptor;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            mQYMediaPlayer.mediaPlayerProxy.doPlayInterceptor = interceptor;
        }
        return this;
    }

    public void setExtraBeatCountDownListener(ExtraBeatCountDownListener listener)
    {
    }

    public QYVideoView setFeedPreloadListener(IFeedPreloadListener listener) {
        // Written into the proxy when one exists.
        mFeedPreLoadListener = listener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null)
        {
            mQYMediaPlayer.mediaPlayerProxy.mFeedPreloadListener = listener;
        }
        return this;
    }

    public QYVideoView setFetchPlayInfoCallback(IFetchPlayInfoCallback callback)
    {
        // Written into the message handler when one exists.
        mFetchPlayInfoCallback = callback;
        if (mQYMediaPlayer != null && mQYMediaPlayer.messageHandler!= null)
        {
            mQYMediaPlayer.messageHandler.fetchPlayInfoCallback = callback;
        }
        return this;
    }

    public void setFixedSize(int width,int height)
    {
        // The request is recorded before the surface is touched, so the trace keeps it even when
        // no surface exists.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setFixedSize--, width = " + width, ", height = " + height);
        PlayerEvent2 event = new PlayerEvent2("API_set_fixed_size");
        event.putExtra("width", "" + width);
        event.putExtra("height", "" + height);
        ((PlayerEventRecorder2) mPlayerEventRecorder).recordEvent(event);
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.coreWrapper != null && mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView != null)
        {
            ((PlayerSurface) mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView).setFixedSize(width, height);
        }
    }

    public void setFixedSizeGreater(boolean isGreater)
    {
        // Acts only on an existing render view.
        PlayerSurface renderView = getRenderView();
        if (renderView != null)
            renderView.setFixedSizeGreater(isGreater);
    }

    public void setForceSoftWare()
    {
        // Codec type 0 is written into the control config only.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setForceSoftWare--.");
        mConfigManager.updateControlConfig(new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.config.getControlConfig())
                .codecType(0)
                .build());
    }

    public QYVideoView setFreeTrialWatchingListener(ITrialWatchingListener listener)
    {
        // Written into the message handler slot when a player exists.
        mFreeTrialWatchingListener = listener;
        if (mQYMediaPlayer != null)
        {
            mQYMediaPlayer.messageHandler.trialWatchingListener = listener;
        }
        return this;
    }

    public void setFullScreenLeftRightMargin(Pair<Integer, Integer> margin) {
        // Applied to the surface only when it exists.
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.mediaPlayerProxy != null
                    && mQYMediaPlayer.mediaPlayerProxy.coreWrapper != null
                    && mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView != null) {
                ((PlayerSurface) mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView)
                        .setFullScreenLeftRightMargin(margin);
            }
        }
    }

    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> margin) {
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.mediaPlayerProxy != null
                    && mQYMediaPlayer.mediaPlayerProxy.coreWrapper != null
                    && mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView != null) {
                ((PlayerSurface) mQYMediaPlayer.mediaPlayerProxy.coreWrapper.surfaceView)
                        .setFullScreenTopBottomMargin(margin);
            }
        }
    }

    public void setIWaterMarkController(IWaterMarkController waterMarkController)
    {
        // Passed to the player when one exists.
        mWaterMarkController = waterMarkController;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setWaterMarkController(waterMarkController);
        }
    }

    @Deprecated
    public QYVideoView setInteractAdListener(IInteractADListener listener)
    {
        // Installed only when the ad module has no valid interact listener.
        mIInteractADListener = listener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.qyAd != null)
        {
            if (!mQYMediaPlayer.qyAd.hasValidInteractAdListener()) {
                mQYMediaPlayer.qyAd.setInteractAdListener(listener, false);
            }
        }
        return this;
    }

    public void setKeepScreenOn(boolean screenOn)
    {
        // Acts on the parent view; does nothing before setParentAnchor.
        if (mParentView == null)
            return;
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setKeepScreenOn-- ", screenOn);
        mParentView.setKeepScreenOn(screenOn);
    }

    public void setKeepVideoRatio(boolean isKeepVideoRatio) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null)
            mQYMediaPlayer.mediaPlayerProxy.generateCupidVvId = isKeepVideoRatio;
    }

    public QYVideoView setLiveListener(ILiveListener listener)
    {
        // Written into the message handler slot when a player exists.
        mLiveListener = listener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.liveListener = listener;
        }
        return this;
    }


    public void setLiveMessage(int type, String jsonStr) {
        // The core gets the message only while the use count is non-negative.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                if (coreWrapper != null) {
                    // counts the calls in progress on the core; a negative count blocks the call
                    AtomicInteger activeCalls = coreWrapper.activeCallCount;
                    try {
                        if (activeCalls.getAndIncrement() >= 0) {
                            coreWrapper.core.setLiveMessage(type, jsonStr);
                        }
                    } finally {
                        activeCalls.getAndDecrement();
                    }
                }
            }
        }
    }

    public void setLiveTrialWatchingLeftTime(long time) {
        // Stored in the proxy's play params.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                proxy.mPlayParams.liveTrialWatchingLeftTime = time;
            }
        }
    }

    public void setMaskLayerDataSource(IMaskLayerDataSource maskLayerDataSource) {
        mMaskLayerDataSource = maskLayerDataSource;
        if (mQYMediaPlayer != null && maskLayerDataSource != null) {
            mQYMediaPlayer.maskLayerDataSource = maskLayerDataSource;
        }
    }

    public QYVideoView setMaskLayerInvoker(IMaskLayerInvoker maskLayerInvoker) {
        // Stored only; read by getNullablePlayerInfo, getUgcCircle and stopPlayback.
        mMaskLayerInvoker = maskLayerInvoker;
        return this;
    }

    public void setMultiResId(String multiResId) {
        // Stored in the proxy's play params.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                proxy.mPlayParams.multiResId = multiResId;
            }
        }
    }

    public void setMute(boolean isMute) {
        // Mute type 3 when muting, 0 otherwise, applied by the core wrapper.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --setMute--, isMute=", isMute);
        if (mQYMediaPlayer != null) {
            int muteType = isMute ? 3 : 0;
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.setMuteType(muteType);
                }
            }
        }
    }


    public void setNextMovie(PlayData playData) {
        // Forwarded to the proxy; nothing is kept without one.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                proxy.setNextPlayData(playData);
            }
        }
    }

    public void setNextPlayerListener(PlayerDefaultListener playerDefaultListener) {
        // Unlike setPlayerListener, this never creates the content-buy controller, and a null
        // listener is not pushed.
        mPlayerDefaultListener = playerDefaultListener;
        if (mPlayerDefaultListener != null && mQYMediaPlayer != null) {
            mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
        }
    }

    public QYVideoView setOnBufferingUpdateListener(IOnBufferingUpdateListener OnBufferingUpdateListener) {
        // Same pattern: stored, then written into the handler slot.
        this.mOnBufferingUpdateListener = OnBufferingUpdateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.bufferingListener = this.mOnBufferingUpdateListener;
        }
        return this;
    }


    public QYVideoView setOnCompletionListener(IOnCompletionListener onCompletionListener) {
        // Same pattern: stored, then written into the handler slot.
        this.mOnCompletionListener = onCompletionListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.completionListener = mOnCompletionListener;
        }
        return this;
    }


    public QYVideoView setOnErrorInterceptor(IOnErrorInterceptor onErrorInterceptor) {
        // Same pattern: stored, then written into the handler slot.
        mOnErrorInterceptor = onErrorInterceptor;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.errorInterceptor = mOnErrorInterceptor;
        }
        return this;
    }


    public QYVideoView setOnErrorListener(IOnErrorListener onErrorListener) {
        // Same pattern: stored, then written into the handler slot.
        this.mOnErrorListener = onErrorListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.errorListener = mOnErrorListener;
        }
        return this;
    }


    public QYVideoView setOnInitListener(IOnInitListener onInitListener) {
        // Same pattern: stored, then written into the handler slot.
        mOnInitListener = onInitListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.initListener = mOnInitListener;
        }
        return this;
    }


    public QYVideoView setOnMovieStartListener(IOnMovieStartListener onMovieStartListener) {
        mOnMovieStartListener = onMovieStartListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.movieStartListener = mOnMovieStartListener;
        }
        return this;
    }


    public QYVideoView setOnMovieStartWithParamListener(IOnMovieStartWithParamListener onMovieStartWithParamListener) {
        mOnMovieStartWithParamListener = onMovieStartWithParamListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.movieStartWithParamListener = mOnMovieStartWithParamListener;
        }
        return this;
    }


    public QYVideoView setOnPreparedListener(IOnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.preparedListener = mOnPreparedListener;
        }
        return this;
    }


    public QYVideoView setOnSeekListener(IOnSeekListener onSeekListener) {
        mSeekListener = onSeekListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.seekListener = mSeekListener;
        }
        return this;
    }


    public QYVideoView setOnVideoSizeChangedListener(IOnVideoSizeChangedListener onVideoSizeChangedListener) {
        mOnVideoSizeChangedListener = onVideoSizeChangedListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.videoSizeListener = mOnVideoSizeChangedListener;
        }
        return this;
    }

    public void setPageDataSource(AudioModeListener pageDataSource) {
        // Stored, and written into the player when one exists; init repeats it.
        this.mPageDataSource = pageDataSource;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.mPageDataSource = pageDataSource;
        }
    }

    public QYVideoView setParentAnchor(ViewGroup parentView) {
        // With a player, rebinds the core wrapper to the new container using that container's
        // context, so a null argument then fails on getContext.
        mParentView = parentView;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.parentView = mParentView;
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                Context context = mParentView.getContext();
                PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.bindContainer(context, mParentView);
                }
            }
        }
        return this;
    }


    public QYVideoView setPlayDataListener(IPlayDataListener playDataListener) {
        mPlayDataListener = playDataListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.playDataListener = mPlayDataListener;
        }
        return this;
    }


    public QYVideoView setPlayRecordTimeListener(IPlayRecordTimeListener playRecordTimeListener) {
        // Stored only.
        mPlayRecordTimeListener = playRecordTimeListener;
        return this;
    }


    public QYVideoView setPlayStateListener(IPlayStateListener playStateListener) {
        this.mPlayStateListener = playStateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.playStateListener = this.mPlayStateListener;
        }
        return this;
    }

    public void setPlayVVSource(ParamBundle playVVSource) {
        // Stored, then written into the statistics controller when it exists.
        mPlayVVSource = playVVSource;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                StatisticsController statisticsController = proxy.statisticsController;
                if (statisticsController != null) {
                    statisticsController.vvCardInfo = mPlayVVSource;
                }
            }
        }
    }


    public QYVideoView setPlayerHandlerListener(IPlayerHandlerListener playerHandlerListener) {
        mPlayerHandlerListener = playerHandlerListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.playerHandlerListener = mPlayerHandlerListener;
        }
        return this;
    }


    public QYVideoView setPlayerInfoChangeListener(IPlayerInfoChangeListener playerInfoChangeListener) {
        this.mPlayerInfoChangeListener = playerInfoChangeListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.playerInfoListener = this.mPlayerInfoChangeListener;
        }
        return this;
    }


    public QYVideoView setPlayerListener(PlayerDefaultListener playerDefaultListener) {
        mPlayerDefaultListener = playerDefaultListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
        }
        // Content buy is created lazily, at most once per view, and only for a non-null listener.
        // If initLanmeVia leaves mLanmeVia null, nothing is pushed and the next non-null
        // listener tries again.
        if (mLanmeVia == null && mPlayerDefaultListener != null) {
            initLanmeVia();
            if (mQYMediaPlayer != null) {
                if (mLanmeVia != null) {
                    mQYMediaPlayer.lanmeVia = mLanmeVia;
                    MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
                    if (proxy != null) {
                        proxy.lanmeVia = mLanmeVia;
                    }
                    mQYMediaPlayer.messageHandler.lanmeVia = mLanmeVia;
                }
            }
        }
        return this;
    }

    public void setPelraVoLayerManager(IMaskLayerManager pelraVoLayerManager) {
        // Replaces the field; the previous manager is not released here.
        mPelraVoLayerManager = pelraVoLayerManager;
    }

    public QYVideoView setPlayerRatePlayAdapter(PlayerFeatureInfo rateAdapter) {
        mPlayerRateAdapter = rateAdapter;
        return this;
    }


    public QYVideoView setPlayerRecordAdapter(IPlayerRecordAdapter adapter) {
        // Stored, then written into the proxy when one exists.
        mPlayerRecordAdapter = adapter;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                proxy.mPlayerRecordAdapter = mPlayerRecordAdapter;
            }
        }
        return this;
    }

    public void setPreloadConfig(PreLoadConfig preLoadConfig) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PreloadController preloadController = proxy.preloadController;
                // The proxy's preload controller is dereferenced without a null check, so it has to
                // exist whenever the proxy does.
                preloadController.preloadManager.preLoadConfig = preLoadConfig;
                preloadController.checkPreloadCondition();
            }
        }
    }

    public QYVideoView setPreloadFunction(IFetchNextVideoInfo fetchNextVideoInfo, PreLoadConfig preLoadConfig) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PreloadController preloadController = proxy.preloadController;
                PreloadManager preloadManager = preloadController.preloadManager;
                BasePreloader nextVideoPreloader = preloadManager.preloader;
                if (nextVideoPreloader != null) {
                    nextVideoPreloader.nextVideoInfoFetcher = fetchNextVideoInfo;
                }
                preloadManager.preLoadConfig = preLoadConfig;
                // Both the fetcher and the config are assigned before checkPreloadCondition() is called.
                preloadController.checkPreloadCondition();
            }
        }
        return this;
    }

    public QYVideoView setPreloadSuccessListener(IPreloadSuccessListener successListener) {
        this.mPreloadSuccessListener = successListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.preloadSuccessListener = this.mPreloadSuccessListener;
        }
        return this;
    }

    public QYVideoView setQYPlayerConfig(@NonNull QYPlayerConfig config) {
        // Replaces the whole stored config.
        mConfigManager.updateConfig(config);
        return this;
    }


    public void setQyAd(IQYAd ad) {
        mAd = ad;
        if (mQYMediaPlayer != null) {
            PlayerConfigManager configManager = mQYMediaPlayer.configManager;
            // Only the first ad is installed into the player. Once mQYMediaPlayer.qyAd is set,
            // later calls change only the local field and neither re-init nor replace the player's
            // ad. Passing null while the player has none leaves the slot empty, so a later
            // non-null ad can still be installed.
            if (mQYMediaPlayer.qyAd == null) {
                mQYMediaPlayer.qyAd = ad;
                MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
                if (proxy != null) {
                    proxy.qyAd = ad;
                }
                if (ad != null) {
                    PlayerConfigManager playerConfigManager = (PlayerConfigManager) configManager;
                    QYPlayerConfig playerConfig = playerConfigManager.config;
                    QYPlayerADConfig adConfig = playerConfig != null && playerConfig.getAdConfig() != null
                            ? playerConfigManager.config.getAdConfig() : null;
                    mQYMediaPlayer.qyAd.init(mQYMediaPlayer.context, mQYMediaPlayer.adParentContainer,
                            mQYMediaPlayer.adInvoker, mQYMediaPlayer.playStateObservable,
                            mQYMediaPlayer.activityLifecycleObservable, mQYMediaPlayer.playBusinessObservable, adConfig);
                }
            }
        }
    }

    /**
     * Deprecated
     */
    @Deprecated
    public void setShowVideoOriginSize4WaterMark(int width, int height) {
    }

    public QYVideoView setStatisticsBizInjector(PlayerInternalInfo playerInternalInfo) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
        }
        return this;
    }

    /**
     * Pushed only when non-null, so a null argument clears only the field.
     */
    public void setStatisticsListener(StatisticsListener statisticsListener) {
        mStatisticsListener = statisticsListener;
        if (mQYMediaPlayer != null) {
            if (mStatisticsListener != null) {
                mQYMediaPlayer.statisticsListener = mStatisticsListener;
            }
        }
    }

    public void setStopMovieTime(long time) {
        // Sends command 21 with {"current_end_time":time}; the core wrapper is prepared first when
        // present.
        if (mQYMediaPlayer != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("current_end_time", time);
                MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
                if (proxy != null) {
                    PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                    if (coreWrapper != null) {
                        coreWrapper.prepareStopTime();
                    }
                }
                mQYMediaPlayer.invokeCommand(21, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void setSurfaceFrameRate(float frameRate) {
        // Reaches the core adapter without the use-count guard.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper coreWrapper = proxy.coreWrapper;
                if (coreWrapper != null) {
                    PlayerCoreAdapter core = coreWrapper.core;
                    if (core != null) {
                        core.setSurfaceFrameRate(frameRate);
                    }
                }
            }
        }
    }

    public QYVideoView setSurfaceListener(ISurfaceListener surfaceListener) {
        this.mSurfaceListener = surfaceListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.surfaceListener = this.mSurfaceListener;
        }
        return this;
    }

	public QYVideoView setSystemCoreVPlayInterceptor(BigcoreVPlayInterceptor interceptor)
	{
		mSystemCoreVplayInterceptor = interceptor;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				proxy.systemCoreVplayInterceptor = interceptor;
				PreloadController controller = proxy.preloadController;
				if (controller != null) {
					BasePreloader nextPreloader = controller.preloadManager.preloader;
					// The next-video preloader is the system core's one; it requests play info
					// through this interceptor.
					if (nextPreloader instanceof NextVideoPreloader) {
						nextPreloader.playerListener = interceptor;
					}
				}
			}
		}
		return this;
	}

	public QYVideoView setTrackInfoListener(IOnTrackInfoUpdateListener tracklListener)
	{
		// Written into the message handler slot when a player exists.
		mTrackInfoListener = tracklListener;
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.messageHandler.trackInfoListener = tracklListener;
		}
		return this;
	}

	public QYVideoView setVVCollector(IVVCollector vvCollector)
	{
		// Stored, then written into the statistics controller when it exists.
		mVVCollector = vvCollector;
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.vvCollector = vvCollector;
				}
			}
		}
		return this;
	}

	public QYVideoView setVideoProgressChangeListener(IVideoProgressListener progressChangeListener)
	{
		// Written into the message handler slot when a player exists.
		mProgressChangeListener = progressChangeListener;
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.messageHandler.progressListener = progressChangeListener;
		}
		return this;
	}

	public void setVideoViewBackgroundColor(int color)
	{
		// Acts on the parent view only.
		if (mParentView != null) {
			mParentView.setBackgroundColor(color);
		}
	}

	public void setVideoViewOffset(Integer width, Integer height)
	{
		// Passes both values to the surface's setVideoSize.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					View view = playerCoreWrapper.surfaceView;
					if (view != null) {
						((PlayerSurface)view).setVideoSize(width, height);
					}
				}
			}
		}
	}

	public void setVolume(int leftVolume, int rightVolume)
	{
		// Forwarded to the core wrapper.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerWrapper = proxy.coreWrapper;
				if (playerWrapper != null) {
					playerWrapper.setVolume(leftVolume, rightVolume);
				}
			}
		}
	}

	public void setWaterMarkOnRightTop(boolean rightTop)
	{
		// Only a true argument acts, and only when the control config keeps the watermark shown;
		// it restarts at image 0 with the default-mode flag false.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				WaterMarkManager waterMarkManager = proxy.waterMarkManager;
				if (waterMarkManager != null && proxy.mControlConfig.isStickShowWaterMark()) {
					WaterMarkImageView waterMarkView = waterMarkManager.portraitView;
					if (waterMarkView != null && rightTop) {
						waterMarkView.cancelPendingMessages();
						waterMarkView.currentWaterMarkIndex = 0;
						waterMarkView.showImageView(0, false);
					}
				}
			}
		}
	}

	public void showDebugInfo()
	{
		// Forwarded to the player.
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.showDebugInfo();
		}
	}

	public void showOrHiddenVipLayer(boolean canShow, int vipState, ViewGroup parentView)
	{
	}

	@Deprecated
	public void showOrHideAdView(int adType, boolean isShow)
	{
		// Forwarded to the ad module only.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				IQYAd ad = proxy.qyAd;
				if (ad != null) {
					ad.showOrHideAdView(adType, isShow);
				}
			}
		}
	}

	public void showOrHideWatermark(boolean toShow)
	{
		// Forwarded to the proxy.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				proxy.updateWaterMark(toShow);
			}
		}
	}

	public void showPelraVoLayer(int maskLayerType, ViewGroup viewGroup, boolean isFullView,
									IMaskLayerEventClickListener eventClickListener, IVideoViewStatus viewStatus)
	{
		// Forwards with isPortrait true; the isFullView argument lands in the isShow slot of the
		// full overload.
		showPelraVoLayer(maskLayerType, viewGroup, isFullView, eventClickListener, viewStatus, true);
	}

	public void skipSlide(boolean canSkip)
	{
		// One flag sets both title and trailer skipping.
		skipSlide(canSkip, canSkip);
	}

	public void sleep()
	{
		// The proxy is paused before the core wrapper sleeps.
		if (mQYMediaPlayer != null) {
			PlayerLog.logDebug("PLAY_SDK_API", TAG, " --sleep--.");
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				proxy.pause();
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null)
					playerCoreWrapper.sleep();
			}
		}
	}

	public void start()
	{
		// The API event is recorded even without a player; keep-screen-on is set only with a
		// player and the config flag.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --start--.");
		((PlayerEventRecorder2) mPlayerEventRecorder).addEvent(new PlayerEvent2("API_start"));
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.start();
			if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
				setKeepScreenOn(true);
			}
		}
	}

	public void startLoad()
	{
		// Calls the core's onComplete under the use-count guard, then reports a startLoad traffic
		// action for the current tvid.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --startLoad--.");
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				AtomicInteger useCount = playerCoreWrapper.activeCallCount;
				// the core is called only while the usage count is not negative
				try {
					if (useCount.getAndIncrement() >= 0) {
						playerCoreWrapper.core.onComplete();
					}
				} finally {
					useCount.getAndDecrement();
				}
				PlayerTrafficeTool.deliverJniActionTrafficeStatistics(
					PlayerInfoUtils.getTvId(proxy.playerInfo), "startLoad");
			}
		}
	}

	public boolean startNextMovie()
	{
		// The wrapper is read again after prepareNext and that wrapper is used; false when the
		// core is not usable.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					proxy.prepareNext();
					PlayerCoreWrapper currentWrapper = proxy.coreWrapper;
					AtomicInteger useCount = currentWrapper.activeCallCount;
					// the core is called only while the usage count is not negative
					if (useCount.getAndIncrement() >= 0) {
						try {
							return currentWrapper.core.startNextMovie();
						} finally {
							useCount.getAndDecrement();
						}
					}
					useCount.getAndDecrement();
				}
			}
		}
		return false;
	}

	public void stopLoad()
	{
		// Clears the core's cache under the use-count guard, then reports a stopLoad traffic
		// action for the current tvid.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --stopLoad--.");
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				AtomicInteger useCount = playerCoreWrapper.activeCallCount;
				// the core is called only while the usage count is not negative
				try {
					if (useCount.getAndIncrement() >= 0) {
						playerCoreWrapper.core.clearCache();
					}
				} finally {
					useCount.getAndDecrement();
				}
				PlayerTrafficeTool.deliverJniActionTrafficeStatistics(
					PlayerInfoUtils.getTvId(proxy.playerInfo), "stopLoad");
			}
		}
	}

	public void stopPlayback(boolean isRelease)
	{
		// Clears the mask layer invoker's info and cancels a pending deferred play before
		// stopping; with isRelease the state manager also releases the core.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --stopPlayback--, isRelease=", isRelease);
		((PlayerEventRecorder2) mPlayerEventRecorder).addEvent(new PlayerEvent2("API_stop_play_back"));
		if (mMaskLayerInvoker != null) {
			mMaskLayerInvoker.setPlayerInfo(null);
		}
		if (mConfirmPlayCoreJob != null) {
			mConfirmPlayCoreJob.cancel();
		}
		if (mQYMediaPlayer != null) {
			mQYMediaPlayer.stopPlayback();
			if (isRelease) {
				MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
				if (proxy != null) {
					mQYMediaPlayer.stateManager.releasePlayerCore(proxy);
				}
			}
		}
	}

	public AudioTrack switchAudioMode(int type, int mode)
	{
		// type is written as onlyPlayAudio into the control config before the player switches.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --switchAudioMode--, mode = " + type, "state = " + mode);
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
				.copyFrom(mConfigManager.config.getControlConfig())
				.onlyPlayAudio(type).build();
		mConfigManager.updateControlConfig(controlConfig);

		if (mQYMediaPlayer != null) {
			return mQYMediaPlayer.switchAudioMode(type, mode);
		}
		return null;
	}

	public void switchDolby(boolean isOpenDolby)
	{
		// Asks AudioTrackUtils for a track among all tracks, relative to the current one, with
		// dolby type 1 to open or 0 to close, then switches to it.
		PlayerLog.logDebug("PLAY_SDK_API", TAG, " --switchDolby--, isOpenDolby=", isOpenDolby);
		AudioTrackInfo audioTrackInfo = getNullableAudioTrackInfo();
		if (audioTrackInfo != null) {
			AudioTrack audioTrack = AudioTrackUtils.getAudioTrack(audioTrackInfo.getAllAudioTracks(),
					audioTrackInfo.getCurrentAudioTrack(), -1, isOpenDolby ? 1 : 0);
			changeAudioTrack(audioTrack);
		}
	}

	public void tryAddSurfaceView()
	{
		// Passes null play data.
		tryAddSurfaceView(null);
	}

	public void tryInit()
	{
		// Creates the player without play data.
		if (mQYMediaPlayer == null && mContext != null) {
			init(null);
		}
	}

	public void tryRefreshVideoSizeChanged()
	{
		// Replays the wrapper's pending resize task: sizes the surface, then runs the task at once
		// on the main thread or posts it there.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					PlayerCoreWrapper.SurfaceSizeTask videoSizeTask = playerCoreWrapper.pendingResizeTask;
					if (videoSizeTask != null) {
						View view = playerCoreWrapper.surfaceView;
						if (view != null) {
							((PlayerSurface)view).setVideoSize(videoSizeTask.width, videoSizeTask.height);
						}
						if (Looper.myLooper() == Looper.getMainLooper()) {
							playerCoreWrapper.pendingResizeTask.run();
							return;
						}
						playerCoreWrapper.uiHandler.postMain(playerCoreWrapper.pendingResizeTask);
					}
				}
			}
		}
	}

	public void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo albumInfo, PlayerVideoInfo videoInfo)
	{
		// Forwarded to the proxy.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				proxy.updateAlbumAndVideoInfo(albumInfo, videoInfo);
			}
		}
	}

	public void updateAudioMode(int type)
	{
		// Only the stored control config changes.
		QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
				.copyFrom(mConfigManager.config.getControlConfig())
				.onlyPlayAudio(type).build();
		mConfigManager.updateControlConfig(controlConfig);
	}

	public void updateBigCorePingbackInfo(String pingbackInfo)
	{
		// Posted as a job under the player's job tag; nothing is sent without a player.
		if (mQYMediaPlayer != null) {
			JobManagerUtils.postRunnable(new BigCorePingbackTask(mQYMediaPlayer, pingbackInfo), mQYMediaPlayer.jobTag);
		}
	}

	public void updateContext(Context context)
	{
		// Acts only when the unwrapped context differs by reference. Receivers come off under the
		// old context; the player, proxy and wrapper take the new one; the watermark view and
		// debug panel are dropped; the surface is rebuilt; receivers are registered again.
		Context origContext = PlayerParams.getOriginalContext(context);
		if (mContext != origContext) {
			unRegisterHeadSetListener();
			unRegisterNetWorkListener();
			mContext = origContext;
			if (mQYMediaPlayer != null) {
				mQYMediaPlayer.context = origContext;
				MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
				if (proxy != null) {
					proxy.context = origContext;
					PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
					if (playerCoreWrapper != null)
						playerCoreWrapper.context = origContext;
					WaterMarkManager waterMarkManager = proxy.waterMarkManager;
					if (waterMarkManager != null)
						waterMarkManager.portraitView = null;
					DebugInfoPresenter debugInfoPresenter = proxy.debugInfoPresenter;
					if (debugInfoPresenter != null) {
						debugInfoPresenter.detachViews();
						proxy.debugInfoPresenter.release();
						proxy.debugInfoPresenter = null;
					}
				}
			}
			reCreateSurfaceViewAndWaterMark();
			registerHeadsetListener();
			registerNetWorkListener();
		}
	}

	public void updateDebugInfoParentView(ViewGroup dstParentView)
	{
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				DebugInfoPresenter debugInfoPresenter = proxy.debugInfoPresenter;
				if (debugInfoPresenter != null && dstParentView != null) {
					// Nothing is rebuilt when the target container is already in use. Otherwise
					// the old views are detached and the old panel's paint state is reset and
					// emptied. A new panel is then built on the new container.
					if (debugInfoPresenter.container != dstParentView) {
						debugInfoPresenter.detachViews();
						debugInfoPresenter.container = dstParentView;
						RalriTiaHelper panel = debugInfoPresenter.panel;
						if (panel != null) {
							panel.container = null;
							panel.tabText = null;
							PaintState paintState = panel.measureCache;
							paintState.dirty = false;
							paintState.items.clear();
							paintState.cache.clear();
							debugInfoPresenter.panel = null;
						}
						if (debugInfoPresenter.panel == null) {
							debugInfoPresenter.panel = new RalriTiaHelper(debugInfoPresenter.container,
									debugInfoPresenter.tag);
						}
					}
				}
			}
		}
	}

	public void updateOriSize(int width, int height)
	{
		// Stored on the core wrapper only.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				PlayerCoreWrapper playerCoreWrapper = proxy.coreWrapper;
				if (playerCoreWrapper != null) {
					playerCoreWrapper.videoWidth = width;
					playerCoreWrapper.videoHeight = height;
				}
			}
		}
	}

	public void updatePlayerConfig(QYPlayerConfig quickPlayerConfig)
	{
		// Replaces the whole stored config.
		mConfigManager.updateConfig(quickPlayerConfig);
	}

	public void updatePelraVoLayer(int code)
	{
		// Forwarded only when a manager exists.
		if (mPelraVoLayerManager != null) {
			mPelraVoLayerManager.updatePelraVoLayer(code);
		}
	}

	public void updateQosData(String key, String value)
	{
		// Forwarded to the VV controller.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					VVDecorator vv = statisClient.vvController;
					if (vv != null) {
						vv.updateQosData(key, value);
					}
				}
			}
		}
	}

	public void updateQyAd(IQYAd qyAd)
	{
		// Unlike setQyAd, a non-null ad replaces and releases whatever ad the player had and is
		// initialized at once; null changes only the field. The default listener is pushed again
		// afterwards.
		mAd = qyAd;
		if (mQYMediaPlayer != null) {
			PlayerConfigManager configRef = mQYMediaPlayer.configManager;
			if (qyAd != null) {
				IQYAd ad = mQYMediaPlayer.qyAd;
				if (ad != null) {
					ad.release();
				}
				mQYMediaPlayer.qyAd = qyAd;
				MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
				if (proxy != null)
					proxy.qyAd = qyAd;
				PlayerConfigManager configManager = configRef;
				QYPlayerADConfig playerADConfig = null;
				QYPlayerConfig playerConfig = configManager.config;
				if (playerConfig != null && playerConfig.getAdConfig() != null) {
					playerADConfig = configManager.config.getAdConfig();
				}
				ad = mQYMediaPlayer.qyAd;
				ad.init(mQYMediaPlayer.context, mQYMediaPlayer.adParentContainer, mQYMediaPlayer.adInvoker,
					mQYMediaPlayer.playStateObservable, mQYMediaPlayer.activityLifecycleObservable, mQYMediaPlayer.playBusinessObservable, playerADConfig);
			}

			if (mPlayerDefaultListener != null) {
				mQYMediaPlayer.setDefaultListener(mPlayerDefaultListener);
			}
		}
	}

	public void updateStartStatistics(String key, Long value)
	{
		// The key and value are put into the start-VV controller's pending map.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					PlayerStartVvController startVVController = statisClient.pingbackCache;
					if (startVVController != null) {
						PlayerLog.logDebug("PLAY_SDK_VV", "updateStartStatistics", "key = ", key, " value = ", value);
						ConcurrentHashMap<String, Long> startData = startVVController.pending;
						if (startData != null) {
							startData.put(key, value);
						}
					}
				}
			}
		}
	}

	public void updateStatistics(int qosType, long value)
	{
		if (mQYMediaPlayer != null) {
			// The value is sent as decimal text, so 1500 becomes "1500".
			String s = Long.toString(value);
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.sendVVEventAsync(qosType, s);
				}
			}
		}
	}

	public void updateStatistics2(String key, String value)
	{
		// Forwarded to the statistics controller.
		if (mQYMediaPlayer != null) {
			MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
			if (proxy != null) {
				StatisticsController statisClient = proxy.statisticsController;
				if (statisClient != null) {
					statisClient.updateVV2(key, value);
				}
			}
		}
	}

    /**
     * 传入额外的信息给业务层, 绑定到VV的末尾
     *
     * @param vv2 vv2 的key
     * @param str vv2 的value
     */
    public void updateStatistics2BizData(String vv2, String str) {
        // Forwarded to the VV controller.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController statistics = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (statistics != null && statistics.vvController != null) {
                statistics.vvController.updateBizVV2Data(vv2, str);
            }
        }
    }

    /**
     * 传入额外的信息给业务层, 独立字段
     *
     * @param vv2 vv2 的key
     * @param str vv2 的value
     */
    public void updateStatistics2BizNewData(String vv2, String str) {
        // Forwarded to the VV controller.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController statistics = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (statistics != null && statistics.vvController != null) {
                statistics.vvController.updateVV2BizNewData(vv2, str);
            }
        }
    }

    /**
     * 发送用新协议vv2的接口
     *
     * @param vv2 vv2 的key
     * @param str vv2 的value
     */
    public void updateStatistics2NewData(String vv2, String str) {
        // Sent through the statistics controller.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            StatisticsController statistics = mQYMediaPlayer.mediaPlayerProxy.statisticsController;
            if (statistics != null) {
                statistics.sendVV2Async(vv2, str);
            }
        }
    }

    /**
     * @param position
     */
    @Deprecated
    public void updateViewPointAdLocation(int position) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.qyAd != null) {
            mQYMediaPlayer.mediaPlayerProxy.qyAd.updateViewPointAdLocation(position);
        }
    }

    /**
     * 修改水印父容器
     *
     * @param parent 水印父容器
     */
    public void updateWaterMarkParentView(ViewGroup parent) {
        // Moves the watermark into a new container, at index 1 when it has children, else as its
        // only child; the same or a null container is ignored.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            PlayerCoreWrapper bigCore = mQYMediaPlayer.mediaPlayerProxy.coreWrapper;
            if (bigCore != null && parent != null && bigCore.parentContainer != parent) {
                bigCore.parentContainer = parent;
                if (bigCore.watermarkView != null) {
                    if (bigCore.watermarkView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bigCore.watermarkView.getParent()).removeView(bigCore.watermarkView);
                    }
                    if (bigCore.parentContainer.getChildCount() > 0) {
                        bigCore.parentContainer.addView(bigCore.watermarkView, 1, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        return;
                    }
                    bigCore.parentContainer.addView(bigCore.watermarkView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * 通知计时器视频状态变化
     */
    public void uploadCountDownVV(String vvSource) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.statisticsController != null
                && mQYMediaPlayer.mediaPlayerProxy.statisticsController.beatTimeController != null) {
            mQYMediaPlayer.mediaPlayerProxy.statisticsController.beatTimeController.onVideoStatusChanged("source");
        }
    }

    /**
     * @param value 是否使用同一个Surface Texture
     */
    public void useSameSurfaceTexture(boolean value) {
        // Only the stored control config changes.
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.config.getControlConfig())
                .useSameSurfaceTexture(value)
                .build();
        mConfigManager.updateControlConfig(config);
    }

    public void wakeUp() {
        // checkPlayerCore runs before the wrapper is woken.
        if (mQYMediaPlayer == null) {
            return;
        }
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --wakeUp--.");
        MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
        if (proxy != null) {
            proxy.checkPlayerCore();
            if (proxy.coreWrapper != null) {
                proxy.coreWrapper.wakeUp();
            }
        }
    }

    /**
     * change bitrate, it will save current bitrate if save is true.
     *
     * @param rate 切换的码率
     * @param save 是否需要保存码率
     */
    public void changeBitRate(PlayerRate rate, boolean save) {
        // Saving is skipped when getS() of the rate is 2.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setRate(rate);
            if (save) {
                int type = mConfigManager.config.getControlConfig().getPlayerType();
                if (rate.getS() != 2) {
                    QYPlayerRateUtils.saveCurrentRateType(mContext, type, rate,
                            PlayerInfoUtils.getZqyhRateSaveId(getNullablePlayerInfo()));
                }
            }
        }
    }

    /**
     * changeVideoSpeed
     *
     * @param videoSpeedId videoSpeedId
     * @param save         是否需要保存倍速
     */
    public void changeVideoSpeed(int videoSpeedId, boolean save) {
        // The speed id is divided by 100 for VV event 77: 150 becomes "1.5". With save set,
        // {"speed":150} goes to the big-core pingback.
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                PlayerCoreWrapper bigCore = proxy.coreWrapper;
                if (bigCore != null) {
                    // 调用内核期间计数
                    AtomicInteger activeCalls = bigCore.activeCallCount;
                    try {
                        if (activeCalls.getAndIncrement() >= 0) {
                            bigCore.core.changeVideoSpeed(videoSpeedId);
                        }
                    } finally {
                        activeCalls.getAndDecrement();
                    }
                }
                if (proxy.statisticsController != null) {
                    StatisticsController statistics = proxy.statisticsController;
                    if (statistics.beatTimeController != null) {
                        statistics.beatTimeController.onVideoStatusChanged("changeSpeed");
                    }
                    String speedCode = "" + videoSpeedId / 100d;
                    proxy.statisticsController.sendVVEventAsync(77, speedCode);
                }
            }
            if (save) {
                JSONObject value = new JSONObject();
                try {
                    value.put("speed", videoSpeedId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateBigCorePingbackInfo(value.toString());
            }
        }
    }

    /**
     * 根据新的宽高，调整窗口的layout
     *
     * @param width       surface width
     * @param height      surface height
     * @param orientation 图像方向
     * @param scaleType   图像放大缩小类型
     */
    public void doChangeVideoSize(int width, int height, int orientation, int scaleType, boolean needAnimator) {
        // Subtitle height ratio -1.
        doChangeVideoSize(width, height, orientation, scaleType, needAnimator, -1);
    }

    /**
     * 展示／隐藏蒙层
     *
     * @param type               the maskLayer Type
     * @param parentContainer    蒙层父容器
     * @param isShow             显示蒙层 true 还是隐藏蒙层 false
     * @param eventClickListener 点击蒙层事件的回调
     * @param viewStatus         播放器状态
     * @param isPortrait         是否竖屏
     */
    public void showPelraVoLayer(int type, ViewGroup parentContainer, boolean isShow, IMaskLayerEventClickListener eventClickListener, IVideoViewStatus viewStatus, boolean isPortrait) {
        //只在明确的调用蒙层的时候才初始化
        if (isShow) {
            initMaskLayerManager();
        }
        PlayerLog.logDebug(TAG, ", showPelraVoLayer is called, " +
                "mPelraVoLayerManager", mPelraVoLayerManager, ", isShow = " + isShow);
        // 需要显示蒙层，或当前已有蒙层（类型22只在当前也是22时处理）
        if (mPelraVoLayerManager != null && (isShow || mPelraVoLayerManager.getCurrentMaskLayerType() != 0
                && (type != 22 || 22 == mPelraVoLayerManager.getCurrentMaskLayerType()))) {
            mPelraVoLayerManager.showPelraVoLayer(type, parentContainer, isShow, eventClickListener, viewStatus, isPortrait);
        }
    }

    /**
     * 设置播放片头和片尾的跳过标识
     * @param isSkipsTitle           是否自动跳过片头
     * @param isSkipsTrailer         是否自动跳过片尾
     */
    public void skipSlide(boolean isSkipsTitle, boolean isSkipsTrailer) {
        // Config is updated first, then the core gets the same two values as display flags.
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.config.getControlConfig())
                .isAutoSkipTitle(isSkipsTitle)
                .isAutoSkipTrailer(isSkipsTrailer)
                .build();
        mConfigManager.updateControlConfig(config);
        MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
        if (proxy != null) {
            if (proxy.coreWrapper.core != null) {
                proxy.coreWrapper.core.setDisplayFlags(isSkipsTitle, isSkipsTrailer);
            }
        }
    }

    /**
     * add surfaceView
     *
     * @param playData
     */
    public void tryAddSurfaceView(@Nullable PlayData playData) {
        // The player is created lazily here if it does not exist yet and a context is present. The
        // surface is then set up with the proxy's context.
        if (mQYMediaPlayer == null && mContext != null) {
            init(playData);
        }
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.coreWrapper != null) {
                mQYMediaPlayer.mediaPlayerProxy.coreWrapper.initSurface(mQYMediaPlayer.mediaPlayerProxy.context);
            }
        }
    }

    /**
     * 根据新的宽高，调整窗口的layout
     *
     * @param width             surface width
     * @param height            surface height
     * @param orientation       图像方向
     * @param scaleType         图像放大缩小类型
     * @param subTitleHeightRatio 如果显示字幕,字幕高度/视频高
     */
    public void doChangeVideoSize(int width, int height, int orientation, int scaleType, boolean needAnimator, int subTitleHeightRatio) {
        // Records the request, updates the scale type, reports orientation changes, resizes ad,
        // subtitle, surface, core and watermarks, then tells the mask layer.
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doChangeVideoSize--, width = " + width,
                ", height = " + height, ", orientation = " + orientation, ", scaleType = " + scaleType,
                ", needAnimator =", needAnimator, ", subTitleHeightRadio =", subTitleHeightRatio
        );
        PlayerEvent2 playerEvent = new PlayerEvent2("API_change_video_size");
        playerEvent.putExtra("width", width + "");
        playerEvent.putExtra("height", height + "");
        playerEvent.putExtra("orientation", orientation + "");
        playerEvent.putExtra("scaletype", scaleType + "");
        ((PlayerEventRecorder2) mPlayerEventRecorder).addEvent(playerEvent);
        if (mQYMediaPlayer != null) {
            // 更新缩放类型
            QYPlayerControlConfig controlConfig = ((PlayerConfigManager) mQYMediaPlayer.configManager).config.getControlConfig();
            // Config is rebuilt only when the scale type actually changes.
            if (controlConfig.getVideoScaleType() != scaleType) {
                QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                        .copyFrom(controlConfig)
                        .videoScaleType(scaleType)
                        .build();
                ((PlayerConfigManager) mQYMediaPlayer.configManager).updateControlConfig(config);
            }

            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                if (proxy.statisticsController != null) {
                    //如果屏幕方向发生变化，上报新的屏幕状态
                    StatisticsController statistics = proxy.statisticsController;
                    // retryCount holds the last reported orientation; after movie start a change
                    // reports wint "4" for orientation 2, "3" for 1, empty otherwise.
                    if (orientation != statistics.retryCount) {
                        if (statistics.movieStarted && statistics.retryCount != orientation) {
                            statistics.retryCount = orientation;
                            if (statistics.beatTimeController != null) {
                                statistics.beatTimeController.onVideoStatusChanged("videoSizeChanged");
                                String screenState = "";
                                if (orientation == 2) {
                                    screenState = "4";
                                } else if (orientation == 1) {
                                    screenState = "3";
                                }
                                statistics.sendVV2Async("wint", screenState);
                            }
                        }
                    }
                }

                if (proxy.qyAd != null) {
                    // Orientation 2 is treated as landscape here and below.
                    proxy.qyAd.changeVideoSize((orientation == 2), width, height);
                }

                if (proxy.subtitleController != null) {
                    SubtitleOverlay overlay = proxy.subtitleController.overlay;
                    if (overlay != null && overlay.taskQueue != null) {
                        // Subtitles are cleared on the main thread after a size change.
                        overlay.taskQueue.postMain(new SubtitleClearTask(overlay));
                    }
                }

                if (proxy.coreWrapper != null) {
                    PlayerCoreWrapper bigCore = proxy.coreWrapper;
                    PlayerLog.logDebug("PLAY_SDK_CORE", bigCore.logTag, "; setVideoSize:width=", width, " height=", height, " orien=", orientation
                            , " scaleType=", scaleType);

                    if (bigCore.surfaceView != null) {
                        ((PlayerSurface) bigCore.surfaceView).calculateSurfaceSize(width, height, orientation, scaleType, needAnimator, subTitleHeightRatio);
                    }

                    if (bigCore.core != null) {
                        bigCore.core.setWindowLayout(width, height, orientation, scaleType, needAnimator, subTitleHeightRatio);
                    }
                    PlayerLog.logDebug("PLAY_SDK", proxy.logTag, "getVideoScaleType :" + (proxy.coreWrapper.surfaceView != null ? ((PlayerSurface) proxy.coreWrapper.surfaceView).getScaleType() : 0));
                }

                //水印设置
                if (proxy.waterMarkManager != null) {
                    boolean isLandscape = orientation == 2;
                    proxy.waterMarkManager.isFullScreen = isLandscape;
                    WaterMarkImageView waterMarkImageView = proxy.waterMarkManager.portraitView;
                    if (waterMarkImageView != null) {
                        waterMarkImageView.setIsLandscape(isLandscape);
                        PlayerLog.logInfo("PLAY_SDK_WATER_MARK", "{WaterMarkImageView}", "updateShowSize ", "width=", width,
                                "; height=" + height);
                        waterMarkImageView.surfaceWidth = width;
                        waterMarkImageView.surfaceHeight = height;
                        waterMarkImageView.updateLayout();
                    }
                }

                if (proxy.recordWaterMark != null) {
                    proxy.recordWaterMark.showWidth = width;
                    proxy.recordWaterMark.showHeight = height;
                    proxy.recordWaterMark.isFullScreen = (orientation == 2);
                    proxy.recordWaterMark.updateLayout();
                }
            }
            // Runs whenever a player exists, even without a proxy.
            CupidAdTool.setScreenOrientation(orientation);
        }
        // 通知遮罩层manager onScreenChanged
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.onScreenChanged((orientation == 2), width, height);
        }
    }

    @Deprecated
    public void doPreload(PlayData playData, IVPlay.IVPlayCallback playCallback) {
        if (mQYMediaPlayer != null) {
            // Uses the stored config.
            mQYMediaPlayer.preload(playData, getPlayerConfig(), playCallback);
        }
    }

    /**
     * 隐藏指定类型的界面
     *
     * @param type see PelraVoLayerType
     */
    public void hidePelraVoLayer(int type) {
        // Forwarded only when a manager exists.
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.hideMaskLayer(type);
        }
    }

    /**
     * 下层传入vv2相关的信息.
     *
     * @param key   vv2 的key
     * @param value vv2 的 v.
     */
    public void updateStatistics(int key, String value) {
        // Forwarded to the statistics controller.
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null && mQYMediaPlayer.mediaPlayerProxy.statisticsController != null) {
            mQYMediaPlayer.mediaPlayerProxy.statisticsController.sendVVEventAsync(key, value);
        }
    }

    /**
     * 切换音轨模式
     *
     * @param mode 播放模式
     * @return 当前播放音轨
     */
    public AudioTrack switchAudioMode(int mode) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --switchAudioMode--, mode = " + mode);
        // Mode 0 is passed as the player's second argument.
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.config.getControlConfig())
                .onlyPlayAudio(mode)
                .build();
        mConfigManager.updateControlConfig(config);
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.switchAudioMode(mode, 0);
        }
        return null;
    }

    /**
     * 播放下一个视频
     *
     * @param newPlayData    视频信息
     * @param playCallback   播放回调接口
     */
    public void startNextMovie(PlayData newPlayData, IVPlay.IVPlayCallback playCallback) {
        // Preloads the new data, backgrounds the core wrapper, then asks the core to prepare the
        // next movie under the use-count guard.
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.preload(newPlayData, getPlayerConfig(), playCallback);
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null && proxy.coreWrapper != null) {
                proxy.coreWrapper.onBackground();
                PlayerCoreWrapper bigCore = proxy.coreWrapper;
                // 调用内核期间计数
                AtomicInteger activeCalls = bigCore.activeCallCount;
                try {
                    if (activeCalls.getAndIncrement() >= 0) {
                        bigCore.core.prepareNextMovie();
                    }
                } finally {
                    activeCalls.getAndDecrement();
                }
            }
        }
    }

    public QYVideoView(@NonNull Context context, IPassportAdapter passportAdapter) {
        // Unlike the one-argument constructor, no perf mark or debug rate cache is made; the
        // passport adapter here takes precedence in init.
        mPlayerEventRecorder = new PlayerEventRecorder2(mInstanceId);
        QYAppFacede.getInstance().getLazyLoder();
        // The context is passed through PlayerParams.getOriginalContext before it is kept.
        mContext = PlayerParams.getOriginalContext(context);
        mPassportAdapter = passportAdapter;
        mMaskLayerDataSource = new MaskLayerDataRepository();
        mConfigManager = new PlayerConfigManager();
    }

    /**
     * 画中画模式切换。
     *
     * @param isPipMode {@code boolean}值，true为画中画模式，false为非画中画模式。
     * @param width     画中画窗口宽，单位为dp。
     * @param height    画中画窗口高，单位为dp。
     */
    public void onPipModeChanged(boolean isPipMode, int width, int height) {
        // Unlike showPelraVoLayer, this always creates the mask layer manager.
        initMaskLayerManager();
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.onPipModeChanged(isPipMode);
        }
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.mediaPlayerProxy;
            if (proxy != null) {
                if (proxy.qyAd != null) {
                    proxy.qyAd.switchToPip(isPipMode, width, height);
                }
                if (proxy.waterMarkManager != null) {
                    WaterMarkImageView waterMarkImageView = proxy.waterMarkManager.portraitView;
                    if (waterMarkImageView != null) {
                        waterMarkImageView.isInPipMode = isPipMode;

                        // Sizes arrive in dp and become pixels; non-positive sizes skip the PiP
                        // size update. On leaving PiP the layout runs before the sizes are zeroed.
                        if (width > 0 && height > 0) {
                            int parentWidth = DensityUtils.dpToPx(width); // 传入dp，返回px
                            int parentHeight = DensityUtils.dpToPx(height); // 传入dp，返回px
                            if (isPipMode) {
                                waterMarkImageView.pipWidth = parentWidth;
                                waterMarkImageView.pipHeight = parentHeight;
                                waterMarkImageView.updateLayout();
                            } else {
                                waterMarkImageView.updateLayout();
                                waterMarkImageView.pipWidth = 0;
                                waterMarkImageView.pipHeight = 0;
                            }
                        }
                    }
                }
                if (proxy.recordWaterMark != null) {
                    proxy.recordWaterMark.isPipMode = isPipMode;
                    if (isPipMode) {
                        //小窗水印不显示
                        proxy.recordWaterMark.updateVisibility(View.INVISIBLE);
                        return;
                    }
                    //退出小窗后水印显示
                    proxy.recordWaterMark.updateVisibility(View.VISIBLE);
                }
            }
        }
    }

    public QYVideoView(@NonNull Context context, QYPlayerConfig playerConfig) {
        // Config is applied after the base constructor.
        this(context);
        mConfigManager.updateConfig(playerConfig);
    }

    public QYVideoView(@NonNull Context context, IPassportAdapter passportAdapter, QYPlayerConfig playerConfig) {
        this(context, passportAdapter);
        mConfigManager.updateConfig(playerConfig);
    }

    public void doPlay(PlayData playData, QYPlayerConfig playerConfig) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doPlay--, with config.");
        // The config replaces the stored one before the play starts, so the play uses it.
        mConfigManager.updateConfig(playerConfig);
        doPlay(playData);
    }
}
