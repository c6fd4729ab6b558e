package screen;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * The safe area of an activity's window, read from its root window insets when built: topInset is
 * the top system inset (status bar or display cutout, the larger) in px, 0 while the window has no
 * insets yet.
 */
public final class SafeAreaParams {
    public final int topInset;

    public SafeAreaParams(Activity activity) {
        int top = 0;
        View decorView = activity != null && activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
        WindowInsetsCompat insets = decorView != null ? ViewCompat.getRootWindowInsets(decorView) : null;
        if (insets != null) {
            top = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()).top;
        }
        this.topInset = top;
    }
}
