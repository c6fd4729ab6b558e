/*
 * Sets db_event_type on the row of one package and returns true only when at least one row
 * changed. The arguments are the package name and an Integer type. Without a database it returns
 * false before touching the table, and onResult ignores the outcome.
 */
package ads.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.norvabex.ads.internal.common.Logger;

public final class UpdateEventTypeTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    
    public UpdateEventTypeTask(AdFakeViewPagerRowModel db) {
        this.db = db;
    }
    
    @Override
    public final Object run(Object... args) {
        int affectedRows;
        AppHolder appHolder = this.db.getHolder(this.db.helper);
        String packageName = (String) args[0];
        int type = (Integer) args[1];
        SQLiteDatabase database = appHolder.getDatabase();
        boolean result = false;
        if (database == null) return false;
    
        try {
            ContentValues values = new ContentValues();
            values.put("db_event_type", type);
            // A package with no row updates nothing, and an exception is mapped to 0 affected
            // rows, so both cases return false; the holder is closed either way.
            affectedRows = database.update("app_install_table", values, "db_pkg = ?", new String[]{packageName});
        } catch (Exception e) {
            affectedRows = 0;
            Logger.logError("AppInstallDBManager updateEventType(): packageName: " + packageName + ",e: " + e);
        } finally {
            appHolder.close();
        }
        
        Logger.logLongDebug("AppInstallDBManager updateEventType packageName:" + packageName + ",affectedRows:" + affectedRows);
        
        if (affectedRows > 0) {
            result = true;
        }
        return result;
    }
    
    @Override
    public final void onResult(Object o) {
    }
}
