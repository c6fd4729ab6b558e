package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerRecordAdapter;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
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
import com.iqiyi.video.qyplayersdk.player.listener.IPlayStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerHandlerListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayerInfoChangeListener;
import com.iqiyi.video.qyplayersdk.player.listener.IPreloadSuccessListener;
import com.iqiyi.video.qyplayersdk.player.listener.ISurfaceListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.player.listener.InnerBussinessListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.PelraVoLayerManager;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.videoview.player.IWaterMarkController;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.net.NetworkStatus;
import app.player.MediaPlayerProxy;
import app.player.PlayBusinessObservable;
import app.player.AdEventListener;
import app.player.PlayerMessageHandler;
import app.player.QYMediaPlayer;
import java.lang.reflect.InvocationTargetException;

import player.PlayerCallbackHolder;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.PumaPlayerInitializer;
import org.velreren.android.coreplayer.utils.CupidAdTool;
import org.velreren.android.coreplayer.utils.PlayerTrafficeTool;
import org.velreren.basecore.jobquequ.AsyncJob;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import network2.BaseNetworkListener;
import netstatus.NetworkStatusMonitor;
import network.NetworkChangeReceiver;
import headset.HeadsetReceiver;
import player.log.PlayerLog;
import player.stats2.PlayerTrafficReporter;
import player.stats2.StatisticsController;
import player.stats2.StatisticsListener;

public class QYVideoView {
  private AsyncJob mAsyncJob;
  private AsyncJob mConfirmPlayCoreJob;

  private PlayerCallbackHolder mSimpleNetWorkListener;
  private NetworkChangeReceiver mBuyFreeNetDataReceiver;
  private HeadsetReceiver mHeadsetBroadcastReceiver;
  private QYMediaPlayer mQYMediaPlayer;
  private IPlayerInfoChangeListener mPlayerInfoChangeListener;
  private IOnSeekListener mSeekListener;
  private IAdStateListener mAdStateListener;
  private ICupidAdStateListener mCupidAdStateListener;
  private IOnCompletionListener mOnCompletionListener;
  private IOnBufferingUpdateListener mOnBufferingUpdateListener;
  private IOnInitListener mOnInitListener;
  private IOnPreparedListener mOnPreparedListener;
  private IPlayerHandlerListener mPlayerHandlerListener;
  private IOnVideoSizeChangedListener mOnVideoSizeChangedListener;
  private IOnErrorListener mOnErrorListener;
  private IOnMovieStartListener mOnMovieStartListener;
  private ISurfaceListener mSurfaceListener;
  private IContentBuyListener mLanmeViaListener;
  private ITrialWatchingListener mFreeTrialWatchingListener;
  private IFetchPlayInfoCallback mFetchPlayInfoCallback;
  private ILiveListener mLiveListener;
  private IHeadsetStatusListener mHeadsetStatusListener;
  private IPlayDataListener mPlayDataListener;
  private IVideoProgressListener mProgressChangeListener;
  private IPlayStateListener mPlayStateListener;
  private IAdBusinessListener mAdBusinessListener;
  private IOnTrackInfoUpdateListener mTrackInfoListener;
  private IPreloadSuccessListener mPreloadSuccessListener;
  private IWaterMarkController mWaterMarkController;
  private IMaskLayerManager mPelraVoLayerManager;
  private IPlayerRecordAdapter mPlayerRecordAdapter;
  private StatisticsListener mStatisticsListener;
  private IMaskLayerDataSource mMaskLayerDataSource;
  private IAdCommonParameterFetcher mAdCommonParameterFetcher;
  private IContentBuyInterceptor mLanmeViaInterceptor;
  private IInteractADListener mIInteractADListener;
  private IAdClickedListener mAdClickedListener;
  private IOnErrorInterceptor mOnErrorInterceptor;
  private IOnMovieStartWithParamListener mOnMovieStartWithParamListener;
  private IVVCollector mVVCollector;
  private PlayerDefaultListener mPlayerDefaultListener;
  private IFeedPreloadListener mFeedPreLoadListener;
  private IBusinessLogicListener mIBusinessLogicListener;

  private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
  private Context mContext;
  /**
   * Copies this view's listeners onto the current player. Message handler fields are overwritten
   * even with null, which clears earlier ones. The mask layer data source, statistics listener,
   * default listener and feed preload listener are only set when non-null, so older values
   * survive.
   */
  private void setMediaPlayerLisener() {
    if (mQYMediaPlayer != null) {
      PlayerMessageHandler messageHandler = mQYMediaPlayer.mMessageHandler;
      messageHandler.mOnErrorListener = mOnErrorListener;
      messageHandler.mOnInitListener = mOnInitListener;
      messageHandler.mOnPreparedListener = mOnPreparedListener;
      messageHandler.mOnSeekListener = mSeekListener;
      messageHandler.mOnBufferingUpdateListener = mOnBufferingUpdateListener;
      messageHandler.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
      messageHandler.mOnCompletionListener = mOnCompletionListener;
      messageHandler.mPlayStateListener = mPlayStateListener;
      messageHandler.mLiveListener = mLiveListener;
      messageHandler.mAdStateListener = mAdStateListener;
      messageHandler.mCupidAdStateListener = mCupidAdStateListener;
      // ad listeners are only set when the ad module has no valid one yet
      if (mQYMediaPlayer.mQYAd != null && !mQYMediaPlayer.mQYAd.hasValidAdBusinessListener()) {
        mQYMediaPlayer.mQYAd.setAdBusinessListener(mAdBusinessListener, false);
      }
      messageHandler.mTrialWatchingListener = mFreeTrialWatchingListener;
      messageHandler.mTrackInfoUpdateListener = mTrackInfoListener;
      messageHandler.mPreloadSuccessListener = mPreloadSuccessListener;
      messageHandler.mVideoProgressListener = mProgressChangeListener;
      messageHandler.mLanmeViaListener = mLanmeViaListener;
      messageHandler.mBusinessLogicListener = mIBusinessLogicListener;
      MediaPlayerProxy playerProxy = mQYMediaPlayer.mPlayerProxy;
      if (playerProxy != null) {
        playerProxy.mPlayerRecordAdapter = mPlayerRecordAdapter;
      }
      messageHandler.mPlayerInfoChangeListener = mPlayerInfoChangeListener;
      if (mFeedPreLoadListener != null) {
        if (playerProxy != null) {
          playerProxy.mFeedPreloadListener = mFeedPreLoadListener;
        }
      }
      if (messageHandler != null) {
        messageHandler.mFetchPlayInfoCallback = mFetchPlayInfoCallback;
      }
      if (playerProxy != null) {
        StatisticsController statisticsController = playerProxy.mStatisticsController;
        if (statisticsController != null) {
          statisticsController.mVVCollector = mVVCollector;
        }
      }
      if (mMaskLayerDataSource != null) {
        mQYMediaPlayer.mMaskLayerDataSource = mMaskLayerDataSource;
      }
      messageHandler.mPlayDataListener = mPlayDataListener;
      if (mStatisticsListener != null) {
        mQYMediaPlayer.mStatisticsListener = mStatisticsListener;
      }
      // Same rule as for the ad business listener: an ad module that already holds a valid fetcher
      // keeps it.
      if (mQYMediaPlayer.mQYAd != null && !mQYMediaPlayer.mQYAd.hasValidAdCommonParameterFetcher()) {
        mQYMediaPlayer.mQYAd.setAdCommonParameterFetcher(mAdCommonParameterFetcher, false);
      }
      messageHandler.mLanmeViaInterceptor = mLanmeViaInterceptor;
      if (mQYMediaPlayer.mQYAd != null && !mQYMediaPlayer.mQYAd.hasValidInteractAdListener()) {
        mQYMediaPlayer.mQYAd.setInteractAdListener(mIInteractADListener, false);
      }
      if (mQYMediaPlayer.mQYAd != null && !mQYMediaPlayer.mQYAd.hasValidAdClickedListener()) {
        mQYMediaPlayer.mQYAd.setAdClickedListener(mAdClickedListener, false);
      }
      messageHandler.mOnErrorInterceptor = mOnErrorInterceptor;
      mQYMediaPlayer.setWaterMarkController(mWaterMarkController);
      messageHandler.mPlayerHandlerListener = mPlayerHandlerListener;
      messageHandler.mSurfaceListener = mSurfaceListener;
      messageHandler.mOnMovieStartListener = mOnMovieStartListener;
      messageHandler.mOnMovieStartWithParamListener = mOnMovieStartWithParamListener;
      if (mPlayerDefaultListener != null) {
        mQYMediaPlayer.setPlayerDefaultListener(mPlayerDefaultListener);
      }
    }
  }

    public static void initPlayerState(Context context) {
        PumaPlayerInitializer.setPlayerStates(context);
    }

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
     * state must not be null; its JSON text is logged and then passed to the core unchanged.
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
      // If the libraries are already loaded, play continues at once. Otherwise the work goes
      // through doInWorkerThread: posted as a job when called on the main thread, run directly on
      // any other thread.
      boolean hasloadLibExecuted = DLController.getInstance().hasloadLibExecuted();
    PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType hasloadLibExecuted = ", hasloadLibExecuted);
    if (hasloadLibExecuted) {
      changeCoreTypeAndContinuePlay(runnable);
    } else {
      if (Looper.getMainLooper() == Looper.myLooper()) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " lazyConfirmPlayCoreType UI Thread ");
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
        doInWorkerThread(runnable);
      }
    }
  }

  private void onNetWorkStatusChange(final NetworkStatus status) {
    if (mQYMediaPlayer != null) {
      MediaPlayerProxy playerProxy = mQYMediaPlayer.mPlayerProxy;
      if (playerProxy != null) {
        StatisticsController statisticsController = playerProxy.mStatisticsController;
        if (statisticsController != null) {
          PlayerTrafficReporter trafficReporter = statisticsController.mTrafficReporter;
          if (trafficReporter != null) {
            // The player whose info and position are reported comes from the reporter's holder,
            // not from mQYMediaPlayer.
            QYMediaPlayer player = trafficReporter.mPlayerHolder.mPlayer;
            PlayerLog.logDebug("PlayerTrafficStatisticsController", " onNetWorkStatusChange networkStatus = ", status);
            if (status == null || status != NetworkStatus.MOBILE_2G && status != NetworkStatus.MOBILE_3G
                && status != NetworkStatus.MOBILE_4G && status != NetworkStatus.MOBILE_5G) {
              if (status == NetworkStatus.WIFI) {
                // back on wifi after mobile data: report the traffic used on the mobile network
                if (trafficReporter.mMobileTrafficRecord != null) {
                  NetworkStatus lastStatus = trafficReporter.mLastNetworkStatus;
                  if (lastStatus != null && (lastStatus == NetworkStatus.MOBILE_2G || lastStatus == NetworkStatus.MOBILE_3G
                      || lastStatus == NetworkStatus.MOBILE_4G || lastStatus == NetworkStatus.MOBILE_5G)) {
                    String switchValue = trafficReporter.mSwitchProvider.getSwitchValue(22);
                    // Only the exact string "1" counts as on; null or any other value is off.
                    boolean equals = TextUtils.equals(switchValue, "1");
                    PlayerTrafficReporter.report(trafficReporter.mMobileTrafficRecord, player.getPlayerInfo(),
                        player.getCurrentPosition(), equals, trafficReporter.mStatisticsProvider.getStatisticsValue(4));
                  }
                }
                // The record is cleared on any Wi-Fi status, whether or not it was reported; other
                // non-mobile statuses, including null and OFF, keep it.
                trafficReporter.mMobileTrafficRecord = null;
              }
            } else {
              // Every mobile status starts a fresh record, so a switch from one mobile generation
              // to another drops whatever the previous record held.
              trafficReporter.mMobileTrafficRecord = new PlayerTrafficReporter.TrafficRecord();
            }
            // Stored only after the checks above, so the Wi-Fi branch compares against the status
            // from the previous change, not the current one.
            trafficReporter.mLastNetworkStatus = status;
          }
        }
      }
    }
    if (mAsyncJob != null) {
      // Only the latest change reaches the core: a job still pending from an earlier change is
      // cancelled first.
      mAsyncJob.cancel();
    }
    mAsyncJob = JobManagerUtils.postPriority(new Runnable() {
      @Override
      public void run() {
        // Core network settings apply only to the big core or the simplified big core; with any
        // other core the job does nothing.
        if (!DLController.getInstance().checkIsBigCore()
            && !DLController.getInstance().checkIsSimplifiedBigCore()) {
          return;
        }
        PumaPlayerInitializer.setNetworkType(status);
        PumaPlayerInitializer.setFlowState(false);
        CupidAdTool.setNetWorkAndGPSStatus(mContext.getApplicationContext());
      }
    }, 1, 0L, "", TAG);
    // Runs on every change, even when there is no player or traffic reporter.
    updatePingbackInfo();
  }

  public static boolean isFlowUser() {
    return DLController.getInstance().getPlayCoreStatus().isSetWoFlowParams;
  }

  public static void setIsDebug(boolean isDebug) {
    DebugLog.setEnabled(isDebug);
  }

  private void registerInnerBussinessListener(InnerBussinessListener listener) {
    // With no player or no message handler, the listener is dropped without notice.
    if (mQYMediaPlayer != null) {
      PlayerMessageHandler messageHandler = mQYMediaPlayer.mMessageHandler;
      if (messageHandler != null) {
        messageHandler.mInnerBussinessListener = listener;
      }
    }
  }

  private void registerHeadsetListener() {
    // Created once and reused on later calls.
    if (mHeadsetStatusListener == null) {
      mHeadsetStatusListener = new IHeadsetStatusListener() {
        @Override public void onHeadsetPlugged() {
          // Counted only once the player has reached the prepared state or later; plug events
          // before that are ignored.
          if (mQYMediaPlayer != null && mQYMediaPlayer.mStateMachine.getCurrentState().isOnOrAfterPrepared()) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.mPlayerProxy;
            if (playerProxy != null) {
              StatisticsController statisticsController = playerProxy.mStatisticsController;
              if (statisticsController != null) {
                statisticsController.updateVV(73, "1");
              }
            }
            JSONObject epStat = new JSONObject();
            // If put fails, the empty object "{}" is still sent below.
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
    // Registered at most once per view, on mContext itself rather than on the application context
    // used for the network receiver.
    if (mHeadsetBroadcastReceiver == null) {
      HeadsetReceiver headsetReceiver = new HeadsetReceiver();
      headsetReceiver.mEnabled = true;
      headsetReceiver.mHeadsetStatusListener = mHeadsetStatusListener;
      mHeadsetBroadcastReceiver = headsetReceiver;
      IntentFilter filter = new IntentFilter();
      // Covers both wired headset plugging and Bluetooth A2DP connection changes.
      filter.addAction("android.intent.action.HEADSET_PLUG");
      filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
      mContext.registerReceiver(mHeadsetBroadcastReceiver, filter);
    }
  }

  private boolean subscribePlayBusinessObservable(AdEventListener listener) {
    if (mQYMediaPlayer != null) {
      PlayBusinessObservable observable = mQYMediaPlayer.mPlayBusinessObservable;
      if (observable != null) {
        observable.subscribe(listener);
      }
      // True whenever a player exists, even if it has no observable and nothing was subscribed.
      return true;
    } else {
      return false;
    }
  }

  private void registerNetWorkListener() {
    // One listener instance serves both the status monitor and the broadcast receiver below, so
    // both routes end in onNetWorkStatusChange.
    final BaseNetworkListener networkListener = new BaseNetworkListener() {
      @Override
      public void onStatusChanged(NetworkStatus status) {
        // OFF is re-read from NetworkUtils before use, so the status passed on may differ from
        // what the monitor reported.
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
      if (simpleNetWorkListener.mNetworkStatusMonitor == null) {
        simpleNetWorkListener.mNetworkStatusMonitor = NetworkStatusMonitor.getInstance(mContext);
        // The key includes hashCode so each view registers its own entry with the shared monitor.
        simpleNetWorkListener.mNetworkStatusMonitor.registerListener("SimpleNetWorkListener" + hashCode(), networkListener, true);
      }
    }

    // Guarded by the field rather than by success: once set, a registration that threw or was
    // skipped for a null context is not attempted again.
    if (mBuyFreeNetDataReceiver == null) {
      NetworkChangeReceiver buyFreeNetDataReceiver = new NetworkChangeReceiver();
      mBuyFreeNetDataReceiver = buyFreeNetDataReceiver;
      if (mContext != null) {
        try {
          buyFreeNetDataReceiver.mContext = mContext.getApplicationContext();
          IntentFilter filter = new IntentFilter();
          filter.addAction("org.velreren.video.traffic.status_change");
          buyFreeNetDataReceiver.mContext.registerReceiver(buyFreeNetDataReceiver, filter);
          // Assigned after registerReceiver, so if registration throws, the receiver is left
          // without a listener.
          buyFreeNetDataReceiver.mNetworkListener = networkListener;
        } catch (Exception e) {
          ExceptionUtils2.printStackTrace(e);
        }
      }
    }
  }

  // the mask layer manager is created by reflection
  private void initMaskLayerManager() {
    // On any reflection failure the field stays null, so a later call tries again.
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
}
