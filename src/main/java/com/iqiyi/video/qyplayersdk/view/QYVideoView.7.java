package com.iqiyi.video.qyplayersdk.view;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import video.capture.ConvertListener;

import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.IFetchPlayInfoCallback;
import com.iqiyi.video.qyplayersdk.player.listener.IAdBusinessListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;
import com.iqiyi.video.qyplayersdk.player.listener.IAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IBusinessLogicListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.ICupidAdStateListener;
import com.iqiyi.video.qyplayersdk.player.listener.IFeedPreloadListener;
import com.iqiyi.video.qyplayersdk.player.listener.IInteractADListener;
import com.iqiyi.video.qyplayersdk.player.listener.ILiveListener;
import com.iqiyi.video.qyplayersdk.player.listener.ITrialWatchingListener;
import com.iqiyi.videoview.player.IWaterMarkController;
import com.velreren.baselib.utils.StringUtils;

import config.PlayerConfigManager;
import debug.DebugLog;
import app.event.PlayerEventDispatcher;

import interceptor.AudioTrackInterceptor;
import interceptor.BigcoreVPlayInterceptor;

import player.log.PlayerLog;

import org.teldetix.video.mode.BitRateConstants;
import org.teldetix.video.watermark.WaterMarkImageView;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.MediaPlayerProxy;
import app.player.PlayerProxyInvoker;
import app.player.QYMediaPlayer;

import evmedor.PlayerEvent;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorderImpl;

import player.ratecache.PlayerRateCache;
import player.stats2.ExtraBeatCountDownListener;
import player.stats2.StatisticsController;
import player.surface.PlayerSurface;
import watermark.WaterMarkSizeUpdater;

/**
 * Facade over a QYMediaPlayer. Most setters keep the value in a field of this view and also push
 * it into the player's proxy, message handler or ad manager, but only when those exist.
 */
public class QYVideoView
{
    private final PlayerEventRecorder mPlayerEventRecorder;
    private   QYMediaPlayer  mQYMediaPlayer;
    private   PlayerConfigManager  mConfigManager;

    private   BigcoreVPlayInterceptor mBigcoreVPlayInterceptor;
    private   ConvertListener mIConvertVideoListener;
    private   IBusinessLogicListener mIBusinessLogicListener;
    private   ILiveListener   mLiveListener;

    private   IInteractADListener mIInteractADListener;
    private   IAdStateListener   mAdStateListener;
    private   ICupidAdStateListener mCupidAdStateListener;
    private   IWaterMarkController mWaterMarkController;

    private   IAdBusinessListener mAdBusinessListener;
    private   IAdClickedListener mAdClickedListener;
    private   IAdCommonParameterFetcher mAdCommonParameterFetcher;
    private   ICapturePictureListener mCapturePictureListener;
    private   ILanmeVia mLanmeVia;

    private   IContentBuyInterceptor mLanmeViaInterceptor;
    private   ITrialWatchingListener mFreeTrialWatchingListener;
    private   IFeedPreloadListener mFeedPreLoadListener;
    private   IFetchPlayInfoCallback mFetchPlayInfoCallback;
    private   IDoPlayInterceptor mDoPlayInterceptor;
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";

    private ViewGroup mParentView;// 当前所处父容器


    private volatile ViewGroup mAdParentContainer;//广告容器


    /**
     * Volatile so a change made on one thread is seen by the equality check in saveLastFrame on
     * another.
     */
    private volatile boolean mSaveLastFrame = false;

    /**
     * Sends command 22 only when the flag actually changes, so repeated calls with the same value
     * reach the player once.
     */
    public void saveLastFrame(boolean saveLastFrame)
    {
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
        // Saves nothing when the current video type is 1 or when any link of the
        // player/proxy/invoker chain is null.
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.proxy != null
                && mQYMediaPlayer.proxy.invoker != null
                && mQYMediaPlayer.proxy.invoker.getCurrentVideoType() != 1)
        {
            PlayerLog.log("PLAY_SDK_HISTORY_RC", mQYMediaPlayer.proxy.setDownloadConfig, " savePlayerRecord");
            // Asynchronous; use saveRc when the record must be written before returning.
            mQYMediaPlayer.proxy.savePlayerRecordAsync();
        }
    }

    /**
     * Writes the play record synchronously from the player's current info, passing false. No
     * video-type check is made here, unlike savePlayerRecord.
     */
    public void saveRc(){
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.proxy != null) {
            mQYMediaPlayer.proxy.savePlayerRecordSync(mQYMediaPlayer.getPlayerInfo(), false);
        }
    }

    public void seekTo(long msec)
    {
        PlayerLog.log("PLAY_SDK_API", TAG, " --seekTo-- " + msec);
        // Seeking before the player reports ready is dropped silently, not queued.
        if (mQYMediaPlayer != null && mQYMediaPlayer.isPlayerReady) {
            if (mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.seekTo(msec)) {
                // Message 10 and player event 2 are sent only when the proxy accepted the seek.
                mQYMediaPlayer.messageHandler.obtainMessage(10).sendToTarget();
                PlayerEventDispatcher.dispatchPlayerEvent(mQYMediaPlayer.listeners, 2, false);
            }
        }
    }

    /**
     * The listener is always kept in this view. It is handed to the ad manager only when that
     * manager has no valid one yet, so an existing listener is never replaced here.
     */
    @Deprecated
    public QYVideoView setAdBusinessListener(IAdBusinessListener adBusinessListener)
    {
        mAdBusinessListener = adBusinessListener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.adManager != null) {
            if (!mQYMediaPlayer.adManager.hasValidAdBusinessListener()) {
                mQYMediaPlayer.adManager.setAdBusinessListener(adBusinessListener, false);
            }
        }
        return this;
    }

    /**
     * Same rule as setAdBusinessListener: stored locally, forwarded only if the ad manager has
     * none valid.
     */
    @Deprecated
    public QYVideoView setAdClickedListener(IAdClickedListener adClickedListener) {
        mAdClickedListener = adClickedListener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.adManager != null) {
            if (!mQYMediaPlayer.adManager.hasValidAdClickedListener()) {
                mQYMediaPlayer.adManager.setAdClickedListener(adClickedListener,false);
            }
        }
        return this;
    }

    /**
     * Same rule as setAdBusinessListener: stored locally, forwarded only if the ad manager has
     * none valid.
     */
    @Deprecated
    public QYVideoView setAdCommonParameterFetcher(IAdCommonParameterFetcher parameterFetcher)
    {
        mAdCommonParameterFetcher = parameterFetcher;
        if (mQYMediaPlayer != null && mQYMediaPlayer.adManager != null) {
            if (!mQYMediaPlayer.adManager.hasValidAdCommonParameterFetcher()) {
                mQYMediaPlayer.adManager.setAdCommonParameterFetcher(parameterFetcher, false);
            }
        }
        return this;
    }

    @Deprecated
    public void setAdMute(boolean mute, boolean userAction)
    {
        PlayerLog.log("PLAY_SDK_API", TAG, " --setAdMute--, isMute=", mute, " isFromUser:" , userAction);
        if (mQYMediaPlayer != null
                && mQYMediaPlayer.proxy != null
                && mQYMediaPlayer.proxy.ad != null) {
            mQYMediaPlayer.proxy.ad.setAdMute(mute, userAction);
        }
    }

    /**
     * The container is kept even with no player, and is copied to both the player field and the ad
     * manager when they exist.
     */
    public QYVideoView setAdParentContainer(ViewGroup adParentContainer) {
        PlayerLog.logRemote("PLAY_SDK_AD_MAIN",TAG,". setAdParentContainer: " , adParentContainer, " mQYMediaPlayer null ? ", mQYMediaPlayer == null);
        mAdParentContainer = adParentContainer;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.adParentContainer = adParentContainer;
            if (mQYMediaPlayer.adManager != null)
                mQYMediaPlayer.adManager.updateAdParentContainer(adParentContainer);

        }
        return this;
    }

    public QYVideoView setAdStateListener(IAdStateListener adStateListener)
    {
        mAdStateListener = adStateListener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.adStateListener = adStateListener;
        }
        return this;
    }

    /**
     * Going to the background starts duration record 26; returning ends it. The beat-time
     * controller is told only on the background-to-foreground change.
     */
    public void setAudioPlayBackground(boolean isBackground)
    {
        if (mQYMediaPlayer == null
                || mQYMediaPlayer.proxy == null)
            return;
        if (mQYMediaPlayer.proxy.invokeBigCore != null
                && mQYMediaPlayer.proxy.invokeBigCore.playerCore != null) {
            mQYMediaPlayer.proxy.invokeBigCore.playerCore.setAudioPlayBackground(isBackground);
        }

        // Statistics are updated even when the big-core player is absent, as long as the proxy's
        // event bus exists.
        if (mQYMediaPlayer.proxy.eventBus != null) {
            StatisticsController vPlayStatistic = mQYMediaPlayer.proxy.eventBus;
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
     * Both rates are mapped through V_CTRL_CODEC_RATE_TO_BIGCORE_RATE before sending. The result
     * looks like {"set_bid_range":{"min_bid":<min>,"max_bid":<max>}} and goes to the player as
     * param 18.
     */
    public void setAutoRateRange(int minRate, int maxRate)
    {
        int maxBid = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(maxRate);
        int minBid = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(minRate);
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
            mQYMediaPlayer.setParam(18, rangeInfo);
        }
    }

    public QYVideoView setBigcoreVPlayInterceptor(BigcoreVPlayInterceptor interceptor)
    {
        mBigcoreVPlayInterceptor = interceptor;
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null)
        {
            // The same interceptor object is installed in two places: the proxy's getDuration
            // field and, when the chain exists, the preloader's playerListener.
            mQYMediaPlayer.proxy.getDuration = interceptor;
            if (mQYMediaPlayer.proxy.isAutoRateSupported != null && mQYMediaPlayer.proxy.isAutoRateSupported.preloadManager != null
                    && mQYMediaPlayer.proxy.isAutoRateSupported.preloadManager.preloader != null)
                mQYMediaPlayer.proxy.isAutoRateSupported.preloadManager.preloader.playerListener = interceptor;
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
            if (mQYMediaPlayer.proxy != null)
                mQYMediaPlayer.proxy.lanmeVia = mLanmeVia;
            mQYMediaPlayer.messageHandler.lanmeVia = mLanmeVia;
        }
    }

    @Deprecated
    public void setLanmeViaInterceptor(IContentBuyInterceptor interceptor)
    {
        mLanmeViaInterceptor = interceptor;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.lanmeViaInterceptor = interceptor;
        }
    }

    public QYVideoView setConvertVideoListener(ConvertListener listener)
    {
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
        if (mQYMediaPlayer == null
                || mQYMediaPlayer.proxy == null
                || mQYMediaPlayer.proxy.savePlayerRecordNow == null
                || mQYMediaPlayer.proxy.savePlayerRecordNow.portraitView == null)
            return;
        // Only the portrait watermark view gets these overrides; top, right and bottom are written
        // before any layout so the layout pass below uses them.
        WaterMarkImageView portraitView = mQYMediaPlayer.proxy.savePlayerRecordNow.portraitView;
        portraitView.topMarginOverride = top;
        portraitView.rightMarginOverride = right;
        portraitView.bottomMarginOverride=bottom;

        // Without a measured size the layout is deferred until the render view's parent is laid out
        boolean needLayout = portraitView.baseWidth == 0 || portraitView.baseHeight==0?true:false;
        if (needLayout){
            View itemView = null;
            // The post target is the parent of the render surface's view, reached through
            // videoModel's core proxy. If any link is missing, or the parent is not a View, no
            // layout is scheduled.
            if (portraitView.videoModel != null){
                MediaPlayerProxy playerProxy = ((PlayerProxyInvoker)portraitView.videoModel).core.proxy;
                if (playerProxy != null && playerProxy.invokeBigCore != null) {
                    PlayerSurface surfaceView = playerProxy.invokeBigCore.getSurfaceView();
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

            if (itemView != null)
                itemView.post(new WaterMarkSizeUpdater(portraitView,itemView));

        } else {
            portraitView.updateLayout();
        }
    }

    public void setDegradeGpu(boolean degradeGpu)
    {
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null)
        {
            // The degrade-GPU choice is stored in the proxy's sessionFlag.
            mQYMediaPlayer.proxy.sessionFlag = degradeGpu;
            // With debug logging on, a rate-cache entry for this player id is created if absent.
            if (DebugLog.enabled)
                PlayerRateCache.getOrCreate(mQYMediaPlayer.proxy.playerId);
        }
    }

    public QYVideoView setDoPlayInterceptor(IDoPlayInterceptor interceptor)
    {
        mDoPlayInterceptor = interceptor;
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null) {
            mQYMediaPlayer.proxy.doPlayInterceptor = interceptor;
        }
        return this;
    }

    public void setExtraBeatCountDownListener(ExtraBeatCountDownListener listener)
    {
    }

    public QYVideoView setFeedPreloadListener(IFeedPreloadListener listener) {
        mFeedPreLoadListener = listener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null)
        {
            mQYMediaPlayer.proxy.feedPreloadListener = listener;
        }
        return this;
    }

    public QYVideoView setFetchPlayInfoCallback(IFetchPlayInfoCallback callback)
    {
        mFetchPlayInfoCallback = callback;
        if (mQYMediaPlayer != null && mQYMediaPlayer.messageHandler!= null)
        {
            mQYMediaPlayer.messageHandler.fetchPlayInfoCallback = callback;
        }
        return this;
    }

    public void setFixedSize(int width,int height)
    {
        PlayerLog.log("PLAY_SDK_API", TAG, " --setFixedSize--, width = " + width, ", height = " + height);
        // The API call is recorded as an event with width and height as strings, even when there
        // is no surface to resize.
        PlayerEvent event = new PlayerEvent("API_set_fixed_size");
        event.putExtra("width", "" + width);
        event.putExtra("height", "" + height);
        ((PlayerEventRecorderImpl) mPlayerEventRecorder).recordEvent(event);
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.invokeBigCore != null && mQYMediaPlayer.proxy.invokeBigCore.surfaceView != null)
        {
            ((PlayerSurface) mQYMediaPlayer.proxy.invokeBigCore.surfaceView).setFixedSize(width, height);
        }
    }

    public void setFixedSizeGreater(boolean isGreater)
    {
        PlayerSurface renderView = getRenderView();
        if (renderView != null)
            renderView.setFixedSizeGreater(isGreater);
    }

    public void setForceSoftWare()
    {
        PlayerLog.log("PLAY_SDK_API", TAG, " --setForceSoftWare--.");
        // Copies the current control config and changes only codecType to 0, leaving every other
        // setting as it was.
        mConfigManager.applyConfig(new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.playerConfig.getControlConfig())
                .codecType(0)
                .build());
    }

    public QYVideoView setFreeTrialWatchingListener(ITrialWatchingListener listener)
    {
        mFreeTrialWatchingListener = listener;
        if (mQYMediaPlayer != null)
        {
            mQYMediaPlayer.messageHandler.trialWatchingListener = listener;
        }
        return this;
    }

    public void setFullScreenLeftRightMargin(Pair<Integer, Integer> margin) {
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.proxy != null
                    && mQYMediaPlayer.proxy.invokeBigCore != null
                    && mQYMediaPlayer.proxy.invokeBigCore.surfaceView != null) {
                ((PlayerSurface) mQYMediaPlayer.proxy.invokeBigCore.surfaceView)
                        .setFullScreenLeftRightMargin(margin);
            }
        }
    }

    public void setFullScreenTopBottomMargin(Pair<Integer, Integer> margin) {
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.proxy != null
                    && mQYMediaPlayer.proxy.invokeBigCore != null
                    && mQYMediaPlayer.proxy.invokeBigCore.surfaceView != null) {
                ((PlayerSurface) mQYMediaPlayer.proxy.invokeBigCore.surfaceView)
                        .setFullScreenTopBottomMargin(margin);
            }
        }
    }

    public void setIWaterMarkController(IWaterMarkController waterMarkController)
    {
        mWaterMarkController = waterMarkController;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setWaterMarkController(waterMarkController);
        }
    }

    @Deprecated
    public QYVideoView setInteractAdListener(IInteractADListener listener)
    {
        mIInteractADListener = listener;
        if (mQYMediaPlayer != null && mQYMediaPlayer.adManager != null)
        {
            if (!mQYMediaPlayer.adManager.hasValidInteractAdListener()) {
                mQYMediaPlayer.adManager.setInteractAdListener(listener, false);
            }
        }
        return this;
    }

    public void setKeepScreenOn(boolean screenOn)
    {
        // Keep-screen-on is set on the parent container, so nothing happens until a parent view
        // exists.
        if (mParentView == null)
            return;
        PlayerLog.log("PLAY_SDK_API", TAG, " --setKeepScreenOn-- ", screenOn);
        mParentView.setKeepScreenOn(screenOn);
    }

    public void setKeepVideoRatio(boolean isKeepVideoRatio) {
        // The ratio flag is stored in the proxy's generateCupidVvId field.
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null)
            mQYMediaPlayer.proxy.generateCupidVvId = isKeepVideoRatio;
    }

    public QYVideoView setLiveListener(ILiveListener listener)
    {
        mLiveListener = listener;
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.messageHandler.liveListener = listener;
        }
        return this;
    }

}
