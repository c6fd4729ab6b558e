/*
 * Creates and migrates one SQLite table, A, through the SQLiteOpenHelper callbacks. onCreate
 * builds the full current column set, onUpgrade adds the columns that later versions brought, and
 * onDowngrade discards the table with its rows and builds it again. SQL errors are logged rather
 * than thrown, so the open that triggered a callback still completes with whatever schema
 * resulted.
 */
package app.ssp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.log.util.SspLog;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SspDbHelper extends SQLiteOpenHelper {

    @Override
    public final void onCreate(@NonNull SQLiteDatabase database) {
        // A closed database gets no table; the method returns without creating anything.
        if (!database.isOpen()) {
            SspLog.debugObjects("ssp_db", "database is invalid or not opened.");
            return;
        }

        SspLog.debugObjects("ssp_db", "onCreate():");
        try {
            // Columns k, i and l here are the ones onUpgrade adds for old versions 1, 2 and 3, so
            // a fresh install and an upgraded one end with the same columns.
            database.execSQL("create table if not exists "
                + "A"
                + "( _id integer not null primary key autoincrement,"
                + "c TEXT,"
                + "h TEXT,"
                + "g TEXT,"
                + "a TEXT,"
                + "b TEXT,"
                + "d TEXT,"
                + "e TEXT,"
                + "f INTEGER,"
                + "j INTEGER,"
                + "c_time INTEGER,"
                + "k INTEGER,"
                + "i INTEGER, "
                + "l TEXT );");
        } catch (SQLiteFullException e) {
            SspLog.errorWithThrowable("ssp_db", "createDownloadApkFileTable: ", e);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_db", "createDownloadApkFileTable: ", e);
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        try {
            // Logged on the error channel with no throwable, only to record the old version.
            SspLog.errorWithThrowable("DBHelper", "onDowngrade: " + oldVersion, null);
            try {
                // Dropping first means every stored row is lost on downgrade; the create below
                // then restores the current schema.
                database.execSQL("DROP TABLE IF EXISTS " + "A");
            } catch (SQLiteFullException e) {
                SspLog.errorWithThrowable("ssp_db", "dropDownloadApkFileTable: ", e);
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_db", "dropDownloadApkFileTable: ", e);
            }
            // A separate try, so a failed drop still attempts the create; because of "if not
            // exists", a table the drop failed to remove is kept as it is.
            try {
                database.execSQL("create table if not exists "
                    + "A"
                    + "( _id integer not null primary key autoincrement,"
                    + "c TEXT,"
                    + "h TEXT,"
                    + "g TEXT,"
                    + "a TEXT,"
                    + "b TEXT,"
                    + "d TEXT,"
                    + "e TEXT,"
                    + "f INTEGER,"
                    + "j INTEGER,"
                    + "c_time INTEGER,"
                    + "k INTEGER,"
                    + "i INTEGER, "
                    + "l TEXT );");
            } catch (SQLiteFullException e) {
                SspLog.errorWithThrowable("ssp_db", "createDownloadApkFileTable: ", e);
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_db", "createDownloadApkFileTable: ", e);
            }
        } catch (Exception e) {
            SspLog.errorWithThrowable("DBHelper", "onDowngrade: ", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // An equal or lower old version leaves the schema untouched.
        if (oldVersion >= newVersion) {
            SspLog.debugObjects("ssp_db", "onUpgrade error, oldVersion bigger then newVersion");
            return;
        }
        SspLog.debugObjects("ssp_db", "onUpgrade: old: ", oldVersion, "new: ", newVersion);
        // Execution starts at the old version's case and falls through, so each later step runs
        // too: old version 1 adds k, then i, then l, while old version 3 adds only l.
        switch (oldVersion) {
            case 1:
                try {
                    database.execSQL("alter table " + "A" + " add column k integer ");
                } catch (Exception e) {
                    SspLog.debugObjects("ssp_db", "onUpgrade error: ", e);
                    // Returning here stops the chain, so a failed alter also skips every later
                    // column.
                    return;
                }
            case 2:
                try {
                    database.execSQL("alter table " + "A" + " add column i integer ");
                } catch (Exception e) {
                    SspLog.debugObjects("ssp_db", "onUpgrade error: ", e);
                    return;
                }
                //no break here, each later column is added as well
            case 3:
                try {
                    database.execSQL("alter table " + "A" + " add column l TEXT ");
                } catch (Exception e) {
                    SspLog.debugObjects("ssp_db", "onUpgrade error: ", e);
                    return;
                }
            // An old version outside 1 to 3 matches no step and nothing is altered.
            default: break;
        }
    }

    public SspDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
