/*
 * Dismisses the dialog on every click; both switch branches call dismiss, so every mode value
 * gives the same result.
 */
package com.iqiyi.interact.wechat.setting.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog whatever the mode is.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
