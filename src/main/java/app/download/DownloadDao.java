/*
 * Stores ApkDownloadConfig records in table A of the database that SspDbManager provides, through
 * static insert, delete, query and update methods keyed by download key. Each method acquires the
 * database, runs one statement and releases it in a finally block. When the manager or database is
 * unavailable it returns at once, and query returns null. SQL errors are logged, not thrown, so
 * callers cannot tell a failed write from a successful one.
 */
package app.download;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.log.util.SspLog;
import app.ssp.db.SspDbManager;

public final class DownloadDao {
    @SuppressLint("StaticFieldLeak")
    public volatile static DownloadDao instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that read it without locking.
     */
    public static DownloadDao getInstance() {
        if (instance == null) {
            synchronized (DownloadDao.class) {
                if (instance == null) {
                    instance = new DownloadDao();
                }
            }
        }
        return instance;
    }

    /**
     * Columns map as c=download key, a=URL, b=app name, d=icon, f=status, e=extraInfo, j=file
     * size, h=apk name, g=file name, k=real download type, l=extra tag, i=db event type; query and
     * update use the same mapping. Calling getDownloadKey and getFileName here also fills the
     * derived key and file name on the passed config.
     */
    public static void insert(final ApkDownloadConfig downloadConfig) {
        SspDbManager dbManager = SspDbManager.getInstance();
        if (dbManager == null) {
            return;
        }
        SQLiteDatabase db = dbManager.acquire();
        if (db == null) {
            return;
        }
        SspLog.debugObjects("ssp_downloader", "save: data = ", downloadConfig.describe());
        try {
            db.execSQL("insert into A (c,a, b,d,f,e,j,h,g,k,l,i) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{downloadConfig.getDownloadKey(),
                            downloadConfig.downloadUrl,
                            downloadConfig.appName,
                            downloadConfig.appIcon,
                            downloadConfig.status,
                            downloadConfig.extraInfo,
                            downloadConfig.fileSize,
                            downloadConfig.apkName,
                            downloadConfig.getFileName(),
                            downloadConfig.realDownloadType,
                            downloadConfig.extraTag,
                            downloadConfig.dbEventType});
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "ssp_downloader", e);
        } finally {
            dbManager.release();
        }
    }

    public static void delete(String downloadKey) {
        SspDbManager dbManager = SspDbManager.getInstance();
        if (dbManager == null) {
            return;
        }
        SQLiteDatabase db = dbManager.acquire();
        if (db == null) {
            return;
        }
        try {
            SspLog.debugObjects("ssp_downloader", "delete: downloadKey = ", downloadKey);
            // Removes every row whose key column c equals downloadKey; no match is not an error.
            db.execSQL("delete from A where c=?", new String[] {downloadKey});
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "ssp_downloader", e);
        } finally {
            dbManager.release();
        }
    }

    /**
     * Matches the argument against both the download key (c) and the apk name (h). It returns only
     * the first matching row, or null when nothing matches, the database is unavailable or reading
     * fails.
     */
    @Nullable
    public static ApkDownloadConfig query(String downloadKeyOrApkName) {
        SspDbManager dbManager = SspDbManager.getInstance();
        if (dbManager == null) {
            return null;
        }
        SQLiteDatabase db = dbManager.acquire();
        if (db == null) {
            return null;
        }
        ApkDownloadConfig downloadConfig = null;
        try {
            Cursor cursor = db.rawQuery("select * from A where c=? or h=?",
                    new String[] {downloadKeyOrApkName, downloadKeyOrApkName});
            if (cursor.moveToFirst()) {// 查询成功，并置游标在第一个位置
                ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
                builder.downloadKey = cursor.getString(cursor.getColumnIndex("c"));
                builder.appName = cursor.getString(cursor.getColumnIndex("b"));
                builder.appIcon = cursor.getString(cursor.getColumnIndex("d"));
                builder.downloadUrl = cursor.getString(cursor.getColumnIndex("a"));
                builder.fileName = cursor.getString(cursor.getColumnIndex("g"));
                builder.status = cursor.getInt(cursor.getColumnIndex("f"));
                // parseExtraInfo sets extraInfo and also restores downloadToolType,
                // firstDownloadType, package name and deep link from the stored JSON, since those
                // values have no columns of their own.
                builder.parseExtraInfo(cursor.getString(cursor.getColumnIndex("e")));
                builder.fileSize = cursor.getInt(cursor.getColumnIndex("j"));
                builder.apkName = cursor.getString(cursor.getColumnIndex("h"));
                builder.realDownloadType = cursor.getInt(cursor.getColumnIndex("k"));
                builder.dbEventType = cursor.getInt(cursor.getColumnIndex("i"));
                builder.extraTag = cursor.getString(cursor.getColumnIndex("l"));
                // errorCode is not stored, so build() leaves it at 0.
                downloadConfig = builder.build();
                SspLog.debugObjects("ssp_downloader", "query: ", downloadConfig.describe());
            }
            cursor.close();
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "ssp_downloader", e);
        } finally {
            dbManager.release();
        }
        return downloadConfig;
    }

    /**
     * Rewrites the row whose c column equals the config's download key, leaving the URL (a) and
     * file name (g) columns unchanged. If no row has that key, nothing is written.
     */
    public static void update(final ApkDownloadConfig config) {
        SspDbManager dbManager = SspDbManager.getInstance();
        if (dbManager == null) {
            return;
        }
        SQLiteDatabase db = dbManager.acquire();
        if (db == null) {
            return;
        }
        try {
            SspLog.debugObjects("ssp_downloader", "update: ", config.describe());
            db.execSQL("update A set b=?, d=?, f=?, j=?,e=?,h=?,k=?,i=?,l=? where c=?",
                    new Object[]{config.appName,
                            config.appIcon,
                            config.status,
                            config.fileSize,
                            config.extraInfo,
                            config.apkName,
                            config.realDownloadType,
                            config.dbEventType,
                            config.extraTag,
                            config.getDownloadKey()});
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_sdk", "ssp_downloader", e);
        } finally {
            dbManager.release();
        }
    }
}
