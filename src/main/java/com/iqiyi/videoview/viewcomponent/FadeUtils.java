package com.iqiyi.videoview.viewcomponent;

import android.view.View;

/**
 * Fades player controls in and out (PlayerMultiView's control layer and lock progress bar).
 */
public final class FadeUtils {

    private FadeUtils() {
    }

    /**
     * Shows the view with a fade-in when show is true; otherwise fades it out and leaves it GONE.
     * A null view is ignored.
     */
    public static void fadeInOrOut(View view, boolean show) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
