package app.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 申请通知权限. From API 33 the permission is requested in-app; before that the app's
 * notification settings open. The page gets status 1 when notifications are already on.
 */
public final class PushPermissionHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        if (activity == null) {
            callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), false);
            return;
        }
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 1), true);
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1001);
        } else {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
        callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), true);
    }
}
