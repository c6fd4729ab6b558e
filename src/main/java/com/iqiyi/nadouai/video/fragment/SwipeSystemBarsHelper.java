/*
 * Sets a WindowInsetsController so that hidden system bars come back and stay visible after a
 * swipe from a screen edge.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.WindowInsetsController;

public final class SwipeSystemBarsHelper {
    public static void applyBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE
        );
    }
}
