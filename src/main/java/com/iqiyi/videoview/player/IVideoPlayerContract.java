package com.iqiyi.videoview.player;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.cupid.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAdState;
import com.iqiyi.video.qyplayersdk.interceptor.IContentBuyInterceptor;
import com.iqiyi.video.qyplayersdk.interceptor.IDoPlayInterceptor;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.model.cupid.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.module.statistics.vv.IVVCollector;
import com.iqiyi.video.qyplayersdk.player.IFetchNextVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.listener.IOnErrorInterceptor;
import com.iqiyi.video.qyplayersdk.player.listener.IOnMovieStartListener;
import com.iqiyi.video.qyplayersdk.player.listener.IVideoProgressListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.interceptor.IMaskLayerInterceptor;
import com.iqiyi.videoview.module.audiomode.PlayerSleepTimer;
import com.iqiyi.videoview.module.danmaku.BaseDanmakuPresenter;
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.viewcomponent.ICustomGestureListener;
import com.iqiyi.videoview.viewcomponent.ICustomGravityListener;
import com.iqiyi.videoview.viewcomponent.IPlayerAdEventListener;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.ComponentMarker;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;

import player.lifecycle.ActivityStartStopListener;

import app.player3.DanmakuBusinessAdapter;
import app.player3.DanmakuController;
import app.player3.PlayerExtension;
import app.player3.VideoInfoInvoker;

import app.split.SplitModeParam;
import app.split.SplitModeResult;

import app.piece.PiecemealPlayerListener;
import app.piece.PlayerStateAccessor;

import app.control.ScreenClickAnimController;

import app.screamnight.ScreamNightMultiViewData;

import video.piecemeal.PiecemealInterceptor;

import player.base.BaseBoxProvider;
import player.base.sync.BottomTipsPresenter;

import player.controller.ComponentHolder;

import gesture.GestureBizInjector;
import player.gesture.QYVideoViewInfoInjector;

import java.util.Map;

import org.teldetix.video.data.PlayerError;
import org.teldetix.video.data.PlayerErrorV2;
import org.teldetix.video.mode.PlayData;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.json.JSONObject;
import org.velreren.android.corejar.model.AbsBuyInfo;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.video.module.danmaku.external.IDanmakuController;

import app.rightpanel.PanelManager;
import app.rightpanel.RightPanelInterceptor;

/**
 * The video player contract: what its presenter offers the view and the pages.
 */
public interface IVideoPlayerContract {

/**
 * Presenter side of the video player contract. It also extends ActivityStartStopListener,
 * IVideoProgressListener and IOnMovieStartListener, so every implementation must provide their
 * callbacks as well.
 */
interface Presenter extends
        ActivityStartStopListener, IVideoProgressListener, IOnMovieStartListener {
    /**
     * 根据分辨率选择视频
     * @param scaleType 分辨率类型
     * @param ignoreCache 是否忽略播放器内部缓存
     */
    void changeVideoScale(int scaleType, boolean ignoreCache);

    /**
     * 隐藏或者展示广告
     */
    void hideOrShowAdIfNeed(boolean show);

    /**
     * AD事件处理
     * @param type 事件类型
     */
    boolean onAdUIEvent(int type, PlayerCupidAdParams params);

    /**
     * Map-based variant of onAdUIEvent. It has the same event type and boolean result, but the
     * parameters come as string keys.
     */
    boolean onAdUIEventWithMapParams(int type, Map<String, Object> params);

    void onAdDataSourceReady(QYAdDataSource adDataSource);

    void onPlayerCupidAdStateChange(CupidAdState cupidAdState);

    void onConfigurationChanged(Configuration newConfig);


    /***********************
     *
     * QYVideoView Listener
     *
     ***********************/
    void onPrepared();
    void onStopped();

    /**
     * Passes the previous video width only. No previous height is supplied.
     */
    void onVideoViewSizeChanged(int width, int height, int previousVideoWidth);
    void onBufferingUpdate(boolean buffering);
    void onSurfaceChange(int surfaceWidth, int surfaceHeight);

    // 全面屏相关
    void onImmersiveModeChanged(boolean isImmersiveModeOpen);
    void onMultiViewDownloadCallback(String result);
    /***********************
     * 分上下栏处理回调
     ***********************/
    void setPiecemealPanelManager(PiecemealPlayerListener piecemealPanelController,
                                  PlayerStateAccessor playerStateAccessor);

    /**
     * Returns the controller passed to setPiecemealPanelManager.
     */
    PiecemealPlayerListener getPiecemealPanelController();

    /**
     *  分上下栏回调点，首先判断是分上下栏情况下，之后对分上下栏UI的显隐进行处理
     * @param isShowing 是否需要显示，true表示显示，false表示隐藏
     */
    void showOrHidePiecemealPanel(boolean isShowing);

    /**
     * 是否开启了陀螺仪记忆功能
     * @return true表示开启，false表示未开启
     */
    boolean isGyroMemorySwitchOpen();

    /**
     * 是否支持陀螺仪切换
     * @return true表示支持，false表示不支持
     */
    boolean isSupportGyro();

    /**
     * 陀螺仪方向切换回调
     * @param isLand 是否是横向，true表示横向，false表示纵向
     */
    void switchGyroMode(boolean isLand);

    /**
     * 获取底部面板管理器
     */
    PanelManager getBottomPanelManager();

    /**
     * 获取右侧面板管理器
     */
    PanelManager getRightPanelManager();

    /*
     * 播放器暂停
     */
    void pause();

    /*
     * 播放器开始播放
     */
    void start();

    /*
     * 获取播放器状态，是否在播放
     */
    boolean isPlaying();

    /*
     * 获取QYVideoView是否是共享实例
     */
    boolean isQYVideoViewShared();

    /**
     * 获取当前播放速率
     */
    int getVideoSpeed();

    /**
     * 播放器播放时间
     */
    int getTimeDuration();

    /**
     * Long counterpart of getTimeDuration(). The int form cannot hold values above
     * Integer.MAX_VALUE, so use this one when the value may be large.
     */
    long getDuration();

    /**
     * 播放器暂停
     */
    boolean pause(RequestParam requestParam);

    /**
     * 播放器开始播放
     */
    boolean start(RequestParam requestParam);

    /**
     * 销毁播放器
     */
    void release(boolean stopDlna, boolean clearMiniScreen, boolean resetVideoViewSize);

    /**
     * Takes no flags, unlike release(boolean, boolean, boolean).
     */
    void destroyVideoPlayer();

    /**
     * 初始化视频控制面板
     */
    void initPanel();

    /**
     * 展示充值层菜单
     */
    void requestShowVipLayer(PlayerInfo playerInfo);

    /********************
     *  player state callback
     ********************/
    void onConcurrentTip(boolean isPlaying, String tipInfo);
    void onDolbyStateChanged();

    void onSurfaceCreate(int videoWidth, int videoHeight);

    boolean isSupportAudioMode();

    void hideBottomTips();

    void onPlayVideoChanged();

    void onVideoViewEvictedActivityResume();


    /**
     * 初始化播放前的参数信息
     */
    void updatePlayerConfig(QYPlayerConfig config);

    void sleep();

    void resumeKeepOn();

    void initAudioPanelController();

    void registerHeadsetBroadcastReceiver();

    /**
     * Sets the container that holds the video view.
     */
    void setVideoViewAnchor(RelativeLayout qyvideoview_container);

    void updateAlbumInfoAndVideoInfo(PlayerAlbumInfo playerAlbumInfo, PlayerVideoInfo playerVideoInfo);

    /**
     * Takes two controllers, the external IDanmakuController and the DanmakuController invoker.
     */
    void setDanmakuController(
            IDanmakuController danmakuController,
            DanmakuController danmakuControllerInvoker);

    void setDanmakuBusinessAdapter(DanmakuBusinessAdapter danmakuBusinessAdapter);

    void setQYVideoViewInfoInjector(QYVideoViewInfoInjector qyVideoViewInfoInjector);

    void setGestureBizInjector(GestureBizInjector gestureBizInjector);

    void setPageDataRepository(ComponentHolder componentHolder);

    void setQYVideoView(QYVideoView qyVideoView);

    void setVVCollector(IVVCollector vvCollector);

    void enableControlHide();

    void disablePortraitGravityDetector();

    boolean isVRModeSelected();

    void setPlayNextListener(ComponentMarker componentMarker);

    void doPlay(PlayData playData, QYPlayerConfig playerConfig);

    void checkAudioModeStatus();

    void showBottomTips(BottomTipsPresenter bottomTipsPresenter);

    boolean isCastMode();
    boolean isInScreamNightMode();
    boolean isLockedOrientation();
    boolean isVRSource();
    boolean isAudioMode();
    boolean isInPipMode();
    boolean isPlayQibbule();

    void updateOnTipsShow(BottomTipsPresenter bottomTipsPresenter);

    void onDanmakuAlphaChange(boolean showDanmaku);

    void onTextSizeSettingChanged(boolean changed);

    void updateRightPanel(int panelId, int nextPanelId, Object data);

    void enableOrDisableGravityDetector(boolean isEnable);

    void playNext();

    void playPrevious();

    void enableSeek(boolean isEnable);

    void onRateChange(boolean success, PlayerRate from, PlayerRate to);

    void onRateChangeFail(int rate, PlayerRate from, PlayerRate to);

    void onPlayViewportChanged(ViewportChangeInfo viewportChangeInfo);

    /**
     * 广告是否正在展示
     */
    boolean isAdShowing();


    /**
     * @param clickEventListener 相关UI点击事件监听
     */
    void setPlayerComponentClickListener(IPlayerComponentClickListener clickEventListener);

    void setPlayerAdEventListener(IPlayerAdEventListener adEventListener);

    boolean onKeyEvent(int keyCode, KeyEvent event);

    boolean onKeyBack();

    void onTouchEvent(MotionEvent event);

    void openAutoRateMode(boolean isEnable);

    void holdOnControl();

    void removeAudioView();

    AudioTrack switchAudioMode(int speed);

    void quitAudioModeAndReplay();

    boolean needSwitchAudioMode();

    void updateAudioModeUI(boolean isHide);

    MctoPlayerAudioTrackLanguage getCurrentAudioTrack();

    void rumAudioTimeTask(int delay);

    void updateAudioTimerCloseBtn();

    View getLandScapeCountDownView();

    PlayerSleepTimer getPlayerSleepTimer();

    /**
     * Takes an int, while onSeekTo(long) takes a long. Positions above Integer.MAX_VALUE fit only
     * in the long form.
     */
    void seekTo(int duration);

    void skipSlide(boolean isSkipHead, boolean isSkipTail);

    void onSpeedChanging(int speed);

    void onLandLongPressCancel();

    void onVerticalLongPressCancel();

    PlayerExtension getPlayerModel();

    //IVG START
    JSONObject doIVGMultiViewEvent(int requestType, @Nullable JSONObject data);

    /**
     * result is passed as a raw String.
     */
    void onIVGMultipeSeekSuccessCallback(String result);

    void onIVGMultipeBigcoreCallback(String result);

    void onNextVideoPrepareStart();

    void onOrientionChange4MultiView2Mode(boolean isLandscape);

    void onIVGMultipeBigcoreFailCallback(String result);

    void onQiBubblePostRollBack(String result);

    void onQimoUnlockLayerShow(String result);

    void changeToIVGMultiplePerspective();

    // IVG END

    void resetLandscapePreViewImage();

    void initPiecePanelPresenter();

    void onSkipTitle(int duration);

    BaseDanmakuPresenter getDanmakuPresenter();

    boolean isOnTrialListeningEnd(int duration);

    void showTrialListeningTip(boolean show);

    void onSkipTail();

    void releaseAll();

    void changePlaySize(int videoSize);

    ViewGroup getAnchorPiecemealTopLayer();

    ViewGroup getAnchorPiecemealBottomLayer();

    void setPlayViewportMode(int mode);

    int getPlayViewportMode();

    void setMultiVideo(boolean multi);

    void requestLanmeVia(@Nullable IPlayerRequestCallBack<AbsBuyInfo> callBack);

    void onTipsHide();

    void configureVideoView(VideoViewConfig config);

    VideoViewConfig getVideoViewConfig();

    VideoViewStatus getVideoViewStatus();

    void setVideoInfoInvoker(VideoInfoInvoker videoInfoInvoker);

    void onActivityDestroy();

    /**
     * Overload of onActivityDestroy() that also takes the isFinishing flag. Both must be
     * implemented.
     */
    void onActivityDestroy(boolean isFinishing);

    /**
     * result is passed as a raw String, like the other multi-view callbacks.
     */
    void onBulletTimeCallback(String result);

    void onTipsShow();

    void onInitFinish();

    /**
     * Position argument is a long, unlike seekTo(int).
     */
    void onSeekTo(long currentPostion);

    /**
     * Takes a requested seek position and returns a long position.
     */
    long resetSeekProgress(long readySeekTo);

    BuyInfo getBuyInfo();

    void onError(PlayerError error);

    void onErrorV2(PlayerErrorV2 error);

    void setOnErrorInterceptor(IOnErrorInterceptor interceptor);

    /**
     * Single-argument overload of changeVideoScale(int, boolean), which has no ignoreCache flag.
     */
    void changeVideoScale(int scaleId);

    void releasePanel();

    /**
     * unRegisterCustomGestureListener() takes no argument, so it cannot name which registered
     * listener to drop.
     */
    void registerCustomGestureListener(ICustomGestureListener customGestureListener);

    void unRegisterCustomGestureListener();

    /**
     * unRegisterCustomGravityListener() takes no argument, so it cannot name which listener to
     * drop.
     */
    void registerCustomGravityListener(ICustomGravityListener customGravityListener);

    void unRegisterCustomGravityListener();

    QYVideoView getQYVideoView();

    void hideRightPanel();

    void showRightPanel(int panelId);

    boolean isShowingRightPanel();

    void setRightPanelListener(IRightPanelListener rightPanelListener);

    void showVipTip(BuyInfo buyInfo);

    void changeVideoSpeed(int rate);

    void changePlayerRate(PlayerRate playerRate);

    /**
     * Takes two Drawable arrays, a normal set and an alpha set of watermark icons.
     */
    void dynamicReplaceWaterMarkResoure(Drawable[] iconPostionArray,
                                        Drawable[] alphaIconPostionArray);

    void setWaterMarkController(IWaterMarkController mCopyrightWaterMarkController);

    void addCustomViewOnMaskLayer(int layerType, View view, RelativeLayout.LayoutParams lp);

    /**
     * Like addCustomViewOnMaskLayer, but also takes a layerSettingsType.
     */
    void addCustomViewOnMaskLayerSet(int layerType, int layerSettingsType, View view, RelativeLayout.LayoutParams lp);

    void showOrHideLoadingLayer(boolean showOrHideLogo);

    void hideSeekView();

    boolean isSeekViewShowing();

    void setMaskLayerInterceptor(IMaskLayerInterceptor interceptor);

    void setMaskLayerComponentListener(IMaskLayerComponentListener componentListener);

    /**
     * Returns a boolean, while showMaskLayer and hideMaskLayer return void.
     */
    boolean interceptShowOrHideMaskLayer(int layerType, boolean showOrHide);

    void showMaskLayer(int layerType, boolean showOrHide);

    /**
     * The parameter order here is the reverse of showMaskLayer(int, boolean). Both take an int and
     * a boolean, so swapped arguments still compile; check the order at every call site.
     */
    void hideMaskLayer(boolean showOrHide, int layerType);

    void showOrHideLayer(int layerType, boolean show);

    void configureMaskLayer(QYPelraVoLayerConfig config);

    void addCustomMaskLayerOnPlayer(int layerType, boolean isVerticalFull, RelativeLayout container);

    void showPlayerVolumeView();

    void showExchangeVipTips(int onlyYouTimeSeconds, ExchangeVipInfo exchangeVipInfo);

    /**
     * restoreSeekBarChangeListener() is the paired call that undoes this change.
     */
    void changeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener);

    void restoreSeekBarChangeListener();

    void setEventListener(DefaultUIEventListener eventListener);

    DefaultUIEventListener getEventListener();

    void setVideoViewListener(VideoViewListener videoViewListener);

    void setView(Object view);

    void setExtraQiYiVideoViewTouchListener(View.OnTouchListener touchListener);

    void onVipUnlockClick(Bundle data);

    int getCurrentSeekbarMode();

    void onPreviousVideoCompletion();

    void setLanmeViaInterceptor(IContentBuyInterceptor interceptor);

    void openZoomAi(boolean isOpen);

    void setAutoPipMode(boolean isAutoPipMode);

    void continueToPlayNext();

    /**
     * objects is varargs, so implementations must accept an empty array.
     */
    void onRequestShowOrHideVipTipLayer(boolean showOrHideLayer, Object... objects);

    void updatePlayState(boolean isPlaying);

    void setScreamNightTitle(String title);

    void setScreamNightBtnDrawable(String drawableName);

    void openOrCloseScreamNightMultiMode(boolean isOpen, ScreamNightMultiViewData data);

    void refreshPage();

    void onBoxShow();

    void onBoxHide(boolean isClearPanel);

    void onActivityCreate();

    @Override
    void onActivityStart();

    @Override
    void onActivityResume();

    @Override
    void onActivityPause();

    @Override
    void onActivityStop();

    void showOrHideControl(boolean isForce);

    void enableOrDisableScreamNightTitle(boolean show);

    void enableOrDisableScreamNightMultiViewBtn(boolean show);

    void addViewBelowAdUI(View view);

    void onNeedShowWaitingLoadingView(boolean isForce);

    void setCompleteType(int completeType);

    /**
     * type and isPlayEnd are passed along with the config for the replay.
     */
    void replay(QYPlayerConfig playerConfig, int type, boolean isPlayEnd);

    void fetchCurrentPlayDetailSuccess();

    void configureBubblePostView();

    void removeViewBelowAdUI(View view);

    void onAdStateChange(int adState);

    boolean isInSplitScreenMode();

    int getCurrentOrientation();

    void setRightPanelInterceptor(RightPanelInterceptor interceptor);

    void onTrialWatchingEnd();

    void onTrialWatchingStart();

    void showUnLockVipTips(String text, long timeLeft);

    void updateUnLockVipView(String text);

    void hideOrShowLandUnLockVipView(boolean isHide);

    void setQiyiAdListener(QiyiAdListener adListener);

    /**
     * progress, startTime and duration are plain ints.
     */
    void seekInBulletTimeMode(int progress, int startTime, int duration);

    boolean isInBulletTimeMode();

    void seekInScreamNightMode(long progress);

    void onForceExitBulletTimeMode();

    boolean checkNetworkStatus(PlayerErrorV2 error);

    /**
     * size and nextVideoInfo are passed together with the enable flag.
     */
    void setPreloadFunction(boolean enable, int size, IFetchNextVideoInfo nextVideoInfo);

    void updateDolbyChangeProgress(int dolbyState);

    void showBrightnessControlView();

    void setSeekBarMode(int seekBarMode);

    boolean canShowTrySeePrompt();

    boolean canShowFreeFlowToast();

    boolean canShowFreeFlowOverToast();

    boolean isLockScreenViewShowing();

    void showOrHideLockScreenUi(boolean isShow);

    void onUnicomFreeDataOver(String filePath);

    void setCanShowFreeFlowToast(boolean isCanShow);

    void setCanShowFreeFlowOverToast(boolean isCanShow);

    void showHDRorDVIntroduceView(boolean showWatermark);

    void interceptTouchEvent(View anchor, boolean isIntercept);

    /**
     * Separate query from isQYVideoViewShared(). Do not treat the two as interchangeable.
     */
    boolean isQYVideoViewSharedBacking();

    int getPlaySize();

    void stopPlayback(boolean shouldExit);

    boolean isVRMode();

    void openOrCloseVR(boolean openVR);

    void setGestureEnable(boolean enable);

    void setMute(boolean enable);

    boolean isViewControllerShowing(boolean isShowFunc);

    void unRegisterHeadsetBroadcastReceiver();

    void exitCast();

    ScreamNightMultiViewData getCurrentScreamNightMultiViewData();

    long getCurrentPosition();

    void setSpliModeVideoArea(ViewGroup videoArea);

    void enterPipMode(@NonNull String source);

    /**
     * Paired with removePiecemeaInterceptor. Remove the same instance that was added.
     */
    void addPiecemeaInterceptor(PiecemealInterceptor interceptor);

    void removePiecemeaInterceptor(PiecemealInterceptor interceptor);

    SplitModeResult openSplitMode(@NonNull SplitModeParam splitModeParam);

    void cancelLongPressSpeedEvent();

    /**
     * Overload that takes isFinishing. It is separate from the no-argument onActivityResume()
     * inherited from ActivityStartStopListener, so implementations must handle both entry points.
     */
    void onActivityResume(boolean isFinishing);

    /**
     * Extended overload of changeVideoSpeed(int) that adds the isChanttingMode and isForce flags.
     */
    void changeVideoSpeed(int rate, boolean isChanttingMode, boolean isForce);

    void processCutPictureButton();

    void onPipModeChanged(boolean isInPipMode);

    /**
     * Overload of onPipModeChanged(boolean) that also passes a width and a height.
     */
    void onPipModeChanged(boolean isInPipMode, int width, int height);


    BaseBoxProvider getCurrentShowingCommonBox();

    int getCurrentAudioMode();

    void showBottomBox(BaseBoxProvider baseBoxProvider);

    void hideBottomBox(boolean isHalf, boolean needUpdatePanelManager);

    void onRequestShowOrHideLoadingBeforePlay(boolean isShow);

    void updateOnlyYouProgress();

    void updateOnlyYouLayout();

    void onSeekComplete();

    void onCompletion();

    IDanmakuController getDanmakuController();

    void setDoplayInterceptor(IDoPlayInterceptor interceptor);

    ScreenClickAnimController getScreenClickAnimController();
}
}
