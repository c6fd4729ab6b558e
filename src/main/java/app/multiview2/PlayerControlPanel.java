/*
 * Drives a multi-view player's control overlay. It shows and hides the panel with 250 ms fades and
 * routes button clicks to presenter calls. It also manages two tip texts, each hidden five seconds
 * after it is shown by a task posted to a shared handler. Only one tip is visible at a time. The
 * bottom tip is made transparent while the panel is visible, so every change to the panel's
 * visibility is followed by updateBottomTipAlpha. The inherited progress bar receives the
 * duration, position and segment ranges. Most methods use the views and the presenter directly, so
 * these must be assigned before any call.
 */
package app.multiview2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import java.util.ArrayList;
import java.util.List;

import app.multiview.PlayerControls;
import app.multiview.PlayerMultiView;
import app.multiview.StarInfoProvider;
import app.player.ui.IvgMultiplePerspectivePresenter;
import org.teldetix.video.mode.ViewPoint;
import player.star.PeopleAdapter;

public final class PlayerControlPanel extends SeekBarBase implements View.OnClickListener {
    public PlayerControls presenter2;
    public PlayerMultiView playerContext;

    public RelativeLayout panelLayout;
    public View topBar;
    public TextView titleText;
    public TextView secondaryText;
    public TextView hintText;

    public TextView topTipText;
    public TextView bottomTipText;
    public LottieAnimationView playPauseAnim;
    public LottieAnimationView lockAnim;
    public ImageView audioIcon;
    public RelativeLayout audioToggle;
    public TextView primaryText;
    public RecyclerView viewPointList;
    public PeopleAdapter<StarInfoProvider> viewPointAdapter;
    public View prevButton;
    public View nextButton;

    /**
     * Both hide tasks are posted and removed by instance, so the same task objects must be used
     * for postDelayed and removeCallbacks.
     */
    public Handler handler;
    public HideTopTipTask hideTopTipTask;
    public HideBottomTipTask hideBottomTipTask;

    @Override
    public final RelativeLayout getPanelLayout() {
        return panelLayout;
    }

    @Override
    public final void hidePanel(boolean animate) {
        // Stops a running fade first. A hide fade that is cancelled still leaves the panel GONE
        // through its onAnimationCancel.
        panelLayout.animate().cancel();
        if (animate) {
            // Starting from full opacity makes the fade always span 1 to 0 over 250 ms, even if a
            // show fade was interrupted partway.
            panelLayout.setAlpha(1f);
            panelLayout.animate()
                    .alpha(0f)
                    .setDuration(250L)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The panel stays VISIBLE for the whole fade and becomes GONE only
                            // here, so the bottom tip regains full opacity only after the fade.
                            panelLayout.setVisibility(View.GONE);
                            updateBottomTipAlpha();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // An interrupted hide still ends with the panel gone, the same as a
                            // finished one.
                            panelLayout.setVisibility(View.GONE);
                            updateBottomTipAlpha();
                        }
                    })
                    .start();
        } else {
            panelLayout.setVisibility(View.GONE);
            updateBottomTipAlpha();
        }
    }

    @Override
    public final void hideTopBar() {
        topBar.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public final void hideTopTip() {
        // The pending delayed hide is dropped because the tip is already hidden.
        handler.removeCallbacks(hideTopTipTask);
        topTipText.setVisibility(View.GONE);
    }

    @Override
    public final void hideBottomTip() {
        handler.removeCallbacks(hideBottomTipTask);
        bottomTipText.setVisibility(View.GONE);
    }

    @Override
    public final boolean isLockAnimating() {
        // Returns false when there is no lock view, so clicks are then never blocked.
        return lockAnim != null && lockAnim.isAnimating();
    }

    @Override
    public final void setPresenter(IvgMultiplePerspectivePresenter presenter) {
        this.presenter2 = presenter;
        // Whenever a presenter is set, the audio toggle is hidden.
        audioToggle.setVisibility(View.GONE);
    }

    @Override
    public final void releaseViewPointList() {
        RecyclerView vl = viewPointList;
        if (vl != null) {
            // Detaching the adapter lets the list release its item views. A list that was never
            // assigned makes this a no-op.
            vl.setAdapter(null);
        }
    }

    @Override
    public final void showPanel(boolean animate) {
        panelLayout.setVisibility(View.VISIBLE);
        panelLayout.setAlpha(1f);
        updatePlayPauseIcon();
        String id = presenter2.getAlbumId();
        PeopleAdapter<StarInfoProvider> adapter = viewPointAdapter;
        // The current album id is stored as the selection before the refresh, so rebound rows use
        // it.
        adapter.selectedId = id;
        adapter.notifyDataSetChanged();

        panelLayout.animate().cancel();
        // The panel is VISIBLE at this point, so the bottom tip is set to alpha 0.
        updateBottomTipAlpha();
        if (animate) {
            // A fade from 0 to 1 over 250 ms. If it is cancelled, full opacity is restored so the
            // panel is never left half transparent. Without animation, alpha is already 1 from the
            // earlier step.
            panelLayout.setAlpha(0f);
            panelLayout.animate()
                    .alpha(1f)
                    .setDuration(250L)
                    .setListener(new AnimatorListenerAdapter(){
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            panelLayout.setAlpha(1f);
                        }
                    })
                    .start();
        }

        // Runs in both branches, after the fade has been started.
        presenter2.setFullScreen(true);
    }

    @Override
    public final void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // An empty title also makes the hint INVISIBLE through setTitleText.
        setTitleText("");
    }

    @Override
    public final void setStarInfoVisible(boolean visible) {
        // Both texts are shown only when visible is true and either the presenter is an
        // IvgMultiplePerspectivePresenter or the audio icon is selected. In every other case both
        // are hidden.
        if (visible && (presenter2 instanceof IvgMultiplePerspectivePresenter || audioIcon.isSelected())) {
            primaryText.setVisibility(View.VISIBLE);
            secondaryText.setVisibility(View.VISIBLE);
            if (presenter2 != null) {
                String text = presenter2.getTitleText();
                String star = presenter2.getMessage();
                // An empty value keeps the text already shown instead of blanking it.
                if (!TextUtils.isEmpty(text)) {
                    primaryText.setText(text);
                }
                if (!TextUtils.isEmpty(star)) {
                    secondaryText.setText(star);
                }
            }
        } else {
            primaryText.setVisibility(View.GONE);
            secondaryText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while the lock animation is running
        if (isLockAnimating()) {
            return;
        }
        if (v == secondaryText) {
            presenter2.setScreenLocked(true);
        } else if (v == playPauseAnim) {
            // Touch is enabled exactly when the presenter reports completion.
            presenter2.setTouchEnabled(presenter2.isCompleted());

            if (PlayTools.canLoadLottie()) {
                LottieAnimationView playPauseAnim = this.playPauseAnim;
                if (playPauseAnim != null) {
                    playPauseAnim.setAnimation("qylt_player_full_play_or_pause.json");
                    // The sign of the speed sets the direction. For example, a stored speed of
                    // -1.5 becomes 1.5: completed plays forward at 1.5 from the current frame, and
                    // otherwise plays at -1.5 from the start.
                    float speed = Math.abs(playPauseAnim.getSpeed());
                    playPauseAnim.setSpeed(presenter2.isCompleted() ? speed : -speed);
                    playPauseAnim.setVisibility(View.VISIBLE);
                    if (presenter2.isCompleted()) {
                        playPauseAnim.resumeAnimation();
                    } else {
                        playPauseAnim.playAnimation();
                    }
                    return;
                }
            }
        } else if (v == prevButton || v == nextButton) {
            presenter2.isSeeking();
            presenter2.stop();
        } else if (v == lockAnim) {
            // restart runs first. A live stream then gets the animated unlock icon and release;
            // any other stream gets the animated lock icon and pausePlayback.
            presenter2.restart();
            if (presenter2.isLiveStream()) {
                updateLockState(false, true);
                presenter2.release();
            } else {
                updateLockState(true, true);
                presenter2.pausePlayback();
            }
        } else if (v == audioToggle) {
            // of is the new audio state, but the tip is chosen from the current one. A selected
            // icon shows the close text, and an unselected one shows the open text.
            boolean of = !audioIcon.isSelected();
            if (audioIcon.isSelected()) {
                showTopTipResource(R.string.player_multi_view_audio_tip_close_text);
            } else {
                showTopTipResource(R.string.player_multi_view_audio_tip_open_text);
            }
            presenter2.setPreviewMode(of);
        }
    }

    @Override
    public final void showTopTip(String message) {
        // Showing the top tip hides the bottom tip. Removing before posting restarts the
        // five-second window: a tip shown at 0 s and again at 3 s hides at 8 s, not 5 s.
        topTipText.setText(message);
        topTipText.setVisibility(View.VISIBLE);
        bottomTipText.setVisibility(View.GONE);
        handler.removeCallbacks(hideTopTipTask);
        handler.postDelayed(hideTopTipTask, 5000L);
    }

    /**
     * Same steps as showTopTip, but the text comes from a string resource id.
     */
    public final void showTopTipResource(int resId) {
        topTipText.setText(resId);
        topTipText.setVisibility(View.VISIBLE);
        bottomTipText.setVisibility(View.GONE);
        handler.removeCallbacks(hideTopTipTask);
        handler.postDelayed(hideTopTipTask, 5000L);
    }

    @Override
    public final void showBottomTip(String message) {
        bottomTipText.setText(message);
        bottomTipText.setVisibility(View.VISIBLE);
        topTipText.setVisibility(View.GONE);
        // The alpha is applied again, so a tip shown while the panel is up stays transparent while
        // its five-second timer still runs.
        updateBottomTipAlpha();
        handler.removeCallbacks(hideBottomTipTask);
        handler.postDelayed(hideBottomTipTask, 5000L);
    }

    // The bottom tip is hidden behind the panel while the panel is shown
    public final void updateBottomTipAlpha() {
        if (panelLayout.getVisibility() == View.VISIBLE) {
            bottomTipText.setAlpha(0f);
        } else {
            bottomTipText.setAlpha(1f);
        }
    }

    @Override
    public final void setAudioSelected(boolean adShowing) {
        audioIcon.setSelected(adShowing);
        // The same flag picks progress bar mode 2 when true and 3 when false, matching the choice
        // setViewPoints makes from isAdShowing.
        progressBar.setCurrentMode(adShowing ? 2 : 3);
    }

    @Override
    public final void setDuration(long duration) {
        // Values above Integer.MAX_VALUE wrap when narrowed to int.
        progressBar.setMax((int) duration);
    }

    @Override
    public final void updateLockState(boolean locked, boolean animated) {
        lockAnim.setAnimation(locked ? "player_multi_view_lock.json" : "player_multi_view_unlock.json");
        if (animated) {
            // An animated change replays from frame 0. Otherwise progress 1 jumps straight to the
            // last frame, so the end state shows at once.
            lockAnim.setFrame(0);
            lockAnim.playAnimation();
        } else {
            lockAnim.setProgress(1f);
        }
    }

    @Override
    public final void updatePlayPauseIcon() {
        if (presenter2.isCompleted()) {
            playPauseAnim.setImageResource(R.drawable.portrait_pause);
        } else {
            playPauseAnim.setImageResource(R.drawable.portrait_play);
        }
    }

    @Override
    public final void setProgress(long position) {
        // A plain field write does not redraw the bar, so invalidate is needed to show the new
        // position.
        progressBar.progress = (int) position;
        progressBar.invalidate();
    }

    @Override
    public final void setViewPoints(List<ViewPoint> _points) {
        progressBar.setCurrentMode(presenter2.isAdShowing() ? 2 : 3);
        // Old segments are dropped so each call replaces the set. A null list of points leaves the
        // bar with no segments.
        if (progressBar.segments != null) {
            progressBar.segments.clear();
        }
        if (_points != null) {
            for (int i = 0, len = _points.size(); i < len; i++) {
                ViewPoint vp = _points.get(i);
                // Start and end are narrowed to int. For example, a point from 12000 to 45000 adds
                // the segment 12000–45000.
                progressBar.addSegment((int) vp.getSp(), (int) vp.getEp());
            }
        }
    }

    @Override
    public final void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            // INVISIBLE rather than GONE keeps the hint's space in the layout, so the surrounding
            // views do not shift.
            hintText.setVisibility(View.INVISIBLE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
        titleText.setText(text);
    }

    @Override
    public final void setPeopleList(String playingId, ArrayList<StarInfoProvider> players) {
        viewPointAdapter.items = players;
        viewPointAdapter.notifyDataSetChanged();
        viewPointAdapter.selectedId = playingId;
    }
}
