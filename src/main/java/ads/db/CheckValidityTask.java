/*
 * Runs as an AsyncTask and removes cached native ad rows whose lastUpdateTime is more than 24
 * hours behind the current server time. The cache field must be set, with a non-null db, before
 * the task runs; otherwise doInBackground does nothing and returns null.
 */
package ads.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;

public final class CheckValidityTask extends AsyncTask<Void, Void, Void> {
    
    public NativeAdCache cache;
    
    @SuppressLint("Range")
    @Override
    public final Void doInBackground(Void... params) {
        if (
                this.cache != null
                        &&
                        this.cache.db != null) {
            Logger.logLongDebug("checkValidityOfNativeAdItems():");
            // Both now and lastUpdateTime are in seconds: e.g. now 90000 and lastUpdateTime 3000
            // differ by 87000, above the 86400 threshold, so that identifier is collected.
            int now = (int) (CupidUtils2.getCurrentServerTime() / 1000);
            int threshold = 24 * 60 * 60;// 24h
            ArrayList<String> list = new ArrayList<>();
            try {
                String sql = "select * from native";
                Cursor cursor = this.cache.db.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    int lastUpdate = cursor.getInt(cursor.getColumnIndex("lastUpdateTime"));
                    if (now - lastUpdate > threshold) {
                        String itemIdentifier = cursor.getString(cursor.getColumnIndex("identifier"));
                        list.add(itemIdentifier);
                    }
                }
                cursor.close();
                // Stale identifiers are removed in one call after the cursor is closed, and the
                // list is passed even when it is empty.
                this.cache.removeItems(list);
            } catch (Exception ex) {
                Logger.logLongDebug("checkValidityOfNativeAdItems(): " + ex);
            }
        }
        return null;
    }
}
