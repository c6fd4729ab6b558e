/*
 * When the dialog is dismissed, removes the purchase task's poll runnable from the task's handler
 * so it does not run afterwards.
 */
package app.sticker;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PurchaseTask task;
    public DialogDismissListener(PurchaseTask task) { this.task = task; }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        PurchaseTask task = this.task;
        Runnable pollTask = task.getPollTask();
        // Skipped when the task has no poll runnable.
        if (pollTask != null)
            task.getHandler().removeCallbacks(pollTask);
    }
}
