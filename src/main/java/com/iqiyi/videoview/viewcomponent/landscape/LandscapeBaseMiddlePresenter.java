/*
 * Presents the landscape middle area of a player view, covering the lock-screen icon, seek
 * handling, brightness and volume views, play/pause and the danmaku send entry. It owns a middle
 * component view, either built here or supplied by the caller, and forwards display calls to it
 * while mIsActive is true; release() clears that flag and drops the view. Player queries and
 * commands go to the view model cast to VideoPlayerModel. Panel hiding, auto-hide timers, danmaku
 * and UI event notifications go through the parent set by setParentPresenter, cast to
 * LandscapeViewPresenterImpl or PlayerControlView. Until a parent is set, those parent-routed
 * calls do nothing.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.LandscapeMiddleConfigBuilder;

import app.piece.PiecemealController;
import app.control.PlayerControlView;
import app.control.RightPanelHost;
import app.landscape.LandscapeViewPresenterImpl;
import passport3.PassportHelper;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public class LandscapeBaseMiddlePresenter implements
        ILandscapeComponentContract.ILandscapeMiddlePresenter<ILandscapeComponentContract.ILandscapeMiddleComponent> {

    /**
     * Volatile, true from construction until release(). Most calls that touch mMiddleComponent
     * check it first, because release() nulls that view.
     */
    private volatile boolean mIsActive = true;
    /**
     * Written only by onLockScreenStatusChanged and read by isLockedOrientation. release() does
     * not reset it.
     */
    private boolean mLockedOrientation;
    private Activity mActivity;
    private ILandscapeComponentContract.ILandscapeMiddleComponent mMiddleComponent;
    /**
     * Last config passed to initMiddleComponent, reset to 0 by release(). No shown code reads it
     * back.
     */
    private long mMiddleConfig;
    private PlayerExtension mViewModel;
    /**
     * Null until setParentPresenter is called, and then each call casts it to whichever concrete
     * type it needs. A parent that is not that type throws ClassCastException.
     */
    private RightPanelHost mLandscapeComponentParent;

    /**
     * Always builds the built-in LandscapeBaseMiddleComponent and links it back to this presenter
     * before storing it.
     */
    public LandscapeBaseMiddlePresenter(Activity activity, RelativeLayout contentLayout, PlayerExtension viewModel) {
        mActivity = activity;
        mViewModel = viewModel;
        ILandscapeComponentContract.ILandscapeMiddleComponent middleComponentView = new LandscapeBaseMiddleComponent(activity, contentLayout);
        middleComponentView.setPresenter(this);
        setView(middleComponentView);
    }

    /**
     * Uses the supplied view unless it is null or marked default. The cast requires a supplied
     * view to implement ILandscapeMiddleComponent, otherwise it throws ClassCastException.
     */
    public LandscapeBaseMiddlePresenter(Activity activity, RelativeLayout contentLayout,
            PlayerExtension viewModel, @Nullable ILandscapeComponentContract.ILandscapeComponentView captureComponentView) {
        mActivity = activity;
        mViewModel = viewModel;

        ILandscapeComponentContract.ILandscapeMiddleComponent middleComponentView;
        if (captureComponentView == null || BaseComponentHelper.isDefault(captureComponentView)) {
            middleComponentView = new LandscapeBaseMiddleComponent(activity, contentLayout);
        } else {
            middleComponentView = (ILandscapeComponentContract.ILandscapeMiddleComponent) captureComponentView;
        }
        // The view gets its presenter before it is stored, matching the other constructor.
        middleComponentView.setPresenter(this);
        setView(middleComponentView);
    }

    @Override
    public long getCurrentPosition() {
        // Gives 0 when there is no view model, so callers see a zero position instead of a crash.
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).getDuration() : 0;
    }

    @Override
    public PlayerInfo getPlayerInfo() {
        // Guarded by mIsActive rather than a view-model null check, so it gives null after
        // release() even though mViewModel is kept.
        return mIsActive ? ((VideoPlayerModel) mViewModel).getPlayerInfo() : null;
    }

    @Override
    public void hideComponent(boolean showAnimation) {
        if (mIsActive) {
            mMiddleComponent.hide(showAnimation);
        }
    }

    @Override
    public void initMiddleComponent(long middleConfig, Long functionConfig, VideoViewPropertyConfig propertyConfig) {
        if (mIsActive) {
            mMiddleConfig = middleConfig;
            mMiddleComponent.initComponent(middleConfig);
            mMiddleComponent.setFunctionConfig(functionConfig);
            mMiddleComponent.setPropertyConfig(propertyConfig);
        }
    }


    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public boolean isAdShowing() {
        if (mLandscapeComponentParent != null
                && ((PlayerControlView) mLandscapeComponentParent).player != null) {
            return ((VideoPlayerModel) ((PlayerControlView) mLandscapeComponentParent).player).isAdShowing();
        }
        return false;
    }

    @Override
    public boolean isAudioMode() {
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).isAudioMode() : false;
    }

    @Override
    public boolean isLockScreenIconShow() {
        return mIsActive ? mMiddleComponent.isLockScreenIconShow() : false;
    }

    @Override
    public boolean isLockScreenViewShowing() {
        return mIsActive ? mMiddleComponent.isShowing() : false;
    }

    @Override
    public boolean isLockedOrientation() {
        return mLockedOrientation;
    }

    @Override
    public boolean isPlaying() {
        return mViewModel != null ? ((VideoPlayerModel) mViewModel).isPlaying() : false;
    }

    @Override
    public boolean isShowing() {
        return mIsActive ? mMiddleComponent.isShowing() : false;
    }

    @Override
    public boolean isUserOpenDanmaku() {
        boolean isOpenDanmaku = false;
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            if (viewPresenter.videoPlayerPresenter != null
                    && viewPresenter.videoPlayerPresenter.danmakuPresenter != null) {
                return viewPresenter.videoPlayerPresenter.danmakuPresenter.isOpenDanmaku();
            }
        }
        return isOpenDanmaku;
    }

    @Override
    public void modifyComponentConfig(long component) {
        if (mIsActive) {
            mMiddleComponent.modifyConfig(component);
        }
    }

    @Override
    public void noticeOnStopToSeek(int progress) {
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            viewPresenter.hideAllPanels();
            viewPresenter.scheduleAutoHide();
        }
    }

    @Override
    public void onBrightnessChanged(float progress) {
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            if (viewPresenter.videoPlayerPresenter != null
                    && viewPresenter.videoPlayerPresenter.uiEventListener != null) {
                viewPresenter.videoPlayerPresenter.uiEventListener.onBrightnessChanged(progress);
            }

        }
    }

    @Override
    public void onBrightnessControlViewShow(boolean isShown) {
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            if (viewPresenter.videoPlayerPresenter != null
                    && viewPresenter.videoPlayerPresenter.uiEventListener != null) {
                viewPresenter.videoPlayerPresenter.uiEventListener.onBrightnessControlViewShow(isShown);
            }
        }
    }

    @Override
    public void onHideSeekView() {
        if (mMiddleComponent != null) {
            mMiddleComponent.onHideSeekView();
        }
    }

    @Override
    public void onLockScreenStatusChanged(boolean isLocked) {
        // Recorded before any parent check, so isLockedOrientation reflects the request even when
        // no parent is set.
        mLockedOrientation = isLocked;
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            VideoPlayerPresenter builtinPlayer = viewPresenter.player;
            VideoPlayerPresenter extraPlayer = viewPresenter.videoPlayerPresenter;
            if (extraPlayer != null) {
                if (extraPlayer.extraController != null) {
                    // Locking outside multiview2 mode turns off the portrait gravity detector.
                    // Unlocking, or locking in multiview2 mode, takes the else branch.
                    if (isLocked && !extraPlayer.playerController.multiviewState.isMultiview2Mode()) {
                        extraPlayer.disablePortraitGravityDetector();
                    } else {
                        Long lockRotationConfig = extraPlayer.playerView.getVideoViewConfig()
                                .getLandscapeMiddleConfig();
                        // Falls back to the builder's DEFAULT when the view config has no
                        // landscape middle config.
                        long enableLockRotation = LandscapeMiddleConfigBuilder.DEFAULT;

                        if (lockRotationConfig != null) {
                            enableLockRotation = lockRotationConfig.longValue();
                        }
                        // feature bit in the landscape middle config
                        if (ComponentsHelper
                                .isEnable(enableLockRotation, 274877906944L)) {
                            // Gravity detection is re-enabled only when that bit is set, so a
                            // config without it leaves rotation detection off after unlock.
                            extraPlayer.extraController.enableGravityDetector();
                        }
                        if (extraPlayer.playerController.multiviewState.isMultiview2Mode()) {
                            extraPlayer.extraController.multiviewFlag = true;
                        }
                    }
                }
                // The UI listener receives the original lock value, before the inversion below.
                if (extraPlayer.uiEventListener != null) {
                    extraPlayer.uiEventListener.onLockScreenStatusChanged(isLocked);
                }
            }
            // From here isLocked means "controls enabled". For example, locking passes true, which
            // becomes false: gestures and seeking are turned off and the lock-only UI branch runs.
            isLocked = !isLocked;
            if (viewPresenter.gestureListener != null) {
                viewPresenter.gestureListener.gestureEnabled = isLocked;
            }
            viewPresenter.isLockScreenEnabled = isLocked;
            if (viewPresenter.bottomPresenter != null) {
                viewPresenter.bottomPresenter.enableSeek(isLocked);
            }
            // Locked state: the bars are hidden with animation, piecemeal display is turned off,
            // and the lock-screen UI is shown.
            if (!isLocked) {
                if (viewPresenter.topPresenter != null) {
                    viewPresenter.topPresenter.hideComponent(true);
                }
                if (viewPresenter.bottomPresenter != null) {
                    viewPresenter.bottomPresenter.hideComponent(true);
                }
                if (builtinPlayer != null
                        && builtinPlayer.actionHelper != null) {
                    ((PiecemealController) builtinPlayer.actionHelper).setDisplayEnabled(false);
                }

                viewPresenter.showOrHideLockScreenUi(true);
            } else {
                if (viewPresenter.topPresenter != null) {
                    viewPresenter.topPresenter.showComponent(true);
                    viewPresenter.topPresenter.showOrHideLockedView(false);
                }
                if (viewPresenter.bottomPresenter != null) {
                    viewPresenter.bottomPresenter.showComponent(true);
                    // Called only when a bottom presenter exists, so without one the lock-screen
                    // hide schedule is left untouched.
                    viewPresenter.scheduleLockScreenHide(false);
                    viewPresenter.bottomPresenter.showOrHideLockScreenSeekBar(false);
                }
                if (builtinPlayer != null
                        && builtinPlayer.actionHelper != null) {
                    ((PiecemealController) builtinPlayer.actionHelper).setDisplayEnabled(true);
                }
            }
        }
    }

    @Override
    public void onShowSeekView() {
        if (mMiddleComponent != null) {
            mMiddleComponent.onShowSeekView();
        }
    }

    @Override
    public void onStartToSeek(long position) {
        if (mLandscapeComponentParent != null) {
            PlayerControlView landscapeView = (PlayerControlView) mLandscapeComponentParent;
            landscapeView.cancelAutoHide();
        }
    }

    @Override
    public boolean onStopToSeek(long progress) {
        if (mIsActive) {
            long mCurrentSeekProgress = ((VideoPlayerModel) mViewModel).videoPlayerPresenter.resetSeekProgress(progress);
            ((VideoPlayerModel) mViewModel).seekToPosition(mCurrentSeekProgress);
            {
                // A seek made while paused also resumes playback, using the default request params
                // rather than a user request.
                if (((BaseState) ((VideoPlayerModel) mViewModel).getCurrentState()).isOnPaused()) {
                    ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createDefault());
                }
            }
            // Same panel hide and auto-hide restart as noticeOnStopToSeek, done after the seek.
            if (mLandscapeComponentParent != null) {
                LandscapeViewPresenterImpl landscapeView = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
                landscapeView.hideAllPanels();
                landscapeView.scheduleAutoHide();
            }
        }

        return false;
    }

    @Override
    public void onTrialWatchingStart() {
    }

    @Override
    public void onVideoSizeChanged() {
        if (mIsActive) {
            mMiddleComponent.onVideoSizeChanged();
        }
    }

    @Override
    public void onVolumeControlViewShow(boolean isShown) {
        if (mLandscapeComponentParent != null) {
            LandscapeViewPresenterImpl viewPresenter = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
            if (viewPresenter.videoPlayerPresenter != null
                    && viewPresenter.videoPlayerPresenter.uiEventListener != null) {
                viewPresenter.videoPlayerPresenter.uiEventListener.onVolumeControlViewShow(isShown);
            }
        }
    }

    @Override
    public void playOrPause(boolean play) {
        // Without this guard, a call made after release() would still reach the view model, since
        // mViewModel is kept.
        if (!mIsActive) {
            return;
        }
        if (play) {
            ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createUserRequest());
        } else {
            ((VideoPlayerModel) mViewModel).pause(RequestParamUtils.createUserRequest());
        }
    }

    @Override
    public void release() {
        mIsActive = false;
        mActivity = null;

        if (mMiddleComponent != null) {
            mMiddleComponent.release();
            mMiddleComponent = null;
        }

        mMiddleConfig = 0;
    }

    @Override
    public void setParentPresenter(RightPanelHost landscapePresenter) {
        mLandscapeComponentParent = landscapePresenter;
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        if (mMiddleComponent != null) {
            mMiddleComponent.setPlayerComponentClickListener(listener);
        }
    }

    @Override
    public void showBrightnessControlView() {
        if (mViewModel != null
                && ((VideoPlayerModel) mViewModel).videoPlayerPresenter != null) {
            VideoPlayerPresenter mControlHelper = ((VideoPlayerModel) mViewModel).videoPlayerPresenter;
            mControlHelper.showBrightnessControlView();
        }
    }

    @Override
    public void showComponent(boolean shouldCheckDelayed) {
        if (mIsActive) {
            mMiddleComponent.show(shouldCheckDelayed);
        }
    }

    @Override
    public void showOrHideLockedScreenIcon(boolean toBeShown) {
        if (mIsActive) {
            mMiddleComponent.showOrHideLockedScreenIcon(toBeShown, true);
        }
    }

    @Override
    public void showPlayerVolumeView() {
        if (mViewModel != null
                && ((VideoPlayerModel) mViewModel).videoPlayerPresenter != null) {
            VideoPlayerPresenter mControlHelper = ((VideoPlayerModel) mViewModel).videoPlayerPresenter;
            mControlHelper.showPlayerVolumeView();
        }
    }

    @Override
    public void showSendDanmakuPanel() {
        if (!PassportHelper.isLogin()) {
            IPassportAdapter passportAdapter = PassportHelper.adapter;
            if (passportAdapter != null) {
                passportAdapter.toLoginActivity(mActivity, "full_ply",
                        "block-tucaou", "608241_inputicon_click", false, true);
            }
        } else {
            if (mLandscapeComponentParent != null) {
                LandscapeViewPresenterImpl landscapeView = (LandscapeViewPresenterImpl) mLandscapeComponentParent;
                if (landscapeView.videoPlayerPresenter != null
                        && landscapeView.videoPlayerPresenter.danmakuPresenter != null) {
                    landscapeView.videoPlayerPresenter.danmakuPresenter.showSendDanmakuPanel(0, null);
                }
            }
        }
    }

    @Override
    public void updatePlayBtnState(boolean isPlaying) {
        if (mIsActive) {
            mMiddleComponent.updatePlayBtnState(isPlaying);
        }
    }

    @Override
    public void setView(ILandscapeComponentContract.ILandscapeMiddleComponent middleComponentView) {
        mMiddleComponent = middleComponentView;
    }
}
