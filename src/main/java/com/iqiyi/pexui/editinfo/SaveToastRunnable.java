/*
 * Shows a save-result toast on the AvatarSelectDialog's activity. It uses the message it was built
 * with, or a fixed fallback text when StringUtils.isEmpty finds that message empty. The activity
 * is read when the runnable runs, not when it is built.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;

import app.auth.TipHelper;

import com.velreren.baselib.utils.StringUtils;

public final class SaveToastRunnable implements Runnable {

    public final AvatarSelectDialog owner;
    public final String message;

    public SaveToastRunnable(AvatarSelectDialog dialog, String body) {
        this.owner = dialog;
        this.message = body;
    }

    @Override
    public final void run() {
        Activity activity = this.owner.mActivity;
        String msg = this.message;
        if (StringUtils.isEmpty(msg)) {
            TipHelper.showToast(activity, "\u4fdd\u5b58\u5931\u8d25");
        } else {
            TipHelper.showToast(activity, msg);
        }
    }
}
