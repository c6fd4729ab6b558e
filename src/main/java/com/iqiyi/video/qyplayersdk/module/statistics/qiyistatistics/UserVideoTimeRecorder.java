/*
 * Records how long a user watched each video into the local SQLite table, and prunes rows older
 * than three days. Both happen only while the record_video_time preference is true. One
 * process-wide instance from getInstance owns a lazily built database helper. insertRecord and
 * clearExpiredRecords each call ensureDbHelper, then openDatabase, then work on the helper's
 * database field. record_time is stored in epoch seconds, so the purge compares against it
 * directly.
 */
package com.iqiyi.video.qyplayersdk.module.statistics.qiyistatistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.velreren.context.QyContext;

public final class UserVideoTimeRecorder {
    public static volatile UserVideoTimeRecorder INSTANCE = null;
    public Context mAppContext;
    public UserVideoTimeDbHelper mDbHelper;

    /**
     * Uses double-checked creation under the class lock. Only the first caller's context is kept;
     * contexts passed on later calls are ignored.
     */
    public static synchronized UserVideoTimeRecorder getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (UserVideoTimeRecorder.class) {
                if (INSTANCE == null) {
                    UserVideoTimeRecorder userVideoTimeRecorder = new UserVideoTimeRecorder();
                    userVideoTimeRecorder.mAppContext = context.getApplicationContext();
                    INSTANCE = userVideoTimeRecorder;
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Building the helper does not open the file; openDatabase does that. With the preference off,
     * mDbHelper stays null.
     */
    public void ensureDbHelper() {
        boolean z = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "record_video_time", false);
        if (z && this.mDbHelper == null) {
            this.mDbHelper = new UserVideoTimeDbHelper(this.mAppContext, "user_video_time_info_new.db", null, 1);
        }
    }

    public void insertRecord(UserVideoTimeRecordInfo userVideoTimeRecordInfo) {
        boolean z = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "record_video_time", false);
        if (z) {
            ensureDbHelper();
            // A row is written only when tvId and userId are both non-empty and the database
            // opens; otherwise the call returns without writing.
            if (this.mDbHelper != null && !TextUtils.isEmpty(userVideoTimeRecordInfo.getTvId()) && !TextUtils.isEmpty(userVideoTimeRecordInfo.getUserId())) {
                this.mDbHelper.openDatabase();
                SQLiteDatabase database = this.mDbHelper.database;
                if (database != null && database.isOpen()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("tvid", userVideoTimeRecordInfo.getTvId());
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getAlbumid())) {
                        contentValues.put("album_id", userVideoTimeRecordInfo.getAlbumid());
                    }
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getUserId())) {
                        contentValues.put("user_id", userVideoTimeRecordInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getChannelId())) {
                        contentValues.put("channel_id", userVideoTimeRecordInfo.getChannelId());
                    }
                    // stored in seconds
                    contentValues.put("video_time", Integer.valueOf(userVideoTimeRecordInfo.getVideoTime() > 0 ? ((int) userVideoTimeRecordInfo.getVideoTime()) / 1000 : 0));
                    contentValues.put("record_time", Long.valueOf(System.currentTimeMillis() / 1000));
                    Date date = new Date();
                    // record_date is the device's local calendar day as eight digits, year then
                    // month then day.
                    contentValues.put("record_date", new SimpleDateFormat("yyyyMMdd").format(date));
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getRecordExtra1())) {
                        contentValues.put("record_extra_1", userVideoTimeRecordInfo.getRecordExtra1());
                    }
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getRecordExtra2())) {
                        contentValues.put("record_extra_2", userVideoTimeRecordInfo.getRecordExtra2());
                    }
                    if (!TextUtils.isEmpty(userVideoTimeRecordInfo.getRecordExtra3())) {
                        contentValues.put("record_extra_3", userVideoTimeRecordInfo.getRecordExtra3());
                    }
                    try {
                        // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that breaks a constraint
                        // replaces the existing one. Failures are swallowed and printed only when
                        // debug logging is on.
                        this.mDbHelper.database.insertWithOnConflict("user_video_time_info_table_2", null, contentValues, 5);
                    } catch (IllegalStateException e) {
                        if (DebugLog.enabled) {
                            e.printStackTrace();
                        }
                    } catch (SQLException e2) {
                        if (DebugLog.enabled) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns without work when no context was stored or recording is off. Otherwise
     * ensureDbHelper builds mDbHelper before it is used below.
     */
    public void clearExpiredRecords() {
        if (this.mAppContext == null) {
            return;
        }
        boolean z = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "record_video_time", false);
        if (!z) {
            return;
        }
        ensureDbHelper();
        // The timestamp lives in the qy_media_player_sp file. A missing value reads as 0, so the
        // first call after install always purges.
        long lastDeleteTime = SharedPrefsHelper.getLongFrom(this.mAppContext, "VIDEO_TIME_LAST_DELETE_TIME", 0L, "qy_media_player_sp");
        // Example: last purge at 1,000,000 s and now 1,090,000 s gives a difference of 90,000,
        // which is at least 86,400. Rows with record_time below 1,090,000 − 259,200 = 830,800 are
        // deleted.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        // purge at most once a day, dropping records older than three days
        if (currentTimeMillis - lastDeleteTime >= 86400) {
            this.mDbHelper.openDatabase();
            SQLiteDatabase database = this.mDbHelper.database;
            if (database != null && database.isOpen()) {
                String[] strArr = new String[1];
                strArr[0] = String.valueOf((System.currentTimeMillis() / 1000) - 259200);
                try {
                    this.mDbHelper.database.delete("user_video_time_info_table_2", "record_time<?", strArr);
                } catch (IllegalStateException e) {
                    if (DebugLog.enabled) {
                        // In debug builds the rethrow skips the timestamp update below, so the
                        // next call tries the purge again.
                        throw e;
                    }
                } catch (SQLException e2) {
                    if (DebugLog.enabled) {
                        throw e2;
                    }
                }
            }
            // This is written even when the database failed to open, so in release builds a failed
            // purge waits another full day.
            SharedPrefsHelper.putLongTo(this.mAppContext, "VIDEO_TIME_LAST_DELETE_TIME", System.currentTimeMillis() / 1000, "qy_media_player_sp", false);
        }
    }
}
