/*
 * Writes a batch of download objects to the shared database as an insert-or-update and stores the
 * returned long as the task result. Before each attempt, copyKvMap gives every object a fresh
 * HashMap copy of its kvMap, so the write iterates new maps. If the write throws
 * ConcurrentModificationException, the task retries up to five attempts in all, sleeping 10 ms
 * between them.
 */
package com.iqiyi.video.download.database;

import app.math.DataChecks;

import com.iqiyi.video.download.database.task.AbstractDBTask;
import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.velreren.video.module.download.exbean.DownloadObject;

public class DBTaskInsertDownloadList extends AbstractDBTask<Long> {

    private static final int RETRY_COUNT = 5;
    private static final int RETRY_DELAY = 10;

    public final ArrayList<DownloadObject> downloadObjects;

    public DBTaskInsertDownloadList(final DBCallback callback, final List<DownloadObject> downloadObjects) {
        super(callback);
        // Copying the list means later changes to the caller's list do not change what is written;
        // the DownloadObject instances themselves are still shared.
        this.downloadObjects = new ArrayList<DownloadObject>(downloadObjects);
    }

    public static void copyKvMap(DownloadObject download) {
        if (download == null) {
            return;
        }
        if (download.kvMap == null) {
            return;
        }

        // Copies entry by entry. If another thread changes the old map mid-copy, the iterator
        // throws ConcurrentModificationException and the copy restarts, up to RETRY_COUNT (5)
        // times. Any other exception returns and leaves kvMap unchanged.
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
            // This last attempt locks the DownloadObject, which only shuts out writers that also
            // synchronize on it. If the copy constructor still throws, the old map stays in place.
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
        // An empty list writes nothing, and result stays unset.
        if (DataChecks.isCollectionEmpty(downloadObjects)) {
            return;
        }

        for (final DownloadObject download : downloadObjects) {
            copyKvMap(download);
        }

        for (int i = 0; i < RETRY_COUNT; ++i) {
            // The first attempt reuses the copies made just above. Later attempts copy again,
            // because a failed write means a map may have changed since the last copy.
            if (i > 0) {
                for (final DownloadObject download : downloadObjects) {
                    copyKvMap(download);
                }
            }

            try {
                final IDownloadDatabase db = DownloadDatabaseHolder.getInstance()
                        .getDownloadDatabase();
                result = db.updateOrAddDownloadRecord(downloadObjects);
                break;
            } catch (ConcurrentModificationException e) {
                // On the fifth failure (i == 4), the exception propagates out of execute. Earlier
                // failures sleep RETRY_DELAY (10 ms) and loop again.
                if (i == RETRY_COUNT - 1) {
                    throw e;
                } else {
                    try {
                        // sleep a while
                        Thread.sleep(RETRY_DELAY);
                    } catch (InterruptedException ex) {
                        // Restores the interrupt flag and stops without another attempt, so result
                        // stays unset.
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            }
        }
    }

}
