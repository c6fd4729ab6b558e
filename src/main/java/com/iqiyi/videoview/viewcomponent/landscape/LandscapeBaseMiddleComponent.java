/*
 * Builds and drives the middle control layer of the landscape player: it inflates a middle layout
 * into the given parent, wires a play/pause button to a presenter, and shows or hides the content
 * area. Call setPresenter before initComponent, because laying out the base views reads the
 * presenter's playing state without a null check. The config word is normalized by verifyConfig on
 * init and on modifyConfig, and its flags decide whether the play/pause button is visible and
 * whether cutout padding is applied. Play/pause and lock clicks go to the presenter first and are
 * then reported to an optional click listener, with a key built from the same flag that enables
 * the control. Subclasses extend the flow through the empty hooks onInitBaseComponent,
 * updateComponentStatus, initCustomComponent and reLayoutComponent.
 */
package com.iqiyi.videoview.viewcomponent.landscape;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.cutout.ViewUtils2;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.LandscapeTopConfigBuilder;

import debug.DebugLog;

import app.display.DensityUtils;

import player.params.PlayerParams;

public class LandscapeBaseMiddleComponent extends AbstractComponent<ILandscapeComponentContract.ILandscapeMiddlePresenter>
        implements ILandscapeComponentContract.ILandscapeMiddleComponent<ILandscapeComponentContract.ILandscapeMiddlePresenter>,
        View.OnClickListener {
    private static final String TAG = "{LandscapeBaseMiddleComponent}";
    protected Context mContext;
    protected RelativeLayout mParent;
    protected ViewGroup mComponentLayout;
    protected ViewGroup mComponentContentLayout;
    /**
     * Holds the component bits left after verifyConfig, which layoutBaseComponent and the lock
     * icon check read; release resets it to 0.
     */
    private long mComponentConfig;
    protected ImageView mPlayPauseImg;
    /**
     * Same presenter that is passed to super.setPresenter, kept with its landscape middle type so
     * calls need no cast; null until setPresenter and again after release.
     */
    protected ILandscapeComponentContract.ILandscapeMiddlePresenter mMiddlePresenter;
    /**
     * Set from the play/pause flag in the config, and recomputed on each layoutBaseComponent.
     */
    protected boolean mIsPlayPauseEnable;
    private IPlayerComponentClickListener mPlayerComponentClickListener;

    public LandscapeBaseMiddleComponent(Context context, RelativeLayout parent) {
        this.mContext = context;
        this.mParent = parent;
    }

    @Override
    public ILandscapeComponentContract.ILandscapeMiddlePresenter getPresenter() {
        return mMiddlePresenter;
    }

    @Override
    public void setPresenter(@NonNull ILandscapeComponentContract.ILandscapeMiddlePresenter presenter) {
        super.setPresenter(presenter);
        mMiddlePresenter = presenter;
    }

    @Override
    public void initComponent(long componentConfig) {
        // The config is verified before the base layout, because layoutBaseComponent reads its
        // flags; the custom and relayout hooks then run on the finished base views.
        this.mComponentConfig = verifyConfig(componentConfig);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    public void reLayoutComponent() {
    }


    public void initCustomComponent() {
    }

    private void initBaseComponent() {
        DebugLog.debug("VideoConfigController", "LandscapeBaseMiddleComponent initBaseComponent");
        // Any middle layout left by an earlier initComponent is removed first, so a second init
        // doesn't put two copies inside the parent.
        View layout = mParent.findViewById(R.id.middleLayout);
        if (layout != null) {
            mParent.removeView(layout);
        }
        mComponentLayout = (ViewGroup) getComponentLayout();

        // When no layout comes back, the view lookups, listener and layout steps are skipped, and
        // the view fields stay unset.
        if (mComponentLayout == null) {
            return;
        }
        // Lookups go through mParent because inflation attached the layout to it; the play/pause
        // image must exist in that layout, since it gets a listener right away.
        mComponentContentLayout = (ViewGroup) mParent.findViewById(R.id.middleContentLayout);
        mPlayPauseImg = (ImageView) mParent.findViewById(R.id.iv_landscape_pause_resume);
        mPlayPauseImg.setOnClickListener(this);
        onInitBaseComponent();
        layoutBaseComponent();
        updateComponentStatus();
    }

    @NonNull
    @Override
    public View getComponentLayout() {
        // With attachToRoot set to true, inflate returns the parent rather than the new view, so
        // the middle layout is then found by its id.
        LayoutInflater.from(PlayerParams.getOriginalContext(mContext)).inflate(R.layout.player_landscape_middle_view, mParent, true);
        return mParent.findViewById(R.id.middleLayout);
    }

    public void updateComponentStatus() {
    }

    public void onInitBaseComponent() {

    }

    @Override
    public void onClick(View v) {
        if (v == mPlayPauseImg) {
            performPlayPauseImgClick();
        }
    }

    private void layoutBaseComponent() {
        // If the flag is enabled the button is shown, otherwise it is GONE and takes no space; its
        // drawable is then synced with the presenter's current state.
        mIsPlayPauseEnable = ComponentsHelper.isEnable(mComponentConfig, 34359738368L);
        mPlayPauseImg.setVisibility(mIsPlayPauseEnable ? View.VISIBLE : View.GONE);
        updatePlayPauseDrawable(mMiddlePresenter.isPlaying());
        // The 16384L flag turns on the cutout margins.
        if (ComponentsHelper.isEnable(mComponentConfig, 16384L)) {
            immersivePadding();
        }
    }

    public void immersivePadding() {
        // Margins change only when the context is an Activity on a cutout screen; in every other
        // case they stay as they are.
        if (mContext instanceof Activity) {
            if (ViewUtils2.isCutoutScreen((Activity) mContext)) {
                int statusBarHeight = DensityUtils.getStatusBarHeight((Activity) mContext);
                ViewGroup.MarginLayoutParams verticalLockLayoutParams = (ViewGroup.MarginLayoutParams) mComponentLayout.getLayoutParams();
                verticalLockLayoutParams.leftMargin += (verticalLockLayoutParams.leftMargin + statusBarHeight);
                verticalLockLayoutParams.rightMargin += (statusBarHeight + verticalLockLayoutParams.rightMargin);
                mComponentLayout.setLayoutParams(verticalLockLayoutParams);
            }
        }
    }

    public boolean isSupportBigMuteImage() {
        return true;
    }

    @Override
    public void modifyConfig(long newConfig) {
        long verifiedConfig = verifyConfig(newConfig);
        // An unchanged config skips the relayout, so repeated calls with the same value cost
        // nothing; updateComponentStatus is not run again here.
        if (mComponentConfig == verifiedConfig) {
            return;
        }
        this.mComponentConfig = verifiedConfig;
        layoutBaseComponent();
        reLayoutComponent();
    }


    @Override
    public void release() {
        this.mContext = null;
        this.mComponentConfig = 0;
        mMiddlePresenter = null;
        mParent = null;
        if (mComponentLayout != null) {
            // Removal goes through the layout's own parent, because mParent was already cleared
            // above.
            ViewGroup parent = (ViewGroup) mComponentLayout.getParent();
            if (parent != null) {
                parent.removeView(mComponentLayout);
            }
        }
        mComponentLayout = null;

        mPlayerComponentClickListener = null;
    }

    @Override
    public void hide() {
        this.hide(true);
    }

    @Override
    public void show() {
        this.show(true);
    }

    @Override
    public void hide(boolean anim) {
        showOrHideLockedScreenIcon(false, anim);
        // Without animation, or when animations are off, the content becomes INVISIBLE at once and
        // keeps its space in the layout; otherwise showOrHideView makes the change.
        if (!anim || !isAnimEnabled()) {
            mComponentContentLayout.setVisibility(View.INVISIBLE);
            return;
        }
        showOrHideView(mComponentContentLayout, false);
    }

    @Override
    public void showOrHideLockedScreenIcon(boolean show, boolean anim) {
        if (!ComponentsHelper.isEnable(mComponentConfig, 1073741824L)) {
            return;
        }
    }

    @Override
    public void show(boolean anim) {
        showOrHideLockedScreenIcon(true, anim);
        if (!anim || !isAnimEnabled()) {
            mComponentContentLayout.setVisibility(View.VISIBLE);
            return;
        }
        showOrHideView(mComponentContentLayout, true);
    }

    @Override
    public boolean isLockScreenIconShow() {
        return false;
    }

    @Override
    public boolean isLockScreenViewShowing() {
        return false;
    }

    @Override
    public boolean isShowing() {
        // Both the outer layout and the content area must be VISIBLE, so after hide, which changes
        // only the content area, this returns false even though the outer layout is still visible.
        return mComponentLayout.getVisibility() == View.VISIBLE && mComponentContentLayout != null && mComponentContentLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isOnMute() {
        return false;
    }

    private void performPlayPauseImgClick() {
        if (mMiddlePresenter == null) {
            return;
        }
        // isPlaying is the target state, the opposite of the current one: while playing it becomes
        // false, so playOrPause(false) pauses and the resume icon is shown.
        boolean isPlaying = !mMiddlePresenter.isPlaying();
        mMiddlePresenter.playOrPause(isPlaying);
        updatePlayPauseDrawable(isPlaying);
        // The key reuses the play/pause enable flag, so a listener can match the click to the
        // config flag that shows the button.
        long key = ComponentSpec.makeLandscapeComponentSpec(34359738368L);
        if (mPlayerComponentClickListener != null) {
            mPlayerComponentClickListener.onPlayerComponentClicked(key, isPlaying);
        }
    }

    public void performLockScreenOrientationClick() {
        if (mMiddlePresenter == null || mComponentLayout == null) {
            return;
        }
        // Toggles the lock: when the orientation is not locked, isLocked becomes true, the content
        // goes INVISIBLE, and both the presenter and the listener receive true.
        boolean isLocked = !mMiddlePresenter.isLockedOrientation();
        // Content is hidden while the screen orientation is locked
        mComponentContentLayout.setVisibility(isLocked ? View.INVISIBLE : View.VISIBLE);
        mMiddlePresenter.onLockScreenStatusChanged(isLocked);
        long key = ComponentSpec.makeLandscapeComponentSpec(1073741824L);
        if (mPlayerComponentClickListener != null) {
            mPlayerComponentClickListener.onPlayerComponentClicked(key, isLocked);
        }
    }

    private void updatePlayPauseDrawable(boolean isPlaying) {
        // Shows the pause icon while playing and the resume icon while paused.
        mPlayPauseImg.setImageResource(isPlaying ? R.drawable.player_pause : R.drawable.player_resume);
    }

    private void performVolumeImgClick() {
        if (mMiddlePresenter == null) {
            return;
        }
        mMiddlePresenter.showPlayerVolumeView();
    }

    @Override
    public void updatePlayBtnState(boolean isPlaying) {
        updatePlayPauseDrawable(isPlaying);
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onHideSeekView() {
        // Seek buttons are enabled again when the seek view hides and disabled while it shows; the
        // base showOrHideSeekBtn is empty, so subclasses supply the effect.
        showOrHideSeekBtn(true);
    }

    @Override
    public void onShowSeekView() {
        showOrHideSeekBtn(false);
    }

    @Override
    public void showOrHideSeekBtn(boolean enable) {
    }

    private void performBrightImgClick() {
        if (mMiddlePresenter == null) {
            return;
        }
        mMiddlePresenter.showBrightnessControlView();
    }

    public void performMuteImgClick() {
        // A mute click only notifies the listener, passing an empty Bundle; without a listener
        // nothing happens.
        long key = ComponentSpec.makeLandscapeComponentSpec(36028797018963968L);
        if (mPlayerComponentClickListener != null) {
            mPlayerComponentClickListener.onPlayerComponentClicked(key, new Bundle());
        }
    }

    private long verifyConfig(long componentConfig) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", TAG, ComponentsHelper.debug(componentConfig));
        }
        // When the type part of the config is not 720575940379279360L,
        // LandscapeTopConfigBuilder.DEFAULT is used instead, and only the component part of the
        // result is returned.
        componentConfig = ComponentSpec.getType(componentConfig) != 720575940379279360L
                ? LandscapeTopConfigBuilder.DEFAULT : componentConfig;

        return ComponentSpec.getComponent(componentConfig);
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.mPlayerComponentClickListener = listener;
    }

    public boolean isLockedOrientation() {
        // Returns false when no presenter is set, as is the case after release.
        return mMiddlePresenter != null && mMiddlePresenter.isLockedOrientation();
    }
}
