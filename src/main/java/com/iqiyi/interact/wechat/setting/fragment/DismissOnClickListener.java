/*
 * Dismisses the dialog on every click, whatever button was pressed.
 */
package com.iqiyi.interact.wechat.setting.fragment;

import android.content.DialogInterface;

/**
 * Dismiss the dialog on click.
 */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
