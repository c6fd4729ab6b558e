/*
 * Drives the portrait bottom control bar: it forwards lifecycle, progress, play/pause and
 * configuration calls to an IPortraitBottomComponent and reads playback state from the
 * PlayerExtension view model, cast to VideoPlayerModel. Seek, picture-in-picture and progress-drag
 * events go through the parent ControlLayerListener, which is cast to PortraitControlLayer to
 * reach its panel controller, middle presenter, seek view and auto-hide timer. A volatile active
 * flag, cleared by release, makes most component and model calls return early or return 0/false.
 * setParentPresenter must be called before the seek, play/pause and PiP paths can reach the
 * control layer.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import app.math.DataChecks;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoViewConfig;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.RequestParam;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import debug.DebugLog;

import app.zaldaza.ExceptionUtils2;

import java.util.List;
import java.util.Map;

import org.teldetix.video.mode.ViewPoint;

import app.control.ControlLayerListener;
import app.control.PlayerControlView;

import app.landscape.PortraitControlLayer;

import org.velreren.basecore.widget.ToastUtils;

import player.controller.StarInfoCollection;

public class PortraitBaseBottomPresenter implements IPortraitComponentContract.IPortraitBottomPresenter<IPortraitComponentContract.IPortraitBottomComponent> {
    private ControlLayerListener mParentPresenter;
    private PlayerExtension mViewModel;
    private IPortraitComponentContract.IPortraitBottomComponent mBottomComponent;
    /**
     * Cleared only by release(); after that, guarded methods return early and getters return 0 or
     * false.
     */
    private volatile boolean mIsActive = true;
    private long mBottomConfig;
    private Activity mActivity;
    /**
     * True until showComponent() runs, and reset by setView() and onMovieStart(), so it tells
     * whether the bar has been shown since the last view swap or movie start.
     */
    private boolean mIsFirstShowComponent = true;
    private VideoViewConfig mVideoViewConfig;

    public PortraitBaseBottomPresenter(Activity activity,
                                       RelativeLayout layout,
                                       PlayerExtension viewModel,
                                       @Nullable IPortraitComponentContract.IPortraitComponentView view,
                                       VideoViewConfig videoViewConfig) {
        mActivity = activity;
        mViewModel = viewModel;
        mVideoViewConfig = videoViewConfig;


        // A supplied view replaces the built-in bar only when it is non-null and
        // BaseComponentHelper.isDefault reports it as not the default; otherwise a
        // PortraitBaseBottomComponent is built on the given layout.
        if (view != null && !BaseComponentHelper.isDefault(view)) {
            mBottomComponent = (IPortraitComponentContract.IPortraitBottomComponent) view;
        } else {
            mBottomComponent = new PortraitBaseBottomComponent(activity, layout);
        }

        // The component is given this presenter before setView stores it, so both sides are linked
        // before any config call; setView also resets the first-show flag.
        mBottomComponent.setPresenter(this);
        setView(mBottomComponent);
    }

    @Override
    public void changeToLandscape() {
        if (!mIsActive) {
            return;
        }
        // For vertical video the component handles full screen itself, and the activity
        // orientation change below is skipped.
        if (mBottomComponent != null && mBottomComponent.checkVerticalVideo()) {
            mBottomComponent.changeToFullScreen();
            return;
        }
        boolean isNeedExtendStatus = false;
        // The extend-status flag defaults to false when there is no config or no function config.
        if (mVideoViewConfig != null && mVideoViewConfig.getPlayerFunctionConfig() != null) {
            isNeedExtendStatus = mVideoViewConfig.getPlayerFunctionConfig().isNeedExtendStatus();
        }
        PlayTools.changeScreenWithExtendStatus(mActivity, true, isNeedExtendStatus);
    }

    @Override
    public void enableSeek(boolean enable) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.enableSeek(enable);
    }

    @Override
    public boolean enableShowPip() {
        // Reads the field into a local once so the null check and the use see the same reference;
        // returns false when there is no parent or no panel controller.
        ControlLayerListener parentPresenter = mParentPresenter;
        if (parentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((PortraitControlLayer) parentPresenter).panelController;
            if (playerPresenter != null) {
                return playerPresenter.enableShowPip();
            }
        }
        return false;
    }

    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return mIsActive ? ((VideoPlayerModel) mViewModel).getCurrentPosition() : 0L;
    }

    @Override
    public long getDuration() {
        return mIsActive ? ((VideoPlayerModel) mViewModel).getDuration() : 0L;
    }

    @Override
    public long getBufferLength() {
        if (mIsActive) {
            // Buffer length is 0 when inactive or when the model has no QYVideoView yet.
            QYVideoView qyVideoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            if (qyVideoView == null) {
                return 0L;
            }
            return qyVideoView.getBufferLength();
        } else {
            return 0L;
        }
    }

    @Override
    public void handlePipClick() {
        ControlLayerListener parentPresenter = mParentPresenter;
        if (parentPresenter != null) {
            PlayerControlView controlView = (PortraitControlLayer) parentPresenter;
            Context context = controlView.activity;
            // picture-in-picture is only entered when the app op is granted
            boolean isPipAllowed = false;
            // The app-op check runs only on API 26 and above; on older devices isPipAllowed stays
            // false and the toast is shown.
            if (Build.VERSION.SDK_INT >= 26) {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                if (appOpsManager != null) {
                    try {
                        // A result of 0 is AppOpsManager.MODE_ALLOWED; any other mode, such as
                        // ignored or errored, leaves PiP refused.
                        isPipAllowed = appOpsManager.checkOpNoThrow("android:picture_in_picture",
                                context.getApplicationInfo().uid, context.getPackageName()) == 0;
                    } catch (Exception e) {
                        // With debug logging on, a failure is rethrown so it surfaces at once;
                        // otherwise it is reported and PiP counts as not allowed.
                        if (DebugLog.enabled) {
                            throw new RuntimeException(e);
                        }
                        ExceptionUtils2.report(e);
                    }
                }
            }
            if (isPipAllowed) {
                VideoPlayerPresenter playerPresenter = controlView.panelController;
                if (playerPresenter != null) {
                    playerPresenter.enterPipMode("half_screen");
                }
                return;
            }
            // The final 0 is Toast.LENGTH_SHORT.
            ToastUtils.makeText(controlView.activity, R.string.player_pip_ops_not_allowed, 0).show();
        }
    }

    @Override
    public void hideComponent(boolean isAnimated) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.hide(isAnimated);
    }

    @Override
    public void initBottomComponent(long componentconfig, Long videoDescriptionConfig, VideoViewPropertyConfig propertyConfig) {
        if (mIsActive == false) {
            return;
        }
        // The raw config is kept here while the component receives it; release() resets it to 0.
        mBottomConfig = componentconfig;
        mBottomComponent.initComponent(componentconfig);
        mBottomComponent.setFunctionConfig(videoDescriptionConfig);
        mBottomComponent.setPropertyConfig(propertyConfig);
    }

    @Override
    public boolean isActive() {
        return mIsActive;
    }

    @Override
    public boolean isFirstShowComponent() {
        return mIsFirstShowComponent;
    }

    @Override
    public boolean isGravityInterceptor() {
        return mIsActive && mBottomComponent.isGravityInterceptor();
    }

    @Override
    public boolean isPlaying() {
        return mIsActive ? ((VideoPlayerModel) mViewModel).isPlaying() : false;
    }

    @Override
    public boolean isShowing() {
        return mIsActive ? mBottomComponent.isShowing() : false;
    }

    @Override
    public void modifyComponentConfig(long componentConfig) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.modifyConfig(componentConfig);
    }

    @Override
    public void onChangeProgressFromUser(int progress) {
        ControlLayerListener parentPresenter = mParentPresenter;
        // Sends the dragged position to the control layer together with the model duration cast to
        // int, and flags the components as delayed so they are not auto-hidden during the drag.
        if (parentPresenter != null) {
            ((PortraitControlLayer) parentPresenter).updateSeekProgress(progress, (int) ((VideoPlayerModel) ((PortraitControlLayer) parentPresenter).player).getDuration());
            ((PortraitControlLayer) parentPresenter).isComponentDelayed = true;
        }
    }

    @Override
    public void onMovieStart() {
        if (!mIsActive) {
            return;
        }

        mBottomComponent.onMovieStart();
        // Each new movie counts as not yet shown, so first-show logic applies again.
        mIsFirstShowComponent = true;
    }

    @Override
    public void onProgressChangedFromSeekBar(SeekBar seekBar, int progress, boolean fromUser) {
        ControlLayerListener parentPresenter = mParentPresenter;
        if (parentPresenter != null) {
            VideoPlayerPresenter playerPresenter = ((PortraitControlLayer) parentPresenter).panelController;
            if (playerPresenter != null) {
                playerPresenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
            }
        }
    }

    @Override
    public void onStartToSeek(int progress) {
        ControlLayerListener parentPresenter = mParentPresenter;
        if (parentPresenter != null) {
            PortraitControlLayer portraitControlLayer = (PortraitControlLayer) parentPresenter;
            // Auto-hide is cancelled first so the panels stay up while the user drags.
            portraitControlLayer.cancelAutoHide();
            IPortraitComponentContract.IPortraitMiddlePresenter middlePresenter = portraitControlLayer.middlePresenter;
            if (middlePresenter != null) {
                middlePresenter.onStartToSeek(progress);
            }
            int duration = (int) ((VideoPlayerModel) ((PortraitControlLayer) parentPresenter).player).getDuration();
            // A new seek view is created on every seek start, with its level set to the duration;
            // it is shown only if it is not already open, after handler message 1 is removed.
            portraitControlLayer.seekView = portraitControlLayer.createSeekView();
            if (!portraitControlLayer.seekView.isOpen()) {
                portraitControlLayer.seekView.setLevel(duration);
                portraitControlLayer.mainHandler.removeMessages(1);
                portraitControlLayer.seekView.show();
            }
        }
    }

    @Override
    public void onStopToSeek(long progress) {
        if (!mIsActive) {
            return;
        }

        // The model presenter adjusts the requested position before the seek, so the position
        // actually sought can differ from the one passed in.
        long realProgress = ((VideoPlayerModel) mViewModel).videoPlayerPresenter.resetSeekProgress(progress);
        ((VideoPlayerModel) mViewModel).seekToPosition(realProgress);

        // Seeking while paused resumes playback with a default (non-user) request.
        if (((BaseState) ((VideoPlayerModel) mViewModel).getCurrentState()).isOnPaused()) {
            ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createDefault());
        }

        ControlLayerListener parentPresenter = mParentPresenter;
        if (parentPresenter != null) {
            PortraitControlLayer portraitControlLayer = (PortraitControlLayer) parentPresenter;
            IPortraitComponentContract.IPortraitMiddlePresenter middlePresenter = portraitControlLayer.middlePresenter;
            if (middlePresenter != null) {
                // After the seek the middle presenter is told the seek stopped, all panels are
                // hidden, and auto-hide is restarted.
                middlePresenter.onStopToSeek(0);
            }
            portraitControlLayer.hideAllPanels();
            portraitControlLayer.scheduleAutoHide();
        }
    }

    @Override
    public void playOrPause(boolean isPlaying) {
        if (!mIsActive) {
            return;
        }

        // True starts playback and restarts auto-hide; false pauses and cancels auto-hide so the
        // paused controls stay visible. Both are user requests, and both need mParentPresenter
        // set, since it is cast without a null check.
        if (isPlaying) {
            RequestParam startRequestParam = RequestParamUtils.createUserRequest();
            ((VideoPlayerModel) mViewModel).start(startRequestParam);
            ((PlayerControlView) mParentPresenter).scheduleAutoHide();
        } else {
            RequestParam pauseRequestParam = RequestParamUtils.createUserRequest();
            ((VideoPlayerModel) mViewModel).pause(pauseRequestParam);
            ((PlayerControlView) mParentPresenter).cancelAutoHide();
        }
    }

    @Override
    public void release() {
        // The flag is cleared first so guarded methods stop touching the component and model being
        // cleared below; the parent presenter reference stays set.
        mIsActive = false;
        mActivity = null;
        mViewModel = null;
        if (mBottomComponent != null) {
            mBottomComponent.release();
            mBottomComponent = null;
        }

        mBottomConfig = 0L;
    }

    @Override
    public void setParentPresenter(ControlLayerListener parentPresenter) {
        mParentPresenter = parentPresenter;
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        // Because of this null check the call does nothing once release() has dropped the
        // component.
        if (mBottomComponent != null) {
            mBottomComponent.setPlayerComponentClickListener(listener);
        }
    }

    @Override
    public void showComponent(boolean isAnimated) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.show(isAnimated);
        // Cleared only after show() has run, so the first show call still sees the first-show
        // state.
        mIsFirstShowComponent = false;
    }

    @Override
    public void updateAudioModeUI(boolean isAudioMode) {
        if (!mIsActive) {
            return;
        }

        mBottomComponent.updateAudioModeUI(isAudioMode);
    }

    @Override
    public void updateOnlyYouProgress() {
        if (mIsActive) {
            // Looks up the view-point list for the current star id, e.g. id "s1" with map {"s1":
            // [p1, p2]} passes [p1, p2]; an empty id or an empty map passes null, and an id
            // missing from the map also gives null through get().
            StarInfoCollection starInfoCollection = ((VideoPlayerModel) mViewModel).sessionState;
            String starId = starInfoCollection.starId;
            Map<String, List<ViewPoint>> starsByKey = starInfoCollection.starsByKey;
            if (!TextUtils.isEmpty(starId) && !DataChecks.isMapEmpty(starsByKey)) {
                List<ViewPoint> runningState = starsByKey.get(starId);
                mBottomComponent.updateOnlyYouProgress(runningState);
            } else {
                mBottomComponent.updateOnlyYouProgress(null);
            }
        }
    }

    @Override
    public void updatePlayBtnState(boolean isSelected) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.updatePlayBtnState(isSelected);
    }

    @Override
    public void updateProgress(long pos) {
        if (!mIsActive) {
            return;
        }
        mBottomComponent.updateProgress(pos);
    }

    @Override
    public void setView(@NonNull IPortraitComponentContract.IPortraitBottomComponent view) {
        mBottomComponent = view;
        mIsFirstShowComponent = true;
    }
}
