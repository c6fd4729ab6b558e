/*
 * One class serving two unrelated roles, chosen by what owner holds: as an Interpolator it treats
 * owner as an easing curve name, and as a window-insets listener it treats owner as the
 * QYScanActivity. Using an instance in the other role throws ClassCastException.
 */
package app.scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.velreren.scan.QYScanActivity;
import app.display.DensityUtils;

public final class WindowInsetsHandler implements OnApplyWindowInsetsListener, Interpolator {
    /**
     * A String in the interpolator role, a QYScanActivity in the insets role.
     */
    public final Object owner;

    public WindowInsetsHandler(Object obj) {
        this.owner = obj;
    }

    @Override
    public float getInterpolation(float f) {
        // The custom-easing interpolator of Transition.getInterpolator: the owner names the curve.
        return (float) Easing.getInterpolator((String) this.owner).get(f);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        QYScanActivity scanActivity = (QYScanActivity) this.owner;
        int requestCode = QYScanActivity.defaultRequestCode;
        scanActivity.getClass();
        // The navigation bar's bottom inset becomes the view's bottom margin, so the view sits
        // above the navigation bar; the margin is only set when the view's parent is a
        // RelativeLayout.
        int abs = Math.abs(windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.bottomMargin = abs;
            view.setLayoutParams(relativeParams);
        }
        // The title bar, if any, is pushed below the status bar the same way, using the status bar
        // height rather than the insets.
        int statusBarHeight = DensityUtils.getStatusBarHeight(scanActivity);
        View titleBar = scanActivity.titleBar;
        if (titleBar != null) {
            ViewGroup.LayoutParams titleParams = titleBar.getLayoutParams();
            if (titleParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams titleRelativeParams = (RelativeLayout.LayoutParams) titleParams;
                titleRelativeParams.topMargin = statusBarHeight;
                titleBar.setLayoutParams(titleRelativeParams);
            }
        }
        // Returning CONSUMED stops the insets from being dispatched to this view's children.
        return WindowInsetsCompat.CONSUMED;
    }
}
