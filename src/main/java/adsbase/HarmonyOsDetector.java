/*
 * Decides once, and only when privacy consent allows, whether the device runs HarmonyOS, caching
 * the result in static fields. Three checks run in order: the BuildEx OS brand by reflection, then
 * whether a FA manager package is installed, then whether a HarmonyOS system class loads. Any
 * positive check sets osType to "5"; otherwise it is "2". On HarmonyOS it also reads the platform
 * version property and the pure_mode_state secure setting.
 */
package adsbase;

import android.content.Context;
import android.provider.Settings;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.lang.reflect.Method;

public final class HarmonyOsDetector {
    /**
     * Not synchronized; it is set at the start of detection, so later calls skip detection even if
     * detection fails partway.
     */
    public static boolean detected = false;

    /**
     * Holds "2" until detection runs and changes it.
     */
    public static String osType = "2";
    public static String harmonyOsVersion = "";
    /**
     * -1 means not read: it stays -1 off HarmonyOS, without a context, or after a failed read.
     */
    public static int pureModeState = -1;

    public static void detectHarmonyOs() {
        if (CupidUtils2.isPrivacyAllowed()) {
            if (!detected) {
                // Without consent this flag stays false, so a later call after consent is given
                // still runs detection.
                detected = true;
                Context context = AdsClient._context;
                boolean isHarmonyOs = false;

                /* os type and os version */
                try {
                    Class<?> buildex = Class.forName("com.huawei.system.BuildEx");
                    Method getOsBrandMethod = buildex.getMethod("getOsBrand");
                    // getOsBrand is invoked with the class as receiver, which a static method
                    // ignores.
                    Object osBrand = getOsBrandMethod.invoke(buildex);
                    isHarmonyOs = "harmony".equals(osBrand);
                } catch (ClassNotFoundException e) {
                    Logger.logWarning("isHarmonyOSByOsBrand ClassNotFoundException:" + e);
                } catch (NoSuchMethodException e) {
                    Logger.logWarning("isHarmonyOSByOsBrand NoSuchMethodException:" + e);
                } catch (Exception e) {
                    Logger.logWarning("isHarmonyOSByOsBrand Exception:" + e);
                }
                // The package and class checks run only when the brand check did not already
                // report harmony.
                if (!isHarmonyOs) {
                    boolean faManagerInstalled;
                    try {
                        faManagerInstalled = CupidUtils2
                                .isPackageInstalled(context, "com.huawei.ohos.famanager");
                    } catch (Throwable t) {
                        Logger.logWarning("isHarmonyOSByFaManager:" + t);
                        faManagerInstalled = false;
                    }
                    if (!faManagerInstalled) {
                        boolean harmonyOS = false;
                        try {
                            Class.forName("ohos.utils.system.SystemCapability");
                            harmonyOS = true;
                        } catch (Throwable throwable) {
                            Logger.logWarning("isHarmonyOsBySystemCapability throwable:" + throwable);
                        }
                        if (harmonyOS) {
                            isHarmonyOs = true;
                        }
                    } else {
                        isHarmonyOs = true;
                    }
                }
                if (isHarmonyOs) {
                    osType = "5";
                } else {
                    osType = "2";
                }

                // 获取harmony 版本号
                if ("5".equals(osType)) {
                    try {
                        Class<?> spClass = Class.forName("android.os.SystemProperties");
                        Method getVersionMethod = spClass.getMethod("get", String.class);
                        // SystemProperties.get returns an empty string when the property is unset.
                        harmonyOsVersion = (String) getVersionMethod.invoke(spClass,
                                "hw_sc.build.platform.version");
                    } catch (Exception e) {
                        Logger.logWarning(
                                "Set harmony os version occured exception: " + e.toString());
                    }
                } else {
                    // "-1" marks the version as not applicable on non-HarmonyOS devices.
                    harmonyOsVersion = "-1";
                }

                /* pure mode state */
                Context appContext = AdsClient._context;
                // Returning here skips only the pure-mode read; osType and the version are already
                // set.
                if (appContext == null) {
                    return;
                }
                try {
                    if ("5".equals(osType)) {
                        // The -1 default is used when the setting does not exist.
                        pureModeState = Settings.Secure.getInt(appContext.getContentResolver(),
                                "pure_mode_state", -1);
                    }
                } catch (RuntimeException e) {
                    Logger.logWarning("Set harmony pure mode occured exception: " + e.toString());
                }
            }
        }
    }
}
