/*
 * Dialog cancel listener with an empty onCancel, so a cancel triggers nothing here.
 */
package app.publisher.ui;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
