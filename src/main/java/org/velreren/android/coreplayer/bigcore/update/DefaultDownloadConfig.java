/*
 * Supplies DLDownloadManager's fixed retry limit of three to every download that downloadLib
 * starts.
 */
package org.velreren.android.coreplayer.bigcore.update;

public final class DefaultDownloadConfig implements DLDownloadManager.IDownloadConfig {

    @Override
    public int getRetryCount() {
        return DLDownloadManager.DOWNLOAD_MAX_RETRY_TIMES;
    }

}
