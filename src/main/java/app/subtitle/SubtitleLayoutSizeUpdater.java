/*
 * Runnable that resizes the subtitle layout to the overlay's surfaceWidth and surfaceHeight.
 * Calling setLayoutParams applies the new size on the next layout pass. It returns early while no
 * layout exists.
 */
package app.subtitle;

import android.view.View;
import android.view.ViewGroup;

public final class SubtitleLayoutSizeUpdater implements Runnable {
    public final SubtitleOverlay overlay;
    public SubtitleLayoutSizeUpdater(SubtitleOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        SubtitleOverlay overlay = this.overlay;
        View subtitleLayout = overlay.subtitleLayout;
        if (subtitleLayout == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = subtitleLayout.getLayoutParams();
        layoutParams.height = overlay.surfaceHeight;
        layoutParams.width = overlay.surfaceWidth;
        overlay.subtitleLayout.setLayoutParams(layoutParams);
    }
}
