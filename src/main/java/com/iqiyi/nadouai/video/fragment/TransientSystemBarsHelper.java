/*
 * Sets a WindowInsetsController to show hidden bars only briefly after an edge swipe;
 * FullScreenController calls it right after hiding the bars.
 */
package com.iqiyi.nadouai.video.fragment;

import android.view.WindowInsetsController;

public final class TransientSystemBarsHelper {
    /**
     * 临时隐藏通知栏, 再次通过边缘向内滑动时可以撤销隐藏.
     */
    public static void applyBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        );
    }
}
