/*
 * Runs when the user accepts the license. It closes the dialog, clears the shared holder's
 * reference to it, records acceptance through LicenseStore and calls the accept callback. It then
 * fetches the queued activities from PendingActivityManager and starts them one by one. A launch
 * that fails is logged, and the loop moves on to the next entry.
 */
package com.iqiyi.nadouai.license;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.nadouai.MainActivity;
import com.iqiyi.nadouai.home.test.DebugPageAction;

import debug.DebugLog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LicenseAcceptAction implements Function0 {
    public final Activity activity;
    public final Dialog dialog;
    public final DebugPageAction onAccepted;
    public final MainActivity mainActivity;
    public final LicenseDialogHolder holder;

    public LicenseAcceptAction(Dialog dialog, LicenseDialogHolder holder, MainActivity mainActivity, DebugPageAction onAccepted, Activity activity) {
        this.dialog = dialog;
        this.holder = holder;
        this.mainActivity = mainActivity;
        this.onAccepted = onAccepted;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // The activity is the Context that starts each queued intent.
        Context ctx = this.activity;
        this.dialog.dismiss();
        // Dropping the holder's reference right after dismiss keeps it from pointing at a dialog
        // that is already closed.
        this.holder.dialog = null;
        // Acceptance is stored before the callback and the queued launches, so both run with the
        // license already recorded.
        LicenseStore.markLicensed(this.mainActivity);
        this.onAccepted.invoke();

        // 启动所有待启动的Activity
        List<PendingActivityManager.PendingActivityInfo> pendingActivities =
                PendingActivityManager.INSTANCE.takePendingActivities();
        if (pendingActivities.isEmpty()) {
            DebugLog.debug("LicenseUiManager", "No pending activities to start");
        } else {
            DebugLog.debug("LicenseUiManager", "Starting " + pendingActivities.size() + " pending activities after license accepted");
            for (PendingActivityManager.PendingActivityInfo info : pendingActivities) {
                try {
                    Intent intent = info.getIntent();
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity accept the intent even from a
                    // Context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(intent);
                    DebugLog.debug("LicenseUiManager", "Started pending activity: " + info.getClassName());
                } catch (Exception e) {
                    // Catching per intent keeps one failed launch, such as an intent that resolves
                    // to no activity, from stopping the rest of the queue.
                    DebugLog.error("LicenseUiManager", "Failed to start pending activity: " + info.getClassName() + ", error: " + e.getMessage());
                }
            }
        }

        return Unit.INSTANCE;
    }
}
