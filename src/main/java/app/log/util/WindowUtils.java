/*
 * Provides window helpers for full-screen activities. dpToPx converts density-independent pixels;
 * setTransparentBars hides both system bars and makes them transparent; setDarkStatusBar hides
 * only the navigation bar and paints the status bar black. Both window methods extend layout into
 * display cutouts on API 28 and above.
 */
package app.log.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;

import com.iqiyi.nadouai.video.fragment.TransientSystemBarsHelper;
import com.norvabex.sspsdk.ssp.activity.QyDetailPageActivityNew;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class WindowUtils {

    public static int value;

    public static int dpToPx(@NonNull Context context, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The layout flags let content draw under the bars, the hide flags remove the bars, and
     * IMMERSIVE_STICKY lets a swipe show them only briefly before they hide again.
     */
    private static int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    public static void setTransparentBars(AppCompatActivity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(uiFlags);// Set ui
        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required
        // for setStatusBarColor and setNavigationBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= 28){
            WindowManager.LayoutParams attrib = window.getAttributes();
            attrib.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attrib);
        }
        // WindowInsetsController exists from API 30; when the window provides one, its behavior is
        // set by TransientSystemBarsHelper.
        if (Build.VERSION.SDK_INT >= 30 ) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                TransientSystemBarsHelper.applyBehavior(controller);
            }
        }
    }

    public static void setDarkStatusBar(QyDetailPageActivityNew activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // Uses the same flags as uiFlags without SYSTEM_UI_FLAG_FULLSCREEN, so the status bar
        // stays visible while the navigation bar is hidden.
        decor.setSystemUiVisibility(
                0
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= 28){
            WindowManager.LayoutParams attrib = window.getAttributes();
            attrib.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attrib);
        }
    }

}
