/*
 * Supplies device and app identity values for the DeviceInfoSource contract, mostly by delegating
 * to DeviceIdentity, PrivacyApi and QyContext, while several methods return fixed values without
 * querying the device. Static helpers keep the device id and package name in public static fields
 * after the first non-empty lookup, so later calls skip the underlying call. A second group of
 * static helpers reads switch values, either from the LorleLio reader as trimmed strings with a
 * default, or from a JSONObject with zero or empty fallbacks. EvvolioSwitches builds its typed
 * readers on getSwitcherString.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.chat.util.DeviceInfoSource;
import app.fingerprint3.FingerprintApplication;
import app.privacy.CacheValidity;
import app.privacy.DeviceIdentity;
import app.privacy.PrivacyApi;
import app.privacy.device.SystemUtils;
import app.lorlelio.LorleLio;
import debug.DebugLog;

import com.velreren.baselib.privacy.provider.QiyiApiProvider;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.baselib.utils.StringUtils;


import org.json.JSONObject;
import org.teldetix.video.util.NetworkUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class DeviceInfoProvider implements DeviceInfoSource {
    public static String packageName;
    public static String cachedDeviceId;
    public static String cachedWifiName;
    public static String cachedSimSerial;
    public static String cachedNetworkName;

    /**
     * Fills cachedDeviceId lazily; an empty result is stored as empty, so the lookup runs again on
     * the next call. Reading the field into a local before the null check means callers get a
     * non-null string even if the public field is reassigned meanwhile.
     */
    public static String getCachedDeviceId() {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = StringUtils.toStr(DeviceUtil.getDeviceId(), "");
        }
        String deviceId = cachedDeviceId;
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 获取包名
     */
    public static String getAppPackageName(Context context) {
        // Same lazy caching as the device id: the first non-empty package name sticks for the
        // process, and later calls ignore the context they are given.
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        String name = packageName;
        return name == null ? "" : name;
    }

    /**
     * Looks up the module registered under "passport" and returns whatever ModuleManager yields
     * for that name and interface.
     */
    public static IPassportApiV2 getPassportApi() {
        return ModuleManager.getModule("passport", IPassportApiV2.class);
    }

    @Override
    public PackageInfo getPackageInfo(Context context, String pkg) {
        return DeviceIdentity.getPackageInfo(0, context, pkg);
    }

    @Override
    public String getDnsServers() {
        return "";
    }

    @Override
    public String getAndroidId2(Context context) {
        return DeviceIdentity.getAndroidId(context);
    }

    @Override
    public String getWifiScanInfo() {
        return "";
    }

    @Override
    public String getDeviceId(Context context) {
        return PrivacyApi.getDeviceId(context);
    }

    @Override
    public String getMacAddress(Context context) {
        return QyContext.getMacAddress(context);
    }

    /**
     * Reports a fixed location mode whatever the device setting is.
     */
    @Override
    public String getLocationMode() {
        return "FORCE_CLOSE_LOCATION";
    }

    @Override
    public String getWifiInfo() {
        // Throws a RuntimeException at the first check whenever DebugLog.enabled is true.
        // Otherwise it returns the fixed string "[,]" without reading any network identifiers.
        Context context = FingerprintApplication.appContext;
        if (DebugLog.enabled) {
            throw new RuntimeException("禁止获取BSSID，方法已废弃");
        }
        Context appContext = FingerprintApplication.appContext;
        if (DebugLog.enabled) {
            throw new RuntimeException("禁止获取SSID，方法已废弃");
        }
        return "[,]";
    }

    @Override
    public String getOaid(Context context) {
        // Without READ_PHONE_STATE this returns an empty string before reaching PrivacyApi or the
        // provider.
        if (!SystemUtils.hasPermission(context.getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        // DeviceIdentity.ensureSimAccess(context) stood here: a SIM-access step that exists nowhere (as DeviceInfo.getDeviceId's IMEI step).
        // This returns the SIM serial number, taken from PrivacyApi while the cache is valid and
        // otherwise from the provider.
        if (CacheValidity.isValid(context)) {
            return PrivacyApi.getSimSerialNumber(context);
        }
        // The provider result is cast to String. A null passes through as null, and a non-string
        // value would throw ClassCastException.
        return (String) QiyiApiProvider.fetchValue(context, "string/getPhSimSerialNum");
    }

    @Override
    public boolean isAvailable() {
        // Any Throwable from the network check, Errors included, is treated as the network being
        // available.
        try {
            return NetworkUtils.isNetAvailable(FingerprintApplication.appContext);
        }
        catch (Throwable e) {
            return true;
        }
    }

    /**
     * Reads a switch value and trims it, so a stored "  " becomes "" and the method returns
     * defValue. Both branches log the switch name, the key and the value returned.
     */
    public static String getSwitcherString(String switchName, String key, String defValue) {
        String value = LorleLio.getReader().getValue(switchName, key).trim();
        if (TextUtils.isEmpty(value)) {
            DebugLog.infoFormat("SwitcherUtils", switchName, ".", key, defValue);
            return defValue;
        }
        DebugLog.infoFormat("SwitcherUtils", switchName, ".", key, value);
        return value;
    }

    /**
     * Returns 0 when switcher is null, key is null or empty, or the key is absent. A present but
     * non-numeric value also gives 0 through optInt's default.
     */
    public static int optSwitcherInt(String key, JSONObject switcher) {
        if (switcher == null || StringUtils.isEmpty(key) || !switcher.has(key)) {
            return 0;
        }
        return switcher.optInt(key, 0);
    }

    /**
     * Same fallbacks as optSwitcherInt, checked in two steps: an empty key first, then a null
     * switcher or a missing key.
     */
    public static long optSwitcherLong(String key, JSONObject switcher) {
        if (StringUtils.isEmpty(key)) {
            return 0L;
        }
        if (switcher == null || !switcher.has(key)) {
            return 0L;
        }
        return switcher.optLong(key, 0L);
    }

    /**
     * Returns "" for the same missing cases as optSwitcherInt. Otherwise it returns optString's
     * value passed through StringUtils.maskNull.
     */
    public static String optSwitcherText(String key, JSONObject switcher) {
        if (switcher == null || StringUtils.isEmpty(key) || !switcher.has(key)) {
            return "";
        }
        return StringUtils.maskNull(switcher.optString(key, ""));
    }
}
