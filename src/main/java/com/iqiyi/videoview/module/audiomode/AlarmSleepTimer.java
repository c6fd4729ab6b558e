/*
 * Holds an alarm manager, the pending intent it fires, and that intent's request code.
 */
package com.iqiyi.videoview.module.audiomode;

import android.app.AlarmManager;
import android.app.PendingIntent;

public final class AlarmSleepTimer {
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;
    public int requestCode;
}
