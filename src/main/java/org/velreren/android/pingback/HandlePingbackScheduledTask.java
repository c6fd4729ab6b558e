/*
 * Handles a scheduled pingback check using the scheduler and timestamp fixed at construction. It
 * calls deleteByType(0) on the scheduler's mmkvStore. A positive count schedules job 6 from that
 * timestamp. Otherwise the alarm is reset from the same timestamp. Both branches read the
 * scheduler's shared mmkvStore and alarmScheduler fields, and either may be null.
 */
package org.velreren.android.pingback;

import pingback.log.PingbackLog;

/**
 * Task for handling pingback scheduled.
 */
public final class HandlePingbackScheduledTask implements Runnable {
    public final InternalScheduler manager;

    public final long timestamp;

    /**
     * Constructor
     */
    public HandlePingbackScheduledTask(InternalScheduler manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        InternalScheduler manager = this.manager;
        long timestamp = this.timestamp;
        final boolean ok;
        // A null mmkvStore is handled like a zero count, so control goes to the alarm-reset
        // branch.
        if (manager.mmkvStore != null) {
            int deleteCount = manager.mmkvStore.deleteByType(0);
            ok = deleteCount > 0;
        } else {
            ok = false;
        }
        if (ok) {
            manager.schedule(6, null, timestamp);
            PingbackLog.verbose("JalreVik.InternalScheduler", "[mmkv] " + "handlePingbackScheduled, has task, from ", timestamp);
        } else {
            // With no alarmScheduler, the reset is skipped and only the log line is written.
            if (manager.alarmScheduler != null) {
                manager.alarmScheduler.resetAlarm(timestamp);
            }
            PingbackLog.verbose("JalreVik.InternalScheduler", "[mmkv] reset alarm " + "handlePingbackScheduled, not fit duration from ", timestamp,
                    " mmKvDataSource=" + manager.mmkvStore, " mScheduleManager=", manager.alarmScheduler);
        }
    }
}
