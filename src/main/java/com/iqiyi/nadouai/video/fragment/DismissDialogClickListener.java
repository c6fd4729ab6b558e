/*
 * Closes the given dialog on any tap; the delete confirm dialog uses it for its cancel button.
 */
package com.iqiyi.nadouai.video.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框点击监听器
 *
 * */
public final class DismissDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
