/*
 * Supplies the built-in pingback values gathered from Android and the app: device ids, OS version,
 * app version, model, screen resolution, mini mode, session id and time, and the generated de and
 * ce strings. Android id, app version and resolution are cached in volatile static fields after
 * the first non-empty read; until then each call reads them again. Methods that need the app
 * context return an empty string while AppContextHolder holds none. Session values come from
 * SessionManager after ensureSession() is called.
 */
package org.velreren.android.pingback.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import pingback.params2.AppContextHolder;

import app.privacy.DeviceIdentity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import org.velreren.video.DeviceId;

import org.apache.commons.codec.binary.Hex;

import pingback.log.PingbackLog;

/**
 * Getting builtin parameters values, most of them were get from Android System.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class BuiltinParametersInternal {
    // A cache counts as a hit only when non-empty, so an empty result is looked up again on the
    // next call.
    public static volatile String cachedAndroidId = null;
    public static volatile String cachedVersion = null;
    public static volatile String cachedResolution = null;

    static {
        ArrayList<String> macAddressIgnore = new ArrayList<>(2);
        macAddressIgnore.add("02:00:00:00:00:00");
        macAddressIgnore.add("0");
    }

    /**
     * IMEI is not read any more.
     * @return always an empty string
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String imei() {
        return "";
    }

    /**
     * get android id
     * @return the android id of this device
     */
    @SuppressLint("HardwareIds")
    public static String androidId() {
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            // A SecurityException or a null result becomes an empty string, which is not treated
            // as cached and so is retried on the next call.
            cachedAndroidId = DeviceIdentity.getAndroidId(context);
        } catch (SecurityException e) {
            cachedAndroidId = "";
        }
        if (cachedAndroidId == null) {
            cachedAndroidId = "";
        }
        return cachedAndroidId;
    }

    /**
     * MAC address is not read any more.
     * @return always an empty string
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String macAddress() {
        return "";
    }

    /**
     * get os version
     * @return osv
     */
    public static String osv() {
        return Build.VERSION.RELEASE;
    }


    public static String version() {
        if (!TextUtils.isEmpty(cachedVersion)) {
            return cachedVersion;
        }
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Flags 0 asks for no extra package details; only versionName is used.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo != null) {
                    cachedVersion = packageInfo.versionName;
                    return packageInfo.versionName;
                }
            }
        }
        catch(PackageManager.NameNotFoundException e) {
            PingbackLog.errorThrowable("JalreVik.BuiltinParametersInternal", e);
        }
        return "";
    }

    public static String model() {
        return getUaMode();
    }

    public static String getUaMode() {
        // Build.MODEL is used when non-empty; otherwise the name is read from system properties.
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        return getXiaoMiDeviceName();
    }

    @SuppressLint("PrivateApi")
    public static String getXiaoMiDeviceName() {
        String deviceName = "";
        try {
            // SystemProperties is reached by reflection. Its get method is static, so the receiver
            // passed to invoke is ignored. ro.product.marketname is tried first, then
            // ro.product.model, and any reflection failure is logged and leaves the empty string.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            deviceName = (String) (get.invoke(c, "ro.product.marketname", ""));
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = (String) (get.invoke(c, "ro.product.model", ""));
            }
        } catch (final InvocationTargetException e) {
            PingbackLog.errorThrowable("getXiaoMiDeviceName", e);
        } catch (final NoSuchMethodException e) {
            PingbackLog.errorThrowable("getXiaoMiDeviceName", e);
        } catch (final IllegalAccessException e) {
            PingbackLog.errorThrowable("getXiaoMiDeviceName", e);
        } catch (final ClassNotFoundException e) {
            PingbackLog.errorThrowable("getXiaoMiDeviceName", e);
        }
        return deviceName;
    }

    /**
     * re - device width + height
     */
    public static String re() {
        if (!TextUtils.isEmpty(cachedResolution)) {
            return cachedResolution;
        }
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = null;
        try {
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (m != null) {
                display = m.getDefaultDisplay();
            }

        } catch (Exception e) {
            PingbackLog.errorThrowable("getMetricsCompat", e);
        }

        if (display != null) {
            try {
                // If the display or its metrics cannot be read, width and height stay 0 and the
                // result is "0*0". Because that string is non-empty, it is cached for later calls.
                display.getRealMetrics(displayMetrics);
            } catch (RuntimeException re) {
                PingbackLog.errorThrowable("getMetricsCompat", re);
            }
        }
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The longer side goes first regardless of orientation; for example, a 1080 by 2400
        // portrait screen gives "2400*1080", the same as in landscape.
        cachedResolution = Math.max(width, height) + "*" + Math.min(width, height);
        return cachedResolution;
    }

    /**
     * iqid
     *
     * @param context used to access iqid provider
     */
    @NonNull
    public static String iqid(Context context) {
        // iqid, biqid and oaid all map a null context, or a null id from DeviceId, to an empty
        // string, keeping the @NonNull contract.
        if (context == null) return "";
        String iqid = DeviceId.getIQID(context);
        return iqid != null ? iqid : "";
    }

    /**
     * biqid - base iqid
     *
     * @param context used to access iqid provider
     */
    @NonNull
    public static String biqid(Context context) {
        if (context == null) return "";
        String id = DeviceId.getBaseIQID(context);
        return id != null ? id : "";
    }

    /**
     * oaid - Android ID for Advertising
     *
     * @param context used to access oaid provider
     */
    @NonNull
    public static String oaid(Context context) {
        if (context == null) return "";
        String oaid = DeviceId.getOAID(context);
        return oaid != null ? oaid : "";
    }

    /**
     * citime: the creation time of the current session.
     */
    public static long citime() {
        // Calls ensureSession() before reading sessionCreateTime, just as sid does before reading
        // sessionSeq.
        SessionManager.ensureSession();
        return SessionManager.sessionCreateTime;
    }

    /**
     * get sid
     *
     * @return sid
     */
    @NonNull
    public static String sid(String de) {
        SessionManager.ensureSession();
        // Joins de and the session sequence with a dot; for example, de "k2m9x" and sequence 4
        // give "k2m9x.4", and a null de yields "null.4".
        return de + "." + SessionManager.sessionSeq;
    }

    /**
     * get sid
     *
     * @return sid
     */
    @NonNull
    public static String sid() {
        SessionManager.ensureSession();
        // If the session has no id yet, updateSessionId() is called before the id is returned.
        if (TextUtils.isEmpty(SessionManager.sessionId)) {
            SessionManager.updateSessionId();
        }
        return SessionManager.sessionId;
    }

    /**
     * build pingback param 'de'
     *
     * @return client-side random string
     */
    @NonNull
    public static String buildDe() {
        // random lies in [1e11, 1e12), so in base 36 it is always 8 digits, since 36^7 =
        // 78,364,164,096 and 36^8 = 2,821,109,907,456. The result is the base-36 form of random
        // plus the current millisecond time, followed by those 8 digits.
        long random = (long) (Math.random() * 8.99999999999E11 + 1E11);
        long currentTimeMillis = System.currentTimeMillis();
        String randomPart = Long.toString(random, 36);
        return (Long.toString(random + currentTimeMillis, 36) + randomPart).toLowerCase();
    }
    @NonNull
    public static String de() {
        return SessionManager.getDe();
    }

    /**
     * build pingback param 'ce' if not provide out when message creating.
     *
     * @return client-side Event ID, i.e., unique identifier of sending behavior
     */
    @NonNull
    public static String buildCe(@Nullable String ppu) {
        String text = ppu == null ? "" : ppu;
        // The input is ppu (or "" when null) followed by the current millisecond time and a random
        // int, which can be negative, so repeated calls with the same ppu give different text.
        text = text + String.valueOf(System.currentTimeMillis()) + String.valueOf((new Random()).nextInt());
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(text.getBytes("UTF-8"));
            // On success the result is 32 lowercase hex digits of the MD5 digest. If MD5 or UTF-8
            // is unavailable, the error is logged and the unhashed text is returned.
            text = Hex.encodeHexString(md5.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException myError) {
            PingbackLog.errorThrowable("PINGBACK_MD5", myError);
        }

        return text != null ? text : "";
    }

    /**
     * minimode
     * @return "1" if the device is in mini mode, else "0"
     */
    @NonNull
    public static String minimode(Context context) {
        // A null context reports "0", the same as not being in mini mode.
        if (context == null) return "0";
        boolean isMinimode = DeviceIdentity.isMiniMode(context);
        return isMinimode ? "1" : "0";
    }
}
