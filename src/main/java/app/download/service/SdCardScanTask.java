/*
 * Runnable that scans the SD cards with the shared manager's context, so the scan can run on
 * another thread.
 */
package app.download.service;

import org.velreren.basecore.storage.StorageCheckor;

public final class SdCardScanTask implements Runnable {

    public final DownloadCoreManager manager;

    public SdCardScanTask(DownloadCoreManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        StorageCheckor.scanSDCards(this.manager.context);
    }
}
