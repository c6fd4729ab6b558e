/*
 * Dialog button handler whose only effect is closing the dialog that was clicked.
 */
package com.velreren.scan;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
