/*
 * Deferred task that smoothly scrolls the highlight dialog's list to a position. The position is
 * captured when the task is created, not read when it runs.
 */
package app.share.ui;

public final class ScrollToPositionRunnable implements Runnable {
    public final PosterHighEnergySelectDialog highlightPopup;
    public final int position;

    public ScrollToPositionRunnable(PosterHighEnergySelectDialog highlightPopup, int position) {
        this.highlightPopup = highlightPopup;
        this.position = position;
    }

    @Override
    public final void run() {
        int targetPosition = this.position;
        highlightPopup.recyclerView.smoothScrollToPosition(targetPosition);
    }
}
