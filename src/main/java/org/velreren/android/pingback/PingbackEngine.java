/*
 * Builds the schedule manager with an empty target-time list and a handler on a new
 * background-priority thread named pb-delay-handler, and takes the shared monitor manager. Both
 * store fields start out null.
 */
package org.velreren.android.pingback;

import android.os.HandlerThread;
import android.os.Process;

import java.util.LinkedList;

import pingback.storage.SqliteStore;
import pingback.storage2.MmkvPingbackDataSource;
import jalrevik.PingbackMonitorManager;

public final class PingbackEngine {

    /**
     * Volatile so that a value, once set, is visible to other threads; this class does not assign
     * it.
     */
    public static volatile PingbackEngine instance = null;

    public final ScheduleManager scheduleManager;
    public final PingbackMonitorManager monitorManager;
    public SqliteStore sqliteStore = null;
    public MmkvPingbackDataSource mmkvStore = null;


    public PingbackEngine() {
        final ScheduleManager scheduleManager = new ScheduleManager();
        scheduleManager.targetTimes = new LinkedList<>();
        // The thread is started before its looper is read, because getLooper waits for the running
        // thread to prepare one.
        final HandlerThread thread = new HandlerThread("pb-delay-handler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        scheduleManager.handler = new ScheduleManager.ScheduleHandler(thread.getLooper());
        this.scheduleManager = scheduleManager;

        monitorManager = PingbackMonitorManager.getInstance();
    }
}
