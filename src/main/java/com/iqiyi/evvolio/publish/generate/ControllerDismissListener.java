/*
 * Passes a dialog's dismissal on to the host GenerateOptionsDialog's onDismiss callback, whichever
 * DialogInterface fired it.
 */
package com.iqiyi.evvolio.publish.generate;

import android.content.DialogInterface;

public final class ControllerDismissListener implements DialogInterface.OnDismissListener {
    public final GenerateOptionsDialog host;

    public ControllerDismissListener(GenerateOptionsDialog host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // onDismiss is called without a null check, so it must be set before the dialog is
        // dismissed.
        host.onDismiss.invoke();
    }
}
