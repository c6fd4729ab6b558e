/*
 * Runnable that runs DownloadDataCache.preLoadFromDb on whichever thread executes it.
 */
package download.cache;

public final class PreloadRunnable implements Runnable {
    @Override
    public final void run() {
        DownloadDataCache.preLoadFromDb();
    }
}
