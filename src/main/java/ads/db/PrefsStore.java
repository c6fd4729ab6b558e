/*
 * Reads and writes SharedPreferences through one eagerly created instance, mostly in the private
 * file "cupid_private". Every method first checks the stored context and, when it is null, returns
 * an empty or default value or does nothing. The server state is saved together with the save time
 * in seconds, and it is reported as 39 once that time is more than seven days old. Impression
 * tracking keeps a per-day boot screen count and a day-stamped push count in the same file, plus
 * the time of the last impression.
 */
package ads.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class PrefsStore {

    public int mode = Context.MODE_PRIVATE;
    public String name;
    /**
     * Read once, when the class is first initialized; if AdsClient._context is null at that point,
     * every method here does nothing useful until this field is assigned.
     */
    public Context context = AdsClient._context;
    /** First cold start of the day: 0 not checked yet, 1 yes, 2 no. */
    public int coldStartState;
    /** The "relatedAd" value of the last global config. */
    public String relatedAd;

    public static final PrefsStore instance = new PrefsStore();

    public final String getPrefString(String key, String fileName) {
        if (context == null) {
            return "";
        } else if (!CupidUtils2.isNotEmpty(key)) {
            return "";
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(
                    fileName, Context.MODE_PRIVATE);
            // A missing key returns "", the same as a stored empty string.
            return sharedPreferences.getString(key, "");
        } catch (Exception e) {
            Logger.logThrowable("getSharedPrefsDataByKey(): ", e);
            return "";
        }
    }

    /**
     * keys must not be null, since isEmpty is called outside the try; each key maps to its stored
     * value or "", so duplicate keys collapse into one entry.
     */
    public final HashMap getPrefStrings(ArrayList keys) {
        HashMap result = new HashMap();

        if (context == null) {
            return result;
        } else if (keys.isEmpty()) {
            return result;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                // A non-String element fails the cast; the exception is caught and the entries
                // read so far are returned.
                String key = (String) iter.next();
                String value = sharedPreferences.getString(key, "");
                result.put(key, value);
            }
            return result;
        } catch (Exception e) {
            Logger.logThrowable("getSharedPrefsDataByKey(): ", e);
            return result;
        }
    }

    public final long getPrefLong(long defaultValue, String key) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
                // A key stored with another type makes getLong throw ClassCastException, which is
                // caught, and defaultValue is returned.
                return sharedPreferences.getLong(key, defaultValue);
            } catch (Exception e) {
                Logger.logThrowable("getLongValueByKey(): ", e);
            }
        }
        return defaultValue;
    }

    public final int getServerState() {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
        int serverState = sharedPreferences.getInt("server_state", 0);
        long previousRequestTime = sharedPreferences.getLong("req_server_time", 0);
        // Dividing by 1000 matches saveServerState, so both times are in the same unit.
        long now = CupidUtils2.getCurrentServerTime() / 1000;
        // If previous recorded server state exists, and time difference greater than 7 days.
        if (0 != previousRequestTime && (now - previousRequestTime) > 7 * 24 * 3600) {
            // Example: saved at 1,000,000 and now 1,604,801, the gap of 604,801 exceeds 604,800,
            // so 39 replaces the stored state; a time that was never saved reads as 0 and keeps
            // the stored value, which defaults to 0.
            serverState = 39;
        }
        return serverState;
    }

    /**
     * @param serverState server state
     */
    public final void saveServerState(int serverState) {
        if (context == null) {
            return;
        }
        Logger.logLongDebug("recordRequestserverState(): server state: " + serverState);
        SharedPreferences sharedPreferences = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("server_state", serverState);
        // Saving the time resets the seven-day window that getServerState checks.
        editor.putLong("req_server_time", CupidUtils2.getCurrentServerTime() / 1000);
        editor.apply();
    }

    public final void saveString(String key, String value) {
        // Plain saves go to "cupid_private".
        saveStringToFile(key, value, "cupid_private");
    }

    public final void saveStringToFile(String key, String value, String fileName) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(fileName, Context.MODE_PRIVATE);
                Editor editor = sharedPreferences.edit();
                editor.putString(key, value);
                editor.apply();
            } catch (Exception e) {
                Logger.logThrowable("saveDataByKey(): ", e);
            }
        }
    }

    public final void saveLong(long value, String key) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
                Editor editor = sharedPreferences.edit();
                editor.putLong(key, value);
                editor.apply();
            } catch (Exception e) {
                Logger.logThrowable("saveLongValueByKey(): ", e);
            }
        }
    }

    public final void saveMap(Map<String, String> data) {
        if (context != null) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            // data must not be null, as nothing here catches the exception; keys that fail
            // isNotEmpty are skipped, and all other entries are written in one edit and one apply.
            Set<String> ks = data.keySet();
            for (String s : ks) {
                String key = s;
                if (CupidUtils2.isNotEmpty(key)) {
                    editor.putString(key, data.get(key));
                }
            }
            editor.apply();
        } else {
            Logger.logLongDebug("saveMapData(): context is null!");
        }
    }

    /**
     * Update impression info stored in SharedPreferences.
     */
    public final void updateAllaVioImpression2(AdSlotConfig config) {
        // Taken once and used both for the day checks and as every timestamp stored by this call.
        long now = CupidUtils2.getCurrentServerTime();
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("cupid_private", Context.MODE_PRIVATE);
            //If boot screen impression
            Editor editor = sharedPreferences.edit();
            // Counts change only for visible configs; lastAllavioImpression is written either way.
            if (config.visible) {
                // An empty resourceId counts as a boot screen impression, tallied per day from the
                // time stored in firstAllavioImpression.
                if (TextUtils.isEmpty(config.resourceId)) {
                    String historyImprs = sharedPreferences.getString("firstAllavioImpression", "");
                    // With no stored time this is 0; when IsSameDay reports a different day, the
                    // else branch records now and restarts the count.
                    long firstImprTs = historyImprs.equals("") ? 0 : Long.valueOf(historyImprs).longValue();
                    //If boot screen impression count will be reset in another day
                    if (CupidUtils2.IsSameDay(firstImprTs, now)) {
                        int impressionCount = sharedPreferences.getInt("allavio_impression_count", 0);
                        editor.putInt("allavio_impression_count", impressionCount + 1);
                    } else {
                        //Clear history screen impression counter.
                        editor.putString("firstAllavioImpression", String.valueOf(now));
                        // Example: a third impression on the stored day writes 2+1=3; the first
                        // impression on a new day stores now and writes 1.
                        editor.putInt("allavio_impression_count", 1);
                    }
                } else if (TextUtils.equals(config.resourceId, "push")) {
                    //update push impression count
                    editor.putLong("push_interval", now);
                    // getString returns "" when nothing is stored, and "" never starts with a day
                    // number, so the count starts at 1.
                    String pushImprs = sharedPreferences.getString("push_impression", "");
                    // Local day number, computed as now plus the default zone's offset at that
                    // instant, divided by 86,400,000 ms. Example: with a zero offset, now =
                    // 20000*86,400,000 + 5,000 gives "20000".
                    String nowDay = String.valueOf((TimeZone.getDefault().getOffset(now) + now) / (24 * 3600 * 1000));
                    // Stored as "day_count": when the stored value starts with today's number, the
                    // part after the underscore is incremented. Example: "20000_4" on day 20000
                    // becomes "20000_5", and on day 20001 it becomes "20001_1".
                    editor.putString("push_impression", nowDay + "_" +
                            ((pushImprs != null && pushImprs.startsWith(nowDay)) ?
                                    (Integer.parseInt(pushImprs.substring(nowDay.length() + 1)) + 1) : 1));
                }
            }
            // Written on every call that passes the context check, whether or not the config is
            // visible.
            editor.putString("lastAllavioImpression", String.valueOf(now));
            // A malformed stored number throws before this, so none of this call's edits are
            // saved, lastAllavioImpression included.
            editor.apply();
        } catch (Exception e) {
            Logger.logThrowable("updateAllaVioImpression(): ", e);
        }
    }
}
