/*
 * Stores download records as rows of one SQLite table reached through a content provider,
 * converting each DownloadObject to ContentValues on write and back from a cursor on read. The
 * constructor registers this instance as the provider's callback for the table, so the provider
 * calls onCreate to build the schema and indexes, onUpgrade to add columns step by step on older
 * databases, and the update-selection methods to match rows. Reads, inserts, updates and deletes
 * go through the app's ContentResolver; the write paths send their operations as a single
 * applyBatch per call. Row selections are built as strings with quoted literals passed through
 * escapeSql, and several lookups also check that the record's file exists on disk before returning
 * it.
 */
package org.velreren.android.video.download;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.zaldaza.CloudControlUtils;
import app.zaldaza.ExceptionUtils2;
import app.cable.util.ThreadUtils2;
import com.iqiyi.cable.CableInitializer;
import com.iqiyi.video.download.database.IDownloadDatabase;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

/**
 * Keep stops code shrinkers from removing or renaming the class. One instance serves two roles:
 * the download database interface used by callers, and the provider callback that owns the table's
 * schema and the selection used to match updated rows.
 */
@Keep
public class DownloadRecordOperatorExt implements IDownloadDatabase, QiyiContentProvider.ProviderCallback {

    public static final String TAG = "DownloadRecordOperatorExt";

    /**
     * Type suffixes appended after a column name in CREATE_TABLE_SQL; each carries its leading
     * space and trailing comma, which is why the last column is written with a bare " text" so the
     * statement does not end in a dangling comma.
     */
    private static final String TEXT = " text,";
    private static final String INTEGER = " integer,";
    private static final String LONG = " long,";
    private static final String TEXT_NOT_NULL = " text not null,";
    private static final String INT_NOT_NULL = " integer not null,";
    private static final String LONG_NOT_NULL = " long not null,";
    /**
     * Closes the preceding quoted literal and starts the next condition, so selections read as
     * albumId='a1' AND tvId='t9'.
     */
    private static final String AND = "' AND ";

    /**
     * The upgrade statements spell this name out literally as download_tbl instead of using the
     * constant, so renaming the table means changing those strings too.
     */
    private static final String TABLE_NAME = "download_tbl";

    /**
     * The number in each constant is the column's index in TABLE_COLUMNS. cursor2DownloadObject
     * reads by that raw index and downloadObject2HashMap writes by it, so the order here, in
     * CREATE_TABLE_SQL and in TABLE_COLUMNS must stay the same and new columns go at the end.
     */
    private static final String TABLE_COLUMN_0 = "id";
    private static final String TABLE_COLUMN_1 = "albumId";
    private static final String TABLE_COLUMN_2 = "tvId";
    private static final String TABLE_COLUMN_3 = "imgUrl";
    private static final String TABLE_COLUMN_4 = "fileName";
    private static final String TABLE_COLUMN_5 = "fileSize";
    private static final String TABLE_COLUMN_6 = "text";
    private static final String TABLE_COLUMN_7 = "status";
    private static final String TABLE_COLUMN_8 = "progress";
    private static final String TABLE_COLUMN_9 = "downloadRequestUrl";
    private static final String TABLE_COLUMN_10 = "downloadFileDir";
    private static final String TABLE_COLUMN_11 = "promptCode";
    private static final String TABLE_COLUMN_12 = "fDownloadRequestUrl";
    private static final String TABLE_COLUMN_13 = "episode";
    private static final String TABLE_COLUMN_14 = "videoDuration";
    private static final String TABLE_COLUMN_15 = "clm";
    private static final String TABLE_COLUMN_16 = "cid";
    private static final String TABLE_COLUMN_17 = "res_type";
    private static final String TABLE_COLUMN_18 = "paused_reason";
    private static final String TABLE_COLUMN_19 = "display_type";
    private static final String TABLE_COLUMN_20 = "_a_t";
    private static final String TABLE_COLUMN_21 = "year";
    private static final String TABLE_COLUMN_22 = "clicked";
    private static final String TABLE_COLUMN_23 = "isDownloadPlay";
    private static final String TABLE_COLUMN_24 = "errorCode";
    private static final String TABLE_COLUMN_25 = "f4vJsonUrl";
    private static final String TABLE_COLUMN_26 = "downloadWay";
    private static final String TABLE_COLUMN_27 = "downloadTime";
    private static final String TABLE_COLUMN_28 = "pps";
    private static final String TABLE_COLUMN_29 = "f4vSections";
    private static final String TABLE_COLUMN_30 = "_pc";
    private static final String TABLE_COLUMN_31 = "vid";
    private static final String TABLE_COLUMN_32 = "needdel";
    private static final String TABLE_COLUMN_33 = "auto";
    private static final String TABLE_COLUMN_34 = "playrc";
    private static final String TABLE_COLUMN_35 = "ctype";
    private static final String TABLE_COLUMN_36 = "sourceId";
    private static final String TABLE_COLUMN_37 = "vipVideo";
    private static final String TABLE_COLUMN_38 = "t_pano";
    private static final String TABLE_COLUMN_39 = "t_3d";
    private static final String TABLE_COLUMN_40 = "isDubi";
    private static final String TABLE_COLUMN_41 = "showDubi";
    private static final String TABLE_COLUMN_42 = "preImgUrl";
    private static final String TABLE_COLUMN_43 = "preImgRule";
    private static final String TABLE_COLUMN_44 = "preImgInterval";
    private static final String TABLE_COLUMN_45 = "plistId";
    private static final String TABLE_COLUMN_46 = "supportStar";
    private static final String TABLE_COLUMN_47 = "starInfo";
    private static final String TABLE_COLUMN_48 = "viptype";
    private static final String TABLE_COLUMN_49 = "payMark";
    private static final String TABLE_COLUMN_50 = "dl_cache_day";
    private static final String TABLE_COLUMN_51 = "dl_complete_time";
    private static final String TABLE_COLUMN_52 = "danmakuStateOnAdd";
    private static final String TABLE_COLUMN_53 = "logo_position";
    private static final String TABLE_COLUMN_54 = "logo_hidden";
    private static final String TABLE_COLUMN_55 = "cpt_r";
    private static final String TABLE_COLUMN_56 = "logo";
    private static final String TABLE_COLUMN_57 = "videoBizType";
    private static final String TABLE_COLUMN_58 = "rates";
    private static final String TABLE_COLUMN_59 = "unlock";
    private static final String TABLE_COLUMN_60 = "play_mode";
    private static final String TABLE_COLUMN_61 = "imgUrlState";
    private static final String TABLE_COLUMN_62 = "lid";
    private static final String TABLE_COLUMN_63 = "cf";
    private static final String TABLE_COLUMN_64 = "ct";
    private static final String TABLE_COLUMN_65 = "exJson";
    private static final String TABLE_COLUMN_66 = "audioVid";
    private static final String TABLE_COLUMN_67 = "isDolbyVision";
    private static final String TABLE_COLUMN_68 = "tail_start_point";
    private static final String TABLE_COLUMN_69 = "bullet_num";
    private static final String TABLE_COLUMN_70 = "drmType";
    private static final String TABLE_COLUMN_71 = "drmVersion";
    private static final String TABLE_COLUMN_72 = "isDrmqV31";
    private static final String TABLE_COLUMN_73 = "isHDR";
    private static final String TABLE_COLUMN_74 = "dr";
    private static final String TABLE_COLUMN_75 = "kvMap";

    /**
     * Separator placed between downloadFileDir and fileName by getDownloadFilePath.
     */
    public static final String ROOT_FILE_PATH = "/";
    /**
     * Full schema for a fresh install, run by onCreate. It already holds every column that the
     * onUpgrade steps add, so a new column must appear both here and in a version-guarded ALTER
     * step, or fresh and upgraded databases will differ. The "if not exists" clause makes it do
     * nothing when the table is already present.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists "
            + TABLE_NAME + "("
            + TABLE_COLUMN_0 + " integer primary key autoincrement,"
            + TABLE_COLUMN_1 + TEXT_NOT_NULL
            + TABLE_COLUMN_2 + TEXT_NOT_NULL
            + TABLE_COLUMN_3 + TEXT_NOT_NULL
            + TABLE_COLUMN_4 + TEXT_NOT_NULL
            + TABLE_COLUMN_5 + LONG_NOT_NULL
            + TABLE_COLUMN_6 + TEXT_NOT_NULL
            + TABLE_COLUMN_7 + INT_NOT_NULL
            + TABLE_COLUMN_8 + " float not null,"
            + TABLE_COLUMN_9 + TEXT_NOT_NULL
            + TABLE_COLUMN_10 + TEXT_NOT_NULL
            + TABLE_COLUMN_11 + INT_NOT_NULL
            + TABLE_COLUMN_12 + TEXT_NOT_NULL
            + TABLE_COLUMN_13 + INT_NOT_NULL
            + TABLE_COLUMN_14 + LONG_NOT_NULL
            + TABLE_COLUMN_15 + TEXT
            + TABLE_COLUMN_16 + " integer not null,"
            + TABLE_COLUMN_17 + INT_NOT_NULL
            + TABLE_COLUMN_18 + INTEGER
            + TABLE_COLUMN_19 + INTEGER
            + TABLE_COLUMN_20 + TEXT
            + TABLE_COLUMN_21 + TEXT
            + TABLE_COLUMN_22 + INTEGER
            + TABLE_COLUMN_23 + INTEGER
            + TABLE_COLUMN_24 + TEXT
            + TABLE_COLUMN_25 + TEXT
            + TABLE_COLUMN_26 + INTEGER
            + TABLE_COLUMN_27 + LONG
            + TABLE_COLUMN_28 + INTEGER
            + TABLE_COLUMN_29 + " blob,"
            + TABLE_COLUMN_30 + INTEGER
            + TABLE_COLUMN_31 + TEXT
            + TABLE_COLUMN_32 + INTEGER
            + TABLE_COLUMN_33 + INTEGER
            + TABLE_COLUMN_34 + INTEGER
            + TABLE_COLUMN_35 + INTEGER
            + TABLE_COLUMN_36 + TEXT
            + TABLE_COLUMN_37 + INTEGER
            + TABLE_COLUMN_38 + INTEGER
            + TABLE_COLUMN_39 + INTEGER
            + TABLE_COLUMN_40 + INTEGER
            + TABLE_COLUMN_41 + INTEGER
            + TABLE_COLUMN_42 + TEXT
            + TABLE_COLUMN_43 + TEXT
            + TABLE_COLUMN_44 + INTEGER
            + TABLE_COLUMN_45 + TEXT
            + TABLE_COLUMN_46 + INTEGER
            + TABLE_COLUMN_47 + TEXT
            + TABLE_COLUMN_48 + TEXT
            + TABLE_COLUMN_49 + TEXT
            + TABLE_COLUMN_50 + TEXT
            + TABLE_COLUMN_51 + LONG
            + TABLE_COLUMN_52 + INTEGER
            + TABLE_COLUMN_53 + INTEGER
            + TABLE_COLUMN_54 + TEXT
            + TABLE_COLUMN_55 + INTEGER
            + TABLE_COLUMN_56 + INTEGER
            + TABLE_COLUMN_57 + INTEGER
            + TABLE_COLUMN_58 + TEXT
            + TABLE_COLUMN_59 + INTEGER //unlock integer
            + TABLE_COLUMN_60 + INTEGER
            + TABLE_COLUMN_61 + INTEGER
            + TABLE_COLUMN_62 + TEXT
            + TABLE_COLUMN_63 + TEXT
            + TABLE_COLUMN_64 + TEXT
            + TABLE_COLUMN_65 + TEXT
            + TABLE_COLUMN_66 + TEXT
            + TABLE_COLUMN_67 + INTEGER
            + TABLE_COLUMN_68 + LONG
            + TABLE_COLUMN_69 + INTEGER
            + TABLE_COLUMN_70 + INTEGER
            + TABLE_COLUMN_71 + INTEGER
            + TABLE_COLUMN_72 + INTEGER
            + TABLE_COLUMN_73 + INTEGER
            + TABLE_COLUMN_74 + INTEGER
            + TABLE_COLUMN_75 + " text"
            + ");";
    /**
     * Projection passed to every query in this class; the cursor therefore returns columns in
     * exactly this order, which is the order cursor2DownloadObject depends on when it reads by
     * index.
     */
    private static final String[] TABLE_COLUMNS = {
            TABLE_COLUMN_0, TABLE_COLUMN_1, TABLE_COLUMN_2, TABLE_COLUMN_3, TABLE_COLUMN_4,
            TABLE_COLUMN_5, TABLE_COLUMN_6, TABLE_COLUMN_7, TABLE_COLUMN_8, TABLE_COLUMN_9,
            TABLE_COLUMN_10, TABLE_COLUMN_11, TABLE_COLUMN_12, TABLE_COLUMN_13, TABLE_COLUMN_14,
            TABLE_COLUMN_15, TABLE_COLUMN_16, TABLE_COLUMN_17, TABLE_COLUMN_18, TABLE_COLUMN_19,
            TABLE_COLUMN_20, TABLE_COLUMN_21, TABLE_COLUMN_22, TABLE_COLUMN_23, TABLE_COLUMN_24,
            TABLE_COLUMN_25, TABLE_COLUMN_26, TABLE_COLUMN_27, TABLE_COLUMN_28, TABLE_COLUMN_29,
            TABLE_COLUMN_30, TABLE_COLUMN_31, TABLE_COLUMN_32, TABLE_COLUMN_33, TABLE_COLUMN_34,
            TABLE_COLUMN_35, TABLE_COLUMN_36, TABLE_COLUMN_37, TABLE_COLUMN_38, TABLE_COLUMN_39,
            TABLE_COLUMN_40, TABLE_COLUMN_41, TABLE_COLUMN_42, TABLE_COLUMN_43, TABLE_COLUMN_44,
            TABLE_COLUMN_45, TABLE_COLUMN_46, TABLE_COLUMN_47, TABLE_COLUMN_48, TABLE_COLUMN_49,
            TABLE_COLUMN_50, TABLE_COLUMN_51, TABLE_COLUMN_52, TABLE_COLUMN_53, TABLE_COLUMN_54,
            TABLE_COLUMN_55, TABLE_COLUMN_56, TABLE_COLUMN_57, TABLE_COLUMN_58, TABLE_COLUMN_59,
            TABLE_COLUMN_60, TABLE_COLUMN_61, TABLE_COLUMN_62, TABLE_COLUMN_63, TABLE_COLUMN_64,
            TABLE_COLUMN_65, TABLE_COLUMN_66, TABLE_COLUMN_67, TABLE_COLUMN_68, TABLE_COLUMN_69,
            TABLE_COLUMN_70, TABLE_COLUMN_71, TABLE_COLUMN_72, TABLE_COLUMN_73, TABLE_COLUMN_74,
            TABLE_COLUMN_75
    };

    /**
     * Used only to reach the ContentResolver for queries and batches.
     */
    private final Context mContext;

    /**
     * Concatenates one index statement per column, for cid, albumId, tvId, status and episode
     * (indexes 16, 1, 2, 7 and 13), and onCreate runs it right after the table statement. albumId,
     * tvId and episode are the columns the selections in this class filter on.
     */
    private static String CREATE_INDEX_SQL = new StringBuffer()
                    .append(QiyiContentProvider.buildIndexSql(TABLE_NAME, TABLE_COLUMNS[16]))
                    .append(QiyiContentProvider.buildIndexSql(TABLE_NAME, TABLE_COLUMNS[1]))
                    .append(QiyiContentProvider.buildIndexSql(TABLE_NAME, TABLE_COLUMNS[2]))
                    .append(QiyiContentProvider.buildIndexSql(TABLE_NAME, TABLE_COLUMNS[7]))
                    .append(QiyiContentProvider.buildIndexSql(TABLE_NAME, TABLE_COLUMNS[13]))
                    .toString();

    /**
     * Registration hands this object to the shared provider as the callback for TABLE_NAME, which
     * is how the provider reaches onCreate, onUpgrade, getSelectionForUpdate and
     * getSelectionArgsForUpdate for this table.
     */
    public DownloadRecordOperatorExt(Context context) {
        mContext = context;
        QiyiContentProvider.register(context, TABLE_NAME, this);
    }

    // Escapes single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // Doubling each quote keeps the value inside its literal: O'Neil becomes O''Neil.
        // String.valueOf turns a null value into the four letters null, so a null id is compared
        // against the text null.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Builds one delete operation per condition and applies them all in a single batch. A null
     * array, or an empty one, gives an empty batch. If applyBatch throws, the exception is
     * reported and the method still returns normally, with results left null.
     */
    private void deleteDownloadRecordByWhereCondition(final String ... whereConditions) {
        long begin = System.currentTimeMillis();
        List<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderResult[] results = null;
        int deletedNum = 0;
        if (whereConditions != null) {
            for (int i = 0; i < whereConditions.length; i++) {
                final String whereCondition = whereConditions[i];
                ContentProviderOperation operation = ContentProviderOperation.newDelete(QiyiContentProvider.createUri(TABLE_NAME))
                        .withSelection(whereCondition, null)
                        .build();
                operations.add(operation);
            }
        }
        try {
            // The list was created as an ArrayList, which is why the cast that applyBatch requires
            // succeeds.
            results = mContext.getContentResolver().applyBatch(QiyiContentProvider.AUTHORITY, (ArrayList<ContentProviderOperation>) operations);
        } catch (OperationApplicationException | RemoteException e) {
            ExceptionUtils2.reportException(e);
        }
        // The deleted-row total feeds only the debug log, so it is summed only when debug logging
        // is on.
        if (DebugLog.enabled) {
            if (results != null) {
                for (ContentProviderResult result : results) {
                    deletedNum += result.count;
                }
            }
            DebugLog.infoArgs(TAG, "delete task>>deletedNum:", deletedNum);
        }
        long end = System.currentTimeMillis();
        DebugLog.infoArgs(TAG, "deleteDownloadRecordByWhereCondition cost time:", end - begin);
    }

    /**
     * Deletes every row whose albumId and tvId pair matches one of the given objects. The list is
     * cut into chunks of 500, each chunk becomes one OR-joined condition, and all chunks go to the
     * batch delete together. A null list returns at once.
     */
    @Override
    public void deleteDownloadRecordByAlbumIdAndTvId(final List<DownloadObject> downloadObjectList) {
        long begin = System.currentTimeMillis();
        if (null == downloadObjectList) {
            return;
        }
        // Chunk count is the ceiling of size/500. For 1201 objects, remainder is 201 and count is
        // 2+1=3, covering indexes 0–499, 500–999 and 1000–1200. An empty list gives count 0 and an
        // empty batch.
        int max = 500;
        int size = downloadObjectList.size();
        int remainder = size % max;
        int count = (size / max) + (remainder == 0 ? 0 : 1);
        DebugLog.infoArgs(TAG, "size:", remainder, " count:", count);

        String[] whereConditions = new String[count];
        for (int i = 0; i < count; i++) {
            int start = i * max;
            int stop  = Math.min(start + max, size);
            StringBuilder conditionBuilder = new StringBuilder();
            for (int j = start; j < stop; j++) {
                DownloadObject downloadObject = downloadObjectList.get(j);
                if (downloadObject != null) {
                    // Each non-null object adds a term such as (albumId='a1' AND tvId='t9'); null
                    // entries add nothing.
                    conditionBuilder.append("(")
                                    .append(TABLE_COLUMNS[1]).append("='").append(escapeSql(downloadObject.getAlbumId())).append(AND)
                                    .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(downloadObject.getTVId()))
                                    .append("') ");
                    // The OR separator is written after every term except the one at the chunk's
                    // last index, so a chunk of two reads (...) OR (...).
                    if (j != (stop - 1)) {
                        conditionBuilder.append(" OR ");
                    }
                }
            }
            whereConditions[i] = conditionBuilder.toString();
        }
        deleteDownloadRecordByWhereCondition(whereConditions);
    }

    @Override
    public boolean endRegister() {
        return false;
    }

    /**
     * Reads only the cursor's current row and does not move it. The cursor must have been queried
     * with TABLE_COLUMNS as its projection, because every field is taken from a fixed index.
     * Column 28 is not read.
     */
    public static DownloadObject cursor2DownloadObject(Cursor cursor) {
        DownloadObject downloadObject = new DownloadObject(
                cursor.getString(1),// TABLE_COLUMN_1
                cursor.getString(2),// TABLE_COLUMN_2
                ""
        );
        downloadObject._id = cursor.getInt(0); //TABLE_COLUMN_0
        // NULL text in these columns becomes "", matching the empty strings that
        // downloadObject2HashMap writes for its not-null text columns.
        downloadObject.imgUrl = StringUtils.getOrDefault(cursor.getString(3), ""); // TABLE_COLUMN_3
        downloadObject.fileName = StringUtils.getOrDefault(cursor.getString(4), "");// TABLE_COLUMN_4
        downloadObject.fileSize = cursor.getLong(5);// TABLE_COLUMN_5
        // The text column holds the title and subtitle joined at the first '~', as written by
        // downloadObject2HashMap. "Ep1~Pilot" reads back as text Ep1 and subTitle Pilot; a value
        // with no '~' gives an empty subtitle.
        String text = StringUtils.getOrDefault(cursor.getString(6), "");// TABLE_COLUMN_6
        if (text.indexOf('~') > -1) {
            downloadObject.text = text.substring(0, text.indexOf('~'));
            downloadObject.subTitle = text.substring(text.indexOf('~') + 1);
        } else {
            downloadObject.text = text;
            downloadObject.subTitle = "";
        }
        // Status is stored as the enum ordinal, so the row's meaning depends on the declaration
        // order of DownloadStatus; reordering its constants would change how existing rows read.
        downloadObject.status = DownloadStatus.values()[NumberUtils.parseIntOrDefault(DownloadStatus.WAITING.ordinal(), cursor.getInt(7))]; // TABLE_COLUMN_7
        downloadObject.progress = cursor.getInt(8);// TABLE_COLUMN_8
        downloadObject.downloadRequestUrl = StringUtils.getOrDefault(cursor.getString(9), "");// TABLE_COLUMN_9
        downloadObject.downloadFileDir = StringUtils.getOrDefault(cursor.getString(10), "");// TABLE_COLUMN_10
        downloadObject.video_type = cursor.getInt(11);// TABLE_COLUMN_11
        downloadObject.fDownloadRequestUrl = StringUtils.getOrDefault(cursor.getString(12), "");// TABLE_COLUMN_12
        downloadObject.episode = cursor.getInt(13);// TABLE_COLUMN_13
        downloadObject.videoDuration = cursor.getLong(14);// TABLE_COLUMN_14
        downloadObject.clm = cursor.getString(15);// TABLE_COLUMN_15
        downloadObject.cid = cursor.getInt(16);// TABLE_COLUMN_16
        downloadObject.res_type = cursor.getInt(17);// TABLE_COLUMN_17
        // Column 18 carries the is3DSource flag that downloadObject2HashMap writes from the
        // boolean. Only the value 1 reads back as true; NULL or 0 reads as false.
        downloadObject.is3DSource = cursor.getInt(18) == 1;// TABLE_COLUMN_18
        // Display type is likewise an ordinal into DownloadObject.DisplayType.values(), so that
        // enum's order must also stay fixed.
        downloadObject.displayType = DownloadObject.DisplayType.values()[NumberUtils.parseIntOrDefault(DownloadObject.DisplayType.SINGLE_EPISODE.ordinal(), cursor.getInt(19))];// TABLE_COLUMN_19
        downloadObject._a_t = cursor.getString(20);// TABLE_COLUMN_20
        downloadObject.year = cursor.getString(21);// TABLE_COLUMN_21
        downloadObject.clicked = cursor.getInt(22);// TABLE_COLUMN_22
        downloadObject.isDownloadPlay = cursor.getInt(23) == 1;// TABLE_COLUMN_23
        downloadObject.errorCode = cursor.getString(24);// TABLE_COLUMN_24
        downloadObject.f4vJsonUrl = cursor.getString(25);// TABLE_COLUMN_25
        downloadObject.downloadWay = cursor.getInt(26);// TABLE_COLUMN_26
        downloadObject.downloadTime = cursor.getLong(27);// TABLE_COLUMN_27
        // The blob is decoded by DownloadObject itself, the reverse of f4vSectionsObj2Bytes used
        // on write.
        downloadObject.f4vSections = downloadObject.bytes2F4vSectionsObj(cursor.getBlob(29));// TABLE_COLUMN_29
        downloadObject._pc = cursor.getInt(30);// TABLE_COLUMN_30
        downloadObject.vid = cursor.getString(31);// TABLE_COLUMN_31
        downloadObject.mNeedDel = cursor.getInt(32);// TABLE_COLUMN_32
        downloadObject.auto = cursor.getInt(33);// TABLE_COLUMN_33
        downloadObject.playRc = cursor.getLong(34);// TABLE_COLUMN_34
        downloadObject.ctype = cursor.getInt(35);// TABLE_COLUMN_35
        downloadObject.sourceId = cursor.getString(36);// TABLE_COLUMN_36
        downloadObject.vipVideo = cursor.getInt(37);// TABLE_COLUMN_37
        downloadObject.t_pano = cursor.getInt(38);// TABLE_COLUMN_38
        downloadObject.t_3d = cursor.getInt(39);// TABLE_COLUMN_39
        downloadObject.isDubi = cursor.getInt(40) == 1;// TABLE_COLUMN_40
        downloadObject.showDubi = cursor.getInt(41) == 1;// TABLE_COLUMN_41
        downloadObject.preImgUrl = cursor.getString(42);// TABLE_COLUMN_42
        downloadObject.preImgRule = cursor.getString(43);// TABLE_COLUMN_43
        downloadObject.preImgInterval = cursor.getInt(44);// TABLE_COLUMN_44
        downloadObject.plistId = cursor.getString(45);// TABLE_COLUMN_45
        downloadObject.supportStar = cursor.getInt(46) == 1;// TABLE_COLUMN_46
        downloadObject.starInfo = cursor.getString(47);// TABLE_COLUMN_47
        downloadObject.vipType = cursor.getString(48); // TABLE_COLUMN_48
        downloadObject.payMark = cursor.getString(49);// TABLE_COLUMN_49
        downloadObject.dl_cache_day = cursor.getString(50); // TABLE_COLUMN_50
        downloadObject.dl_complete_time = cursor.getLong(51);// TABLE_COLUMN_51
        downloadObject.danmakuStateOnAdd = cursor.getInt(52) == 1;// TABLE_COLUMN_52
        downloadObject.logo_position = cursor.getInt(53);// TABLE_COLUMN_53
        downloadObject.logo_hidden = cursor.getString(54);// TABLE_COLUMN_54
        downloadObject.cpt_r = cursor.getInt(55);// TABLE_COLUMN_55
        downloadObject.logo = cursor.getInt(56);// TABLE_COLUMN_56
        downloadObject.videoBizType = cursor.getInt(57);// TABLE_COLUMN_57
        downloadObject.rates = cursor.getString(58);// TABLE_COLUMN_58
        downloadObject.unlock = cursor.getInt(59);// TABLE_COLUMN_59
        downloadObject.play_mode = cursor.getInt(60);// TABLE_COLUMN_60
        downloadObject.imgUrlState = cursor.getInt(61);// TABLE_COLUMN_61
        downloadObject.lid = cursor.getString(62);//  TABLE_COLUMN_62
        downloadObject.cf = cursor.getString(63);// TABLE_COLUMN_63
        downloadObject.ct = cursor.getString(64);// TABLE_COLUMN_64
        downloadObject.exJson = cursor.getString(65); // TABLE_COLUMN_65
        downloadObject.audioVid = cursor.getString(66);// TABLE_COLUMN_66
        downloadObject.isDolbyVision = cursor.getInt(67) == 1; // TABLE_COLUMN_67
        downloadObject.video_tail_start_point = cursor.getLong(68);// TABLE_COLUMN_68
        downloadObject.bullet_num = cursor.getInt(69);// TABLE_COLUMN_69
        // a NULL drmType would otherwise be read as 0
        if (cursor.isNull(70)) { // TABLE_COLUMN_70
            // -999 marks a NULL drmType, which includes rows that already existed when the step
            // for versions below 116 added this column without a default.
            downloadObject.drmType = -999;
        } else {
            downloadObject.drmType = cursor.getInt(70);
        }
        downloadObject.drmVersion = cursor.getInt(71);// TABLE_COLUMN_71
        downloadObject.isDrmqV31 = cursor.getInt(72) == 1;// TABLE_COLUMN_72
        downloadObject.isHDR = cursor.getInt(73) == 1;// TABLE_COLUMN_73
        downloadObject.dr = cursor.getInt(74);// TABLE_COLUMN_74
        // The stored string is parsed by the object itself; getKVMapString produces it on write.
        downloadObject.setKVMapByString(cursor.getString(75));// TABLE_COLUMN_75
        return downloadObject;
    }

    /**
     * Returns every row as a DownloadObject, never null. If the first query yields no cursor, it
     * retries once through queryAllTryAgain; if that also fails, the list is empty. The cursor is
     * closed in finally even when a row conversion throws.
     */
    @Override
    public List<DownloadObject> getDownloadRecordByAll() {
        long begin = System.currentTimeMillis();
        List<DownloadObject> objects = new ArrayList<>();
        Cursor cursor = queryAll();
        if (cursor == null) {
            cursor = queryAllTryAgain();
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    DownloadObject downloadObject = cursor2DownloadObject(cursor);
                    objects.add(downloadObject);
                }
            } finally {
                cursor.close();
            }
        }
        long end = System.currentTimeMillis();
        DebugLog.infoArgs(TAG, "getDownloadRecordByAll cost time:", end - begin);
        return objects;
    }

    /**
     * Matches on albumId and episode. Because episode has integer affinity, SQLite converts a
     * numeric text literal such as '3' before comparing, so it still matches the stored 3.
     */
    @Override
    public DownloadObject getFinishedVideoByAidEpisode(String aid, String episode) {
        final String selection = new StringBuilder()
                .append(TABLE_COLUMNS[1]).append("='").append(escapeSql(aid)).append(AND)
                .append(TABLE_COLUMNS[13]).append("='").append(escapeSql(episode)).append("'")
                .toString();
        // The helper returns the first matching row whatever its status, and returns null only
        // when nothing matches or a FINISHED row's file is missing.
        return isFinishDownloadByWhereCondition(selection);
    }

    @Override
    public DownloadObject getFinishedVideoByAidTvid(String AlbumId, String tvid) {
        final String selection = new StringBuilder()
                .append(TABLE_COLUMNS[1]).append("='").append(escapeSql(AlbumId)).append(AND)
                .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(tvid)).append("'")
                .toString();
        return isFinishDownloadByWhereCondition(selection);
    }

    /**
     * Returns the first row for the tvId, whatever its status, but only if its file exists on disk
     * and has a non-zero length.
     */
    @Override
    @Nullable
    public DownloadObject getDownloadVideoByTvid(String tvid) {
        final String selection = new StringBuilder()
                .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(tvid))
                .append("'")
                .toString();
        DownloadObject downloadObject = getDownloadObjectByWhereCondition(selection);
        if (downloadObject != null) {
            // Builds the file path from the stored directory and name, for example /sdcard/dl + /
            // + a.mp4 gives /sdcard/dl/a.mp4.
            File video = new File(getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName));

            if (!video.exists()) {
                return null;
            }
            // A file that exists but is empty falls through to the final return and gives null.
            if (video.length() > 0) {
                return downloadObject;
            }
        }
        return null;
    }

    /**
     * Same check as getDownloadVideoByTvid, with the added rule that the record's status must be
     * FINISHED; any other status returns null without looking at the disk.
     */
    @Override
    @Nullable
    public DownloadObject getFinishedVideoByTvid(String tvid) {
        final String selection = new  StringBuilder()
                .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(tvid))
                .append("'")
                .toString();
        DownloadObject downloadObject = getDownloadObjectByWhereCondition(selection);
        if (downloadObject != null && downloadObject.status == DownloadStatus.FINISHED) {
            File video = new File(getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName));
            if (!video.exists()) {
                return null;
            }
            if (video.length() > 0) {
                return downloadObject;
            }
        }
        return null;
    }

    /**
     * Returns every row with the full projection. A thrown SQLException or NullPointerException is
     * reported and turned into null, and the resolver's query can also return null, so callers
     * must handle both.
     */
    @Nullable
    private Cursor queryAll() {
        try {
            return mContext.getContentResolver().query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, null, null, null);
        } catch (SQLException | NullPointerException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }

    /**
     * Second attempt used by getDownloadRecordByAll. On a background thread it waits 100 ms before
     * querying again; on the main thread it retries at once. The result may still be null.
     */
    private Cursor queryAllTryAgain() {
        CableInitializer.ThreadPool cableEntry = ThreadUtils2.executor;
        // wait briefly before retrying, but never block the main thread
        if (Looper.getMainLooper() != Looper.myLooper()) {
            SystemClock.sleep(100);
        }
        return queryAll();
    }

    /**
     * Returns the first matching row converted to a DownloadObject, or null. With no sort order
     * given, the provider's default order decides which row comes first when several rows match.
     */
    private DownloadObject getDownloadObjectByWhereCondition(final String selection) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(QiyiContentProvider.createUri(TABLE_NAME), TABLE_COLUMNS, selection, null, null);
        } catch (SQLException e) {
            ExceptionUtils2.reportException(e);
        }
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor2DownloadObject(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Only a FINISHED row is checked against the disk: if its file is gone, it returns null. Rows
     * in any other status come back without a file check, and a FINISHED file of zero length still
     * counts here.
     */
    @Nullable
    private DownloadObject isFinishDownloadByWhereCondition(final String selection) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(
                    QiyiContentProvider.createUri(TABLE_NAME),
                    TABLE_COLUMNS,
                    selection,
                    null,
                    null
            );
        } catch (SQLException e) {
            ExceptionUtils2.reportException(e);
        }
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    DownloadObject downloadObject = cursor2DownloadObject(cursor);
                    if (downloadObject.status == DownloadStatus.FINISHED) {
                        File video = new File(getDownloadFilePath(downloadObject.downloadFileDir, downloadObject.fileName));
                        if (!video.exists()) {
                            // video not exist
                            return null;
                        }
                    }
                    return downloadObject;
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Runs the table statement and then the index statements on a new database, producing the
     * current schema in one step; no upgrade steps run for a fresh install.
     */
    @Override
    public void onCreate(SQLiteDatabase db, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db, CREATE_TABLE_SQL, CREATE_INDEX_SQL);
    }

    /**
     * Steps run in ascending version order, and each block inside them is guarded by oldVersion,
     * so a database runs only the blocks whose threshold is above its version. For example,
     * oldVersion 100 runs the blocks for below 102, 105 and 106, then 116, 117 and 118.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        DebugLog.infoArgs(TAG, "onUpgrade:", oldVersion, " to ", newVersion);
        onUpgradeBelow80(db, oldVersion, newVersion, holder);
        onUpgradeBelow90(db, oldVersion, newVersion, holder);
        onUpgradeBelow110(db, oldVersion, newVersion, holder);
        onUpgradeBelow140(db, oldVersion, newVersion, holder);
    }

    /**
     * Each version block has its own try, so a failing ALTER, such as one adding a column that
     * already exists, is reported and the later blocks still run; inside a block, a failure skips
     * that block's remaining statements.
     */
    private void onUpgradeBelow80(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        if (oldVersion < 57) {
            try {
                DebugLog.infoObject("add column ctype sourceId", TAG);
                // The DEFAULT -1 gives rows that already exist -1 instead of NULL, which getInt
                // would otherwise read as 0.
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_35 + " integer DEFAULT -1" ,
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_36 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 65) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_37, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_37 + " integer DEFAULT -1" ,
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 66) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_40, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_38 + " integer",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_39 + " integer",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_40 + " integer",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_41 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        try {
            // && binds tighter than ||, so the block runs when oldVersion is below 67, or when
            // CloudControlUtils.version is 1 and oldVersion is exactly 67. oldVersion 67 with
            // version 0 skips it; if the columns already exist, the ALTER throws and the exception
            // is reported.
            if (oldVersion < 67 || CloudControlUtils.version == 1 && oldVersion <= 67) {
                DebugLog.infoObject("add column " + TABLE_COLUMN_42, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_42 + " text",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_43 + " text",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_44 + " integer",
                        null);
            }
        } catch (SQLException throwable) {
            ExceptionUtils2.reportException(throwable);
        }
        if (oldVersion < 69) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_45, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_45 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 72) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_46, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_46 + " integer",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_47 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 73) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_48, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_48 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 74) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_49, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_49 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 78) {
            try {
                DebugLog.infoObject("add column dl_cache_day", TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_50 + " text",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_51 + " long",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
    }


    /**
     * Adds columns 52–57 for databases older than the listed versions, keeping one try per version
     * block like the previous step.
     */
    private void onUpgradeBelow90(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        if (oldVersion < 81) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_52, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_52 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 82) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_53, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_53 + " integer",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_54 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 84) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_55, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_55 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 85) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_56, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_56 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 89) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_57, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_57 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
    }

    /**
     * Adds columns 58–69. The block for versions below 102 adds five columns in a single try, so
     * if one ALTER fails, the columns after it in that block are not added.
     */
    private void onUpgradeBelow110(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        if (oldVersion < 91) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_58, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_58 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 92) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_59, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_59 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 96) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_60, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_60 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 99) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_61, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_61 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 102) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_66, TAG);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_62 + " text",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_63 + " text",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_64 + " text",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_65 + " text",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_66 + " text",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 105) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_67, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_67 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
        if (oldVersion < 106) {
            try {
                DebugLog.infoObject("add column " + TABLE_COLUMN_68, TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_68 + " long",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_69 + " integer",
                        null);
            } catch (SQLException throwable) {
                ExceptionUtils2.reportException(throwable);
            }
        }
    }

    /**
     * Unlike the earlier steps, one try wraps all three blocks, so a failure in the block for
     * below 116 also skips the blocks for below 117 and below 118 in the same run.
     */
    private void onUpgradeBelow140(SQLiteDatabase db, int oldVersion, int newVersion, QiyiContentProvider.DatabaseCallbacks.DatabaseHolder holder) {
        try {
            if (oldVersion < 116) {
                DebugLog.infoObject("add drm related columns", TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_70 + " integer",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_71 + " integer",
                        null);

                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_72 + " integer",
                        null);
            }
            if (oldVersion < 117) {
                DebugLog.infoObject("add HDR related columns", TAG);
                DebugLog.infoObject("add dr related columns", TAG);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_73 + " integer",
                        null);
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_74 + " integer",
                        null);
            }
            if (oldVersion < 118) {
                QiyiContentProvider.DatabaseCallbacks.DatabaseHolder.execSQL(db,
                        "alter table download_tbl add column " + TABLE_COLUMN_75 + " text",
                        null);
            }
        } catch (SQLException throwable) {
            ExceptionUtils2.reportException(throwable);
        }
    }

    /**
     * No arguments are needed because getSelectionForUpdate places the values directly into the
     * selection as escaped literals.
     */
    @Nullable
    @Override
    public String[] getSelectionArgsForUpdate(ContentValues values) {
        return null;
    }

    /**
     * Derives the rows to update from the values being written, so the ContentValues must carry
     * albumId and tvId. For {albumId=a1, tvId=t9} the result is albumId='a1' AND tvId='t9'; a
     * missing key becomes the text null through escapeSql.
     */
    @Override
    public String getSelectionForUpdate(ContentValues values) {
        final String selection = new StringBuilder()
                .append(TABLE_COLUMNS[1]).append("='").append(escapeSql(values.get(TABLE_COLUMNS[1]))).append(AND)
                .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(values.get(TABLE_COLUMNS[2]))).append("'")
                .toString();
        return selection;
    }

    /**
     * Maps every column except id, so an insert gets a fresh autoincrement id and an update leaves
     * the existing id alone. The not-null text columns get "" when the field is null, which keeps
     * them within the schema's not-null rules.
     */
    private ContentValues downloadObject2HashMap(DownloadObject downloadObject) {
        ContentValues values = new ContentValues();
        values.put(TABLE_COLUMNS[1], downloadObject.getAlbumId());
        values.put(TABLE_COLUMNS[2], downloadObject.getTVId());
        if (downloadObject.imgUrl != null) {
            values.put(TABLE_COLUMNS[3], downloadObject.imgUrl);
        } else {
            values.put(TABLE_COLUMNS[3], "");
        }
        // Only the stored name changes, not the object: colons are dropped and slashes become '~',
        // so a/b:c.mp4 is written as a~bc.mp4, and getDownloadFilePath on a read-back record uses
        // that stored form.
        String fileName = "";
        if (!TextUtils.isEmpty(downloadObject.fileName)) {
            fileName = downloadObject.fileName.replace(":", "");
            fileName = fileName.replaceAll("/", "~");
        }
        values.put(TABLE_COLUMNS[4], fileName);
        values.put(TABLE_COLUMNS[5], downloadObject.fileSize);
        // Joins title and subtitle only when both are non-empty, the title has no '~' after
        // position 0, and the two differ. Ep1 with Pilot stores Ep1~Pilot; a subtitle equal to the
        // title stores the title alone. This reverses the split in cursor2DownloadObject.
        String text = downloadObject.text;
        if (!StringUtils.isEmpty(text) && !StringUtils.isEmpty(downloadObject.subTitle)
                && downloadObject.text.indexOf('~') <= 0
                && !downloadObject.subTitle.equals(downloadObject.text)) {
            text = downloadObject.text + "~" + downloadObject.subTitle;
        }
        if (text == null) {
            text = "";
        }
        values.put(TABLE_COLUMNS[6], text);
        // Stored as the ordinal that cursor2DownloadObject uses to index DownloadStatus.values().
        values.put(TABLE_COLUMNS[7], downloadObject.status.ordinal());
        values.put(TABLE_COLUMNS[8], downloadObject.progress);
        if (downloadObject.downloadRequestUrl != null) {
            values.put(TABLE_COLUMNS[9], downloadObject.downloadRequestUrl);
        } else {
            values.put(TABLE_COLUMNS[9], "");
        }
        if (downloadObject.downloadFileDir != null) {
            values.put(TABLE_COLUMNS[10], downloadObject.downloadFileDir);
        } else {
            values.put(TABLE_COLUMNS[10], "");
        }
        values.put(TABLE_COLUMNS[11], downloadObject.video_type);
        if (downloadObject.fDownloadRequestUrl != null) {
            values.put(TABLE_COLUMNS[12], downloadObject.fDownloadRequestUrl);
        } else {
            values.put(TABLE_COLUMNS[12], "");
        }
        values.put(TABLE_COLUMNS[13], downloadObject.episode);
        values.put(TABLE_COLUMNS[14], downloadObject.videoDuration);
        values.put(TABLE_COLUMNS[15], downloadObject.clm);
        values.put(TABLE_COLUMNS[16], downloadObject.cid);
        values.put(TABLE_COLUMNS[17], downloadObject.res_type);
        // A Boolean in ContentValues is bound as 1 or 0, which is what the == 1 checks on the read
        // side expect; columns 72 and 73 below are written the same way.
        values.put(TABLE_COLUMNS[18], downloadObject.is3DSource);
        values.put(TABLE_COLUMNS[19], downloadObject.displayType.ordinal());
        values.put(TABLE_COLUMNS[20], downloadObject._a_t);
        values.put(TABLE_COLUMNS[21], downloadObject.year);
        values.put(TABLE_COLUMNS[22], downloadObject.clicked);
        values.put(TABLE_COLUMNS[23], downloadObject.isDownloadPlay ? 1 : 0);
        values.put(TABLE_COLUMNS[24], downloadObject.errorCode);
        values.put(TABLE_COLUMNS[25], downloadObject.f4vJsonUrl);
        values.put(TABLE_COLUMNS[26], downloadObject.downloadWay);
        values.put(TABLE_COLUMNS[27], downloadObject.downloadTime);
        // Column 28 is always written as 0, and cursor2DownloadObject never reads it.
        values.put(TABLE_COLUMNS[28], 0);
        values.put(TABLE_COLUMNS[29], downloadObject.f4vSectionsObj2Bytes());
        values.put(TABLE_COLUMNS[30], downloadObject._pc);
        values.put(TABLE_COLUMNS[31], downloadObject.vid);
        values.put(TABLE_COLUMNS[32], downloadObject.mNeedDel);
        values.put(TABLE_COLUMNS[33], downloadObject.auto);
        values.put(TABLE_COLUMNS[34], downloadObject.playRc);
        values.put(TABLE_COLUMNS[35], downloadObject.ctype);
        values.put(TABLE_COLUMNS[36], downloadObject.sourceId);
        values.put(TABLE_COLUMNS[37], downloadObject.vipVideo);
        values.put(TABLE_COLUMNS[38], downloadObject.t_pano);
        values.put(TABLE_COLUMNS[39], downloadObject.t_3d);
        values.put(TABLE_COLUMNS[40], downloadObject.isDubi ? 1 : 0);
        values.put(TABLE_COLUMNS[41], downloadObject.showDubi ? 1 : 0);
        values.put(TABLE_COLUMNS[42], downloadObject.preImgUrl);
        values.put(TABLE_COLUMNS[43], downloadObject.preImgRule);
        values.put(TABLE_COLUMNS[44], downloadObject.preImgInterval);
        values.put(TABLE_COLUMNS[45], downloadObject.plistId);
        values.put(TABLE_COLUMNS[46], downloadObject.supportStar ? 1 : 0);
        values.put(TABLE_COLUMNS[47], downloadObject.starInfo);
        values.put(TABLE_COLUMNS[48], downloadObject.vipType);
        values.put(TABLE_COLUMNS[49], downloadObject.payMark);
        values.put(TABLE_COLUMNS[50], downloadObject.dl_cache_day);
        values.put(TABLE_COLUMNS[51], downloadObject.dl_complete_time);
        values.put(TABLE_COLUMNS[52], downloadObject.danmakuStateOnAdd ? 1 : 0);
        values.put(TABLE_COLUMNS[53], downloadObject.logo_position);
        values.put(TABLE_COLUMNS[54], downloadObject.logo_hidden);
        values.put(TABLE_COLUMNS[55], downloadObject.cpt_r);
        values.put(TABLE_COLUMNS[56], downloadObject.logo);
        values.put(TABLE_COLUMNS[57], downloadObject.videoBizType);
        values.put(TABLE_COLUMNS[58], downloadObject.rates);
        values.put(TABLE_COLUMNS[59], downloadObject.unlock);
        values.put(TABLE_COLUMNS[60], downloadObject.play_mode);
        values.put(TABLE_COLUMNS[61], downloadObject.imgUrlState);
        values.put(TABLE_COLUMNS[62], downloadObject.lid);
        values.put(TABLE_COLUMNS[63], downloadObject.cf);
        values.put(TABLE_COLUMNS[64], downloadObject.ct);
        values.put(TABLE_COLUMNS[65], downloadObject.exJson);
        values.put(TABLE_COLUMNS[66], downloadObject.audioVid);
        values.put(TABLE_COLUMNS[67], downloadObject.isDolbyVision ? 1 : 0);
        values.put(TABLE_COLUMNS[68], downloadObject.video_tail_start_point);
        values.put(TABLE_COLUMNS[69], downloadObject.bullet_num);
        // A record read from a NULL drmType carries -999, so writing it back stores -999 in place
        // of NULL.
        values.put(TABLE_COLUMNS[70], downloadObject.drmType);
        values.put(TABLE_COLUMNS[71], downloadObject.drmVersion);
        values.put(TABLE_COLUMNS[72], downloadObject.isDrmqV31);
        values.put(TABLE_COLUMNS[73], downloadObject.isHDR);
        values.put(TABLE_COLUMNS[74], downloadObject.dr);
        values.put(TABLE_COLUMNS[75], downloadObject.getKVMapString());
        return values;
    }

    /**
     * Issues one update per object, matched on albumId and tvId, all in one batch, and returns the
     * total count of affected rows. It returns 0 for a null or empty list or when the batch
     * throws. Objects with no matching row create nothing, and duplicates in the list each add
     * their own count.
     */
    @Override
    public int updateDownloadRecord(List<DownloadObject> downloadObjectList) {
        long begin = System.currentTimeMillis();
        if (downloadObjectList == null || downloadObjectList.size() == 0) {
            return 0;
        }
        int updatedNum = 0;
        List<ContentProviderOperation> serviceOperations = new ArrayList<>();
        for (DownloadObject downloadObject : downloadObjectList) {
            String selection = new StringBuilder()
                    .append(TABLE_COLUMNS[1]).append("='").append(escapeSql(downloadObject.getAlbumId())).append(AND)
                    .append(TABLE_COLUMNS[2]).append("='").append(escapeSql(downloadObject.getTVId())).append("'")
                    .toString();
            ContentProviderOperation operation = ContentProviderOperation.newUpdate(
                    QiyiContentProvider.createUri(TABLE_NAME))
                    .withSelection(selection , null)
                    .withValues(downloadObject2HashMap(downloadObject))
                    .build();
            serviceOperations.add(operation);
        }
        try {
            ContentProviderResult[] results = mContext.getContentResolver().applyBatch(QiyiContentProvider.AUTHORITY, (ArrayList<ContentProviderOperation>) serviceOperations);
            // applyBatch returns one result per operation on success, and each update result's
            // count is the number of rows it changed.
            for (ContentProviderResult result : results) {
                updatedNum += result.count;
            }
        } catch (OperationApplicationException | RemoteException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs(TAG, "update task>>insertNum:", updatedNum);
        long end = System.currentTimeMillis();
        DebugLog.infoArgs(TAG, "updateDownloadRecord cost time:", end - begin);
        return updatedNum;
    }

    /**
     * @return the number of records inserted
     */
    @Override
    public int updateOrAddDownloadRecord(List<DownloadObject> downloadObjectList) {
        // Every object becomes a plain insert; this code never looks for an existing albumId/tvId
        // row, so what happens to a duplicate is up to the provider's insert handling. The list
        // must not be null. An empty list sends an empty batch and returns 0.
        long begin = System.currentTimeMillis();
        int insertNum = 0;
        List<ContentProviderOperation> serviceOperations = new ArrayList<>();
        for (DownloadObject downloadObject : downloadObjectList) {
            ContentProviderOperation operation = ContentProviderOperation.newInsert(
                    QiyiContentProvider.createUri(TABLE_NAME))
                    .withValues(downloadObject2HashMap(downloadObject))
                    .build();
            serviceOperations.add(operation);
        }
        ContentProviderResult[] results = null;
        try {
            results = mContext.getContentResolver().applyBatch(QiyiContentProvider.AUTHORITY, (ArrayList<ContentProviderOperation>) serviceOperations);
        } catch (OperationApplicationException | RemoteException e) {
            // On failure results stays null, so the method reports the exception and returns 0.
            ExceptionUtils2.reportException(e);
        }
        if (results != null) {
            for (ContentProviderResult result : results) {
                // Counts a result as inserted when its URI ends in a row id; parseId gives -1 when
                // the URI has no last path segment.
                if (ContentUris.parseId(result.uri) != -1) {
                    insertNum++;
                }
            }
        }
        DebugLog.infoArgs(TAG, "add task>>insertNum:", insertNum);
        long end = System.currentTimeMillis();
        DebugLog.infoArgs(TAG, "updateOrAddDownloadRecord cost time:", end - begin);
        return insertNum;
    }

    /**
     * Plain string concatenation, with no check that either part exists or is non-null: dir
     * /sdcard/dl and name a.mp4 give /sdcard/dl/a.mp4, while an empty dir, as read back from a
     * NULL column, gives /a.mp4.
     */
    public static String getDownloadFilePath(String downloadFileDir, String fileName) {
        return downloadFileDir + ROOT_FILE_PATH + fileName;
    }

}
