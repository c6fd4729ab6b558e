/*
 * Runs one pingback through the add pipeline. Interceptors may drop it; otherwise its id is reset,
 * automatic parameters and a "pbv" default are added, and the schema from config.monitor is
 * applied when schema handling is enabled. When config.context is set and the network is down, the
 * pingback is written to the MMKV source or the database source, as PingbackDbUtils chooses, and
 * then recycled. Otherwise it goes to the internal manager's scheduler with type 3 and time 0.
 */
package org.velreren.android.pingback;

import org.velreren.android.pingback.utils.PingbackDbUtils;

import pingback.executor.PingbackTask;
import pingback.log.PingbackLog;
import pingback.params2.AppContextHolder;
import pingback.schema.SchemaConfig;
import pingback.schema.SchemaManager;
import pingback.storage2.MmkvPingbackDataSource;
import pingback2.PingbackNetworkUtils;
import pingback2.ProcessChecker;

public final class AddPingbackTask extends PingbackTask {
    private static final String LOG_TAG = "JalreVik.JalreVikTag";

    public final JalreVikImpl manager;
    public final Pingback pingback;

    public AddPingbackTask(JalreVikImpl manager, Pingback lock, Pingback pingback) {
        super(lock);
        this.manager = manager;
        this.pingback = pingback;
    }

    @Override
    public final void run() {
        final JalreVikImpl manager = this.manager;
        final PingbackConfig config = manager.config;
        final Pingback pingback = this.pingback;

        // 2. run interceptors and stop if returns false
        if (!JalreVikImpl.runInterceptors(manager, pingback)) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(LOG_TAG, "handleAdd#doInterceptPingback ", pingback.getUuidValue());
            }
            // A rejected pingback is recycled before returning, so nothing after this task uses
            // it.
            pingback.recycle();
            return;
        }

        // 3. add extra p params
        pingback.resetId();
        pingback.addAutoParameters();

        final SchemaManager monitor = config.monitor;
        final SchemaConfig schema = monitor != null && SchemaManager.enabled ? monitor.config : null;
        // Adds "pbv" with an empty value only when the key is absent, so a value that is already
        // set is kept.
        pingback.addParamIfNotContains("pbv", "");

        if (schema != null) {
            JalreVikImpl.applySchema(manager, pingback, schema);
        } else {
            if (PingbackLog.isEnabled()) {
                PingbackLog.error(LOG_TAG, "handleAdd#schema is NULL, mgr=", monitor, " isMainProcess=",
                        AppContextHolder.context != null
                                ? Boolean.valueOf(ProcessChecker.isMainProcessCheck(AppContextHolder.context)) : "NULL");
            }
        }
        // Impl: validate event
        if (PingbackLog.isEnabled()) {
            pingback.getValidator();
        }

        // 4. check network availability
        if (config.context != null && !PingbackNetworkUtils.isNetworkAvailable(config.context)) {
            if (PingbackLog.isEnabled()) {
                PingbackLog.verbose(LOG_TAG, "No network, save ", pingback);
            }
            long rowId;
            if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                // The MMKV source is created lazily by the first offline pingback that needs it,
                // and is then kept on the manager for later calls.
                if (manager.mmkvDataSource == null) {
                    manager.mmkvDataSource = new MmkvPingbackDataSource();
                }
                rowId = manager.mmkvDataSource.insertAndGetId(pingback);
            } else {
                rowId = manager.dataSource.insertAndGetId(pingback);
            }
            // A row id of zero or less counts as a failed insert; it is only logged, and the
            // pingback is still recycled below.
            if (rowId <= 0) {
                PingbackLog.error(LOG_TAG, "handleAdd 更新失败");
            }

            pingback.recycle();
            return;
        }

        // 5. delver through schedule manager
        manager.internalManager.schedule(3, pingback, 0L);
    }
}
