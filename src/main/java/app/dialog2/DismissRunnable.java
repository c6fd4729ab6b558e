/*
 * Wraps a progress dialog so that its dismissal can run as a Runnable.
 */
package app.dialog2;

public final class DismissRunnable implements Runnable {

    public final ProgressPieDialog dialog;

    public DismissRunnable(ProgressPieDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
