/*
 * Dialog button listener that simply dismisses the dialog it belongs to.
 */
package com.iqiyi.webview.plugins;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
