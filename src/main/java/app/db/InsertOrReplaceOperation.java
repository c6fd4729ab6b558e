/*
 * BaseDao operation that writes one row with SQLiteDatabase.replace into the table named by a URI:
 * it inserts, or replaces the row that conflicts on a unique key. The resulting row id goes to
 * ids[0]. Exceptions are logged and reported through DatabaseHelper.reportError.
 */
package app.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.component.BaseDao;
import app.debug.EvvolioLog;
import database.IMSQLiteHelper;

public final class InsertOrReplaceOperation extends BaseDao {
    public final long[] ids;
    public final Uri uri;
    public final ContentValues values;


    public InsertOrReplaceOperation(IMSQLiteHelper helper, ContentValues cv, long[] ids, Uri uri) {
        super();
        this.values = cv;
        this.ids = ids;
        this.uri = uri;
    }

    @Override
    public final boolean performTransaction(SQLiteDatabase db) {
        long[] result = this.ids;
        ContentValues cv = this.values;
        if (db == null) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "insertOrUpdate failed, db is null");
        } else {
            try {
                ContentValues newValue = new ContentValues(cv);
                result[0] = db.replace(DatabaseHelper.getTableName(uri), (String) null, newValue);
                // A -1 id from replace still yields true here, so callers must check ids[0] to
                // detect a failed write.
                return true;
            } catch (SQLException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "insertOrUpdate failed");
                DatabaseHelper.reportError(e, "insertupdatedbnew_");
            } catch (IllegalStateException e) {
                EvvolioLog.errorWithTag("DBSQLiteHelper", "insertOrUpdate failed");
                DatabaseHelper.reportError(e, "insertupdatedbnew_");
            }

            return false;
        }
        return false;
    }
}
