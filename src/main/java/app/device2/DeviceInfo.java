/*
 * Gathers device, app and screen identifiers into one shared object whose public fields also serve
 * as lazy caches. Most getters return the field when it is already filled, then try a value
 * persisted in LocalStore under a short key, and only then query the system, saving any non-blank
 * result back to LocalStore. AdConfig.customMade, when set, can forbid reading the real Android
 * ID, IMEI or MAC address and supply host values instead. getDeviceId and getSdkId are built from
 * the other getters, so calling them triggers those lookups. Every lookup goes through
 * AppState.appContext, which must be set before any getter or initScreenInfo runs.
 */
package app.device2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.QyCustomMade;

import java.util.Locale;

import app.text2.AppUtils;
import app.config.AdConfig;
import app.store.LocalStore;
import app.log.util.AppState;
import app.log.util.SspLog;
import app.log.util.SspUtils;

import static app.log.util.AppState.appContext;

/**
 * 系统参数
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DeviceInfo {

    /**
     * Single shared instance; NetworkTypeHelper and UserAgentUpdater write into its fields
     * directly.
     */
    public static final DeviceInfo INSTANCE = new DeviceInfo();

    /**
     * Stays -1 until initScreenInfo runs, then becomes 16 for tall screens and 8 otherwise,
     * including when the size is unknown.
     */
    public int screenAspect = -1;

    public int pixelRatioFlag = -1;

    /**
     * SSP SDK产品唯一标识
     */
    public String uniqueId;
    /**
     * 应用版本
     * <p>
     * The app's version name.
     */
    public String appVersion;
    /**
     * 设备品牌
     * <p>
     * The brand of the device.
     */
    public String brand;
    /**
     * 设备型号
     * <p>
     * The model of the device.
     */
    public String model;

    /**
     * 平台
     */
    public String platform = "2";

    /**
     * Device type
     */
    public String deviceType = "-1";

    /**
     * UserAgent
     */
    public String userAgent;

    /**
     * Real pixel size as "width,height", or an empty string when either dimension is zero; set by
     * initScreenInfo.
     */
    public String screenSize;

    /**
     * Filled by UserAgentUpdater, either from the stored "dsua" value or from the WebView default
     * user agent.
     */
    public String webUserAgent;

    /**
     * Cleared to null by NetworkTypeHelper.updateApnType whenever the active network is Wi-Fi.
     */
    public String networkIp;

    public static String getLocale() {
        // Language plus the lowercased country; for example a zh/CN locale gives "zh_cn", and a
        // locale with no country gives "zh_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * 用户在系统中的标识
     * <p>
     * The Android ID of the device
     */
    public String androidId;

    /**
     * MAC地址
     * <p>
     * Mac address
     */
    public String macAddress;

    @NonNull
    public String getAndroidId() {
        if (AppUtils.isBlank(androidId)) {
            // A value stored under "danid" wins over a fresh system read, so once saved the same
            // ID is returned on later runs.
            androidId = LocalStore.getInstance(appContext).getString("danid");
            if (AppUtils.isBlank(androidId)) {
                QyCustomMade customMade = AdConfig.customMade;
                // A null customMade means no restriction, so the real Android ID is read.
                if (customMade == null || customMade.isCanUsePhoneAndroidId()) {
                    String u_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A null or empty result from Settings becomes "", so this path returns a
                    // non-null value and stores nothing.
                    androidId = TextUtils.isEmpty(u_id) ? "" : u_id;
                    if (!AppUtils.isBlank(androidId)) {
                        LocalStore.getInstance(appContext).putString("danid", androidId);
                    }
                } else {
                    // The host-supplied ID is persisted only when it is non-blank.
                    androidId = AdConfig.customMade.getDevAndroidId();
                    if (!AppUtils.isBlank(androidId)) {
                        LocalStore.getInstance(appContext).putString("danid", androidId);
                    }
                }
            }
        }
        return androidId;
    }

    public String getAppVersion() {
        // Only null triggers the lookup; a failed lookup caches "" and is not retried.
        if (appVersion == null) {
            Context mContext = AppState.appContext;

            // get app version
            String versionName;
            try {
                versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0)
                        .versionName;
            } catch (Exception e) {
                SspLog.errorWithThrowable("ssp_utils", "get Version error:", e);
                versionName = "";
            }
            appVersion = versionName;
        }
        return appVersion;
    }

    @NonNull
    public String getDeviceId() {
        if (AppUtils.isBlank(deviceId)) {
            // Tries IMEI first, then Android ID, then a hash of the MAC address with colons
            // removed and lowercased, so "AA:BB:CC:00:11:22" is hashed as "aabbcc001122". The
            // repeated getter calls are answered from their cached fields.
            deviceId = !AppUtils.isBlank(getImei()) ? getImei() :
                    !AppUtils.isBlank(getAndroidId()) ? getAndroidId() :
                            SspUtils.md53(getMacAddress().replace(":", "").toLowerCase());
        }
        return deviceId;
    }

    public String deviceId;

    @NonNull
    public String getUserAgent() {
        if (!TextUtils.isEmpty(this.userAgent)) {
            return this.userAgent;
        }

        try {
            // The fixed suffix is built by concatenation, giving "cupidVersion/1.19.001" after the
            // system agent string.
            this.userAgent = System.getProperty("http.agent") + " cupidVersion/" + 1.19 + ".001";
        } catch (Exception e) {
            // The fallback builds a Dalvik-style agent from the OS release, getLocale and the
            // lowercased device model.
            StringBuilder userAgent = new StringBuilder();
            userAgent.append("Dalvik/2.0 (Linux; U; Android ")
                    .append(Build.VERSION.RELEASE)
                    .append("; ")
                    .append(getLocale())
                    .append("; ")
                    .append(Build.MODEL.toLowerCase())
                    .append(") cupidVersion/")
                    .append(1.19)
                    .append(".001");
            this.userAgent = userAgent.toString();
        }

        return userAgent;
    }

    /**
     * 获取IMEI号
     */
    @NonNull
    public String getImei() {
        if (!AppUtils.isBlank(imei)) {
            return imei;
        }

        // A value stored under "dim" wins over reading the phone.
        imei = LocalStore.getInstance(appContext).getString("dim");
        if (AppUtils.isBlank(imei)) {
            QyCustomMade customMade = AdConfig.customMade;
            if (customMade == null || customMade.isCanUsePhoneIMEI()) {
                Context context = appContext;
                String deviceId = "";

                try {
                    // Without READ_PHONE_STATE the local deviceId stays "", so imei ends up empty
                    // and nothing is stored.
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                                Context.TELEPHONY_SERVICE);
                        if (tm == null) {
                            imei = "";
                        } else {
                            // From API 26 the IMEI is tried first, then the MEID; older releases
                            // use getDeviceId. Any exception is logged and leaves the result
                            // empty.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                deviceId = tm != null ? tm.getImei() : null;
                                if (TextUtils.isEmpty(deviceId)) {
                                    deviceId = tm != null ? tm.getMeid() : null;
                                }
                            } else {
                                deviceId = tm != null ? tm.getDeviceId() : null;
                            }
                        }
                    }
                } catch (Exception e) {
                    SspLog.debugMessage("get imei failed");
                }

                imei = TextUtils.isEmpty(deviceId) ? "" : deviceId;
            } else {
                imei = AdConfig.customMade.getDevImei();
            }
            if (!AppUtils.isBlank(imei)) {
                LocalStore.getInstance(appContext).putString("dim", imei);
            }
        }
        return imei;
    }

    public String imei;

    public void initScreenInfo() {
        WindowManager windowManager =
                (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        Pair<Integer, Integer> screenSize;
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics reports the full display size rather than only the app window.
            windowManager.getDefaultDisplay().getRealMetrics(dm);
            screenSize = new Pair<>(dm.widthPixels, dm.heightPixels);
        } else {
            screenSize = new Pair<>(0, 0);
        }

        // A zero dimension means the size is unknown, so the screen is reported as empty with the
        // default aspect of 8.
        if (screenSize.first == 0 || screenSize.second == 0) {
            this.screenSize = "";
            this.screenAspect = 8;
            return;
        }

        this.screenSize = screenSize.first + "," + screenSize.second;

        // Height over width: 1080x2340 gives about 2.17, above 1.8, so 16; 1080x1920 gives about
        // 1.78, so 8. In landscape the ratio is below 1, which also gives 8.
        if ((double) screenSize.second / screenSize.first > 1.8) {
            this.screenAspect = 16;
        } else {
            this.screenAspect = 8;
        }
    }

    /**
     * 获取mac地址
     *
     * @return mac地址，获取不到时为空串
     */
    @NonNull
    public String getMacAddress() {
        if (!AppUtils.isBlank(macAddress)) {
            return macAddress;
        }
        QyCustomMade customMade = AdConfig.customMade;
        // Unlike the Android ID and IMEI getters, the host policy is checked before the stored
        // "dma" value, so when the real MAC is forbidden the stored one is ignored.
        if (customMade == null || customMade.isCanUsePhoneMacAddress()) {
            macAddress = LocalStore.getInstance(appContext).getString("dma");
            if (AppUtils.isBlank(macAddress)) {
                Context context = appContext;
                String macAddress = "";

                try {
                    // Below API 23 the address comes from the Wi-Fi connection info; from API 23
                    // on it is read from the wlan0 interface.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
                        try {
                            if (systemClassLoader
                                    .loadClass("android.net.wifi.WifiInfo") == null) {
                                macAddress = "";
                                SspLog.errorWithThrowable("ssp_sdk", "cat not get net info class.", null);
                            } else {
                                WifiManager wifiManager
                                        = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                                if (wifiManager != null) {
                                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                    macAddress = wifiInfo != null ? wifiInfo.getMacAddress() : "";
                                }
                            }
                        } catch (Exception e) {
                            SspLog.errorWithThrowable("ssp_sdk", "get ma error", null);
                            macAddress = "";
                        }
                    } else {
                        macAddress = MacAddressUtils.getWifiMacAddress();
                    }
                } catch (Exception e) {
                    SspLog.debugMessage("get ma error: ");
                }

                // The local variable shadows the field here; this copies the result into the
                // field, with null turned into "".
                this.macAddress = TextUtils.isEmpty(macAddress) ? "" : macAddress;

                if (!AppUtils.isBlank(this.macAddress)) {
                    LocalStore.getInstance(appContext).putString("dma", this.macAddress);
                }

            }
        } else {
            macAddress = AdConfig.customMade.getDevMac();
            // A null host value becomes "", so this getter never returns null.
            if (macAddress == null) {
                macAddress = "";
            }

            if (!AppUtils.isBlank(macAddress)) {
                LocalStore.getInstance(appContext).putString("dma", macAddress);
            }
        }
        return macAddress;
    }

    /**
     * SDKID
     */
    @NonNull
    public String getSdkId() {
        if (!AppUtils.isBlank(uniqueId)) {
            return uniqueId;
        }
        // A configured SDK ID wins. Otherwise the Android ID plus a fixed suffix is hashed, so the
        // ID stays stable as long as the Android ID does.
        String u_id = AdConfig.getSdkId();
        if (AppUtils.isBlank(u_id)) {
            u_id = SspUtils.md53(getAndroidId() + "M_ssp_sdk");
        }
        uniqueId = u_id;
        return uniqueId;
    }

}
