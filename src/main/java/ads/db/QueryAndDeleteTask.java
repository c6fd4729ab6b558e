/*
 * Deletes a given number of the oldest app_install_table rows, ordered by db_opt_time, and returns
 * whether the statement ran without error; onResult ignores the outcome.
 */
package ads.db;

import android.database.sqlite.SQLiteDatabase;

import com.norvabex.ads.internal.common.Logger;

public final class QueryAndDeleteTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    
    public QueryAndDeleteTask(AdFakeViewPagerRowModel db) {
        this.db = db;
    }
    
    @Override
    public final Object run(Object... args) {
        boolean flag = false;
        AppHolder appHolder = this.db.getHolder(db.helper);
        int deleteCounts = (Integer) args[0];
        String sql;
        SQLiteDatabase database = appHolder.getDatabase();
        
        if (database == null) return false;
        
        try {
            // The subquery picks the deleteCounts rows with the smallest db_opt_time among those
            // whose db_event_type is not 9; rows whose db_event_type is NULL also fail the != test
            // in SQL and are never selected.
            sql = "delete from app_install_table where db_pkg in " +
                    "(select db_pkg from app_install_table where db_event_type!=? " +
                    "order by db_opt_time asc limit " + deleteCounts + ")";
            database.execSQL(sql, new String[]{"9"});
            flag = true;
        } catch (Exception ex) {
            Logger.logError("queryAndDeleteItem(): " + ex);
        } finally {
            appHolder.close();
        }
        return flag;
    }
    
    @Override
    public final void onResult(Object o) {
    }
}
