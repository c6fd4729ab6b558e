/*
 * Updates a batch of existing download records and stores the returned int as the task result. It
 * uses the same scheme as the insert task: fresh kvMap copies before each write, and up to five
 * write attempts 10 ms apart when a ConcurrentModificationException interrupts one.
 */
package com.iqiyi.video.download.database;

import com.iqiyi.video.download.database.task.AbstractDBTask;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.download.exbean.DownloadObject;

public class DBTaskUpdateDownloadList extends AbstractDBTask<Integer> {

    private static final int RETRY_COUNT = 5;
    private static final int RETRY_DELAY = 10;

    public final ArrayList<DownloadObject> downloadObjects;

    public DBTaskUpdateDownloadList(final List<DownloadObject> downloadObjects, final DBCallback callback) {
        super(callback);
        // The snapshot protects the batch from changes to the caller's list. A null list throws
        // here, before execute can run.
        this.downloadObjects = new ArrayList<DownloadObject>(downloadObjects);
    }

    public static void copyKvMap(DownloadObject download) {
        if (download == null) {
            return;
        }
        if (download.kvMap == null) {
            return;
        }

        // Each loop pass builds a new map. A ConcurrentModificationException discards it and
        // starts over, while any other exception keeps the old map.
        for (int i = 0; i < RETRY_COUNT; ++i) {
            try {
                HashMap<String, Object> oldMap = download.kvMap;
                HashMap<String, Object> newMap = new HashMap<String, Object>();
                Iterator<Map.Entry<String, Object>> kvIter = oldMap.entrySet()
                        .iterator();

                while (kvIter.hasNext()) {
                    Map.Entry<String, Object> entry = kvIter.next();
                    newMap.put(entry.getKey(), entry.getValue());
                }
                download.kvMap = newMap;
                return;
            } catch (ConcurrentModificationException e) {
                continue;
            } catch (Exception e) {
                return;
            }
        }

        // after repeated concurrent modifications, copy while holding the object's lock
        try {
            // The fallback holds the object's monitor, so it only waits for code that also
            // synchronizes on this DownloadObject.
            synchronized (download) {
                if (download.kvMap == null) {
                    return;
                }
                download.kvMap = new HashMap<String, Object>(download.kvMap);
            }
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public final void execute() {
        // Unlike the insert task, an empty list is not skipped: it passes this check and still
        // reaches updateDownloadRecord.
        if (downloadObjects == null) {
            return;
        }

        for (final DownloadObject download : downloadObjects) {
            copyKvMap(download);
        }

        for (int i = 0; i < RETRY_COUNT; ++i) {
            if (i > 0) {
                for (final DownloadObject download : downloadObjects) {
                    copyKvMap(download);
                }
            }

            try {
                final IDownloadDatabase db = DownloadDatabaseHolder.getInstance().getDownloadDatabase();
                result = db.updateDownloadRecord(downloadObjects);
                break;
            } catch (ConcurrentModificationException e) {
                // The fifth consecutive failure rethrows to the caller. result then keeps whatever
                // it held before execute.
                if (i == RETRY_COUNT - 1) {
                    throw e;
                } else {
                    try {
                        // sleep a while
                        Thread.sleep(RETRY_DELAY);
                    } catch (InterruptedException ex) {
                        // Keeps the thread's interrupt status and ends the retries early.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
    }

}
