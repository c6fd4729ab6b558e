/*
 * Builds and drives the bottom control bar of a portrait video player. The bar holds a play/pause
 * button with a Lottie transition, current and total time labels, a seek bar, a landscape button,
 * a picture-in-picture image and an optional gradient background. initComponent must run before
 * show, updateProgress or any seek callback: it normalizes the config mask, inflates the layout
 * into the parent, looks up the child views and applies mask bits to their visibility. Playback
 * state and times are read from the presenter set through setPresenter. Clicks and seek gestures
 * go to the presenter and, as mask-tagged events, to an optional click listener.
 */
package com.iqiyi.videoview.viewcomponent.portrait;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.ViewUtils2;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.clickevent.SeekEvent;
import com.iqiyi.videoview.viewcomponent.ViewMarker;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.ComponentsHelper;
import com.iqiyi.videoview.viewconfig.PortraitBottomConfigBuilder;
import com.iqiyi.videoview.widgets.QYVideoViewSeekBar;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.teldetix.video.mode.ViewPoint;

import player.star.ThumbAnimationHandler;
import player.params.PlayerParams;

public class PortraitBaseBottomComponent extends AbstractComponent<IPortraitComponentContract.IPortraitBottomPresenter>
        implements IPortraitComponentContract.IPortraitBottomComponent<IPortraitComponentContract.IPortraitBottomPresenter>,
        View.OnClickListener {
    private static final String TAG = "{PortraitBaseBottomComponent}";
    protected ImageView mChangeToLandscapeImg;
    protected Context mContext;
    protected TextView mCurrentPositionTxt;
    protected View mBackground;
    /**
     * True only when the background bit of the config is set and a gradient view was created, so
     * show and hide touch mBackground only in that case.
     */
    private boolean mBackgroundEnabled;
    protected TextView mDurationTxt;
    protected RelativeLayout mComponentLayout;
    private IPortraitComponentContract.IPortraitBottomPresenter mBottomPresenter;
    private RelativeLayout mParent;
    /**
     * Holds the last value given to enableSeek; while it is false, onProgressChanged ignores every
     * change, including the time label and the buffer display.
     */
    private boolean mEnableSeek = true;
    protected ImageButton mPauseBtn;
    private LottieAnimationView mLottiePause;
    protected QYVideoViewSeekBar mProgressSkBar;

    /**
     * Time label widths picked by updatePositionTxtWidth: strings of up to 5 characters get 33dp,
     * longer ones get 48dp.
     */
    protected static final int WIDHT_MIN = PlayTools.dpTopx(33);
    protected static final int WIDHT_MAX = PlayTools.dpTopx(48);
    protected ImageView mSwitchPipImg;
    /**
     * Normalized bit mask from verifyConfig; each layout step tests one bit of it through
     * ComponentsHelper.isEnable, and release resets it to 0.
     */
    private long mComponentConfig;

    private ThumbAnimationHandler mSeekBarHandler;
    private ViewMarker mBizSeekBarChangeListener;
    private IPlayerComponentClickListener mPlayerComponentClickListener;
    /**
     * Last measured string lengths, so a label is resized only when its text length changes, for
     * example from 5 to 7 characters.
     */
    private int progressLength = 0;
    private int durationLength = 0;
    /**
     * Seek bar progress captured at touch start, compared at touch end to tell the seek direction.
     */
    private int mStartSeekPostion;

    public PortraitBaseBottomComponent(Context context, @NonNull RelativeLayout parent) {
        mContext = context;
        mParent = parent;
    }

    /**
     * 给子View 提供重写的位置，第一个重写时机是
     * 当前Component的UI 已经实例化了
     * 但是对UI 的配置还未进行。
     */
    public void onInitBaseComponent() {
        // Hides the bar when the property config asks for hidden-at-init or the presenter reports
        // an ad showing; with no property config and no presenter the bar stays as inflated.
        if (mPropertyConfig == null || mPropertyConfig.isVisibleAtInit()) {
            if (mBottomPresenter == null || !mBottomPresenter.isAdShowing()) {
                return;
            }
        }
        mComponentLayout.setVisibility(View.GONE);
    }

    /**
     * Hook for subclasses, run in initComponent after the base views are set up; empty here.
     */
    public void initCustomComponent() {

    }

    /**
     * Hook for subclasses, run at the end of initComponent and after each modifyConfig that
     * changes the mask.
     */
    public void reLayoutComponent() {

    }

    public void updatePositionTxtWidth(TextView textView, int maxLength) {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Example: a 5-character string such as 05:30 gets WIDHT_MIN, while a 7-character one such
        // as 1:05:30 gets WIDHT_MAX.
        layoutParams.width = maxLength <= 5 ? WIDHT_MIN : WIDHT_MAX;
        textView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateProgress(long currentPosition) {
        // Position and duration are cast to int milliseconds because the seek bar's progress and
        // max are int. The duration is re-read on every call, so the max follows later duration
        // changes.
        int positionMs = (int) currentPosition;
        String position = StringUtils.stringForTime(positionMs);
        mCurrentPositionTxt.setText(position);
        mProgressSkBar.setProgress(positionMs);

        int durationMs = (int) mBottomPresenter.getDuration();
        String duration = StringUtils.stringForTime(durationMs);
        mDurationTxt.setText(duration);
        mProgressSkBar.setMax(durationMs);
        // Relayout happens only when the formatted length changes, not on every tick.
        if (progressLength != position.length()) {
            progressLength = position.length();
            updatePositionTxtWidth(mCurrentPositionTxt, progressLength);
        }
        if (durationLength != duration.length()) {
            durationLength = duration.length();
            updatePositionTxtWidth(mDurationTxt, durationLength);
        }
    }

    @Override
    public void updateOnlyYouProgress(List<ViewPoint> points) {
        // Each ViewPoint's sp and ep become one start/end range highlighted on the seek bar; a
        // null list clears all ranges instead.
        if (points != null) {
            ArrayList<QYVideoViewSeekBar.ExtTime> times = new ArrayList<>();
            for (ViewPoint point : points) {
                int sp = (int) point.getSp();
                int ep = (int) point.getEp();
                QYVideoViewSeekBar.ExtTime newExtTime = new QYVideoViewSeekBar.ExtTime();
                newExtTime.start = sp;
                newExtTime.end = ep;
                times.add(newExtTime);
            }
            mProgressSkBar.setExtTime(times);
        } else {
            // Clear the highlighted ranges and restore the default progress look
            synchronized (mProgressSkBar) {
                mProgressSkBar.extTimes.clear();
                try {
                    // A failure to reset the drawable is only printed, so the remaining reset
                    // steps still run.
                    mProgressSkBar.setProgressDrawable(mProgressSkBar.progressDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mProgressSkBar.setSelected(false);
                mProgressSkBar.paint.setColor(0);
                mProgressSkBar.invalidate();
            }
        }
        // Both branches end with a relayout and redraw so the new or cleared ranges appear at
        // once.
        mProgressSkBar.requestLayout();
        mProgressSkBar.invalidate();
    }

    /**
     * 无参数的show方法 代表显示时是否是有动画
     */
    @Override
    public void show() {
        show(true);
    }

    /**
     * 是否添加动画效果进行显示
     *
     * @param animEnable true 有动画效果 false 无动画效果
     */
    @Override
    public void show(boolean animEnable) {
        // Refreshes the button icon and the time/progress from the presenter before revealing, so
        // the bar does not appear with stale values.
        updatePlayOrPauseStateDrawable(mBottomPresenter.isPlaying());
        updateProgress(mBottomPresenter.getCurrentPosition());
        // When visibility updates are blocked, show forces the bar and background to GONE instead
        // of revealing them.
        if (isComponentVisibilityUpdatable()) {
            // A fade is used only when the caller asks for it and isAnimEnabled also allows it.
            if (animEnable && isAnimEnabled()) {
                AbstractComponent.fadeInOrOut(mComponentLayout, true);
                if (mBackgroundEnabled) {
                    AbstractComponent.fadeInOrOut(mBackground, true);
                }
            } else {
                mComponentLayout.setVisibility(View.VISIBLE);
                if (mBackgroundEnabled) {
                    mBackground.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mComponentLayout.setVisibility(View.GONE);
            if (mBackground != null) {
                mBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both report false.
        return mComponentLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void enableSeek(boolean enable) {
        // The flag also gates onProgressChanged; drag is toggled on the bar only once the bar has
        // been looked up.
        mEnableSeek = enable;
        if (mProgressSkBar != null) {
            mProgressSkBar.setEnableDrag(enable);
        }
    }

    /**
     * Sets the static icon: the pause icon while playing, the play icon otherwise. Nothing happens
     * after release, which clears mContext.
     */
    public void updatePlayOrPauseStateDrawable(boolean isPlaying) {
        Context context = mContext;
        if (context != null) {
            Drawable drawable;
            if (isPlaying) {
                drawable = context.getResources().getDrawable(R.drawable.player_panel_pause_default);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.player_panel_play_default);
            }
            mPauseBtn.setImageDrawable(drawable);
        }
    }

    @Override
    public void updateAudioModeUI(boolean audioMode) {
        // In audio mode the pip image is hidden; otherwise it follows the checkShowPip rule,
        // needing both the mask bit and the presenter's permission.
        if (audioMode) {
            if (mSwitchPipImg != null) {
                mSwitchPipImg.setVisibility(View.GONE);
            }
        } else {
            boolean pipEnabled = ComponentsHelper.isEnable(mComponentConfig, 268435456L);
            boolean visible = pipEnabled && mBottomPresenter != null && mBottomPresenter.enableShowPip();
            mSwitchPipImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void modifyConfig(long maskComponent) {
        // Returns early when the normalized mask is unchanged, so repeated calls with an equal
        // config redo no layout.
        long config = verifyConfig(maskComponent);
        if (mComponentConfig == config) {
            return;
        }
        mComponentConfig = config;
        // Base views get their visibility reapplied first, then subclasses relayout their own.
        layoutBaseComponent();
        reLayoutComponent();
    }

    @Override
    public void initComponent(long config) {
        // The mask must be stored before initBaseComponent, because the background setup and
        // layout steps read mComponentConfig.
        mComponentConfig = verifyConfig(config);
        initBaseComponent();
        initCustomComponent();
        reLayoutComponent();
    }

    private long verifyConfig(long originalConfig) {

        if (DebugLog.enabled) {

            DebugLog.infoFormat("PLAY_UI"
                    , TAG, ComponentsHelper.debug(originalConfig));
        }

        // A config of another type falls back to the default portrait bottom layout
        boolean hasOtherType = ComponentSpec.getType(originalConfig) != 0L;
        // Example: a mask with a non-zero type part is replaced by
        // PortraitBottomConfigBuilder.DEFAULT. In both cases only the component part extracted by
        // ComponentSpec.getComponent is returned.
        long layout = ComponentSpec.getComponent(hasOtherType ? PortraitBottomConfigBuilder.DEFAULT : originalConfig);
        return layout;
    }

    private void initBaseComponent() {
        // The background is added to the parent before the bar is inflated.
        initBottomComponentBackground();
        // A bottom layout left from an earlier init is removed first, so re-initializing does not
        // stack a second copy in the parent.
        mComponentLayout = (RelativeLayout) ViewUtils2.findViewByName(mParent, "bottomLayout");
        if (mComponentLayout != null) {
            mParent.removeView(mComponentLayout);
        }
        // Inflates a fresh layout into the parent; if it cannot be found, the rest of the setup is
        // skipped.
        mComponentLayout = (RelativeLayout) getComponentLayout();
        if (mComponentLayout == null) {
            return;
        }
        // Child views are looked up by name across the whole parent, which now holds the new
        // bottom layout.
        mPauseBtn = (ImageButton) ViewUtils2.findViewByName(mParent, "btn_pause");
        mLottiePause = (LottieAnimationView) ViewUtils2.findViewByName(mParent, "lottie_pause");
        mLottiePause.setAnimation("qylt_player_full_play_or_pause.json");
        mCurrentPositionTxt = (TextView) ViewUtils2.findViewByName(mParent, "currentTime");

        mChangeToLandscapeImg = (ImageView) ViewUtils2.findViewByName(mParent, "btn_tolandscape");
        mChangeToLandscapeImg.setOnClickListener(this);
        mDurationTxt = (TextView) ViewUtils2.findViewByName(mParent, "durationTime");
        mProgressSkBar = (QYVideoViewSeekBar) ViewUtils2.findViewByName(mParent, "play_progress");
        mProgressSkBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // The thumb animation handler is bound to this seek bar and later receives the delayed
        // messages from the touch callbacks.
        mSeekBarHandler = new ThumbAnimationHandler(mProgressSkBar);
        mSwitchPipImg = (ImageView) mParent.findViewById(R.ViewIds.pip_image);
        mSwitchPipImg.setOnClickListener(this);
        // Hook for subclasses; the base version returns null and the result is not stored here.
        getSeekBarChangeListener();
        // Subclasses run at this point with the views found but the config not yet applied by
        // layoutBaseComponent.
        onInitBaseComponent();
        layoutBaseComponent();
    }

    public void initBottomComponentBackground() {
        // Any background from an earlier init is removed before the enabled bit is read, so a
        // disabled background leaves none behind.
        mBackground = ViewUtils2.findViewByName(mParent, "player_bottom_backgroud");
        if (mBackground != null) {
            mParent.removeView(mBackground);
        }
        mBackgroundEnabled = ComponentsHelper.isEnable(mComponentConfig
                , 8192L);
        if (mBackgroundEnabled == false) {
            return;
        }

        mBackground = new View(mContext);
        final Resources res = mContext.getResources();
        int bottomTipsGradientHeight = res.getDimensionPixelSize(R.dimen.qiyi_player_portrait_bottom_tips_gradient_height);
        // A full-width strip, as tall as the gradient dimension, pinned to the bottom of the
        // parent.
        RelativeLayout.LayoutParams bgLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomTipsGradientHeight);
        bgLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParent.addView(mBackground, bgLP);
        mBackground.setBackgroundDrawable(res.getDrawable(R.drawable.player_bottom_gradient_bg));
        // The id matches the name looked up at the start of this method.
        mBackground.setId(R.ViewIds.player_bottom_backgroud);
    }

    private void layoutBaseComponent() {
        // Each base view's visibility follows its own mask bit: pause, left time, landscape, right
        // time, progress, then pip.
        layoutPause();
        boolean leftTime = ComponentsHelper.isEnable(mComponentConfig
                , 8388608L);
        mCurrentPositionTxt.setVisibility(leftTime ? View.VISIBLE : View.GONE);

        boolean landscape = ComponentsHelper.isEnable(mComponentConfig
                , 33554432L);
        mChangeToLandscapeImg.setVisibility(landscape ? View.VISIBLE : View.GONE);

        boolean rightTime = ComponentsHelper.isEnable(mComponentConfig
                , 16777216L);
        mDurationTxt.setVisibility(rightTime ? View.VISIBLE : View.GONE);

        boolean progress = ComponentsHelper.isEnable(mComponentConfig
                , 8L);
        mProgressSkBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        checkShowPip();
    }

    public ViewMarker getSeekBarChangeListener() {
        return null;
    }

    @Override
    public boolean isGravityInterceptor() {
        return false;
    }

    @Override
    public boolean checkVerticalVideo() {
        return false;
    }

    @Override
    public void changeToFullScreen() {

    }

    private void layoutPause() {
        // Only with the pause bit set does the button get the click handler and the Lottie
        // listener that swaps between the static button and the animation.
        boolean enable = ComponentsHelper.isEnable(mComponentConfig
                , 2L);
        if (enable) {
            mPauseBtn.setOnClickListener(this);
            mLottiePause.addAnimatorListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // During the animation the static button is hidden but keeps its space, since
                    // INVISIBLE still takes up layout.
                    mPauseBtn.setVisibility(View.INVISIBLE);
                    mLottiePause.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the icon is resynced from the presenter's real state; after
                    // release the presenter is null, so the views are left as they are.
                    if (mBottomPresenter != null) {
                        updatePlayOrPauseStateDrawable(mBottomPresenter.isPlaying());
                        mPauseBtn.setVisibility(View.VISIBLE);
                        mLottiePause.setVisibility(View.GONE);
                    }
                }
            });
            mPauseBtn.setVisibility(View.VISIBLE);
        } else {
            mPauseBtn.setVisibility(View.GONE);
        }
        // The animation view stays hidden until a play-state change shows it.
        mLottiePause.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        // Clears the context and presenter so later icon updates and animation-end callbacks do
        // nothing, then detaches the bar from whatever parent holds it.
        mContext = null;
        mBottomPresenter = null;
        mComponentConfig = 0;
        if (mComponentLayout != null) {
            ViewGroup parent = (ViewGroup) mComponentLayout.getParent();
            if (parent != null) {
                parent.removeView(mComponentLayout);
            }
        }
    }

    @Override
    public void hide() {
        hide(true);
    }

    @Override
    public void hide(boolean animEnable) {
        // Hides with a fade only when both the caller and isAnimEnabled allow it; otherwise the
        // bar and any background go straight to GONE.
        if (animEnable && isAnimEnabled()) {
            AbstractComponent.fadeInOrOut(mComponentLayout, false);
            if (mBackgroundEnabled) {
                AbstractComponent.fadeInOrOut(mBackground, false);
            }
        } else {
            mComponentLayout.setVisibility(View.GONE);
            if (mBackgroundEnabled) {
                mBackground.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updatePlayBtnState(boolean isPlaying) {
        // With the pause bit off, play-state changes are ignored.
        boolean enable = ComponentsHelper.isEnable(mComponentConfig
                , 2L);
        if (enable == false) {
            return;
        }
        // The Lottie path needs PlayTools.canLoadLottie and both views; otherwise the static icon
        // is swapped.
        if (PlayTools.canLoadLottie() && mPauseBtn != null && mLottiePause != null) {
            final float playSpeed = mLottiePause.getSpeed();
            // The speed sign picks the direction, so one animation serves both transitions: a
            // speed of 1.0 stays 1.0 when playing and becomes -1.0 when paused.
            mLottiePause.setSpeed(isPlaying ? Math.abs(playSpeed) : -Math.abs(playSpeed));
            mLottiePause.setVisibility(View.VISIBLE);
            mPauseBtn.setVisibility(View.INVISIBLE);
            // Playing resumes the animation from its current frame; pausing restarts it, running
            // backwards because of the negative speed.
            if (isPlaying) {
                mLottiePause.resumeAnimation();
            } else {
                mLottiePause.playAnimation();
            }
        } else {
            updatePlayOrPauseStateDrawable(isPlaying);
        }
    }

    /**
     * 点击事件统一处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view identity; each branch reports the same mask bit that
        // controls that view's visibility.
        if (v == mPauseBtn) {
            performPauseBtnClick();
        } else if (v == mChangeToLandscapeImg) {
            if (mBottomPresenter != null) {
                mBottomPresenter.changeToLandscape();
            }
            if (mPlayerComponentClickListener != null) {
                long mask = ComponentSpec.makePortraitComponentSpec(33554432L);
                mPlayerComponentClickListener.onPlayerComponentClicked(mask, null);
            }
        } else if (v == mSwitchPipImg) {
            // Asks the presenter to handle the pip click, then reports a click tagged with the pip
            // mask bit to any listener.
            mBottomPresenter.handlePipClick();
            if (mPlayerComponentClickListener != null) {
                long mask = ComponentSpec.makePortraitComponentSpec(268435456L);
                mPlayerComponentClickListener.onPlayerComponentClicked(mask, null);
            }
        }
    }

    private void checkShowPip() {
        boolean pipEnabled = ComponentsHelper.isEnable(mComponentConfig, 268435456L);
        boolean visible = pipEnabled && mBottomPresenter != null && mBottomPresenter.enableShowPip();
        mSwitchPipImg.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void performPauseBtnClick() {
        // Asks the presenter for the opposite of its current state and reports that target state
        // to the listener.
        boolean playing = !mBottomPresenter.isPlaying();
        mBottomPresenter.playOrPause(playing);
        // Only the visibility is swapped here; running the animation is left to
        // updatePlayBtnState.
        if (PlayTools.canLoadLottie() && mPauseBtn != null && mLottiePause != null) {
            mPauseBtn.setVisibility(View.INVISIBLE);
            mLottiePause.setVisibility(View.VISIBLE);
        }
        if (mPlayerComponentClickListener != null) {
            long mask = ComponentSpec.makePortraitComponentSpec(2L);
            mPlayerComponentClickListener.onPlayerComponentClicked(mask, playing);
        }
    }

    @Override
    public void onMovieStart() {
        // Syncs the icon, position, duration label and seek bar max when a movie starts.
        updatePlayOrPauseStateDrawable(mBottomPresenter.isPlaying());
        updateProgress(mBottomPresenter.getCurrentPosition());
        int duration = (int) mBottomPresenter.getDuration();
        mDurationTxt.setText(StringUtils.stringForTime(duration));
        mProgressSkBar.setMax(duration);
    }

    @Override
    public void setPresenter(@NonNull IPortraitComponentContract.IPortraitBottomPresenter presenter) {
        super.setPresenter(presenter);
        this.mBottomPresenter = presenter;
    }

    @Override
    public IPortraitComponentContract.IPortraitBottomPresenter getPresenter() {
        return this.mBottomPresenter;
    }

    @NonNull
    @Override
    public View getComponentLayout() {
        // Inflates with attachToRoot true, so the layout is added to mParent, and the bar is then
        // found inside it by name.
        LayoutInflater.from(PlayerParams.getOriginalContext(mContext)).inflate(R.layout.player_portrait_bottom_view, mParent, true);
        return ViewUtils2.findViewByName(mParent, "bottomLayout");
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        mPlayerComponentClickListener = listener;
    }

    /**
     * Returns false only while the property config marks the bar hidden at init and the presenter
     * still reports the first show.
     */
    public boolean isComponentVisibilityUpdatable() {
        if (mPropertyConfig != null && !mPropertyConfig.isVisibleAtInit()) {
            return !mBottomPresenter.isFirstShowComponent();
        }
        return true;
    }

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mBottomPresenter == null) {
                return;
            }

            DebugLog.debugFormat("AbsCommonControlPresenter", "onStopTrackingTouch is called");

            // The buffer display is cleared while the user drags and is rebuilt by
            // onProgressChanged.
            seekBar.setSecondaryProgress(0);
            // The seek target is the bar's final progress when the finger lifts.
            mBottomPresenter.onStopToSeek(seekBar.getProgress());
            // Let the thumb animation handler restore the thumb
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 4;
            // The restore message is sent after a 60ms delay through the thumb handler.
            mSeekBarHandler.sendMessageDelayed(msg, 60);

            if (mPlayerComponentClickListener != null) {
                int progress = seekBar.getProgress();
                // Example: a drag started at 30000 and released at 45000 counts as rightward (1);
                // a release at 20000 counts as leftward (2).
                boolean toRight = progress >= mStartSeekPostion;
                SeekEvent event = new SeekEvent(toRight ? 1 : 2,
                        4, progress);
                long eventId = ComponentSpec.makePortraitComponentSpec(8L);
                mPlayerComponentClickListener.onPlayerComponentClicked(eventId, event);
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mBottomPresenter == null) {
                return;
            }
            DebugLog.debugFormat("AbsCommonControlPresenter", "onStartTrackingTouch is called");
            // The start position is saved for the direction check in onStopTrackingTouch.
            mStartSeekPostion = seekBar.getProgress();
            seekBar.setSecondaryProgress(0);
            mBottomPresenter.onStartToSeek(mStartSeekPostion);
            // Let the thumb animation handler enlarge the thumb
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = 1;
            mSeekBarHandler.sendMessageDelayed(msg, 60);

            if (mPlayerComponentClickListener != null) {
                int progress = seekBar.getProgress();
                SeekEvent event = new SeekEvent(0,
                        3, progress);
                long eventId = ComponentSpec.makePortraitComponentSpec(8L);
                mPlayerComponentClickListener.onPlayerComponentClicked(eventId, event);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // With seeking disabled or no presenter, the change is dropped before any label or
            // buffer update.
            if (!mEnableSeek || mBottomPresenter == null) {
                return;
            }
            // The presenter sees every change; only user drags also update the time label.
            mBottomPresenter.onProgressChangedFromSeekBar(seekBar, progress, fromUser);
            if (fromUser) {
                if (mBottomPresenter != null) {
                    mBottomPresenter.onChangeProgressFromUser(progress);
                }
                if (mCurrentPositionTxt != null) {
                    // The label follows the drag immediately and is resized, like updateProgress
                    // does, when its length changes.
                    String curPosition = StringUtils.stringForTime(progress);
                    mCurrentPositionTxt.setText(curPosition);
                    if (progressLength != curPosition.length()) {
                        progressLength = curPosition.length();
                        updatePositionTxtWidth(mCurrentPositionTxt, progressLength);
                    }
                }
            }
            // Secondary progress shows the buffered end, as current position plus buffer length:
            // 60000 plus 15000 draws buffered up to 75000.
            seekBar.setSecondaryProgress((int) mBottomPresenter.getCurrentPosition()
                    + (int) mBottomPresenter.getBufferLength());
        }
    };

}
