package offlinetask;

import com.iqiyi.webcontainer.pwa.WebOfflineResManager;

/**
 * Trims the single-page offline packages once their number passes the "web_offline_download_max_size"
 * switch. The unpacked packages are the directories under the download path (ResMapDirLoader reads
 * them by md5 id), so directories are what is counted and removed.
 */
public final class CleanSingleResourceJob implements Runnable {
    public final WebOfflineResManager manager;
    public final int maxSize;

    public CleanSingleResourceJob(WebOfflineResManager manager, int maxSize) {
        this.manager = manager;
        this.maxSize = maxSize;
    }

    @Override
    public void run() {
        WebOfflineResManager.cleanOfflineResources(manager, maxSize, true);
    }
}
