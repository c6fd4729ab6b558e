/*
 * Gathers device details for reporting: a URL-encoded JSON summary of model and build fields, the
 * phone IMEI under permission and cache checks, a vendor-UI check, and whether a package is
 * installed. Hidden android.os.SystemProperties values are read by reflection. getDeviceModel
 * caches its answer in sDeviceModel, with sDeviceModeInited as the flag, so that reflection runs
 * once per process. Lookup failures are logged or reported and turn into empty strings or false
 * rather than exceptions.
 */
package beltera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.zaldaza.ExceptionUtils2;
import app.privacy.CacheValidity;
import app.privacy.DeviceIdentity;
import app.privacy.device.SystemUtils;
import app.privacy.PrivacyApi;
import debug.DebugLog;

import com.velreren.baselib.privacy.provider.QiyiApiProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 设备信息工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DeviceInfo {

    public static String sDeviceModel = "";
    /**
     * Set after the first getDeviceModel call; from then on sDeviceModel is returned unchanged,
     * even if it is empty.
     */
    public static boolean sDeviceModeInited = false;

    static {
        ArrayList<String> availableIds = new ArrayList<>();
        availableIds.add("unknown");
        availableIds.add("0x00000000");
        availableIds.add("0x80f28490");
        availableIds.add("android-box");
        availableIds.add("dummy_phone_device");
    }

    /**
     * Returns "" for null, empty or unencodable input; otherwise it percent-encodes as UTF-8, so
     * "A B&C" becomes "A+B%26C".
     */
    public static String urlEncode(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty("UTF-8")) {
                    return URLEncoder.encode(str, "UTF-8");
                }
                return URLEncoder.encode(str);
            }
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        } catch (IllegalArgumentException e2) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String d = PrivacyApi.getImei(context);
        // A non-empty IMEI, or any result below API 26, is returned directly and may be empty.
        if (TextUtils.isEmpty(d) && Build.VERSION.SDK_INT >= 26) {
            if (!SystemUtils.hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            // Without READ_PHONE_STATE the method gives "". With it, a valid cache is read again
            // through PrivacyApi; otherwise the value is fetched through the provider.
            if (CacheValidity.isValid(context)) {
                return PrivacyApi.getImei(context);
            }
            return (String) QiyiApiProvider.fetchValue(context, "string/getPhIme");
        }
        return d;
    }

    public static String getDeviceModel() {
        String str;
        if (sDeviceModeInited) {
            return sDeviceModel;
        }
        String str2 = "";
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("get", new Class[]{String.class, String.class});
            str2 = (String) method.invoke(cls, new Object[]{"ro.miui.ui.version.name", ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-empty first property selects the marketing name, falling back to ro.product.model,
        // and if both reflective calls fail the model stays "". An empty property uses Build.MODEL
        // instead.
        if (!TextUtils.isEmpty(str2)) {
            str = "";
            try {
                Class<?> cls2 = Class.forName("android.os.SystemProperties");
                Method declaredMethod = cls2.getDeclaredMethod("get", new Class[]{String.class, String.class});
                str = (String) declaredMethod.invoke(cls2, new Object[]{"ro.product.marketname", ""});
                if (TextUtils.isEmpty(str)) {
                    str = (String) declaredMethod.invoke(cls2, new Object[]{"ro.product.model", ""});
                }
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
            } catch (NoSuchMethodException e3) {
                e3.printStackTrace();
            } catch (IllegalAccessException e4) {
                e4.printStackTrace();
            } catch (ClassNotFoundException e5) {
                e5.printStackTrace();
            }
            sDeviceModel = str;
        } else {
            sDeviceModel = Build.MODEL;
        }
        // Build.MODEL can be null, and null would otherwise be cached as the answer.
        if (sDeviceModel == null) {
            sDeviceModel = "";
        }
        sDeviceModeInited = true;
        return sDeviceModel;
    }

    public static String getDeviceInfoJson() {
        String jSONObject;
        boolean z;
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("ua", urlEncode(getDeviceModel()));
            jSONObject2.put("bran", urlEncode(Build.BRAND));
            jSONObject2.put("factory", urlEncode(Build.MANUFACTURER));
            jSONObject2.put("os_version", urlEncode(Build.VERSION.RELEASE));
            jSONObject2.put("api_level", String.valueOf(Build.VERSION.SDK_INT));
            jSONObject2.put("device", urlEncode(Build.DEVICE));
            jSONObject2.put("product", urlEncode(Build.PRODUCT));
            jSONObject2.put("board", urlEncode(Build.BOARD));
            StringBuilder sb = new StringBuilder();
            // The flag is "true" only when the manufacturer matches and the version property is
            // empty or unreadable; every other device writes "false".
            if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
                String str = "";
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    str = (String) cls.getDeclaredMethod("get", new Class[]{String.class}).invoke(cls, new Object[]{"ro.build.version.emui"});
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                }
                z = TextUtils.isEmpty(str);
            } else {
                z = false;
            }
            jSONObject2.put("isHonorNewDevice", sb.append(z).append("").toString());
            jSONObject = jSONObject2.toString();
        } catch (Exception e2) {
            ExceptionUtils2.reportException(e2);
            jSONObject = "";
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat("QyContext_BELTERA_DeviceId", "getTerm, terminal:", jSONObject);
        }
        return jSONObject;
    }

    public static boolean isPackageInstalled(Context context, String str) {
        if (TextUtils.isEmpty(str) || context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA. A missing package throws, which is
            // reported and mapped to false.
            return packageManager != null && packageManager.getPackageInfo(str, 128) != null;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return false;
        }
    }

    public static boolean isHuaweiEmui() {
        boolean z;
        try {
            Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", new Class[]{String.class});
            declaredMethod.setAccessible(true);
            // True only when the version property is non-empty and the brand is not the excluded
            // one; invoke(null) works because SystemProperties.get is static.
            z = (TextUtils.isEmpty((String) declaredMethod.invoke(null, new Object[]{"ro.build.version.emui"})) || "honor".equalsIgnoreCase(urlEncode(Build.BRAND))) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            z = false;
        }
        if (DebugLog.enabled) {
            DebugLog.info("QyContext_BELTERA_DeviceId", "isHuaweiEmui:" + z);
        }
        return z;
    }
}
