/*
 * A lazily created singleton that caches the database from DownloadDatabaseHolder once initDB is
 * called. Until then, getDownloadOperator returns null.
 */
package com.iqiyi.video.download.database;

@Deprecated
public class DownloadDBFactory {

    public static DownloadDBFactory instance;

    @Deprecated
    public static synchronized DownloadDBFactory getInstance() {
        if (instance == null) {
            instance = new DownloadDBFactory();
        }
        return instance;
    }

    @Deprecated
    public boolean initialized = false;

    public IDownloadDatabase database;

    @Deprecated
    public void initDB() {
        // A second call returns at once, so database keeps the instance from the first call even
        // if the holder's instance is replaced later.
        if (initialized) return;
        initialized = true;
        database = DownloadDatabaseHolder.getInstance().getDownloadDatabase();
    }

    @Deprecated
    public IDownloadDatabase getDownloadOperator() {
        return database;
    }
}
