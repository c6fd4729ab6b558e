/*
 * Manages the portrait middle overlay, which holds a play/pause button. initComponent normalizes
 * the config, inflates the layout into the parent (first removing any earlier copy), wires the
 * button, sets its visibility from the config flag 134217728L and its drawable from the
 * presenter's playing state, then runs the overridable hooks onInitBaseComponent,
 * initCustomComponent and reLayoutComponent in that order. The overlay is hidden in full screen
 * and while a seek is in progress, and shown again after. Clicks ask the presenter to toggle
 * playback and notify the click listener with a portrait component spec.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.VideoViewPropertyConfig;
import com.iqiyi.videoview.player.ViewportChangeInfo;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder;

import debug.DebugLog;

import player.params.PlayerParams;

/**
 * PortraitBaseMiddleComponent:
 * - play/pause button
 */
public class PortraitBaseMiddleComponent extends AbstractComponent<IPortraitComponentContract.IPortraitMiddlePresenter> implements IPortraitComponentContract.IPortraitMiddleComponent<IPortraitComponentContract.IPortraitMiddlePresenter>, View.OnClickListener {
    private static final String TAG = "{PortraitBaseMiddleComponent}";

    protected IPlayerComponentClickListener mPlayerComponentClickListener;
    private Context mContext;
    private long mComponentConfig;
    protected IPortraitComponentContract.IPortraitMiddlePresenter mMiddlePresenter;
    protected RelativeLayout mComponentLayout;
    /**
     * play/pause button
     */
    protected ImageView mPlayPauseImg;
    private RelativeLayout mParent;

    /**
     * Only written by onConfigurationChanged; it records the last orientation passed in.
     */
    private boolean mIsLandscape;

    public PortraitBaseMiddleComponent(Context context, @NonNull RelativeLayout parent) {
        mContext = context;
        mParent = parent;
    }

    private void initBaseComponent() {
        // Any existing layout with this id is removed first, because getComponentLayout inflates
        // with attachToRoot true and findViewById returns the first match; without this, repeated
        // init would stack copies and the lookup could return the old one.
        mComponentLayout = mParent.findViewById(R.id.portrait_middle_layout);
        if (mComponentLayout != null) {
            mParent.removeView(mComponentLayout);
        }
        mComponentLayout = (RelativeLayout) getComponentLayout();
        if (mComponentLayout == null) {
            return;
        }
        // init play/pause button
        mPlayPauseImg = mParent.findViewById(R.id.img_pause_resume_portrait);
        mPlayPauseImg.setOnClickListener(this);
        // init show/hide state
        boolean isEnabled = ComponentsHelper.isEnable(mComponentConfig, 134217728L);
        // Visible only when the normalized config enables flag 134217728L; otherwise GONE, so it
        // takes no layout space.
        mPlayPauseImg.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        // set drawable
        updatePlayPauseDrawable();
        // init complete
        onInitBaseComponent();
    }

    /**
     * Same visibility and drawable update as init, but the existing layout is reused and not
     * inflated again; mPlayPauseImg must already be set by initComponent.
     */
    private void layoutBaseComponent() {
        // init show/hide state
        boolean isEnabled = ComponentsHelper.isEnable(mComponentConfig, 134217728L);
        mPlayPauseImg.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        // set drawable
        updatePlayPauseDrawable();
    }

    private void performPlayPauseImgClick() {
        if (mMiddlePresenter != null) {
            // The negation of the current playing state goes both to playOrPause and to the click
            // listener, e.g. while playing it sends false; the drawable is then refreshed from
            // isPlaying() after the request.
            boolean isPause = !mMiddlePresenter.isPlaying();
            mMiddlePresenter.playOrPause(isPause);
            updatePlayPauseDrawable();
            long componentSpec = ComponentSpec.makePortraitComponentSpec(134217728L);
            if (mPlayerComponentClickListener != null) {
                mPlayerComponentClickListener.onPlayerComponentClicked(componentSpec, isPause);
            }
        }
    }

    private long verifyConfig(long config) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("PLAY_UI", TAG, ComponentsHelper.debug(config));
        }
        // A config whose type part is not 0 is replaced by PortraitBottomConfigBuilder.DEFAULT;
        // only the component part of the result is kept.
        if (ComponentSpec.getType(config) != 0L) {
            config = PortraitBottomConfigBuilder.DEFAULT;
        }
        return ComponentSpec.getComponent(config);
    }

    /**
     * Subclasses extending this component can override the method below
     * in order to add sub child in the {@link PortraitBaseMiddleComponent#mComponentLayout} view group.
     * Remember, the method below will be called right after {@link PortraitBaseMiddleComponent#onInitBaseComponent()}.
     */
    public void initCustomComponent() {

    }

    /**
     * Subclasses extending this component can override the method below
     * in order to reorder children, which have been added in the {@link PortraitBaseMiddleComponent#mComponentLayout} view group,
     * e.g: rearrange visible or invisible, relayout...
     * Remember, the method below will be called right after {@link PortraitBaseMiddleComponent#initCustomComponent()}.
     */
    public void reLayoutComponent() {
        // submit subclass to override this method
    }

    /**
     * Component's visibility will be updated unless:
     * - it is configured as invisible at init
     * - and it has not been shown yet
     *
     * @return true if component's visibility may be updated
     */
    public boolean isComponentVisibilityUpdatable() {
        // With no property config there is no init-visibility rule, so updates are always allowed.
        if (mPropertyConfig == null) {
            return true;
        }

        // Blocks only the case where the overlay starts hidden and the presenter still reports a
        // first show; later shows are allowed.
        if (!mPropertyConfig.isVisibleAtInit() && mMiddlePresenter.isFirstShowComponent()) {
            return false;
        }

        return true;
    }

    @NonNull
    @Override
    public View getComponentLayout() {
        // Inflates with the original context from PlayerParams and attaches to mParent, then finds
        // the inflated root by id.
        Context context = PlayerParams.getOriginalContext(mContext);
        LayoutInflater.from(context).inflate(R.layout.player_portrait_middle_view,
                mParent, true);
        return mParent.findViewById(R.id.portrait_middle_layout);
    }

    @Override
    public void hide() {
        hide(true);
    }

    @Override
    public void initComponent(long bottomConfig) {
        // Steps run in a fixed order: normalize the config, build the base views, then the
        // subclass hooks, so the hooks can rely on mComponentLayout and mComponentConfig being
        // set.
        mComponentConfig = verifyConfig(bottomConfig);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    @Override
    public boolean isShowing() {
        return mComponentLayout != null && mComponentLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void modifyConfig(long bottomConfig) {
        long verifyConfig = verifyConfig(bottomConfig);
        // An unchanged normalized config skips the relayout and the reLayoutComponent hook.
        if (mComponentConfig == verifyConfig) {
            return;
        }
        mComponentConfig = verifyConfig;
        layoutBaseComponent();
        reLayoutComponent();
    }

    @Override
    public void onClick(View v) {
        if (v == mPlayPauseImg) {
            performPlayPauseImgClick();
        }
    }

    @Override
    @Deprecated
    public void onConfigurationChanged(boolean isLandscape) {
        mIsLandscape = isLandscape;
        // Full screen hides the whole overlay and portrait shows it, without checking
        // isComponentVisibilityUpdatable.
        mComponentLayout.setVisibility(mIsLandscape ? View.GONE : View.VISIBLE);
    }

    /**
     * Subclasses extending this component can override this method in order to add something
     * Need to be noted:
     * invoke this before {@link PortraitBaseMiddleComponent#initCustomComponent()}
     */
    public void onInitBaseComponent() {
        // Called before initCustomComponent; an overlay configured as invisible at init starts
        // GONE.
        if (mPropertyConfig != null && !mPropertyConfig.isVisibleAtInit()) {
            mComponentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMovieStart() {
        // submit subclass to override this method
    }

    @Override
    public void onPlayViewportChanged(@NonNull ViewportChangeInfo change) {
        boolean isFull = PlayTools.isFullScreen(change);
        onConfigurationChanged(isFull);
    }

    @Override
    public void onStartToSeek(int duration) {
        // The overlay is hidden for the whole seek and made visible again in onStopToSeek; both
        // null checks make these do nothing after release().
        if (mComponentLayout != null) {
            mComponentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStopToSeek(int hasSeekTo) {
        if (mComponentLayout != null) {
            mComponentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void release() {
        mContext = null;
        mComponentConfig = 0;
        mMiddlePresenter = null;
        if (mComponentLayout != null) {
            // The layout is removed from its actual parent, not just mParent, before both
            // references are dropped.
            ViewGroup parent = (ViewGroup) mComponentLayout.getParent();
            if (parent != null) {
                parent.removeView(mComponentLayout);
            }
        }
        mParent = null;
        mComponentLayout = null;
        mPlayerComponentClickListener = null;
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        this.mPlayerComponentClickListener = listener;
    }

    @Override
    public void show() {
        show(true);
    }

    @Override
    public void updatePlayBtnState(boolean isSelected) {
        updatePlayPauseDrawable();
    }

    public void updatePlayPauseDrawable() {
        if (mMiddlePresenter != null) {
            boolean isPlaying = mMiddlePresenter.isPlaying();
            if (mPlayPauseImg != null) {
                mPlayPauseImg.setImageResource(isPlaying ? R.drawable.player_pause : R.drawable.player_resume);
            }
        }
    }

    @Override
    public IPortraitComponentContract.IPortraitMiddlePresenter getPresenter() {
        return mMiddlePresenter;
    }

    @Override
    public void hide(boolean anim) {
        // Fades out only when animation is requested and allowed; otherwise the overlay goes GONE
        // at once.
        if (anim && isAnimEnabled()) {
            fadeInOrOut(mComponentLayout, false);
        } else {
            mComponentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show(boolean anim) {
        if (mComponentLayout == null) {
            return;
        }
        // When updates are blocked, the overlay is forced GONE instead of shown.
        if (!isComponentVisibilityUpdatable()) {
            mComponentLayout.setVisibility(View.GONE);
            return;
        }

        // The drawable is refreshed before showing so the button matches the current playing
        // state.
        updatePlayPauseDrawable();
        if (anim && isAnimEnabled()) {
            fadeInOrOut(mComponentLayout, true);
        } else {
            mComponentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(@NonNull IPortraitComponentContract.IPortraitMiddlePresenter presenter) {
        super.setPresenter(presenter);
        // Kept in a typed field as well as in the base class, so click and drawable code can call
        // middle-presenter methods directly.
        mMiddlePresenter = presenter;
    }
}
