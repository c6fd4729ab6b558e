/*
 * Static helpers for logging under the cupid_union tag, for reading a device fingerprint, for
 * loading asset fonts through a cache, and for testing socket addresses for IPv6. The typeface
 * cache is a static map created lazily and shared by all callers.
 */
package cupid.union;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.zaldaza.ExceptionUtils2;

import app.passport.login.PassportUtils;

import app.passport.util.PassportManager;

import debug.DebugLog;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.v2.ModuleManager;

/**
 * Defines mixed operations.
 * 包含了:
 * 日志相关
 */
public class CupidUnionUtils {
    private static final String TAG = "cupid_union";
    public static HashMap typefaceCache;

    public static void logDebug(String s) {
        if (s != null) {
            Log.d(TAG, s);
        }
    }

    /**
     * Each argument is followed by a space, so logObjects("a", 1) logs "a 1 " with a trailing
     * space. Any Throwable, such as one from a null array, is printed rather than thrown.
     */
    public static void logObjects(Object... objs) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (Object obj : objs) {
                stringBuilder.append(obj);
                stringBuilder.append(" ");
            }
            Log.d(TAG, stringBuilder.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void logError(String s, Throwable th) {
        Log.e(TAG, s, th);
    }

    public static String getFingerprint() {
        PassportManager.getLoginManager().getClass();
        String dfp = ModuleManager.getModule("fingerprint", IFingerPrintApi.class).getCachedDfp();
        // A cached fingerprint wins. The module is queried directly with a FingerPrintExBean only
        // when PassportUtils rejects the cached value.
        if (!PassportUtils.isInvalidString(dfp)) {
            return dfp;
        }
        try {
            FingerPrintExBean dataFromModule = new FingerPrintExBean(101);
            dataFromModule.context = PassportManager.getAppContext();
            return (String) org.velreren.video.module.icommunication.ModuleManager.getInstance().getFingerPrintModule()
                    .getDataFromModule(dataFromModule);
        } catch (RuntimeException e) {
            ExceptionUtils2.reportException(e);
            return "";
        }
    }

    public static Typeface loadTypeface(Context context, String str) {
        try {
            // On a cache miss, fonts/<name>.ttf is loaded from assets. Only a non-null result is
            // stored, and the map is created on the first successful load.
            Typeface typeface = typefaceCache != null ? (Typeface) typefaceCache.get(str) : null;
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts" + File.separator + str + ".ttf");
                if (typeface != null) {
                    if (typefaceCache == null) {
                        typefaceCache = new HashMap();
                    }
                    typefaceCache.put(str, typeface);
                }
            }
            return typeface;
        } catch (Exception e) {
            // With DebugLog enabled a load failure reaches the caller; otherwise it is printed and
            // null is returned.
            if (DebugLog.enabled) {
                throw e;
            }
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isIpv6Address(InetSocketAddress inetSocketAddress) {
        // False for a null socket address, for an unresolved one whose getAddress is null, and for
        // an IPv4 address.
        return (inetSocketAddress == null || inetSocketAddress.getAddress() == null || !(inetSocketAddress.getAddress() instanceof Inet6Address)) ? false : true;
    }
}
