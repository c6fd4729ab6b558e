/*
 * Closes an AvatarSelectDialog. It dismisses the host activity's loading indicator when that
 * activity is a PassportBaseActivity, then dismisses the dialog whatever the activity type, so
 * mDialog must be non-null when this runs.
 */
package com.iqiyi.pexui.editinfo;

import android.app.Activity;

import app.page.PassportBaseActivity;

public final class DismissLoadingRunnable implements Runnable {

    public final AvatarSelectDialog owner;

    public DismissLoadingRunnable(AvatarSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        AvatarSelectDialog dialog = this.owner;
        Activity activity = dialog.mActivity;
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).dismissLoading();
        }
        dialog.mDialog.dismiss();
    }
}
