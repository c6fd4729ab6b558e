/*
 * Keeps one shared holder that shows a non-cancelable two-button alert over an activity and
 * remembers that dialog so it can be dismissed later.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.basecore.widget.dialog.GeneralAlertDialog;

public final class GeneralDialogHolder {
    public static GeneralDialogHolder instance;
    public GeneralAlertDialog dialog;

    /**
     * Creates the single instance lazily; the method lock keeps two threads from building separate
     * holders.
     */
    public static synchronized GeneralDialogHolder getInstance() {
        GeneralDialogHolder existing = instance;
        if (existing != null) {
            return existing;
        }
        return instance = new GeneralDialogHolder();
    }

    /**
     * Clears the stored reference only while the dialog is still showing; a dialog that its own
     * buttons already closed stays referenced until the next showAlertDialog replaces it.
     */
    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Does nothing for a null or finishing activity. Dark styling is forced only when page equals
     * "full_ply", and the dialog cannot be cancelled, so only its two buttons close it.
     */
    public final void showAlertDialog(Activity activity, String title, String message, String negativeText, String positiveText, DialogInterface.OnClickListener negativeListener, String page, DialogInterface.OnClickListener positiveListener) {
        if (activity != null && !activity.isFinishing()) {
            this.dialog = new AlertDialog2.Builder(activity).setTitle(title).setMessage(message).setForceDark("full_ply".equals(page)).setCancelable(false).setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).show();
        }
    }
}
