/*
 * Places the container view directly at its split-screen position without animation, using the
 * same measurements as the opening animation. It acts only when the activity exists and is not
 * finishing, a container view is set and the screen is ready. It then applies the cutout flags,
 * computes the margins from the screen size and dimension resources, and requests a layout.
 */
package app.split;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.iqiyi.videoview.R;

import app.cutout.CutoutStatusHelper;
import app.cutout.ViewUtils2;
import app.display.DensityUtils;
import app.display.ScreenUtils2;

//Setup margin for rootView
public final class SplitScreenMarginTask implements Runnable {

    public final SplitScreenLayoutController controller;

    public SplitScreenMarginTask(SplitScreenLayoutController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (controller.activity != null && !controller.activity.isFinishing() && controller.containerView != null) {

            if (ScreenUtils2.isScreenReady(controller.activity)) {

                Resources resources = controller.containerView.getResources();
                boolean hasCutout = ViewUtils2.hasCutout(controller.activity);
                CutoutStatusHelper.applyCutoutFlags(controller.activity);
                int statusBarHeight = DensityUtils.getStatusBarHeight(controller.activity);
                int screenHeight = ScreenUtils2.getScreenHeight(controller.activity);
                int screenWidth = ScreenUtils2.getScreenWidth(controller.activity);
                int marginLeft = 0;
                if (hasCutout) {
                    // On cutout devices the status-bar height is taken out of the usable width
                    // here and added back to the left margin below, which shifts the container
                    // clear of that strip.
                    screenWidth -= statusBarHeight;
                }

                boolean isLargeScreen = false;
                if (screenHeight > 0) {
                    float rate = ((float) screenWidth / screenHeight);
                    // The screen counts as large only with a cutout, so the wider fullscreen left
                    // margin is never picked on devices without one.
                    if (rate > 1.8 && hasCutout) {
                        isLargeScreen = true;
                    }
                }

                marginLeft = resources.getDimensionPixelSize(
                        isLargeScreen ?
                                R.dimen.player_split_screen_major_margin_left_fullscreen :
                                R.dimen.player_split_screen_major_margin_left);

                int marginRight = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_margin_left);
                int marginBottom = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_margin_left);
                int splitScreenModeBackTopMargin = resources.getDimensionPixelSize(R.dimen.player_split_screen_mode_back_top_margin);
                int splitScreenModeBackHeight = resources.getDimensionPixelSize(R.dimen.player_split_screen_mode_back_height);
                int marginTop = marginBottom + splitScreenModeBackTopMargin + splitScreenModeBackHeight;

                int majorHeight = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_height);
                int majorWidth = resources.getDimensionPixelSize(R.dimen.player_split_screen_major_width);
                // Take a width of 2340, an 80 px status bar with a cutout, side margins of 40 each
                // and a majorWidth of 1200: the usable width is 2260 and marginLeftVar is 980. The
                // left margin of 120 plus the right margin of 1020 gives 1140 = 2340 − 1200, which
                // leaves majorWidth for the view when its parent spans the screen.
                int marginLeftVar = screenWidth - (marginLeft + marginRight) - majorWidth;

                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) controller.containerView.getLayoutParams();

                params.topMargin = marginTop;
                // Top and bottom together equal screenHeight minus majorHeight, so the view is
                // majorHeight tall.
                params.bottomMargin = screenHeight - marginTop - majorHeight;
                params.leftMargin = hasCutout ? marginLeft + statusBarHeight : marginLeft;
                params.rightMargin = marginRight + marginLeftVar;

                controller.containerView.requestLayout();
            }
        }
    }
}
