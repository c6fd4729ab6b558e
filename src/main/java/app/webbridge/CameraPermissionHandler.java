/*
 * Makes sure the app holds the camera permission before bridge.openPage runs. The activity, panel
 * and H5 callback are first stored on the shared bridge so they stay available after this method
 * returns. ImageMd5Task and LocalImageMd5Task, for example, read pendingCallback from it.
 */
package app.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * 检查相机权限，没有则申请，已有则继续处理
 */
public final class CameraPermissionHandler implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    /**
     * Instantiates a new Camera permission handler.
     *
     * @param bridge the bridge
     */
    public CameraPermissionHandler(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {
        bridge.activity = activity;
        bridge.webPanel = webPanel;
        // 记录回调
        bridge.pendingCallback = callback;

        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Android delivers the user's choice with request code
            // 128 to the activity's permission result, and this method returns without replying to
            // H5.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.CAMERA},
                    128);

            return;
        }

        // 已有相机权限
        bridge.openPage(activity);
    }
}
