/*
 * Owns the SQLite schema for pingback_storage and pingback_qos_data and shares one
 * reference-counted connection. Every schema statement goes through execSql, which logs
 * SQLException instead of throwing, so one failed statement does not abort creation, downgrade or
 * migration. open() and close() share openCount: only the first open obtains a writable database,
 * and only the matching last close releases it.
 */
package pingback.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

import download.directflow.DirectFlowHelper;
import pingback.log.PingbackLog;

public final class PingbackSqliteHelper extends SQLiteOpenHelper {
    public AtomicInteger openCount;
    public SQLiteDatabase database;

    public static volatile PingbackSqliteHelper instance;

    public static void createTables(@NonNull final SQLiteDatabase db) {
        try {
            // pingback_storage requires a unique, non-null uuid per row; IF NOT EXISTS makes
            // running this again on an existing table harmless.
            final String createPingbackTable = "CREATE TABLE IF NOT EXISTS " + "pingback_storage" + " (" + "_id" + " INTEGER PRIMARY KEY," + "uuid" + " TEXT UNIQUE NOT NULL," + "state" + " INTEGER," + "type" + " INTEGER," + "target_timestamp" + " INTEGER," + "create_at" + " INTEGER," + "object" + " BLOB" + ")";
            execSql(db, createPingbackTable);

            final String createQosTable = "CREATE TABLE IF NOT EXISTS " + "pingback_qos_data" + " (" + "_id" + " INTEGER PRIMARY KEY," + "start_time" + " INTEGER," + "end_time" + " INTEGER," + "content_json" + " TEXT" + ")";
            execSql(db, createQosTable);
        } catch (Throwable throwable){
            PingbackLog.error("JalreVik.SQLiteHelper", throwable.getMessage());
        }
    }

    public static void dropTable(@NonNull final SQLiteDatabase db, String table) {
        String sql = "DROP TABLE IF EXISTS ".concat(table);
        execSql(db, sql);
    }

    public static void execSql(@NonNull final SQLiteDatabase db, final String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException ex) {
            DirectFlowHelper.logError("JalreVik.SQLiteHelper", ex);
            PingbackLog.errorThrowable("JalreVik.SQLiteHelper", ex);
        }
    }

    public PingbackSqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        PingbackSqliteHelper.createTables(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops both tables and recreates them empty, so all stored rows are lost.
        dropTable(db, "pingback_storage");
        dropTable(db, "pingback_qos_data");
        PingbackSqliteHelper.createTables(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Steps are cumulative: oldVersion 1 runs all three blocks, 2 runs the last two, and 3
        // runs only the ALTER.
        if (oldVersion <= 1) {
            String sql = "CREATE TABLE IF NOT EXISTS " + "pingback_storage" + " (" + "_id" + " INTEGER PRIMARY KEY," + "uuid" + " TEXT UNIQUE NOT NULL," + "state" + " INTEGER," + "type" + " INTEGER," + "target_timestamp" + " INTEGER," + "create_at" + " INTEGER," + "object" + " BLOB" + ")";
            execSql(db, sql);
        }
        if (oldVersion <= 2) {
            // Dropping and recreating discards existing rows. The new table already has create_at,
            // so the ALTER below then meets an existing column, and execSql only logs that error.
            dropTable(db, "pingback_storage");
            execSql(db, "CREATE TABLE IF NOT EXISTS " + "pingback_storage" + " (" + "_id" + " INTEGER PRIMARY KEY," + "uuid" + " TEXT UNIQUE NOT NULL," + "state" + " INTEGER," + "type" + " INTEGER," + "target_timestamp" + " INTEGER," + "create_at" + " INTEGER," + "object" + " BLOB" + ")");
        }
        if (oldVersion <= 3) {
            execSql(db, "ALTER TABLE pingback_storage ADD create_at INTEGER");
        }
    }

    public final synchronized void open() {
        // Only the 0→1 transition opens the database. If that fails, database stays null while the
        // count remains incremented.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = getWritableDatabase();
            } catch (Exception e) {
                PingbackLog.errorThrowable("JalreVik.SQLiteHelper", e);
                database = null;
            }
        }
    }

    @Override
    public final synchronized void close() {
        // With no open database, close returns without touching the count.
        if (!isOpen()) return;
        // Example: two opens then two closes. The first close takes the count 2→1 and keeps the
        // database open; the second takes it 1→0 and closes it.
        if (openCount.decrementAndGet() == 0) {
            database.close();
        }
    }

    public final boolean isOpen() {
        // A local copy makes the null check and the isOpen call use the same reference.
        SQLiteDatabase database = this.database;
        return database != null && database.isOpen();
    }
}
