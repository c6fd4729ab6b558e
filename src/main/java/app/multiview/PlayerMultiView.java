/*
 * Drives a multi-view playback overlay with two layouts: a full-screen landscape one, where a
 * resized main video area sits beside a side panel of people and view points, and a portrait one
 * built around a single control panel. attachTo inflates and wires every view and must run before
 * the other calls. setLive then switches layouts, and most updates (progress, duration, tips,
 * network speed, lock state) go to whichever panel fullScreen selects. MultiViewHandler hides the
 * bars five seconds after dismiss posts message 1. handleEvent can swap the presenter and wrap
 * both panels, which moves setTouchable and updateLockState onto their multi-perspective branches.
 */
package app.multiview;

import app.math.DataChecks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.viewcomponent.FadeUtils;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.widgets.MultiModeSeekBar;
import com.iqiyi.videoview.widgets.ProgressBarEx;
import com.velreren.baselib.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.teldetix.video.mode.StarInfo;
import org.teldetix.video.mode.ViewPoint;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.context.QyContext;

import app.ivg.MultiViewPanelWrapper;
import app.ivg.SeekBarBaseWrapper;
import app.multiview2.HideBottomTipTask;
import app.multiview2.HideTopTipTask;
import app.multiview2.MultiViewItemSelectListener;
import app.multiview2.MultiViewLandChildView;
import app.multiview2.MultiViewPanelBase;
import app.multiview2.PanelHideListener;
import app.multiview2.PlayerControlPanel;
import app.multiview2.SeekBarBase;
import app.multiview2.ZPlayItemSelectListener;
import app.player.ui.IvgMultiplePerspectivePresenter;
import cupid.union.CupidUnionUtils;
import debug.DebugLog;
import player.base.CommonBox;
import player.controller.StarInfoCollection;
import player.onlyyou2.StarInfoUtil;
import player.overlay.SpeedMonitorHandler;
import player.star.PeopleAdapter;
import app.display.ScreenUtils2;

public final class PlayerMultiView extends SeekBarControls
        implements View.OnClickListener, GestureDispatcher.GestureCallback, SpeedMonitorHandler.SpeedListener {
    public View rootView;
    public TextView currentTimeView;
    public TextView backView;
    public TextView durationView;
    /**
     * True in the full-screen landscape layout and false in portrait. Only setLive writes it, and
     * most methods read it to choose which panel receives an update.
     */
    public boolean fullScreen;
    public RelativeLayout majorLayout;
    public RelativeLayout minorLayout;
    public RelativeLayout portraitLayout;
    /**
     * Set by setTouchable. While it is true, setSeekEnabled(true) only records the lock flag and
     * leaves the views untouched.
     */
    public boolean isHidden;
    /**
     * Lock flag kept apart from the views, so it survives setTouchable hiding them. It is written
     * by setSeekEnabled and updateLockState.
     */
    public boolean isLocked;
    public Activity activity;
    /**
     * One-shot guard for hide. It is set when the delayed change-rate tip is posted and cleared
     * only by refreshPreview, so further hide calls before then do nothing.
     */
    public boolean isChangingRate;
    public PlayerControls presenter;
    /**
     * Last state requested through setBarVisible. A single tap inverts it, and comparing against
     * it tells the panels whether visibility really changed.
     */
    public boolean controlsVisible;
    public GestureDetector gestureDetector;
    /**
     * Carries message 1, the auto-hide timer: dismiss restarts it and onStartTrackingTouch cancels
     * it. It also runs the delayed task posted by hide.
     */
    public MultiViewHandler hideHandler;
    public IPlayerComponentClickListener componentClickListener;
    /**
     * True only during a user drag. While it is set, setProgress drops position updates so the
     * thumb doesn't jump under the finger.
     */
    public boolean isSeeking;
    public RelativeLayout errorLayout;
    public TextView errorRefreshView;
    public RelativeLayout majorControlLayout;
    public ImageButton pauseButton;
    public LottieAnimationView pauseAnimation;
    /**
     * Speed sampling handler. setTouchable(true) sets its interval to 1000 ms and schedules
     * message 3 after one second, and setTouchable(false) clears everything pending on it.
     */
    public SpeedMonitorHandler messageHandler;
    /**
     * Side panel of the landscape layout. attachTo creates it, and handleEvent may replace it with
     * a wrapper around the previous instance.
     */
    public MultiViewPanelBase minorController;

    @Override
    public void setSeekClickListener(IPlayerComponentClickListener clickListener) {
        this.componentClickListener = clickListener;
    }

    @Override
    public boolean isDragging() {
        return false;
    }

    @Override
    public void setSeekBarEnabled(boolean enabled) {
        // The same bottom_bg lookup runs on the landscape side panel and on the portrait panel, so
        // the background follows enabled in either layout. A missing panel or container is simply
        // skipped.
        if (null != minorController) {
            View containerView = minorController.getContainerLayout();
            View bottomBg;
            if (null != containerView) {
                bottomBg = containerView.findViewById(R.id.bottom_bg);
                if (null != bottomBg) {
                    bottomBg.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
            }
        }
        if (null != controller) {
            View containerView = controller.getPanelLayout();
            View bottomBg;
            if (null != containerView) {
                bottomBg = containerView.findViewById(R.id.bottom_bg);
                if (null != bottomBg) {
                    bottomBg.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    public void setTimeText(String text) {
        // In full screen the text goes out as a CommonBox through the presenter, styled by
        // TipStyleMedium, shown for 4000 ms, under the shared multi-view tip title. In portrait it
        // goes to the controller's bottom tip instead.
        if (fullScreen) {
            CommonBox box = new CommonBox();
            box.title2 = text;
            box.visible = false;
            box.config = new TipStyleMedium();
            box.title = "TAG_MULTI_VIEW_TIP";
            box.durationMs = 4000;
            presenter.setPlaybackListener(box);
            return;
        }
        controller.showBottomTip(text);
    }

    /**
     * Moves the seek bar, portrait panel, time text and lock progress bar to the playback
     * position, then re-evaluates the lock state. It is ignored while the user drags.
     */
    @Override
    public void setProgress(int position) {
        if (isSeeking) {
            return;
        }
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        if (controller != null) {
            // The portrait panel receives the position through setDuration, while setMax hands it
            // the total through setProgress. Keep both pairs matched when changing either one.
            controller.setDuration(position);
        }

        if (currentTimeView != null) {
            String time = StringUtils.formatTime(position);
            currentTimeView.setText(time);
        }
        if (progressBar != null) {
            // The progress field is assigned directly, so invalidate is what makes the lock
            // progress bar repaint.
            progressBar.progress = position;
            progressBar.invalidate();
        }
        // Rechecked on every tick because the lock depends on play and subtitle state, which can
        // change between ticks.
        updateLockState();
    }

    @Override
    public void setTouchable(boolean touchable) {
        SpeedMonitorHandler handler = messageHandler;
        // Decided on each call, since handleEvent can switch the presenter to the
        // multi-perspective type at any time.
        boolean multiViewMode = presenter instanceof IvgMultiplePerspectivePresenter;
        if (touchable) {
            // isHidden is set first, so the setSeekEnabled(false) calls below hide the star info
            // and lock text even though the overlay is entering its hidden state.
            isHidden = true;
            if (null != minorController) {
                minorController.showSpeedView();
            }
            if (null != controller) {
                controller.showTopBar();
            }
            if (multiViewMode) {
                setSeekEnabled(false);
            } else {
                // 只控制UI显示隐藏，内部保存状态
                boolean isLocked = this.isLocked;
                setSeekEnabled(false);
                this.isLocked = isLocked;
            }
            // Starts network speed sampling at a one-second interval. Message 3 is removed first
            // so repeated calls don't queue duplicate samples.
            handler.mSpeedSamplingIntervalMS = 1000L;
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 1000L);
        } else {
            // Leaving the hidden state: the footer and top bar go away and the lock views are
            // brought back in line with the flag.
            isHidden = false;
            if (null != minorController) {
                minorController.hideFooter();
            }
            if (null != controller) {
                controller.hideTopBar();
            }
            // On exit the multi-perspective presenter recomputes the lock from play and subtitle
            // state. Other presenters restore the flag saved on entry.
            if (multiViewMode) {
                updateLockState();
            } else {
                setSeekEnabled(isLocked);
            }
            // Passing null removes every pending callback and message, which stops speed sampling.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Only the full-screen play/pause control is handled here. Portrait leaves its icon to the
        // controller.
        if (!fullScreen) {
            return;
        }
        if (PlayTools.canLoadLottie() && null != pauseAnimation && null != pauseButton) {
            // The speed's sign carries the direction. True resumes the animation forward from
            // where it stopped, and false restarts it with playAnimation at the negated speed; for
            // example, speed 1.5 becomes 1.5 or -1.5.
            float speed = Math.abs(pauseAnimation.getSpeed());
            pauseAnimation.setSpeed(visible ? speed : -speed);
            pauseButton.setVisibility(View.INVISIBLE);
            pauseAnimation.setVisibility(View.VISIBLE);
            if (visible) {
                pauseAnimation.resumeAnimation();
            } else {
                pauseAnimation.playAnimation();
            }
        } else {
            // Without Lottie the static drawable is swapped instead. Note that true selects the
            // pause drawable in updatePlayIcon.
            updatePlayIcon(visible);
        }
    }

    /**
     * The duration becomes the max of both bars and the duration text.
     */
    @Override
    public void setMax(int duration) {
        if (durationView != null) {
            String time = StringUtils.formatTime(duration);
            durationView.setText(time);
        }
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
        if (progressBar != null) {
            progressBar.setMax(duration);
        }
        if (controller != null) {
            controller.setProgress(duration);
        }
    }

    @Override
    public void setSeekEnabled(boolean enabled) {
        // The flag is stored before the early return, so a hidden overlay still remembers the
        // lock, and setTouchable(false) can apply it later.
        isLocked = enabled;
        // 播放器处于隐藏状态时不需要更新真实UI
        if (isHidden && enabled) {
            return;
        }
        // Both panels get the same flag: the side panel toggles its text and the portrait panel
        // its star info.
        if (minorController != null) {
            minorController.updateTextVisibility(enabled);
        }
        if (null != controller) {
            controller.setStarInfoVisible(enabled);
        }
    }

    @Override
    public void stopSeekBar() {
        // Leaves the landscape layout. The bars are hidden, resetLayout collapses the layouts and
        // parks the side panel off-screen, playback is paused and the panel is dismissed.
        setBarVisible(false);
        resetLayout();
        if (presenter != null) {
            presenter.pause2();
        }
        presenter.dismissPanel();
        if (componentClickListener != null) {
            // The component listener is told, with false, about a landscape spec that
            // ComponentSpec builds from this constant.
            long spec = ComponentSpec.makeLandscapeComponentSpec(4398046511104L);
            componentClickListener.onPlayerComponentClicked(spec, false);
        }
        if (null != presenter) {
            presenter.hideLoading();
        }
    }

    @Override
    public void startSeek() {
        Activity localActivity = this.activity;
        // Returns before any work if attachTo has not run, since every layout step below depends
        // on majorLayout.
        if (null == majorLayout) {
            return;
        }
        majorLayout.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
        // miniHeight is the side panel width (screen height × 9/16) that the main area gives up.
        // The aspect ratio falls back to 16:9 when the presenter has no video info.
        final int miniHeight = ScreenUtils2.getScreenHeight(localActivity) * 9 / 16;
        final int width = ScreenUtils2.getScreenWidth(localActivity);
        final int height = ScreenUtils2.getScreenHeight(localActivity);
        float playerWidthRatio;
        if (presenter.getVideoInfo() != null) {
            playerWidthRatio = presenter.getVideoInfo().getWidth() * 1.0f / presenter.getVideoInfo().getHeight();
        } else {
            playerWidthRatio = 16 / 9f;
        }
        // Ratios above this threshold are fitted by width, others by height. 16:9 (1.778) takes
        // the first branch and 4:3 (1.333) the second.
        boolean isHorizontal = playerWidthRatio > 1.618677f;
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) majorLayout.getLayoutParams());
        int dip20 = ScreenUtils.dipToPx(20);
        int dip64 = ScreenUtils.dipToPx(64);
        int left = dip20;
        int top = dip64;
        // Example with a 2400×1080 screen, 3 px per dp and 16:9 video: miniHeight is 607, dip20 is
        // 60 and dip64 is 192. blackHeight = (1080 − (int)((2400 − 120 − 607) / 1.778)) / 2 = 69,
        // which is under 192. So left grows by 123 × 1.778 to 278, widening the side margins
        // rather than shrinking the top gap.
        if (isHorizontal) {
            int blackHeight = height - (int) ((width - dip20 * 2 - miniHeight) / playerWidthRatio);
            blackHeight = blackHeight / 2;
            if (blackHeight < top) {
                int narrow = top - blackHeight;
                left = (int) (left + narrow * playerWidthRatio);
            } else {
                top = blackHeight;
            }
        } else {
            // Tall video: the spare width around a box of height (screen height − 128 dp) is split
            // in two. If that half is under 20 dp, top grows by the shortfall divided by the
            // ratio; otherwise left takes the half.
            int blackWidth = width - (int) ((height - 2 * dip64) * playerWidthRatio);
            blackWidth = blackWidth / 2;
            if (blackWidth < left) {
                int narrow = left - blackWidth;
                top = (int) (top + narrow / playerWidthRatio);
            } else {
                left = blackWidth;
            }
        }
        params.rightMargin = params.leftMargin = left;
        // For wide video, top and bottom are recomputed from the final left margin. In the example
        // above, (2400 − 556 − 607) / 1.778 gives 695, so both margins are (1080 − 695) / 2 = 192.
        if (isHorizontal) {
            int blackHeight = height - (int) ((width - params.leftMargin * 2 - miniHeight) / playerWidthRatio);
            blackHeight = blackHeight / 2;
            params.topMargin = params.bottomMargin = blackHeight;
        } else {
            params.topMargin = params.bottomMargin = top;
        }
        // The width leaves room for the side panel and both side margins. The example gives 2400 −
        // 607 − 556 = 1237, about 16:9 against the 695 px height.
        params.width = ScreenUtils2.getScreenWidth(localActivity)
                - ScreenUtils2.getScreenHeight(localActivity) * 9 / 16 - 2 * params.leftMargin;
        majorLayout.requestLayout();

        showSeekBar();
        resetProgress();
        // Feeds both panels from the keys of the rate controller's starsByKey that also appear in
        // the player's star map. Keys without a matching StarInfo are dropped, and nothing is
        // updated when either map is null.
        Map<String, StarInfo> definitionMap = StarInfoUtil.getStarInfoMap2(presenter.getPlayerInfo());
        if (null != definitionMap) {
            StarInfoCollection provider = (StarInfoCollection) presenter.getRateController();
            if (null != provider) {
                String episodeId = presenter.getAlbumId();
                ArrayList<StarInfoProvider> mappedItems = new ArrayList<>();
                Map<String, List<ViewPoint>> cache = provider.starsByKey;
                if (null != cache) {
                    Set<String> focuses = cache.keySet();
                    for (String focus : focuses) {
                        StarInfo p = definitionMap.get(focus);
                        if (p != null) {
                            StarInfoProvider provider2 = new StarInfoProvider();
                            provider2.starInfo = p;
                            mappedItems.add(provider2);
                        }
                    }
                    minorController.updateItems(episodeId, mappedItems);
                    controller.setPeopleList(episodeId, mappedItems);
                }
            }
        }
        this.minorLayout.setVisibility(View.VISIBLE);
        // animation
        if (null != minorLayout) {
            // Animates an int from screen width × 9/16 down to 0 over 500 ms at constant speed.
            // Each value goes to MarginAnimatorUpdater on minorLayout, and PanelAnimatorListener
            // receives the lifecycle events.
            PanelAnimatorListener animatorListener = new PanelAnimatorListener(this);
            MarginAnimatorUpdater marginUpdater = new MarginAnimatorUpdater(minorLayout);
            ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils2.getScreenWidth(localActivity) * 9 / 16, 0);
            animator.setDuration(500L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(animatorListener);
            animator.addUpdateListener(marginUpdater);
            animator.start();
        }
        // After layout, the lock progress bar gets its segments, the presenter's own controls are
        // hidden, and hide may schedule the change-rate tip.
        updateSnippetMarks();
        presenter.hideControls();
        hide();
    }

    @Override
    public void show() {
        // Releases the portrait view point list and clears the side panel adapter. No view is made
        // visible here.
        if (null != controller) {
            controller.releaseViewPointList();
        }
        if (null != minorController) {
            minorController.clearAdapter();
        }
    }

    @Override
    public void hide() {
        // Only DRM-protected playback schedules the tip, and only once until refreshPreview clears
        // isChangingRate.
        if (!presenter.isDrmProtected() || isChangingRate) {
            return;
        }
        isChangingRate = true;
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Rechecked when the task runs a second later, because the activity or presenter
                // may be gone or the player may have left full screen by then.
                if (activity != null
                        && presenter != null
                        && presenter.isFullScreen()) {
                    setBarVisible(false);
                    setTimeText(activity.getString(R.string.player_multi_view_change_rate_text));
                }
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        MultiViewHandler handler = hideHandler;
        // Restarts the five-second auto-hide. Any earlier message 1 is removed first, so only the
        // latest call counts; when it fires, MultiViewHandler hides the bars.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public void showSeekBar() {
        minorController.setAudioSelected(presenter.isAvailable());
        // 设置FullMode
        controller.setAudioSelected(presenter.isAvailable());
        // Mode 2 when the presenter reports available, otherwise 3. updateSnippetMarks makes the
        // same choice.
        progressBar.setCurrentMode(presenter.isAvailable() ? 2 : 3);
    }

    @Override
    public void setPreviewText(String text) {
        // Same routing as setTimeText, but the box uses TipStyleLarge and sets no display
        // duration.
        if (fullScreen) {
            CommonBox box = new CommonBox();
            box.visible = false;
            box.title2 = text;
            box.config = new TipStyleLarge();
            box.title = "TAG_MULTI_VIEW_TIP";
            presenter.setPlaybackListener(box);
        } else {
            controller.showBottomTip(text);
        }
    }

    @Override
    public void refreshPreview() {
        // Clears the guard so the next hide call can schedule the change-rate tip again.
        isChangingRate = false;
    }

    @Override
    public void resetThumb() {
        Activity localActivity = activity;
        // Shows the end-of-play text: as a TipStyleEnd box in full screen, or as the bottom tip in
        // portrait.
        String endText = localActivity.getString(R.string.player_multi_view_end_tip);
        if (fullScreen) {
            CommonBox box = new CommonBox();
            box.visible = false;
            box.title2 = endText;
            box.config = new TipStyleEnd();
            box.title = "TAG_MULTI_VIEW_TIP";
            presenter.setPlaybackListener(box);
        } else {
            controller.showBottomTip(endText);
        }
    }

    @Override
    public void resetProgress() {
        // Looks up the view points stored under the controller's starId. An empty id or an empty
        // map leaves the list null.
        StarInfoCollection provider = (StarInfoCollection) presenter.getRateController();
        String episodeId = provider.starId;
        Map<String, List<ViewPoint>> cache = provider.starsByKey;
        List<ViewPoint> viewPoints = null;
        if (!TextUtils.isEmpty(episodeId) && !DataChecks.isMapEmpty(cache)) {
            viewPoints = cache.get(episodeId);
        }
        if (null == viewPoints) {
            // With no view points the bar goes to mode 0 and gets no snippets.
            seekBar.setMode(0);
        } else {
            ArrayList<MultiModeSeekBar.Snippet> temp = new ArrayList<>();
            for (ViewPoint point : viewPoints) {
                // Each view point becomes one snippet from its start to its end value, narrowed to
                // int; for example, 12000 to 45000 gives Snippet(12000, 45000).
                temp.add(new MultiModeSeekBar.Snippet((int) point.getSp(), (int) point.getEp()));
            }
            MultiModeSeekBar sbar = seekBar;
            sbar.setSnippets(temp);
            sbar.requestLayout();
            sbar.setMode(2);
            sbar.invalidate();
        }
        // The portrait panel receives the same list, including null when there are no view points.
        controller.setViewPoints(viewPoints);

    }

    public void resetLayout() {
        majorLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        minorLayout.setVisibility(View.GONE);
        backView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params =
                ((RelativeLayout.LayoutParams) majorLayout.getLayoutParams());
        // Restores the main area to full screen width. The side panel is parked off the right edge
        // by a negative right margin equal to its own width, the same starting point attachTo
        // sets.
        params.width = ScreenUtils2.getScreenWidth(activity);
        majorLayout.setLayoutParams(params);
        params = ((RelativeLayout.LayoutParams) minorLayout.getLayoutParams());
        params.rightMargin = -params.width;
        minorLayout.setLayoutParams(params);

        presenter.hidePanel();
    }

    @Override
    public TextView getTimeView() {
        if (minorController != null) {
            return minorController.getTitleView();
        }
        return null;
    }

    public void updatePlayIcon(boolean showPlayIcon) {
        Activity activity = this.activity;
        // Skipped without an activity, since both drawables come from its resources.
        if (activity == null) {
            return;
        }
        Drawable drawable;
        if (showPlayIcon) {
            drawable = activity.getResources().getDrawable(R.drawable.player_panel_pause_default);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.player_panel_play_default);
        }
        pauseButton.setImageDrawable(drawable);
    }

    public void onPlayToggled() {
        if (presenter != null) {
            // Restarts the auto-hide, passes the completion state to setTouchEnabled, and shows
            // the Lottie view over the button. The animator listener added in attachTo swaps them
            // back when the animation ends.
            dismiss();
            boolean isComplete = presenter.isCompleted();
            presenter.setTouchEnabled(isComplete);
            // 动画
            if (PlayTools.canLoadLottie() && null != pauseButton && null != pauseAnimation) {
                pauseButton.setVisibility(View.INVISIBLE);
                pauseAnimation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setBarVisible(boolean shown) {
        // Computed before controlsVisible is overwritten, so repeating the current state passes
        // false to the panels.
        boolean changed = shown != controlsVisible;
        controlsVisible = shown;
        if (fullScreen) {
            FadeUtils.fadeInOrOut(majorControlLayout, controlsVisible);
            // The lock progress bar gets the opposite flag from majorControlLayout, so one takes
            // the other's place whenever the bars toggle.
            fadeLockProgress(!controlsVisible);
            minorController.showPanel(controlsVisible, changed);
        } else {
            if (controlsVisible) {
                controller.showPanel(changed);
            } else {
                controller.hidePanel(changed);
            }
        }
        // The lock is rechecked after every toggle. Showing the bars also restarts the five-second
        // auto-hide and hides the presenter's lock icon.
        updateLockState();
        if (shown) {
            dismiss();
            presenter.hideLockIcon();
        }
    }

    public void fadeLockProgress(boolean isToHide) {
        FadeUtils.fadeInOrOut(progressBar, isToHide);
    }

    /**
     * Follows user drags on the full-screen seek bar. The time text tracks the thumb and isSeeking
     * blocks setProgress during the drag; on release the presenter gets the final position and the
     * lock flag is recomputed.
     */
    public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            String time = StringUtils.formatTime(progress);
            currentTimeView.setText(time);
            // Qualified because the parameter named seekBar hides the field of the same name.
            PlayerMultiView.this.seekBar.setProgress(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
            if (presenter != null) {
                presenter.previousEpisode();
            }
            // Cancels the pending auto-hide so the bars stay up for the whole drag. dismiss in
            // onStopTrackingTouch starts it again.
            hideHandler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            final int progress = seekBar.getProgress();
            presenter.setVolume(progress);
            presenter.hideBuffer();
            dismiss();
            int newProgress = seekBar.getProgress();
            // The lock turns on only when the presenter cannot seek to the released position but
            // reports the track as supported there.
            PlayerMultiView.this.setSeekEnabled(!presenter.canSeekTo(newProgress) && presenter.isTrackSupported(newProgress));
            // Cleared last, so setProgress keeps ignoring playback ticks until the presenter has
            // taken the new position.
            isSeeking = false;

        }
    }

    /**
     * Runs on the looper it is given. Only message 1, the auto-hide posted by dismiss, is acted
     * on: it hides the bars and fades the lock progress bar with true.
     */
    public final class MultiViewHandler extends Handler {
        public MultiViewHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                setBarVisible(false);
                fadeLockProgress(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back leaves the landscape layout. The error refresh view does the same, then calls
        // toggleLock and hideBuffer on the presenter.
        if (v == backView) {
            stopSeekBar();
        } else if (v == pauseButton || v == pauseAnimation) {
            onPlayToggled();
        } else if (v == errorRefreshView) {
            stopSeekBar();
            presenter.toggleLock();
            presenter.hideBuffer();
        }
    }

    @Override
    public void onDown(MotionEvent e) {
        // Each touch-down goes to the presenter before the detector decides whether it is a tap.
        if (null != presenter) {
            presenter.dispatchTouch(e);
        }
    }

    /**
     * In portrait the tap toggles the bars only while the portrait lock animation is not running.
     */
    @Override
    public void onSingleTapAction() {
        if (fullScreen || !controller.isLockAnimating()) {
            setBarVisible(!controlsVisible);
        }
    }

    /**
     * Always shows the bars. In full screen it toggles play; in portrait it passes the completion
     * state and updates the portrait play/pause icon.
     */
    @Override
    public void onDoubleTapAction() {
        // In portrait a double tap does nothing while the lock animation runs.
        if (fullScreen || !controller.isLockAnimating()) {
            setBarVisible(true);
            if (fullScreen) {
                onPlayToggled();
            } else {
                presenter.setTouchEnabled(presenter.isCompleted());
                controller.updatePlayPauseIcon();
            }
        }
    }

    @Override
    public void handleEvent(IvgMultiplePerspectivePresenter presenter) {
        DebugLog.debug("log_tag_multiview", " PlayerMultiView changeToIVGMultiplePerspective ");
        this.presenter = presenter;
        // The inner panels get the new presenter before they are wrapped, so the wrappers start
        // from bound objects.
        controller.setPresenter(presenter);
        minorController.bindData(presenter);
        SeekBarBase previous = controller;
        // The wrapper has its own progressBar field, so the portrait progress bar reference is
        // copied over from the wrapped panel.
        ProgressBarEx previousProgress = previous.progressBar;
        controller = new SeekBarBaseWrapper(previous, presenter);
        controller.progressBar = previousProgress;
        minorController = new MultiViewPanelWrapper(minorController);
    }

    @Override
    public void attachTo(ViewGroup viewGroup) {
        // A null parent is ignored. Otherwise activity and presenter must already be set, because
        // inflation and the initial play icon read them.
        if (null == viewGroup) {
            return;
        }
        Activity context = this.activity;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.player_full_multi_view, viewGroup, false);
        viewGroup.addView(rootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        majorLayout = (RelativeLayout) rootView.findViewById(R.id.player_multi_view_major);
        majorControlLayout = (RelativeLayout) rootView.findViewById(R.id.player_multi_view_major_control);
        currentTimeView = (TextView) rootView.findViewById(R.id.player_multi_view_currentTime);
        currentTimeView.setTypeface(CupidUnionUtils.loadTypeface(currentTimeView.getContext(), "IQYHT-Medium"));
        durationView = (TextView) rootView.findViewById(R.id.player_multi_view_durationTime);
        durationView.setTypeface(CupidUnionUtils.loadTypeface(durationView.getContext(), "IQYHT-Medium"));
        seekBar = (MultiModeSeekBar) rootView.findViewById(R.id.player_multi_view_seekbar);
        backView = (TextView) rootView.findViewById(R.id.player_multi_view_back);
        backView.setOnClickListener(this);
        pauseButton = (ImageButton) rootView.findViewById(R.id.player_multi_view_btn_pause);
        pauseAnimation = (LottieAnimationView) rootView.findViewById(R.id.player_multi_view_lottie_pause);
        pauseAnimation.setAnimation("qylt_player_full_play_or_pause.json");
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.player_multi_view_error_ly);
        errorRefreshView = (TextView) rootView.findViewById(R.id.player_multi_view_error_refresh);
        errorRefreshView.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        pauseAnimation.setOnClickListener(this);
        // The button and the Lottie view share one spot. While the animation runs only the
        // animation shows; at its end the static button returns with the icon matching
        // isCompleted.
        pauseAnimation.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                pauseButton.setVisibility(View.INVISIBLE);
                pauseAnimation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (presenter != null) {
                    updatePlayIcon(presenter.isCompleted());
                    pauseButton.setVisibility(View.VISIBLE);
                    pauseAnimation.setVisibility(View.GONE);
                }
            }
        });
        // Starting state: the static button is shown and the animation hidden.
        pauseButton.setVisibility(View.VISIBLE);
        pauseAnimation.setVisibility(View.GONE);
        updatePlayIcon(presenter.isCompleted());
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        progressBar = (ProgressBarEx) rootView.findViewById(R.id.player_multi_view_major_lock_progress);

        minorLayout = (RelativeLayout) rootView.findViewById(R.id.player_multi_view_minor);
        // Builds the landscape side panel from views under minorLayout. Its close button, audio
        // switch and item select listener all report back to this same child view.
        MultiViewLandChildView landChildView = new MultiViewLandChildView();
        landChildView.handler = new Handler(Looper.getMainLooper());
        landChildView.data = presenter;
        landChildView.contentView = minorLayout.findViewById(R.id.title_layout);
        landChildView.container = (RelativeLayout) minorLayout.findViewById(R.id.control);
        landChildView.titleView = (TextView) minorLayout.findViewById(R.id.center_tip);
        landChildView.closeButton = (TextView) minorLayout.findViewById(R.id.play_next_btn);
        landChildView.closeButton.setOnClickListener(landChildView);
        landChildView.speedContainer = minorLayout.findViewById(R.id.loading_container);
        landChildView.speedText = (TextView) landChildView.speedContainer.findViewById(R.id.load_speed_text);
        landChildView.speedText.setTypeface(CupidUnionUtils.loadTypeface(QyContext.getAppContext(), "IQYHT-Medium"));
        landChildView.speedLayout = (TextView) landChildView.speedContainer.findViewById(R.id.loading_tip);
        landChildView.recyclerView = (RecyclerView) minorLayout.findViewById(R.id.headers);
        landChildView.adapter = new PeopleAdapter<>();
        landChildView.recyclerView.setAdapter(landChildView.adapter);
        landChildView.adapter.selectListener = new MultiViewItemSelectListener(landChildView);
        landChildView.audioSwitchView = (RelativeLayout) minorLayout.findViewById(R.id.player_multi_view_auto_skip_ly);
        landChildView.audioToggle = (ImageView) minorLayout.findViewById(R.id.player_multi_view_auto_skip);
        landChildView.audioSwitchView.setOnClickListener(landChildView);
        landChildView.audioTipView = (TextView) minorLayout.findViewById(R.id.player_multi_view_auto_skip_tip);
        minorController = landChildView;
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) minorLayout.getLayoutParams());
        // The side panel is as tall as the screen and 9/16 of that wide; for example, 1080 px tall
        // gives 607 px wide. It starts off-screen to the right through a negative right margin of
        // the same size.
        int miniHeight = ScreenUtils2.getScreenHeight(context);
        int blackHeight = miniHeight;
        params.width = blackHeight * 9 / 16;
        params.height = blackHeight;
        params.rightMargin = -params.width;
        minorLayout.setLayoutParams(params);

        portraitLayout = (RelativeLayout) rootView.findViewById(R.id.player_multi_view_portrait_ly);
        // Builds the portrait control panel from views under portraitLayout. The lock animation
        // starts at frame 0, and PanelHideListener receives its animator events.
        PlayerControlPanel controlPanel = new PlayerControlPanel();
        controlPanel.handler = new Handler(Looper.getMainLooper());
        controlPanel.hideTopTipTask = new HideTopTipTask(controlPanel);
        controlPanel.hideBottomTipTask = new HideBottomTipTask(controlPanel);
        controlPanel.presenter2 = presenter;
        controlPanel.playerContext = this;
        controlPanel.panelLayout = (RelativeLayout) portraitLayout.findViewById(R.id.control);
        controlPanel.primaryText = (TextView) portraitLayout.findViewById(R.id.center_tip);
        controlPanel.secondaryText = (TextView) portraitLayout.findViewById(R.id.play_next_btn);
        controlPanel.secondaryText.setOnClickListener(controlPanel);
        controlPanel.playPauseAnim = (LottieAnimationView) portraitLayout.findViewById(R.id.play_or_pause);
        controlPanel.playPauseAnim.setOnClickListener(controlPanel);
        controlPanel.prevButton = portraitLayout.findViewById(R.id.back);
        controlPanel.prevButton.setOnClickListener(controlPanel);
        controlPanel.lockAnim = (LottieAnimationView) portraitLayout.findViewById(R.id.lock);
        controlPanel.lockAnim.setOnClickListener(controlPanel);
        controlPanel.lockAnim.setAnimation("player_multi_view_lock.json");
        controlPanel.lockAnim.setFrame(0);
        controlPanel.lockAnim.addAnimatorListener(new PanelHideListener(controlPanel));
        controlPanel.nextButton = portraitLayout.findViewById(R.id.single_back);
        controlPanel.nextButton.setOnClickListener(controlPanel);
        controlPanel.topBar = portraitLayout.findViewById(R.id.loading_container);
        controlPanel.hintText = (TextView) controlPanel.topBar.findViewById(R.id.loading_tip);
        controlPanel.titleText = (TextView) controlPanel.topBar.findViewById(R.id.load_speed_text);
        controlPanel.titleText.setTypeface(CupidUnionUtils.loadTypeface(QyContext.getAppContext(), "IQYHT-Medium"));
        controlPanel.topTipText = (TextView) portraitLayout.findViewById(R.id.tips_text);
        controlPanel.bottomTipText = (TextView) portraitLayout.findViewById(R.id.tips1_text);
        controlPanel.viewPointList = (RecyclerView) portraitLayout.findViewById(R.id.headers);
        controlPanel.viewPointAdapter = new PeopleAdapter<>();
        controlPanel.viewPointList.setAdapter(controlPanel.viewPointAdapter);
        controlPanel.progressBar = (ProgressBarEx) portraitLayout.findViewById(R.id.progress);
        controlPanel.viewPointAdapter.selectListener = new ZPlayItemSelectListener(controlPanel);
        controlPanel.audioToggle = (RelativeLayout) portraitLayout.findViewById(R.id.player_multi_view_auto_skip_ly);
        controlPanel.audioIcon = (ImageView) portraitLayout.findViewById(R.id.player_multi_view_auto_skip);
        controlPanel.audioToggle.setOnClickListener(controlPanel);
        controller = controlPanel;

        // Every touch on the overlay is passed to gestureDetector and consumed, so gestureDetector
        // must be assigned before the first touch reaches the root view.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Redraws the lock progress bar's segments from the same view point lookup resetProgress uses.
     * Old segments are cleared first so repeated calls don't stack them, and a null list leaves no
     * segments.
     */
    public void updateSnippetMarks() {
        if (presenter != null) {
            if (presenter.isAvailable()) {
                progressBar.setCurrentMode(2);
            } else {
                progressBar.setCurrentMode(3);
            }
            StarInfoCollection provider = (StarInfoCollection) presenter.getRateController();
            String episodeId = provider.starId;
            Map<String, List<ViewPoint>> cache = provider.starsByKey;
            List<ViewPoint> viewPoints = null;
            if (!TextUtils.isEmpty(episodeId) && !DataChecks.isMapEmpty(cache)) {
                viewPoints = cache.get(episodeId);
            }
            if (progressBar.segments != null) {
                progressBar.segments.clear();
            }
            if (viewPoints != null) {
                for (ViewPoint point : viewPoints) {
                    progressBar.addSegment((int) point.getSp(), (int) point.getEp());
                }
            }
            progressBar.requestLayout();
        }

    }

    @Override
    public SeekBarBase getDataModel() {
        return controller;
    }

    @Override
    public MultiViewPanelBase getSeekInfo() {
        return minorController;
    }

    @Override
    public void setLive(boolean visible) {
        // Set first, because startSeek, setBarVisible and fadeLockProgress below all read
        // fullScreen.
        fullScreen = visible;
        if (fullScreen) {
            // Entering full screen: the portrait panel is hidden, startSeek lays out the landscape
            // views, the bars are shown and the lock progress bar is faded with false.
            portraitLayout.setVisibility(View.GONE);
            controller.hidePanel(true);
            startSeek();
            setBarVisible(true);
            fadeLockProgress(false);
            updatePlayIcon(presenter.isCompleted());
        } else {
            // Back to portrait: the presenter is muted and the portrait panel shown with its lock
            // reset. The landscape layout collapses, the panel is shown with a fresh auto-hide,
            // and both tips are cleared.
            presenter.mute();
            portraitLayout.setVisibility(View.VISIBLE);
            controller.updateLockState(false, false);
            resetLayout();
            fadeLockProgress(fullScreen);
            controller.showPanel(true);
            dismiss();
            controller.hideTopTip();
            controller.hideBottomTip();
        }
    }

    @Override
    public void detach() {
        // Rebuilds the seek bar snippets and lock progress segments, then shows the bars, which
        // also restarts the auto-hide.
        resetProgress();
        updateSnippetMarks();
        setBarVisible(true);
    }

    @Override
    public void setThumb(Drawable drawable) {
        // The drawable becomes minorLayout's background. Before attachTo there is no layout, and
        // nothing happens.
        if (minorLayout != null) {
            minorLayout.setBackground(drawable);
        }
    }

    @Override
    public boolean isShowing() {
        // Reports the layout mode, not whether any view is currently visible.
        return fullScreen;
    }

    @Override
    public void onSpeedUpdate(long speed, long originSpeed) {
        // bytes per second
        long bytesPerSecond = speed * 1000L / originSpeed;
        // bytesPerSecond is speed × 1000 divided by originSpeed; a zero originSpeed throws
        // ArithmeticException. The ".00" pattern prints two decimals and no integer digit below 1,
        // hence the "0" prefix: 512 B/s gives 0.5 and the text "0.50KB/s ".
        NumberFormat format = new DecimalFormat(".00");
        String text;
        // Above 1048576 B/s the value is shown in MB: 3,000,000 B/s gives 2.86, shown as "
        // 2.86MB/s ". From 1024 B/s up to that, 2048 B/s gives "2.00KB/s ".
        if (bytesPerSecond > 1048576L) {
            text = " " + format.format(bytesPerSecond * 1.0F / 1024.0F / 1024.0F) + "MB/s ";
        } else {
            float kiloBytes = bytesPerSecond * 1.0F / 1024.0F;
            if (bytesPerSecond < 1024L) {
                text = "0" + format.format(kiloBytes) + "KB/s ";
            } else {
                text = format.format(kiloBytes) + "KB/s ";
            }
        }
        // The same text goes to the portrait panel's title and the side panel's speed view.
        controller.setTitleText(text);
        minorController.updateSpeedText(text);
    }

    /**
     * The lock condition is paused playback with subtitles on. The multi-perspective presenter
     * takes it as is; other presenters can only clear an existing lock here, never set one. The
     * result always goes through setSeekEnabled.
     */
    public void updateLockState() {
        boolean lockState = false;
        if (!presenter.isPlaying() && presenter.isSubtitleOn()) {
            lockState = true;
        }
        if (presenter instanceof IvgMultiplePerspectivePresenter) {
            isLocked = lockState;
        } else {
            if (!lockState) {
                isLocked = false;
            }
        }
        setSeekEnabled(isLocked);
    }
}
