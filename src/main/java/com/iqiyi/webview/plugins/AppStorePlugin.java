/*
 * Opens an app store page for a package, choosing the path from the brand field. The first checked
 * brand goes through ChatUtils.openUri. The second sends a task to the store's remote service
 * through a service connector. Any other brand opens a market details link. The call resolves once
 * the chosen path has started, without waiting for the store to respond.
 */
package com.iqiyi.webview.plugins;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;

import app.chat.util.ChatUtils;

import logging.ErrorReporter;

import app.webview.helper.VivoServiceConnector;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import passport.callback.ResultTask;

@WebViewPlugin(name = "AppStore")
public class AppStorePlugin extends Plugin {
    @PluginMethod
    public void openAppStore(PluginCall call) {
        String brand = call.getData().optString("brand");
        // The first brand requires packageName; type defaults to 0 and uri to an empty string when
        // missing.
        if("oppo".equals(brand)) {
            String packageName = call.getData().optString("packageName");
            if(StringUtils.isEmpty(packageName)) {
                call.reject("packageName不能为空");
                return;
            }

            ChatUtils.openUri(
                    getContext(),
                    call.getData().optInt("type"),
                    call.getData().optString("uri"),
                    packageName);
        } else if("vivo".equals(brand)) {
            VivoServiceConnector connector = new VivoServiceConnector(getContext());
            JSObject data = call.getData();
            Context context = connector.appContext;
            // With no context or no data nothing is sent, yet the call below still resolves.
            if (context != null && data != null) {
                try {
                    // An already bound service runs the task at once; otherwise the task is parked
                    // in pendingTask and a bind to the store's service is requested.
                    if (connector.service != null) {
                        new ResultTask(1, connector, data).run();
                    } else {
                        connector.pendingTask = new ResultTask(1, connector, data);
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.bbk.appstore",
                                "com.bbk.appstore.openinterface.OpenRemoteService"));
                        ServiceConnection connection = connector.connection;
                        // 513 = BIND_AUTO_CREATE | BIND_ALLOW_ACTIVITY_STARTS
                        if (Build.VERSION.SDK_INT >= 34) {
                            context.bindService(intent, connection, 513);
                        } else {
                            context.bindService(intent, connection, 1);
                        }
                    }
                } catch (SecurityException e) {
                    // A bind refused by the system is only logged, and the call still resolves.
                    ErrorReporter.error("", connector.tag, e);
                }
            }
        } else {
            String packageName = call.getData().optString("packageName");
            if(StringUtils.isEmpty(packageName)) {
                call.reject("packageName不能为空");
                return;
            }

            final Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            getActivity().startActivity(intent);
        }
        call.resolve();
    }
}
