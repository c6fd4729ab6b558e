/*
 * Turns a permission-request result into a "success" or "fail" string callback. It succeeds only
 * when the returned list contains the camera permission. The string argument is ignored.
 */
package app.passport.login;

import app.math.DataChecks;

import com.velreren.baselib.callback.Callback;
import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

public final class PermissionCallbackAdapter implements PermissionRequest2.PermissionResultCallback {

    public final Callback callback;


    @Override
    public final void onResult(String str, List list) {
        // A list that DataChecks treats as empty reports "fail" before contains is called. A
        // non-empty list without CAMERA also fails.
        boolean noPermission = DataChecks.isCollectionEmpty(list);
        if (noPermission) {
            callback.onCallback("fail");
        } else if (list.contains("android.permission.CAMERA")){
            callback.onCallback("success");
        } else {
            callback.onCallback("fail");
        }
    }

    public PermissionCallbackAdapter(Callback callback) {
        this.callback = callback;
    }
}
