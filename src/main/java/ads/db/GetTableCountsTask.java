/*
 * Counts the rows of the table named by the first argument and hands the count to a
 * ReportCountCallback. run returns 0 when there is no database or the name is empty, and -1 when
 * the query fails, so an error can be told apart from an empty table.
 */
package ads.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ads.install.ReportCountCallback;
import com.norvabex.ads.internal.common.Logger;

public final class GetTableCountsTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    public final ReportCountCallback callback;
    
    public GetTableCountsTask(AdFakeViewPagerRowModel db, ReportCountCallback callback) {
        this.db = db;
        this.callback = callback;
    }
    
    @Override
    public final Object run(Object... args) {
        AppHolder appHolder = this.db.getHolder(this.db.helper);
        String table = (String) args[0];
        long counts = 0;
        SQLiteDatabase database = appHolder.getDatabase();
        if (database == null) return counts;
        if ("".equals(table)) return counts;
        try {
            String sql = "select count(*) from " + table;
            Cursor cursor = database.rawQuery(sql, null);
            // count(*) always yields exactly one row, so column 0 of the first row is the total.
            cursor.moveToFirst();
            counts = cursor.getLong(0);
            cursor.close();
        } catch (Exception ex) {
            Logger.logError("getTableCounts(): " + ex);
            counts = -1;
        }
        return counts;
    }
    
    @Override
    public final void onResult(Object o) {
        Long counts = (Long) o;
        this.callback.onResult(counts);
    }
}
