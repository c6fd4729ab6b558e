/*
 * Shares one writable database handle from SspDbHelper among callers by reference counting.
 * getInstance lazily builds the singleton, and its constructor creates the static helper. Each
 * acquire must be paired with one release: the first acquire opens the database and the release
 * that brings the count back to zero closes it.
 */
package app.ssp.db;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.atomic.AtomicInteger;

import app.log.util.AppState;
import app.log.util.SspLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SspDbManager {

    public static volatile SspDbManager instance;
    /**
     * Number of acquire calls not yet released; static, so it is shared across instances.
     */
    public static final AtomicInteger openCount = new AtomicInteger(0);
    public static SspDbHelper helper;

    public SQLiteDatabase database;

    public SspDbManager() {
        // The static helper is replaced on each construction; version 4 here is what drives
        // SspDbHelper's upgrade and downgrade steps.
        helper = new SspDbHelper(
            AppState.appContext,
            "ssp_sdk_" + "x6t1f" + ".db",
            null,
            4
        );
    }

    public static synchronized SspDbManager getInstance() {
        if (null == instance) {
            try {
                instance = new SspDbManager();
            } catch (Exception e) {
                instance = null;
                SspLog.errorWithThrowable("ssp_sdk", "DBHelper", e);
            }
        }

        return instance;
    }
    public final synchronized void release() {
        if (null == helper) {
            SspLog.errorWithThrowable(
                "DBHelper",
                SspDbManager.class.getSimpleName() + " is not initialized, call initialize(..) method first.",
                null
            );
            return;
        }

        // Only the last release closes; with two holders, the first release leaves the count at 1
        // and the database open.
        if (openCount.decrementAndGet() == 0) {
            if (null != database && database.isOpen()) {
                try {
                    database.close();
                } catch (Exception e) {
                    SspLog.errorWithThrowable("ssp_sdk", "DBHelper", e);
                }
            }
        }
    }


    @Nullable
    public final synchronized SQLiteDatabase acquire() {
        if (null == helper) {
            SspLog.errorWithThrowable(
                "DBHelper",
                SspDbManager.class.getSimpleName() + " is not initialized, call initialize(..) method first.",
                null
            );
            return null;
        }

        if (openCount.incrementAndGet() == 1) {
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_sdk", "DBHelper", e);
                database = null;
                // Undo the increment so the next acquire tries to open again instead of returning
                // the null handle.
                openCount.decrementAndGet();
            }
        }

        return database;
    }

}
