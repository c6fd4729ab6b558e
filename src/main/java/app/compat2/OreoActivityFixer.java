/*
 * Activity base class that runs compatibility steps at lifecycle points. It checks night resources
 * in onCreate and onDestroy. On API 26 exactly, it lowers the app's targetSdkVersion to O for the
 * duration of super.onCreate and restores it afterwards. Permission results go from
 * onRequestPermissionsResult to handlePermissionResult, which records a deny time in
 * PermissionPolicy for each denied permission. They then go to dismissPermissionPopupWindowIfNeed,
 * which finds a PopupWindow stored as a view tag, first on the decor view and then on the content
 * view, and dismisses it. Both helpers are static and accept any Activity or Context.
 */
package app.compat2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.qyim.R;

import app.contact.PermissionPolicy;

import debug.DebugLog;

import org.velreren.context.theme.ThemeUtils;

/**
 * Compatibility fixes for Activity issues on Oreo.
 */

@SuppressWarnings("SameParameterValue")
public class OreoActivityFixer extends Activity {

    private static final String TAG = "OreoActivityFixer";
    /**
     * True only on API 26; API 27 and later are excluded.
     */
    private static final boolean IS_OREO = Build.VERSION.SDK_INT == Build.VERSION_CODES.O;

    /**
     * dismiss PermissionPopupWindow
     *
     * @param decorView decor view
     */
    private static void cancelPopupWindow(@NonNull View decorView, @NonNull PopupWindow popupWindow, int from) {
        // Exceptions are reported rather than thrown; if dismiss throws, the tag is not cleared.
        try {
            if (DebugLog.enabled) {
                DebugLog.debugFormat(TAG, "cancelPopupWindow:" + from);
            }
            popupWindow.dismiss();
            // Clearing the tag stops a later lookup from finding and dismissing the same popup
            // again.
            decorView.setTag(R.id.top_permission_popupwindow, null);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * try to dismiss PermissionPopupWindow if need
     */
    public static void dismissPermissionPopupWindowIfNeed(Activity activity) {
        if (activity == null) {
            return;
        }
        // from records where the popup was found (1 decor view, 2 content view, -1 none) and is
        // used only for logging.
        PopupWindow popupWindow = null;
        int from = -1;
        View decorView = null;
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            Object tag = activity.getWindow().getDecorView().getTag(R.id.top_permission_popupwindow);
            if (tag instanceof PopupWindow) {
                popupWindow = (PopupWindow) tag;
                decorView = activity.getWindow().getDecorView();
                from = 1;
            }
        }
        // The content-view fallback runs whenever the decor view gave no PopupWindow tag,
        // including when the window or decor view is null.
        if (decorView == null || popupWindow == null) {
            View content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            Object tag = content.getTag(R.id.top_permission_popupwindow);
            if (tag instanceof PopupWindow) {
                popupWindow = (PopupWindow) tag;
                decorView = content;
                from = 2;
            }
        }
        if (decorView != null && popupWindow != null) {
            cancelPopupWindow(decorView, popupWindow, from);
        }

    }

    /**
     * dispatch permission request res
     */
    public static void handlePermissionResult(Context context, int requestCode, String[] permissions,
                                              int[] grantResults) {
        // Null, empty or mismatched arrays are ignored, so index i is always valid in both arrays
        // below.
        if (permissions == null || grantResults == null || permissions.length <= 0) {
            return;
        }
        if (permissions.length != grantResults.length) {
            return;
        }
        // One timestamp is shared by every denial in this result.
        long now = System.currentTimeMillis();
        for (int i = 0; i < permissions.length; i++) {
            // Only denials are recorded; granted entries leave PermissionPolicy untouched.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                if (DebugLog.enabled) {
                    DebugLog.warnFormat(TAG, "handlePermissionResult [DENY], permission:", permissions[i]);
                }
                PermissionPolicy.getInstance().setDenyTime(context, now, permissions[i]);
            }
        }
    }

    public void close() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ThemeUtils.checkNightResource(this);
        if (IS_OREO) {
            DebugLog.debugFormat(TAG, "handle ", getClass().getName(), " on Oreo");
            ApplicationInfo applicationInfo = getApplicationInfo();
            int target = applicationInfo.targetSdkVersion;
            // Example: with targetSdkVersion 28 on API 26, super.onCreate runs with 26 and the
            // value is then set back to 28; a target of 26 or lower passes through unchanged.
            if (target > Build.VERSION_CODES.O) {
                DebugLog.debugFormat(TAG, "change targetSdkVersion to ", Build.VERSION_CODES.O);
                applicationInfo.targetSdkVersion = Build.VERSION_CODES.O;
                super.onCreate(savedInstanceState);
                DebugLog.debugFormat(TAG, "restore targetSdkVersion to ", target);
                applicationInfo.targetSdkVersion = target;
            } else {
                DebugLog.debugFormat(TAG, "skip due to targetSdkVersion below O");
                super.onCreate(savedInstanceState);
            }
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The night resource check runs after the framework's own teardown.
        ThemeUtils.checkNightResource(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A shrunk page pause step (u.c(this)) stood here; it is not in the tree.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        // The framework callback runs first, then deny times are recorded, then any permission
        // popup is dismissed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(this, requestCode, permissions, grantResults);
        dismissPermissionPopupWindowIfNeed(this);
    }

    @Override
    public void onResume() {
        // A shrunk page resume step (u.d(this)) stood here; it is not in the tree.
        super.onResume();
    }
}
