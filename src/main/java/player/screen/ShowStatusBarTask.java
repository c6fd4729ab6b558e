/*
 * Runnable that shows the status bar again in portrait only: setting just LAYOUT_FULLSCREEN
 * replaces the hiding flags, so content stays laid out beneath the bar.
 */
package player.screen;

import android.app.Activity;
import android.view.View;

import com.iqiyi.videoview.util.PlayTools;

import debug.DebugLog;

public final class ShowStatusBarTask implements Runnable {
    public final Activity activity;
    public final View view;

    public ShowStatusBarTask(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void run() {
        if (PlayTools.isLandscape(activity)) {
            DebugLog.debug("ShareVideoCutoutCompat", "showStatusBar return because of isLandscape");
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
