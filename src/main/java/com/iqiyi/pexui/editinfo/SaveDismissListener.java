/*
 * Reports a failure with a null error to the owner's callback whenever the dialog is dismissed,
 * and does nothing when no callback is set.
 */
package com.iqiyi.pexui.editinfo;

import android.content.DialogInterface;

import device.ResultCallback;

/** 对话框关闭时回调失败 */
public final class SaveDismissListener implements DialogInterface.OnDismissListener {
    public final SaveInfoCallback owner;

    public SaveDismissListener(SaveInfoCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ResultCallback callback = owner.callback;
        if (callback != null) {
            callback.onFailed(null);
        }
    }
}
