package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.cupid.util.CupidAdUtils;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.norvabex.player.mctoplayer.PumaPlayer;
import com.velreren.baselib.utils.NumConvertUtils;
import com.velreren.baselib.utils.StringUtils;
import app.player.MediaPlayerProxy;
import app.player.PlayerMessageHandler;
import app.player.PlayerProxyInvoker;
import app.player.QYMediaPlayer;

import app.preload.PreloadController;

import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.watermark.WaterMarkImageView;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.common.RateConstants;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.basecore.jobquequ.AsyncJob;

import player.stats2.PlayDurationRecord;
import player.stats2.StatisticsController;
import app.masklayer3.VVSource;
import app.event.PlayerEventDispatcher;
import app.player.debuginfo.DebugInfoPresenter;
import render.RenderView;
import evmedor.PlayerEvent;
import evmedor.PlayerEventRecorder;
import player.log.PlayerLog;
import watermark.RecordWaterMark;
import watermark.WaterMark;
import qoe.QoeCallback;
import config.PlayerConfigManager;

/**
 * View-level entry point over QYMediaPlayer and its playerProxy. Nearly every method does nothing,
 * or returns "", null, 0 or 100, while mQYMediaPlayer or its playerProxy is null.
 * mPlayerEventRecorder and mConfigManager are used without null checks, so they must be set before
 * any lifecycle call.
 */
public class QYVideoView {
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";

    private final PlayerEventRecorder mPlayerEventRecorder;

    private PlayerInfo mOriginalPlayerInfo;

    private volatile boolean mHasZoomed;

    private IMaskLayerManager mPelraVoLayerManager;

    private QYMediaPlayer mQYMediaPlayer;

    private PlayerConfigManager mConfigManager;

    private QoeCallback mQoeCallback;

    private AsyncJob mAsyncJob;
    private AsyncJob mConfirmPlayCoreJob;

    private ViewGroup mParentView;
    /**
     * 广告容器
     */
    private volatile ViewGroup mAdParentContainer;
    private IAdStateListener mAdStateListener;
    /**
     * 业务回调, 如广告
     */
    private IAdBusinessListener mAdBusinessListener;

    /**
     * 重新创建SurfaceView和WaterMark。
     */
    public void reCreateSurfaceViewAndWaterMark() {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            PlayerCoreWrapper wrapper = playerProxy.coreWrapper;
            if (wrapper != null) {
                Context context = playerProxy.context;
                if (wrapper.surfaceView != null) {
                    View view = ((RenderView) wrapper.surfaceView).getView();
                    // The flag is raised before the old view is detached and released, and nothing
                    // here clears it again.
                    wrapper.isSurfaceRecreating = true;
                    // 记录旧Surface的尺寸和比例，供新Surface使用
                    if (((RenderView) wrapper.surfaceView).getSurfaceWidth() > 0) {
                        wrapper.lastSurfaceWidth = ((RenderView) wrapper.surfaceView).getSurfaceWidth();
                    }
                    if (((RenderView) wrapper.surfaceView).getSurfaceHeight() > 0) {
                        wrapper.lastSurfaceHeight = ((RenderView) wrapper.surfaceView).getSurfaceHeight();
                    }
                    // A null ratio leaves the previously stored lastVideoRatio in place.
                    if (((RenderView) wrapper.surfaceView).getVideoRatio() != null) {
                        wrapper.lastVideoRatio = ((RenderView) wrapper.surfaceView).getVideoRatio();
                    }
                    // The view is detached from its parent before release(). A view that never had
                    // a parent is just released.
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    ((RenderView) wrapper.surfaceView).release();
                    wrapper.surfaceView = null;
                }
                // The watermark view is only detached and dropped, not released.
                if (wrapper.watermarkView != null) {
                    if (wrapper.watermarkView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) wrapper.watermarkView.getParent()).removeView(wrapper.watermarkView);
                    }
                    wrapper.watermarkView = null;
                }
                // This runs even when there was no old surface, so the method also creates a first
                // one. It uses the proxy's context, not the view's.
                wrapper.initSurface(context);
            }
        }
    }

    /**
     * 释放render相关的View以及Listener。
     */
    public void releaseRenderView() {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            PlayerCoreWrapper wrapper = mQYMediaPlayer.playerProxy.coreWrapper;
            if (wrapper != null) {
                // The listener is removed before release() so it gets no callbacks from the
                // released view. Unlike reCreateSurfaceViewAndWaterMark, nothing is detached from
                // its parent and no new surface is created.
                if (wrapper.surfaceView != null) {
                    if (wrapper.surfaceCallback != null) {
                        ((RenderView) wrapper.surfaceView).removeListener(wrapper.surfaceCallback);
                        wrapper.surfaceCallback = null;
                    }
                    ((RenderView) wrapper.surfaceView).release();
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
        if (mQYMediaPlayer != null) {
            PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onUserInfoChanged--.");
            MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.playerProxy;
            if (mediaPlayerProxy != null) {
                // Both flags only mark that an update is needed; nothing is reloaded here.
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
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityStop--.");
        mPlayerEventRecorder.record(new PlayerEvent("API_activity_stop"));
        if (mQYMediaPlayer != null) {
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 5);
        }
    }

    /**
     * Activity调用onPause时，调用该方法。
     */
    public void onActivityPaused() {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityPaused--.");
        mPlayerEventRecorder.record(new PlayerEvent("API_activity_paused"));

        if (mQYMediaPlayer != null) {
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 4);
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerProxyInvoker proxyInvoker = playerProxy.invoker;
                // The position is saved synchronously, so it is stored before this method returns.
                // This happens only while the invoker state is still before stopped and the core
                // state equals 3.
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

        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityResumed--, isNeedReplay=", isImmersiveMode);
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.playerProxy;
            if (internalProxy != null) {
                // The proxy is resumed before the state is checked, so the branch below sees the
                // state after resume().
                internalProxy.resume();
                CupidAdUtils.setMemberStatus();
                IPassportAdapter passportAdapter = internalProxy.passportAdapter;

                PlayerProxyInvoker proxyInvoker = internalProxy.invoker;
                BaseState playerState = proxyInvoker.getCurrentState();
                // Idle or stopped: only immersive mode re-queues the current video. Any other
                // state: VIP or silver VIP users get an ad cookie refresh. With no passport
                // adapter, neither happens.
                if (playerState.isOnIdle() || playerState.isOnOrAfterStopped()) {
                    if (isImmersiveMode) {
                        PlayerMessageHandler messageHandler = proxyInvoker.mediaPlayer.messageHandler;
                        messageHandler.obtainMessage(23, true).sendToTarget();
                        PlayerInfo playerInfo = internalProxy.playerInfo;
                        if (playerInfo != null) {
                            int playTime = playerInfo.getVideoInfo().getPlayTime();
                            // A negative recorded play time is clamped, so the re-queued video
                            // starts from 0.
                            if (playTime < 0) {
                                playTime = 0;
                            }
                            proxyInvoker.mediaPlayer.setNextMovie(PlayDataUtils.convert(playerInfo, playTime));
                        }
                    }
                } else if (passportAdapter != null) {
                    boolean isVip = passportAdapter.isVip() || passportAdapter.isSilverVip();
                    if (isVip) {
                        PlayerLog.logRemoteText("PLAY_SDK", "current user info is VIP.");
                        IQYAd adInterface = internalProxy.ad;
                        if (adInterface != null) {
                            adInterface.onUserAuthCookieChanged();
                        }
                    }
                }
            }
            // The resume event reaches listeners after the internal work above, and even when
            // playerProxy is null.
            PlayerEventDispatcher.dispatchActivityEvent(mQYMediaPlayer.eventListeners, 3);
        }
    }

    public void onPipModeChanged(boolean isInPipMode) {
        // Runs first so the null check below sees whatever it sets up.
        initMaskLayerManager();
        if (mPelraVoLayerManager != null) {
            mPelraVoLayerManager.onPipModeChanged(isInPipMode);
        }
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.playerProxy;
            if (internalProxy != null) {
                IQYAd adInterface = internalProxy.ad;
                if (adInterface != null) {
                    adInterface.switchToPip(isInPipMode);
                }
                RecordWaterMark recordWaterMark = internalProxy.recordWaterMark;
                if (recordWaterMark != null) {
                    WaterMarkImageView waterMarkView = recordWaterMark.portraitView;
                    if (waterMarkView != null) {
                        waterMarkView.pipMode = isInPipMode;
                        // updateLayout() runs in both branches. On leaving PiP it runs before
                        // pipRatio and pipSourceSize are zeroed, so that layout pass still sees
                        // the old PiP values.
                        if (isInPipMode) {
                            waterMarkView.updateLayout();
                        } else {
                            waterMarkView.updateLayout();
                            waterMarkView.pipRatio = 0;
                            waterMarkView.pipSourceSize = 0;
                        }
                    }
                }
                WaterMark waterMark = internalProxy.waterMark;
                if (waterMark != null) {
                    // The main watermark is hidden in PiP and shown again on leaving it, whatever
                    // its visibility was before.
                    waterMark.isPipMode = isInPipMode;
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
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                StatisticsController playerEventBus = playerProxy.statisticsController;
                if (playerEventBus != null) {
                    PlayDurationRecord durationRecord = playerEventBus.durationRecord;
                    // Starts and stops the same record key 9, so enable and disable calls are
                    // expected to come in pairs.
                    if (enabled) {
                        durationRecord.startRecord(9, "openEarPhoneAudio");
                    } else {
                        durationRecord.stopRecord(9, "closeEarPhoneAudio");
                    }
                }
            }
        }
    }

    public void onTrySeeCompletion() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy internalProxy = mQYMediaPlayer.playerProxy;
            if (internalProxy != null) {
                ILanmeVia lanmeVia = internalProxy.lanmeVia;
                if (lanmeVia != null) {
                    lanmeVia.onTrialWatchingEnd();
                }
            }
        }
    }

    public void pause() {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --pause--.");
        mPlayerEventRecorder.record(new PlayerEvent("API_pause"));

        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.pausePlayback();
            // Keep-screen-on is cleared only when the control config turned it on.
            if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
                setKeepScreenOn(false);
            }
        }
    }

    /**
     * 从广告容器或父容器中移除View。
     */
    public void removeViewBelowAdUI(View adView) {
        // With no parent view the call does nothing, even if an ad container exists.
        if (mParentView == null) {
            return;
        }
        // When the ad container is set, only it is searched; the parent view is left alone.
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
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --onActivityDestroyed--.");
        mPlayerEventRecorder.record(new PlayerEvent("API_activity_destroy"));

        if (mConfigManager.config.getControlConfig().isKeepScreenOn()) {
            setKeepScreenOn(false);
        }
        unRegisterNetWorkListener();
        unRegisterHeadSetListener();

        // Pending jobs are cancelled before the player is torn down.
        if (mAsyncJob != null) {
            mAsyncJob.cancel();
        }

        if (mConfirmPlayCoreJob != null) {
            mConfirmPlayCoreJob.cancel();
        }

        if (mQYMediaPlayer != null) {
            // The thread manager is asked first. Its result decides whether releaseResources()
            // runs after the listeners are cleared.
            boolean isReleasePlayerThread = mQYMediaPlayer.playerThreadManager.release(mQYMediaPlayer.playerProxy);
            MediaPlayerProxy internalProxy = mQYMediaPlayer.playerProxy;
            if (internalProxy != null) {
                RecordWaterMark recordWaterMark1 = internalProxy.recordWaterMark;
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
                // The core is destroyed after the watermark views drop their pending messages.
                if (coreWrapper != null && coreWrapper.core != null) {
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
                // A null token removes every pending callback and message, so nothing queued
                // earlier reaches the listeners cleared above.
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            // Only the proxy's playerInfo is cleared; the player itself keeps running. The mask
            // layer manager is released but still referenced.
            mQYMediaPlayer.playerProxy.playerInfo = null;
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.playerProxy.statisticsController;
            if (playerEventBus == null) {
                // Returns "" instead of null when there is no statistics controller.
                return "";
            }
            return playerEventBus.getVVStringValue(type);
        }
        return "";
    }

    public String retrieveStatistics2(String key) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            return mQYMediaPlayer.playerProxy.getStatisticsValue(key);
        }
        return "";
    }

    /**
     * 获取播放的时候的vv source 信息
     */
    public VVSource retrievePlayVVSource() {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.playerProxy.statisticsController;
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.playerProxy.statisticsController;
            if (playerEventBus != null) {
                // Returns null, not "", when either the player or the controller is missing.
                return playerEventBus.playSessionId;
            }
        }
        return null;
    }

    @NonNull
    public String retrieveStatisticsBiz2(String key) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.playerProxy.statisticsController;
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            StatisticsController playerEventBus = mQYMediaPlayer.playerProxy.statisticsController;
            if (playerEventBus != null && playerEventBus.durationRecord != null) {
                // Returns 0 when there is no player, controller or duration record.
                return playerEventBus.durationRecord.getDuration(4);
            }
        }

        return 0;
    }

    @Deprecated
    public void postEvent(int pbActS, int pbActW, Bundle extraInfo) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.playerProxy != null) {
            IQYAd adInterface = mQYMediaPlayer.playerProxy.ad;
            if (adInterface != null) {
                adInterface.postEvent(pbActS, pbActW, extraInfo);
            }
        }
    }

    /**
     * 移除所有挂起的消息。
     */
    public void removeAllHangUpMessages() {
        if (mQYMediaPlayer != null) {
            PlayerMessageHandler messageHandler = mQYMediaPlayer.messageHandler;
            if (messageHandler != null) {
                // Only the handler's own messageQueue is cleared. Messages already posted to the
                // Handler stay queued.
                messageHandler.messageQueue.clear();
            }
        }
    }

    /**
     * 查询指定码率支持的最大倍速，默认100。
     */
    public int querySupportMaxSpeed(PlayerRate playerRate) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            // With the system core or a null rate, no query is made and 100 is returned.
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
                    throw new RuntimeException(e);
                }
                String speed = PumaPlayer.GetMctoPlayerInfo(command.toString());
                PlayerLog.logDebug(playerProxy.logTag, "querySupportMaxSpeed playerRate = ", params.toString(), ", speed = ", speed);
                // Falls back to 100 when the returned speed cannot be parsed as an int.
                return NumConvertUtils.parseInt(100, speed);
            }
        }
        return 100;
    }

    public void removeDebugEntrance() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                DebugInfoPresenter debugInfoPresenter = playerProxy.debugInfoPresenter;
                if (debugInfoPresenter != null) {
                    // Views are detached before release(). The field is then nulled, so later
                    // calls do nothing.
                    debugInfoPresenter.detachViews();
                    debugInfoPresenter.release();
                    playerProxy.debugInfoPresenter = null;
                }
            }
        }
    }

    public void resumeLoad() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                if (coreWrapper != null) {
                    coreWrapper.resumeLoading();
                }
            }
        }
    }

    public void rePreloadNextVideo() {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                PreloadController preloadController = playerProxy.preloadController;
                if (preloadController != null) {
                    preloadController.checkPreloadCondition();
                }
            }
        }
    }

    public void resetZoomState() {
        // Zoom is reset only if a zoom was recorded.
        if (mHasZoomed) {
            if (mQYMediaPlayer != null) {
                MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
                if (playerProxy != null) {
                    PlayerCoreWrapper coreWrapper = playerProxy.coreWrapper;
                    if (coreWrapper != null) {
                        String landSpaceJsonStr = "{\"zoom_type\":8}";
                        coreWrapper.Zoom(100, landSpaceJsonStr);
                    }
                }
            }
            // The flag is cleared even when there was no core wrapper, so the next call does
            // nothing until a zoom is recorded again.
            mHasZoomed = false;
        }
    }

    public void notifyWaterMarkVideoSizeChanged(int w, int h) {
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy playerProxy = mQYMediaPlayer.playerProxy;
            if (playerProxy != null) {
                playerProxy.updateWaterMarkVideoSize(w, h);
            }
        }
    }
}
