/*
 * A recurring sweep for the SQLite side. If the given data source reports pending entries, it
 * schedules job 4 with the current time. Whatever the count, it then re-arms itself by replacing
 * any queued message 2 on the alarm handler with a new one. The new delay comes from the interval
 * string.
 */
package org.velreren.android.pingback;

import android.os.Handler;

import pingback.log.PingbackLog;
import pingback.storage.PingbackStorage;
import org.velreren.android.pingback.config.PingbackConfiguration;

/**
 * Task for SQLite clean.
 */
public final class SqliteCleanTask implements Runnable {
    public final InternalScheduler manager;

    public final PingbackStorage dataSource;

    public final String interval;

    /**
     * Constructor
     */
    public SqliteCleanTask(InternalScheduler manager, PingbackStorage dataSource, String interval) {
        this.manager = manager;
        this.dataSource = dataSource;
        this.interval = interval;
    }

    @Override
    public void run() {
        InternalScheduler manager = this.manager;
        PingbackStorage dataSource = this.dataSource;
        boolean runSqlite = false;
        // A null data source is handled like an empty one, so only the re-arm step happens.
        if (dataSource != null) {
            if (dataSource.countPending() > 0) {
                runSqlite = true;
            }
        }
        if (runSqlite) {
            manager.schedule(4, null, System.currentTimeMillis());
        } else {
            PingbackLog.debug("JalreVik.InternalScheduler", "Sqlite常规清理:无需清理");
        }
        final ScheduleManager mScheduleManager = manager.alarmScheduler;
        Handler handler = mScheduleManager.handler;
        // Removing before sending keeps this path from stacking several queued message 2 sweeps.
        handler.removeMessages(2);
        handler.sendEmptyMessageDelayed(2, PingbackConfiguration.getDbSweepDeliverInterval(interval));
    }
}
