/*
 * Provides entry points that submit pingback work to the right shared pool. The sender, process,
 * misc and high-priority pools are built lazily with the same double-checked locking as
 * PingbackExecutorFactory. sendPingbacks wraps a batch in a PingbackSenderTask, and saveToDatabase
 * wraps one pingback for the database pool. executeWithPriority picks either the high pool or the
 * scheduler pool. A full queue passes the task to the handler each pool was given.
 */
package pingback.executor;

import android.util.Log;

import androidx.annotation.RestrictTo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.velreren.android.pingback.InternalScheduler;
import org.velreren.android.pingback.Pingback;
import pingback.log.PingbackLog;
import pingback.sender.NetworkCallback;
import pingback.storage.PingbackStorage;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class PingbackExecutorUtil {

    /**
     * Pingback sending related tasks
     *
     * @param pingbacks         Pingback list
     * @param callback          callback for sending
     */
    public static void sendPingbacks(List<Pingback> pingbacks, NetworkCallback callback) {
        // Empty or null batches return before any pool is created.
        if (pingbacks == null || pingbacks.isEmpty()) {
            return;
        }
        if (PingbackExecutorFactory.senderExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (PingbackExecutorFactory.senderExecutor == null) {
                    // Needed because the sizes below read coreCount, which is -1 until it is
                    // computed.
                    PingbackExecutorFactory.initCoreCount();
                    PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                    ec.corePoolSize = PingbackExecutorFactory.coreCount;
                    ec.maximumPoolSize = PingbackExecutorFactory.coreCount + 2;
                    ec.keepAliveUnit = TimeUnit.SECONDS;
                    ec.poolName = "PbSender";
                    ec.queueCapacity = 3000;
                    // When this pool's queue is full, rejected batches are saved to storage
                    // instead of sent.
                    ec.rejectedHandler = PingbackExecutorFactory.saveRejectHandler;
                    PingbackExecutorFactory.senderExecutor = new PingbackExecutor(ec);
                }
            }
        }
        PingbackExecutorFactory.senderExecutor.execute(new PingbackSenderTask(pingbacks, callback));
    }

    public static void saveToDatabase(Pingback pingback, PingbackStorage storage) {
        // A null storage or pingback does nothing, so a pingback routed to an unset defaultStore
        // is not saved.
        if (storage == null || pingback == null) return;
        String _stackTrace = "";
        if (PingbackLog.isEnabled()) {
            // Captures the caller's stack now, on the submitting thread, because inside run it
            // would show only the pool thread. Nothing is captured while logging is off.
            _stackTrace = Log.getStackTraceString(new Exception());
        }
        final String stackTrace = _stackTrace;
        // The task holds a one-element list, so the database pool's rejection handler can
        // summarize it like any other PingbackTask.
        PingbackExecutorFactory.getDatabaseExecutor().execute(new PingbackTask(pingback) {
            @Override
            public final void run() {
                // The pingbacks are recycled right after the insert, whatever count it returns.
                int ret = storage.insertAll(pingbacks);
                for (Pingback p : pingbacks) {
                    p.recycle();
                }
                if (PingbackLog.isEnabled()) {
                    PingbackLog.verbose("JalreVik.PingbackExecutorUtil",
                            "[databaseExecutor] Saved pingback count ", String.valueOf(ret), " stack:", stackTrace);
                }
            }
        });
    }

    public static void executeProcess(PingbackTask task) {
        if (PingbackExecutorFactory.processExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (PingbackExecutorFactory.processExecutor == null) {
                    PingbackExecutorFactory.initCoreCount();
                    PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                    // With coreCount 2, the pool stays at 2 threads; with 4, it can grow to 4 once
                    // the 3000-slot queue is full.
                    ec.corePoolSize = 2;
                    ec.maximumPoolSize = PingbackExecutorFactory.coreCount;
                    ec.keepAliveUnit = TimeUnit.SECONDS;
                    ec.poolName = "PbProcess";
                    ec.queueCapacity = 3000;
                    // Uses the handler that adds auto parameters before saving.
                    ec.rejectedHandler = PingbackExecutorFactory.saveRejectNoPreprocessHandler;
                    PingbackExecutorFactory.processExecutor = new PingbackExecutor(ec);
                }
            }
        }
        PingbackExecutorFactory.processExecutor.execute(task);
    }

    public static void executeMisc(Runnable r) {
        if (PingbackExecutorFactory.miscExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (PingbackExecutorFactory.miscExecutor == null) {
                    PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                    ec.corePoolSize = 2;
                    ec.maximumPoolSize = 2;
                    ec.keepAliveUnit = TimeUnit.SECONDS;
                    ec.poolName = "PbMisc";
                    ec.queueCapacity = 3000;
                    ec.rejectedHandler = PingbackExecutorFactory.saveRejectHandler;
                    PingbackExecutorFactory.miscExecutor = new PingbackExecutor(ec);
                }
            }
        }
        PingbackExecutorFactory.miscExecutor.execute(r);
    }

    public static void executeWithPriority(Runnable r, boolean high) {
        if (high) {
            if (PingbackExecutorFactory.highExecutor == null) {
                synchronized (PingbackExecutorFactory.class) {
                    if (PingbackExecutorFactory.highExecutor == null) {
                        PingbackExecutor.ExecutorConfig ec = new PingbackExecutor.ExecutorConfig();
                        // With zero core threads, PingbackExecutor enables core timeout, so the
                        // single thread exits after 30 idle seconds. It runs at normal rather than
                        // minimum priority.
                        ec.corePoolSize = 0;
                        ec.maximumPoolSize = 1;
                        ec.keepAliveUnit = TimeUnit.SECONDS;
                        ec.poolName = "PbHigh";
                        ec.priorityHigh = true;
                        ec.queueCapacity = 3000;
                        ec.rejectedHandler = PingbackExecutorFactory.saveRejectHandler;
                        PingbackExecutorFactory.highExecutor = new PingbackExecutor(ec);
                    }
                }
            }
            PingbackExecutorFactory.highExecutor.execute(r);
        } else {
            // Low-priority work shares the single-thread scheduler pool, so it runs one task at a
            // time in submission order.
            PingbackExecutorFactory.getSchedulerExecutor().execute(r);
        }
    }
}
