/*
 * Adjusts an activity's system bars on exit from full screen. On a large foldable in portrait it
 * clears the status-bar colour and posts a task to show the bar. When needsPadding is off, it also
 * paints the bar black and pads the content's last child by the status-bar height. In every other
 * case it calls the inherited enterFullScreen. Afterwards, on API 30 and above, it hides the
 * system bars through WindowInsetsController and lets an edge swipe reveal them briefly.
 */
package com.iqiyi.nadouai.video.fragment;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import statusbar.StatusBarUtils;
import debug.DebugLog;
import player.ScreenFoldUtil;
import player.screen.FullScreenCompat;
import player.screen.ShowStatusBarTask;
import app.display.DensityUtils;

import com.iqiyi.videoview.util.PlayTools;

public final class FullScreenController extends FullScreenCompat {
    public final MainVideoFragment fragment;

    public FullScreenController(MainVideoFragment fragment, boolean needsCutoutAdaptation) {
        this.fragment = fragment;
        // needsPadding is the inherited flag that exitFullScreen reads.
        this.needsPadding = needsCutoutAdaptation;
    }

    public final void exitFullScreen(Activity activity) {
        // A null activity makes the whole method a no-op.
        if (activity != null) {
            if (ScreenFoldUtil.isLargeFoldScreen(activity)) {
                if (PlayTools.isLandscape(activity)) {
                    enterFullScreen(activity);
                } else {
                    DebugLog.info("exitFullScreenDisplay ", "ShareVideoCutoutCompat");
                    StatusBarUtils.with(activity).setStatusBarColor(0).apply();

                    View decor = activity.getWindow().getDecorView();
                    // Showing the bar is posted to the decor view's message queue, so it runs on a
                    // later UI pass.
                    decor.post(new ShowStatusBarTask(activity, decor));

                    if (!needsPadding) {
                        StatusBarUtils.with(activity).setStatusBarColor(0xFF000000).apply();

                        // 为内容区的最后一个子 view 留出状态栏高度
                        int topPadding = DensityUtils.getStatusBarHeight(activity);
                        ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                        // With no children the index is -1, so getChildAt returns null, which the
                        // check below handles.
                        final View lastChild = decorView.getChildAt(decorView.getChildCount() - 1);
                        if (lastChild != null) {
                            lastChild.setPadding(0, topPadding, 0, 0);
                        }
                    }
                }
            } else {
                enterFullScreen(activity);
            }

            /* 在 Android 11+ (API 30+)，使用 WindowInsetsController API */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Any exception from the insets controller is logged and ignored, and the earlier
                // bar changes stay in place.
                try {
                    android.view.Window win = activity.getWindow();
                    WindowInsetsController controller = win.getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.systemBars());
                        TransientSystemBarsHelper.applyBehavior(controller);
                        DebugLog.debug("BaseFragment", "enterFullScreenDisplay: using WindowInsetsController (Android 11+)");
                    }
                } catch (Exception e) {
                    DebugLog.errorFormat("BaseFragment", "enterFullScreenDisplay: WindowInsetsController failed", e);
                }
            }
        }
    }
}
