/*
 * Runnable that empties the overlay's subtitle layout of all child views. It does nothing until
 * SubtitleLayoutInserter has created that layout.
 */
package app.subtitle;

import android.view.ViewGroup;

public final class SubtitleContainerClearTask implements Runnable {
    public final SubtitleOverlay overlay;
    public SubtitleContainerClearTask(SubtitleOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        ViewGroup subtitleLayout = overlay.subtitleLayout;
        if (subtitleLayout == null) {
            return;
        }

        subtitleLayout.removeAllViews();
    }
}
