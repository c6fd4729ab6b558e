/*
 * BaseDao operation that updates rows in the table named by a URI with the given values and
 * selection, and writes the changed-row count into a one-element array owned by the caller. It
 * returns false only when there is no database or SQLite throws. Errors are logged and reported
 * through DatabaseHelper.reportError.
 */
package app.db;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.component.BaseDao;
import app.debug.EvvolioLog;
import database.IMSQLiteHelper;

public final class UpdateOperation extends BaseDao {
    public final Uri uri;
    public final ContentValues values;
    public final int[] result;
    public final String selection;
    public final String[] selectionArgs;

    public UpdateOperation(IMSQLiteHelper helper, Uri uri, ContentValues cv, int[] result, String where, String[] params) {
        super();
        this.uri = uri;
        this.values = cv;
        this.result = result;
        this.selection = where;
        this.selectionArgs = params;
    }

    @Override
    public final boolean performTransaction(SQLiteDatabase db) {
        ContentValues values = this.values;
        Uri uri = this.uri;
        if (db == null) {
            EvvolioLog.errorWithTag("DBSQLiteHelper", "update failed, db is null");
        } else {
            boolean successful = true;
            try {
                String tableName = DatabaseHelper.getTableName(uri);
                // An empty ContentValues skips the update and still returns true, leaving
                // result[0] at its prior value (0 when called from DatabaseHelper.update).
                if (tableName != null && values.size() > 0) {
                    // Uses the same first path segment that getTableName returned.
                    int rows = db.update(uri.getPathSegments().get(0), values, this.selection, this.selectionArgs);

                    this.result[0] = rows;
                }
            } catch (SQLException e) {
                successful = false;
                EvvolioLog.errorWithTag("DBSQLiteHelper", "update failed");
                DatabaseHelper.reportError(e, "updatedbnew_");
            } catch (IllegalStateException e) {
                successful = false;
                EvvolioLog.errorWithTag("DBSQLiteHelper", "update failed");
                DatabaseHelper.reportError(e, "updatedbnew_");
            }

            return successful;
        }
        return false;
    }
}
