/*
 * Starts image capture or picking for a web page, first recording the activity, callback, crop
 * flag and size limit on the shared helper. A mode other than 0 goes to takePhoto; otherwise the
 * gallery path depends on API level: the system photo picker from 33, a READ_EXTERNAL_STORAGE
 * check from 23, and a direct gallery open below that.
 */
package app.webbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.window.area.d_2;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class ImagePickCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper agent;

    public ImagePickCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject args, QYWebviewCoreCallback cb) {
        agent.activity = activity;
        agent.pendingCallback = cb;
        agent.enabled = true;
        // enabled stays true unless forbidCrop is exactly 1; args must be non-null, since optInt
        // is called on it directly.
        if (args.optInt("forbidCrop") == 1) {
            agent.enabled = false;
        }
        // requestCode holds the size limit: 100 for any value up to 100, the given value above
        // 100, capped at 5120. For example 0 gives 100, 300 gives 300 and 8000 gives 5120.
        agent.requestCode = 100;
        int max = args.optInt("compressedMaxSize");
        if (max > 100) {
            agent.requestCode = max >= 5120 ? 5120 : max;
        }
        if (args.optInt("mode") != 0) {
            agent.takePhoto(activity);
        } else if (activity == null) {
        } else {
            if (Build.VERSION.SDK_INT >= 33) {
                Intent pickIntent = new Intent("android.provider.action.PICK_IMAGES");
                pickIntent.setType("image/*");
                try {
                    // Request code 2 tags the picker result; if no app handles the intent, status
                    // 0 is sent with null data.
                    activity.startActivityForResult(pickIntent, 2);
                } catch (ActivityNotFoundException e) {
                    if (cb != null) {
                        cb.invoke(WebBridgeHelper.buildResult(null, 0), true);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                String[] permissions = null;
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                if (permissions != null) {
                    Activity activity2 = agent.activity;
                    if (activity2 != null) {
                        // With permission missing, a d_2 task for the helper is posted to the UI
                        // thread and the permission is requested with code 104; no reply is sent
                        // from here.
                        activity2.runOnUiThread(new d_2(agent, 1));
                    }
                    ActivityCompat.requestPermissions(activity, permissions, 104);
                    return;
                }
                // The image file path is set on the helper before the gallery opens.
                agent.imagePath = WebBridgeHelper.createImageFilePath(activity);
                WebBridgeHelper.openGallery(activity, cb);
            } else {
                agent.imagePath = WebBridgeHelper.createImageFilePath(activity);
                WebBridgeHelper.openGallery(activity, cb);
            }
        }
    }
}
