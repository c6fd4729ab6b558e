/*
 * BaseDao operation that inserts one row into the table named by a URI and returns the new row id
 * through a one-element array. Success is judged by that id: SQLiteDatabase.insert returns -1 on
 * failure, so only a non-negative id gives true. Exceptions are logged and reported through
 * DatabaseHelper.reportError.
 */
package app.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.component.BaseDao;
import app.debug.EvvolioLog;
import database.IMSQLiteHelper;

public final class InsertOperation extends BaseDao {
    /**
     * ids[0] gets the new row id, or -1 when insert fails without throwing; it is untouched when
     * an exception is thrown.
     */
    public final long[] ids;
    public final Uri uri;
    public final ContentValues values;


    public InsertOperation(IMSQLiteHelper helper, ContentValues cv, long[] ids, Uri uri) {
        super();
        this.values = cv;
        this.ids = ids;
        this.uri = uri;
    }

    @Override
    public final boolean performTransaction(SQLiteDatabase db) {
        long[] ids = this.ids;
        ContentValues values = this.values;
        if (db == null) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "insert failed, db is null");
        } else {
            try {
                // The insert works on its own copy of the caller's ContentValues.
                ContentValues newValues = new ContentValues(values);
                ids[0] = db.insert(DatabaseHelper.getTableName(this.uri), (String) null, newValues);
                return ids[0] >= 0L;
            } catch (SQLException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "insert failed");
                DatabaseHelper.reportError(e, "insertdbnew_");
            } catch (IllegalStateException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "insert failed");
                DatabaseHelper.reportError(e, "insertdbnew_");
            }

            return false;
        }
        return false;
    }
}
