/*
 * Runnable that dismisses the shared TipsDialogManager progress dialog.
 */
package share.poster;

import org.velreren.basecore.widget.TipsDialogManager;

public final class HideLoadingTask implements Runnable {
    @Override
    public final void run() {
        TipsDialogManager.dismissDialog();
    }
}
