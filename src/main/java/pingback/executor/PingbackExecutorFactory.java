/*
 * Holds the shared pingback executors as lazily created singletons, together with the rejection
 * handlers they use. Each getter uses double-checked locking on the class object with volatile
 * fields, so only one pool is built even when threads race on first use. Pools sized from
 * coreCount call initCoreCount first. The two save handlers turn rejected PingbackTasks into
 * database writes. They route each pingback either to the shared MMKV data source or to
 * defaultStore.
 */
package pingback.executor;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.utils.PingbackDbUtils;
import pingback.log.PingbackLog;
import pingback.storage.PingbackStorage;
import pingback.storage2.MmkvPingbackDataSource;

public final class PingbackExecutorFactory {

    /**
     * Some of these fields are built in PingbackExecutorUtil under the same class lock, so both
     * files share one locking scheme.
     */
    public static volatile PingbackExecutor databaseExecutor;
    public static volatile PingbackExecutor schedulerExecutor;
    public static volatile PingbackExecutor senderExecutor;
    public static volatile PingbackExecutor processExecutor;
    public static volatile PingbackExecutor miscExecutor;
    public static volatile PingbackExecutor highExecutor;

    /**
     * Assigned from outside; while it is null, saveToDatabase ignores every pingback routed here.
     */
    public static PingbackStorage defaultStore;
    /**
     * Created lazily by the two handlers; that null check and assignment take no lock.
     */
    public static MmkvPingbackDataSource mmkvStore = null;

    /**
     * -1 means the value has not been computed yet.
     */
    public static int coreCount = -1;
    @NonNull
    public static ThreadPoolExecutor getDatabaseExecutor() {
        // The volatile read outside the lock avoids locking on every call. The second check inside
        // the lock catches a pool that another thread built in the meantime.
        if (databaseExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (databaseExecutor == null) {
                    initCoreCount();
                    PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                    // With 8 processors, coreCount is 4. That gives 4 core threads, growing to 6
                    // once the 10000-slot queue fills.
                    ec.corePoolSize = coreCount;
                    ec.maximumPoolSize = coreCount + 2;
                    ec.keepAliveUnit = TimeUnit.SECONDS;
                    ec.poolName = "PbDb";
                    ec.queueCapacity = 10000;
                    // Uses the reporting handler instead of a save handler, because a save handler
                    // would resubmit the work to this same pool.
                    ec.rejectedHandler = new DroppedPingbackHandler();
                    databaseExecutor = new PingbackExecutor(ec);
                }
            }
        }
        return databaseExecutor;
    }

    public static void initCoreCount() {
        // Takes no lock; a race can compute the value twice, but both runs store the same clamped
        // number.
        if (coreCount <= 0) {
            int processors = Runtime.getRuntime().availableProcessors();
            // Clamps the value to 2..4: 1 processor gives 2, 8 give 4, and 3 stays 3.
            if (processors < 2) {
                processors = 2;
            } else if (processors > 4) {
                processors = 4;
            }
            coreCount = processors;
        }
    }

    @NonNull
    public static ThreadPoolExecutor getSchedulerExecutor() {
        if (schedulerExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (schedulerExecutor == null) {
                    PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                    ec.corePoolSize = 1;
                    ec.maximumPoolSize = 1;
                    ec.keepAliveUnit = TimeUnit.SECONDS;
                    ec.poolName = "PbScheduler";
                    ec.queueCapacity = 3000;
                    // The scheduler's rejected PingbackTasks are written to storage instead of
                    // dropped.
                    ec.rejectedHandler = saveRejectHandler;
                    schedulerExecutor = new PingbackExecutor(ec);
                }
            }
        }
        return schedulerExecutor;
    }

    /**
     * As a static final field, it is set at class initialization, before any getter can read it.
     */
    public static final RejectedExecutionHandler saveRejectHandler = new RejectedExecutionHandler() {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            PingbackLog.verbose("JalreVik.PingbackExecutorFactory", "Rejected: saving rejected pingbacks.");
            // Runnables that are not PingbackTasks get only the log line above.
            if (r instanceof PingbackTask) {
                PingbackTask pt = (PingbackTask) r;
                List<Pingback> pgList = pt.pingbacks;
                if (pgList == null || pgList.isEmpty()) {
                    return;
                } else {
                    for (Pingback pingback : pgList) {
                        // Each pingback is routed on its own, so one list can be split across both
                        // stores.
                        if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                            if (mmkvStore == null) {
                                mmkvStore = new MmkvPingbackDataSource();
                            }
                            PingbackExecutorUtil.saveToDatabase(pingback, mmkvStore);
                        } else {
                            PingbackExecutorUtil.saveToDatabase(pingback, defaultStore);
                        }
                    }
                }
            }
        }
    };

    /**
     * Same routing as saveRejectHandler, except that it first calls addAutoParameters on each
     * pingback; the process pool uses it.
     */
    public static final RejectedExecutionHandler saveRejectNoPreprocessHandler = new RejectedExecutionHandler() {
        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            PingbackLog.verbose("JalreVik.PingbackExecutorFactory", "Rejected: saving rejected pingbacks (without preprocess).");
            if (r instanceof PingbackTask) {
                PingbackTask pt = (PingbackTask) r;
                List<Pingback> pgList = pt.pingbacks;
                if (pgList == null || pgList.isEmpty()) {
                    return;
                } else {
                    for (Pingback pingback : pgList) {
                        pingback.addAutoParameters();
                        if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                            if (mmkvStore == null) {
                                mmkvStore = new MmkvPingbackDataSource();
                            }
                            PingbackExecutorUtil.saveToDatabase(pingback, mmkvStore);
                        } else {
                            PingbackExecutorUtil.saveToDatabase(pingback, defaultStore);
                        }
                    }
                }
            }
        }
    };

}
