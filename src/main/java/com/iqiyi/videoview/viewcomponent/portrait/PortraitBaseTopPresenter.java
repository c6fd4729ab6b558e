/*
 * Presents the portrait top bar: it holds one top component, forwards player events and config to
 * it, and answers the component's queries about playback by reading the player model, the parent
 * control layer and the cast callback. The constructor binds presenter and component to each
 * other. Methods that read the parent presenter or the cast callback depend on setParentPresenter
 * or setICastCallback having run. mIsActive gates forwarding: release clears it and drops the
 * component, so later calls that touch the component become no-ops or return false.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.video.qyplayersdk.player.data.model.MovieJsonEntity;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerDataSource;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoPlayerPresenter;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import app.control.ControlLayerListener;
import app.control.PlayerControlView;

import app.landscape.PortraitControlLayer;

import app.parse.FlagHolder;

import org.velreren.basecore.widget.ToastUtils;

import cast.CastCallback;

import player.controller.SelectionState;

import player.base.sync.BottomTipsPresenter;

public class PortraitBaseTopPresenter implements IPortraitComponentContract.IPortraitTopPresenter<IPortraitComponentContract.IPortraitTopComponent> {
    /**
     * Player model; it is cast to VideoPlayerModel wherever it is read.
     */
    private PlayerExtension mViewModel;
    /**
     * Parent control layer; it is cast to PortraitControlLayer or PlayerControlView depending on
     * the query.
     */
    private ControlLayerListener mParentPresenter;
    private IPortraitComponentContract.IPortraitTopComponent mTopComponent;
    private Context mContext;
    /**
     * True after setView or onMovieStart until showComponent runs, so callers can tell the first
     * show since a movie start.
     */
    private boolean mIsFirstShowComponent = true;
    /**
     * Volatile, so a release on one thread is seen by calls on another; only release changes it,
     * and it is never set back to true.
     */
    private volatile boolean mIsActive = true;
    /**
     * Component config from the last initTopComponent; release resets it to 0.
     */
    private long mTopConfig;
    /**
     * Cast to VideoPlayerPresenter when read, for the push and loading calls.
     */
    private CastCallback mCastCallback;



    public PortraitBaseTopPresenter(Activity activity, RelativeLayout parentLayout, PlayerExtension viewModel,
                             @Nullable IPortraitComponentContract.IPortraitComponentView portraitTopComponent) {
        this.mContext = activity;
        this.mViewModel = viewModel;
        IPortraitComponentContract.IPortraitTopComponent comp;
        // A supplied component is used unless it is null or BaseComponentHelper reports it as
        // default; otherwise a PortraitBaseTopComponent is built inside parentLayout.
        if (portraitTopComponent != null && !BaseComponentHelper.isDefault(portraitTopComponent)) {
            comp = (IPortraitComponentContract.IPortraitTopComponent) portraitTopComponent;
        } else {
            comp = new PortraitBaseTopComponent(activity, parentLayout);
        }
        // Links both directions; setView also resets the first-show flag to true.
        comp.setPresenter(this);
        setView(comp);
    }

    @Override
    public void setICastCallback(CastCallback callback) {
        mCastCallback = callback;
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        if (mTopComponent != null) {
            mTopComponent.setPlayerComponentClickListener(listener);
        }
    }

    @Override
    public void start() {
        if (mViewModel != null) {
            ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createDefault());
        }
    }

    @Override
    public void onPushVideo() {
        if (mCastCallback != null) {
            // Forwards a click with a fixed component flag and no payload to the click listener
            // held by the cast callback presenter.
            IPlayerComponentClickListener componentClickListener = ((VideoPlayerPresenter) mCastCallback).componentClickListener;
            if (componentClickListener != null) {
                componentClickListener.onPlayerComponentClicked(536870912L, null);
            }
        }
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        // The anchor mask layer serves as the loading indicator here.
        if (mCastCallback != null) {
            ((VideoPlayerPresenter) mCastCallback).showAnchorMaskLayer(isShowLoading);
        }
    }

    @Override
    public void setView(IPortraitComponentContract.IPortraitTopComponent view) {
        mTopComponent = view;
        mIsFirstShowComponent = true;
    }

    @Override
    public void setParentPresenter(ControlLayerListener parentPresenter) {
        this.mParentPresenter = parentPresenter;
    }

    @Override
    public void switchGyroMode(boolean isGyroScope) {

    }

    @Override
    public void onPipModeChanged(boolean inPipMode) {
        if (mTopComponent != null) {
            // The back image is hidden while in picture-in-picture and shown again when the mode
            // ends.
            mTopComponent.showOrHideBackImage(!inPipMode);
        }
    }

    @Override
    public void onAdStateChange(int adState) {
        if (mTopComponent != null) {
            mTopComponent.onAdStateChange(adState);
            // The component learns of the change first; ad state 1 then also hides the bar.
            if (adState == 1) {
                mTopComponent.hide(true);
            }
        }
    }


    @Override
    public void hideComponent(boolean needAnimation) {
        // Guarded by mIsActive instead of a null check; this works because release clears the flag
        // before it nulls the component.
        if (mIsActive) {
            mTopComponent.hide(needAnimation);
        }
    }

    @Override
    public void setFlowBtnStatus() {
        if (mTopComponent != null) {
            mTopComponent.setFlowBtnStatus();
        }
    }

    @Override
    public boolean isCastEnable() {
        if (mParentPresenter != null) {

        }
        // Returns false whether or not a parent presenter is set.
        return false;
    }

    @Override
    public boolean isAudioMode() {
        if (mViewModel != null) {
            QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
            // Audio mode value 1 means audio; a missing video view counts as 0, so the result is
            // false.
            return (videoView != null ? videoView.getCurrentAudioMode() : 0) == 1;
        }
        return false;
    }

    @Override
    public boolean isSupportGyro() {
        return false;
    }

    @Override
    public boolean isGyroMemorySwitchOpen() {
        return false;
    }


    @Override
    public boolean isAdShowing() {
        if (mViewModel != null) {
            BaseState state = (BaseState) ((VideoPlayerModel) mViewModel).getCurrentState();
            // Only Playing and Pause states are checked. Video type 3 counts as not an ad and any
            // other type as an ad; every other state gives false.
            if (state.isOnPlaying()) {
                return ((Playing) state).getVideoType() != 3;
            } else if (state.isOnPaused()) {
                return ((Pause) state).getVideoType() != 3;
            }
        }
        return false;
    }

    @Override
    public boolean isOnlineVideo() {
        // The parent is read without a null check, so setParentPresenter must have run first.
        return PlayerInfoUtils.isOnlineVideo(((PlayerControlView) mParentPresenter).getPlayerInfo());
    }

    @Override
    public boolean isOnConcurrentState() {
        if (mViewModel != null) {
            SelectionState state = ((VideoPlayerModel) mViewModel).rateChangeState;
            // A missing rate change state counts as not concurrent.
            return state != null ? state.selected : false;
        }
        return false;
    }

    @Override
    public boolean isCloudTicketInTrySee() {
        QYVideoView videoView = mViewModel != null ? ((VideoPlayerModel) mViewModel).qyVideoView : null;
        if (videoView != null) {
            MovieJsonEntity entity = videoView.getMovieJsonEntity();
            // A missing movie entity yields -1, so trial watching without movie data still gives
            // false.
            int cloudTicket = entity != null ? entity.getCloudTicket() : -1;
            return videoView.isInTrialWatchingState() && cloudTicket != -1;
        }
        return false;
    }

    @Override
    public boolean isForceIgnoreFlow() {
        QYVideoView videoView = mViewModel != null ? ((VideoPlayerModel) mViewModel).qyVideoView : null;
        if (videoView != null) {
            IMaskLayerDataSource source = (videoView != null ? videoView : null).getMaskLayerDataSource();
            if (source != null) {
                // The net status flag holder decides; a missing source or holder gives false.
                FlagHolder temp = source.getmPlayerNetStatus();
                return temp != null ? temp.enabled : false;
            }
        }
        return false;
    }

    @Override
    public boolean isSupportAudioMode() {
        // All three must hold: not in trial watching, the video view supports audio mode, and
        // invokeCommand(13, "{}") returns an empty or null string.
        boolean isTrailWatching = ((VideoPlayerModel) mViewModel).isInTrialWatching();
        QYVideoView videoView = ((VideoPlayerModel) mViewModel).qyVideoView;
        boolean payAudio = videoView != null ? videoView.isSurpportAudioMode() : false;
        boolean noLocalCaptureAudioModeMovie = TextUtils.isEmpty(((VideoPlayerModel) mViewModel).invokeCommand(13, "{}"));
        return !isTrailWatching && payAudio && noLocalCaptureAudioModeMovie;
    }

    @Override
    public void modifyComponentConfig(long config) {
        if (mIsActive) {
            mTopComponent.modifyConfig(config);
        }
    }

    @Override
    public void processConcurrentCase() {
        if (mViewModel != null) {
            // The toast context comes from the model's activity, not from mContext.
            Context context = ((VideoPlayerModel) mViewModel).activity;
            ToastUtils.defaultToast(context, context.getString(R.string.player_error_concurrent_stream_tip));
        }
    }

    @Override
    public void initTopComponent(long componentConfig, @Nullable Long functionConfig, VideoViewPropertyConfig property) {
        if (mIsActive) {
            // The config is stored, then the component is initialised before function and property
            // config are applied.
            mTopConfig = componentConfig;
            mTopComponent.initComponent(componentConfig);
            mTopComponent.setFunctionConfig(functionConfig);
            mTopComponent.setPropertyConfig(property);
        }
    }

    @Override
    public void onBackEvent() {

    }

    @Override
    public void onPlayViewportChanged(@NonNull ViewportChangeInfo viewportChangeInfo) {
        if (mIsActive) {
            mTopComponent.onPlayViewportChanged(viewportChangeInfo);
        }
    }

    @Override
    public void onQibubbleViewShow(boolean isShow) {
        if (mIsActive) {
            mTopComponent.onQibubbleViewShow(isShow);
        }
    }

    @Override
    public void release() {
        // The flag is cleared first, so guarded calls stop before the component is released and
        // dropped.
        mIsActive = false;
        mContext = null;
        if (mTopComponent != null) {
            mTopComponent.release();
            mTopComponent = null;
        }
        mTopConfig = 0;

    }

    @Override
    public boolean isShowing() {
        // After release this returns false without touching the component.
        return mIsActive ? mTopComponent.isShowing() : false;
    }

    @Override
    public boolean isGravityInterceptor() {
        return mIsActive ? mTopComponent.isGravityInterceptor() : false;
    }


    @Override
    public void onMovieStart() {
        if (mIsActive) {
            mTopComponent.onMovieStart();
            // A new movie resets the first-show flag after the component has handled the start.
            mIsFirstShowComponent = true;
        }
    }

    @Override
    public void updateAudioModeUI(boolean isAudioMode) {
        if (mTopComponent != null) {
            mTopComponent.updateAudioModeUI(isAudioMode);
        }
    }

    @Override
    public void showComponent(boolean needAnimation) {
        if (mIsActive) {
            mTopComponent.show(needAnimation);
            // Once shown, isFirstShowComponent reports false until the next setView or
            // onMovieStart.
            mIsFirstShowComponent = false;
        }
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
    public void beginOutAudioAnim() {
        // Walks from the parent's panel controller down to the audio panel and stops silently at
        // any missing link; at the end it turns the audio mode state off with all three flags
        // false.
        if (mParentPresenter != null) {
            if (((PortraitControlLayer)mParentPresenter).panelController != null) {
                if (((PortraitControlLayer) mParentPresenter).panelController.audioModeHelper != null) {
                    if (((PortraitControlLayer) mParentPresenter).panelController.audioModeHelper.presenter != null) {
                        if (((PortraitControlLayer) mParentPresenter).panelController.audioModeHelper.presenter.audioPanel != null) {
                            ((PortraitControlLayer) mParentPresenter).panelController.audioModeHelper.presenter.audioPanel.updateAudioModeState(false, false, false);

                        }
                    }
                }
            }
        }
    }

    /**
     * Switches between video and audio playback.
     */
    @Override
    public void switchVideoAndAudio(boolean isAudioModeOn) {
        // No-op when no model is set.
        if(mViewModel!=null)
            ((VideoPlayerModel) mViewModel).switchToAudioMode(isAudioModeOn);

    }

    @Override
    public void showBottomTips(BottomTipsPresenter bottomTipsPresenter) {
        if (mParentPresenter != null) {
            // The parent must be a PortraitControlLayer; its panel controller shows the tips.
            VideoPlayerPresenter presenter = ((PortraitControlLayer) mParentPresenter).panelController;
            if (presenter != null) {
                presenter.showBottomTips(bottomTipsPresenter);
            }
        }
    }
}
