/*
 * Provides one process-wide IDownloadDatabase. The holder is a lazy singleton built through a
 * nested class, and the database is created on first use with the application context unless
 * setDownloadDatabase has already supplied one.
 */
package com.iqiyi.video.download.database;

import org.velreren.android.video.download.DownloadRecordOperatorExt;
import org.velreren.context.QyContext;

public class DownloadDatabaseHolder {

    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded, which happens on the first getInstance call.
         * Class initialization runs only once, even under concurrent calls.
         */
        public static final DownloadDatabaseHolder instance = new DownloadDatabaseHolder();
    }

    public static DownloadDatabaseHolder getInstance() {
        return SingletonHolder.instance;
    }

    public volatile IDownloadDatabase downloadDatabase;

    public IDownloadDatabase getDownloadDatabase() {
        // Double-checked creation. The volatile field lets the unlocked first check see a fully
        // built object, and the second check under the lock stops two threads from both creating
        // one.
        if (downloadDatabase == null) {
            synchronized (this) {
                if (downloadDatabase == null) {
                    downloadDatabase = new DownloadRecordOperatorExt(QyContext.getAppContext());
                }
            }
        }
        return downloadDatabase;
    }

    /**
     * Replaces the instance for later calls. Passing null makes the next getDownloadDatabase
     * create a new DownloadRecordOperatorExt.
     */
    public synchronized void setDownloadDatabase(final IDownloadDatabase downloadDatabase) {
        this.downloadDatabase = downloadDatabase;
    }
}
