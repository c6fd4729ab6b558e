/*
 * Reads and writes strings in the "base_core_file" preferences file through SharedPrefsHelper, and
 * decides from a cloud-control JSON value whether web URL loading stays enabled.
 */
package app.zaldaza;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.multiprocess.ConsistencyDataUtils;


public final class CloudControlUtils {
    public static boolean initialized;
    public static SpConfig spConfig;
    public static int version;

    public static String getCommonString(Context context, String str) {
        return SharedPrefsHelper.getStringFrom(context, str, "", "base_core_file");
    }

    public static boolean isWebLoadUrlEnabled(Context context) {
        String TAG = "CommonUtils";
        String str2 = "_NC_WEB_LOAD_URL_LIST";
        String str = "";
        // A null context or an empty stored value counts as enabled.
        if (context == null || TextUtils.isEmpty(ConsistencyDataUtils.getValueSync(context, str2, str))) {
            DebugLog.verbose(TAG, "CloudControl value is null");
            return true;
        }
        JSONObject json;
        try {
            json = new JSONObject(ConsistencyDataUtils.getValueSync(context, str2, str));
            // Disables only when "v940" exists, has at least two elements, and its second element
            // is the string "false"; {"v940":["x","false"]} disables, while ["x", false] with a
            // JSON boolean, or a one-element array, stays enabled.
            if (json.optJSONArray("v940") == null || json.optJSONArray("v940").length() < 2 || !"false".equals(json.optJSONArray("v940").get(1))) {
                DebugLog.verboseArgs(TAG, json.optJSONArray("v940"));
                return true;
            }
            return false;
        } catch (JSONException e) {
            ExceptionUtils2.reportThrowable(e);
            return true;
        }
    }

    public static void putCommonString(Context context, String str, String str2) {
        SharedPrefsHelper.putStringTo(context, str, str2, "base_core_file", true);
    }
}
