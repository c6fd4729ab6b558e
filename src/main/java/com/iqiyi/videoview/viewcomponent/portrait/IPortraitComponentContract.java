/*
 * Declares the portrait control layer as top, middle and bottom pairs of view and presenter
 * interfaces, each typed by the other, with the same raw-bound pattern as the landscape contract.
 * PortraitBaseMiddlePresenter implements the middle presenter. It passes calls to its
 * IPortraitMiddleComponent only while active, and isFirstShowComponent turns false after
 * showComponent and true again on setView or onMovieStart. The top and bottom presenters take a
 * ControlLayerListener as parent, and the top presenter also takes a CastCallback.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import android.widget.SeekBar;

import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.viewcomponent.ComponentContract;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import app.control.ControlLayerListener;
import cast.CastCallback;
import player.base.sync.BottomTipsPresenter;

import java.util.List;

import org.teldetix.video.mode.ViewPoint;

/**
 * The portrait control layer of the player: its top, middle and bottom components (the views)
 * and their presenters, and what each side asks of the other.
 */
public interface IPortraitComponentContract {

    /**
     * Common base of the portrait views. It is typed by the presenter, with a raw bound on the
     * presenter base so the two generics do not name each other without end.
     */
    interface IPortraitComponentView<T extends IPortraitComponentPresenter> extends ComponentContract<T> {
    }

    interface IPortraitComponentPresenter<V extends IPortraitComponentView> extends ComponentPresenter<V> {
    }

    /**
     * Top bar view. onAdStateChange takes an int on both this view and its presenter, and
     * isGravityInterceptor is declared on both sides of the top and bottom pairs.
     */
    interface IPortraitTopComponent<T extends IPortraitTopPresenter> extends IPortraitComponentView<T> {

        T getPresenter();

        void modifyConfig(long config);

        void show(boolean animate);

        void onConfigurationChanged(boolean isLandscape);

        void hide(boolean animate);

        void onMovieStart();

        void setFlowBtnStatus();

        void onPlayViewportChanged(ViewportChangeInfo viewportChangeParams);

        void onQibubbleViewShow(boolean isShow);

        boolean isShowing();

        boolean isGravityInterceptor();

        void onAdStateChange(int adState);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void showOrHideBackImage(boolean show);

        void show();

        void hide();

        void updateAudioModeUI(boolean isAudio);
    }

    interface IPortraitTopPresenter<V extends IPortraitTopComponent> extends IPortraitComponentPresenter<V> {

        void setICastCallback(CastCallback callback);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void start();

        void onPushVideo();

        void showLoading(boolean isShowLoading);

        void setView(V view);

        void setParentPresenter(ControlLayerListener parentPresenter);

        void switchGyroMode(boolean isGyroScope);

        void onPipModeChanged(boolean inPipMode);

        void onAdStateChange(int adState);

        void hideComponent(boolean needAnimation);

        void setFlowBtnStatus();

        boolean isCastEnable();

        boolean isAudioMode();

        boolean isSupportGyro();

        boolean isGyroMemorySwitchOpen();

        boolean isAdShowing();

        boolean isOnlineVideo();

        boolean isOnConcurrentState();

        boolean isCloudTicketInTrySee();

        boolean isForceIgnoreFlow();

        boolean isSupportAudioMode();

        void modifyComponentConfig(long config);

        void processConcurrentCase();

        void initTopComponent(long componentConfig, Long functionConfig, VideoViewPropertyConfig property);

        void onBackEvent();

        void onPlayViewportChanged(ViewportChangeInfo viewportChangeInfo);

        void onQibubbleViewShow(boolean isShow);

        void release();

        boolean isShowing();

        boolean isGravityInterceptor();

        void onMovieStart();

        void updateAudioModeUI(boolean isAudioMode);

        void showComponent(boolean needAnimation);

        boolean isActive();

        boolean isFirstShowComponent();

        void beginOutAudioAnim();

        void switchVideoAndAudio(boolean isAudioModeOn);

        void showBottomTips(BottomTipsPresenter bottomTipsPresenter);
    }

    /**
     * PortraitBaseMiddlePresenter calls show and hide with a boolean, modifyConfig, onMovieStart,
     * onPlayViewportChanged, updatePlayBtnState and the seek pair on this view, each only while it
     * is active. When handed none, or one BaseComponentHelper reports as default, it builds a
     * PortraitBaseMiddleComponent.
     */
    interface IPortraitMiddleComponent<T extends IPortraitMiddlePresenter> extends IPortraitComponentView<T> {

        void hide();

        boolean isShowing();

        void modifyConfig(long bottomConfig);

        void onConfigurationChanged(boolean isLandscape);

        void onMovieStart();

        void onPlayViewportChanged(ViewportChangeInfo change);

        /**
         * Receives, unchanged, the int that PortraitBaseMiddlePresenter got in its own
         * onStartToSeek. onStopToSeek below is passed on the same way.
         */
        void onStartToSeek(int duration);

        void onStopToSeek(int hasSeekTo);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void show();

        void updatePlayBtnState(boolean isSelected);

        T getPresenter();

        void hide(boolean anim);

        void show(boolean anim);
    }

    /**
     * Declares five calls. PortraitBaseMiddlePresenter adds showComponent, setView, release and
     * the other layer calls as public methods of its own class, so callers reach those through
     * that class.
     */
    interface IPortraitMiddlePresenter<V extends IPortraitMiddleComponent> extends IPortraitComponentPresenter<V> {

        boolean isPlaying();

        /**
         * In PortraitBaseMiddlePresenter this is true after setView or onMovieStart. It turns
         * false once showComponent runs while active, so it marks the first show per movie.
         */
        boolean isFirstShowComponent();

        /**
         * In PortraitBaseMiddlePresenter, true starts and false pauses, each with a user request
         * from RequestParamUtils. After release, or without a view model, the call does nothing.
         */
        void playOrPause(boolean play);

        void onStartToSeek(int progress);

        void onStopToSeek(int progress);
    }

    /**
     * Bottom bar view. checkVerticalVideo returns a boolean and changeToFullScreen takes no
     * argument; the presenter's changeToLandscape also takes none.
     */
    interface IPortraitBottomComponent<T extends IPortraitBottomPresenter> extends IPortraitComponentView<T> {

        void updateProgress(long currentPosition);

        void updateOnlyYouProgress(List<ViewPoint> points);

        void show();

        void show(boolean animEnable);

        boolean isShowing();

        void enableSeek(boolean enable);

        void updateAudioModeUI(boolean audioMode);

        void modifyConfig(long maskComponent);

        boolean isGravityInterceptor();

        boolean checkVerticalVideo();

        void changeToFullScreen();

        void hide();

        void hide(boolean animEnable);

        void updatePlayBtnState(boolean isPlaying);

        void onMovieStart();

        T getPresenter();

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);
    }

    /**
     * Presenter of the bottom bar. Its seek calls take different types: onStartToSeek takes an
     * int, and onStopToSeek takes a long.
     */
    interface IPortraitBottomPresenter<V extends IPortraitBottomComponent> extends IPortraitComponentPresenter<V> {

        void changeToLandscape();

        void enableSeek(boolean enable);

        boolean enableShowPip();

        boolean isAdShowing();

        long getCurrentPosition();

        long getDuration();

        long getBufferLength();

        void handlePipClick();

        void hideComponent(boolean isAnimated);

        void initBottomComponent(long componentconfig, Long videoDescriptionConfig, VideoViewPropertyConfig propertyConfig);

        boolean isActive();

        boolean isFirstShowComponent();

        boolean isGravityInterceptor();

        boolean isPlaying();

        boolean isShowing();

        void modifyComponentConfig(long componentConfig);

        void onChangeProgressFromUser(int progress);

        void onMovieStart();

        /**
         * Has the shape of Android's SeekBar.OnSeekBarChangeListener.onProgressChanged. fromUser
         * is true only for touch-driven changes.
         */
        void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean fromUser);

        void onStartToSeek(int progress);

        void onStopToSeek(long progress);

        void playOrPause(boolean isPlaying);

        void release();

        void setParentPresenter(ControlLayerListener parentPresenter);

        void setPlayerComponentClickListener(IPlayerComponentClickListener listener);

        void showComponent(boolean isAnimated);

        void updateAudioModeUI(boolean isAudioMode);

        void updateOnlyYouProgress();

        void updatePlayBtnState(boolean isSelected);

        void updateProgress(long pos);

        void setView(V view);
    }
}
