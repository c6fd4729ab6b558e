/*
 * Stores a tunnel data string in the db_tunnel_data column of one package's row and returns
 * whether any row changed. A missing database, a null package name or null tunnel data each return
 * false before any update, and onResult ignores the outcome.
 */
package ads.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.norvabex.ads.internal.common.Logger;

public final class UpdateTunnelDataTask implements AdFakeViewPagerRowModel.DbTask.DbTaskListener {
    public final AdFakeViewPagerRowModel db;
    
    public UpdateTunnelDataTask(AdFakeViewPagerRowModel db) {
        this.db = db;
    }
    
    @Override
    public final Object run(Object... args) {
        int affectedRows;
        AppHolder appHolder = this.db.getHolder(this.db.helper);
        String packageName = (String) args[0];
        String tunnelData = (String) args[1];
        SQLiteDatabase database = appHolder.getDatabase();
        boolean updatedResult = false;
        if (database == null) return false;
        if (packageName == null) return false;
        if (tunnelData == null) return false;
        
        try {
            ContentValues values = new ContentValues();
            values.put("db_tunnel_data", tunnelData);
            // An existing row is changed but none is inserted, so e.g. an unknown package gives 0
            // affected rows and false; exceptions also count as 0, and the holder is closed on
            // every path that reaches the try.
            affectedRows = database.update("app_install_table", values,
                    "db_pkg = ?", new String[]{packageName});
        } catch (Exception e) {
            affectedRows = 0;
            Logger.logError("updateTunnelData : packageName: " + packageName + ",e: " + e);
        } finally {
            appHolder.close();
        }
        
        Logger.logLongDebug("updateTunnelData packageName:" + packageName + ",affectedRows:" + affectedRows);
        
        if (affectedRows > 0) {
            updatedResult = true;
        }
        return updatedResult;
    }
    
    @Override
    public final void onResult(Object o) {
    }
}
