/*
 * Adapts a permission result to a string callback: it reports success with "agree" only when the
 * result list is non-empty and contains the camera permission, and otherwise calls onFail(null).
 */
package app.scan;

import app.math.DataChecks;
import com.velreren.baselib.privacy.permission.PermissionRequest2;
import com.velreren.scan.ARWrapperActivity;

import java.util.List;

import org.velreren.video.module.icommunication.Callback;

public final class PermissionResultHandler implements PermissionRequest2.PermissionResultCallback {
    public final Callback<String> callback;

    public PermissionResultHandler(Callback<String> permissionCallback) {
        this.callback = permissionCallback;
    }

    @Override
    public final void onResult(String str, List list) {
        int i = ARWrapperActivity.defaultFlag;
        boolean isCollectionEmpty = DataChecks.isCollectionEmpty(list);
        Callback permissionCallback = this.callback;
        // An empty list short-circuits before contains is called.
        if (isCollectionEmpty || !list.contains("android.permission.CAMERA")) {
            permissionCallback.onFail(null);
        } else {
            permissionCallback.onSuccess("agree");
        }
    }
}
