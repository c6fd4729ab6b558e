/*
 * Tells the page whether an app tied to a given scheme is on disk. It reads a stored path for the
 * scheme through SharedPrefsHelper and checks that the file exists. Each reply is built by
 * WebBridgeHelper.buildArgsResult under the name downloadapp and carries a code plus the scheme.
 * The codes are 1 for an empty scheme (status 0), 2 when the file exists and 3 otherwise (both
 * status 1).
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.File;
import java.io.Serializable;

import org.json.JSONObject;

import app.zaldaza.SharedPrefsHelper;

public final class DownloadAppCheckHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public DownloadAppCheckHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        String scheme = jsonObject.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(bridge, "downloadapp", new Serializable[]{1, scheme}), 0), true);
            return;
        }
        String path = SharedPrefsHelper.getStringFrom(context.getApplicationContext(), scheme, "", "downloadqipaiapppath");
        boolean exists = false;
        // An empty stored path, which is the default when nothing was saved, counts as absent and
        // gives code 3 without touching the file system.
        if (!TextUtils.isEmpty(path)) {
            exists = new File(path).exists();
        }
        if (exists) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(bridge, "downloadapp", new Serializable[]{2, scheme}), 1), true);
        } else {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(bridge, "downloadapp", new Serializable[]{3, scheme}), 1), true);
        }
    }
}
