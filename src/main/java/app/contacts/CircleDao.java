/*
 * Reads circle rows from the table behind CircleTable.uri and turns each into a CircleEntity.
 * queryByCid asks the shared database helper for rows matching one CID, maps the first row through
 * fromCursor and closes the cursor. A missing helper, no match or any exception gives null, and an
 * exception is reported first.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;

import app.zaldaza.ExceptionUtils2;
import app.component.BaseDao;
import app.db.DatabaseHelper;
import app.tables.CircleTable;
import entity.CircleEntity;

public final class CircleDao
        extends BaseDao {
    public static final Uri CONTENT_URI = CircleTable.uri;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object from
     * any thread.
     */
    public static volatile CircleDao instance = null;

    public CircleDao() {
        super("circle");
    }

    public static CircleDao getInstance() {
        if (instance == null) {
            synchronized (CircleDao.class) {
                if (instance == null) {
                    instance = new CircleDao();
                }
            }
        }
        return instance;
    }

    public static CircleEntity queryByCid(final long cid) {
        Cursor cursor = null;
        final String[] selectionArgs = {String.valueOf(cid)};
        try {
            final DatabaseHelper databaseHelper = getDatabaseHelper();

            if (null == databaseHelper) {
                return null;
            }

            cursor = databaseHelper.query(CONTENT_URI, "CID=?", selectionArgs);
            // fromCursor reads the row before the finally block closes the cursor, and only the
            // first matching row is used.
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

    @SuppressLint("Range")
    public static CircleEntity fromCursor(final Cursor cursor) {
        final CircleEntity entity = new CircleEntity();
        entity.circleId = cursor.getLong(cursor.getColumnIndex("CID"));
        entity.type = cursor.getInt(cursor.getColumnIndex("CType"));
        entity.avatar = cursor.getString(cursor.getColumnIndex("CAvatarUrl"));
        entity.nickname = cursor.getString(cursor.getColumnIndex("CTitle"));
        // Flags are stored as 1 or 0, and any value other than 1 reads as false.
        entity.isTop = 1 == cursor.getInt(cursor.getColumnIndex("CIsMsgTop"));
        entity.isIgnore = 1 == cursor.getInt(cursor.getColumnIndex("CIsMsgIgnore"));
        entity.updateTime = cursor.getLong(cursor.getColumnIndex("RTopClickTime"));

        return entity;
    }
}
