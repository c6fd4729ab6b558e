package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import player.vv.VVDecorator;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.util.PlayerSPUtility;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.velreren.baselib.utils.StringUtils;
import app.player.MediaPlayerProxy;
import app.player.TrialWatchingState;
import app.player.PlayerStateListener;
import app.player.PlayBusinessObservable;
import app.player.AdEventListener;
import app.player.QYMediaPlayer;

import app.preload.PreloadController;
import app.preload.BasePreloader;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import player.PlayerCallbackHolder;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.impl.CreateCutSegmentTaskRequest;
import org.teldetix.video.util.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import player.stats2.StatisticsController;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.NetworkChangeReceiver;
import player.log.PlayerLog;
import headset.HeadsetReceiver;
import network.NetworkStatusManager;
import video.capture.ConvertListener;
import video.capture.OnlineCaptureVideoTask;
import config.PlayerConfigManager;

public class QYVideoView {
    private QYMediaPlayer mQYMediaPlayer;
    private PlayerCallbackHolder mSimpleNetWorkListener;
    private Context mContext;
    private PlayerConfigManager mConfigManager;
    private PlayerDefaultListener mPlayerDefaultListener;
    private IMaskLayerManager mPelraVoLayerManager;
    private volatile ViewGroup mAdParentContainer;
    private ViewGroup mParentView;
    private ConvertListener mIConvertVideoListener;
    private ICapturePictureListener mCapturePictureListener;

    private HeadsetReceiver mHeadsetBroadcastReceiver;
    private NetworkChangeReceiver mBuyFreeNetDataReceiver;
    private IDoPlayInterceptor mDoPlayInterceptor;

    private volatile boolean mHasZoomed;
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";

    /**
     * Returns false, without subscribing, when there is no media player yet.
     */
    private boolean subscribePlayStateObservable(PlayerStateListener listener) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.playStateObservable.subscribe(listener);
            return true;
        }
        return false;
    }

    private void unRegisterHeadSetListener() {
        if (mHeadsetBroadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
                // The field is cleared only after a successful unregister. If unregistering
                // throws, the receiver reference stays set.
                mHeadsetBroadcastReceiver = null;
            } catch (IllegalArgumentException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    private void unRegisterNetWorkListener() {
        if (mSimpleNetWorkListener != null) {
            // The observer key is "SimpleNetWorkListener" followed by this view's hashCode. It has
            // to match the key the observer was added under, or nothing is removed.
            int hashCode = hashCode();
            NetworkStatusManager statusManager = mSimpleNetWorkListener.statusManager;
            if (statusManager != null) {
                statusManager.removeObserver("SimpleNetWorkListener" + hashCode);
            }
            // The status manager is dropped even when it was already null, so a second call does
            // nothing here.
            mSimpleNetWorkListener.statusManager = null;
        }
        if (mBuyFreeNetDataReceiver != null) {
            Context receiverContext = mBuyFreeNetDataReceiver.context;
            if (receiverContext != null) {
                // Unregistering a receiver that is not registered throws. The error is reported
                // and swallowed so the rest of teardown continues.
                try {
                    receiverContext.unregisterReceiver(mBuyFreeNetDataReceiver);
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    private void unSubscribePlayBusinessObservable(AdEventListener listener) {
        if (mQYMediaPlayer != null) {
            PlayBusinessObservable playBusinessObservable = mQYMediaPlayer.playBusinessObservable;
            // The listener is removed only when the business observable exists. Otherwise the
            // listener list is left untouched.
            if (playBusinessObservable != null) {
                mQYMediaPlayer.playBusinessListeners.remove(listener);
            }
        }
    }

    private void unSubscribePlayStateObservable(PlayerStateListener listener) {
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.playStateListeners.remove(listener);
        }
    }

    /**
     * Callers must have a media player set, because it is dereferenced without a check. The
     * interceptor is applied only when the proxy exists.
     */
    private void updateInterceptor() {
        MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
        if (playerProxy != null) {
            playerProxy.doPlayInterceptor = mDoPlayInterceptor;
        }
    }

    private void updatePingbackInfo() {
        String ntwk = NetworkUtils.getNetWorkType(QyContext.getAppContext());

        // An empty network type is sent as "0", so the payload is always {"ntwk":"<type>"}, for
        // example {"ntwk":"0"}.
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

    public void Zoom(int offset, String showTipInfo) {
        // The zoom flag is recorded before the player checks, so it is set even when no core
        // receives the zoom.
        mHasZoomed = true;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.Zoom(offset, showTipInfo);
                }
            }
        }
    }

    public void addCustomMaskLayerOnPlayer(int id, boolean hideAfterSeek, ViewGroup container,
            RelativeLayout layout) {
        // Creates the mask layer manager on first use, so this call works before any other mask
        // layer setup.
        initMaskLayerManager();

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomMaskLayerOnPlayer(id, hideAfterSeek, container, layout);
        }
    }

    public void addCustomView(int index, View view, RelativeLayout.LayoutParams lp) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.addCustomView(index, view, lp);
                }
            }
        }
    }

    public void addCustomViewOnMaskLayer(@Deprecated int index, View view, RelativeLayout.LayoutParams lp) {
        // This call does not create the manager. It has an effect only after something else has
        // initialised it.
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomViewOnMaskLayer(index, view, lp);
        }
    }

    public void addCustomViewOnMaskLayerSet(int maskLayerSetId, int position, View view,
            RelativeLayout.LayoutParams lp) {
        // Only a non-null view triggers creating the manager. A null view is forwarded only to an
        // existing manager.
        if (view != null) {
            initMaskLayerManager();
        }

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.addCustomViewOnMaskLayerSet(maskLayerSetId, position, view, lp);
        }
    }

    public void addEmbeddedViewOnAdUI(View view, RelativeLayout.LayoutParams layout) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.addEmbeddedView(view, layout);
                }
            }
        }
    }

    public void addViewBelowAdUI(View view){
        if (mParentView == null) {
            LogRingBuffer logBuffer = PlayerLog.logBuffer;
            // A missing parent view throws in debug builds. In release builds the call returns
            // without adding the view.
            if (DebugLog.isDebug) {
                throw new RuntimeException("mParentView is null! ");
            }
            return;
        }

        if(mAdParentContainer!=null){
            // A non-empty ad container gets the view at index 0 so it sits behind the existing ad
            // views. An empty container simply appends it.
            if(mAdParentContainer.getChildCount()>0){
                mAdParentContainer.addView(view, 0,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }else{
                mAdParentContainer.addView(view,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }else{
            if (mParentView.getChildCount() > 0) {

                // A SurfaceView or TextureView at index 0 is the video surface. The new view goes
                // at index 1, just above the video but below every other overlay. Otherwise it
                // goes at index 0, behind everything.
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

    public void backstagePlay(boolean isUseBackstagePlay) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --backstagePlay-- ", isUseBackstagePlay);
        // Copies the whole current control config and changes only the backstage flag, so every
        // other control setting is kept.
        QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder().copyFrom(mConfigManager.playerConfig.getControlConfig())
                .backstagePlay(isUseBackstagePlay)
                .build();
        mConfigManager.setControlConfig(controlConfig);
    }

    public void cancelSetNextMovie() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    PlayerCore playerCore = coreWrapper.playerCore;
                    if (playerCore != null) {
                        // Cancelling in the core alone would leave the preloaded next video
                        // queued. Both are cleared here.
                        playerCore.cancelSetNextMovie();
                    }
                }
                PreloadController preloadController = playerProxy.preloadController;
                if (preloadController != null) {
                    PlayerLog.logInfo("PLAY_SDK", playerProxy.logTag, " cancelSetNextMovie clearNextVideoInfo ");
                    BasePreloader basePreloader = preloadController.preloader.basePreloader;
                    if (basePreloader != null) {
                        // Info and play data are cleared together so the preloader cannot hold one
                        // without the other.
                        basePreloader.nextVideoInfo = null;
                        basePreloader.nextPlayData = null;
                    }
                }
            }
        }
    }

    public void capturePicture() {
        if (mQYMediaPlayer != null) {
            // With no picture listener set, the default listener receives the result.
            ICapturePictureListener listener = mCapturePictureListener == null ? mPlayerDefaultListener
                    : mCapturePictureListener;
            mQYMediaPlayer.messageHandler.capturePictureListener = listener;
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    // counts calls running on the core; a negative count means the core is unusable
                    AtomicInteger activeCalls = coreWrapper.activeCalls;
                    // Every increment is paired with exactly one decrement: the catch path
                    // decrements and rethrows, which skips the decrement after the block. A
                    // negative count skips the core call but still decrements, so the count
                    // returns to where it was.
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            // The picture result comes back through the message handler, so the
                            // listener is set on it before this call.
                            coreWrapper.playerCore.capturePicture();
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

    public void captureVideo(long start, long duration) {
        if (mQYMediaPlayer != null) {
            ConvertListener listener = mIConvertVideoListener;
            // Convert results fall back to the default listener when none is set.
            if (listener == null) {
                listener = mPlayerDefaultListener;
            }
            String tvid = PlayerInfoUtils.getTvId(mQYMediaPlayer.getPlayerInfo());
            // An empty tvid is reported to the listener as an error JSON with code "A00001", and
            // no request is sent.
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
            // One capture task is created per player and reused for later captures.
            if (mQYMediaPlayer.captureVideoTask == null) {
                Context playerContext = mQYMediaPlayer.context;
                OnlineCaptureVideoTask newTask = new OnlineCaptureVideoTask();
                newTask.progress = 0.1F;
                newTask.retryCount = 0;
                newTask.handler = null;
                // The task stores the application context rather than the player's, so a
                // long-lived task holds no reference to the player's context.
                newTask.context = playerContext.getApplicationContext();
                OnlineCaptureVideoTask.TaskHandler handler = new OnlineCaptureVideoTask.TaskHandler();
                // The handler refers to its task only weakly, so it does not keep the task alive
                // by itself.
                handler.taskRef = new WeakReference<>(newTask);
                newTask.handler = handler;
                mQYMediaPlayer.captureVideoTask = newTask;
            }
            OnlineCaptureVideoTask captureTask = mQYMediaPlayer.captureVideoTask;
            // Progress and retry count are reset on every call, including when the task is reused,
            // so each capture starts from 0.1 and zero retries.
            captureTask.convertListener = listener;
            captureTask.progress = 0.1F;
            captureTask.retryCount = 0;
            CreateCutSegmentTaskRequest request = new CreateCutSegmentTaskRequest();
            CreateCutSegmentTaskRequest.RequestParams params = new CreateCutSegmentTaskRequest.RequestParams();
            params.tvId = tvid;
            params.startTime = start;
            // The end is absolute, not a length. For example, start 10000 with duration 5000 gives
            // endTime 15000.
            params.endTime = start + duration;
            params.token = "";
            PlayerLog.logInfo("PLAY_SDK", "OnlineCaptureVideoTask", "; onCreatCaptureVideoTask request param tvid = ", tvid,
                    " startTime = ", start, " end duration = ", duration);
            PlayerRequestManager.sendRequest(captureTask.context, request,
                    new com.facebook.imagepipeline.cache.o_2(captureTask), params);
        }
    }

    public void changeAudioTrack(AudioTrack track) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    AtomicInteger activeCalls = coreWrapper.activeCalls;
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            coreWrapper.playerCore.changeAudioTrack(track);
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

    public void changeBitRate(PlayerRate bitRate) {
        // Same as passing true as the second argument.
        changeBitRate(bitRate, true);
    }

    public void changeSubtitle(Subtitle subtitle) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    AtomicInteger activeCalls = coreWrapper.activeCalls;
                    if (activeCalls.getAndIncrement() >= 0) {
                        try {
                            coreWrapper.playerCore.changeSubtitle(subtitle);
                        } catch (Throwable e) {
                            activeCalls.getAndDecrement();
                            throw e;
                        }
                    }
                    activeCalls.getAndDecrement();
                }
                // Statistics see the subtitle change even when no core exists to apply it. They
                // are skipped only when the core call throws.
                StatisticsController statisticsController = playerProxy.statisticsController;
                if (statisticsController != null) {
                    VVDecorator vvDecorator = statisticsController.vvDecorator;
                    if (vvDecorator != null) {
                        vvDecorator.onSubtiteChange(subtitle);
                    }
                }
            }
        }
    }

    public void changeVideoSpeed(int speed) {
        // Same as passing true as the second argument.
        changeVideoSpeed(speed, true);
    }

    public void clearEmbeddedViewFromAdUI() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                IQYAd qyAd = playerProxy.qyAd;
                if (qyAd != null) {
                    qyAd.clearEmbeddedView();
                }
            }
        }
    }

    public void clearTrySeeData() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                TrialWatchingState trialWatchingState = playerProxy.trialWatchingState;
                if (trialWatchingState != null) {
                    // Trial data and info are cleared as a pair.
                    trialWatchingState.trySeeData = null;
                    trialWatchingState.trySeeInfo = null;
                }
            }
        }
    }

    public void clearWindow() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    PlayerCore playerCore = coreWrapper.playerCore;
                    if (playerCore != null) {
                        playerCore.clearWindow();
                    }
                }
            }
        }
    }

    public void configureMaskLayer(QYPelraVoLayerConfig config) {
        initMaskLayerManager();

        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.configureMaskLayer(config);
        }
    }

    @Deprecated
    public boolean currentIsAutoRate() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            // True only when the proxy reports auto rate and the stored auto-rate mode is also
            // enabled.
            if (playerProxy != null && playerProxy.isAutoRate() && PlayerSPUtility.getAutoRateMode()) {
                return true;
            }
        }
        return false;
    }

    public void dispatchTrialWatchingEnd() {
        if (mQYMediaPlayer != null) {
            // Order matters: the player is prepared first, then message 24 is queued, then content
            // purchase is told the trial ended.
            mQYMediaPlayer.prepareTrialWatchingEnd();
            mQYMediaPlayer.messageHandler.obtainMessage(24).sendToTarget();
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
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
        // There is no null check, so a media player must already exist. The rate is applied first
        // and then saved as the current rate for this player type.
        mQYMediaPlayer.setRate(new PlayerRate(rate));

        int playerType = mConfigManager.playerConfig.getControlConfig().getPlayerType();
        QYPlayerRateUtils.saveCurrentRateType(mContext, playerType, new PlayerRate(rate));
    }

    public void doChangeVideoSize(int width, int height, int orientation, int scaleType) {
        // Defaults to false and -1 for the two trailing arguments.
        doChangeVideoSize(width, height, orientation, scaleType, false, -1);
    }

}
