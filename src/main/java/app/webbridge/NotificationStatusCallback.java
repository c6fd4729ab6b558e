/*
 * Reports whether app notifications are enabled: status 1 when NotificationManagerCompat says they
 * are, 0 otherwise, always with an empty data object.
 */
package app.webbridge;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class NotificationStatusCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        int status = 0;
        JSONObject result = new JSONObject();
        // A null activity is answered with status 0 and false as the second argument, unlike the
        // true used in the normal reply.
        if (activity == null) {
            callback.invoke(WebBridgeHelper.buildResult(result, 0), false);
            return;
        }
        boolean isEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        LoginHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", "通知权限开通情况" + isEnabled);
        if (isEnabled) {
            status = 1;
        }
        callback.invoke(WebBridgeHelper.buildResult(result, status), true);
    }
}
