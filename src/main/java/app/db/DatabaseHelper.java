/*
 * SQLite open helper for the "im.db" database at schema version 21, with a reference-counted
 * open/close pair around one shared SQLiteDatabase. Data paths pair openDatabase3 with close.
 * execute runs a BaseDao transaction inline, and query reads through SQLiteQueryBuilder. update
 * builds an UpdateOperation and either runs it inline or queues an AsyncOperation on a
 * single-thread executor shared by all instances. SQLite failures are logged and passed to
 * reportError instead of propagating, and subclasses supply the table DDL through createTables and
 * dropTables.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.component.BaseDao;
import app.debug.EvvolioLog;
import app.media3.InternalStorage;
import app.storage3.StorageUtils;
import crash.upload.CrashUploader;
import database.DatabaseContext;
import database.IMSQLiteHelper;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Same object as sharedExecutor for every instance, so background writes from all helpers run
     * one at a time in submission order.
     */
    public final ExecutorService executor;
    /**
     * Set by the first open and not cleared by close, so a later first open replaces it.
     */
    public SQLiteDatabase database;
    /**
     * Number of outstanding opens: the database is opened when it goes from 0 to 1 and closed when
     * it returns to 0.
     */
    public final AtomicInteger openCounter = new AtomicInteger();

    public static volatile ExecutorService sharedExecutor;

    public DatabaseHelper(DatabaseContext context) {
        super(context, "im.db", (SQLiteDatabase.CursorFactory) null, 21);
        // Double-checked lazy initialisation: the volatile field lets the unlocked read see a
        // fully built executor, and the locked recheck stops two constructors creating two pools.
        if (sharedExecutor == null) {
            synchronized (DatabaseHelper.class) {
                if (sharedExecutor == null) {
                    sharedExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
                }
            }
        }

        this.executor = sharedExecutor;
        // This open raises the counter with no matching close in the constructor, so the counter
        // keeps one extra reference beyond later open/close pairs.
        EvvolioLog.debugVarargs("DBSQLiteHelper", "getInstance() openDatabase = ", this.openDatabase3());
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade discards data: tables are dropped through dropTables and rebuilt empty
        // through createTables.
        this.dropTables(db);
        this.createTables(db);
    }

    public abstract void createTables(SQLiteDatabase db);

    public abstract void dropTables(SQLiteDatabase db);

    // reference-counted open; only the first caller really opens the database
    public synchronized SQLiteDatabase openDatabase3() {
        // Only the 0-to-1 step opens. For example, two nested opens give counts 1 and 2, and only
        // the first calls getWritableDatabase. If opening throws, the counter stays raised and the
        // previous, possibly null, database is returned.
        if (this.openCounter.incrementAndGet() == 1) {
            try {
                this.database = this.getWritableDatabase();
                // Write-ahead logging lets readers run alongside a writer on the same database
                // file.
                this.database.enableWriteAheadLogging();
                EvvolioLog.warnVarargs("DBSQLiteHelper", "openDatabase() mDatabase = ", this.database.getPath());
            } catch (SQLException e) {
                EvvolioLog.errorVarargs("DBSQLiteHelper", "openDatabase error, ", e.toString());
                reportError(e, "opendbnew_");
            } catch (IllegalStateException e) {
                EvvolioLog.errorVarargs("DBSQLiteHelper", "openDatabase error, ", e.toString());
                reportError(e, "opendbnew_");
            }
        }

        return this.database;
    }

    @Override
    public final synchronized void close() {
        // Mirrors openDatabase3: only the call that brings the counter back to 0 closes the
        // underlying helper, so each open must be matched by exactly one close.
        if (this.openCounter.decrementAndGet() == 0) {
            EvvolioLog.warnVarargs("DBSQLiteHelper", "mOpenCounter = ", this.openCounter, ", really close now");
            try {
                super.close();
            } catch (SQLException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "close failed");
                reportError(e, "closedbnew_");
            } catch (IllegalStateException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "close failed");
                reportError(e, "closedbnew_");
            }
        }
    }

    /**
     * Synchronized on the helper, like AsyncOperation.run, so inline and background operations
     * never overlap.
     */
    public final synchronized void execute(BaseDao operation) {
        operation.runInTransaction(this.openDatabase3());
        this.close();
    }

    public final Cursor query(Uri uri, String where, String[] params) {
        String table = getTableName(uri);
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.openDatabase3();
            // A null database here means an earlier open failed.
            if (db == null) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "query failed, db is null");
                return null;
            }

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(table);
            cursor = builder.query(db, (String[]) null, where, params, (String) null, (String) null, (String) null, (String) null);

            if (cursor == null) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "query failed, cursor is null.");
            }

            // The open reference is released before the cursor is returned; the caller still owns
            // the cursor and must close it.
            this.close();
        } catch (SQLException e) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "query failed");

            reportError(e, "querydbnew_");
        } catch (IllegalStateException e) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "query failed");

            reportError(e, "querydbnew_");
        }

        return cursor;
    }

    public final int update(Uri uri, ContentValues values, String where, String[] params, boolean runsInBackground) {
        // One-element array lets the operation write the affected-row count back to this caller.
        int[] resultHolder = new int[]{0};
        // The cast requires the concrete helper to be an IMSQLiteHelper, otherwise it throws
        // ClassCastException.
        UpdateOperation operation = new UpdateOperation((IMSQLiteHelper) this, uri, values, resultHolder, where, params);

        // Background mode returns 0 at once; the real count is written into resultHolder later and
        // this caller never sees it.
        if (runsInBackground) {
            this.executor.execute(new AsyncOperation(this, operation));
            return 0;
        } else {
            this.execute(operation);
            return resultHolder[0];
        }
    }

    /**
     * Builds a report from the stack trace, free internal space and storage stats as JSON, then
     * uploads it under the given tag. A JSONException while adding stats is printed and the upload
     * still happens.
     */
    public static void reportError(RuntimeException exception, String tag) {
        String errorMsg = Log.getStackTraceString(exception);
        long freeSpace = InternalStorage.getInternalUsableSpace();

        JSONObject obj = new JSONObject();
        try {
            obj.put("diskinfo", StorageUtils.getStorageStats());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StorageUtils.reportAppFootprint(QyContext.getAppContext(), obj);
        CrashUploader.uploadCrash(errorMsg + "\n internalUsableSpace: " + freeSpace + " dataBaseIsAvailable: " + true + " otherInformation:" + obj.toString(), tag);
    }

    public static String getTableName(Uri uri) {
        return (String) uri.getPathSegments().get(0);
    }

    public static void dropTable(SQLiteDatabase db, String table) {
        if (db == null) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "dropTable failed, db is null");
            return;
        }

        try {
            // The table name is appended with no quoting. Dropping a missing table raises
            // SQLException, which is logged and reported.
            db.execSQL("DROP TABLE ".concat(table));
        } catch (SQLException e) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "dropTable failed");
            reportError(e, "dropTable");
        } catch (IllegalStateException e) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "dropTable failed");
            reportError(e, "dropTable");
        }
    }
}
