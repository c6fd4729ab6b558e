/*
 * Wraps platform reads of device identifiers, telephony values, installed-app and package lists,
 * package info, clipboard contents and stored locations behind static synchronized getters that
 * keep per-value state in shared PhoneInfoHolder entries. The identifier and telephony getters
 * share a path. Some first return a copy persisted by PrivacyCache. Each then asks CacheValidity
 * whether a fresh platform query is allowed, and if not returns the entry's in-memory value.
 * Otherwise it calls the platform, normalises a null result, persists non-empty results where a
 * cache key is used, and updates the entry's value, readWithPermission and timeStamp.
 * recordSystemCall counts platform queries per entry, and because each public getter locks the
 * class, those updates happen one at a time.
 */
package app.privacy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.crypto.CryptoUtils;
import app.privacy.device.PrivacyCache;
import app.privacy.device.SystemUtils;
import debug.DebugLog;
import player.pingback.PlayerPingbackController;
import privacy.value.AppListValue;
import privacy.value.ClipDataValue;
import privacy.value.ClipDescriptionValue;
import privacy.value.IntValue;
import privacy.value.PackageListValue;
import privacy.value.PackageValue;
import privacy.value.PrivacyValue;
import privacy.value.StringValue;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 隐私SDK，对外暴露的隐私相关方法
 */

@androidx.annotation.RestrictTo(androidx.annotation.RestrictTo.Scope.LIBRARY)
public final class PrivacyApi {

    /**
     * Values compared with contains() against identifiers read from the system. getInterfaceMac
     * skips a cached address equal to an entry, and getAndroidId returns but does not persist an
     * ID equal to one. The list is public and mutable, so anything added elsewhere changes both
     * checks.
     */
    public static final ArrayList placeholderValues = new ArrayList();

    static {
        // Filled once in the static initializer, before any getter can run.
        placeholderValues.add("0");
        placeholderValues.add("00000000");
        placeholderValues.add("0000000000000000");
    }

    public static synchronized void checkNetworkInterfaces() throws SocketException
    {
    }

    /**
     * Resolves the address of the named interface in four stages. First it takes any non-empty,
     * non-placeholder address already held in the holder's extras. That address comes from
     * whichever map yields one first, not from a lookup by interfaceName. Next it tries the copy
     * persisted under key_ph_n_white_mc for that interface. Then it returns the stored extra if
     * CacheValidity refuses a fresh query. Only after that does it scan NetworkInterface.
     */
    public static synchronized String getInterfaceMac(@NonNull Context context, @NonNull String interfaceName) throws SocketException {
        StringValue value = PhoneInfoHolder.interfaceMac;
        // extrasValue may be null on first use; in that case the in-memory stage is skipped and
        // the persisted cache is tried.
        List<Map<String, String>> macList = value.extrasValue;
        if (macList != null) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "interfaceName:", interfaceName, " extrasValue:", macList);
            }
            Iterator<Map<String, String>> ite = macList.listIterator();
            while (ite != null && ite.hasNext()) {
                Map<String, String> macInfo = ite.next();
                if (macInfo == null) {
                    continue;
                }
                Collection<String> values = macInfo.values();
                for (String cachedMac : values) {
                    // Empty strings and placeholder entries are passed over so that a real address
                    // stored later in the list can still be found.
                    if (!TextUtils.isEmpty(cachedMac) && !placeholderValues.contains(cachedMac)) {
                        DebugLog.infoFormat(TAG, "use cached PhMac:", cachedMac, " interfaceName:", interfaceName);
                        return cachedMac;
                    }
                }
            }
        }
        // The interface name is passed along with the key name, so each interface has its own
        // persisted copy.
        String retVal = PrivacyCache.readCachedValue(context, value, interfaceName, CACHE_KEY_PH_N_WHITE_MC);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "getPhWhiteMac_", interfaceName, "#cache:", retVal);
            }
            return retVal;
        }
        // computeValidity's result is stored on the holder in valueStrategy before it is tested,
        // so the holder keeps the latest decision. When isValid rejects it, the last extra stored
        // for this interface is returned without touching the system.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, interfaceName))) {
            return value.findExtra(interfaceName);
        }
        String mac = "";
        // nis starts null, so if getNetworkInterfaces throws, the exception is reported and the
        // loop below does not run, leaving mac empty.
        Enumeration<NetworkInterface> nis = null;
        try {
            nis = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        while (nis != null && nis.hasMoreElements()) {
            NetworkInterface ni = nis.nextElement();
            String networkName = ni.getName();
            // Only an interface whose name equals interfaceName and that reports a non-empty
            // hardware address ends the loop. A matching interface with no address is passed over
            // and scanning continues.
            if (!TextUtils.isEmpty(networkName) && networkName.equals(interfaceName)) {
                byte[] macBytes = ni.getHardwareAddress();        // 获取mac地址
                if (macBytes != null && macBytes.length != 0) {
                    StringBuilder buf = new StringBuilder();
                    for (byte n : macBytes) {
                        buf.append(String.format("", n));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    mac = buf.toString();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        // Empty results are not persisted, so a later call whose validity check passes scans the
        // interfaces again.
        if (!TextUtils.isEmpty(mac)) {
            PrivacyCache.writeValue(context, interfaceName, CACHE_KEY_PH_N_WHITE_MC, mac);
        }

        // The query is counted even when nothing was found. The logged value has the form
        // name=mac, for example "wlan0=" when no address was read.
        PrivacyApi.recordSystemCall(value, formatKeyValue(interfaceName, mac));
        // No permission is checked before the scan, and the flag is set true whatever the outcome.
        // The result is then stored as this interface's extra and returned through findExtra.
        value.readWithPermission = true;
        value.putExtra(interfaceName, mac);
        value.timeStamp = System.currentTimeMillis();
        return value.findExtra(interfaceName);
    }

    @SuppressLint("MissingPermission")
    public static synchronized void loadCachedList()
    {
        ArrayList placeholders = placeholderValues;
    }

    /**
     * Reads the saved on/off state for a scene type from the qy_private_policy preferences. The
     * key is the prefix plus the scene type, for example "LOCATION@x" gives
     * "scene_type_state_LOCATION@x".
     */
    public static synchronized String getSceneTypeState(@NonNull Context context, @NonNull String sceneType)
    {
        // Scene types starting with "LOCATION@" default to "false" when nothing is saved; every
        // other scene type defaults to "true".
        String defaultVal = sceneType.startsWith("LOCATION@") ? "false" : "true";
        return SharedPrefsHelper.getStringFrom(context, SCENE_TYPE_STATE_TAG + sceneType, defaultVal, SHAREPREFERENCE_NAME);
    }

    /**
     * Logs only when DebugLog.enabled is set; it changes no holder state and does not touch
     * callNumber.
     */
    public static void logInvalidCall(String methodName)
    {
        if (DebugLog.enabled) {
            DebugLog.errorFormat(TAG, "callInValidValue, methodName:", methodName);
        }
    }

    /**
     * Called by the getters each time a platform query has been made, so callNumber tracks real
     * queries per holder entry rather than getter calls.
     */
    public static void recordSystemCall(PrivacyValue value, Object val)
    {
        // The increment happens even with logging off. recordSystemCall is not itself
        // synchronized, and it relies on being called from the synchronized getters so that
        // concurrent increments do not race.
        ++value.callNumber;
        if (DebugLog.enabled) {
            DebugLog.errorFormat(TAG, "callSystemApi:", value.visit, " callNumber:", value.callNumber, " value:", val,
                    "   " + Thread.currentThread());
            // With debug logging on, each counted query also logs a full stack trace so the
            // calling path can be traced.
            DebugLog.error(TAG, android.util.Log.getStackTraceString(new Exception("callSystemApi[stack]")));
        }
    }

    /**
     * Joins key and value with "=", for example ("1", "x") gives "1=x". A null value appears as
     * the text "null".
     */
    public static String formatKeyValue(String key, String value)
    {
        StringBuilder buf = new StringBuilder();
        buf.append(key).append("=").append(value);
        return buf.toString();
    }

    /**
     * Returns the Android ID, trying the persisted copy first and then the in-memory value if
     * CacheValidity refuses a fresh read. Only then does it read Settings.Secure.
     */
    public static synchronized String getAndroidId(@NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.androidId;
        // A non-empty persisted copy short-circuits everything below, including the validity check
        // and call counting.
        String retVal = PrivacyCache.readCachedValue(context, value, "", CACHE_KEY_PH_N_AND_ID);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        // When a fresh read is refused, the holder's current value is returned as getValue()
        // produces it.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }
        boolean successed = false;
        try {
            realVal = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // An empty result, including one left by a caught exception, is logged as an invalid call
        // and not counted. The holder is left untouched, so a later call can try again.
        if (TextUtils.isEmpty(realVal)) {
            logInvalidCall(value.visit);
            realVal = "";
        } else {
            recordSystemCall(value, realVal);
            successed = true;
        }

        // Only a successful read updates the holder's value, flag and timeStamp.
        if (successed) {
            value.readWithPermission = true;
            value.value = realVal;
            value.timeStamp = System.currentTimeMillis();
            // An ID equal to a placeholderValues entry is kept in memory and returned but not
            // persisted, so it is read again after the in-memory value lapses.
            if (!placeholderValues.contains(realVal)) {
                PrivacyCache.writeValue(context, "", CACHE_KEY_PH_N_AND_ID, realVal);
            }
            return value.getValue();
        }

        // Reached only on failure, returning "".
        return realVal;
    }

    /**
     * When DebugLog.enabled is set, any call fails fast with a RuntimeException. Otherwise it
     * returns without reading anything.
     */
    public static synchronized void getBssid()
    {
        if (DebugLog.enabled) {
            throw new RuntimeException("禁止获取BSSID，方法已废弃");
        }
        ArrayList placeholders = placeholderValues;
    }

    /**
     * Builds an encrypted location string from two preference values; no system location API is
     * queried here.
     */
    public static synchronized String getBiLocation(@NonNull Context context)
    {
        String latitude = "";
        String longitude = "";
        // Both coordinates start empty, so this condition holds on every call and the values
        // always come from SharedPrefsHelper.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = SharedPrefsHelper.getStringFrom(context, BI_LOCATION_LONGTI, "", "");
            latitude = SharedPrefsHelper.getStringFrom(context, BI_LOCATION_LATI, "", "");
        }
        // If either coordinate is missing, "" is returned rather than encrypting a partial value.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return "";
        }
        else {
            // Longitude comes first and latitude second. The concatenation is encrypted with
            // CryptoUtils' key and IV, and the result is returned as is.
            String souce = longitude + "" + latitude;
            return CryptoUtils.encrypt(souce, CryptoUtils.getKey(), CryptoUtils.getIv());
        }
    }

    /**
     * Reads the device ID through TelephonyManager, after the persisted copy and the in-memory
     * value have been tried. Unlike getAndroidId, a failed read still updates the holder.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getDeviceId(@NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.deviceId;
        // A non-empty persisted copy under key_ph_n_dev_id is returned before any validity check
        // or permission check.
        String retVal = PrivacyCache.readCachedValue(context, value, "", CACHE_KEY_PH_N_DEV_ID);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the holder's current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }

        // READ_PHONE_STATE is checked against the application context. Without it no query is made
        // and "" is stored.
        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getDeviceId();
                }
                catch (Exception e) {
                }
                // Counted whenever a TelephonyManager was obtained, even if getDeviceId threw and
                // realVal stayed "".
                recordSystemCall(value, realVal);
            }
        }

        // "unknown" in any letter case, for example "UNKNOWN", is turned into "" just like null,
        // so it is neither persisted nor kept as an identifier.
        if (realVal == null || "unknown".equalsIgnoreCase(realVal)) {
            realVal = "";
        }
        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, "", CACHE_KEY_PH_N_DEV_ID, realVal);
        }
        // readWithPermission records whether the permission was held, even when nothing was read.
        // The holder takes the result, which may be "", and timeStamp is refreshed either way.
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Same flow as getDeviceId, persisted under key_ph_n_dev_software_version, except that only
     * null is normalised; the text "unknown" is kept as a value.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getDeviceSoftwareVersion(@NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.deviceSoftwareVersion;
        String retVal = PrivacyCache.readCachedValue(context, value, "", CACHE_KEY_PH_N_DEV_SOFTWARE_VERSION);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the holder's current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getDeviceSoftwareVersion();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }

        // null from the platform becomes "", so "" is what gets stored when nothing was read.
        if (realVal == null) {
            realVal = "";
        }
        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, "", CACHE_KEY_PH_N_DEV_SOFTWARE_VERSION, realVal);
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Returns an encrypted location string built from two values, with no system location API
     * involved.
     */
    public static synchronized String getSystemLocation(@NonNull Context context)
    {
        // The two values start from PlayerPingbackController's appVersion and sdkVersion fields,
        // used as latitude and longitude.
        String latitude = PlayerPingbackController.appVersion;
        String longitude = PlayerPingbackController.sdkVersion;
        // If either is empty, both are replaced by values read from default_sharePreference, so
        // the two never come from different sources.
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            longitude = SharedPrefsHelper.getStringFrom(context, SYSTEM_LOCATION_LONGTI, "", "default_sharePreference");
            latitude = SharedPrefsHelper.getStringFrom(context, SYSTEM_LOCATION_LATI, "", "default_sharePreference");
        }
        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            return "";
        }
        else {
            // Longitude comes first and latitude second. The result is encrypted with CryptoUtils,
            // and "" is returned when either value is missing.
            String souce = longitude + "" + latitude;
            return CryptoUtils.encrypt(souce, CryptoUtils.getKey(), CryptoUtils.getIv());
        }
    }

    /**
     * Reads the IMEI for one slot. The slot index becomes the key, and results are stored per key
     * through putExtra and findExtra, so each slot keeps its own cached value.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getImeiByIndex(int paramInt, @NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.imeiByIndex;
        // The index as text, for example 1 gives "1". It is used for the persisted cache, the
        // validity check and the extras map.
        String keyS = paramInt + "";
        String keyNameWithIndex = "";
        String retVal = PrivacyCache.readCachedValue(context, value, keyS, keyNameWithIndex);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "getPhImeIndex_", paramInt, "#cache:", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the value last stored for this slot.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, keyS))) {
            return value.findExtra(keyS);
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei(int) needs API 26 (O). On older releases nothing is queried or counted, and
            // "" is stored for the slot.
            if (tel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    realVal = tel.getImei(paramInt);
                }
                catch (Exception e) {
                }
                // Logged as index=value, for example "1=" when nothing was read.
                recordSystemCall(value, formatKeyValue(paramInt + "", realVal));
            }
        }
        if (realVal == null) {
            realVal = "";
        }

        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, keyS, keyNameWithIndex, realVal);
        }
        value.readWithPermission = hasPermission;
        // The result, possibly "", replaces this slot's extra, and the same entry is then read
        // back through findExtra.
        value.putExtra(keyS, realVal);
        value.timeStamp = System.currentTimeMillis();
        return value.findExtra(keyS);
    }

    /**
     * Single-slot IMEI read. The result is kept in value.value instead of the per-slot extras, but
     * the steps match getImeiByIndex.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getImei(@NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.imei;
        String retVal = PrivacyCache.readCachedValue(context, value, "", "");
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }
        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei() likewise needs API 26. Below it the holder is still updated with "" and
            // the current permission flag.
            if (tel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    realVal = tel.getImei();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }
        if (realVal == null) {
            realVal = "";
        }
        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, "", "", realVal);
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Returns installed applications for the given flags. The holder caches one list per flags
     * value, keyed by the flags as text.
     */
    public static synchronized List getInstalledApplications2(int paramInt, @NonNull Context context)
    {
        List<ApplicationInfo> realVal = null;
        AppListValue value = PhoneInfoHolder.installedApps;
        // For example, flags 128 give the key "128".
        String keyVal = "" + paramInt;
        // When a fresh query is refused, the list last stored for this flags key is returned via
        // findAppInfos.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, keyVal))) {
            return value.findAppInfos(keyVal);
        }
        boolean successed = false;
        try {
            realVal = context.getPackageManager().getInstalledApplications(paramInt);
            successed = true;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // A failed query returns a new empty list and leaves the holder untouched. A successful
        // one is counted even if it returned null.
        if (successed) {
            recordSystemCall(value, realVal);
        }
        else {
            logInvalidCall(value.visit);
            return new ArrayList<ApplicationInfo>();
        }

        value.readWithPermission = true;
        // A null list is stored as an empty list, so the holder never stores null for a key after
        // a successful query.
        if (realVal == null) {
            realVal = new ArrayList<ApplicationInfo>();
        }
        // keyVal comes from an int, so it is never empty and this block always runs.
        if (!TextUtils.isEmpty(keyVal)) {
            Map<String, List<ApplicationInfo>> subMap = null;
            // extrasValue is a list of maps. The first map already holding keyVal is updated in
            // place; otherwise a new single-entry map is appended. Repeated calls with the same
            // flags therefore replace the list instead of adding another map.
            Iterator<Map<String, List<ApplicationInfo>>> ite = value.extrasValue.iterator();
            while (subMap == null && ite.hasNext()) {
                subMap = ite.next();
                if (!subMap.keySet().contains(keyVal)) {
                    subMap = null;
                }
            }
            if (subMap != null) {
                subMap.put(keyVal, realVal);
            }
            else {
                subMap = new HashMap<String, List<ApplicationInfo>>(1);
                subMap.put(keyVal, realVal);
                value.extrasValue.add(subMap);
            }
        }
        value.timeStamp = System.currentTimeMillis();
        return value.findAppInfos(keyVal);
    }

    /**
     * Same flow as getInstalledApplications2 for PackageInfo lists, keyed by the flags as text and
     * read back through findPackageInfos.
     */
    public static synchronized List getInstalledPackages2(int paramInt, @NonNull Context context) {
        List<PackageInfo> realVal = null;
        PackageListValue value = PhoneInfoHolder.installedPackages;
        String keyVal = "" + paramInt;
        // When a fresh query is refused, the list last stored for this flags key is returned.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, keyVal))) {
            return value.findPackageInfos(keyVal);
        }
        boolean successed = false;
        try {
            realVal = context.getPackageManager().getInstalledPackages(paramInt);
            successed = true;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        if (successed) {
            recordSystemCall(value, realVal);
        }
        else {
            logInvalidCall(value.visit);
            return new ArrayList<PackageInfo>();
        }

        value.readWithPermission = true;
        if (realVal == null) {
            realVal = new ArrayList<PackageInfo>();
        }
        // keyVal comes from an int, so this always runs. An existing map holding the key is
        // updated, otherwise a new one is appended.
        if (!TextUtils.isEmpty(keyVal)) {
            Map<String, List<PackageInfo>> subMap = null;
            Iterator<Map<String, List<PackageInfo>>> ite = value.extrasValue.iterator();
            while (subMap == null && ite.hasNext()) {
                subMap = ite.next();
                if (!subMap.keySet().contains(keyVal)) {
                    subMap = null;
                }
            }
            if (subMap != null) {
                subMap.put(keyVal, realVal);
            } else {
                subMap = new HashMap<String, List<PackageInfo>>(1);
                subMap.put(keyVal, realVal);
                value.extrasValue.add(subMap);
            }
        }
        value.timeStamp = System.currentTimeMillis();
        return value.findPackageInfos(keyVal);
    }

    /**
     * Reads the line-1 number with no persisted cache; only the holder's in-memory value is
     * reused.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getPhoneNumber(@NonNull Context context)
    {
        String realVal = "";
        StringValue value = PhoneInfoHolder.phoneNumber;
        // A refused fresh read returns the current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getLine1Number();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }
        if (realVal == null) {
            realVal = "";
        }
        // The holder is updated even when permission is missing, storing "" and refreshing
        // timeStamp.
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * MEID counterpart of getImeiByIndex. It is keyed by slot index and cached per slot in extras,
     * and getMeid(int) needs API 26.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getMeidByIndex(int paramInt, @NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.meidByIndex;
        String keyS = paramInt + "";
        String keyNameWithIndex = "";
        String retVal = PrivacyCache.readCachedValue(context, value, keyS, keyNameWithIndex);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "getPhMeiIndex_", paramInt, "#cache:", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the value last stored for this slot.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, keyS))) {
            return value.findExtra(keyS);
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    realVal = tel.getMeid(paramInt);
                }
                catch (Exception e) {
                }
                // Logged as index=value, for example "0=" when nothing was read.
                recordSystemCall(value, formatKeyValue(paramInt + "", realVal));
            }
        }

        if (realVal == null) {
            realVal = "";
        }

        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, keyS, keyNameWithIndex, realVal);
        }
        value.readWithPermission = hasPermission;
        value.putExtra(keyS, realVal);
        value.timeStamp = System.currentTimeMillis();
        return value.findExtra(keyS);
    }

    /**
     * Single-slot MEID read mirroring getImei. The result is kept in value.value, and the query is
     * skipped below API 26.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getMeid(@NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.meid;

        String retVal = PrivacyCache.readCachedValue(context, value, "", "");
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    realVal = tel.getMeid();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }

        if (realVal == null) {
            realVal = "";
        }

        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, "", "", realVal);
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Returns the mobile data network type. It tries TelephonyManager first, then falls back to
     * the active connection's subtype, and adjusts the result through SystemUtils.
     */
    @SuppressLint({"MissingPermission", "WrongConstant"})
    public static synchronized int getNetworkType(@NonNull Context context) {
        // -1 marks "not read yet". A non-negative value from TelephonyManager skips the fallback
        // below.
        int realVal = -1;
        IntValue value = PhoneInfoHolder.networkType;
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, value);
            }
            // When the fresh read is refused, a valueStrategy of 2 returns 0; any other strategy
            // returns the stored value.
            return value.valueStrategy != 2 ? value.value : 0;
        }
        boolean hasPermission = false;
        // From API 33 (TIRAMISU), READ_BASIC_PHONE_STATE is checked; earlier releases check
        // READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_BASIC_PHONE_STATE);
        }
        else {
            hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        }
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    // Below API 24 (N), getNetworkType is used; from N on, getDataNetworkType is
                    // used.
                    realVal = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? tel.getNetworkType() : tel.getDataNetworkType();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, "" + realVal);
            }
        }
        // Runs only while the value is still negative, for example without permission. A connected
        // mobile network supplies its subtype. Wi-Fi or no connection leaves -1.
        if (realVal < 0) {
            ConnectivityManager cn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cn != null) {
                NetworkInfo network = cn.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                        realVal = network.getSubtype();
                        if (DebugLog.enabled) {
                            DebugLog.info(TAG, "" + realVal);
                        }
                    }
                }
            }
        }
        // Every result, including -1, passes through adjustNetworkType before it is stored.
        realVal = SystemUtils.adjustNetworkType(realVal, context);
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, value);
        }
        // The same strategy-2 rule applies to the fresh value.
        return value.valueStrategy != 2 ? value.value : 0;
    }

    /**
     * Returns PackageInfo for one package and flags pair. The result is cached in the holder under
     * a combined key and mirrored into packageInfoCache when non-null.
     */
    @Nullable
    public static synchronized PackageInfo getPackageInfo3(int paramInt, @NonNull Context context, String pkgName) {
        PackageInfo realVal = null;
        if (TextUtils.isEmpty(pkgName)) {
            // An empty package name returns null without touching the holder or counting a call.
            return null;
        }
        PackageValue value = PhoneInfoHolder.packageInfo;
        // For example, package "p" with flags 64 gives the key "p_64".
        String keyVal = pkgName + "_" + paramInt;

        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, "", packageInfoCache);
        }
        value.valueStrategy = CacheValidity.computeValidity(value, keyVal);
        // Unlike the other getters, a strategy of 2 forces a fresh query even when isValid rejects
        // the cached value.
        if (!CacheValidity.isValid(value.valueStrategy) && value.valueStrategy != 2) {
            return value.findPackageInfo(keyVal);
        }

        try {
            realVal = context.getPackageManager().getPackageInfo(pkgName, paramInt);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // packageInfoCache only receives non-null results. In this class it is read only by the
        // debug log above.
        if (realVal != null) {
            packageInfoCache.put(keyVal, realVal);
        }
        // Counted even when the lookup threw and realVal is null.
        recordSystemCall(value, realVal);

        value.readWithPermission = true;
        // A null result is stored in the extras map as well, so findPackageInfo can return null
        // for this key until a later successful query.
        if (!TextUtils.isEmpty(keyVal)) {
            Map<String, PackageInfo> subMap = null;
            Iterator<Map<String, PackageInfo>> ite = value.extrasValue.iterator();
            while (subMap == null && ite.hasNext()) {
                subMap = ite.next();
                if (!subMap.keySet().contains(keyVal)) {
                    subMap = null;
                }
            }
            if (subMap != null) {
                subMap.put(keyVal, realVal);
            }
            else {
                subMap = new HashMap<String, PackageInfo>(1);
                subMap.put(keyVal, realVal);
                value.extrasValue.add(subMap);
            }
        }
        value.timeStamp = System.currentTimeMillis();
        return value.findPackageInfo(keyVal);
    }

    /**
     * Returns the clipboard's primary clip, caching it in the holder. No permission is checked
     * before reading.
     */
    @Nullable
    public static synchronized ClipData getPrimaryClip2(@NonNull Context context) {
        ClipData realVal = null;
        ClipDataValue value = PhoneInfoHolder.primaryClip;
        boolean successed = false;
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, value);
            }
            // When a fresh read is refused, a valueStrategy of 2 returns null instead of the
            // stored clip.
            return value.valueStrategy != 2 ? value.value : null;
        }
        // A null ClipboardManager makes the call throw. The exception is caught, reported, and
        // handled as a failure.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            realVal = cmb.getPrimaryClip();
            successed = true;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        // On failure, null is returned and the holder keeps its previous clip and timeStamp.
        if (successed) {
            recordSystemCall(value, realVal);
        }
        else {
            logInvalidCall(value.visit);
            return null;
        }

        value.readWithPermission = true;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, value);
        }
        // The same strategy-2 rule applies to the fresh clip.
        return value.valueStrategy != 2 ? value.value : null;
    }

    /**
     * ClipDescription counterpart of getPrimaryClip2, with the same strategy-2 and failure
     * handling.
     */
    @Nullable
    public static synchronized ClipDescription getPrimaryClipDescription2(@NonNull Context context) {
        ClipDescription realVal = null;
        ClipDescriptionValue value = PhoneInfoHolder.primaryClipDescription;
        boolean successed = false;
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, value);
            }
            return value.valueStrategy != 2 ? value.value : null;
        }
        // A missing ClipboardManager or any exception from the read leaves successed false, and
        // the method returns null.
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            realVal = cmb.getPrimaryClipDescription();
            successed = true;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        if (successed) {
            recordSystemCall(value, realVal);
        }
        else {
            logInvalidCall(value.visit);
            return null;
        }

        value.readWithPermission = true;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        if (DebugLog.enabled) {
            DebugLog.infoFormat(TAG, value);
        }
        return value.valueStrategy != 2 ? value.value : null;
    }

    /**
     * When DebugLog.enabled is set, any call fails fast with a RuntimeException. Otherwise it
     * returns without reading anything.
     */
    public static synchronized void getSsid()
    {
        if (DebugLog.enabled) {
            throw new RuntimeException("禁止获取SSID，方法已废弃");
        }
        ArrayList placeholders = placeholderValues;
    }

    /**
     * Reads the SIM serial number with no persisted cache, reusing only the holder's in-memory
     * value.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getSimSerialNumber(@NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.simSerialNumber;
        // A refused fresh read returns the current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }
        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getSimSerialNumber();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }

        if (realVal == null) {
            realVal = "";
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Reads the subscriber ID for one slot. It is persisted under key_ph_n_sub_id_index_ together
     * with the slot key, and cached per slot in the holder's extras.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getSubscriberIdByIndex(int paramInt, @NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.subscriberIdByIndex;
        String keyS = paramInt + "";
        String keyNameWithIndex = "key_ph_n_sub_id_index_";
        String retVal = PrivacyCache.readCachedValue(context, value, keyS, keyNameWithIndex);
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "getPhSubIdIndex_", paramInt, "#cache:", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the value last stored for this slot.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, keyS))) {
            return value.findExtra(keyS);
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    // hidden per-slot API, reached via reflection
                    Class<?> teleClass = Class.forName(tel.getClass().getName());
                    // getMethod finds only public methods, including inherited ones. A missing
                    // method throws NoSuchMethodException, which the catch below absorbs, leaving
                    // realVal "".
                    Method method = teleClass.getMethod("getSubscriberId", int.class);
                    Object val = method.invoke(tel, paramInt);
                    // If the invoked method returns null, toString throws, and the catch leaves
                    // realVal as "".
                    realVal = val.toString();
                }
                catch (Exception e) {
                }
                // Logged as index=value, and counted even when reflection failed.
                recordSystemCall(value, formatKeyValue(paramInt + "", realVal));
            }
        }

        if (realVal == null) {
            realVal = "";
        }

        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, keyS, keyNameWithIndex, realVal);
        }
        value.readWithPermission = hasPermission;
        value.putExtra(keyS, realVal);
        value.timeStamp = System.currentTimeMillis();
        return value.findExtra(keyS);
    }

    /**
     * Single-slot subscriber ID read. It is persisted under key_ph_n_sub_id and otherwise follows
     * getDeviceSoftwareVersion.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getSubscriberId(@NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.subscriberId;
        String retVal = PrivacyCache.readCachedValue(context, value, "", "key_ph_n_sub_id");
        if (!TextUtils.isEmpty(retVal)) {
            if (DebugLog.enabled) {
                DebugLog.infoFormat(TAG, "", retVal);
            }
            return retVal;
        }
        // A refused fresh read returns the holder's current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }

        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getSubscriberId();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }

        if (realVal == null) {
            realVal = "";
        }
        if (!TextUtils.isEmpty(realVal)) {
            PrivacyCache.writeValue(context, "", "key_ph_n_sub_id", realVal);
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    /**
     * Reads the voicemail number with no persisted cache. Permission, counting and holder updates
     * match getPhoneNumber.
     */
    @SuppressLint("MissingPermission")
    public static synchronized String getVoiceMailNumber(@NonNull Context context) {
        String realVal = "";
        StringValue value = PhoneInfoHolder.voiceMailNumber;
        // A refused fresh read returns the current value without checking permission.
        if (!CacheValidity.isValid(value.valueStrategy = CacheValidity.computeValidity(value, null))) {
            return value.getValue();
        }
        boolean hasPermission = SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tel != null) {
                try {
                    realVal = tel.getVoiceMailNumber();
                }
                catch (Exception e) {
                }
                recordSystemCall(value, realVal);
            }
        }

        if (realVal == null) {
            realVal = "";
        }
        value.readWithPermission = hasPermission;
        value.value = realVal;
        value.timeStamp = System.currentTimeMillis();
        return value.getValue();
    }

    private static final String TAG = "PrivacyApi";
    /**
     * Prefix added to each scene type to form its key in the qy_private_policy preferences.
     */
    private static final String SCENE_TYPE_STATE_TAG = "scene_type_state_";
    /**
     * Preference file read by getSceneTypeState.
     */
    private static final String SHAREPREFERENCE_NAME = "qy_private_policy";
    /**
     * Keys getSystemLocation reads from default_sharePreference when its seed values are empty.
     */
    private static final String SYSTEM_LOCATION_LONGTI = "key_system_location_longitude";
    private static final String SYSTEM_LOCATION_LATI = "key_system_location_latitude";
    /**
     * Keys getBiLocation reads its two coordinates from.
     */
    private static final String BI_LOCATION_LONGTI = "BI_LOCATION_LONGTI";
    private static final String BI_LOCATION_LATI = "BI_LOCATION_LATI";
    /**
     * Key names passed to PrivacyCache for persisted interface addresses, Android ID, device ID
     * and software version.
     */
    private static final String CACHE_KEY_PH_N_WHITE_MC = "key_ph_n_white_mc";
    private static final String CACHE_KEY_PH_N_AND_ID = "key_ph_n_and_id";
    private static final String CACHE_KEY_PH_N_DEV_ID = "key_ph_n_dev_id";
    private static final String CACHE_KEY_PH_N_DEV_SOFTWARE_VERSION = "key_ph_n_dev_software_version";

    /**
     * Filled by getPackageInfo3 with non-null results under pkgName_flags keys. It is a concurrent
     * map, so other code can read it without holding the class lock.
     */
    public static final ConcurrentHashMap<String, PackageInfo> packageInfoCache = new ConcurrentHashMap<>();
}
