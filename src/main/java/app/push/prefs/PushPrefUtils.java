/*
 * Reads and writes individual push settings in the preferences from ImPushPrefs. Getters log and
 * return a fixed fallback when the context is null, and most setters log and skip the write on bad
 * input. The synchronized methods all share one lock on the PushPrefUtils class.
 */
package app.push.prefs;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.AppLog;

import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushPrefUtils {

    public static String getDeviceId(Context context) {
        String deviceId = "";
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "getImToken error context = null");
        }
        else {
            deviceId = ImPushPrefs.getPrefs(context).getString("IM_Push_DeviceId", "");
        }

        return deviceId;
    }

    public static synchronized long getMsgId(Context context) {
        long msgId = 0;
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "getMsgId error context = null");
        }
        else {
            msgId = ImPushPrefs.getPrefs(context).getLong("msgid", 0);
        }

        return msgId;
    }

    public static String getValue(Context context, String key) {
        // A null context yields "invalid" while a missing key yields "unknown", so callers can
        // tell the two apart.
        String value = "invalid";
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "get " + key + " error context = null");
        }
        else {
            value = ImPushPrefs.getPrefs(context).getString(key, "unknown");
        }

        return value;
    }

    /**
     * Returns null when the context is null or nothing is stored. The stored value is a JSON array
     * whose elements are strings; each one is parsed again as a JSON object and turned into a
     * PushType. On a parse error, the types read so far are returned.
     */
    public static ArrayList getPushTypes(Context context) {
        ArrayList arrayList = null;
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "getPushType error context = null");
        }
        else {
            String json = ImPushPrefs.getPrefs(context).getString("push_type", "");
            if(!TextUtils.isEmpty(json)) {
                arrayList = new ArrayList();

                try {
                    JSONArray array = new JSONArray(json);
                    for(int i = 0; i < array.length(); ++i) {
                        arrayList.add(PushType.valueOfJson(new JSONObject(array.getString(i))));
                    }
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return arrayList;
    }

    public static synchronized String getSaveMessageId(Context context) {
        String messageId = "";
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "getSaveMessageId error context = null");
        }
        else {
            messageId = ImPushPrefs.getPrefs(context).getString("save_message_id", "");
        }

        return messageId;
    }

    public static synchronized void setAllowQiyiPush(Context context, boolean allow) {
        ImPushPrefs.getPrefs(context).edit().putBoolean("allow_qiyi_push", allow).apply();
    }

    public static synchronized void setBizContentIdJson(Context context, String json) {
        // Empty JSON is logged and not written, so any previously stored value stays.
        if(TextUtils.isEmpty(json)) {
            AppLog.logInfo("QiyiPrefUtils", "setBizContentIdJson error keychain = null");
        }
        else {
            ImPushPrefs.putString(context, "push_biz_content_id_json", json);
        }
    }

    public static void setValue(Context context, String key, String value) {
        // Rejects an empty key or value, so an empty string can never be stored through this
        // method.
        if(context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            AppLog.logInfo("QiyiPrefUtils", "set " + key + " error context = null || value = null");
        }
        else {
            ImPushPrefs.putString(context, key, value);
        }
    }

    public static synchronized void setSaveMessageId(Context context, String messageId) {
        if(context == null) {
            AppLog.logInfo("QiyiPrefUtils", "setSaveMessageId error context = null");
        }
        else {
            // A null ID is stored as the empty string, which getSaveMessageId cannot tell apart
            // from no saved ID, since its default is also empty.
            if(messageId == null) {
                messageId = "";
            }

            ImPushPrefs.putString(context, "save_message_id", messageId);
        }
    }
}
