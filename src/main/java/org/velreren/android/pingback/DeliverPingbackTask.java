/*
 * Delivers a single pingback. It first calls the manager's monitor onRetry with 3, then wraps the
 * pingback in a one-element list. With a storage, the list goes to a PingbackSaveTask on the
 * database executor, together with a callback that returns this task. Without one, the list is
 * sent directly through PingbackExecutorUtil using the internal manager's send callback.
 */
package org.velreren.android.pingback;

import java.util.Collections;
import java.util.List;

import pingback.executor.PingbackExecutorFactory;
import pingback.executor.PingbackExecutorUtil;
import pingback.executor.PingbackSaveTask;
import pingback.executor.PingbackTask;
import pingback.storage.PingbackStorage;
import jalrevik.PingbackMonitorManager;

public final class DeliverPingbackTask extends PingbackTask {

    /**
     * Holds the manager despite the field name; run reads its pingbackStore and internalManager.
     */
    public final JalreVikImpl storage;
    public final Pingback pingback;
    /**
     * May be null, and null selects direct sending instead of the save task.
     */
    public final PingbackStorage dbStore;

    public DeliverPingbackTask(JalreVikImpl manager,
                               Pingback lock,
                               Pingback pingback,
                               PingbackStorage dbStore) {
        super(lock);
        storage = manager;
        this.pingback = pingback;
        this.dbStore = dbStore;
    }

    @Override
    public final void run() {
        final JalreVikImpl storage = this.storage;
        final PingbackMonitorManager monitor = storage.pingbackStore;
        final Pingback pingback = this.pingback;

        monitor.onRetry(pingback, 3);

        final List<Pingback> list = Collections.singletonList(pingback);
        // The anonymous callback lets the save task reach back to this delivery task.
        final Callback callback = new Callback() {
            @Override
            public DeliverPingbackTask getTask() {
                return DeliverPingbackTask.this;
            }
        };
        final PingbackStorage dbStore = this.dbStore;
        // with a storage the task goes through the executor, otherwise it is delivered directly
        if (dbStore != null && list != null && !list.isEmpty()) {
            PingbackExecutorFactory.getDatabaseExecutor().execute(new PingbackSaveTask(list, dbStore, callback, list));
            return;
        }
        // Reached only when dbStore is null. The internal manager's send callback takes the result.
        PingbackExecutorUtil.sendPingbacks(list, storage.internalManager.sendCallback);
    }

    /** Hands the save task the delivery it belongs to. */
    public interface Callback {
        DeliverPingbackTask getTask();
    }

}
