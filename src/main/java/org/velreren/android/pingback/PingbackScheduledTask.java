/*
 * Runnable that binds an InternalScheduler to a start time and, when run, either schedules type-0
 * work from that time or resets the scheduler's alarm. The schedule branch is taken only when the
 * sqlite store exists and its deleteByType(0) returns a count above zero. A missing store or a
 * zero count leads to the alarm reset instead, which itself runs only when an alarm scheduler
 * exists.
 */
package org.velreren.android.pingback;

import pingback.log.PingbackLog;

public final class PingbackScheduledTask implements Runnable {

    public final InternalScheduler scheduler;

    public final long startTime;

    public PingbackScheduledTask(InternalScheduler scheduler, long startTime) {
        this.scheduler = scheduler;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        InternalScheduler internalScheduler = scheduler;
        long from = startTime;
        if (internalScheduler.sqliteStore != null && internalScheduler.sqliteStore.deleteByType(0) > 0) {
            internalScheduler.schedule(0, null, from);
            PingbackLog.verbose("JalreVik.InternalScheduler", "[sql] handlePingbackScheduled, has task, from ", from);
        } else {
            if (internalScheduler.alarmScheduler != null) {
                internalScheduler.alarmScheduler.resetAlarm(from);
            }
            PingbackLog.verbose("JalreVik.InternalScheduler", "[sql] reset alarm handlePingbackScheduled, not fit duration from ", from,
                    " mPingbackDataSource=" + internalScheduler.sqliteStore, " mScheduleManager=" + internalScheduler.alarmScheduler);

        }

    }
}
