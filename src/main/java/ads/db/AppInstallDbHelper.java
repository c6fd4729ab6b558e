/*
 * Creates and migrates the SQLite table app_install_table, which holds one row per package name
 * (db_pkg) with a reported flag, an operation time, an event type and a free-text tunnel data
 * column. SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade when the database is first
 * opened or its version changes. onCreate and onDowngrade build the table through the static
 * createTable, which is public and can also be called directly. Failures are logged rather than
 * thrown.
 */
package ads.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.norvabex.ads.internal.common.Logger;

public final class AppInstallDbHelper extends SQLiteOpenHelper {
    public AppInstallDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
        super(context, name, factory, version);
    }
    
    public static void createTable(SQLiteDatabase database) {
        try {
            StringBuilder sqlStringBuilder = new StringBuilder();
            sqlStringBuilder.append(
                    "CREATE TABLE IF NOT EXISTS app_install_table"
                            + "(db_pkg TEXT PRIMARY KEY NOT NULL, db_reported INTEGER NOT NULL DEFAULT 0,"
                            + " db_opt_time LONG NOT NULL DEFAULT ");
            // The default for db_opt_time is the current time in milliseconds, taken when this
            // statement is built and written into the schema as a literal, so any later row
            // inserted without db_opt_time gets the table's creation time, not its own insertion
            // time.
            sqlStringBuilder.append(System.currentTimeMillis());
            sqlStringBuilder.append(", db_event_type INTEGER ,db_tunnel_data TEXT )");
            database.execSQL(sqlStringBuilder.toString());
        } catch (Exception ex) {
            Logger.logThrowable("createDownloadApkFileTable: ", ex);
        }
    }
    
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // With a handle that is not open, the database is left without app_install_table; the
        // method only logs and returns.
        if (!db.isOpen()) {
            Logger.logLongDebug("DownloadApkFileTable database is invalid or not opened.");
            return;
        }
        
        Logger.logLongDebug("DownloadApkFileTable onCreate():");
        createTable(db);
    }
    
    
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            try {
                // A failed drop is logged but does not stop createTable below, and since creation
                // uses IF NOT EXISTS an existing table would then be kept with its rows; a
                // successful drop discards every stored row.
                db.execSQL("DROP" + " TABLE IF EXISTS app_install_table");
            } catch (Exception e) {
                Logger.logThrowable("dropDownloadApkFileTable: ", e);
            }
            createTable(db);
        } catch (Exception e) {
            Logger.logThrowable("DownloadApkFileTable onDowngrade: ", e);
        }
    }
    
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logLongDebug("DownloadApkFileTable onUpgrade()");
        // Equal or reversed versions, e.g. 3 to 3, skip migration entirely.
        if (oldVersion >= newVersion) {
            Logger.logLongDebug("onUpgrade error, oldVersion bigger then newVersion");
            return;
        }
        
        Logger.logLongDebug("onUpgrade DB version from :" + oldVersion + " to " + newVersion);
        
        String sql;
        
        try {
            StringBuilder sqlStringBuilder = new StringBuilder();
            sqlStringBuilder.append("ALTER TABLE app_install_table");
            // Only an old version of 1 gets column additions; for any other, e.g. 2 to 3, the
            // builder is emptied so the isEmpty check below skips execSQL.
            if (oldVersion == 1) {
                sqlStringBuilder.append(" ADD db_opt_time LONG ");
                sqlStringBuilder.append(" ADD db_event_type INTEGER ");
            } else {
                sqlStringBuilder.setLength(0);
            }
            sql = sqlStringBuilder.toString();
            if (!TextUtils.isEmpty(sql)) {
                db.execSQL(sql);
            }
        } catch (SQLException ex) {
            Logger.logLongDebug("onUpgrade error: " + ex.getMessage());
        }
    }
}
