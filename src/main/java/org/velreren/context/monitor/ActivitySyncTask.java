/*
 * Reports the current activity count of the monitor's process, together with this activity's class
 * name and a flag, to the status monitor.
 */
package org.velreren.context.monitor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.velreren.context.QyContext;
import org.velreren.context.provider.QyContextProvider;

public final class ActivitySyncTask implements Runnable {
    public final AppStatusMonitor monitor;
    public final Activity activity;
    public final int activityFlag;

    public ActivitySyncTask(AppStatusMonitor monitor, Activity aty, int flag) {
        this.monitor = monitor;
        this.activity = aty;
        this.activityFlag = flag;
    }

    @Override
    public void run() {
        // The count is read when the task runs on the executor, not when it was built. It may
        // already reflect lifecycle changes made after the task was queued.
        final int c = monitor.activityCount.get();

        final ContentResolver contentResolver = monitor.appContext.getContentResolver();
        final Uri uri = QyContextProvider.buildUri(monitor.appContext, "appstatus");
        final ContentValues value = new ContentValues();
        value.put("process", monitor.processName);
        value.put("activity_cnt", c);
        value.put("activity_name", activity.getClass().getName());
        value.put("activity_flag", activityFlag);
        // In the main process the values go straight into the monitor. Other processes send the
        // same values through the ContentResolver to the "appstatus" provider URI.
        if (QyContext.isMainProcess(activity)) {
            monitor.updateProcessActivity(activity, value);
        } else {
            try {
                // An IllegalArgumentException from the update is swallowed, so this activity
                // change goes unreported.
                contentResolver.update(uri, value, null, null);
            } catch (IllegalArgumentException iae) {
                //保护下,IllegalArgumentException: Unknown URI content://xxx Update failed.
            }
        }
    }

}
