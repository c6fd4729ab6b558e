/*
 * Tells H5 whether the package named by the scheme parameter is installed. An empty scheme replies
 * under "appinstallstatus" with code 1 and flag 0. Otherwise the reply carries the boolean from
 * AppVersionUtils.isAppInstalled, checked with the application context, and flag 1.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.AppVersionUtils;

/**
 * 检测三方应用安装状态
 */
public final class AppInstallStatusHandler implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    /**
     * Instantiates a new App install status handler.
     *
     * @param bridge the bridge
     */
    public AppInstallStatusHandler(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {
        String scheme = json.optString("scheme");
        if (TextUtils.isEmpty(scheme)) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(this.bridge,
                    "appinstallstatus", new Serializable[]{1, scheme}),
                    0), true);
            return;
        }

        // cacheVersion is false for a package missing from the device, and that still goes back
        // with flag 1. H5 must read the boolean, not the flag, for the answer.
        boolean cacheVersion = AppVersionUtils.isAppInstalled(activity.getApplicationContext(), scheme);
        callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(this.bridge, "appinstallstatus",
                new Serializable[]{cacheVersion, scheme}), 1), true);
    }
}
