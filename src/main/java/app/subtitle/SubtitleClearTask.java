/*
 * Runnable that removes every subtitle view from the overlay's layout. It does nothing while that
 * layout has not yet been inserted.
 */
package app.subtitle;

import android.view.ViewGroup;

public final class SubtitleClearTask implements Runnable {
    public final SubtitleOverlay overlay;
    public SubtitleClearTask(SubtitleOverlay overlay) {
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
