/*
 * Holds the process-wide list of game appointments, kept in ascending publish-time order, and
 * reports appointment events. The singleton loads saved rows from the database on first use. Tasks
 * add, sync and delete entries while synchronizing on the list, and earliestPublishTime caches the
 * soonest publish time so callers can tell whether anything is due. refreshAppointments sends the
 * stored resource ids to the server and hands the response to AppointmentResponseListener.
 * sendPingback reports a status code through the tunnel's pingback URL or as a plain statistics
 * event.
 */
package app.net.request;

import app.scan.AppointmentStore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import ads.db.DbManager;
import ads.tracking.JalreVik2;
import app.http.HttpRequest2;

import callback.AppointmentResponseListener;

import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AppointmentManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    public static volatile AppointmentManager instance;

    /**
     * In seconds; Long.MAX_VALUE whenever the list holds nothing, so no current time reaches it.
     */
    public long earliestPublishTime = Long.MAX_VALUE;
    /**
     * Compared against SystemClock.elapsedRealtime, so it holds milliseconds since boot; 0 until
     * set.
     */
    public long lastRefreshTime = 0;
    /**
     * Guard taken by AppointmentCheckTask so only one check pass runs at a time.
     */
    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    /**
     * 30 × 60000 = 1,800,000 ms, i.e. thirty minutes between refresh requests.
     */
    public int refreshIntervalMs = 30 * 60000;
    /**
     * AppointmentCheckTask, AppointmentSaveTask and deleteByApkName synchronize on this list
     * before reading or changing it.
     */
    public final LinkedList<AppointmentBean> appointments;

    public AppointmentManager() {
        appointments = new LinkedList<>();
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        if (db != null) {
            try {
                // The query's ordering is what lets the first loaded row supply
                // earliestPublishTime below.
                String sql = "select * from a6e7 order by  ap asc ";
                Cursor cursor = db.rawQuery(sql, null);
                int count = 0;
                while (cursor.moveToNext()) {
                    AppointmentBean item = new AppointmentBean();
                    item.tunnel = cursor.getString(cursor.getColumnIndex(""));
                    item.downloadUrl = cursor.getString(cursor.getColumnIndex(""));
                    item.apkName = cursor.getString(cursor.getColumnIndex(""));
                    item.apkResourceId = cursor.getString(cursor.getColumnIndex(""));
                    item.gamePublishTime = cursor.getLong(cursor.getColumnIndex(""));
                    Logger.logLongDebug("query appoint : " + item);
                    appointments.add(item);
                    count++;
                }
                Logger.logLongDebug("query appoint : " + count);
                cursor.close();
            } catch (Exception e) {
                Logger.logError("query appoint  " + e);
            }
            // Runs whether the query succeeded or threw, pairing the openDatabase call above.
            DbManager.getInstance().release();
        }
        if (!appointments.isEmpty()) {
            // Left at Long.MAX_VALUE when nothing was loaded, including when the database could
            // not be opened.
            earliestPublishTime = appointments.getFirst().gamePublishTime;
        }
        Logger.logLongDebug("appoint init(): " + earliestPublishTime);
    }

    public static AppointmentManager getInstance() {
        if (instance == null) {
            synchronized (AppointmentManager.class) {
                if (instance == null) {
                    instance = new AppointmentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Codes used in this package are 0 for saved, 1 for gone after a sync, 2 for installed, and
     * negatives for validation and delivery failures. With no tunnel, an unparsable tunnel or one
     * without a pingback field, it records a plain appointment statistic; otherwise it fires the
     * tunnel's pingback URL.
     */
    public static void sendPingback(int code, String tunnel) {
        Logger.logLongDebug("appoint sendPingBack:" + code + "; " + tunnel);
        HashMap value = new HashMap<>();
        value.put("", code);
        if (TextUtils.isEmpty(tunnel)) {
            JalreVik2.getInstance().addStatisticsSimple("appointment", value);
        } else {
            String url = null;
            try {
                JSONObject obj = new JSONObject(tunnel);
                // A tunnel without a pingback key falls through to the statistics branch below.
                url = obj.optString("pingback");
            } catch (Exception e) {
                //ignore
            }
            if (TextUtils.isEmpty(url)) {
                JalreVik2.getInstance().addStatisticsSimple("appointment", value);
            } else {
                // The custom-info placeholder becomes the code map joined as key:value pairs
                // separated by semicolons. The code placeholder is fixed to 2009, and the subtype
                // and message placeholders are blanked.
                url = url.replace("__CUPID_PB_CUSTOM_INFO__", CupidUtils2.joinMap(value, ";", ":", true))
                        .replace("__CUPID_PB_SUBTYPE__", "").replace("__CUPID_PB_CODE__", "2009")
                        .replace("", String.valueOf(System.currentTimeMillis()))
                        .replace("__CUPID_PB_MSG__", "");
                JalreVik2.sendPingback(url);
            }
        }
    }

    /**
     * Removes every entry whose apkName matches, so duplicates all go. It then resets
     * earliestPublishTime from the new head, or to Long.MAX_VALUE when none remain.
     */
    public final void deleteByApkName(final String apkName) {
        final ArrayList<AppointmentBean> deleting = new ArrayList<>(1);
        synchronized (appointments) {
            if (appointments.isEmpty() || TextUtils.isEmpty(apkName)) {
                // Returns before touching storage when there is nothing to match.
                return;
            }
            Logger.logLongDebug("appoint delete: " + apkName);
            for (Iterator<AppointmentBean> iterator = appointments.iterator(); iterator.hasNext(); ) {
                AppointmentBean target = iterator.next();
                if (TextUtils.equals(target.apkName, apkName)) {
                    deleting.add(target);
                    iterator.remove();
                }
            }
            if (!appointments.isEmpty()) {
                earliestPublishTime = appointments.getFirst().gamePublishTime;
            } else {
                earliestPublishTime = Long.MAX_VALUE;
            }
        }
        // Store deletion runs after the lock is released, with an empty list when no name matched.
        AppointmentStore.deleteAppointments(deleting);
    }

    /**
     * Inserts while keeping ascending publish-time order, and callers must hold the list's lock.
     * Example with [100, 300] and earliest 100: 50 goes first, 400 goes last, and 200 is placed
     * before 300, giving [100, 200, 300].
     */
    public final void addAppointment(final AppointmentBean target) {
        // On an empty list earliestPublishTime is Long.MAX_VALUE, so every target takes this
        // branch and getLast is not reached.
        if (target.gamePublishTime <= earliestPublishTime) {
            appointments.addFirst(target);
            earliestPublishTime = Math.min(
                    earliestPublishTime, target.gamePublishTime);
        } else if (target.gamePublishTime >= appointments.getLast().gamePublishTime) {
            appointments.addLast(target);
        } else {
            for (ListIterator<AppointmentBean> iterator = appointments.listIterator(); iterator.hasNext(); ) {
                if (iterator.next().gamePublishTime > target.gamePublishTime) {
                    // Steps back over the larger element so that add inserts the target before it.
                    iterator.previous();
                    iterator.add(target);
                    break;
                }
            }
        }
    }

    /**
     * Reconciles the list with the server's entries, keyed by apkResourceId. A match takes the
     * server's apk name, time, URL and app name. Entries missing from the map are removed,
     * reported with code 1 and deleted from storage. earliestPublishTime is rebuilt as the minimum
     * over kept entries, so an empty map removes everything and leaves it at Long.MAX_VALUE.
     */
    public final void syncAppointments(final HashMap<String, AppointmentBean> items) {
        Iterator<AppointmentBean> iterator = appointments.iterator();
        ArrayList<AppointmentBean> deleting = new ArrayList<>();
        earliestPublishTime = Long.MAX_VALUE;
        while (iterator.hasNext()) {
            AppointmentBean store = iterator.next();
            AppointmentBean sync = items.get(store.apkResourceId);
            if (sync != null) {
                store.apkName = sync.apkName;
                store.gamePublishTime = sync.gamePublishTime;
                store.downloadUrl = sync.downloadUrl;
                store.appName = sync.appName;
                earliestPublishTime = Math.min(sync.gamePublishTime, earliestPublishTime);
            } else {
                deleting.add(store);
                iterator.remove();
                sendPingback(1, store.tunnel);
            }
        }
        if (!deleting.isEmpty()) {
            AppointmentStore.deleteAppointments(deleting);
        }
    }

    public final void refreshAppointments() {
        // Throttles to one request per refreshIntervalMs: with lastRefreshTime 0 and 1,000,000 ms
        // since boot, 1,000,000 < 1,800,000, so no request is sent.
        if (SystemClock.elapsedRealtime() - lastRefreshTime < refreshIntervalMs) {
            Logger.logLongDebug(" appoint no refreshData ");
            return;
        }

        // Joins the ids with underscores, e.g. a and b give a_b. The trailing separator is cut,
        // and an empty list gives an empty parameter.
        StringBuilder builder = new StringBuilder();
        for (AppointmentBean info : appointments) {
            builder.append(info.apkResourceId).append("_");
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        String url = CupidUtils2.buildDeviceInfoString()
                + "" + CupidUtils2.urlEncode(builder.toString());
        Logger.logLongDebug("appoint url: " + url);
        // Two timeouts of 10,000 and 20,000 ms, used together with the two retries set below.
        int[] timeouts = new int[]{10 * 1000, 20 * 1000};
        // The listener is given this manager, so the response is applied to the same singleton.
        HttpRequest2.ResponseCallback listener = new AppointmentResponseListener(this);
        HttpRequest2 request = new HttpRequest2();
        request.url = url;
        request.method = "GET";
        request.listener = listener;
        request.body = null;
        request.timeouts = timeouts;
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        request.ignorePostError = true;
        request.appendRequestCount = false;
        request.appendTimestamp = false;
        request.retryCount = 2;
        request.headers = null;
        request.execute();
    }
}
