package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appcontext.ContextUtils;
import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerCoreWrapper;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.util.QYPlayerRateUtils;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerManager;
import com.iqiyi.video.qyplayersdk.view.masklayer.IVideoViewStatus;
import com.iqiyi.video.qyplayersdk.view.masklayer.MaskLayerDataRepository;
import com.iqiyi.video.qyplayersdk.vplay.IVPlay;
import config.PlayerConfigManager;
import app.display.DensityUtils;
import java.util.concurrent.atomic.AtomicInteger;

import player.log.PlayerLog;
import org.teldetix.video.facede.QYAppFacede;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.watermark.WaterMarkImageView;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.utils.CupidAdTool;

import app.player.MediaPlayerProxy;
import app.player.QYMediaPlayer;
import evmedor.PlayerEvent2;
import evmedor.PlayerEventRecorder;
import evmedor.PlayerEventRecorder2;
import player.stats2.StatisticsController;
import app.subtitle.SubtitleClearTask;
import app.subtitle.SubtitleOverlay;
import player.surface.PlayerSurface;

public class QYVideoView {
    private IMaskLayerManager mPelraVoLayerManager;
    private QYMediaPlayer mQYMediaPlayer;
    /**
     * The id is derived from this instance's hash code. TAG embeds it so that log lines from
     * several views can be told apart.
     */
    private final String mInstanceId = String.valueOf(hashCode());
    private final String TAG = "{Id:" + mInstanceId + "} {QYVideoView}";
    private final PlayerEventRecorder mPlayerEventRecorder;
    private Context mContext;
    private IMaskLayerDataSource mMaskLayerDataSource;
    private PlayerConfigManager mConfigManager;
    private IPassportAdapter mPassportAdapter;

    /**
     * 传入额外的信息给业务层, 绑定到VV的末尾
     *
     * @param vv2 vv2 的key
     * @param str vv2 的value
     */
    public void updateStatistics2BizData(String vv2, String str) {
        // Each link is checked in turn. A missing player, proxy, statistics controller or
        // vvController makes the call a no-op.
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null) {
            StatisticsController statistics = mQYMediaPlayer.proxy.eventBus;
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null) {
            StatisticsController statistics = mQYMediaPlayer.proxy.eventBus;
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null) {
            StatisticsController statistics = mQYMediaPlayer.proxy.eventBus;
            if (statistics != null) {
                // Unlike the two methods above, this sends through the statistics controller
                // directly, without needing vvController.
                statistics.sendVV2Async(vv2, str);
            }
        }
    }

    /**
     * @param position
     */
    @Deprecated
    public void updateViewPointAdLocation(int position) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.ad != null) {
            mQYMediaPlayer.proxy.ad.updateViewPointAdLocation(position);
        }
    }

    /**
     * 修改水印父容器
     *
     * @param parent 水印父容器
     */
    public void updateWaterMarkParentView(ViewGroup parent) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null) {
            PlayerCoreWrapper bigCore = mQYMediaPlayer.proxy.invokeBigCore;
            // A null parent or the same parent is ignored. The parent is recorded even when no
            // watermark view exists yet.
            if (bigCore != null && parent != null && bigCore.waterMarkParent != parent) {
                bigCore.waterMarkParent = parent;
                if (bigCore.waterMarkView != null) {
                    // The watermark view is detached from its old parent first, because
                    // ViewGroup.addView throws if the child still has a parent.
                    if (bigCore.waterMarkView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) bigCore.waterMarkView.getParent()).removeView(bigCore.waterMarkView);
                    }
                    // When the new parent already has children, the watermark is inserted at index
                    // 1, above the first child and below the rest. An empty parent gets it
                    // appended instead. The return stops it from being added twice.
                    if (bigCore.waterMarkParent.getChildCount() > 0) {
                        bigCore.waterMarkParent.addView(bigCore.waterMarkView, 1, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        return;
                    }
                    bigCore.waterMarkParent.addView(bigCore.waterMarkView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * 通知计时器视频状态变化
     */
    public void uploadCountDownVV(String vvSource) {
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.eventBus != null
                && mQYMediaPlayer.proxy.eventBus.beatTimeController != null) {
            mQYMediaPlayer.proxy.eventBus.beatTimeController.onVideoStatusChanged("source");
        }
    }

    /**
     * @param value 是否使用同一个Surface Texture
     */
    public void useSameSurfaceTexture(boolean value) {
        // The current control config is copied so that only this flag changes. updateControlConfig
        // then replaces the whole config.
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.playerConfig.getControlConfig())
                .useSameSurfaceTexture(value)
                .build();
        mConfigManager.updateControlConfig(config);
    }

    public void wakeUp() {
        if (mQYMediaPlayer == null) {
            return;
        }
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --wakeUp--.");
        MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
        if (proxy != null) {
            proxy.checkPlayerCore();
            if (proxy.invokeBigCore != null) {
                // checkPlayerCore runs first, and the core wrapper is read only after it returns.
                proxy.invokeBigCore.wakeUp();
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
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.setRate(rate);
            if (save) {
                int type = mConfigManager.playerConfig.getControlConfig().getPlayerType();
                // The rate is applied in every case. When save is true, it is stored per player
                // type, except when getS() returns 2, where it is applied but not stored.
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
        if (mQYMediaPlayer != null) {
            MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
            if (proxy != null) {
                PlayerCoreWrapper bigCore = proxy.invokeBigCore;
                if (bigCore != null) {
                    // 调用内核期间计数
                    AtomicInteger activeCalls = bigCore.activeCalls;
                    try {
                        // The core is called only when the counter was not negative before this
                        // increment. The finally block undoes the increment whether the call ran,
                        // was skipped or threw, so the count always returns to its prior value.
                        if (activeCalls.getAndIncrement() >= 0) {
                            bigCore.core.changeVideoSpeed(videoSpeedId);
                        }
                    } finally {
                        activeCalls.getAndDecrement();
                    }
                }
                if (proxy.eventBus != null) {
                    StatisticsController statistics = proxy.eventBus;
                    if (statistics.beatTimeController != null) {
                        statistics.beatTimeController.onVideoStatusChanged("changeSpeed");
                    }
                    // The speed id is divided by 100 to give the reported speed, so 150 gives
                    // "1.5", 125 gives "1.25" and 100 gives "1.0". It is sent as VV event 77.
                    String speedCode = "" + videoSpeedId / 100d;
                    proxy.eventBus.sendVVEventAsync(77, speedCode);
                }
            }
            if (save) {
                JSONObject value = new JSONObject();
                try {
                    value.put("speed", videoSpeedId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The speed is saved only on request, as a pingback JSON such as {"speed":150}.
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
            // Only a show request creates the manager. A hide request never does, so it is a no-op
            // before the first show.
            initMaskLayerManager();
        }
        PlayerLog.logDebug(TAG, ", showPelraVoLayer is called, " +
                "mPelraVoLayerManager", mPelraVoLayerManager, ", isShow = " + isShow);
        // 需要显示蒙层，或当前已有蒙层（类型22只在当前也是22时处理）
        if (mPelraVoLayerManager != null && (isShow || mPelraVoLayerManager.getCurrentMaskLayerType() != 0
                && (type != 22 || 22 == mPelraVoLayerManager.getCurrentMaskLayerType()))) {
            // Because && binds tighter than ||, a show request always reaches the manager. A hide
            // request is dropped when no layer is current (type 0), and a hide of type 22 passes
            // only when the current layer is also 22.
            mPelraVoLayerManager.showPelraVoLayer(type, parentContainer, isShow, eventClickListener, viewStatus, isPortrait);
        }
    }

    /**
     * 设置播放片头和片尾的跳过标识
     * @param isSkipsTitle           是否自动跳过片头
     * @param isSkipsTrailer         是否自动跳过片尾
     */
    public void skipSlide(boolean isSkipsTitle, boolean isSkipsTrailer) {
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.playerConfig.getControlConfig())
                .isAutoSkipTitle(isSkipsTitle)
                .isAutoSkipTrailer(isSkipsTrailer)
                .build();
        mConfigManager.updateControlConfig(config);
        MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
        if (proxy != null) {
            if (proxy.invokeBigCore.core != null) {
                // Besides updating the stored config, the skip flags are pushed to the running
                // core when one exists.
                proxy.invokeBigCore.core.setDisplayFlags(isSkipsTitle, isSkipsTrailer);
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
        // surface is then set up with the proxy's preload listener.
        if (mQYMediaPlayer == null && mContext != null) {
            init(playData);
        }
        if (mQYMediaPlayer != null) {
            if (mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.invokeBigCore != null) {
                mQYMediaPlayer.proxy.invokeBigCore.initSurface(mQYMediaPlayer.proxy.feedPreloadListener);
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
            QYPlayerControlConfig controlConfig = ((PlayerConfigManager) mQYMediaPlayer.configManager).playerConfig.getControlConfig();
            // A new config is built only when the scale type actually changes.
            if (controlConfig.getVideoScaleType() != scaleType) {
                QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                        .copyFrom(controlConfig)
                        .videoScaleType(scaleType)
                        .build();
                ((PlayerConfigManager) mQYMediaPlayer.configManager).updateControlConfig(config);
            }

            MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
            if (proxy != null) {
                if (proxy.eventBus != null) {
                    //如果屏幕方向发生变化，上报新的屏幕状态
                    StatisticsController statistics = proxy.eventBus;
                    // retryCount holds the last orientation reported here. It is updated only
                    // after the movie has started, so a change made before the start stays
                    // unrecorded and is reported on the first call after the start.
                    if (orientation != statistics.retryCount) {
                        if (statistics.movieStarted && statistics.retryCount != orientation) {
                            statistics.retryCount = orientation;
                            if (statistics.beatTimeController != null) {
                                statistics.beatTimeController.onVideoStatusChanged("videoSizeChanged");
                                String screenState = "";
                                // Orientation 2 maps to "4" and 1 maps to "3". Any other value
                                // sends "wint" with an empty string.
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

                if (proxy.ad != null) {
                    // Orientation 2 is treated as landscape throughout this method, for the ad,
                    // the watermarks and the mask layer.
                    proxy.ad.changeVideoSize((orientation == 2), width, height);
                }

                if (proxy.notifyPlayError != null) {
                    SubtitleOverlay overlay = proxy.notifyPlayError.overlay;
                    if (overlay != null && overlay.taskQueue != null) {
                        // Subtitles on screen are cleared through the overlay's task queue
                        // whenever the size changes.
                        overlay.taskQueue.post(new SubtitleClearTask(overlay));
                    }
                }

                if (proxy.invokeBigCore != null) {
                    PlayerCoreWrapper bigCore = proxy.invokeBigCore;
                    PlayerLog.logDebug("PLAY_SDK_CORE", bigCore.logTag, "; setVideoSize:width=", width, " height=", height, " orien=", orientation
                            , " scaleType=", scaleType);

                    if (bigCore.surfaceView != null) {
                        ((PlayerSurface) bigCore.surfaceView).calculateSurfaceSize(width, height, orientation, scaleType, needAnimator, subTitleHeightRatio);
                    }

                    if (bigCore.core != null) {
                        bigCore.core.setWindowLayout(width, height, orientation, scaleType, needAnimator, subTitleHeightRatio);
                    }
                    PlayerLog.logDebug("PLAY_SDK", proxy.setDownloadConfig, "getVideoScaleType :" + (proxy.invokeBigCore.surfaceView != null ? ((PlayerSurface) proxy.invokeBigCore.surfaceView).getScaleType() : 0));
                }

                //水印设置
                if (proxy.savePlayerRecordNow != null) {
                    boolean isLandscape = orientation == 2;
                    proxy.savePlayerRecordNow.landscape = isLandscape;
                    WaterMarkImageView waterMarkImageView = proxy.savePlayerRecordNow.portraitView;
                    if (waterMarkImageView != null) {
                        waterMarkImageView.setIsLandscape(isLandscape);
                        PlayerLog.logInfo("PLAY_SDK_WATER_MARK", "{WaterMarkImageView}", "updateShowSize ", "width=", width,
                                "; height=" + height);
                        waterMarkImageView.showWidth = width;
                        waterMarkImageView.showHeight = height;
                        waterMarkImageView.updateLayout();
                    }
                }

                if (proxy.savePlayerRecordAsync != null) {
                    // The async watermark gets the new container size and orientation before its
                    // layout refresh.
                    proxy.savePlayerRecordAsync.containerWidth = width;
                    proxy.savePlayerRecordAsync.containerHeight = height;
                    proxy.savePlayerRecordAsync.landscape = (orientation == 2);
                    proxy.savePlayerRecordAsync.refreshLayout();
                }
            }
            // This runs whenever a media player exists, even if its proxy is null.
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
            // Preloading uses the config currently held by this view.
            mQYMediaPlayer.preload(playData, getPlayerConfig(), playCallback);
        }
    }

    /**
     * 隐藏指定类型的界面
     *
     * @param type see PelraVoLayerType
     */
    public void hidePelraVoLayer(int type) {
        if (mPelraVoLayerManager != null) {
            // Before any mask layer has been shown, there is no manager and this does nothing.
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
        if (mQYMediaPlayer != null && mQYMediaPlayer.proxy != null && mQYMediaPlayer.proxy.eventBus != null) {
            // This is a no-op until a player with a proxy and statistics controller exists.
            mQYMediaPlayer.proxy.eventBus.sendVVEventAsync(key, value);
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
        QYPlayerControlConfig config = new QYPlayerControlConfig.Builder()
                .copyFrom(mConfigManager.playerConfig.getControlConfig())
                .onlyPlayAudio(mode)
                .build();
        // The audio mode is written to the config even when there is no player. In that case the
        // method returns null.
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
        if (mQYMediaPlayer != null) {
            mQYMediaPlayer.preload(newPlayData, getPlayerConfig(), playCallback);
            MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
            if (proxy != null && proxy.invokeBigCore != null) {
                // The next movie is preloaded first, then the current core is sent to the
                // background, and only after that is it asked to prepare the next movie.
                proxy.invokeBigCore.onBackground();
                PlayerCoreWrapper bigCore = proxy.invokeBigCore;
                // 调用内核期间计数
                AtomicInteger activeCalls = bigCore.activeCalls;
                try {
                    // Same counting as in changeVideoSpeed: prepareNextMovie runs only if the
                    // counter was not negative, and the finally block always restores the count.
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
        // The recorder is created as PlayerEventRecorder2 because doChangeVideoSize casts it to
        // that type.
        mPlayerEventRecorder = new PlayerEventRecorder2(mInstanceId);
        QYAppFacede.getInstance().getLazyLoder();
        // The context is passed through ContextUtils.getOriginalContext before it is kept.
        mContext = ContextUtils.getOriginalContext(context);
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
            MediaPlayerProxy proxy = mQYMediaPlayer.proxy;
            if (proxy != null) {
                if (proxy.ad != null) {
                    proxy.ad.switchToPip(isPipMode, width, height);
                }
                if (proxy.savePlayerRecordNow != null) {
                    WaterMarkImageView waterMarkImageView = proxy.savePlayerRecordNow.portraitView;
                    if (waterMarkImageView != null) {
                        waterMarkImageView.pipMode = isPipMode;

                        if (width > 0 && height > 0) {
                            // Width and height arrive in dp and are converted to px. If either is
                            // not positive, the size is left untouched, but pipMode is still set.
                            int parentWidth = DensityUtils.dpToPx(width); // 传入dp，返回px
                            int parentHeight = DensityUtils.dpToPx(height); // 传入dp，返回px
                            if (isPipMode) {
                                waterMarkImageView.pipWidth = parentWidth;
                                waterMarkImageView.pipHeight = parentHeight;
                                waterMarkImageView.updateLayout();
                            } else {
                                // When leaving picture-in-picture, the layout is refreshed while
                                // the pip size still holds its last values. The size is zeroed
                                // only afterwards.
                                waterMarkImageView.updateLayout();
                                waterMarkImageView.pipWidth = 0;
                                waterMarkImageView.pipHeight = 0;
                            }
                        }
                    }
                }
                if (proxy.savePlayerRecordAsync != null) {
                    proxy.savePlayerRecordAsync.pipMode = isPipMode;
                    if (isPipMode) {
                        //小窗水印不显示
                        proxy.savePlayerRecordAsync.updateVisibility(View.INVISIBLE);
                        return;
                    }
                    //退出小窗后水印显示
                    proxy.savePlayerRecordAsync.updateVisibility(View.VISIBLE);
                }
            }
        }
    }

    public QYVideoView(@NonNull Context context, QYPlayerConfig playerConfig) {
        this(context);
        // The config is set after the delegated constructor, so it replaces whatever that
        // constructor left in the manager.
        mConfigManager.setPlayerConfig(playerConfig);
    }

    public QYVideoView(@NonNull Context context, IPassportAdapter passportAdapter, QYPlayerConfig playerConfig) {
        this(context, passportAdapter);
        // As above, the given config replaces the one set up by the delegated constructor.
        mConfigManager.setPlayerConfig(playerConfig);
    }

    public void doPlay(PlayData playData, QYPlayerConfig playerConfig) {
        PlayerLog.logDebug("PLAY_SDK_API", TAG, " --doPlay--, with config.");
        // The config is set before playing so that this play uses it.
        mConfigManager.setPlayerConfig(playerConfig);
        doPlay(playData);
    }
}
