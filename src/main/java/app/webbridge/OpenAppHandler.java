/*
 * Launches an installed app named by the scheme parameter, which is used as a package name.
 * Replies go under "openapp". An empty scheme gets code 1 with flag 0. A package that is not
 * installed gets code 5 with flag 0. A started launch activity gets TRUE with flag 1.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.AppVersionUtils;

/**
 * 检测应用安装状态并打开应用
 * <p>
 * 参数：
 * - scheme(包名)
 */
public final class OpenAppHandler implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    /**
     * Instantiates a new Open app handler.
     *
     * @param bridge the bridge
     */
    public OpenAppHandler(WebBridgeHelper bridge) {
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
                    "openapp", new Serializable[]{1, scheme}),
                    0), true);
            return;
        }

        // Uses the activity itself as the context, while AppInstallStatusHandler passes the
        // application context.
        boolean cacheVersion = AppVersionUtils.isAppInstalled(activity, scheme);
        if (!cacheVersion) {
            callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(this.bridge,
                    "openapp", new Serializable[]{5, scheme}),
                    0), true);
            return;
        }

        // 默认打开app
        if (!TextUtils.isEmpty(scheme)) {
            Intent launchIntent = activity
                    .getPackageManager()
                    .getLaunchIntentForPackage(scheme);

            // getLaunchIntentForPackage returns null for a package without a launcher entry. In
            // that case nothing starts and H5 gets no reply at all.
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
                // The success reply is sent once startActivity returns.
                callback.invoke(WebBridgeHelper.buildResult(WebBridgeHelper.buildArgsResult(this.bridge,
                        "openapp", new Serializable[]{Boolean.TRUE, scheme}),
                        1), true);
            }
        }
    }
}
