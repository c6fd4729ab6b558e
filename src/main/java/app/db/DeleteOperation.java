/*
 * BaseDao operation that deletes the rows matching a selection from the table named by a URI. It
 * hands the deleted-row count back through a one-element array owned by the caller.
 * performTransaction returns false when there is no database or SQLite throws; those failures are
 * logged and reported through DatabaseHelper.reportError.
 */
package app.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.component.BaseDao;
import app.debug.EvvolioLog;
import database.IMSQLiteHelper;

public final class DeleteOperation extends BaseDao {
    /**
     * counts[0] receives the deleted-row count and is left unchanged when the delete fails.
     */
    public final int[] counts;
    public final String selection;
    public final String[] selectionArgs;
    public final Uri uri;

    public DeleteOperation(IMSQLiteHelper helper, int[] result, Uri uri, String where, String[] params) {
        super();
        this.counts = result;
        this.uri = uri;
        this.selection = where;
        this.selectionArgs = params;
    }

    @Override
    public final boolean performTransaction(SQLiteDatabase db) {
        int[] result = this.counts;
        if (db == null) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "delete failed, db is null");
        } else {
            boolean successful = true;
            try {
                // A null selection deletes every row of the table, as SQLiteDatabase.delete
                // defines.
                result[0] = db.delete(DatabaseHelper.getTableName(this.uri), this.selection, this.selectionArgs);
                EvvolioLog.debugVarargs("DBSQLiteHelper", "delete count:", result[0]);
            } catch (SQLException e) {
                successful = false;
                EvvolioLog.errorWithTag("DBSQLiteHelper", "delete failed");
                DatabaseHelper.reportError(e, "deletedbnew_");
            } catch (IllegalStateException e) {
                successful = false;
                EvvolioLog.errorWithTag("DBSQLiteHelper", "delete failed");
                DatabaseHelper.reportError(e, "deletedbnew_");
            }

            return successful;
        }
        return false;
    }
}
