/*
 * Runs when the user declines the license. It dismisses the dialog, clears the holder and the
 * pending-activity list, finishes the activity and ends the process.
 */
package com.iqiyi.nadouai.license;

import android.app.Activity;
import android.app.Dialog;

import kotlin.jvm.functions.Function0;

public final class LicenseExitAction implements Function0 {
    public final Activity activity;
    public final Dialog dialog;
    public final LicenseDialogHolder holder;

    public LicenseExitAction(Dialog dialog, LicenseDialogHolder holder, Activity activity) {
        this.dialog = dialog;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.dialog.dismiss();
        this.holder.dialog = null;
        // 清空待启动的Activity列表
        PendingActivityManager.INSTANCE.clearPendingActivities();
        this.activity.finish();
        // System.exit does not return normally, so the throw below is reached only if the call
        // comes back.
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
