/*
 * Resolves a device id string and caches it in a process-wide IdInfo held by Holder. getBaseQyid
 * tries, in order, the cached qyid, a JSON record stored under qyid_nodes, the stored qyid_v1
 * value, a value in default_sharePreference, and finally DeviceId.getBaseIQID, caching the first
 * usable result. A value counts as usable only when it is non-empty and not "0", the test
 * isValidId and parseIdInfo apply.
 */
package device.id;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.DeviceId;

import app.deviceid.QyIdStore;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class QyidCache {

    // Shared cache that getBaseQyid reads and fills; Holder starts each field as an empty string.
    public IdInfo idInfo;

    public IdHelper idHelper;

    public static final class IdInfo {
        public String qyid;
        public String imei;
        public String macAddrMd5;
        public String openUdid;

        /**
         * Leaves every field null; Holder fills them with empty strings.
         */
        public IdInfo() {
        }

        /**
         * optString returns an empty string for a missing key, so each field ends non-null.
         */
        public IdInfo(JSONObject jSONObject) {
            this.qyid = "";
            this.imei = "";
            this.macAddrMd5 = "";
            this.openUdid = "";
            this.qyid = jSONObject.optString("qyid");
            this.imei = jSONObject.optString("imei");
            this.macAddrMd5 = jSONObject.optString("macAddrMd5");
            this.openUdid = jSONObject.optString("openUdid");
        }

        /**
         * Writes the four fields under the keys the JSONObject constructor reads; on JSONException
         * the trace is printed and the fields added so far are returned.
         */
        @Override
        public final String toString() {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("qyid", this.qyid);
                jSONObject.put("imei", this.imei);
                jSONObject.put("macAddrMd5", this.macAddrMd5);
                jSONObject.put("openUdid", this.openUdid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jSONObject.toString();
        }
    }

    public static String getBaseQyid(@NonNull Context context) {
        QyidCache qyidCache = Holder.instance;
        IdInfo idInfo = qyidCache.idInfo;
        String storedValue;
        resolved:
        {
            // A usable cached value is returned with no storage read.
            if (isValidId(idInfo.qyid)) {
                storedValue = idInfo.qyid;
            } else {
                IdInfo parseIdInfo = parseIdInfo(QyIdStore.getStoredValue(context, "base_core_file", "qyid_nodes"));
                // The stored record counts only if it parses and holds a usable qyid; otherwise
                // the empty-value parse below also yields null.
                if (parseIdInfo == null || !isValidId(parseIdInfo.qyid)) {
                    if (qyidCache.idHelper == null) {
                        qyidCache.idHelper = new IdHelper();
                    }
                    // IdHelper supplies no stored nodes, so an empty value is parsed here.
                    parseIdInfo = parseIdInfo("");
                    if (parseIdInfo == null || !isValidId(parseIdInfo.qyid)) {
                        parseIdInfo = null;
                    }
                }
                if (parseIdInfo != null) {
                    // The cached qyid is replaced only when empty, so a cached "0" stays: with
                    // cache "0" and a stored record qyid "abc", "0" is kept, the other three
                    // fields are copied, and lookup goes on to qyid_v1.
                    if (TextUtils.isEmpty(idInfo.qyid)) {
                        idInfo.qyid = parseIdInfo.qyid;
                    }
                    idInfo.imei = parseIdInfo.imei;
                    idInfo.macAddrMd5 = parseIdInfo.macAddrMd5;
                    idInfo.openUdid = parseIdInfo.openUdid;
                    if (isValidId(idInfo.qyid)) {
                        storedValue = idInfo.qyid;
                        break resolved;
                    }
                }
                // Each later source writes a usable value into the cache, so the next call returns
                // from memory.
                storedValue = QyIdStore.getStoredValue(context, "base_core_file", "qyid_v1");
                if (isValidId(storedValue)) {
                    idInfo.qyid = storedValue;
                } else {
                    storedValue = QyIdStore.getStoredValue(context, "default_sharePreference", "QIYI_QIYIID");
                    if (isValidId(storedValue)) {
                        idInfo.qyid = storedValue;
                    } else {
                        if (qyidCache.idHelper == null) {
                            qyidCache.idHelper = new IdHelper();
                        }
                        if (!TextUtils.isEmpty("")) {
                            idInfo.qyid = "";
                            String str = idInfo.toString();
                            QyIdStore.primaryStore.putString4(context, "base_core_file", "qyid_nodes", str);
                            QyIdStore.fallbackStore.writeString(context, "base_core_file", "qyid_nodes", str);
                        }
                        // No source gave a usable value, so the empty string sends control to the
                        // final fallback.
                        storedValue = "";
                    }
                }
            }
        }
        // A usable value from the steps above is returned; otherwise DeviceId.getBaseIQID's result
        // is cached and returned without the usable check.
        if (!TextUtils.isEmpty(storedValue) && !TextUtils.equals(storedValue, "0")) {
            return storedValue;
        }
        idInfo.qyid = DeviceId.getBaseIQID(context);
        return idInfo.qyid;
    }

    public static boolean isValidId(String str) {
        return (TextUtils.isEmpty(str) || TextUtils.equals(str, "0")) ? false : true;
    }

    // Returns null for an unusable input string, malformed JSON (the trace is printed) or a record
    // whose qyid is unusable; for example {"qyid":"0"} gives null.
    public static IdInfo parseIdInfo(String str) {
        if (isValidId(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                IdInfo idInfo = new IdInfo(jSONObject);
                if (isValidId(idInfo.qyid)) {
                    return idInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Initialization-on-demand holder: the JVM builds the single instance on first access to
    // Holder, with every id field empty and no IdHelper.
    public static final class Holder {

        public static final QyidCache instance;

        static {
            QyidCache qyidCache = new QyidCache();
            IdInfo idInfo = new IdInfo();
            idInfo.qyid = "";
            idInfo.imei = "";
            idInfo.macAddrMd5 = "";
            idInfo.openUdid = "";
            qyidCache.idInfo = idInfo;
            qyidCache.idHelper = null;
            instance = qyidCache;
        }
    }
}
