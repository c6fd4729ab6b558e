/*
 * Window-insets callback for a NavigationRailView. It adds system-bar insets to the padding it is
 * given on the top, bottom and start sides, each side only when that side is enabled, then applies
 * the padding to the view. The end side is never padded, and the insets are passed back as
 * received.
 */
package app.navigationrail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

public final class NavigationRailInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {
    public final NavigationRailView navigationRail;

    public NavigationRailInsetsListener(NavigationRailView navigationRail) {
        this.navigationRail = navigationRail;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(
            View v, @NonNull WindowInsetsCompat insets, @NonNull ViewUtils.RelativePadding initialPadding) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets cutouts = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

        // Each side falls back to fitsSystemWindows when its own flag is not set
        boolean paddingTop = navigationRail.l != null ? navigationRail.l : navigationRail.getFitsSystemWindows();
        if (paddingTop) {
            // Top and bottom use only the system-bar insets; display cutouts are ignored on these
            // sides.
            initialPadding.top += systemBars.top;
        }
        boolean paddingBottom = navigationRail.m != null ? navigationRail.m : navigationRail.getFitsSystemWindows();
        if (paddingBottom) {
            initialPadding.bottom += systemBars.bottom;
        }
        boolean paddingStart = navigationRail.n != null ? navigationRail.n : navigationRail.getFitsSystemWindows();
        if (paddingStart) {
            // In RTL the start side is the right edge, so the right insets are used. The larger of
            // the bar and cutout insets is taken so that a notch wider than the bar is still
            // cleared, e.g. bar 0 and cutout 80 gives 80.
            if (ViewUtils.isLayoutRtl(v)) {
                initialPadding.start += Math.max(systemBars.right, cutouts.right);
            } else {
                initialPadding.start += Math.max(systemBars.left, cutouts.left);
            }
        }

        // The padding object is only changed in place above; nothing reaches the view until this
        // call.
        initialPadding.applyToView(v);
        // Returned unchanged, so padding is this listener's only effect.
        return insets;
    }
}
