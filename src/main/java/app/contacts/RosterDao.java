/*
 * Stores and loads user profiles (AccountEntity) in the roster table behind RosterTable.uri
 * through the shared database helper. Reads go through fromCursor, which maps one row's columns
 * onto an entity, and writes go through toContentValues, which builds the column set from an
 * entity. Lookups close their cursor in a finally block and turn a missing helper or any reported
 * exception into null or an empty map. update and insert skip uids rejected by UidFilterUtils and
 * do nothing when no helper is available.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.component.BaseDao;
import app.db.DatabaseHelper;
import app.db.InsertOrReplaceOperation;
import app.debug.EvvolioLog;
import app.tables.RosterTable;

import com.iqiyi.im.core.utils.IMJsonParser;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;

import database.IMSQLiteHelper;

import java.util.HashMap;

public final class RosterDao
        extends BaseDao {
    public static final Uri CONTENT_URI = RosterTable.uri;
    /**
     * Shared singleton slot, volatile so that a thread which sees it non-null also sees the built
     * object. DaoRegistry fills it under a lock on RosterDao.class.
     */
    public static volatile RosterDao instance = null;

    public RosterDao() {
        super("roster");
    }

    public static boolean isStarUser(final long uid) {
        final AccountEntity entity = queryByUid(uid);
        // False both when no row exists for the uid and when the stored entity is not a star.
        return null != entity && entity.isStar();
    }

    public static AccountEntity queryByUid(final long uid) {
        Cursor cursor = null;
        final String[] selectionArgs = {String.valueOf(uid)};
        try {
            final DatabaseHelper databaseHelper = getDatabaseHelper();

            if (null == databaseHelper) {
                return null;
            }

            cursor = databaseHelper.query(CONTENT_URI, "UID=?", selectionArgs);
            // fromCursor runs before the finally block closes the cursor, and if several rows
            // share the uid only the first is returned.
            return (cursor != null && cursor.moveToNext()) ?
                    fromCursor(cursor) :
                    null;

        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }


    public static HashMap queryAll() {
        // Created before the try so that every exit path, including a missing helper or an
        // exception, returns a map, possibly empty.
        HashMap hashMap = new HashMap();
        Cursor cursor = null;
        try {
            final DatabaseHelper databaseHelper = BaseDao.getDatabaseHelper();

            if (null == databaseHelper) {
                return hashMap;
            }

            // A null selection with null arguments selects every row.
            cursor = databaseHelper.query(CONTENT_URI, null, null);
            // Stops when the cursor is null or exhausted, so a null cursor yields an empty map.
            while (!(cursor == null || cursor.moveToNext() == false)) {
                AccountEntity query = RosterDao.fromCursor(cursor);
                // Keyed by uid, so rows with the same uid collapse to the last one read.
                hashMap.put(query.getUid(), query);
            }

        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return hashMap;
    }


    public static void update(@NonNull AccountEntity entity) {
        // Filtered uids are dropped silently and nothing is written.
        if (UidFilterUtils.isFilteredUid(entity.getUid()))
            return;

        final ContentValues values = toContentValues(entity);

        // The selection matches rows by UID, the same key queryByUid reads.
        final String[] selectionArgs = {String.valueOf(entity.getUid())};

        final DatabaseHelper databaseHelper = getDatabaseHelper();
        if (databaseHelper != null) {
            databaseHelper.update(CONTENT_URI, values, "UID=?", selectionArgs, false);
        }
    }

    public static void insert(@NonNull AccountEntity entity) {
        if (UidFilterUtils.isFilteredUid(entity.getUid()))
            return;

        final ContentValues values = toContentValues(entity);

        final IMSQLiteHelper databaseHelper = getDatabaseHelper();
        if (databaseHelper != null) {
            // One-element array the operation can write the new row id into; it stays 0 unless the
            // operation sets it.
            long[] rowId = {0};
            final InsertOrReplaceOperation operation = new InsertOrReplaceOperation(databaseHelper, values, rowId, CONTENT_URI);
            // Runs the insert-or-replace through the helper's execute call, and rowId is read only
            // after it returns.
            databaseHelper.execute(operation);

            long id = rowId[0];
            ContentUris.withAppendedId(CONTENT_URI, id);
        }
    }

    public static ContentValues toContentValues(AccountEntity entity) {
        final ContentValues contentValues = new ContentValues();
        // AccountEntity holds uid and gender as primitives, so both columns are always written.
        contentValues.put("UID", entity.getUid());
        // Empty or null strings are left out, so such fields put no column into the values.
        if (!TextUtils.isEmpty(entity.getAvatarUrl())) {
            contentValues.put("RAvatarUrl", entity.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(entity.getNickname())) {
            contentValues.put("RNickname", entity.getNickname());
        }
        if (!TextUtils.isEmpty(entity.getEmail())) {
            contentValues.put("REmail", entity.getEmail());
        }
        if (!TextUtils.isEmpty(entity.getDescription())) {
            contentValues.put("RDescription", entity.getDescription());
        }
        if (!TextUtils.isEmpty(entity.getTag())) {
            contentValues.put("RUserTag", entity.getTag());
        }
        contentValues.put("RGender", entity.getGender());
        // Boxed fields are added only when non-null, so a null leaves the column out rather than
        // storing null.
        if ((entity.getIsVip() != null)) {
            contentValues.put("IsVip", entity.getIsVip());
        }
        if (entity.isBlackName() != null) {
            // Booleans become 1 or 0, matching the 1 == checks in fromCursor.
            contentValues.put("RIsBlackName", entity.isBlackName() ? 1 : 0);
        }
        if (!TextUtils.isEmpty(entity.getLocation())) {
            contentValues.put("RUserLocation", entity.getLocation());
        }
        if (!TextUtils.isEmpty(entity.getCity())) {
            contentValues.put("RCity", entity.getCity());
        }
        if (!TextUtils.isEmpty(entity.getBirthday())) {
            contentValues.put("RUserBirthday", entity.getBirthday());
        }
        if ((entity.getLoginType() != null)) {
            contentValues.put("RUserLoginType", entity.getLoginType());
        }
        if ((entity.getReport() != null)) {
            contentValues.put("RCanReport", entity.getReport());
        }
        if ((entity.getIdentity() != null)) {
            contentValues.put("Identity", entity.getIdentity());
        }
        if ((entity.getIdentityIcon() != null)) {
            contentValues.put("IdentityIcon", entity.getIdentityIcon());
        }
        // Written unconditionally, like UID and RGender.
        contentValues.put("UserWallId", entity.getUserCircleId());
        contentValues.put("UserWallType", entity.getUserCircleType());
        if (entity.isMsgTop() != null) {
            contentValues.put("RIsMsgTop", entity.isMsgTop() ? 1 : 0);
        }
        if (entity.isMsgIgnore() != null) {
            contentValues.put("RIsMsgIgnore", entity.isMsgIgnore() ? 1 : 0);
        }
        if (entity.getTopClickTime() != null) {
            contentValues.put("RTopClickTime", entity.getTopClickTime());
        }
        if (entity.getPinyin() != null) {
            contentValues.put("RPinYin", entity.getPinyin());
        }
        // A value of -1 is treated as absent and leaves the column out.
        if (entity.getIdentityType() != -1) {
            contentValues.put("IdentityType", entity.getIdentityType());
        }
        if (entity.getIdentityDesc() != null) {
            contentValues.put("IdentityDesc", entity.getIdentityDesc());
        }
        if (entity.getLikeCount() != null) {
            contentValues.put("LikeCount", entity.getLikeCount());
        }
        return contentValues;
    }

    /**
     * Every column named below must exist in the cursor. Range lint is suppressed because
     * getColumnIndex can return -1 for a missing name.
     */
    @SuppressLint("Range")
    public static AccountEntity fromCursor(final Cursor cursor) {
        final long uid = cursor.getLong(cursor.getColumnIndex("UID"));
        final int gender = cursor.getInt(cursor.getColumnIndex("RGender"));
        final String portraitUrl = cursor.getString(cursor.getColumnIndex("RAvatarUrl"));
        final String signature = cursor.getString(cursor.getColumnIndex("RDescription"));
        final String email = cursor.getString(cursor.getColumnIndex("REmail"));
        final String nickname = cursor.getString(cursor.getColumnIndex("RNickname"));
        final String pinyin = cursor.getString(cursor.getColumnIndex("RPinYin"));
        final String tag = cursor.getString(cursor.getColumnIndex("RUserTag"));
        final int isVip = cursor.getInt(cursor.getColumnIndex("IsVip"));
        // The constructor takes the core profile fields, and the rest are applied through setters
        // below.
        final AccountEntity accountEntity = new AccountEntity(uid, email, nickname, pinyin, signature, gender, portraitUrl, tag, isVip);

        final int isBlackName = cursor.getInt(cursor.getColumnIndex("RIsBlackName"));
        // Only a stored 1 marks the user blacklisted, and 0 or any other value gives false.
        accountEntity.setBlackName(isBlackName == 1);

        if (!TextUtils.isEmpty(tag)) {
            // The raw tag text stays on the entity, and a parsed form is also set when the text is
            // non-empty.
            accountEntity.setuTags(IMJsonParser.parseTags(tag));
        }

        accountEntity.setBirthday(cursor.getString(cursor.getColumnIndex("RUserBirthday")));
        accountEntity.setLocation(cursor.getString(cursor.getColumnIndex("RUserLocation")));
        accountEntity.setLoginType(cursor.getInt(cursor.getColumnIndex("RUserLoginType")));
        accountEntity.setReport(cursor.getInt(cursor.getColumnIndex("RCanReport")));
        accountEntity.setCity(cursor.getString(cursor.getColumnIndex("RCity")));
        EvvolioLog.debugWithTag("RosterDao", "queryItem() setIdentity.");
        accountEntity.setIdentity(cursor.getInt(cursor.getColumnIndex("Identity")));
        accountEntity.setIdentityIcon(cursor.getString(cursor.getColumnIndex("IdentityIcon")));
        accountEntity.setUserCircleId(cursor.getLong(cursor.getColumnIndex("UserWallId")));
        accountEntity.setUserCircleType(cursor.getInt(cursor.getColumnIndex("UserWallType")));
        // Interaction accounts are never pinned: their stored RIsMsgTop value is ignored and
        // msgTop is forced to false.
        if (!OfficialAccountUtils.isInteractionAccount(uid)) {
            accountEntity.setMsgTop(1 == cursor.getInt(cursor.getColumnIndex("RIsMsgTop")));
        } else {
            accountEntity.setMsgTop(false);
        }
        accountEntity.setMsgIgnore(1 == cursor.getInt(cursor.getColumnIndex("RIsMsgIgnore")));
        // Read as a long from the same column that CircleDao reads into updateTime.
        accountEntity.setTopClickTime(cursor.getLong(cursor.getColumnIndex("RTopClickTime")));

        accountEntity.setIdentityType(cursor.getInt(cursor.getColumnIndex("IdentityType")));
        accountEntity.setIdentityDesc(cursor.getString(cursor.getColumnIndex("IdentityDesc")));
        accountEntity.setLikeCount(cursor.getString(cursor.getColumnIndex("LikeCount")));

        return accountEntity;
    }
}
