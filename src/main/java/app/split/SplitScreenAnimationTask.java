/*
 * Runs the split-screen transition: it measures the screen, sizes the right panel, then animates
 * the player view's four margins and the panel's alpha over 500 ms between the full layout and the
 * small split position. Opening first copies the player's current margins into the owner's saved
 * fields. Closing, once it ends, clears the container, restores those saved margins, zeros them
 * and notifies the presenter and the optional callback. A finishing activity or a screen that is
 * not ready ends the task at once with the owner's isAnimating flag cleared. An opened layout ends
 * on the same margins SplitScreenMarginTask computes.
 */
package app.split;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.R;

import app.cutout.ViewUtils2;
import debug.DebugLog;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

//RightContainer height width Animation (Open Animation or Close Animation)
public final class SplitScreenAnimationTask implements Runnable {

    public final SplitScreenLayoutController owner;
    public final SplitScreenAnimationCallback listener;
    /**
     * True to animate into split mode, false to animate back out; it sets the direction of the
     * value animator and decides whether margins are saved or restored.
     */
    public final boolean isOpening;

    public final View playerView;
    public final View leftSideView;
    public final View rightPanelView;
    public final RelativeLayout container;

    public SplitScreenAnimationTask(SplitScreenLayoutController owner, boolean isOpening, View playerView,
                                    View leftSideView, View rightPanelView, RelativeLayout container,
                                    SplitScreenAnimationCallback listener) {
        this.owner = owner;
        this.isOpening = isOpening;
        this.playerView = playerView;
        this.leftSideView = leftSideView;
        this.rightPanelView = rightPanelView;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both early exits clear isAnimating because no animator is started, so nothing in this
        // task would clear the flag later.
        if (owner.activity == null || owner.activity.isFinishing()) {
            owner.isAnimating = false;
            return;
        }

        if (!ScreenUtils2.isScreenReady(owner.activity)) {
            owner.isAnimating = false;
            return;
        }

        // Margins are saved before any are changed so the closing run can put the player back
        // exactly; a close with no prior open restores the zeros these fields hold by default.
        if (isOpening) {
            ViewGroup.MarginLayoutParams marginParams =
                    (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
            owner.savedLeftMargin = marginParams.leftMargin;
            owner.savedRightMargin = marginParams.rightMargin;
            owner.savedTopMargin = marginParams.topMargin;
            owner.savedBottomMargin = marginParams.bottomMargin;
        }

        Resources resources = playerView.getResources();
        boolean hasCutOut = ViewUtils2.hasCutout(owner.activity);
        int statusBarHeight = DensityUtils.getStatusBarHeight(owner.activity);
        int screenHeight = ScreenUtils2.getScreenHeight(owner.activity);
        int screenWidth = ScreenUtils2.getScreenWidth(owner.activity);
        int marginLeft = 0;
        // width left for the content once the cutout area is excluded
        int contentWidth = hasCutOut ? screenWidth - statusBarHeight : screenWidth;

        boolean isLargeScreen = false;
        // With a 2340x1080 screen and an 80 px status bar on a cutout device, contentWidth is 2260
        // and 2260/1080 ≈ 2.09 > 1.8, so the screen counts as large; the height check avoids
        // dividing by zero.
        if (screenHeight > 0) {
            float rate = ((float) contentWidth / screenHeight);
            if (rate > 1.8) {
                isLargeScreen = true;
            }
        }

        // The wider fullscreen left margin is used only when the screen is both large and has a
        // cutout; the right, top and bottom end margins all use the standard left-margin
        // dimension.
        marginLeft = resources.getDimensionPixelSize(
                isLargeScreen && hasCutOut ?
                        R.dimen.player_split_screen_major_margin_left_fullscreen :
                        R.dimen.player_split_screen_major_margin_left);
        int marginRight_end = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_margin_left);
        int splitScreenModeBackTopMargin = resources.getDimensionPixelSize(R.dimen.player_split_screen_mode_back_top_margin);
        int splitScreenModeBackHeight = resources.getDimensionPixelSize(R.dimen.player_split_screen_mode_back_height);
        // The top end margin leaves room for the back control above the player: the base margin
        // plus the back control's top margin and its height.
        int marginTop_end = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_margin_left)
                + splitScreenModeBackTopMargin + splitScreenModeBackHeight;

        int majorHeight = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_height);
        int majorWidth = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_width);
        // Bottom and the horizontal leftover are chosen so the player ends at majorWidth by
        // majorHeight: top plus bottom equals screenHeight minus majorHeight, and marginLeftVar is
        // the width left after both side margins and the player.
        int marginBottom_end = screenHeight - marginTop_end - majorHeight;
        int marginLeftVar = contentWidth - (marginLeft + marginRight_end) - majorWidth;

        DebugLog.debugFormat("SPLIT_SCREEN_LOG_TAG", " isLargeScreen = ", isLargeScreen, " hasCutout = ", hasCutOut, " rightAreaWidth = ", marginLeftVar,
                " statusBarHeight = ", statusBarHeight, " screenWidth = ", screenWidth, " screenHeight = ", screenHeight, " majorWidth = ", majorWidth, " majorHeight = ", majorHeight);


        // A one-element array keeps the value reachable from the lambda below, which may only
        // capture effectively final locals.
        final int[] finalMarginLeft = new int[]{marginLeft};

        ViewGroup.MarginLayoutParams leftMarginParams =
                (ViewGroup.MarginLayoutParams) leftSideView.getLayoutParams();
        leftMarginParams.leftMargin = finalMarginLeft[0];

        ViewGroup.MarginLayoutParams rightMarginParams =
                (ViewGroup.MarginLayoutParams) rightPanelView.getLayoutParams();
        // The right panel gets its final size before the animation starts; only its visibility and
        // alpha change per frame.
        rightMarginParams.width = majorWidth;
        rightMarginParams.height = majorHeight;


        final int finalMarginTop_end = marginTop_end;
        final int finalMarginBottom_end = marginBottom_end;
        final int finalMarginRight_end = marginRight_end;

        final int finalMarginLeftVar = marginLeftVar;
        final int finalStatusBarHeight = statusBarHeight;
        final boolean finalHasCutout = hasCutOut;
        // The animated value is the part of marginLeftVar not yet used up: opening runs it from
        // marginLeftVar down to 0, closing from 0 back up, so the same update code plays forward
        // or in reverse.
        ValueAnimator va = isOpening ? ValueAnimator.ofInt(finalMarginLeftVar, 0) : ValueAnimator.ofInt(0, finalMarginLeftVar);
        va.setDuration(500);
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Opening keeps the final margins in place and leaves isAnimating untouched here.
                if (isOpening) {
                    return;
                }

                // Teardown order: drop the split views, clear the backgrounds, restore the saved
                // margins and zero the saved fields, notify the presenter and then the optional
                // listener. Only after that is isAnimating cleared, so close clicks stay blocked
                // until the callbacks have run.
                container.removeAllViews();

                playerView.setBackground(null);
                ViewParent parent = playerView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).setBackground(null);
                }

                ViewGroup.MarginLayoutParams marginParams =
                        (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();
                marginParams.leftMargin = owner.savedLeftMargin;
                marginParams.rightMargin = owner.savedRightMargin;
                marginParams.topMargin = owner.savedTopMargin;
                marginParams.bottomMargin = owner.savedBottomMargin;
                playerView.requestLayout();
                owner.savedLeftMargin = 0;
                owner.savedRightMargin = 0;
                owner.savedTopMargin = 0;
                owner.savedBottomMargin = 0;

                owner.splitScreenPresenter.onSplitScreenModeCloseAnimationEnd();

                if (listener != null) {
                    listener.onSplitScreenModeCloseAnimationEnd();
                }
                owner.isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        va.addUpdateListener(animation -> {
            ValueAnimator v = (ValueAnimator) animation;
            int newMarginLeft = (int) v.getAnimatedValue();

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) playerView.getLayoutParams();

            // p = marginLeftVar minus the animated value grows from 0 to marginLeftVar while
            // opening, and each margin is its end value scaled by p/marginLeftVar. With
            // marginLeftVar 980, an animated value of 490 and a top end of 200, p is 490 and
            // topMargin is 490*200/980 = 100.
            int totalMarginLeft = finalMarginLeftVar - newMarginLeft;
            params.topMargin = (finalMarginLeftVar - newMarginLeft) * finalMarginTop_end / finalMarginLeftVar;
            params.bottomMargin = (finalMarginLeftVar - newMarginLeft) * finalMarginBottom_end / finalMarginLeftVar;
            params.leftMargin = (finalMarginLeftVar - newMarginLeft) * finalMarginLeft[0] / finalMarginLeftVar;
            // The right margin also takes in p itself, so at the end it equals marginRight_end +
            // marginLeftVar and squeezes the player to majorWidth.
            params.rightMargin = (finalMarginLeftVar - newMarginLeft) * finalMarginRight_end / finalMarginLeftVar + totalMarginLeft;
            // On cutout devices the status-bar height is added on top of the scaled left margin in
            // every frame, so this offset stays constant instead of animating.
            if (finalHasCutout) {
                params.leftMargin = params.leftMargin + finalStatusBarHeight;
            }
            playerView.requestLayout();

            if (rightPanelView != null) {
                rightPanelView.setVisibility(View.VISIBLE);
                // Alpha is p/marginLeftVar, computed through a 10000 scale; at p 490 of 980 it is
                // 0.5, which fades the panel in while opening and out while closing.
                float alpha = (finalMarginLeftVar - newMarginLeft) * 10000f / finalMarginLeftVar;
                rightPanelView.setAlpha(alpha / 10000);
            }
        });
        va.start();
    }
}
