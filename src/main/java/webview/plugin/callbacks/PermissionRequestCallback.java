/*
 * Answers a web permission request by checking that the granted list covers every requested
 * permission. If it does, the call resolves with hasPermission true and both status fields set to
 * 2; otherwise, including a null list, the call rejects.
 */
package webview.plugin.callbacks;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import java.util.Arrays;
import java.util.List;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

public final class PermissionRequestCallback implements PermissionRequest2.PermissionResultCallback {

    public final String[] permissions;
    public final PluginCall call;

    public PermissionRequestCallback(String[] permissions, PluginCall call) {
        this.permissions = permissions;
        this.call = call;
    }

    @Override
    public void onResult(String s, List permissions) {
        // Example: a request for two permissions with only one granted fails containsAll and
        // rejects.
        if (permissions != null && permissions.containsAll(Arrays.asList(this.permissions))) {
            JSObject obj = new JSObject();
            obj.put("hasPermission", true);
            obj.put("sysStatus", 2);
            obj.put("sceneStatus", 2);
            this.call.resolve(obj);

        } else {
            this.call.reject("requestPermission fail");
        }
    }
}
