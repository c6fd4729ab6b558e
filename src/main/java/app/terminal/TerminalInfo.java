/*
 * Collects device, display, CPU, memory, storage, theme and caller-supplied account values into
 * one JSON object and returns it as a string. buildTerminalParams reads each value from Android
 * system services, Build constants and helper utilities. Most reads sit in their own try block, so
 * a failing probe records a sentinel such as "-1", "0" or "NONE" rather than losing the whole
 * object. getRefreshRates supplies the list of supported refresh rates. Both the static
 * cachedDisplayMetrics and CpuUtils.coreNum keep results between calls.
 */
package app.terminal;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.display.ScreenUtils2;
import app.util2.DeviceInfo;
import app.welcome.WelcomeActivityNames;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.AbiUtils;
import com.velreren.baselib.utils.device.CpuFileFilter;
import com.velreren.baselib.utils.device.CpuUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.baselib.utils.device.LocaleUtils;
import com.velreren.baselib.utils.device.MemoryUtils;
import com.velreren.baselib.utils.device.RomUtils;

import debug.DebugLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;

public final class TerminalInfo {
    /**
     * Filled lazily from the system Resources and then reused, so "density" always reflects the
     * first successful read. While it stays null, each call tries again and falls back to 2.0.
     */
    public static DisplayMetrics cachedDisplayMetrics;

    /**
     * Returns the default display's supported refresh rates as ints, highest first, joined with
     * "_". For example, modes at 60.0, 120.0 and 90.0 Hz give "120_90_60". Each mode adds one
     * entry, so two 60 Hz modes at different resolutions both appear. Below API 23 nothing is read
     * and the result is empty.
     */
    public static String getRefreshRates(Context context) {
        StringBuilder sBuilder = new StringBuilder();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                Display.Mode[] modes = display.getSupportedModes();
                ArrayList<Integer> refreshRatesArrayList = new ArrayList<>();
                for (Display.Mode mode : modes) {
                    // The cast truncates, so a 59.94 Hz mode is listed as 59.
                    refreshRatesArrayList.add((int) mode.getRefreshRate());
                }
                // highest refresh rate first
                Collections.sort(refreshRatesArrayList, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer a, Integer b) {
                        // Subtracting a from b puts larger values first.
                        return b.intValue() - a.intValue();
                    }
                });
                for (Integer integer : refreshRatesArrayList) {
                    sBuilder.append(integer);
                    sBuilder.append("_");
                }
                // Removes the trailing "_". With no modes the builder is empty, so this call
                // throws and the catch leaves the empty string as the result.
                sBuilder.deleteCharAt(sBuilder.length() - 1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return sBuilder.toString();
    }

    /**
     * The bundle may be null; the dark-mode and account keys are then left out of the JSON.
     */
    public static String buildTerminalParams(Bundle bundle) {
        String terminal;
        try {
            final Context appContext = QyContext.getAppContext();
            JSONObject jo = new JSONObject();
            jo.put("ua", StringUtils.encode(DeviceUtil.getUserAgent(), "UTF-8"));
            jo.put("bran", StringUtils.encode(Build.BRAND, "UTF-8"));
            jo.put("factory", StringUtils.encode(Build.MANUFACTURER, "UTF-8"));
            String telephone = "NONE";
            TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                int phoneType = telephonyManager.getPhoneType();
                // These cases follow TelephonyManager's PHONE_TYPE values 1, 2 and 3. Any other
                // type, including none, keeps "NONE".
                switch (phoneType) {
                    case 1:
                        telephone = "GSM";
                        break;
                    case 2:
                        telephone = "CDMA";
                        break;
                    case 3:
                        telephone = "SIP";
                        break;
                }
            }
            jo.put("zs", telephone);
            // core count is cached after the first lookup
            int coreNum = CpuUtils.coreNum;
            // A cached count of zero or less triggers a fresh scan. The result is stored back, so
            // an empty listing stores 0 and the next call scans again.
            if (coreNum <= 0) {
                try {
                    File[] files = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter());
                    if (files != null) {
                        coreNum = files.length;
                    } else {
                        coreNum = 1;
                    }
                    CpuUtils.coreNum = coreNum;
                } catch (SecurityException e) {
                    DebugLog.debugFormat("CpuUtils", e.getMessage());
                    // A SecurityException reports 1 without caching it, so later calls retry the
                    // scan.
                    coreNum = 1;
                }
            }
            jo.put("core_num", String.valueOf(coreNum));
            jo.put("cpu_freq", String.valueOf((DeviceInfo.getCpuScore()) / 1024));
            jo.put("cpu_bran", StringUtils.encode(CpuUtils.getCpuName(), "UTF-8"));
            jo.put("screen_reso", QyContext.getResolution(appContext));
            jo.put("screen_size", String.valueOf(ScreenUtils2.getScreenSize(appContext)));
            // The quotient is cast before 1 is added, so 4194304 / 1024 = 4096 becomes "4097".
            jo.put("ram_capa", String.valueOf((int) (MemoryUtils.getTotalMemory() / 1024) + 1));
            jo.put("sdcard_num", StorageCheckor.getSdcardNum(QyContext.getAppContext()));
            // Divides by 1024 twice, so the value falls by a factor of 1048576.
            jo.put("store_capa", String.valueOf(StorageCheckor.getStorageItem1(QyContext.getAppContext()) / 1024 / 1024));
            jo.put("store_capa2", String.valueOf((StorageCheckor.getStorageItem2(QyContext.getAppContext())) / 1024 / 1024));
            jo.put("os_version", StringUtils.encode(Build.VERSION.RELEASE, "UTF-8"));
            jo.put("supp64", AbiUtils.getSupport64());
            jo.put("prabi", AbiUtils.getPrimaryAbi(appContext));
            jo.put("scabi", AbiUtils.getSecondaryAbi(appContext));
            jo.put("instr_set", AbiUtils.getInstructionSet());
            jo.put("is64bit", AbiUtils.is64Bit() ? "1" : "0");
            jo.put("isLowDevice", DeviceUtil.isLowDevice(appContext));
            jo.put("dark_theme", ThemeUtils.isAppNightMode(appContext) ? "1" : "0");
            jo.put("is_skin", ThemeUtils.isSkinMode() ? "1" : "0");
            // Concatenating with "" accepts an Integer 1 or a String "1" alike. Any other value,
            // including null, which becomes "null", is stored as "0".
            if (bundle != null && bundle.containsKey("sys_dark")) {
                String sysDark = "" + bundle.get("sys_dark");
                jo.put("sys_dark", "1".equals(sysDark) ? sysDark : "0");
            }
            if (bundle != null && bundle.containsKey("app_dark_setting")) {
                String sysDark = "" + bundle.get("app_dark_setting");
                jo.put("app_dark_setting", "1".equals(sysDark) ? sysDark : "0");
            }
            // Bundle getters return the given default when a key is missing, so each of these keys
            // is always written once the bundle is non-null.
            if (bundle != null) {
                int autoRenew = bundle.getInt("auto_renew", -1);
                String vipDay = bundle.getString("vip_day", "");
                String first_launch = bundle.getString("first_launch", "-1");
                String samenum = bundle.getString("samenum", "unknow");
                String vipLevel = bundle.getString("vipLevel", "unknown");
                String deadline = bundle.getString("deadline", "-1");
                String operatorId = bundle.getString("operator_id", "");
                String pkgId = bundle.getString("pkg_id", "");
                jo.put("auto_renew", String.valueOf(autoRenew));
                jo.put("vip_day", vipDay);
                jo.put("first_launch", first_launch);
                jo.put("samenum", samenum);
                jo.put("vipLevel", vipLevel);
                jo.put("deadline", deadline);
                // The JSON key "operatorId" differs from the bundle key "operator_id".
                jo.put("operatorId", operatorId);
                jo.put("pkg_id", pkgId);
            }
            WindowManager wm = null;
            try {
                wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception exception) {
                ExceptionUtils2.reportException(exception);
            }
            // Codes: -2 means no WindowManager, -3 means no default display, 0 means a display
            // below API 26 or without wide gamut, 1 means wide gamut, and -4 means the query
            // threw.
            int wide = -2;
            if (wm != null) {
                wide = -3;
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    wide = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            boolean isWideColorGamut = display.isWideColorGamut();
                            wide = isWideColorGamut ? 1 : 0;
                        } catch (Exception exception) {
                            wide = -4;
                            ExceptionUtils2.reportException(exception);
                        }
                    }
                }
            }
            jo.put("wide_color", String.valueOf(wide));
            // The variable is reused and reset to -4, so an exception from the configuration query
            // leaves "-4".
            wide = -4;
            boolean isWideColorGamut = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    isWideColorGamut = appContext.getResources().getConfiguration().isScreenWideColorGamut();
                    wide = isWideColorGamut ? 1 : 0;
                } catch (Exception exception) {
                    ExceptionUtils2.reportException(exception);
                }
            } else {
                wide = 0;
            }
            jo.put("screen_wide_color", String.valueOf(wide));
            jo.put("fontscale", String.valueOf(FontUtils.getResourcesFontScale(appContext)));
            if (cachedDisplayMetrics == null) {
                try {
                    cachedDisplayMetrics = Resources.getSystem().getDisplayMetrics();
                } catch (Exception exception) {
                    ExceptionUtils2.reportException(exception);
                }
            }
            // Used only when the system display metrics could not be read.
            float density = 2.0f;
            if (cachedDisplayMetrics != null) {
                density = cachedDisplayMetrics.density;
            }
            jo.put("density", String.valueOf(density));
            boolean notificationPermGranted;
            try {
                notificationPermGranted = NotificationManagerCompat.from(appContext).areNotificationsEnabled();
            } catch (Exception exception) {
                // Any failure reports notifications as off ("0").
                notificationPermGranted = false;
                ExceptionUtils2.reportException(exception);
            }
            jo.put("notification", notificationPermGranted ? "1" : "0");
            // If the read fails the value stays -1, which String.valueOf writes as "-1.0".
            float xdpi = -1;
            try {
                xdpi = appContext.getResources().getDisplayMetrics().xdpi;
            } catch (Exception e) {
                //ignored
            }
            jo.put("xdpi", String.valueOf(xdpi));
            float ydpi = -1;
            try {
                ydpi = appContext.getResources().getDisplayMetrics().ydpi;
            } catch (Exception e) {
                //ignored
            }
            jo.put("ydpi", String.valueOf(ydpi));

            jo.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
            jo.put("factory_os", RomUtils.getRomVersion());
            jo.put("market_name", StringUtils.encode(DeviceUtil.getMarketName(), "UTF-8"));
            jo.put("device", StringUtils.encode(Build.DEVICE, "UTF-8"));
            jo.put("product", StringUtils.encode(Build.PRODUCT, "UTF-8"));
            jo.put("board", StringUtils.encode(Build.BOARD, "UTF-8"));
            // reading the field makes sure its class is initialised
            int iconIndex = WelcomeActivityNames.DEFAULT_INDEX;
            jo.put("desktop_icon", String.valueOf(SharedPrefsHelper.getInt(QyContext.getAppContext(), "iqiyi_icon_type", 1)));
            // This text is sent as-is when LocaleUtils returns no locale.
            String lauangee = "unkown";
            Locale locale = LocaleUtils.getLocale(appContext);
            if (locale != null) {
                lauangee = locale.getLanguage();
            }
            DebugLog.infoArgs("LocaleUtils", "getLanguage:", lauangee);
            jo.put("lang", lauangee);
            boolean isFoldDevice = false;
            try {
                isFoldDevice = MixUIUtils.isFoldDevice(appContext);
            } catch (Exception exception) {
                isFoldDevice = false;
            }
            jo.put("fold_device", isFoldDevice ? "1" : "0");
            // The current rate is truncated to an int, and "-1" is sent when reading the display
            // fails.
            int refreshRate = -1;
            try {
                WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                Display defaultDisplay = windowManager.getDefaultDisplay();
                refreshRate = (int) defaultDisplay.getRefreshRate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            jo.put("refresh_rate", String.valueOf(refreshRate));
            jo.put("refresh_rates", getRefreshRates(appContext));
            //Determines if this display supports at least one HDR type
            boolean isHDR = false;
            try {
                // Below API 26 nothing is queried and "is_hdr" is "0".
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    isHDR = ((WindowManager) appContext.getSystemService(
                            Context.WINDOW_SERVICE)).getDefaultDisplay().isHdr();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            jo.put("is_hdr", isHDR ? "1" : "0");
            boolean celluorEnabled = false;
            try {
                ConnectivityManager cmgr = (ConnectivityManager) appContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                // getMobileDataEnabled is looked up by reflection. Catching Throwable means a
                // missing method, denied access or a null manager all leave "0".
                Method getmethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
                getmethod.setAccessible(true);
                celluorEnabled = (boolean) getmethod.invoke(cmgr);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            jo.put("celluar_on", celluorEnabled ? "1" : "0");
            jo.put("uimode_type", FontUtils.getCurrentUIModeType());
            terminal = jo.toString();
        } catch (Exception exception) {
            // Only an exception that escapes the inner guards, such as a JSONException, blanks the
            // whole result.
            terminal = "";
            ExceptionUtils2.reportException(exception);
        }
        DebugLog.infoArgs("TerminalParam-AppLaunchPingback", "terminal:", terminal);

        return terminal;
    }
}
