/*
 * Exposes a "Device" bridge that answers page calls with device or app data, such as identifiers,
 * model, theme and CPU platform. It also performs device actions: torch control, calendar events
 * and gyroscope streaming. Calendar insertion goes through CalendarEventHelper with this plugin as
 * PermissionHost, so permission requests pass through checkPermissions and return in
 * handleRequestPermissionsResult under request code 10000, matching the annotation. Gyroscope
 * readings flow from a throttled sensor listener into a GyroscopeCallback that resolves the
 * original call. At most one listener is kept, and it is removed on stop or destroy.
 */
package com.iqiyi.webview.plugins;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;

import app.webview.helper.CalendarEventHelper;
import app.webview.helper.CalendarSaveList;
import app.webview.helper.PermissionHost;

import belnolor.PermissionResultCallback;

import crypto.CryptoUtils;

import url.cache.ThrottledSensorListener;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import org.velreren.android.pingback.utils.BuiltinParameters;
import org.velreren.context.QyContext;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.v2.ModuleManager;

@WebViewPlugin(name = "Device",requestCodes = 10000)
public class DevicePlugin extends Plugin implements PermissionHost {

    /**
     * Holds one pending permission callback; a second checkPermissions before the result arrives
     * replaces the first, and the callback is cleared once used.
     */
    public PermissionResultCallback permissionCallback;
    /**
     * The single active sensor listener, shared by openGyroscope, stopGyroscope and
     * handleOnDestroy; null when none is registered.
     */
    public ThrottledSensorListener mGyroscopeListener;

    public final void setTorch(PluginCall call, boolean open) {
        // Torch control needs API level M or later; older devices, a missing camera service and an
        // empty camera list are all rejected with the same message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraManager cameraManager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                if (cameraManager == null) {
                    call.reject("不支持的操作");
                    return;
                }
                String[] cameraList = cameraManager.getCameraIdList();
                if (cameraList.length > 0) {
                    // Only the first camera id is tried; if setTorchMode throws, the exception is
                    // reported and the call rejected.
                    String cameraId = cameraList[0];
                    cameraManager.setTorchMode(cameraId, open);
                    call.resolve();
                } else {
                    call.reject("不支持的操作");
                }
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
                call.reject("不支持的操作");
            }
        } else {
            call.reject("不支持的操作");
        }
    }

    @PluginMethod
    public void addCalendar(final PluginCall call) {
        // The call is not answered here; CalendarCallback resolves it when the helper reports a
        // result, and missing keys reach the helper as optString's default.
        new CalendarEventHelper(this, new CalendarCallback(call))
                .addAlertWithTitle(
                        call.getData().optString("showTip"),//showTip
                        call.getData().optString("allday"),//allday
                        call.getData().optString("startdate"),//startdate
                        call.getData().optString("enddate"),//enddate
                        call.getData().optString("alertdate"),//alertdate
                        call.getData().optString("title"),//title
                        call.getData().optString("description"));//description
    }

    @Override
    public final void checkPermissions(int permission, String[] permissions, PermissionResultCallback callback) {
        permissionCallback = callback;
        // 10000 matches requestCodes on the plugin annotation, so the result comes back through
        // handleRequestPermissionsResult.
        requestPermissions(permissions, 10000);
    }

    @PluginMethod()
    public void closeTorch(final PluginCall call) {
        setTorch(call, false);
    }

    @PluginMethod
    public void deleteCalendar(final PluginCall call) {
        // r counts deleted rows and stays 0 when the title is empty, the permission is missing, or
        // the delete throws; the call resolves with it in every case.
        long r = 0;
        Context mContext = getContext();
        String title = call.getData().optString("title");

        if (!StringUtils.isEmpty(title)
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            try {
                // Deletes every event whose title matches exactly, then drops the title from the
                // saved list that isCalendarAdded reads; if the delete throws, the list is left
                // unchanged.
                String where = "title = ?";
                String[] selectionArgs = new String[]{title};
                r = mContext.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, where, selectionArgs);
                CalendarSaveList.removeFromCalendarList(mContext, title);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
        JSObject ret = new JSObject();
        ret.put("result", r);
        call.resolve(ret);
    }

    @PluginMethod
    public void getCpuPlatform(PluginCall call) {
        // The player module's platform string is returned unchanged as device_cpu.
        IPlayerApi player = ModuleManager.getModule("player", IPlayerApi.class);
        String platform = player.getDeviceCpuPlatform();
        JSObject ret = new JSObject();
        ret.put("device_cpu", platform);
        call.resolve(ret);
    }

    @PluginMethod
    public void getCustomEncryptQiyiIdV2(PluginCall call) {
        // The plain text is the host, then the qiyiActivityID query value, then the V2 id, joined
        // without separators; for example host a.com, activity 7 and id X give "a.com7X" before
        // encryption.
        String url = getBridge().getUrl();
        String domain = "";
        String actId = "";
        if (StringUtils.isNotEmpty(url)) {
            try {
                Uri u = Uri.parse(url);
                domain = u.getHost();
                actId = u.getQueryParameter("qiyiActivityID");
            } catch (Exception e) {
                e.printStackTrace();
                actId = "";
            }
        }
        // Missing host or parameter values are replaced before concatenation, so only present
        // parts contribute to the encrypted text.
        domain = StringUtils.isEmpty(domain) ? "" : domain;
        actId = StringUtils.isEmpty(actId) ? "" : actId;
        String needEncryptStr = domain + actId + QyContext.getQiyiIdV2(getActivity());
        String encryptKey = CryptoUtils.encrypt(needEncryptStr);
        JSObject ret = new JSObject();
        ret.put("encryptQiyiIdV2", encryptKey);
        call.resolve(ret);
    }

    @PluginMethod
    public void getDfp(PluginCall call) {
        JSObject ret = new JSObject();
        FingerPrintExBean mBean = new FingerPrintExBean(101);
        mBean.context = QyContext.getAppContext();
        // The fingerprint module's return value is cast to String before being sent as dfp.
        Object invoke = org.velreren.video.module.icommunication.ModuleManager.getInstance().getFingerPrintModule().getDataFromModule(mBean);
        ret.put("dfp", (String) invoke);
        call.resolve(ret);
    }

    @PluginMethod
    public void getIqid(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("iqid", QyContext.getIQID(QyContext.getAppContext()));
        ret.put("biqid", QyContext.getBaseIQID(QyContext.getAppContext()));
        call.resolve(ret);
    }

    @PluginMethod
    public void getModel(final PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("device_model", DeviceUtil.getMobileModel());
        call.resolve(ret);
    }

    @PluginMethod
    public void getOaId(final PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("oaid", QyContext.getOAID(getContext()));
        call.resolve(ret);
    }

    /**
     * Returns the same three fields as getQyId; encryptQiyiIdV2 is the V2 id passed through
     * CryptoUtils.encrypt.
     */
    @PluginMethod
    public void getQiyiId(final PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("qiyiId", QyContext.getQiyiId(QyContext.getAppContext()));
        ret.put("qiyiIdV2", QyContext.getQiyiIdV2(QyContext.getAppContext()));
        ret.put("encryptQiyiIdV2", CryptoUtils.encrypt(QyContext.getQiyiIdV2(QyContext.getAppContext())));
        call.resolve(ret);
    }

    @PluginMethod
    public void getQyId(final PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("qiyiId", QyContext.getQiyiId(QyContext.getAppContext()));
        ret.put("qiyiIdV2", QyContext.getQiyiIdV2(QyContext.getAppContext()));
        ret.put("encryptQiyiIdV2", CryptoUtils.encrypt(QyContext.getQiyiIdV2(QyContext.getAppContext())));
        call.resolve(ret);
    }

    @PluginMethod
    public void getSid(PluginCall call) {
        JSObject ret = new JSObject();
        // The raw session id is passed through BuiltinParameters.sid before it is returned.
        ret.put("sid", BuiltinParameters.sid(QyContext.getSid(QyContext.getAppContext())));
        call.resolve(ret);
    }

    @PluginMethod
    public void getThemeMode(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("theme", ThemeUtils.isAppNightMode(getContext()) ? "dark" : "light");
        call.resolve(ret);
    }

    @Override
    public final void handleOnDestroy() {
        super.handleOnDestroy();
        if (mGyroscopeListener != null) {
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(mGyroscopeListener);
            mGyroscopeListener = null;
        }
    }

    @Override
    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The saved callback gets the request code and grant results once and is then cleared, so
        // a later result with no new request is ignored.
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(requestCode, grantResults);
            permissionCallback = null;
        }
    }


    //以 title 为key
    //是 1，不是0
    @PluginMethod()
    public void isCalendarAdded(PluginCall call) {
        // Looks the title up through CalendarSaveList, the same list that deleteCalendar removes
        // titles from; the answer is "1" or "0".
        String title = call.getData().optString("title");
        boolean r = CalendarSaveList.isInCalendarList(getContext(), title);
        JSObject ret = new JSObject();
        ret.put("result", r ? "1" : "0");
        call.resolve(ret);
    }


    //开启陀螺仪
    @PluginMethod()
    public void openGyroscope(PluginCall call) {
        // The interval is taken in seconds unless it is 100 or more, when it is read as
        // milliseconds. For example, 0 or less becomes 0.1 s, a 100 ms period; 200 becomes 0.2 s,
        // a 200 ms period; 50 stays 50 s, a 50000 ms period.
        double interval = call.getData().optDouble("gyroUpdateInterval", 0.0);
        int orientation = call.getData().optInt("orientation", 0);
        // periodUs is passed unchanged as the sampling argument of registerListener.
        int pU = call.getData().optInt("periodUs", 3);
        if (interval <= 0) {
            interval = 0.1;
        }
        if (interval >= 100) {//毫秒转秒
            interval = interval / 1000.0;
        }
        double mPeriodMs = interval * 1000.0;

        GyroscopeCallback callback = new GyroscopeCallback(call);
        SensorManager manager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Any earlier listener is removed first, so a second openGyroscope replaces the earlier
        // stream rather than adding another.
        if (mGyroscopeListener != null) {
            manager.unregisterListener(mGyroscopeListener);
        }
        // The listener gets the start time and the period in milliseconds and forwards readings to
        // the callback that resolves this call.
        mGyroscopeListener = new ThrottledSensorListener(System.currentTimeMillis(), mPeriodMs, callback);
        // orientation 1 selects the orientation sensor; any other value uses the gyroscope. The
        // call is answered only through GyroscopeCallback.
        if (orientation == 1) {
            manager.registerListener(mGyroscopeListener, manager.getDefaultSensor(Sensor.TYPE_ORIENTATION), pU);
        } else {
            manager.registerListener(mGyroscopeListener, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), pU);
        }
    }

    @PluginMethod()
    public void openTorch(final PluginCall call) {
        setTorch(call, true);
    }


    @PluginMethod()
    public void stopGyroscope(PluginCall call) {
        // Does nothing when no listener is active.
        if (mGyroscopeListener != null) {
            SensorManager manager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            manager.unregisterListener(mGyroscopeListener);
            mGyroscopeListener = null;
        }
    }
}
