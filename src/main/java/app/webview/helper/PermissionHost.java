/*
 * Lets helpers reach the current activity and request runtime permissions, with a callback for the
 * result.
 */
package app.webview.helper;

import android.app.Activity;

import belnolor.PermissionResultCallback;

public interface PermissionHost {
    Activity getActivity();

    void checkPermissions(int requestCode, String[] permissions, PermissionResultCallback callback);
}
