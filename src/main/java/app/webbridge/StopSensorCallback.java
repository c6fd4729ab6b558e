/*
 * Stops gyroscope updates by unregistering the host's gyroListener from the host's SensorManager.
 * It then reports status 1 through the host's pendingCallback rather than the callback passed in.
 * If either the manager or the listener is null, nothing is unregistered and no reply is sent.
 */
package app.webbridge;

import android.app.Activity;
import android.hardware.SensorManager;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class StopSensorCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper host;
    public StopSensorCallback(WebBridgeHelper host) { this.host = host; }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject args, QYWebviewCoreCallback callback) {
        WebBridgeHelper h = this.host;
        SensorManager sensorManager = h.sensorManager;
        if (sensorManager != null && h.gyroListener != null) {
            sensorManager.unregisterListener(h.gyroListener);
            QYWebviewCoreCallback pendingCallback = h.pendingCallback;
            if (pendingCallback != null) {
                pendingCallback.invoke(WebBridgeHelper.buildResult(null, 1), true);
            }
        }
    }
}
