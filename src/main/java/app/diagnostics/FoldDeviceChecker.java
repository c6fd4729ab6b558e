/*
 * Decides once per process whether the device is foldable by working through vendor-specific
 * probes in order. The probes are a reflected system property, manufacturer feature flags, and
 * hard-coded device and model names. Each probe that finds a foldable device stores true in
 * sFoldable and returns at once. sFoldableChecked makes later calls return the stored answer.
 * loadCachedFlag and AppState can short-circuit every call to false before any probe runs. The
 * remaining helpers build and write log lines under the PushSDK tag.
 */
package app.diagnostics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import app.state2.AppState;

public final class FoldDeviceChecker implements BizJumpHandler{
    public static boolean sFoldCached;
    public static boolean sInitialized;
    /** The foldable result of isFoldableDevice, valid once sFoldableChecked is set. */
    public static boolean sFoldable;
    public static boolean sFoldableChecked;

    /**
     * Null arguments are skipped rather than appended as "null". With no arguments, or only nulls,
     * the result is "".
     */
    public static String concatAll(Object... objects) {
        StringBuilder sb = new StringBuilder(100);
        for (Object obj : objects) {
            if (obj != null) {
                sb.append(String.valueOf(obj));
            }
        }
        return sb.toString();
    }

    /**
     * The checked tag is a non-empty literal, so every call writes an error-level line tagged
     * PushMsgRegisterDeviceToken.
     */
    public static void logRegisterError(Object... objects) {
        if (!TextUtils.isEmpty("PushMsgRegisterDeviceToken")) {
            Log.e("PushSDK", "[" + "PushMsgRegisterDeviceToken" + "] " + concatAll(objects));
        }
    }

    /**
     * Nothing is logged when the tag is empty.
     */
    public static void logDebug(String tag, Object... objects) {
        if (!TextUtils.isEmpty(tag)) {
            Log.d("PushSDK", "[" + tag + "] " + concatAll(objects));
        }
    }

    /**
     * The two early false returns happen before sFoldableChecked is set, so neither is cached. The
     * probes run on the first call that passes both checks.
     */
    public static boolean isFoldableDevice(Context context) {
        if (loadCachedFlag()) {
            return false;
        }
        if (AppState.getInstance().cacheEnabled) {
            return false;
        }
        // the result is computed once and then served from the cache
        if (sFoldableChecked) {
            return sFoldable;
        }
        // The flag is set before probing, so even a probe that throws marks the result as
        // computed.
        sFoldableChecked = true;
        boolean isFoldable = true;
        boolean isHonorFold = false;
        try {
            // A hidden system property is read by reflection. Any failure, such as a missing class
            // or method, is swallowed and the next probe runs.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            if ("2".equals(method.invoke(null, new Object[]{"persist.sys.muiltdisplay_type"}))) {
                sFoldable = true;
                return true;
            }
        } catch (Exception e) {
        }
        // A feature-flag check and an exact device-plus-model match are two independent ways to
        // set isHonorFold. The name match runs only when the feature check failed.
        try {
            if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER) && context != null && context.getPackageManager() != null) {
                if (context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                    isHonorFold = true;
                }
            }
        } catch (Exception e) {
        }
        if (!isHonorFold) {
            if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER) && "HNMGI".equalsIgnoreCase(Build.DEVICE) && ("DIA-AN00".equalsIgnoreCase(Build.MODEL) || "MGI-AN00".equalsIgnoreCase(Build.MODEL))) {
                isHonorFold = true;
            } else {
                isHonorFold = false;
            }
        }
        if (isHonorFold) {
            sFoldable = true;
            return true;
        }
        try {
            // This reflected device-type query counts only when it returns the string "foldable".
            Class<?> deviceInfoClass = Class.forName("android.util.FtDeviceInfo");
            Method getDeviceType = deviceInfoClass.getMethod("getDeviceType", new Class[0]);
            getDeviceType.setAccessible(true);
            if ("foldable".equals(getDeviceType.invoke(null, new Object[0]))) {
                sFoldable = true;
                return true;
            }
        } catch (Exception e) {
        }
        // Only the four checked reflection exceptions are caught here. A non-Boolean result leaves
        // isOplusFold false.
        boolean isOplusFold = false;
        try {
            Class<?> configManagerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Object configManager = configManagerClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
            Object hasFold = configManagerClass.getDeclaredMethod("hasFeature", new Class[]{String.class}).invoke(configManager, new Object[]{"oplus.hardware.type.fold"});
            if (hasFold instanceof Boolean) {
                isOplusFold = ((Boolean) hasFold).booleanValue();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // isFoldable starts true and is cleared unless the manufacturer check and the posture
        // feature both pass. Each later name list is tried only if the earlier ones failed. For
        // example, manufacturer "HUAWEI" with Build.DEVICE "HWTAH" sets isFoldable true at the
        // device list, skips the model lists, and returns true through the else branch below.
        if (!isOplusFold) {
            if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || !context.getPackageManager().hasSystemFeature("com.huawei.hardware.sensor.posture")) {
                isFoldable = false;
            }
            if (!isFoldable) {
                if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                    String device = Build.DEVICE;
                    if ("HWTAH".equalsIgnoreCase(device) || "HWTAH-C".equalsIgnoreCase(device) || "unknownRLI".equalsIgnoreCase(device) || "unknownRHA".equalsIgnoreCase(device)) {
                        isFoldable = true;
                    } else {
                        isFoldable = false;
                    }
                }
                if (!isFoldable) {
                    if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                        String model = Build.MODEL;
                        if ("TAH-AN00".equalsIgnoreCase(model) || "TAH-N29".equalsIgnoreCase(model) || "TAH-AN00m".equalsIgnoreCase(model) || "TAH-N29m".equalsIgnoreCase(model) || "RLI-AN00".equalsIgnoreCase(model) || "RLI-N29".equalsIgnoreCase(model) || "RHA-AN00m".equalsIgnoreCase(model) || "RHA-N29m".equalsIgnoreCase(model)) {
                            isFoldable = true;
                        } else {
                            isFoldable = false;
                        }
                    }
                    if (!isFoldable && "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                        String matePadModel = Build.MODEL;
                        if ("TXL-AN00".equalsIgnoreCase(matePadModel) || "TET-AN00".equalsIgnoreCase(matePadModel) || "TXL-NX9".equalsIgnoreCase(matePadModel) || "TET-NX9".equalsIgnoreCase(matePadModel) || "TET-AL00".equalsIgnoreCase(matePadModel) || "TET-AN10".equalsIgnoreCase(matePadModel)) {
                            isFoldable = true;
                        } else {
                            isFoldable = false;
                        }
                    }
                }
            }
        } else {
            isFoldable = true;
        }
        // When every earlier probe has failed, a reflected floating-feature string is read. The
        // method returns true only when that string is exactly "TRUE". An empty result is replaced
        // by "unknown", which never matches.
        if (!isFoldable) {
            String foldType = "";
            try {
                Class<?> floatingFeatureClass = Class.forName("com.samsung.android.feature.SemFloatingFeature");
                Object floatingFeature = floatingFeatureClass.getMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                foldType = (String) floatingFeatureClass.getDeclaredMethod("getString", new Class[]{String.class}).invoke(floatingFeature, new Object[]{"SEC_FLOATING_FEATURE_FRAMEWORK_SUPPORT_FOLDABLE_TYPE_FOLD"});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (foldType.isEmpty()) {
                foldType = "unknown";
            }
            if (foldType.equals("TRUE")) {
                sFoldable = true;
                return true;
            }
            if (AppState.getInstance().initialized) {
                sFoldable = true;
                return true;
            }
        } else {
            sFoldable = true;
            return true;
        }
        // Reached only when every probe failed, so this caches and returns false.
        sFoldable = isFoldable;
        return isFoldable;
    }

    /**
     * AppState.debugMode is read once, on the first call, and cached in sFoldCached. Later changes
     * to debugMode are not seen. While the cached value is true, isFoldableDevice returns false
     * without probing.
     */
    public static boolean loadCachedFlag() {
        if (!sInitialized) {
            sFoldCached = AppState.getInstance().debugMode;
            sInitialized = true;
        }
        return sFoldCached;
    }

    @Override
    public void handle(Context context, HashMap map) {

    }
}
