/*
 * Makes the given tracker the session's current one: the replaced tracker is stopped and the new
 * one sends its view report.
 */
package imagefeed;

public final class TrackRunnable implements Runnable {

    public final ImageFeedSession owner;

    public final ImageTrackerApi tracker;

    public TrackRunnable(ImageFeedSession owner, ImageTrackerApi tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void run() {

        final ImageFeedSession owner = this.owner;
        // Running again with the same tracker keeps previousTracker unchanged, so that earlier
        // tracker is stopped once more and the current one reports again.
        if (owner.currentTracker != null && owner.currentTracker != this.tracker) {
            owner.previousTracker = owner.currentTracker;
        }
        owner.currentTracker = this.tracker;
        if (owner.previousTracker != null) {
            owner.previousTracker.stopTracking();
        }

        // 查看的是新图，可上报
        if (owner.currentTracker != null) {
            owner.currentTracker.reportPage();
        }
    }
}
