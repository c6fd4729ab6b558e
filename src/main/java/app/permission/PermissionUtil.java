package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.HashMap;

import com.velreren.baselib.privacy.permission.PermissionHelper;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

/**
 * Scene permission checks and requests of the photo selector, through the privacy
 * PermissionHelper (no extra business parameters).
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** The permissions reading the photo album needs: media images from API 33, storage below. */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    /** Whether the permission is granted for the scene (PermissionHelper's status 101). */
    public static boolean hasPermission(Context context, String scene, String permission) {
        return PermissionHelper.checkPermissionStatus(context, scene, permission, new HashMap<String, String>()) == 101;
    }

    public static void requestPermission(String scene, Activity activity, String[] permissions,
                                         PermissionRequest2.PermissionResultCallback callback) {
        PermissionRequest2 request = new PermissionRequest2();
        request.context = activity;
        request.sceneType = scene;
        request.bizParams = new HashMap<>();
        request.permissions = permissions;
        request.callback = callback;
        PermissionHelper.requestPermissions(request);
    }
}
