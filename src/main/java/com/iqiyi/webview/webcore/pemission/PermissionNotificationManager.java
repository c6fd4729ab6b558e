/*
 * Supplies the title and text of the note shown above a permission request. One process-wide
 * instance holds a map from permission name to note, which the host replaces as a whole. Each
 * getter looks the permission up and, when there is no entry or that field is empty, builds
 * generic text around a short label chosen by describe. Every method that reads or writes the map
 * is synchronized on the instance.
 */
package com.iqiyi.webview.webcore.pemission;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The notes the web container shows above a permission request, by permission name. The host
 * sets them (setPermissionNotificationMap); a permission without one gets a plain note.
 */
public final class PermissionNotificationManager {

    private static final PermissionNotificationManager INSTANCE = new PermissionNotificationManager();

    private final Map<String, PermissionNotification> notifications = new HashMap<>();

    private PermissionNotificationManager() {
    }

    public static PermissionNotificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the entries, so later changes to the caller's map are not seen here; null just
     * empties the map.
     */
    public synchronized void setPermissionNotificationMap(Map<String, PermissionNotification> map) {
        notifications.clear();
        if (map != null) {
            notifications.putAll(map);
        }
    }

    public synchronized String getPermissionNotificationTitle(Context context, String permission) {
        PermissionNotification notification = notifications.get(permission);
        if (notification != null && !TextUtils.isEmpty(notification.getTitle())) {
            return notification.getTitle();
        }
        return describe(permission) + "权限使用说明";
    }

    public synchronized String getPermissionNotificationMessage(Context context, String permission) {
        PermissionNotification notification = notifications.get(permission);
        if (notification != null && !TextUtils.isEmpty(notification.getMessage())) {
            return notification.getMessage();
        }
        return "当前页面需要使用" + describe(permission) + "权限，用于完成页面中的功能";
    }

    /**
     * The checks run in order. For example, "android.permission.CAMERA" gets the camera label and
     * "READ_MEDIA_IMAGES" the storage one; null or an unmatched name gives "", leaving only the
     * fixed words of the fallback text.
     */
    private static String describe(String permission) {
        if (permission == null) {
            return "";
        }
        if (permission.endsWith("CAMERA")) {
            return "相机";
        }
        if (permission.endsWith("RECORD_AUDIO")) {
            return "麦克风";
        }
        if (permission.contains("LOCATION")) {
            return "位置";
        }
        if (permission.contains("STORAGE") || permission.contains("MEDIA")) {
            return "存储";
        }
        return "";
    }
}
