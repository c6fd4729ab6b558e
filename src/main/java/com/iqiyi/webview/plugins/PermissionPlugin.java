/*
 * Checks and requests runtime permissions for web pages through two argument styles. One is a
 * permission name, where only GeoLocation is supported; the other is a numeric type plus a scene,
 * handled by the privacy helpers. The numeric style answers at once in hasPermission, or delegates
 * to PermissionHelper with a PermissionRequestCallback. A GeoLocation request stores the call in
 * pendingCall, shows a popup on the UI thread and asks the system with request code 10012.
 * handleRequestPermissionsResult then dismisses the popup and settles that stored call.
 */
package com.iqiyi.webview.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import webview.plugin.callbacks.PermissionPopupDismissTask;
import webview.plugin.callbacks.PermissionPopupTask;
import webview.plugin.callbacks.PermissionRequestCallback;
import app.location.LocationPermissions;
import app.contact.PrivacyApiPermissionHelper;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.velreren.context.QyContext;

/**
 * 权限相关插件
 */
@WebViewPlugin(name = "Permission", requestCodes = 10012)
public class PermissionPlugin extends Plugin {

    /**
     * Set only by the GeoLocation branch of requestPermission and read by
     * handleRequestPermissionsResult; a newer request replaces it.
     */
    public PluginCall pendingCall = null;
    /**
     * Never assigned in this class; the result handler only schedules a dismissal when it is
     * non-null.
     */
    public PopupWindow popupWindow;

    @Override
    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty grantResults array, or another request code, settles nothing, so the
        // pending call stays open.
        if (grantResults != null && grantResults.length > 0) {
            if (requestCode == 10012) {
                if (getActivity() != null && popupWindow != null) {
                    getActivity().runOnUiThread(new PermissionPopupDismissTask(this));
                }
                // Only the first grant result decides the outcome; 0 equals
                // PackageManager.PERMISSION_GRANTED.
                if (grantResults[0] == 0) {
                    JSObject ret = new JSObject();
                    ret.put("hasPermission", true);
                    pendingCall.resolve(ret);
                } else {
                    pendingCall.reject("requestPermission fail");
                }
            }
        }
    }

    @PluginMethod
    public void hasPermission(PluginCall call) {
        // An empty permission name switches to the numeric type plus scene style; a JSONException
        // while reading those fields rejects with its message.
        String permissionType = call.getData().getString("permission");
        if (TextUtils.isEmpty(permissionType)) {
            try {
                int systemType = call.getData().getInt("type");
                String sceneType = call.getData().getString("scene");
                if (TextUtils.isEmpty(sceneType)) {
                    call.reject("scene is empty");
                    return;
                }
                String[] permissions = null;
                // Type 3 maps to fine location and 4 to camera; any other type is rejected, but
                // only after the scene check.
                if (systemType == 3) {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                } else if (systemType == 4) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                }
                if (permissions == null) {
                    call.reject("type:" + systemType + " not support");
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("biz_name", "biz_cinema");
                map.put("module_name", "webview");
                Activity activity = getActivity();
                String permission = permissions[0];

                // sysStatus starts at 104 and stays there when checkScenePermission returns false.
                // A granted permission gives 101, or, when PermissionHelper.isQiyiApp is true, 101
                // only if hasSceneState is true and 103 otherwise. A permission not yet granted
                // gives 102.
                int systemPermissionStatus = 104;
                boolean permissionSwitch = PrivacyApiPermissionHelper.checkScenePermission(sceneType, permission, map);
                if (permissionSwitch) {
                    int permissionState = ContextCompat.checkSelfPermission(activity, permission);
                    if (permissionState == PackageManager.PERMISSION_GRANTED) {
                        if (PermissionHelper.isQiyiApp(activity)) {
                            boolean hasShowCount = PrivacyApiPermissionHelper.hasSceneState(activity, permission, sceneType);
                            if (hasShowCount) {
                                systemPermissionStatus = 101;
                            } else {
                                systemPermissionStatus = 103;
                            }
                        } else {
                            systemPermissionStatus = 101;
                        }
                    } else {
                        systemPermissionStatus = 102;
                    }
                }

                // sceneStatus is read whatever the branch above chose; hasPermission is true only
                // for the pair 101 and 301, for example a granted camera with a recorded scene
                // state and sceneStatus 301.
                int sceneStatus = PermissionHelper.checkStorageStatus(getActivity(), sceneType, permission, map);
                JSObject data = new JSObject();
                data.put("hasPermission", systemPermissionStatus == 101 && sceneStatus == 301);
                data.put("sysStatus", systemPermissionStatus);
                data.put("sceneStatus", sceneStatus);
                call.resolve(data);
            } catch (JSONException e) {
                call.reject("hasPermission fail:" + e.getMessage());
            }
            return;
        }

        Context appContext = QyContext.getAppContext();
        // Only GeoLocation yields a status; any other name leaves it null and is rejected.
        Object status = null;
        if ("GeoLocation".equals(permissionType)) {
            status = LocationPermissions.hasLocationPermission(appContext);
        }

        if (status == null) {
            call.reject("权限类型不支持");
            return;
        }

        JSObject data = new JSObject();
        data.put("hasPermission", status);
        call.resolve(data);
    }

    @PluginMethod
    public void requestPermission(PluginCall call) {
        String type = call.getData().getString("permission");
        if (TextUtils.isEmpty(type)) {
            try {
                // Unlike hasPermission, type 5 is accepted here and requests read and write
                // external storage together; other types leave permissions null.
                int systemType = call.getData().getInt("type");
                String sceneType = call.getData().getString("scene");
                String sceneGuideAlertTitle = call.getData().getString("sceneGuideAlertTitle");
                String sceneGuideAlertMessage = call.getData().getString("sceneGuideAlertMessage");

                HashMap<String, String> map = new HashMap<>();
                map.put("biz_name", "biz_cinema");
                map.put("module_name", "webview");

                String[] permissions = null;
                if (systemType == 3) {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                } else if (systemType == 4) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                } else if (systemType == 5) {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }

                Context context = getContext();
                // The request carries style 1, allows time-limited guidance and shows the page's
                // dialog title and message; the call and the permissions array go to
                // PermissionRequestCallback, and this method does not settle the call on success.
                PermissionRequest2 permissionRequest = new PermissionRequest2();
                permissionRequest.style = 1;
                permissionRequest.allowTimeLimitGuide = true;
                permissionRequest.context = context;
                permissionRequest.sceneType = sceneType;
                permissionRequest.bizParams = map;
                permissionRequest.permissions = permissions;
                permissionRequest.dialogTitle = sceneGuideAlertTitle;
                permissionRequest.dialogContent = sceneGuideAlertMessage;
                permissionRequest.callback = new PermissionRequestCallback(permissions, call);
                PermissionHelper.requestPermissions(permissionRequest);
            } catch (Exception e) {
                call.reject("requestScenePermission fail:" + e.getMessage());
            }
            return;
        }

        if (TextUtils.equals(type, "GeoLocation")) {
            // The call is stored before the request is issued so the result handler can find it.
            pendingCall = call;
            if (getActivity() != null) {
                // The popup task is posted to the UI thread only when an activity exists.
                getActivity().runOnUiThread(new PermissionPopupTask(this));
            }
            String permissionType = Manifest.permission.ACCESS_FINE_LOCATION;
            // Request code 10012 matches the annotation and the check in
            // handleRequestPermissionsResult, which is where this call is settled.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{permissionType},
                    10012);
        } else {
            call.reject("no support request this permission:" + type);
        }
    }
}
