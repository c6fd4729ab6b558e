/*
 * Builds and caches device identifiers: an Android ID, an IMEI and a hashed composite ID. Each is
 * looked up first in a static in-memory cache, then in the common string store under a fixed key,
 * and only then from the platform, and a platform result is written back to both. getOriginIds and
 * getQyId join the sanitized IMEI, Android ID and MAC part as imei_androidId_mac, with the MAC
 * part always "0" here. getQyId then MD5-hashes that string and upper-cases it. Both return the
 * DeviceIdProvider ID instead when privacy consent is missing.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.zaldaza.CloudControlUtils;
import app.zaldaza.ExceptionUtils2;
import app.privacy.DeviceIdentity;
import app.privacy.MacWhitelistState;
import com.velreren.baselib.utils.ReusableStringBuilder;
import com.velreren.baselib.utils.StringUtils;
import crypto.Md5Utils;
import debug.DebugLog;
import beltera.DeviceIdProvider;

import java.net.SocketException;

import org.velreren.context.QyContext;

public final class DeviceIds {
    /**
     * In-memory Android ID; once non-empty, including the "0" placeholder, it is returned without
     * reading storage.
     */
    public static String androidIdCache;
    /**
     * One builder per thread, sized 32, used by sanitizeHex; it is a separate pool from the one
     * getOriginIds uses.
     */
    public static final ThreadLocal<ReusableStringBuilder> hexBuilderPool = new ThreadLocal<ReusableStringBuilder>() {
        @Override
        public final ReusableStringBuilder initialValue() {
            return new ReusableStringBuilder(32, "getHexString");
        }
    };
    public static String imeiCache;
    public static final ThreadLocal<ReusableStringBuilder> originIdBuilderPool = new ThreadLocal<ReusableStringBuilder>() {
        @Override
        public final ReusableStringBuilder initialValue() {
            return new ReusableStringBuilder(64, "getOriginIds");
        }
    };
    public static String qyIdCache;

    /**
     * Resolves the Android ID from memory, then the stored "android_id" value, then the platform.
     * A stored "0" is retried against the platform and replaced if that gives a real value.
     * Example: memory empty and stored "0", platform returns "abc", so "abc" is stored and
     * returned; if the platform returns empty, "0" is cached and returned.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        if (!TextUtils.isEmpty(androidIdCache)) {
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 memory:", androidIdCache);
            return androidIdCache;
        }
        String spAndroidId = CloudControlUtils.getCommonString(context, "android_id");
        // The retry needs a context; with a null context the stored "0" is returned as is.
        if ("0".equals(spAndroidId) && context != null && "0".equals(spAndroidId)) {
            String id = DeviceIdentity.getAndroidId(context);
            if (!TextUtils.isEmpty(id) && !"0".equals(id)) {
                spAndroidId = id;
                CloudControlUtils.putCommonString(context, "android_id", id);
            }
        }
        if (!TextUtils.isEmpty(spAndroidId)) {
            androidIdCache = spAndroidId;
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 sp:", spAndroidId);
            return androidIdCache;
        }
        StringUtils.isEmpty("");
        TextUtils.isEmpty("");
        if (!TextUtils.isEmpty("")) {
            androidIdCache = "";
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 sd:", "");
            return androidIdCache;
        }
        // Reached only when nothing is stored; an empty platform result becomes "0", so the cache
        // is filled and later calls skip the platform.
        androidId = DeviceIdentity.getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        androidIdCache = androidId;
        CloudControlUtils.putCommonString(context, "android_id", androidId);
        DebugLog.verboseArgs("QyContext_DeviceUtils", "getAndroidIdV2 api:", androidIdCache);
        return androidIdCache;
    }

    /** Replaces every character that is not a hex digit with 'Z'. */
    public static String sanitizeHex(String hextring) {
        StringBuilder stringBuilder = hexBuilderPool.get().obtain();
        // Null input throws here; callers replace empty or null values with "0" before calling.
        for (int i = 0; i < hextring.length(); i++) {
            char ch = hextring.charAt(i);
            // Example: "35-ab:G1" becomes "35ZabZZ1".
            if ((ch < '0' || ch > '9') && ((ch < 'A' || ch > 'F') && (ch < 'a' || ch > 'f'))) {
                ch = 'Z';
            }
            stringBuilder.append(ch);
        }
        return stringBuilder.toString();
    }

    /**
     * Same three-level lookup as getAndroidId, under the "imei" key. Unlike there, a stored "0" is
     * accepted without asking the platform again, and an empty result from QyContext.getIMEI is
     * stored as "0".
     */
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imeiCache)) {
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getImeiV2 memory:", imeiCache);
            return imeiCache;
        }
        String peekCommon = CloudControlUtils.getCommonString(context, "imei");
        if (!TextUtils.isEmpty(peekCommon)) {
            imeiCache = peekCommon;
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getImeiV2 sp:", peekCommon);
            return imeiCache;
        }
        StringUtils.isEmpty("");
        TextUtils.isEmpty("");
        if (!TextUtils.isEmpty("")) {
            imeiCache = "";
            DebugLog.verboseArgs("QyContext_DeviceUtils", "getImeiV2 sd:", "");
            return imeiCache;
        }
        String originImei = QyContext.getIMEI(context);
        if (TextUtils.isEmpty(originImei)) {
            originImei = "0";
        }
        imeiCache = originImei;
        CloudControlUtils.putCommonString(context, "imei", imeiCache);
        DebugLog.verboseArgs("QyContext_DeviceUtils", "getImeiV2 api:", imeiCache);
        return imeiCache;
    }

    /**
     * Returns the unhashed imei_androidId_mac string. Example: IMEI "0" and Android ID "9f2c" give
     * "0_9f2c_0".
     */
    public static String getOriginIds(Context context) {
        // When DebugLog is enabled, every call reports a RuntimeException so that callers of this
        // method show up in reports.
        if (DebugLog.enabled) {
            ExceptionUtils2.reportException(new RuntimeException("aqyid should NOT use"));
        }
        if (!DeviceIdentity.hasPrivacyConsent()) {
            String fakeQyid = DeviceIdProvider.getDeviceId(context);
            DebugLog.error("QyContext_DeviceUtils", "getOriginIds: fakeQyid: " + fakeQyid);
            return fakeQyid;
        }
        String imei = getImei(context);
        String androidId = getAndroidId(context);
        String wifi_mac = "";
        StringBuilder stringBuilder = originIdBuilderPool.get().obtain();
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(wifi_mac)) {
            wifi_mac = "0";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        return stringBuilder.append(sanitizeHex(imei)).append("_").append(sanitizeHex(androidId)).append("_").append(sanitizeHex(wifi_mac)).toString();
    }

    /**
     * The consent check comes before the cache, so without consent a cached value is never
     * returned.
     */
    public static String getQyId(Context context) {
        String wifi_mac = "";
        if (!DeviceIdentity.hasPrivacyConsent()) {
            String fakeQyid = DeviceIdProvider.getDeviceId(context);
            DebugLog.warnFormat("QyContext_DeviceUtils", "getQyIdV2:from fakeQyid: ", fakeQyid);
            return fakeQyid;
        }
        String qyId = qyIdCache;
        if (!TextUtils.isEmpty(qyId)) {
            DebugLog.info("QyContext_DeviceUtils", "getQyIdV2:from memory...");
            return qyId;
        }
        // A stored hash is upper-cased on read, so its stored case does not matter to callers.
        String spQyId = CloudControlUtils.getCommonString(context, "md5_qyid");
        if (!TextUtils.isEmpty(spQyId)) {
            DebugLog.info("QyContext_DeviceUtils", "getQyIdV2:from sp...");
            qyIdCache = spQyId.toUpperCase();
            return qyIdCache;
        }
        StringUtils.isEmpty("");
        TextUtils.isEmpty("");
        if (!TextUtils.isEmpty("")) {
            DebugLog.info("QyContext_DeviceUtils", "getQyIdV2:from file...");
            qyIdCache = "".toUpperCase();
            CloudControlUtils.putCommonString(context, "md5_qyid", "");
            return qyIdCache;
        }
        // From API 23 the IMEI is not read and "0" is used, so on those devices the hash depends
        // only on the Android ID.
        String imei = Build.VERSION.SDK_INT >= 23 ? "0" : getImei(context);
        // The class lock and the macCached flag make this block run at most once while the flag
        // stays set; later calls only log the cache hit.
        synchronized (MacWhitelistState.class) {
            if (MacWhitelistState.macCached) {
                DebugLog.infoFormat("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#cache:", "");
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        if (false) {
                            throw (SocketException) null;
                        }
                        TextUtils.isEmpty("");
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                    DebugLog.infoFormat("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#getMacByConfig:", "");
                    if (!TextUtils.isEmpty("")) {
                        DeviceIdentity.whiteMacList.contains("");
                    }
                } else {
                    DebugLog.infoFormat("PrivacyApi", "PrivacyHelper_getWhiteMacAddress#getPhWhiteWifiMac:", "");
                    if (TextUtils.isEmpty("") || DeviceIdentity.whiteMacList.contains("")) {
                        try {
                            if (false) {
                                throw (SocketException) null;
                            }
                            TextUtils.isEmpty("");
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                    }
                }
                MacWhitelistState.macCached = true;
            }
        }
        String android_id = getAndroidId(context);
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(wifi_mac)) {
            wifi_mac = "0";
        }
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        // Example: Android ID "9f2c" on API 23 or later gives "0_9f2c_0", which is MD5-hashed.
        String idsTemp = new StringBuilder().append(sanitizeHex(imei)).append("_").append(sanitizeHex(android_id)).append("_").append(sanitizeHex(wifi_mac)).toString();
        String sign = Md5Utils.md5(idsTemp, true);
        if (!TextUtils.isEmpty(sign)) {
            DebugLog.infoFormat("QyContext_DeviceUtils", "saveQyIdV2:", sign);
            // The cache holds the upper-cased digest, while storage keeps the digest as Md5Utils
            // returned it.
            qyIdCache = sign.toUpperCase();
            CloudControlUtils.putCommonString(context, "md5_qyid", sign);
        }
        DebugLog.info("QyContext_DeviceUtils", "getQyIdV2:generateQyIdBySelf...");
        String result = sign.toUpperCase();
        // A trailing newline is stripped from the returned value only; the cached copy is left as
        // is.
        if (!TextUtils.isEmpty(result) && result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        DebugLog.infoFormat("QyContext_DeviceUtils", "getQyIdV2:", result);
        return result;
    }
}
