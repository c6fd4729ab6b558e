/*
 * Holds the ad SDK's process-wide state as mutable static fields, together with the helpers that
 * fill and read it. An init map passed to setSdkStatus2 sets the user, device, network and privacy
 * fields; only the keys present are applied. When a device field changes, it rebuilds
 * requestSignature through refreshSignature. Lookups of installed apps and version codes are gated
 * by isPrivacyAllowed, which reads the app mode and a stored privacy flag from PrefsStore. The
 * remaining methods convert loosely typed values, join or encode strings, and assemble the device
 * parameter string used in requests.
 */
package com.norvabex.ads.internal.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.CupidAd;
import com.norvabex.ads.constants.DeeplinkBootSwitchType;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import ads.db.PrefsStore;
import ads.tracking.RequestConstants;
import ad.delivery.AdItem;
import ad.delivery.InstalledAppInfo;
import app.executor2.ExecutorHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class CupidUtils2 {
    /**
     * Null means the version code has not been looked up yet. refreshSignature fills it once, with
     * "" when privacy is not allowed or the lookup fails, and keeps that value for later rebuilds.
     */
    public static String primaryAppVersionCode = null;
    public static String secondaryAppVersionCode = null;
    public static final AtomicInteger sequenceCounter = new AtomicInteger(-1);

    public static int isPrivacy = -1;
    public static int secondInstallTime = 0;
    public static int requestSequence = 0;
    /**
     * setSdkStatus2 maps non-positive or unparsable input to 1 and 30 to 14, so this is never
     * below 1.
     */
    public static int networkType = 1;
    public static int vipFlag = 0;
    public static int useHttps = 0;
    /**
     * -1 means not measured yet; getSdAvailableMb caches the first successful reading here, in
     * megabytes.
     */
    public static int sdAvailableMb = -1;
    public static String passportId = "";
    public static String playerId = "";
    /**
     * Reset to "gphone" by setSdkStatus2 only when the map holds a null for this key.
     */
    public static String clientType = "gphone";
    public static String passportCookie = "";
    public static String vipTypes = "";
    /**
     * Holds the md52 hash of the IMEI passed to setSdkStatus2; the raw value is not kept.
     */
    public static String imeiHash = "";
    public static String androidId = "";
    public static String macAddress = "";
    public static String longitude = "";
    public static String latitude = "";
    public static String deviceModelExtra = "";
    public static String resolution = "";
    public static String usePartnerData = "";
    public static String netflowType = "";
    public static String deviceBrandExtra = "";
    public static String oaid = "";
    public static String adSwitchOpen = "1";
    public static String personalizedAdSwitchClose = "0";
    public static String extraStatusB = "";
    public static String phoneManufacturer = "";
    public static String grayAppVersion = "";
    /**
     * "1" means private lookups are allowed. isPrivacyAllowed rereads the stored flag only while
     * this is not "1".
     */
    public static String privacyFlag = "0";
    /**
     * Empty until getAppMode or setSdkStatus2 sets it. "1" makes isPrivacyAllowed return false
     * regardless of the privacy flag.
     */
    public static String appMode = "";
    public static String userAgent = "";
    /**
     * setSdkStatus2 sets this only while it is empty, so the first version received is kept.
     */
    public static String appVersion = "";
    public static String defaultCupidUserId = "";
    public static String extraInfo = "";
    public static String reservedValue = "";
    /**
     * Output of refreshSignature, rebuilt whenever setSdkStatus2 changes one of the device fields
     * it reads.
     */
    public static String requestSignature = "";
    public static String vendorTag = "";
    public static String h265BitStreams = "";
    public static String wxVersion = "";
    public static String wxOpenVersion = "";
    public static String platformId = "";
    public static String deviceFingerprint = "";
    public static String notUploadType = "";
    public static String xasValue = "";
    public static String iqId = "";
    public static String language = "";
    public static String deviceId = "";
    public static String model = "";
    /** The app start type; "2" ends the cold splash at once (ColdSplash.startAllaVio). */
    public static String startType = "";
    /** Appended as "&ist=" to the interstitial and finished-slot tracking URLs when not empty. */
    public static String istValue = "";
    /**
     * Null or empty means no configuration. Otherwise it holds URL-encoded text of "name:value"
     * pairs separated by ";", which parseCupidInitSubType turns into the two flags below.
     */
    public static String cupidInitSubType = null;

    /**
     * AdItem reads one JSON key through a decoder of hidden strings that is not in the tree. No
     * decoder is written (the owner's rule): the string is handed back as it stands, so that key
     * is not found and its branch is skipped.
     */
    public static String decodeString(String hidden) {
        return hidden;
    }
    /**
     * Set by parseCupidInitSubType from the "idsa" item; false until that item arrives.
     */
    public static boolean IDSAOpen = false;
    public static boolean isCupidOpen = false;
    /**
     * Long.MIN_VALUE marks an offset not yet loaded from preferences; getDebugTimeOffset replaces
     * it on first use.
     */
    public static long debugTimeOffset = Long.MIN_VALUE;
    /**
     * Server-adjusted time recorded by setColdStartTime2; 0 until that is called.
     */
    public static long coldStartTime = 0;
    /** The add-delivery duration (ms) of the last add-delivery ad parsed (AdItem). */
    public static long addDeliveryDuration = 0;
    /** The ad monitor user agent of the global config ("adMonitorUA", AdResponse). */
    public static String adMonitorUserAgent = "";
    /**
     * 8 * 256 = 2048.
     */
    public static final int maxBufferSize = 8 * 256;
    /**
     * getFeedRatio reads its "feed" entry as two floats joined by "_".
     */
    public static HashMap feedSettings = new HashMap();
    public static final HashMap sizeTable = new HashMap();

    static {
        sizeTable.put("", 6);

        sizeTable.put("", 6);
        sizeTable.put("", 8);
        sizeTable.put("", 8);


        sizeTable.put("", 8);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
        sizeTable.put("", 16);
    }

    public static String getAppMode() {
        // An empty mode is replaced by "0" and written back, so isPrivacyAllowed and later callers
        // see "0" rather than "".
        if (TextUtils.isEmpty(appMode)) {
            appMode = "0";
        }
        return appMode;
    }

    /** The time position up to its first comma; bidding matches an empty ad's slot by it. */
    public static String formatTimePosition(String value) {
        // "30,60" becomes "30"; text without a comma, and null or empty input, are returned
        // unchanged.
        if (!TextUtils.isEmpty(value)) {
            int index = value.indexOf(",");
            if (-1 != index) {
                value = value.substring(0, index);
            }
        }
        return value;
    }

    @TargetApi(9)
    public static HashMap getAppInfoMap(Context context, String input) {
        // Each comma-separated package name that resolves becomes one InstalledAppInfo keyed by
        // that name. Names are not trimmed, so "a, b" looks up " b", which fails and is skipped.
        // Duplicate names overwrite the same key.
        HashMap<String, InstalledAppInfo> res = new HashMap<>();
        if (input == null || context == null || input.length() == 0) {
            return res;
        }
        String[] appInfoList = input.split(",");
        int size = appInfoList.length;
        PackageManager pm = context.getPackageManager();
        for (int index = 0; index < size; index++) {
            try {
                PackageInfo info = pm.getPackageInfo(appInfoList[index], 256);
                String appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
                String installTime = String.valueOf(info.firstInstallTime);
                String updateTime = String.valueOf(info.lastUpdateTime);
                String versionName = String.valueOf(info.versionName);
                res.put(appInfoList[index], new InstalledAppInfo(appInfoList[index], appName, installTime, updateTime, versionName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        Logger.logLongDebug("scan list : " + input);
        Logger.logLongDebug("res size : " + res.size());
        return res;
    }

    public static String getCupidUserId2() {
        // Falls back to defaultCupidUserId when the stored id is missing or empty.
        String userId = PrefsStore.instance.getPrefString("new_cupid_user_id", "cupid_private");
        Logger.logLongDebug("getCupidUserId(): " + (isNotEmpty(userId) ? userId : defaultCupidUserId));
        return isNotEmpty(userId) ? userId : defaultCupidUserId;
    }

    public static long getCurrentServerTime() {
        // With no debug offset saved the offset is 0, so this is the device clock.
        return System.currentTimeMillis() + getDebugTimeOffset();
    }

    public static long getDebugTimeOffset() {
        // Loaded from preferences only once, defaulting to 0L; setDebugTime later updates both the
        // field and the stored value.
        if (debugTimeOffset == Long.MIN_VALUE) {
            debugTimeOffset = PrefsStore.instance.getPrefLong(0L, "server_debug_time");
        }
        return debugTimeOffset;
    }

    public static float getFeedRatio(boolean hot) {
        // A "feed" value of "0.3_0.5" gives 0.3 when hot and 0.5 otherwise. With no "feed" entry,
        // or too few parts for the cold ratio, the result is 0.
        Object feedStr = feedSettings.get("feed");
        if (null != feedStr) {
            String feed = objectToString(feedStr, "");
            String[] values = feed.split("_");
            if ((hot && values.length >= 1) || (!hot && values.length >= 2)) {
                return Float.parseFloat(values[hot ? 0 : 1]);
            }
            return 0.0f;
        }
        return 0.0f;
    }

    public static String getFileExtension(String url) {
        String fileUrl;
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Without an extension the input itself is returned.
        String extension = url;
        int indexOne = url.indexOf('?');
        if (indexOne > 0) {
            fileUrl = url.substring(0, indexOne);
        } else {
            fileUrl = url;
        }
        int indexTwo = fileUrl.lastIndexOf('.');
        // A dot at index 0 is not treated as an extension, so ".mp4" is returned whole.
        if (indexTwo > 0) {
            extension = fileUrl.substring(indexTwo + 1);
        }
        return extension;
    }

    public static long getFirstInstallTime(long defaultTime, String packageName) {
        // The argument order is default first, then package name. Without privacy permission no
        // lookup happens; installTime stays -1 and defaultTime is returned.
        long installTime = -1;
        try {
            if (isPrivacyAllowed()) {
                PackageInfo info = AdsClient._context.getPackageManager().getPackageInfo(packageName, 0);
                if (info == null) {
                    return -1L;
                }
                installTime = info.firstInstallTime;
            }
            if (installTime < 0) {
                return defaultTime;
            }
            return installTime;
        } catch (Exception e) {
            Logger.logThrowable("remind_pop_http", e);
            return -1L;
        }
    }

    public static String getLastPathSegment(String input) {
        int index;
        // Null and the literal text "null" both give null, as does input with no '/'.
        if (input != null && !"null".equals(input)) {
            try {
                index = input.lastIndexOf("/");
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
        if (-1 == index) {
            return null;
        }
        // "a/b/c" gives "c"; a trailing slash gives "".
        return input.substring(index + 1);
    }

    public static HashMap getLauncherAppMap(Context context, boolean includeSystemApps) {
        HashMap<String, InstalledAppInfo> res = new HashMap<>();
        if (context != null) {
            try {
                // Lists every activity that answers MAIN with the LAUNCHER category, one entry per
                // launcher activity.
                Intent intent = new Intent("android.intent.action.MAIN", (Uri) null);
                intent.addCategory("android.intent.category.LAUNCHER");
                List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
                for (ResolveInfo info : apps) {
                    // ApplicationInfo.FLAG_SYSTEM is bit 1; apps carrying it are skipped unless
                    // includeSystemApps is set. A package with several launcher activities is
                    // looked up again and its key overwritten.
                    if ((includeSystemApps || (info.activityInfo.applicationInfo.flags & 1) != 1)) {
                        String packageName = info.activityInfo.applicationInfo.packageName;
                        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 256);
                        String appName = pkgInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                        String installTime = String.valueOf(pkgInfo.firstInstallTime);
                        String updateTime = String.valueOf(pkgInfo.lastUpdateTime);
                        String versionName = String.valueOf(pkgInfo.versionName);
                        res.put(packageName, new InstalledAppInfo(packageName, appName, installTime, updateTime, versionName));
                    }
                }
            } catch (Exception e) {
                // Any failure ends the scan and returns only the apps collected so far.
                return res;
            }
        }
        return res;
    }

    public static int getNotUploadPrivateInfo() {
        // 1 makes refreshSignature leave out the private device fields; a missing or unparsable
        // value counts as 0.
        return stringToInt2(0, PrefsStore.instance.getPrefString("not_upload_private_info", "cupid_private"));
    }

    public static String getPackageVersionCode(Context context, String packageName) {
        // Returns the version code as text, or null when the name is empty, the context or
        // PackageManager is null, or the package is not found.
        try {
            String versionCode = null;
            PackageInfo packageInfo = null;
            try {
                if (!TextUtils.isEmpty(packageName) && context != null) {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    }
                }
            } catch (Exception e) {
                Logger.logLongDebug(e.toString());
            }
            if (packageInfo != null) {
                versionCode = String.valueOf(packageInfo.versionCode);
            }
            return versionCode;
        } catch (Exception e2) {
            Logger.logLongDebug(e2.toString());
            return null;
        }
    }

    public static int getSdAvailableMb() {
        if (sdAvailableMb >= 0) {
            return sdAvailableMb;
        }
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Shifting by 20 turns bytes into megabytes, rounded down: 3,221,225,472 bytes give
            // 3072. The figure is for the data directory. On failure the field stays -1 and the
            // next call measures again.
            sdAvailableMb = (int) (stat.getAvailableBytes() >> 20);
        } catch (Exception e) {
            Logger.logThrowable("getSdAvailable(): ", e);
        }
        return sdAvailableMb;
    }

    public static String getUserAgent() {
        // Checks the in-memory value first, then the stored preference. The assignment inside the
        // condition caches the stored value, so later calls skip the read.
        if (isNotEmpty(userAgent) || isNotEmpty(userAgent = PrefsStore.instance.getPrefString("", "cupid_private"))) {
            return userAgent;
        }
        // Built only when neither source has a value: the system http.agent property with
        // appVersion appended.
        userAgent = System.getProperty("http.agent", "") + "" + appVersion;
        return userAgent;
    }

    public static boolean isDeeplinkBootSwitchOn(DeeplinkBootSwitchType switchBit) {
        int switchFlag = 0;
        try {
            // The stored switch is an integer bit mask. A missing value makes parseInt throw
            // NumberFormatException, so every switch reads as off.
            switchFlag = Integer.parseInt(PrefsStore.instance.getPrefString("deeplink_boot_sw", "cupid_private"));
        } catch (NumberFormatException e) {
        }
        // For a stored "5" (binary 101), the switches at bit 0 and bit 2 are on and bit 1 is off.
        return ((switchFlag >> switchBit.value()) & 1) == 1;
    }

    public static boolean isNotEmpty(String items) {
        // Only null and "" count as empty; whitespace counts as content.
        return items != null && !items.equals("");
    }

    public static boolean isPackageInstalled(Context mContext, String packageName) {
        // When privacy is not allowed this answers false, the same as for a package that is not
        // installed.
        if (mContext == null || !isNotEmpty(packageName) || !isPrivacyAllowed()) {
            return false;
        }
        try {
            if (mContext.getPackageManager().getPackageInfo(packageName, 0) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPrivacyAllowed() {
        // App mode "1" blocks private lookups whatever the privacy flag says.
        if ("1".equals(getAppMode())) {
            return false;
        }
        if (!"1".equals(privacyFlag)) {
            // Rereads the stored flag on each call until it becomes "1", so a consent saved
            // elsewhere is picked up. Once "1", it is kept without further reads.
            privacyFlag = PrefsStore.instance.getPrefString("privacy", "cupid_private");
        }
        if ("1".equals(privacyFlag)) {
            return true;
        }
        return false;
    }

    public static boolean IsSameDay(long paramLong1, long paramLong2) {
        // Times more than one day (86,400,000 ms) apart are never the same day, which avoids the
        // day-number compare.
        if (Math.abs(paramLong2 - paramLong1) > 86400000) {
            return false;
        }
        TimeZone timeZone = TimeZone.getDefault();
        // Compares local day numbers after adding each time's zone offset. In UTC+8, local 23:00
        // and 01:00 the next day are two hours apart but have different day numbers, so the result
        // is false.
        return ((paramLong1 + timeZone.getOffset(paramLong1)) / 86400000 == (paramLong2 + timeZone.getOffset(paramLong2)) / 86400000);
    }

    public static String md52(String input) {
        // Starts as an empty array, so if the digest cannot be produced the method returns "".
        byte[] result = new byte[0];
        try {
            MessageDigest instance = MessageDigest.getInstance("");
            result = instance.digest(input.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logThrowable("md5(): NoSuchAlgorithmException: ", e);
        }
        char[] CHARACTER_MAP = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int resultLength = result.length;
        char[] strResult = new char[resultLength << 1];
        int i = 0;
        for (int j = 0; j < resultLength; j++) {
            byte b = result[j];
            int i2 = i + 1;
            // Each byte becomes two lowercase hex characters, high nibble first; the byte 0x3c
            // gives "3c".
            strResult[i] = CHARACTER_MAP[(b & 240) >>> 4];
            i = i2 + 1;
            strResult[i2] = CHARACTER_MAP[b & 15];
        }
        return new String(strResult);
    }

    public static float objectToFloat2(Object s, float defaultResult) {
        if (s == null) {
            return defaultResult;
        }
        try {
            // A Float is returned as is; any other type is parsed from its toString. On a parse
            // failure the error is logged and defaultResult is returned.
            if (s instanceof Float) {
                return ((Float) s).floatValue();
            } else {
                return Float.parseFloat(s.toString());
            }
        } catch (Exception e) {
            Logger.logThrowable("objectToFloat(): ", e);
            return defaultResult;
        }
    }

    public static int objectToInt(int defaultResult, Object s) {
        // The argument order is default first. A Long 5L goes through String.valueOf to give 5,
        // while a Double 2.0 gives "2.0", which fails to parse and returns the default.
        if (s != null) {
            try {
                if (s instanceof Integer) {
                    defaultResult = ((Integer) s).intValue();
                } else if (s instanceof String) {
                    defaultResult = Integer.parseInt((String) s);
                } else {
                    defaultResult = Integer.parseInt(String.valueOf(s));
                }
            } catch (Exception e) {
            }
        }
        return defaultResult;
    }

    public static long objectToLong(Object value) {
        try {
            // Null and unparsable values both give 0 (the null through the caught
            // NullPointerException), so 0 cannot be told apart from a real zero.
            if (value instanceof Long) {
                return ((Long) value).longValue();
            }
            return Long.parseLong(value.toString());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String objectToString(Object value, String defaultResult) {
        if (value != null) {
            try {
                return String.valueOf(value);
            } catch (Exception e) {
                return defaultResult;
            }
        }
        return defaultResult;
    }

    public static void parseCupidInitSubType() {
        // Null or empty config leaves both flags as they are.
        if (!TextUtils.isEmpty(cupidInitSubType)) {
            String config = urlDecode(cupidInitSubType);
            // A decoding failure yields "", which clears the field so later calls do nothing.
            if (TextUtils.isEmpty(config)) {
                cupidInitSubType = "";
                return;
            }
            String[] funcItem = config.split(";");
            for (int i = 0; i < funcItem.length; i++) {
                String[] param = funcItem[i].split(":");
                // Only items with exactly one ':' are used: "idsa:1" sets IDSAOpen and "idsa:0"
                // clears it. Items that are absent leave their flag unchanged.
                if (param.length == 2) {
                    if ("".equals(param[0])) {
                        isCupidOpen = "1".equals(param[1]);
                    }
                    if ("idsa".equals(param[0])) {
                        IDSAOpen = "1".equals(param[1]);
                    }
                }
            }
        }
    }

    public static HashMap jsonToObjectMap(JSONObject json) {
        HashMap<String, Object> map = new HashMap();
        if (json != null) {
            try {
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    // Values keep their JSON types, so nested objects stay JSONObject. JSON null
                    // comes back as JSONObject.NULL, which is not Java null and is kept.
                    Object value = json.get(key);
                    if (value != null) {
                        map.put(key, value);
                    }
                }
            } catch (Exception e) {
                Logger.logThrowable("", e);
            }
        }
        return map;
    }

    public static HashMap jsonToStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap();
        if (json != null) {
            try {
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = String.valueOf(it.next());
                    // optString gives every value as text, so nested objects and numbers become
                    // their string form.
                    Object value = json.optString(key);
                    if (value != null) {
                        map.put(key, String.valueOf(value));
                    }
                }
            } catch (Exception e) {
                Logger.logThrowable("", e);
            }
        }
        return map;
    }

    public static String joinList(String split, List dataList) {
        // A null list gives null and an empty list gives "". Every element must be a String,
        // because each one is cast.
        if (dataList != null) {
            if (dataList.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int size = dataList.size();
            // The separator goes only between elements: ["a","b"] with "," gives "a,b".
            for (int i = 0; i < size; i++) {
                String data = (String) dataList.get(i);
                sb.append(data);
                if (i != size - 1) {
                    sb.append(split);
                }
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Joins the non-empty entries as key, keyValueSeparator, value, separated by separator;
     * values are URL-encoded when encode is set.
     */
    public static <V> String joinMap(Map<String, V> map, String separator, String keyValueSeparator, boolean encode) {
        // Keys are appended as they are, without encoding; the order follows the map's iteration
        // order. For {a=1, b="", c="x y"} with "&", "=" and encode set, the result is "a=1&c=x+y".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, V> entry : map.entrySet()) {
            V value = entry.getValue();
            if (value == null) {
                continue;
            }
            String valueStr = String.valueOf(value);
            if (TextUtils.isEmpty(valueStr)) {
                continue;
            }
            if (encode) {
                valueStr = urlEncode(valueStr);
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(entry.getKey());
            sb.append(keyValueSeparator);
            sb.append(valueStr);
        }
        return sb.toString();
    }

    // The sequence number is kept in the upper 16 bits.
    public static synchronized int nextRequestId() {
        // synchronized keeps concurrent increments from being lost. The first call returns 1 << 16
        // = 65536. When the counter reaches a multiple of 65535 the result is 0, and the sequence
        // starts over.
        requestSequence++;
        return (requestSequence % 65535) << 16;
    }

    public static String urlEncode(String url) {
        // Spaces become "+" (form encoding); empty input and encoding failures both give "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String urlDecode(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // "+" decodes to a space. A malformed percent sequence throws and is caught, giving
            // "".
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String base64Encode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. The bytes come from the
        // platform default charset.
        return new String(Base64.encode(data.getBytes(), 2));
    }

    // XORs the UTF-8 bytes with a fixed 32-character key, then Base64-encodes them.
    public static String xorBase64Encode(String input) {
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty("")) {
            try {
                byte[] bytes = input.getBytes("UTF-8");
                int length = bytes.length;
                byte[] xorBytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    xorBytes[i] = (byte) (bytes[i] ^ "".charAt(i % 32));
                }
                return Base64.encodeToString(xorBytes, 2);
            } catch (Exception e) {
                return "";
            }
        }
        return input;
    }

    // Reverses xorBase64Encode.
    public static String xorBase64Decode(String input) {
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty("")) {
            try {
                byte[] bytes = Base64.decode(input, 2);
                byte[] xorBytes = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    xorBytes[i] = (byte) (bytes[i] ^ "".charAt(i % 32));
                }
                return new String(xorBytes, "UTF-8");
            } catch (Exception e) {
                return "";
            }
        }
        return input;
    }

    public static String reverseString(String sourceStr) {
        // Null and "" both give ""; "abc" gives "cba".
        if (!isNotEmpty(sourceStr)) {
            return "";
        }
        return new StringBuffer(sourceStr).reverse().toString();
    }

    public static void saveMiAppStoreDirectMailProvider(Context context) {
        String support = "false";
        // The provider is queried, and a result saved, only after the privacy and package checks
        // pass. Otherwise nothing is written.
        if (isPrivacyAllowed() && isPackageInstalled(context, "")) {
            try {
                Uri uri = Uri.parse("content://com.xiaomi.market.provider.DirectMailProvider");
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Only the first row's "support" column is read. With no cursor or no rows,
                    // "false" is saved.
                    if (cursor.moveToFirst()) {
                        int support_column_index = cursor.getColumnIndex("support");
                        support = cursor.getString(support_column_index);
                        Logger.logLongDebug("getMiAppStoreDirectMailProvider(), support:" + support + ",style:" + cursor.getString(cursor.getColumnIndex("detailStyle")));
                    }
                    cursor.close();
                }
                PrefsStore.instance.saveString("support_miappstore_directmailprovider", support);
            } catch (Exception e) {
                Logger.logThrowable("getMiAppStoreDirectMailProvider(), e:", e);
            }
        }
    }

    public static long setColdStartTime2() {
        // Uses server-adjusted time, so a saved debug offset shifts the recorded cold start as
        // well.
        coldStartTime = getCurrentServerTime();
        Logger.logLongDebug("setColdStartTime(): cold start time: " + coldStartTime);
        return coldStartTime;
    }

    public static void setDebugTime(long debugTime) {
        // debugTime is an absolute server time. If the server is 1000 ms ahead, the offset is
        // 1000. The offset is saved so getDebugTimeOffset reloads it after a restart; values of
        // zero or less keep the old offset.
        if (debugTime > 0) {
            debugTimeOffset = debugTime - System.currentTimeMillis();
            PrefsStore.instance.saveLong(debugTimeOffset, "server_debug_time");
            Logger.logLongDebug("setDebugTime(): " + debugTimeOffset);
        }
    }

    public static void putIfNotEmpty(JSONStringer json, String key, String value) throws JSONException {
        // The pair is written only when both key and value are non-empty. The stringer must be
        // inside an open object for key() to succeed.
        if (isNotEmpty(key) && isNotEmpty(value)) {
            json.key(key).value(value);
        }
    }

    public static synchronized void setSdkStatus2(Map<String, Object> mInitMap) {
        Integer networkType2;
        if (mInitMap == null) {
            return;
        }
        // synchronized on the class so concurrent init maps do not interleave their field updates.
        // Keys missing from the map leave their fields unchanged.
        Logger.logLongDebug("setSdkStatus():" + mInitMap.keySet().toString());

        if (mInitMap.containsKey("networkType")) {
            // Missing or unparsable values give -1 and become 1; 0 becomes 1, 30 becomes 14, and 4
            // stays 4.
            int temp = objectToInt(-1, mInitMap.get("networkType"));
            if (temp <= 0) {
                networkType2 = 1;
            } else if (temp == 30) {
                networkType2 = 14;
            } else {
                networkType2 = temp;
            }
            networkType = networkType2;
        }
        // Set by androidId, imei, mac, longitude, latitude, wxVersion and wxOpenVersion, so
        // refreshSignature runs once at the end with every update from this call. oaid is read by
        // refreshSignature but does not set this flag; a new oaid appears at the next rebuild.
        boolean shouldRefreshSignature = false;
        if (mInitMap.containsKey("passportId")) {
            passportId = objectToString(mInitMap.get("passportId"), "");
            // "0" means no logged-in user and is stored as "".
            if ("0".equals(passportId)) {
                passportId = "";
            }
        }
        if (mInitMap.containsKey("playerId")) {
            playerId = objectToString(mInitMap.get("playerId"), "");
            // The MMA SDK is initialised each time the map carries a playerId, whether or not the
            // value changed.
            AdsClient.initMMASdk();
        }
        if (mInitMap.containsKey("passportCookie")) {
            passportCookie = objectToString(mInitMap.get("passportCookie"), "");
        }
        if (mInitMap.containsKey("clientType")) {
            clientType = objectToString(mInitMap.get("clientType"), "gphone");
        }
        if (mInitMap.containsKey("androidId")) {
            androidId = objectToString(mInitMap.get("androidId"), "");
            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("vipTypes")) {
            vipTypes = objectToString(mInitMap.get("vipTypes"), "");
            // vipFlag is 1 for any non-empty text. The status task runs on the shared executor, so
            // this method does not wait for it.
            vipFlag = vipTypes.length() > 0 ? 1 : 0;
            VipTypesStatusTask vipTypesStatusTask = new VipTypesStatusTask(vipTypes);
            ExecutorHolder.INSTANCE.execute(vipTypesStatusTask);
        }
        if (mInitMap.containsKey("imei")) {
            String imei = objectToString(mInitMap.get("imei"), "");
            // Only the md52 hash is kept; an empty IMEI clears the hash.
            imeiHash = isNotEmpty(imei) ? md52(imei) : "";
            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("mac")) {
            macAddress = objectToString(mInitMap.get("mac"), "");
            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("longitude")) {
            longitude = objectToString(mInitMap.get("longitude"), "");
            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("latitude")) {
            latitude = objectToString(mInitMap.get("latitude"), "");
            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("h265BitStreams")) {
            h265BitStreams = objectToString(mInitMap.get("h265BitStreams"), "");
        }
        if (mInitMap.containsKey("")) {
            deviceModelExtra = objectToString(mInitMap.get(""), "");
        }
        if (mInitMap.containsKey("resolution")) {
            resolution = objectToString(mInitMap.get("resolution"), "");
        }
        if (mInitMap.containsKey("usePartnerData")) {
            usePartnerData = objectToString(mInitMap.get("usePartnerData"), "");
            // Any value other than "1", including empty, is normalised to "0".
            if (!usePartnerData.equals("1")) {
                usePartnerData = "0";
            }
        }
        if (mInitMap.containsKey("netflowType")) {
            netflowType = objectToString(mInitMap.get("netflowType"), "");
            // Saved to preferences only when not empty, so an empty value changes only the
            // in-memory field.
            if (isNotEmpty(netflowType)) {
                PrefsStore.instance.saveString("netflowType", netflowType);
            }
        }
        if (mInitMap.containsKey("useHttps")) {

            useHttps = objectToInt(0, mInitMap.get("useHttps"));
        }
        if (mInitMap.containsKey("")) {
            deviceBrandExtra = objectToString(mInitMap.get(""), "");
        }
        if (mInitMap.containsKey("oaid")) {
            oaid = objectToString(mInitMap.get("oaid"), "");
        }
        if (mInitMap.containsKey("")) {
            adSwitchOpen = objectToString(mInitMap.get(""), "1");
        }
        if (mInitMap.containsKey("personalized_ad_switch_close")) {
            personalizedAdSwitchClose = objectToString(mInitMap.get("personalized_ad_switch_close"), "0");

        }
        if (mInitMap.containsKey("")) {
            extraStatusB = objectToString(mInitMap.get(""), "");
        }
        if (mInitMap.containsKey("phone_manufacturer")) {
            phoneManufacturer = objectToString(mInitMap.get("phone_manufacturer"), "");
        }
        if (mInitMap.containsKey("gray_app_version")) {
            grayAppVersion = objectToString(mInitMap.get("gray_app_version"), "");
        }
        if (mInitMap.containsKey("privacy")) {
            // Normalised to "1" or "0" and saved, so isPrivacyAllowed reads the same value after a
            // restart. Granting consent starts LaunchStateTask on its own thread.
            privacyFlag = objectToInt(0, mInitMap.get("privacy")) == 1 ? "1" : "0";
            PrefsStore.instance.saveString("privacy", privacyFlag);
            if ("1".equals(privacyFlag)) {
                new Thread(new LaunchStateTask(0)).start();
            }
        }
        if (mInitMap.containsKey("appMode")) {
            // A new app mode reinitialises the MMA SDK and makes sure ScanConfigManager is
            // created.
            appMode = objectToString(mInitMap.get("appMode"), "0");
            AdsClient.initMMASdk();
            ScanConfigManager.getInstance();
        }
        // Only the first appVersion received is kept, because the field must still be empty.
        if (mInitMap.containsKey("appVersion") && appVersion.equals("")) {
            appVersion = objectToString(mInitMap.get("appVersion"), "");
        }
        if (mInitMap.containsKey("cupid_init_sub_type")) {
            // Parsed straight away, so isCupidOpen and IDSAOpen reflect this value when
            // setSdkStatus2 returns.
            cupidInitSubType = objectToString(mInitMap.get("cupid_init_sub_type"), "");
            parseCupidInitSubType();
        }
        if (mInitMap.containsKey("")) {
            vendorTag = objectToString(mInitMap.get(""), "");
        }
        if (mInitMap.containsKey("wxVersion")) {
            wxVersion = objectToString(mInitMap.get("wxVersion"), "");

            shouldRefreshSignature = true;
        }
        if (mInitMap.containsKey("wxOpenVersion")) {
            wxOpenVersion = objectToString(mInitMap.get("wxOpenVersion"), "");
            shouldRefreshSignature = true;
        }
        // Runs after all fields are updated, so the rebuilt signature uses the new values
        // together.
        if (shouldRefreshSignature) {
            refreshSignature();
        }
    }

    public static int stringToInt2(int result, String data) {
        try {
            // The argument order is default first. Null or empty gives result without logging, and
            // "12a" logs the failure and gives result.
            if (isNotEmpty(data)) {
                return Integer.parseInt(data);
            }
            return result;
        } catch (NumberFormatException e) {
            Logger.logThrowable("stringToInt(): ", e);
            return result;
        }
    }

    public static JSONArray toJsonArray(ArrayList items) {
        JSONArray jsonArray = new JSONArray();
        try {
            // Elements must be Strings. A null list, or a cast failure, is caught and returns null
            // rather than an empty array.
            if (!items.isEmpty()) {
                for (String item : (ArrayList<String>) items) {
                    jsonArray.put(item);
                }
            }
            return jsonArray;
        } catch (Exception e) {
            Logger.logThrowable("generateJsonArray(): ", e);
            return null;
        }
    }

    public static ArrayList toCupidAds(List adItemList, AdSlotConfig adSlotConfig) {
        // Sized to the input, since at most one CupidAd is made per item.
        ArrayList<CupidAd> cupidAds = new ArrayList<>(adItemList.size());
        for (Object item : adItemList) {
            AdItem adItem = (AdItem) item;
            // Items that are both interactive and preloaded are logged and dropped; all others are
            // wrapped with the same slot config.
            if (adItem.isInteractiveType() && adItem.isPreloaded) {
                Logger.logLongDebug("ad is invalid." + adItem.adIndex);
            } else {
                CupidAd ad = new CupidAd(adItem, adSlotConfig);
                cupidAds.add(ad);
            }
        }
        Logger.logLongDebug("changeCupidAd(): finish");
        return cupidAds;
    }

    public static String getOrderKey(JSONObject jsonObject) {
        // The three values are joined without separators, and missing keys add "" through
        // optString.
        return jsonObject.optString("orderItemId") + jsonObject.optString("") + jsonObject.optString("uniformCrid");
    }

    public static InstalledAppInfo getAppInfo(Context context, String packName) {
        if (context == null || TextUtils.isEmpty(packName)) {
            return null;
        }
        try {
            // The trimmed name is used for both the lookup and the returned info. Any failure,
            // including an unknown package, gives null.
            PackageInfo info = context.getPackageManager().getPackageInfo(packName.trim(), 256);
            String appName = info.applicationInfo.loadLabel(context.getPackageManager()).toString();
            String installTime = String.valueOf(info.firstInstallTime);
            String updateTime = String.valueOf(info.lastUpdateTime);
            String versionName = String.valueOf(info.versionName);
            return new InstalledAppInfo(packName.trim(), appName, installTime, updateTime, versionName);
        } catch (Exception e) {
            return null;
        }
    }

    // Rebuilds the device parameter string and stores it XOR-obfuscated in requestSignature.
    public static void refreshSignature() {
        // Reads the user id from preferences first, then oaid and the two wx versions, then the
        // two cached version codes. It must run after setSdkStatus2 has set the fields it appends.
        StringBuilder paramSb = new StringBuilder("");
        paramSb.append(getCupidUserId2());
        paramSb.append("&oaid=");
        paramSb.append(oaid);
        paramSb.append("");
        paramSb.append(wxVersion);
        paramSb.append("");
        paramSb.append(wxOpenVersion);
        paramSb.append("");
        // Looked up only on the first rebuild. The "" cached when privacy is not allowed is kept
        // even after consent is later granted.
        if (secondaryAppVersionCode == null) {
            String mPack = "";
            if (isPrivacyAllowed()) {
                String mCode = getPackageVersionCode(AdsClient._context, "");
                if (mCode != null) {
                    mPack = mCode;
                }
            }
            secondaryAppVersionCode = mPack;
        }
        paramSb.append(secondaryAppVersionCode);
        paramSb.append("");
        if (primaryAppVersionCode == null) {
            String mPack = "";
            if (isPrivacyAllowed()) {
                String mCode = getPackageVersionCode(AdsClient._context, "");
                if (mCode != null) {
                    mPack = mCode;
                }
            }
            primaryAppVersionCode = mPack;
        }
        paramSb.append(primaryAppVersionCode);
        // A stored value of 1 leaves out the android id, MAC, IMEI hash and location.
        if (getNotUploadPrivateInfo() != 1) {
            paramSb.append("");
            paramSb.append(androidId);
            paramSb.append("&mac=");
            paramSb.append(macAddress);
            paramSb.append("&imei=");
            paramSb.append(imeiHash);
            paramSb.append("");
            paramSb.append(longitude);
            paramSb.append("");
            paramSb.append(latitude);
        }
        requestSignature = CupidUtils2.xorBase64Encode(paramSb.toString());
    }

    public static String buildDeviceInfoString() {
        try {
            // Starts from RequestConstants.paramPrefix. Model, lowercased manufacturer and brand
            // are URL-encoded, while the other fields are appended as they are, with the privacy
            // state last as "1" or "0".
            StringBuilder paramSb = new StringBuilder(RequestConstants.paramPrefix);
            paramSb.append("");
            paramSb.append(URLEncoder.encode(Build.MODEL, "UTF-8"));
            paramSb.append("");
            paramSb.append(extraInfo);
            paramSb.append("");
            paramSb.append(appVersion);
            paramSb.append("");
            paramSb.append(playerId);
            paramSb.append("&i=gphone&cpmf=");
            // toLowerCase uses the default locale, so the encoded text can differ between device
            // locales.
            paramSb.append(URLEncoder.encode(Build.MANUFACTURER.toLowerCase(), "UTF-8"));
            paramSb.append("");
            paramSb.append(Build.VERSION.RELEASE);
            paramSb.append("");
            paramSb.append(AdsClient.getSDKVersion());
            paramSb.append("");
            paramSb.append(URLEncoder.encode(Build.BRAND.toLowerCase(), "UTF-8"));
            paramSb.append("");
            paramSb.append(isPrivacyAllowed() ? "1" : "0");
            return paramSb.toString();
        } catch (Exception e) {
            // If encoding fails, only the prefix is returned, without any device fields.
            return RequestConstants.paramPrefix;
        }
    }

}
