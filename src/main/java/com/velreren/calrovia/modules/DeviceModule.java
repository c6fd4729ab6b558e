/*
 * Answers device, display, contact and permission queries from React Native through Promise-based
 * bridge methods. Display queries read metrics from the application context or the current
 * activity, and the OPPO check combines the physical panel size with rotation and orientation.
 * Permission checks combine the Android runtime grant for this process with scene rules from
 * PrivacyApiPermissionHelper. Permission requests go to PermissionHelper with a PermissionCallback
 * that resolves the promise. Helpers build a WebView user agent from cached or build-derived
 * values.
 */
package com.velreren.calrovia.modules;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.NonNull;

import app.rn.bundle.AppInfoProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;
import com.velreren.baselib.utils.device.RomUtils;

import app.zaldaza.ExceptionUtils2;

import java.util.HashMap;
import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.context.utils.PlatformUtil;

import app.contact.PrivacyApiPermissionHelper;

import app.storage2.MmkvFactory;
import app.storage2.SharedKvStore;

@ReactModule(name = DeviceModule.CLASS_NAME)
public class DeviceModule extends ReactContextBaseJavaModule {
    /**
     * Name of the key-value store that holds a cached user agent string under the key "ua".
     */
    public final static String WEBVIEW_INFO = "webview_info";
    public static final String CLASS_NAME = "QYRNDeviceModule";

    private String provider;

    public DeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return CLASS_NAME;
    }

    @ReactMethod
    public void getNetWorkType(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();

        throw null;
    }


    @ReactMethod
    public void getDeviceId(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();

        throw null;
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit from the application info. Any exception, such as one from a
     * null context, yields false.
     */
    public static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    @ReactMethod
    public void getQiyiId(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();
        throw null;
    }

    //发型版本
    @ReactMethod
    public void getChannel(Promise promise) {
        if (promise == null) {
            return;
        }
        throw null;
    }

    /**
     * Resolves a map with the Android ID, MAC address and IMEI under android_id, mac_address and
     * imei, each read through QyContext for the application context.
     */
    @ReactMethod
    public void getSecretDeviceInfo(Promise promise) {
        ReactApplicationContext context = getReactApplicationContext();
        WritableMap map = new WritableNativeMap();
        String androidID = QyContext.getAndroidId(context);
        String macAddress = QyContext.getMacAddress(context);
        String imei = QyContext.getIMEI(context);

        map.putString("android_id", androidID);
        map.putString("mac_address", macAddress);
        map.putString("imei", imei);
        promise.resolve(map);
    }

    /**
     * Resolves the same map that getConstants exposes under deviceInfo, but builds it anew on each
     * call.
     */
    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        if (promise == null) {
            return;
        }
        promise.resolve(getDeviceConstants());
    }

    @ReactMethod
    public void getAppType(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();
        throw null;
    }

    @ReactMethod
    public void getPackageName(Promise promise) {
        if (promise == null) {
            return;
        }
        // Delegates to the private no-argument overload, which reads the package name from the
        // React application context.
        promise.resolve(getPackageName());
    }

    @ReactMethod
    public void getIqid(Promise promise) {
        if (promise == null) {
            return;
        }
        promise.resolve(QyContext.getIQID(getReactApplicationContext()));
    }

    @ReactMethod
    public void getAppVersion(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();
        throw null;
    }

    @ReactMethod
    public void getProvider(Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext context = getReactApplicationContext();
        throw null;
    }

    @ReactMethod
    public void getDFP(Promise promise) {
        if (promise == null) {
            return;
        }
        throw null;
    }

    @ReactMethod
    public void isTestServer(Promise promise) {
        if (promise == null) {
            return;
        }
        throw null;
    }

    private String getPackageName() {
        return getReactApplicationContext().getPackageName();
    }

    /**
     * React Native reads constants when it sets up the module, so getDeviceConstants runs then as
     * well as on each getDeviceInfo call.
     */
    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        constants.put("deviceInfo", getDeviceConstants());
        return constants;
    }

    @ReactMethod
    public void getDimensions(Promise promise) {
        if (promise == null) {
            return;
        }

        ReactApplicationContext reactContext = getReactApplicationContext();
        // Values come from the application resources. Width and height are pixels for the current
        // configuration, and density is the scale factor, for example 2.0 for a 320 dpi screen.
        DisplayMetrics displayMetrics = reactContext.getResources().getDisplayMetrics();
        WritableMap dimensions = new WritableNativeMap();
        dimensions.putInt("width", displayMetrics.widthPixels);
        dimensions.putInt("height", displayMetrics.heightPixels);
        dimensions.putDouble("density", displayMetrics.density);
        promise.resolve(dimensions);
    }

    private WritableMap getDeviceConstants() {
        getReactApplicationContext();
        ModeContext.isTaiwanMode();
        if (QyContext.getAppContext().getPackageName().equals("tv.pps.mobile")) {
            ModeContext.isTaiwanMode();
        }
        if (provider == null) {
            throw null;
        }
        new WritableNativeMap();
        throw null;
    }

    private String buildWebViewUa(Context context) {
        // A non-empty cached value is returned as it is. Only when the cache is empty is a string
        // composed from build properties.
        SharedKvStore mmkvFactory = MmkvFactory.getInstance(WEBVIEW_INFO);
        String ua = mmkvFactory.getString("ua", "");
        if (TextUtils.isEmpty(ua)) {
            String android = Build.VERSION.RELEASE;
            String phoneModal = Build.MODEL;
            String modal = phoneModal + " Build/";
            // The composed string is returned without being written to the store, so every call
            // with an empty cache builds it again. It ends with the app segments from
            // initUserAgent and the theme segment from getDarkMode.
            ua = "Mozilla/5.0 (Linux; Android " + android + "; " + modal + Build.BRAND + phoneModal + "; wv" + ")" + " AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/86.0.4240.185 Mobile Safari/537.36" + initUserAgent() + getDarkMode(context);
            return ua;
        } else {
            return ua;
        }
    }

    private String initUserAgent() {
        // Every branch replaces the default name: the phone package maps to iqiyi, the pad package
        // to gpad, and any other package, including tv.pps.mobile, to pps.
        String appName = "iqiyi";
        String pkgName = QyContext.getAppContext().getPackageName();
        if ("com.velreren.video".equals(pkgName)) {
            appName = "iqiyi";
        } else if ("com.velreren.video.pad".equals(pkgName)) {
            appName = "gpad";
        } else {
            appName = "pps";
        }

        String versionName;
        String pp1;
        // Segments are appended only after both the version name and the platform value have been
        // read. A NameNotFoundException therefore leaves the buffer empty, and the method returns
        // an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            versionName = QyContext.getAppContext().getPackageManager().getPackageInfo(QyContext.getAppContext().getPackageName(), 0).versionName;
            pp1 = PlatformUtil.getPingbackP1(QyContext.getAppContext());
            // Each segment starts with a space, so the result can be joined directly after the
            // browser part of the user agent.
            stringBuffer.append(" ");
            stringBuffer.append("IqiyiApp/").append(appName);
            stringBuffer.append(" ");
            stringBuffer.append("IqiyiVersion/").append(versionName);
            stringBuffer.append(" ");
            stringBuffer.append("IqiyiPlatform/").append(pp1);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return stringBuffer.toString();
    }

    private String getDarkMode(Context context) {
        // The leading space lets this be appended directly to the user agent. Night mode gives the
        // dark marker, and every other case gives the light one.
        if (ThemeUtils.isAppNightMode(context)) {
            return " QYStyleModel/(dark)";
        } else {
            return " QYStyleModel/(light)";
        }
    }



    /**
     * Uses the system display density rather than the app's, and adds 0.5 before truncating to
     * round to the nearest pixel. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Queries phone-number rows from the contacts provider, so a contact with several numbers
     * produces several entries, each with one number and an empty name. Any failure, including a
     * missing activity or a null number, rejects with the exception message.
     */
    private void getAllContactsInternal(Promise promise) {
        try {
            ContentResolver resolver = getCurrentActivity().getContentResolver();
            String[] projection = {"contact_id", "data1", "display_name"};
            WritableArray contacts = Arguments.createArray();
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    WritableMap contact = Arguments.createMap();
                    String recordId = cursor.getString(0);
                    String rawNumber = cursor.getString(1);
                    cursor.getString(2);
                    // strip the +86 / 86 prefix, dashes and spaces
                    String number = rawNumber.replaceAll("^(\\+86)", "").replaceAll("^(86)", "").replaceAll("-", "").replaceAll(" ", "").trim();
                    // For "+86 138-0000-0000", the +86 is removed first, which leaves a leading
                    // space that keeps the 86 rule from matching. Dashes and spaces are then
                    // removed, giving 13800000000.
                    contact.putString("recordID", recordId);
                    contact.putString("name", "");
                    WritableArray numbers = Arguments.createArray();
                    numbers.pushString(number);
                    contact.putArray("numbers", numbers);
                    contacts.pushMap(contact);
                }
                cursor.close();
            }
            // An empty or null cursor still resolves, with an empty array.
            promise.resolve(contacts);
        } catch (Exception e) {
            promise.reject(e.getMessage());
        }
    }


    /**
     * 获取OPPO平板大屏手机
     *
     * @param promise
     */
    @ReactMethod
    public void getOPPOLargeScreen(Promise promise) {
        if (promise == null) {
            return;
        }
        Activity activity = getCurrentActivity();
        WritableMap dimensions = new WritableNativeMap();
        boolean isLarge = false;
        boolean isLandLarge = false;

        // Both flags start false and stay false unless the ROM is OPPO, an activity is attached
        // and the computation succeeds. Any throwable is reported, and the flag keeps its value.
        if (activity != null && RomUtils.isOppo()) {
            try {
                // Display.getMode needs API 23, so older devices never report large.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    int heightPixel = display.getMode().getPhysicalHeight();
                    int widthPixel = display.getMode().getPhysicalWidth();

                    float density = activity.getResources().getConfiguration().densityDpi;

                    // Converts the shorter physical side to dp as pixels / densityDpi * 160. A
                    // 1600 x 2560 panel at 320 dpi gives 1600 / 320 * 160 = 800 dp, which meets
                    // the 600 dp threshold.
                    int smallest_width_dp = (int) (Math.min(heightPixel, widthPixel) / density * 160);

                    // sw600dp
                    isLarge = smallest_width_dp >= 600;
                }
            } catch (Throwable e) {
                ExceptionUtils2.reportThrowable(e);
            }
        }
        dimensions.putBoolean("isLarge", isLarge);

        if (activity != null && RomUtils.isOppo()) {
            try {
                // Compares the current rotation with the resulting orientation to tell whether the
                // panel's natural orientation is landscape. At rotation 0, a landscape orientation
                // means the natural orientation is landscape; at rotation 90, a portrait
                // orientation means the same.
                int ori = activity.getResources().getConfiguration().orientation;
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                switch (rotation) {
                    // 旋转0/180度
                    // largePage: 横屏, 自适应
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_180:
                        isLandLarge = ori != Configuration.ORIENTATION_PORTRAIT;
                        break;
                    // 旋转90/270度
                    // largePage: 竖屏, 自适应
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:
                        isLandLarge = ori != Configuration.ORIENTATION_LANDSCAPE;
                        break;
                }
            } catch (Throwable e) {
                ExceptionUtils2.reportThrowable(e);
            }
        }
        dimensions.putBoolean("isLandLarge", isLandLarge);
        promise.resolve(dimensions);
    }


    @ReactMethod
    public void getAllContacts(Promise promise) {
        // Always rejects. Contact access goes through getAllContactsForScene, which in turn
        // rejects every call that has a promise.
        promise.reject("NO PERMISSION, please use getAllContacts(@NonNull String sceneType, @NonNull final ReadableMap bizParams, Promise promise) instead");
    }

    @ReactMethod
    public void getAllContactsForScene(@NonNull String sceneType, @NonNull final ReadableMap bizParams, Promise promise) {
        if (promise == null) {
            return;
        }
        promise.reject("NO PERMISSION denied");
    }


    @ReactMethod
    public void getDeviceType(Promise promise) {
        if (promise == null) {
            return;
        }
        throw null;
    }

    //通用权限
    @ReactMethod
    public void checkUniversalPermission(@NonNull String sceneType, @NonNull final ReadableMap bizParams, @NonNull String permission, Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext reactContext = getReactApplicationContext();

        // A bizParams map that cannot be converted resolves the number 104, while a failed scene
        // check resolves the string param_error, so JS callers receive mixed result types.
        HashMap<String, Object> map = AppInfoProvider.toHashMap(bizParams);
        if (map == null) {
            promise.resolve(104);
            return;
        }

        // The grant is checked for this process's own pid and uid, so the answer reflects what the
        // app itself holds.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        if (!PrivacyApiPermissionHelper.checkScenePermission(sceneType, permission, (Map) map)) {
            promise.resolve("param_error");
            return;
        }

        String rsp;
        if (reactContext.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED) {
            // Outside the app identified by PermissionHelper.isQiyiApp, a system grant is enough.
            // Inside it, the permission must also have scene state for sceneType, or the result is
            // scene_reject.
            if (!PermissionHelper.isQiyiApp(reactContext)) {
                rsp = "granted";
            } else {
                if (!PrivacyApiPermissionHelper.hasSceneState(reactContext, permission, sceneType)) {
                    rsp = "scene_reject";
                } else {
                    rsp = "granted";
                }
            }
        } else {
            rsp = "denied";
        }
        promise.resolve(rsp);
    }

    //通用权限
    @ReactMethod
    public void requestUniversalPermission(@NonNull String sceneType, @NonNull ReadableMap bizParams, @NonNull String permission, @NonNull String dialogTitle, @NonNull String dialogContent, Promise promise) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // Wraps the single permission in a one-element array so that the multi-permission path
        // serves both entry points.
        WritableNativeArray sArray = new WritableNativeArray();
        sArray.pushString(permission);

        requestUniversalPermissions(sceneType, bizParams, sArray, dialogTitle, dialogContent, promise);
    }

    //通用权限
    @ReactMethod
    public void requestUniversalPermissions(@NonNull String sceneType, @NonNull ReadableMap bizParams, @NonNull ReadableArray permissionNames, @NonNull String dialogTitle, @NonNull String dialogContent, Promise promise) {
        if (promise == null) {
            return;
        }
        ReactApplicationContext reactContext = getReactApplicationContext();
        // The callback holds the promise and resolves it when PermissionHelper reports a result.
        PermissionCallback callback = new PermissionCallback(promise);
        PermissionRequest2 request = new PermissionRequest2();
        // style is assigned twice, and the later value 2 is the one the request carries.
        request.style = 1;
        request.allowTimeLimitGuide = true;
        request.context = reactContext;
        request.sceneType = sceneType;
        request.bizParams = (Map) AppInfoProvider.toHashMap(bizParams);
        String[] names;
        // A null or empty array leaves permissions null rather than an empty array.
        if (permissionNames != null && permissionNames.size() > 0) {
            int size = permissionNames.size();
            names = new String[size];
            for (int i = 0; i < size; i++) {
                String name = permissionNames.getString(i);
                names[i] = name;
            }
        } else {
            names = null;
        }

        request.permissions = names;
        request.dialogTitle = dialogTitle;
        request.dialogContent = dialogContent;
        request.style = 2;
        request.systemTitle = null;
        request.systemContent = null;
        request.callback = callback;
        PermissionHelper.requestPermissions(request);
    }


}
