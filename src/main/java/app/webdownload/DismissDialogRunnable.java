/*
 * Delayed task that closes the given tip dialog, doing nothing when it is already hidden, for
 * example after the user closed it.
 */
package app.webdownload;

import org.velreren.basecore.widget.dialog.AlertDialog1;

public final class DismissDialogRunnable  implements Runnable {

    public final AlertDialog1 dialog;

    public DismissDialogRunnable(AlertDialog1 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run(){
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
