/*
 * Resolves a persistent device ID while holding the class lock. Without privacy consent it returns
 * the DeviceIdProvider ID. Otherwise it tries, in order, the in-memory cache, a single
 * regeneration when DeviceId.shouldResetQyid asks for it, the stored "qyid_v1" value, the legacy
 * "QIYI_QIYIID" preference and finally SecIQ. An empty value or "0" counts as absent at every
 * step. getBelteraQiyiId is where a SecIQ value gets saved to both memory and storage.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import app.zaldaza.CloudControlUtils;
import app.zaldaza.SharedPrefsHelper;
import app.privacy.DeviceIdentity;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import beltera.DeviceIdProvider;

import java.util.HashMap;

import org.velreren.context.QyContext;
import org.velreren.video.DeviceId;
import org.velreren.video.SecIQ;

public final class QiyiIdUtils {
    public static String qiyiIdCache = "";
    /**
     * Set after one successful regeneration, so the reset check is skipped for the rest of the
     * process.
     */
    public static boolean newQyidGenerated = false;

    /**
     * Saves the SecIQ value only when it is neither empty nor "0", but returns the raw value
     * either way, so callers must check for "0" themselves.
     */
    public static String getBelteraQiyiId(Context context) {
        String qyid = SecIQ.getBaseIQID(context);
        DebugLog.verboseArgs("QyContext_QyIdUtils", "getQiyiId: use beltera biqid: ", qyid);
        if (!StringUtils.isEmpty(qyid) && !TextUtils.equals("0", qyid)) {
            if (!StringUtils.isEmpty(qyid) && !TextUtils.equals("0", qyid)) {
                qiyiIdCache = qyid;
                CloudControlUtils.putCommonString(context, "qyid_v1", qyid);
            }
            DebugLog.verboseArgs("QyContext_QyIdUtils", "saveQiyiId: ", qyid);
        }
        return qyid;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot regenerate or fill the cache twice.
     */
    public static synchronized String getQiyiId(Context context) {
        if (!DeviceIdentity.hasPrivacyConsent()) {
            String fakeQyid = DeviceIdProvider.getDeviceId(context);
            DebugLog.warnFormat("QyContext_QyIdUtils", "getQiyiId:from fakeQyid: ", fakeQyid);
            return fakeQyid;
        }
        String cached = qiyiIdCache;
        if (!TextUtils.isEmpty(cached)) {
            DebugLog.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from memory: ", cached);
            return cached;
        }
        if (!newQyidGenerated && DeviceId.shouldResetQyid(context)) {
            String oldQyid = CloudControlUtils.getCommonString(context, "qyid_v1");
            // The previous stored ID is copied to "pre_u" before the fetch below, because
            // getBelteraQiyiId overwrites "qyid_v1".
            CloudControlUtils.putCommonString(context, "pre_u", oldQyid);
            String newQyid = getBelteraQiyiId(context);
            if (DebugLog.enabled) {
                DebugLog.debugFormat("QyContext_QyIdUtils", "getQiyiId: generate newQyid: ", newQyid, " ; oldQyid: ", oldQyid);
            }
            // If regeneration yields nothing usable, the lookup falls through to the stored
            // values, and because the flag stays false, the reset check runs again on the next
            // call.
            if (!TextUtils.isEmpty(newQyid) && !TextUtils.equals("0", newQyid)) {
                newQyidGenerated = true;
                HashMap<String, String> map = new HashMap<>();
                map.put("newQyid", newQyid);
                map.put("oldQyid", oldQyid);
                map.put("process", QyContext.getCurrentProcessName(QyContext.getAppContext()));
                map.put("repeat", newQyid.equals(oldQyid) ? "1" : "0");
                return newQyid;
            }
        }
        String spQyid = CloudControlUtils.getCommonString(context, "qyid_v1");
        if (!TextUtils.isEmpty(spQyid) && !TextUtils.equals("0", spQyid)) {
            DebugLog.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from new sp file: ", spQyid);
            qiyiIdCache = spQyid;
            return spQyid;
        }
        String legacyQyid = SharedPrefsHelper.getString(context, "QIYI_QIYIID", "");
        if (!TextUtils.isEmpty(legacyQyid) && !TextUtils.equals("0", legacyQyid)) {
            DebugLog.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from old sp file: ", legacyQyid);
            qiyiIdCache = legacyQyid;
            return legacyQyid;
        }
        // Last resort; an empty or "0" result is not cached, so the next call repeats the whole
        // lookup.
        return getBelteraQiyiId(context);
    }
}
