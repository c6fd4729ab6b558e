/*
 * Holds process-wide pingback state: whether initialization has finished, the default bizKey, and
 * a task that starts initialization on demand. checkInitialized first triggers that task when it
 * is set and init has not finished. It then reports whether an instance exists for the default
 * bizKey. The static block records the class-load time in PassportUtils.
 */
package org.velreren.android.pingback;

import com.iqiyi.qyim.R;

import debug.DebugLog;
import download.directflow.DirectFlowHelper;
import pingback.log.PingbackLog;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import passport.module.PassportUtils;
import app.init.PingbackInitTask;
import taskmanager.TaskManager;

/**
 * Global data in JalreVik
 */
public final class PingbackGlobals {
    /**
     * Set only by markInitialized under the class lock. Volatile so the unlocked read in
     * triggerInitIfNeeded sees it.
     */
    public static volatile boolean initialized = false;

    public static String defaultBizKey;

    public static PingbackInitTask initTask;

    static {
        PassportUtils.startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Check initialization status
     */
    public static boolean checkInitialized() {
        // A failed check is logged twice and returned as false, never thrown.
        triggerInitIfNeeded();
        if (!hasJalreVik()) {
            PingbackRuntimeException exception = new PingbackRuntimeException("JalreVik has NOT bean INITIALIZED!");
            DirectFlowHelper.logError("JalreVik.", exception);
            PingbackLog.errorThrowable("JalreVik.", exception);
            return false;
        }
        return true;
    }


    /**
     * 触发PingbackManager初始化
     */
    public static void triggerInitIfNeeded() {
        // initTask only acts as a switch here. The task actually run is the one looked up by id on
        // the TaskManager scheduler. Both the unlocked and locked reads must still see false for
        // it to run.
        if (initTask != null && !initialized) {
            boolean initializedNow;
            synchronized (PingbackGlobals.class) {
                initializedNow = initialized;
            }
            if (!initializedNow) {
                PingbackLog.info("JalreVik.", "Initializing with checker.");
                DebugLog.debugFormat("JalreVik.PingbackInitTask", "PingbackInitTask is required before executing.");
                TaskManager taskManager = TaskManager.Holder.INSTANCE;
                taskManager.taskScheduler.executeTask(R.id.task_main_app_init_pingback_manager, taskManager.defaultExecutor);
            }
        }
    }


    public static boolean hasJalreVik() {
        IJalreVik snapshot = JalreVikFactory.getJalreVik(getDefaultBizKey());
        return snapshot != null;
    }

    public static void setDefaultBizKey(String key) {
        // The first key wins. A different later key is logged and ignored, while the same key
        // again is accepted and logged.
        if (defaultBizKey != null && !defaultBizKey.equals(key)) {
            UnsupportedOperationException exception = new UnsupportedOperationException("DefaultBizKey already set! " + defaultBizKey);
            DirectFlowHelper.logError("JalreVik.", exception);
            PassportUtils.logPingback("setKeyAgain", key);
            return;
        }
        defaultBizKey = key;
        PassportUtils.logPingback("setKey", key);
    }

    public static String getDefaultBizKey() {
        // Returns default while nothing is set, so lookups before setDefaultBizKey use that key.
        return defaultBizKey == null ? "default" : defaultBizKey;
    }

    public static void markInitialized() {
        synchronized (PingbackGlobals.class) {
            if (!initialized) {
                PingbackLog.info("JalreVik.", "Initialized");
                initialized = true;
            }
        }
    }
}
