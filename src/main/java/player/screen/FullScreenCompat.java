/*
 * Puts an activity into immersive full screen: it stores and applies the cutout helper, sets the
 * system UI flags on the decor view, and clears the padding of the content view unless
 * needsPadding is set.
 */
package player.screen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.cutout.ViewUtils2;

import debug.DebugLog;

public class FullScreenCompat extends DanmakuLogger {
    public boolean needsPadding;

    public final void enterFullScreen(Activity activity) {
        DebugLog.infoObject("enterFullScreenDisplay ", "ShareVideoCutoutCompat");

        // The helper is kept in a static field of ViewUtils2, so it stays there after this call.
        ViewUtils2.cutoutHelper = ViewUtils2.getCutoutHelper(activity);
        ViewUtils2.cutoutHelper.applyTo(activity);
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        if (!needsPadding) {
            ViewGroup root = activity.findViewById(android.R.id.content);
            // With no children the index is -1, getChildAt returns null, and the check below skips
            // it.
            View child = root.getChildAt(root.getChildCount() - 1);
            if (child != null) {
                child.setPadding(0, 0, 0, 0);
            }
        }
    }
}
