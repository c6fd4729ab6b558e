/*
 * Keeps video records with play position, album data and many display flags in the rc_tbl SQLite
 * table, reached through a content provider. Building the operator registers it as that provider's
 * callback for rc_tbl, which supplies the schema on create and upgrade and the column that
 * identifies a row on update. saveOrUpdate turns each VideoInfo into ContentValues, inserts the
 * whole list in one batch, then calls trimExcess to delete the oldest rows by addtime. fromCursor
 * maps a row back to a VideoInfo, so every column name must match across the create SQL, the
 * upgrade steps and both mapping methods.
 */
package app.playrecord.cache;

import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import logging.ErrorReporter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONObject;
import org.velreren.basecore.db.QiyiContentProvider;

import player.model.VideoInfo;

/**
 * Callback object for the rc_tbl table; one instance is bound to a Context and registers itself
 * with the provider when constructed.
 */
public final class ViewHistoryOperator implements QiyiContentProvider.ProviderCallback {
    /**
     * Used only to reach the ContentResolver for the insert batch and the trimming queries and
     * deletes.
     */
    public final Context context;

    public ViewHistoryOperator(Context context) {
        ErrorReporter.log("PLAY_RECORD", "ViewHistoryOperator # ", "ViewHistoryOperator construtor");
        this.context = context;
        // Registers this object under the table name rc_tbl, so the provider's schema and
        // update-selection callbacks for that table come from the methods below.
        QiyiContentProvider.register(context, "rc_tbl", this);
    }

    /**
     * Returns one argument, the value of the key column as a String, or an empty array when that
     * value is null. This matches getSelectionForUpdate, which writes a "?" placeholder only in
     * the non-null case, so the argument count always equals the placeholder count.
     */
    @Override
    public final String[] getSelectionArgsForUpdate(ContentValues values) {
        // The same keyColumnForUpdate call as in getSelectionForUpdate, so the selection and its
        // argument always refer to the same column.
        Object key = values.get(keyColumnForUpdate(values));
        if (key == null) {
            return new String[0];
        }
        return new String[]{String.valueOf(key)};
    }

    // For type 1 records, keyType decides which column identifies the record.
    @Override
    public final String getSelectionForUpdate(ContentValues values) {
        String column = keyColumnForUpdate(values);
        // A null key gets a literal "= null" clause with no placeholder, because ContentValues
        // cannot supply a null bind argument here. getSelectionArgsForUpdate returns an empty
        // array for that case.
        if (values.get(column) == null) {
            return column + " = null";
        }
        return column + " = ?";
    }

    /**
     * Picks the identifying column from the values being written. If "type" is absent, is not an
     * Integer, or is not 1, the result is tvId. For type 1, keyType 0 gives albumId, 1 gives tvId,
     * 2 gives sourceId, and any other number also gives albumId. For example, type=1 with
     * keyType=2 selects "sourceId = ?", while type=5 selects "tvId = ?" whatever keyType holds.
     */
    private static String keyColumnForUpdate(ContentValues values) {
        if (!(values.get("type") instanceof Integer) || ((Integer) values.get("type")).intValue() != 1) {
            return "tvId";
        }
        // Precondition for type 1 values: keyType must be present as an Integer, because it is
        // unboxed here without a null check.
        int keyType = ((Integer) values.get("keyType")).intValue();
        if (keyType != 0) {
            if (keyType != 1) {
                if (keyType != 2) {
                    return "albumId";
                }
                return "sourceId";
            }
            return "tvId";
        }
        return "albumId";
    }

    @Override
    public final boolean endRegister() {
        // Always reports false to the provider.
        return false;
    }

    @Override
    public final void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder databaseHolder) {
        // The column list is what fromCursor and saveOrUpdate read and write by name. type
        // defaults to 1, which is the case in which keyColumnForUpdate looks at keyType.
        String CREATE_TABLE_SQL = "create table if not exists rc_tbl(id integer primary key, tvId text, videoId text, videoName text, videoPlayTime long, videoDuration long, albumId text, albumName text, addtime long, terminalId integer, channelId integer, nextVideoUrl text, allSet integer, nextTvid integer, isUpload integer, userId text, imgUrl text, score text, focus text, keyType integer, update_time datetime, _pc integer, t_pc integer, sourceName text, tvYear text, videoOrder text, videoImageUrl text, img220124 text, isSeries integer, is3D integer, videoType integer, sourceId text, type integer DEFAULT 1, end integer, status integer, ext text, isVR integer, feedId text, syncAdd integer DEFAULT 0, payMarkUrl text, subjectId text, playcontrol integer DEFAULT 0, businessType integer DEFAULT 0, isDolby integer DEFAULT 0, shortTitle text, playMode integer DEFAULT 0, contentType integer DEFAULT 0, episodeType integer DEFAULT 0, interactionType text, interationScriptUrl text, isEnabledInteraction integer DEFAULT 0, isVlog integer, bizExt text, miniType integer, miniChannel text, miniSid text, miniSkey text, miniSname text, miniSicon text, miniSupportVersion text, miniOnlineStatus integer, kPlayType integer, episodeTypeV2 integer, nextUpdateTime long, extInfo text, downloadTime long DEFAULT 0, mpd integer, isEnd integer);";
        ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "onCreate: CREATE_TABLE_SQL=", CREATE_TABLE_SQL);
        DebugLog.debugFormat("PLAY_RECORD", "ViewHistoryOperator # ", "ViewHistoryOperator onCreate: CREATE_TABLE_SQL=", CREATE_TABLE_SQL);
        // "if not exists" turns this into a no-op when rc_tbl is already present.
        QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, CREATE_TABLE_SQL, null);
    }

    // Adds the columns introduced after the stored database version.
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder databaseHolder) {
        ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "onUpgrade: oldVersion=", Integer.valueOf(oldVersion), ",newVersion=", Integer.valueOf(newVersion));
        DebugLog.debugFormat("PLAY_RECORD", "ViewHistoryOperator # ", "ViewHistoryOperator onUpgrade: oldVersion=", Integer.valueOf(oldVersion), ",newVersion=", Integer.valueOf(newVersion));
        // The steps run in ascending version order and are cumulative. Each one runs when the
        // stored version is at or below its threshold, so every step newer than the stored version
        // runs. For example, oldVersion 50 skips the isSeries and is3D steps (thresholds 45 and
        // 46) and runs every step from videoType onward. newVersion is only logged and never used
        // to choose steps.
        if (oldVersion <= 45) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isSeries integer", null);
            } catch (SQLException e) {
                // Failures are reported and swallowed, so one failed step never stops the later
                // steps. An ALTER on a column that already exists throws SQLException and lands
                // here.
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 46) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column is3D integer", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 53) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column videoType integer", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 54) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column sourceId text", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        // Several statements share one try. If the first ALTER fails, the remaining columns of
        // this group are skipped, but later version groups still run.
        if (oldVersion <= 57) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column type integer DEFAULT 1", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column end integer", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column status integer", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column ext text", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isVR integer", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 69) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column feedId text", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 72) {
            try {
                // Order matters in this step. The column must exist before the update can mark
                // rows, and the update must read syncrc_tbl before the table is dropped. If
                // syncrc_tbl is missing, the update throws and the drop is skipped.
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column syncAdd integer DEFAULT 0", null);
                // Copies the membership of the old sync table into the new flag: rows whose tvId
                // appears in syncrc_tbl get syncAdd = 1, and all others keep the default 0.
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "update rc_tbl set syncAdd = 1 where tvId in (select tvId from syncrc_tbl)", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "drop table syncrc_tbl", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 73) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column payMarkUrl text", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 87) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column subjectId text", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 88) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column playcontrol integer DEFAULT 0", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 90) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column businessType integer DEFAULT 0", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isDolby integer DEFAULT 0", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 91) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column shortTitle text", null);
            } catch (SQLException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 93) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column playMode integer DEFAULT 0", null);
            } catch (SQLException e) {
                // From this step on, failures are also sent to the error reporter with the column
                // names involved, besides the exception report.
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column ", "playMode", " failed when onUpgrade!");
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 94) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column contentType integer DEFAULT 0", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column episodeType integer DEFAULT 0", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column ", "episodeType", " failed when onUpgrade!");
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 98) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column interactionType text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column interationScriptUrl text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isEnabledInteraction integer DEFAULT 0", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "ViewHistoryOperator # ", "rc_tbl", " add column interactionType", " AND ", "interationScriptUrl", " AND ", "isEnabledInteraction", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 103) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isVlog integer ", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column isVlog", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion <= 104) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column bizExt text ", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column bizExt", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        // From here the thresholds use "<" instead of "<=", so "< 111" runs for every version up
        // to 110.
        if (oldVersion < 111) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniType integer ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniChannel text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniSid text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniSkey text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniSname text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniSicon text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniSupportVersion text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column miniOnlineStatus integer ", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column  53 ~ 60", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion < 113) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column kPlayType integer ", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column  61 ", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        // Four columns are added under one try. A failure on any of them skips the rest of this
        // group only.
        if (oldVersion < 122) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column episodeTypeV2 integer DEFAULT 0", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column nextUpdateTime long DEFAULT 0", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column extInfo text ", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column downloadTime long DEFAULT 0", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column  64 ", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
        if (oldVersion < 124) {
            try {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column mpd integer DEFAULT 0", null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, "alter table rc_tbl add column isEnd integer DEFAULT 0", null);
            } catch (SQLException e) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "rc_tbl", " add column  66/67 ", " failed when onUpgrade! error msg = ", e.getMessage(), ",cause = ", e.getCause());
                ExceptionUtils2.reportException(e);
            }
        }
    }

    @SuppressLint({"Range"})
    public static VideoInfo fromCursor(@NonNull Cursor cursor) {
        VideoInfo videoInfo = new VideoInfo();
        // These reads have no guard. An exception from any of them, such as reading a column the
        // cursor lacks, propagates to the caller.
        videoInfo.tvId = cursor.getString(cursor.getColumnIndex("tvId"));
        videoInfo.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
        videoInfo.videoName = cursor.getString(cursor.getColumnIndex("videoName"));
        videoInfo.videoPlayTime = cursor.getLong(cursor.getColumnIndex("videoPlayTime"));
        videoInfo.videoDuration = cursor.getLong(cursor.getColumnIndex("videoDuration"));
        videoInfo.albumId = cursor.getString(cursor.getColumnIndex("albumId"));
        videoInfo.albumName = cursor.getString(cursor.getColumnIndex("albumName"));
        videoInfo.addTime = cursor.getLong(cursor.getColumnIndex("addtime"));
        videoInfo.terminalId = cursor.getInt(cursor.getColumnIndex("terminalId"));
        videoInfo.channelId = cursor.getInt(cursor.getColumnIndex("channelId"));
        videoInfo.nextVideoUrl = cursor.getString(cursor.getColumnIndex("nextVideoUrl"));
        videoInfo.allSet = cursor.getInt(cursor.getColumnIndex("allSet"));
        videoInfo.nextTvid = cursor.getString(cursor.getColumnIndex("nextTvid"));
        videoInfo.userId = cursor.getString(cursor.getColumnIndex("userId"));
        videoInfo.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        videoInfo.score = cursor.getString(cursor.getColumnIndex("score"));
        videoInfo.focus = cursor.getString(cursor.getColumnIndex("focus"));
        videoInfo.keyType = cursor.getInt(cursor.getColumnIndex("keyType"));
        videoInfo.pc = cursor.getInt(cursor.getColumnIndex("_pc"));
        videoInfo.tPc = cursor.getInt(cursor.getColumnIndex("t_pc"));
        videoInfo.sourceName = cursor.getString(cursor.getColumnIndex("sourceName"));
        videoInfo.tvYear = cursor.getString(cursor.getColumnIndex("tvYear"));
        videoInfo.videoOrder = cursor.getString(cursor.getColumnIndex("videoOrder"));
        videoInfo.videoImageUrl = cursor.getString(cursor.getColumnIndex("videoImageUrl"));
        videoInfo.img220124 = cursor.getString(cursor.getColumnIndex("img220124"));
        videoInfo.isSeries = cursor.getInt(cursor.getColumnIndex("isSeries"));
        videoInfo.is3D = cursor.getInt(cursor.getColumnIndex("is3D"));
        videoInfo.videoType = cursor.getInt(cursor.getColumnIndex("videoType"));
        videoInfo.sourceId = cursor.getString(cursor.getColumnIndex("sourceId"));
        videoInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
        videoInfo.end = cursor.getInt(cursor.getColumnIndex("end"));
        videoInfo.status = cursor.getInt(cursor.getColumnIndex("status"));
        videoInfo.ext = cursor.getString(cursor.getColumnIndex("ext"));
        videoInfo.isVR = cursor.getInt(cursor.getColumnIndex("isVR"));
        videoInfo.feedId = cursor.getString(cursor.getColumnIndex("feedId"));
        videoInfo.syncAdd = cursor.getInt(cursor.getColumnIndex("syncAdd"));
        videoInfo.payMarkUrl = cursor.getString(cursor.getColumnIndex("payMarkUrl"));
        videoInfo.subjectId = cursor.getString(cursor.getColumnIndex("subjectId"));
        videoInfo.playControl = cursor.getInt(cursor.getColumnIndex("playcontrol"));
        videoInfo.businessType = cursor.getInt(cursor.getColumnIndex("businessType"));
        videoInfo.isDolby = cursor.getInt(cursor.getColumnIndex("isDolby"));
        videoInfo.shortTitle = cursor.getString(cursor.getColumnIndex("shortTitle"));
        videoInfo.playMode = cursor.getInt(cursor.getColumnIndex("playMode"));
        videoInfo.contentType = cursor.getInt(cursor.getColumnIndex("contentType"));
        videoInfo.episodeType = cursor.getInt(cursor.getColumnIndex("episodeType"));
        videoInfo.interactionType = cursor.getString(cursor.getColumnIndex("interactionType"));
        videoInfo.interactionScriptUrl = cursor.getString(cursor.getColumnIndex("interationScriptUrl"));
        // Stored as an integer flag. Only the value 1 reads back as true: 0, 2 or NULL all give
        // false.
        videoInfo.isEnabledInteraction = cursor.getInt(cursor.getColumnIndex("isEnabledInteraction")) == 1;
        videoInfo.isVlog = cursor.getInt(cursor.getColumnIndex("isVlog"));
        videoInfo.bizExt = cursor.getString(cursor.getColumnIndex("bizExt"));
        videoInfo.miniType = cursor.getInt(cursor.getColumnIndex("miniType"));
        videoInfo.miniChannel = cursor.getString(cursor.getColumnIndex("miniChannel"));
        videoInfo.miniSid = cursor.getLong(cursor.getColumnIndex("miniSid"));
        videoInfo.miniSkey = cursor.getString(cursor.getColumnIndex("miniSkey"));
        videoInfo.miniSname = cursor.getString(cursor.getColumnIndex("miniSname"));
        videoInfo.miniSicon = cursor.getString(cursor.getColumnIndex("miniSicon"));
        videoInfo.miniSupportVersion = cursor.getString(cursor.getColumnIndex("miniSupportVersion"));
        videoInfo.miniOnlineStatus = cursor.getInt(cursor.getColumnIndex("miniOnlineStatus"));
        videoInfo.kPlayType = cursor.getInt(cursor.getColumnIndex("kPlayType"));
        videoInfo.episodeTypeV2 = cursor.getInt(cursor.getColumnIndex("episodeTypeV2"));
        // For this column and the later ones, an IllegalStateException from the read is caught.
        // The field is set to 0 and the exception reported, so one failed read does not lose the
        // whole record.
        try {
            videoInfo.nextUpdateTime = cursor.getLong(cursor.getColumnIndex("nextUpdateTime"));
        } catch (IllegalStateException e) {
            videoInfo.nextUpdateTime = 0L;
            ExceptionUtils2.reportException(e);
        }
        try {
            String extInfoStr = cursor.getString(cursor.getColumnIndex("extInfo"));
            // A null or empty extInfo leaves uploadVideoType and extendInfo at whatever VideoInfo
            // starts them with. Otherwise the string is parsed as a JSON object holding those two
            // keys, the same shape saveOrUpdate writes.
            if (!StringUtils.isEmpty(extInfoStr)) {
                JSONObject jsonObject = new JSONObject(extInfoStr);
                videoInfo.uploadVideoType = JsonUtils.readInt(jsonObject, "uploadVideoType", 0);
                videoInfo.extendInfo = JsonUtils.readInt(jsonObject, "extendInfo", 0);
            }
        } catch (Exception e) {
            videoInfo.uploadVideoType = 0;
            ExceptionUtils2.reportException(e);
        }
        try {
            videoInfo.downloadTime = cursor.getLong(cursor.getColumnIndex("downloadTime"));
        } catch (IllegalStateException e) {
            videoInfo.downloadTime = 0L;
            ExceptionUtils2.reportException(e);
        }
        try {
            videoInfo.mpd = cursor.getInt(cursor.getColumnIndex("mpd"));
        } catch (IllegalStateException e) {
            videoInfo.mpd = 0;
            ExceptionUtils2.reportException(e);
        }
        try {
            videoInfo.isEnd = cursor.getInt(cursor.getColumnIndex("isEnd"));
        } catch (IllegalStateException e) {
            videoInfo.isEnd = 0;
            ExceptionUtils2.reportException(e);
        }
        return videoInfo;
    }

    /**
     * A null list does nothing. Each element becomes one insert into rc_tbl, and all inserts go to
     * the provider in a single batch. Only after the batch succeeds are the excess rows trimmed.
     */
    public final void saveOrUpdate(ArrayList<VideoInfo> arrayList) {
        if (arrayList != null) {
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            ContentProviderOperation.Builder insert = null;
            Iterator<VideoInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                VideoInfo next = it.next();
                // A new insert builder is made for every element, so each operation carries only
                // its own values.
                insert = ContentProviderOperation.newInsert(QiyiContentProvider.createUri("rc_tbl"));
                ContentValues values = new ContentValues();
                // A null element is not skipped. It still adds an insert, with empty
                // ContentValues.
                if (next != null) {
                    values.put("tvId", next.tvId);
                    values.put("videoId", next.videoId);
                    values.put("videoName", next.videoName);
                    values.put("videoPlayTime", Long.valueOf(next.videoPlayTime));
                    values.put("videoDuration", Long.valueOf(next.videoDuration));
                    values.put("albumId", next.albumId);
                    values.put("albumName", next.albumName);
                    values.put("addtime", Long.valueOf(next.addTime));
                    values.put("terminalId", Integer.valueOf(next.terminalId));
                    values.put("channelId", Integer.valueOf(next.channelId));
                    values.put("nextVideoUrl", next.nextVideoUrl);
                    values.put("allSet", Integer.valueOf(next.allSet));
                    values.put("nextTvid", next.nextTvid);
                    values.put("userId", next.userId);
                    values.put("imgUrl", next.imgUrl);
                    values.put("score", next.score);
                    values.put("focus", next.focus);
                    values.put("keyType", Integer.valueOf(next.keyType));
                    // update_time is not taken from the VideoInfo. It is the current time,
                    // formatted as text by the default-locale date-time format when the list is
                    // converted.
                    values.put("update_time", DateFormat.getDateTimeInstance().format(new Date()));
                    values.put("_pc", Integer.valueOf(next.pc));
                    values.put("t_pc", Integer.valueOf(next.tPc));
                    values.put("sourceName", next.sourceName);
                    values.put("tvYear", next.tvYear);
                    values.put("videoOrder", next.videoOrder);
                    values.put("videoImageUrl", next.videoImageUrl);
                    values.put("img220124", next.img220124);
                    values.put("isSeries", Integer.valueOf(next.isSeries));
                    values.put("is3D", Integer.valueOf(next.is3D));
                    values.put("videoType", Integer.valueOf(next.videoType));
                    values.put("sourceId", next.sourceId);
                    values.put("type", Integer.valueOf(next.type));
                    values.put("end", Integer.valueOf(next.end));
                    values.put("status", Integer.valueOf(next.status));
                    values.put("ext", next.ext);
                    values.put("isVR", Integer.valueOf(next.isVR));
                    values.put("feedId", next.feedId);
                    values.put("syncAdd", Integer.valueOf(next.syncAdd));
                    values.put("payMarkUrl", next.payMarkUrl);
                    values.put("subjectId", next.subjectId);
                    values.put("playcontrol", Integer.valueOf(next.playControl));
                    values.put("businessType", Integer.valueOf(next.businessType));
                    values.put("isDolby", Integer.valueOf(next.isDolby));
                    values.put("shortTitle", next.shortTitle);
                    values.put("playMode", Integer.valueOf(next.playMode));
                    values.put("contentType", Integer.valueOf(next.contentType));
                    values.put("episodeType", Integer.valueOf(next.episodeType));
                    values.put("interactionType", next.interactionType);
                    values.put("interationScriptUrl", next.interactionScriptUrl);
                    // Stored as 1 or 0, the form fromCursor reads back with "== 1".
                    values.put("isEnabledInteraction", Integer.valueOf(next.isEnabledInteraction ? 1 : 0));
                    values.put("isVlog", Integer.valueOf(next.isVlog));
                    values.put("bizExt", next.bizExt);
                    values.put("miniType", Integer.valueOf(next.miniType));
                    values.put("miniChannel", next.miniChannel);
                    values.put("miniSid", Long.valueOf(next.miniSid));
                    values.put("miniSkey", next.miniSkey);
                    values.put("miniSname", next.miniSname);
                    values.put("miniSicon", next.miniSicon);
                    values.put("miniSupportVersion", next.miniSupportVersion);
                    values.put("miniOnlineStatus", Integer.valueOf(next.miniOnlineStatus));
                    values.put("kPlayType", Integer.valueOf(next.kPlayType));
                    values.put("episodeTypeV2", Integer.valueOf(next.episodeTypeV2));
                    values.put("nextUpdateTime", Long.valueOf(next.nextUpdateTime));
                    // extInfo packs uploadVideoType and extendInfo into one JSON text column,
                    // which fromCursor unpacks. If building it throws, the exception is dropped
                    // and extInfo is left out of this row's values.
                    try {
                        JSONObject extInfoJson = new JSONObject();
                        extInfoJson.put("uploadVideoType", next.uploadVideoType);
                        extInfoJson.put("extendInfo", next.extendInfo);
                        values.put("extInfo", extInfoJson.toString());
                    } catch (Exception e) {
                    }
                    values.put("downloadTime", Long.valueOf(next.downloadTime));
                    values.put("mpd", Integer.valueOf(next.mpd));
                    values.put("isEnd", Integer.valueOf(next.isEnd));
                }
                // The operation is added whether or not the element was null, so the batch always
                // holds one operation per list element.
                operations.add(insert.withValues(values).build());
            }
            // The lock is on the class, not the instance, so batches and trimming from every
            // operator run one at a time. The row count that trimExcess sees therefore includes
            // this batch's inserts.
            synchronized (ViewHistoryOperator.class) {
                ContentProviderResult[] results;
                try {
                    // applyBatch runs the operations in list order and returns one result per
                    // operation. Any of the listed exceptions ends the method after logging, and
                    // no trimming happens in that case.
                    results = this.context.getContentResolver().applyBatch(QiyiContentProvider.AUTHORITY, operations);
                } catch (OperationApplicationException | RemoteException | SQLException | IllegalStateException | IllegalArgumentException e) {
                    ExceptionUtils2.reportException(e);
                    ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "saveOrUpdate error!", e.getMessage());
                    if (e.getCause() != null) {
                        ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", e.getCause().getClass(), ": ", e.getCause().getMessage());
                    }
                    return;
                }
                // Counts the operations whose result URI ends in a row id other than -1, as a
                // success count for the log.
                int insertNum = 0;
                for (ContentProviderResult result : results) {
                    if (result != null && result.uri != null && ContentUris.parseId(result.uri) != -1) {
                        insertNum++;
                    }
                }
                // Trimming runs after every successful batch, while the lock is still held, so the
                // table is cut back to the limit right after growing.
                trimExcess();
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", " saveOrUpdate 成功插入", Integer.valueOf(insertNum), "条记录！");
            }
        }
    }

    // Deletes the oldest records so that no more than 200 remain.
    @SuppressLint({"Range"})
    public final void trimExcess() {
        // Reads only the id column of every row, oldest first by addtime. It collects one delete
        // per row beyond the limit and applies them as one batch. It can be called on its own, but
        // unlike the call inside saveOrUpdate it then holds no lock.
        ContentResolver cr = this.context.getContentResolver();
        ArrayList<ContentProviderOperation> op = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ascending addtime puts the oldest rows first, so the rows visited first are the ones
            // deleted.
            cursor = cr.query(QiyiContentProvider.createUri("rc_tbl"), new String[]{"id"}, null, null, "addtime ASC");
            // If the query returns no cursor, the method ends without issuing any deletes.
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            // Under 200 rows there is nothing to trim. The cursor is closed here because this path
            // returns before the shared close below.
            if (count < 200) {
                cursor.close();
                return;
            }
            // Each visited row lowers count by one, and the loop stops once count reaches 200. For
            // example, 205 rows give five deletes for the five oldest ids, and exactly 200 rows
            // give none.
            while (count > 200 && cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                // Rows are deleted by id, not addtime, so rows sharing an addtime are removed one
                // at a time and never more than needed.
                op.add(ContentProviderOperation.newDelete(QiyiContentProvider.createUri("rc_tbl")).withSelection("id = ? ", new String[]{String.valueOf(id)}).build());
                count--;
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        try {
            // An empty list still goes through applyBatch. Failures here are only logged and never
            // reach the caller.
            cr.applyBatch(QiyiContentProvider.AUTHORITY, op);
        } catch (OperationApplicationException | RemoteException | SQLException | IllegalStateException | IllegalArgumentException e) {
            ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "deleteExeeds error: ", e.getMessage());
            if (e.getCause() != null) {
                ErrorReporter.report("PLAY_RECORD", "ViewHistoryOperator # ", "deleteExeeds error: ", e.getCause().getClass(), ": ", e.getCause().getMessage());
            }
        }
    }
}
