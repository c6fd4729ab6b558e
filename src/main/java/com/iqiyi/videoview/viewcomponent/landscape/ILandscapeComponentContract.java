/*
 * Declares the landscape control layer as three pairs of view and presenter interfaces: top,
 * middle and bottom. Each view is typed by its presenter and each presenter by its view, so a
 * view's getPresenter and a presenter's setView link the two ends of one pair. Many actions are
 * declared on both sides under one name, such as updatePlayBtnState, onVideoSizeChanged and
 * updateAudioModeUI, which lets a presenter receive a call and hand it to its view. Every
 * presenter takes a RightPanelHost through setParentPresenter and an IPlayerComponentClickListener
 * through setPlayerComponentClickListener, and has release. Component configs travel as long
 * values through init, modify and updateComponentText calls.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.player.state.IState;
import com.iqiyi.videoview.model.ModelHolder;
import com.iqiyi.videoview.piecemeal.trysee.model.ExchangeVipInfo;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.viewcomponent.ComponentContract;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;

import app.control.RightPanelHost;
import player.base.BaseBoxProvider;
import player.base.sync.BottomTipsPresenter;
import player.controller.ComponentHolder;
import player.controller.OnlyYouRepository;

import java.util.List;

import org.teldetix.video.mode.ViewPoint;

/**
 * The landscape control layer of the player: its top, middle and bottom components (the views)
 * and their presenters, and what each side asks of the other.
 */
public interface ILandscapeComponentContract {

    /**
     * Common base of the three landscape views. Its type parameter is the presenter the view works
     * with, and the raw bound on ILandscapeComponentPresenter stops the view and presenter
     * generics from naming each other without end.
     */
    interface ILandscapeComponentView<T extends ILandscapeComponentPresenter> extends ComponentContract<T> {
    }

    /**
     * Counterpart of the view base: a presenter is typed by the view it drives, with the same raw
     * bound on the view side.
     */
    interface ILandscapeComponentPresenter<V extends ILandscapeComponentView> extends ComponentPresenter<V> {
    }

    /**
     * Top bar view, typed by its presenter. Its show and hide overloads take a boolean named for
     * the background, while the middle and bottom views name theirs anim.
     */
    interface ILandscapeTopComponent<T extends ILandscapeTopPresenter> extends ILandscapeComponentView<T> {

        void onDolbyStateChanged();

        /**
         * modifyConfig and updateComponentText both take a long, the same type as the presenter's
         * modifyComponentConfig, so a config value can be passed from presenter to view without
         * conversion.
         */
        void modifyConfig(long config);

        boolean clickBackBtn();

        View getLandScapeCountDownView();

        void hideOrShowCountDownTimerView(boolean isShow);

        boolean isLockScreenViewShowing();

        void updateAudioModeUI(boolean isAudioMode);

        /**
         * Takes a panel type and a View. The presenter has a two-argument form that matches this
         * one and a one-argument form that gives only the type.
         */
        void showRightPanel(int type, View view);

        boolean isShowing();

        void setFlowBtnStatus();

        void onActivityResume();

        void onActivityStop();

        /**
         * The same listener type is set on the presenter. Per its interface, it gets clicks as a
         * component spec plus an optional argument, and it may give the speed tip a parent and
         * index, defaulting to no parent and -1.
         */
        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void show();

        void show(boolean showBackground);

        void showOrHideLockedView(boolean isShow);

        void hide();

        void hide(boolean hideBackground);

        void updateComponentText(long newConfig);

        /**
         * Returns the presenter type this view was declared with, so callers need no cast.
         */
        T getPresenter();

        void processCutPictureButton();

        void onVideoSizeChanged();

        void enableOrDisableScreamNightTitle(boolean enable);

        void setScreamNightTitle(String title);

        void enableOrDisableScreamNightMultiViewBtn(boolean enable);

        void setScreamNightBtnDrawable(String url);

        void updateUnLockCountDownTimerText(String text);

        void showUnLockVipTips(String tip, long alumId);

        void updateDolbyChangeProgress(int process);

        void checkViewPointStatus();

        void updateViewPointOnVideoChange();

        void onMovieStart();
    }

    /**
     * Presenter of the top bar, typed by its view. Besides the calls it shares by name with
     * ILandscapeTopComponent, it exposes getters such as getPlayerInfo, getCurrentState and
     * getCurrentPosition. start takes a RequestParam and returns a boolean.
     */
    interface ILandscapeTopPresenter<V extends ILandscapeTopComponent> extends ILandscapeComponentPresenter<V> {

        boolean isOnConcurrentState();

        void processConcurrentStateCase();

        boolean isGyroMemorySwitchOpen();

        void checkViewPoint();

        void processCutPictureButton();

        boolean enableViewPoint();

        void setFlowBtnStatus();

        void sendViewPointShowPingback();

        void clearViewPointData();

        void handleViewPointClick();

        ComponentHolder getPageDataRepository();

        ModelHolder getVipBuyEntranceData();

        boolean isActive();

        boolean isShowing();

        void onPlayVideoChanged();

        void showComponent(boolean showAnimator);

        void hideComponent(boolean isNeedAnimator);

        void modifyComponentConfig(long topConfig);

        /**
         * The middle argument is a boxed Long, so it can hold null, unlike the primitive config.
         * The first argument has the same type that modifyComponentConfig takes later.
         */
        void initTopComponent(long config, Long functionConfig, VideoViewPropertyConfig propertyConfig);

        boolean isSupportDolby();

        void updateDolbyChangeProgress(int progress);

        void onDolbyStateChanged();

        void onTrialWatchingStart();

        long getDolbyTrialWatchingEndTime();

        AudioTrackInfo getAudioTrackInfo();

        AudioTrack getCurrentAudioTrack();

        /**
         * Takes a boolean and returns an AudioTrack, the type that switchAudioStream accepts, so
         * the result can be handed straight to it.
         */
        AudioTrack getOneAudioTrack(boolean isNextDolby);

        void onActivityStop();

        void onActivityResume();

        void onVideoSizeChanged();

        int getPlayViewportMode();

        void updateAudioModeUI(boolean isAudioMode);

        /**
         * Gives no view; the two-argument overload below also takes the top view and mirrors
         * ILandscapeTopComponent.showRightPanel.
         */
        void showRightPanel(int panelType);

        void showRightPanel(int panelType, View landscapeTopView);

        void openOrCloseDanmaku(boolean open);

        boolean interceptDolbyClick();

        void switchGyroMode(boolean on);

        boolean isForceIgnoreFlow();

        boolean isOnlineVideo();

        void switchAudioStream(AudioTrack audioTrack);

        boolean isUserOpenDanmaku();

        boolean isEnableDanmakuModule();

        /**
         * The bottom presenter's showBottomTips and updateBottomTips take the same
         * BottomTipsPresenter type, so one tips object can be handed to either presenter.
         */
        void showBottomTips(BottomTipsPresenter bottomTipsPresenter);

        PlayerInfo getPlayerInfo();

        boolean isAdShowing();

        IState getCurrentState();

        void showExchangeVipTips(int tipType, ExchangeVipInfo exchangeVipInfo);

        void hideOrShowUnLockVipView(boolean show);

        long getCurrentPosition();

        boolean isSupportGyro();

        boolean isInBulletTimeMode();

        void showUnLockVipTips(String leftTime, long topConfig);

        void updateUnLockVipView(String leftTime);

        boolean isLockScreenViewShowing();

        View getLandScapeCountDownView();

        void showOrHideLockedView(boolean show);

        /**
         * The first parameter is a LinearLayout, but getLandScapeCountDownView returns a plain
         * View. Passing that view here needs a cast, which only succeeds when the view really is a
         * LinearLayout.
         */
        void handleCountDownTimerClick(LinearLayout landScapeCountDownView, int type);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void setScreamNightBtnDrawable(String url);

        void setScreamNightTitle(String title);

        void enableOrDisableScreamNightTitle(boolean enabled);

        void enableOrDisableScreamNightMultiViewBtn(boolean enabled);

        void onMovieStart();

        boolean isAudioMode();

        String getTitle();

        void flowBuyClick();

        void onBackEvent();

        void showBottomBox(BaseBoxProvider baseBoxProvider);

        /**
         * Declared with the same RequestParam argument and boolean result as the bottom
         * presenter's start.
         */
        boolean start(RequestParam param);

        /**
         * The middle and bottom presenters take the same RightPanelHost type, so one host can
         * serve all three presenters.
         */
        void setParentPresenter(RightPanelHost landScapeComponentParent);

        /**
         * Together with the view's getPresenter, this links a pair from both ends.
         */
        void setView(V component);

        void release();
    }

    /**
     * Middle area view, typed by its presenter. show and hide take an animation flag.
     * showOrHideLockedScreenIcon takes both visibility and that flag, while the presenter's form
     * takes only visibility.
     */
    interface ILandscapeMiddleComponent<T extends ILandscapeMiddlePresenter> extends ILandscapeComponentView<T> {

        T getPresenter();

        void modifyConfig(long newConfig);

        void hide();

        void show();

        void hide(boolean anim);

        void showOrHideLockedScreenIcon(boolean show, boolean anim);

        void show(boolean anim);

        boolean isLockScreenIconShow();

        boolean isLockScreenViewShowing();

        boolean isShowing();

        void updatePlayBtnState(boolean isPlaying);

        void onVideoSizeChanged();

        /**
         * Takes no argument, unlike the bottom view's onHideSeekView and onShowSeekView, which
         * each take a boolean.
         */
        void onHideSeekView();

        void onShowSeekView();

        void showOrHideSeekBtn(boolean enable);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);
    }

    /**
     * Presenter of the middle area. Seeking is split across three calls: onStartToSeek takes a
     * long, onStopToSeek takes a long and returns a boolean, and noticeOnStopToSeek takes an int.
     */
    interface ILandscapeMiddlePresenter<V extends ILandscapeMiddleComponent> extends ILandscapeComponentPresenter<V> {

        long getCurrentPosition();

        long getDuration();

        PlayerInfo getPlayerInfo();

        void hideComponent(boolean showAnimation);

        void initMiddleComponent(long middleConfig, Long functionConfig, VideoViewPropertyConfig propertyConfig);

        boolean isActive();

        boolean isAdShowing();

        boolean isAudioMode();

        boolean isLockScreenIconShow();

        boolean isLockScreenViewShowing();

        boolean isLockedOrientation();

        boolean isPlaying();

        boolean isShowing();

        boolean isUserOpenDanmaku();

        void modifyComponentConfig(long component);

        void noticeOnStopToSeek(int progress);

        /**
         * Takes a float, while the other progress values in this contract are ints or longs.
         */
        void onBrightnessChanged(float progress);

        void onBrightnessControlViewShow(boolean isShown);

        void onHideSeekView();

        void onLockScreenStatusChanged(boolean isLocked);

        void onShowSeekView();

        void onStartToSeek(long position);

        boolean onStopToSeek(long progress);

        void onTrialWatchingStart();

        void onVideoSizeChanged();

        void onVolumeControlViewShow(boolean isShown);

        /**
         * Has the same signature as the portrait middle presenter's playOrPause, which starts on
         * true and pauses on false.
         */
        void playOrPause(boolean play);

        void release();

        void setParentPresenter(RightPanelHost landscapePresenter);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void showBrightnessControlView();

        void showComponent(boolean shouldCheckDelayed);

        void showOrHideLockedScreenIcon(boolean toBeShown);

        void showPlayerVolumeView();

        void showSendDanmakuPanel();

        void updatePlayBtnState(boolean isPlaying);

        void setView(V middleComponentView);
    }

    /**
     * Bottom bar view. Many of its methods take data in display types, such as lists of
     * MultiModeSeekBar.MultiModePoint, lists of Point, Integer lists and a Drawable. The presenter
     * side therefore converts model data before handing it over.
     */
    interface ILandscapeBottomComponent<T extends ILandscapeBottomPresenter> extends ILandscapeComponentView<T> {

        void onProgressChangedFromUser(int progress);

        void updateProgress(long position);

        boolean hasUnLockVipVideoRight();

        /**
         * Takes an Android OnSeekBarChangeListener that replaces the current one.
         * restoreSeekBarChangeListener takes no argument, so the view must keep the listener it
         * will go back to.
         */
        void changeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarChangeListener);

        void restoreSeekBarChangeListener();

        void customVideoRealSeekTo(int progress);

        /**
         * The mode is a plain int, read here and set by setSeekBarMode. The presenter mirrors them
         * as getCurrentSeekbarMode and setSeekBarMode, and also has an argument-free
         * updateSeekBarMode.
         */
        int getCurrentSeekBarMode();

        void setSeekBarMode(int mode);

        void enableSeek(boolean enabled);

        void enableLockScreenSeekbar(boolean enable);

        T getPresenter();

        boolean isLockScreenViewShowing();

        void updateComponentText(long componentConfig);

        void updateCurrentSpeedBtn(int speed);

        long getHideControlTime();

        void updateDamakuDrawable(boolean isChecked);

        void updateAudioModeUI(boolean isAudioMode);

        boolean isShowing();

        void show();

        void show(boolean anim);

        void hide();

        void hide(boolean anim);

        void notifyLongPressEvent(boolean longPressing);

        void onHideSeekView(boolean isSeekByGesture);

        void onShowSeekView(boolean isSeekByGesture);

        void processVideoCardViewOnABStyle(boolean seekIsFront, boolean seekNeedStartPlay);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void modifyConfig(long componentConfig);

        boolean canShowLongPressTips();

        void updateOnlyYouLayout();

        /**
         * Takes the list of ViewPoint values, while the presenter's updateOnlyYouProgress takes
         * none. The list therefore comes from the presenter side, which also exposes
         * getOnlyYouRepository.
         */
        void updateOnlyYouProgress(List<ViewPoint> onlyYouProgress);

        void onVideoSizeChanged();

        /**
         * Returns a boolean, while the bottom presenter's onStopToSeek with the same long argument
         * returns nothing.
         */
        boolean onStopToSeek(long seekTo);

        void updateProgressBarMaxValue();

        void updateProgressFromGestureSeek(int progress, long seekTo);

        void updateProgressBarUI();

        void updateMultiView();

        void performMultiViewClick();

        void updatePlayBtnState(boolean isPlaying);

        /**
         * Gets only a boolean, while the presenter's onMultiViewDownloadCallback takes a String.
         * Reading that string happens on the presenter side before the view is told.
         */
        void onMultiViewDownloadCallback(boolean success);

        void onPauseAdShowEvent(boolean show);

        void showOrHideLockScreenSeekBar(boolean visible);

        void showOrHideProgressIndicator(boolean progress);

        void showTitleTailPoints(List<MultiModeSeekBar.MultiModePoint> timePoints);

        void showWonderfulPoints(List<Integer> points);

        void showHotCurve(List<Point> hotCurve);

        void showOrHideProgressRedPacketTips(boolean visible, Drawable url, View view);

        void showOrHideSendDanmaku(boolean visible);
    }

    /**
     * Presenter of the bottom bar, the largest of the six. It serves the seek bar, play state,
     * speed, audio tracks, danmaku, multi-view and bottom tips, and holds the timed hiding of the
     * controls through sendControlHideMessage, removeControlMessages and getHideControlTime.
     */
    interface ILandscapeBottomPresenter<V extends ILandscapeBottomComponent> extends ILandscapeComponentPresenter<V> {

        boolean canShowLongPressTips();

        void sendControlHideMessage();

        void enableLockScreenSeekbar(boolean isEnable);

        void removeControlMessages();

        /**
         * Takes two longs, while onStopToSeek and noticeOnStopToSeek each take one.
         */
        void onStartToSeek(long startPosition, long pos);

        void onStopToSeek(long pos);

        void noticeOnStopToSeek(long pos);

        void customVideoRealSeekTo(int position);

        /**
         * Has the shape of Android's SeekBar.OnSeekBarChangeListener.onProgressChanged, so it can
         * be fed from that callback. fromUser is true only when the change came from the user's
         * touch, not from a setProgress call.
         */
        void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean fromUser);

        void showComponent(boolean isAnimation);

        void hideComponent(boolean isAnimation);

        void updateDanmakuUI(boolean isOpen);

        void updatePlayBtnState(boolean isPlay);

        void enableSeek(boolean isEnable);

        /**
         * As in the top presenter, the middle argument is a boxed Long and can hold null.
         */
        void initBottomComponent(long bottomConfig, Long functionConfig, VideoViewPropertyConfig propertyConfig);

        void modifyComponentConfig(long newConfig);

        void updateComponentText(long config);

        void updateProgress(long pos);

        void updateAudioModeUI(boolean isAudioMode);

        void updateProgressBarUI();

        void notifyLongPressEvent(boolean isPress);

        AudioTrackInfo getAudioTrackInfo();

        BitRateInfo getBitRateInfoAtRealTime();

        OnlyYouRepository getOnlyYouRepository();

        long getDolbyTrialWatchingEndTime();

        long getBufferLength();

        QYVideoInfo getQYVideoInfo();

        SubtitleInfo getSubtitleInfo();

        boolean hasDownloadData();

        BitRateInfo getCurrentBitStreamInfo();

        int getCurrentSpeed();

        IState getCurrentState();

        PlayerInfo getPlayerInfo();

        int getCurrentSeekbarMode();

        void changeSeekBarChangeListener(SeekBar.OnSeekBarChangeListener changedListener);

        void restoreSeekBarChangeListener();

        void performMultiViewClick();

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void onVideoSizeChanged();

        void updateOnlyYouLayout();

        void updateOnlyYouProgress();

        void updateMultiView();

        long getHideControlTime();

        void showRightPanel(int type);

        boolean isActive();

        void release();

        void updateProgressFromGestureSeek(int duration, long currentPosition);

        void downloadMultiViewData();

        /**
         * Takes the downloaded text as a String. The view's callback of the same name only takes a
         * boolean.
         */
        void onMultiViewDownloadCallback(String json);

        EPGLiveData getEPGLiveData();

        boolean isSupportPerspectiveSync();

        void showBottomTips(BottomTipsPresenter bottomTipsPresenter);

        void updateBottomTips(BottomTipsPresenter bottomTipsPresenter);

        void hideCurrentBottomTipsAndBox();

        void hideMultiViewDownloadingTip();

        long getCurrentPosition();

        long getDuration();

        void playOrPause(boolean play);

        void startOrStopHideLockUi(boolean isStop);

        void openMultiViewMode();

        void openOrCloseDanmaku(boolean isOpen);

        void onSeekProgressStatusChanged(boolean isStartSeek);

        boolean isEnableGestureLongPress();

        boolean isEnableDanmakuModule();

        boolean isShowing();

        void setSeekBarMode(int mode);

        /**
         * Takes the speed as an int, the same type getCurrentSpeed returns and updateSpeedBtn
         * takes.
         */
        void changeSpeed(int speed);

        void setParentPresenter(RightPanelHost parentPresenter);

        void updateProgressBarMaxValue();

        boolean isAutoRate();

        boolean isPerspectiveSync();

        void refreshHotCurveIfNecessary();

        void clearHotCurveCache();

        /**
         * Takes an int position, while getCurrentPosition returns a long, so a position taken from
         * there must be narrowed with a cast before it is passed.
         */
        boolean isCurrentPositionInPerspectiveSyncSection(int pos);

        boolean isVibrateVideo();

        boolean isVibrateSwitchOpen();

        boolean isAudioMode();

        boolean isLockScreenViewShowing();

        boolean isAdShowing();

        void updateSeekBarMode();

        /**
         * Both arguments are ints, unlike the long positions used by the other seek calls.
         */
        void seekInBulletTimeMode(int current, int offset);

        void sendDanmakuVoiceShowPingback();

        void updateSpeedBtn(int speed);

        /**
         * Takes an AudioTrackInfo, the type getAudioTrackInfo returns.
         */
        boolean isSupportAtmos(AudioTrackInfo info);

        boolean isShowDanmakuSend();

        boolean isShowDanmakuVoice();

        boolean isUserOpenDanmaku();

        boolean isInTrialWatchingState();

        boolean isVRMode();

        boolean isPerspectiveSyncVideoByScript();

        boolean isWideWine();

        int getPlayViewportMode();

        boolean isSeekViewVisible();

        boolean hasUnLockVipVideoRight();

        void showMultiView();

        void onVRModeChange(boolean vrMode);

        void showOrHideLockScreenSeekBar(boolean isShow);

        void showOrHideSeekBarProgressIndicator(boolean isShow);

        /**
         * Receives the raw MotionEvent of the touch, not a progress value.
         */
        void onTouchUpInLockScreenSeekBar(MotionEvent event);

        /**
         * Only the bottom presenter takes a DefaultUIEventListener; the top and middle presenters
         * declare no such setter.
         */
        void setDefaultUIEventListener(DefaultUIEventListener listener);

        void setView(V view);

        boolean isSupportMultiView();

        boolean isSupportOnlyYou();

        boolean isSupportSpeedPlay();

        boolean isForceIgnoreDownloadFile();

        boolean isPlaying();

        boolean interceptOnlyYouClick();

        boolean start(RequestParam requestParam);

        void switchAudioStream(AudioTrack track);

        /**
         * As in the top presenter, the returned AudioTrack is the type that switchAudioStream
         * takes.
         */
        AudioTrack getOneAudioTrack(boolean isHasAtmos);

        boolean isLocalVideo();

        void enableOrDisableSendDanmaku(boolean isEnable);

        void onDanmakuSendClick();

        void onDanmakuVoiceClick();

        void onShowSeekView(boolean animation);

        void onHideSeekView(boolean animation);

        /**
         * Takes an int and a long, while the view's onProgressChangedFromUser takes only the int.
         */
        void onChangeProgressFromUser(int progress, long position);

        void onTrialWatchingStart();

        void setTitleTailPointIfNecessary();
    }
}
