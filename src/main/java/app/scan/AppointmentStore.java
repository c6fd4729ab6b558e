package app.scan;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ads.db.DbManager;
import app.net.request.AppointmentBean;
import com.norvabex.ads.internal.common.Logger;

/**
 * Timing figures of the QR scan screen, shared by the scan activity and its decode handler: when
 * the scan page was first shown and the decode attempts since the current scan began. Times are
 * System.currentTimeMillis() values; 0 means not set.
 * It also stores the game appointments in the ad database's appointment table a6e7 (ai resource
 * id, a apk name, ad download url, ap publish time, at tunnel; see ads.db.DatabaseHelper).
 */
public final class AppointmentStore {
    public static long lastSendTime;
    public static long firstDecodeTime;
    public static long lastDecodeTime;
    public static int decodeCount;
    public static int failCount;

    /** Adds the appointment, or replaces the stored one with the same resource id. */
    public static void saveAppointment(AppointmentBean info) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        if (db == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("ai", info.apkResourceId);
            values.put("a", info.apkName);
            values.put("ad", info.downloadUrl);
            values.put("ap", info.gamePublishTime);
            values.put("at", info.tunnel);
            long rowId = db.replace("a6e7", null, values);
            Logger.logLongDebug("saveAppointment(): " + info + ";" + rowId);
        } catch (Exception e) {
            Logger.logError("saveAppointment(): " + e);
        }
        DbManager.getInstance().release();
    }

    /** Removes the stored appointments with these resource ids; an empty list opens nothing. */
    public static void deleteAppointments(List<AppointmentBean> list) {
        if (list.isEmpty()) {
            return;
        }
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        if (db == null) {
            return;
        }
        try {
            StringBuilder placeholders = new StringBuilder();
            String[] args = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) {
                    placeholders.append(",");
                }
                placeholders.append("?");
                args[i] = String.valueOf(list.get(i).apkResourceId);
            }
            int number = db.delete("a6e7", "ai in (" + placeholders + ")", args);
            Logger.logLongDebug("deleteAppointments(): " + number);
        } catch (Exception e) {
            Logger.logError("deleteAppointments(): " + e);
        }
        DbManager.getInstance().release();
    }
}
