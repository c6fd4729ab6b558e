/*
 * Opens and creates the SQLite store behind per-user video watch time records. openDatabase reuses
 * an open handle. When no handle is open and a path is saved in shared preferences, it reopens the
 * file at that path; otherwise it falls back to the helper's own writable database. onCreate
 * builds the single records table. Both the open and create paths write the resulting database
 * path back to the same preference key, so later opens go straight to that file. SQL errors are
 * swallowed unless debug logging is on, in which case they are logged and rethrown.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import org.velreren.context.QyContext;

import player.log.PlayerLog;

public final class UserVideoTimeDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "UserVideoTimeRecordDBHelper";
    public SQLiteDatabase database;

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

    public UserVideoTimeDbHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i) {
        super(context, str, cursorFactory, i);
    }

    public final void openDatabase() {
        String string = SharedPrefsHelper.getString(QyContext.getAppContext(), "USER_DB_PATH_KEY", "");
        // The first branch runs when a handle is already open or no path is saved. The else branch
        // runs only when the handle is closed or null and a path is saved, for example after a
        // restart with the preference already written.
        if ((this.database != null && this.database.isOpen()) || TextUtils.isEmpty(string)) {
            if (this.database == null || !this.database.isOpen()) {
                try {
                    this.database = getWritableDatabase();
                } catch (SQLException e) {
                    // In release builds the exception is dropped and database keeps its previous
                    // value, which may be null or closed, so callers check it before use.
                    if (DebugLog.enabled) {
                        PlayerLog.logErrorText(TAG, e.getMessage());
                        throw e;
                    }
                }
            }
        } else {
            try {
                // CREATE_IF_NECESSARY | NO_LOCALIZED_COLLATORS
                this.database = SQLiteDatabase.openDatabase(string, null, 268435472);
            } catch (SQLException e2) {
                if (DebugLog.enabled) {
                    PlayerLog.logErrorText(TAG, e2.getMessage());
                    throw e2;
                }
            }
        }
        if (this.database != null && !TextUtils.isEmpty(this.database.getPath())) {
            PlayerLog.logDebugText(TAG, " onCreate  db   path = " + this.database.getPath());
            SharedPrefsHelper.putString(QyContext.getAppContext(), "USER_DB_PATH_KEY", this.database.getPath(), true);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        try {
            PlayerLog.logDebugText(TAG, " onCreate  db   path = " + sQLiteDatabase.getPath());
            SharedPrefsHelper.putString(QyContext.getAppContext(), "USER_DB_PATH_KEY", sQLiteDatabase.getPath(), true);
            // The table has no unique column besides the autoincrement id, so every insert adds a
            // new row.
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS user_video_time_info_table_2 (id INTEGER primary key autoincrement,tvid TEXT,album_id TEXT,user_id TEXT,channel_id TEXT,video_time INTEGER,record_time INTEGER ,record_date TEXT,record_extra_1 TEXT,record_extra_2 TEXT,record_extra_3 TEXT)");
        } catch (SQLException e) {
            if (DebugLog.enabled) {
                PlayerLog.logErrorText(TAG, e.getMessage());
                throw e;
            }
        }
    }
}
