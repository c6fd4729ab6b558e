/*
 * Lets the activity window draw into the display cutout along the short edges on resume, and puts
 * it back to the default cutout mode on pause through CutoutModeHelper. Each step reads the
 * window's layout params, changes the cutout field and writes them back. Any exception is passed
 * to ExceptionUtils2.reportException, not thrown.
 */
package app.cutout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.talrevel.ExceptionReporter;
import app.zaldaza.ExceptionUtils2;

public final class AlwaysCutoutPolicy extends ExceptionReporter {

    /**
     * The line number is handed unchanged to ExceptionReporter.
     */
    public AlwaysCutoutPolicy(int lineNumber) {
        super(lineNumber);
    }

    /**
     * Resume lets the window draw into the cutout along the short edges and pause restores the
     * default mode, so the setting holds only while the activity is in front.
     */
    @Override
    @TargetApi(28)
    public final void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            final Window             window       = activity.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Passing the params back through setAttributes is what makes the window apply the new
            // mode.
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    @TargetApi(28)
    public final void onActivityPaused(Activity activity) {
        try {
            final Window             window       = activity.getWindow();
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // This writes mode 0, the platform default, into the same params object.
            CutoutModeHelper.useDefaultCutoutMode(layoutParams);
            window.setAttributes(layoutParams);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
