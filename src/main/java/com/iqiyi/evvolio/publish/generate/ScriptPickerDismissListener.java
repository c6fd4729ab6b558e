/*
 * Passes a dialog's dismissal on to the host MaterialListDialog's onDismiss callback, whichever
 * DialogInterface fired it.
 */
package com.iqiyi.evvolio.publish.generate;

import android.content.DialogInterface;

public final class ScriptPickerDismissListener implements DialogInterface.OnDismissListener {
    public final MaterialListDialog host;

    public ScriptPickerDismissListener(MaterialListDialog host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        host.onDismiss.invoke();
    }
}
