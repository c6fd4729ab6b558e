package com.iqiyi.webview.webcore;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Issues a runtime permission request against an activity, e.g. the host activity of a wrapped web
 * fragment that asked for permissions.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static void requestPermissions(int requestCode, Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
