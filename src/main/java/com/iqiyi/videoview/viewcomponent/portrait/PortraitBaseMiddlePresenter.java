package com.iqiyi.videoview.viewcomponent.portrait;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.RequestParamUtils;
import com.iqiyi.videoview.viewcomponent.BaseComponentHelper;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;

import app.control.ControlLayerListener;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

/**
 * Presenter of the portrait middle control layer (the play/pause area): it builds or takes the
 * middle component, shows and hides it, and plays, pauses and follows seeks for it.
 */
public class PortraitBaseMiddlePresenter implements IPortraitComponentContract.IPortraitMiddlePresenter<IPortraitComponentContract.IPortraitMiddleComponent> {
    private final PlayerExtension mViewModel;
    private ControlLayerListener mParentPresenter;
    private IPortraitComponentContract.IPortraitMiddleComponent mMiddleComponent;
    /**
     * True after setView and onMovieStart, and false once showComponent runs, so it marks the
     * first show per movie.
     */
    private boolean mIsFirstShowComponent = true;
    /** Cleared only by release; while it is true, mMiddleComponent is non-null. */
    private volatile boolean mIsActive = true;

    public PortraitBaseMiddlePresenter(Activity activity, RelativeLayout parentLayout, PlayerExtension viewModel,
                                       @Nullable IPortraitComponentContract.IPortraitComponentView portraitMiddleComponent) {
        this.mViewModel = viewModel;
        IPortraitComponentContract.IPortraitMiddleComponent comp;
        // A null component, or one that BaseComponentHelper reports as default, is replaced by a
        // new PortraitBaseMiddleComponent.
        if (portraitMiddleComponent != null && !BaseComponentHelper.isDefault(portraitMiddleComponent)) {
            comp = (IPortraitComponentContract.IPortraitMiddleComponent) portraitMiddleComponent;
        } else {
            comp = new PortraitBaseMiddleComponent(activity, parentLayout);
        }
        comp.setPresenter(this);
        setView(comp);
    }

    public void setView(IPortraitComponentContract.IPortraitMiddleComponent view) {
        mMiddleComponent = view;
        mIsFirstShowComponent = true;
    }

    public void setParentPresenter(ControlLayerListener parentPresenter) {
        this.mParentPresenter = parentPresenter;
    }

    public void initMiddleComponent(long componentConfig, @Nullable Long functionConfig, VideoViewPropertyConfig property) {
        if (mIsActive) {
            mMiddleComponent.initComponent(componentConfig);
            mMiddleComponent.setFunctionConfig(functionConfig);
            mMiddleComponent.setPropertyConfig(property);
        }
    }

    /** Forwards the listener to the middle component, which reports its clicks to it. */
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        if (mMiddleComponent != null) {
            mMiddleComponent.setPlayerComponentClickListener(listener);
        }
    }

    /** Applies a changed component config to the middle component while active. */
    public void modifyComponentConfig(long config) {
        if (mIsActive) {
            mMiddleComponent.modifyConfig(config);
        }
    }

    public void showComponent(boolean needAnimation) {
        if (mIsActive) {
            mMiddleComponent.show(needAnimation);
            mIsFirstShowComponent = false;
        }
    }

    public void hideComponent(boolean needAnimation) {
        if (mIsActive) {
            mMiddleComponent.hide(needAnimation);
        }
    }

    public boolean isShowing() {
        return mIsActive && mMiddleComponent.isShowing();
    }

    public void onMovieStart() {
        if (mIsActive) {
            mMiddleComponent.onMovieStart();
            // A new movie re-arms the first-show flag even if the layer was already shown.
            mIsFirstShowComponent = true;
        }
    }

    public void onPlayViewportChanged(@NonNull ViewportChangeInfo viewportChangeInfo) {
        if (mIsActive) {
            mMiddleComponent.onPlayViewportChanged(viewportChangeInfo);
        }
    }

    public void release() {
        // Cleared first, so the guarded calls stop before the component is dropped.
        mIsActive = false;
        if (mMiddleComponent != null) {
            mMiddleComponent.release();
            mMiddleComponent = null;
        }
        mParentPresenter = null;
    }

    @Override
    public boolean isPlaying() {
        return mViewModel != null && ((VideoPlayerModel) mViewModel).isPlaying();
    }

    @Override
    public boolean isFirstShowComponent() {
        return mIsFirstShowComponent;
    }

    @Override
    public void playOrPause(boolean play) {
        // Both calls carry a user request, marking the change as user-initiated.
        if (!mIsActive || mViewModel == null) {
            return;
        }
        if (play) {
            ((VideoPlayerModel) mViewModel).start(RequestParamUtils.createUserRequest());
        } else {
            ((VideoPlayerModel) mViewModel).pause(RequestParamUtils.createUserRequest());
        }
    }

    /** A seek started elsewhere (the seek bar): the middle layer steps aside while it lasts. */
    @Override
    public void onStartToSeek(int progress) {
        if (mIsActive) {
            mMiddleComponent.onStartToSeek(progress);
        }
    }

    @Override
    public void onStopToSeek(int progress) {
        if (mIsActive) {
            mMiddleComponent.onStopToSeek(progress);
        }
    }

    /** Passes the play state to the middle play button, as the bottom presenter does for its own. */
    public void updatePlayBtnState(boolean isPlaying) {
        if (mIsActive) {
            mMiddleComponent.updatePlayBtnState(isPlaying);
        }
    }
}
