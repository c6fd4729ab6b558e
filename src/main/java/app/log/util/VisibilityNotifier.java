/*
 * ViewVisibilityTracker posts this Runnable to the UI thread to report one state. run calls
 * onVisible or onHidden on the tracker's listener as it stands at run time, not at construction.
 */
package app.log.util;

public final class VisibilityNotifier implements Runnable {
    public final ViewVisibilityTracker tracker;
    public final boolean visible;

    public VisibilityNotifier(ViewVisibilityTracker tracker, boolean visible) {
        this.tracker = tracker;
        this.visible = visible;
    }

    @Override
    public final void run() {
        final ViewVisibilityTracker t = tracker;
        if (visible) {
            t.listener.onVisible();
        } else {
            t.listener.onHidden();
        }
    }

}
