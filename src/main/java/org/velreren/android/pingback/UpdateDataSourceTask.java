/*
 * Calls deleteBefore with the captured timestamp on both of the scheduler's stores, SQLite first.
 * It creates the mmkv store when it is missing.
 */
package org.velreren.android.pingback;

import pingback.storage2.MmkvPingbackDataSource;
import pingback.storage.PingbackStorage;

/**
 * Update data source
 */
public final class UpdateDataSourceTask implements Runnable {
    public final InternalScheduler manager;

    public final long timestamp;

    /**
     * Constructor
     */
    public UpdateDataSourceTask(InternalScheduler manager, long timestamp) {
        this.manager = manager;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        InternalScheduler manager = this.manager;
        PingbackStorage dataSource = manager.sqliteStore;
        long timestamp = this.timestamp;
        dataSource.deleteBefore(timestamp);
        // The new store is assigned back to the scheduler, so later tasks reading mmkvStore see
        // it.
        if (manager.mmkvStore == null) {
            manager.mmkvStore = new MmkvPingbackDataSource();
        }
        manager.mmkvStore.deleteBefore(timestamp);
    }
}
