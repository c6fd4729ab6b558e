package com.iqiyi.video.qyplayersdk.view;

import app.math.DataChecks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.R;
import com.iqiyi.video.qyplayersdk.lanmevia.ILanmeVia;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.cupid.IQYAd;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerRecordConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.model.data.VideoRepository;
import com.iqiyi.video.qyplayersdk.player.IContentBuyListener;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.listener.ICapturePictureListener;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorListener;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.video.qyplayersdk.player.state.Idle;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import com.norvabex.player.mctoplayer.PumaPlayer;
import app.player.AdHost;
import app.player.MediaPlayerProxy;
import app.player.TrialWatchingState;
import app.player.PlayerVideoModel;
import app.player.QYMediaPlayer;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.TrialListeningData;
import org.teldetix.video.watermark.WaterMarkImageView;
import org.velreren.android.coreplayer.bigcore.DLController;

import app.perf.PerfTimer;
import player.surface.PlayerSurface;
import debug.DebugLog;
import player.log.PlayerLog;
import player.ratecache.PlayerRateCache;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import watermark.WaterMarkManager;
import app.config.PlayerConfigManager;

public class QYVideoView
{
    /**
     * The id comes from the identity hash. It prefixes every log tag and keys the debug rate
     * cache.
     */
    private final String mInstanceId = String.valueOf(hashCode());
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
    private Context mContext;
    private QYMediaPlayer mQYMediaPlayer;
    private IContentBuyInterceptor mLanmeViaInterceptor;
    private IDoPlayInterceptor mDoPlayInterceptor;
    private IContentBuyListener mLanmeViaListener;
    private IOnErrorListener mOnErrorListener;
    private ILanmeVia mLanmeVia;
    /**
     * Volatile, so a read on another thread sees the latest assigned container.
     */
    private volatile ViewGroup mAdParentContainer;
    private IMaskLayerDataSource mMaskLayerDataSource;
    private ICapturePictureListener mCapturePictureListener;
    private IMaskLayerManager mPelraVoLayerManager;

    private final PlayerEventRecorder mPlayerEventRecorder;

    private PlayerConfigManager mConfigManager;

    public IState getCurrentState()
    {
        if (mQYMediaPlayer != null) {
            return mQYMediaPlayer.stateManager.getCurrentState();
        }
        return new Idle();
    }

    private boolean mIsInterceptedThisPlay = false;
    private PlayerInfo mOriginalPlayerInfo;

    /**
     * 开始播放
     *
     * @param playData 播放数据
     */
    public void doPlay(final PlayData playData)
    {
        PerfTimer.markTime("diy_qy_play");
        // Clear the interception state first, so a play that isn't intercepted doesn't report the
        // previous play's interception or PlayerInfo.
        mIsInterceptedThisPlay = false;
        mOriginalPlayerInfo = null;
        ((PlayerEventRecorder2) mPlayerEventRecorder).reset();
        beforeDoPlayRecorderEvent(playData);
        ((PlayerEventRecorder2) mPlayerEventRecorder).recordEvent(getDoPlayRecorderEvent(playData));
        // The rate cache is only touched in debug builds; release builds skip it.
        if (DebugLog.isDebug) {
            PlayerRateCache.get(mInstanceId);
        }
        // For ctype 3 on a simplified core without the live library, playback needs a custom
        // simple-core path. With none configured, the listener gets a custom error with business
        // code -300. Without a listener, this returns silently.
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

        // This check comes before the interceptor, so a cloudCinema value of 2 is never offered to
        // it and never starts playback.
        if (playData.getCloudCinema() == 2) {
            PlayerLog.logDebug("PLAY_SDK_API", TAG, "is cloudCinema no-video case. skip doplay");
            return;
        }

        if (mDoPlayInterceptor != null) {
            // isNotInterceptDoPlay lets a caller bypass the interceptor. When it intercepts, a
            // PlayerInfo built from playData is kept, and nothing further in this method runs.
            if (!playData.isNotInterceptDoPlay() && mDoPlayInterceptor.intercept(playData)) {
                mIsInterceptedThisPlay = true;
                mOriginalPlayerInfo = PlayerInfoUtils.createFrom(playData);
                PlayerLog.logDebug("PLAY_SDK_API", TAG, "intercept! return.");
                return;
            }
        }

        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doPlay--. current state = ", getCurrentState(), " playData= ", playData);

        // When this play must not upload VV, the whole config is rebuilt with that flag off. This
        // branch only ever turns the flag off; it never sets it back on.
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
        // Rebuild only when the value actually changes, so a play with the same setting doesn't
        // update the config.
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
            init(playData);
        }
        boolean isLazyConfirmPlayCoreType = mQYMediaPlayer != null && mQYMediaPlayer.isLazyConfirmPlayCoreType;
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " doPlay isLazyConfirmPlayCoreType = ", isLazyConfirmPlayCoreType);

        // In the lazy case, the origin PlayData is stored before the core type is confirmed, and
        // the rest of the play runs inside the callback. doPlay therefore returns before playback
        // actually proceeds.
        if (isLazyConfirmPlayCoreType) {
            if (mQYMediaPlayer != null) {
                VideoRepository videoRepository = mQYMediaPlayer.videoRepository;
                if (videoRepository != null) {
                    videoRepository.setOriginPlayData(playData);
                }
            }
            // playData is final so that this callback can capture it.
            lazyConfirmPlayCoreType(new Runnable() {
                @Override
                public void run()
                {
                    doAfterConfirmCoreType(playData);
                }
            });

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
            // Live replay needs EPG live data. Without it the call does nothing, and mp.playData
            // is left unchanged.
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
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                WaterMarkManager waterMarkManager = mp.waterMarkManager;
                if (waterMarkManager != null) {
                    PlayerVideoModel videoModel = waterMarkManager.videoModel;
                    // The portrait view is looked up lazily from the core's anchor view. If it
                    // isn't found, the field stays null, the drawables are not applied, and the
                    // lookup is tried again on the next call.
                    if (waterMarkManager.portraitView == null) {
                        MediaPlayerProxy modelProxy = videoModel.mediaPlayer.mediaPlayerProxy;
                        PlayerCoreWrapper coreWrapper;
                        View anchorView;
                        if (modelProxy != null && (coreWrapper = modelProxy.coreWrapper) != null) {
                            anchorView = coreWrapper.anchorView;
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
                        int screenMode = waterMarkManager.getScreenMode();
                        WaterMarkImageView portraitView = waterMarkManager.portraitView;
                        // Screen mode 0 is passed to showWaterMark as the default mode.
                        boolean isDefaultScreenMode = screenMode == 0;
                        portraitView.dynamicDrawables = landscapeWaterMarkDrawables;
                        portraitView.resetWaterMark();
                        // The tag is cleared before showing, which drops whatever state the view
                        // had stored in it.
                        portraitView.setTag(null);
                        portraitView.showWaterMark(0, isDefaultScreenMode);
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
        // the player invoker's listener, even if that one is null.
        return mQYMediaPlayer == null
                ? mLanmeViaListener
                : mQYMediaPlayer.playerInvoker.lanmeViaListener;
    }

    public String getCoreVersion()
    {
        // With the system core, this returns an empty string rather than calling into PumaPlayer.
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
        if(null != mQYMediaPlayer) {
            return mQYMediaPlayer.getCurrentAudioMode();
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
            return mQYMediaPlayer.getCurrentCodeRates();
        } else {
            return null;
        }
    }

    public int getCurrentCoreType()
    {
        return mQYMediaPlayer == null
                ? 5
                : mQYMediaPlayer.playCoreType;
    }

    public int getCurrentMaskLayerType()
    {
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
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp =  mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.videoView;
                if (videoView != null) {
                    // videoView must be a PlayerSurface, or this cast throws ClassCastException.
                    // The same holds for the two surface-layout getters below.
                    return ((PlayerSurface) videoView).getCurrentVideoWidthHeight();
                }
            }
        }
        return null;
    }

    public int getCurrentVvId()
    {
        if(null != mQYMediaPlayer){
            MediaPlayerProxy mediaPlayerProxy = mQYMediaPlayer.mediaPlayerProxy;
            if(null != mediaPlayerProxy){
                // A missing ad is only warned about. The method then returns 0, the same value as
                // when there is no player or proxy.
                MediaPlayerProxy.warnIfNull(mediaPlayerProxy.ad, "mAd");
                IQYAd ad = mediaPlayerProxy.ad;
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
        BitRateInfo bitRateInfo = getCurrentCodeRates();
        if (bitRateInfo != null) {
            return bitRateInfo.getLiveDolbyRates();
        }
        // An empty list rather than null is returned, so callers can iterate without a null check;
        // the list is immutable.
        return Collections.emptyList();
    }

    /**
     * 获取杜比音效试用期截止时间
     * @return 杜比试看截止时间
     */
    public long getDolbyTrialWatchingEndTime()
    {
        long endTime = 0;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null ) {
            TrialWatchingState trialState = mQYMediaPlayer.mediaPlayerProxy.trialWatchingState;
            // Only the first entry whose listen type is 0 counts. With no such entry, or no list,
            // the result stays 0.
            if (trialState.trialListeningDataList != null) {
                for(int i = 0; i < trialState.trialListeningDataList.size(); i ++){
                    TrialListeningData data = (TrialListeningData) trialState.trialListeningDataList.get(i);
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
        // 0 means either no player or no duration from the player.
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
        // 0 is returned when there is no player, proxy or core wrapper, or when the core call is
        // skipped.
        long time = 0;
        if (mQYMediaPlayer != null && mQYMediaPlayer.mediaPlayerProxy != null) {
            PlayerCoreWrapper invokeBigCore = mQYMediaPlayer.mediaPlayerProxy.coreWrapper;
            if (invokeBigCore == null) {
                return time;
            }
            // The call counter guards the core. Incrementing first and checking the old value
            // means a core call only runs when the count was zero or more; a negative count blocks
            // it. The decrement sits in finally, so the count returns to where it was even if the
            // core throws. For example, 2 becomes 3 during the call and 2 after.
            AtomicInteger t = invokeBigCore.activeCallCount;
            if (t.getAndIncrement() >= 0) {
                try {
                    time = invokeBigCore.core.getEPGServerTime();
                } finally {
                    t.getAndDecrement();
                }
            } else {
                // The call was skipped, but the increment above still happened, so it is undone
                // here to leave the counter unchanged; -1 goes to 0 and back to -1.
                t.getAndDecrement();
            }
        }
        return time;
    }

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
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.videoView;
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
        if(null != mQYMediaPlayer) {
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if (mp != null) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                View videoView = invokeBigCore == null
                        ? null
                        : invokeBigCore.videoView;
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
        // Stays 0 unless a player, proxy and trial state all exist.
        long leftTime = 0;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy mediaProxy = mQYMediaPlayer.mediaPlayerProxy;
            if (mediaProxy != null) {
                TrialWatchingState applyPlayerInfo = mediaProxy.trialWatchingState;
                if (applyPlayerInfo != null) {
                    leftTime = applyPlayerInfo.trialWatchingLeftTime;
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
        // Null means there is no player yet. An empty string means a player exists but the core
        // was absent or the call was skipped, so callers can tell the two cases apart.
        String ret = null;
        if(null != mQYMediaPlayer) {
            ret = "";
            MediaPlayerProxy mp = mQYMediaPlayer.mediaPlayerProxy;
            if(null != mp) {
                PlayerCoreWrapper invokeBigCore = mp.coreWrapper;
                if (invokeBigCore != null) {
                    // Same counter pattern as the EPG time lookup: the core is called only when
                    // the old count is zero or more, and the count is always restored.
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
        MovieJsonEntity ret = null;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy manager = mQYMediaPlayer.mediaPlayerProxy;
            if (manager != null) {
                PlayerCoreWrapper invokeBigCore = manager.coreWrapper;
                if (invokeBigCore != null) {
                    // Same counter pattern: the count is always restored whether the core call
                    // runs, is skipped or throws.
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
        String url = null;
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy manager = mQYMediaPlayer.mediaPlayerProxy;
            if (manager != null) {
                PlayerCoreWrapper invokeBigCore = manager.coreWrapper;
                if (invokeBigCore != null) {
                    // Same counter pattern: the count is always restored whether the core call
                    // runs, is skipped or throws.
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
                ? mQYMediaPlayer.getNullablePlayData()
                : null;
    }
}
