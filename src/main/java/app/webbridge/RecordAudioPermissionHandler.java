/*
 * Starts voice recognition for the page, asking for the microphone permission first when it is not
 * granted. The activity and callback are saved on the shared WebBridgeHelper before the check, so
 * they stay reachable after this call. When the permission is granted, the search module runs
 * voiceRecognition with a VoiceAsrCallbackImp bound to the callback. Otherwise an explanation
 * popup is shown on the UI thread and the system permission request is made.
 */
package app.webbridge;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import org.json.JSONObject;
import org.velreren.context.permission.PermissionPopupWindow;
import org.velreren.video.module.api.search.IQYSearchApi;
import org.velreren.video.module.v2.ModuleManager;

public final class RecordAudioPermissionHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public RecordAudioPermissionHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        WebBridgeHelper helper = bridge;
        helper.activity = context;
        helper.pendingCallback = callback;
        if (ContextCompat.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED) {
            // A null callback skips recognition, but the method still returns before any
            // permission request.
            if (callback != null) {
                ModuleManager.getModule("search", IQYSearchApi.class).voiceRecognition(helper.activity, new VoiceAsrCallbackImp(helper, callback), true);
            }
            return;
        }
        Activity activity = helper.activity;
        if (activity != null) {
            // The popup is built on the UI thread because it attaches to the activity's decor
            // view. The popup is kept in helper.popup.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    helper.popup = PermissionPopupWindow.createPermissionPopupWindow(helper.activity.getWindow().getDecorView(), PermissionNotificationManager.getInstance().getPermissionNotificationTitle(helper.activity, "android.permission.RECORD_AUDIO"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(helper.activity, "android.permission.RECORD_AUDIO"));
                }
            });
        }
        // Request code 4 identifies this request when the result reaches the activity's
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(context, new String[]{"android.permission.RECORD_AUDIO"}, 4);
    }
}
