/*
 * Starts sensor updates for the page. It reads the update interval, the orientation flag and the
 * sampling period from the request, builds a GyroscopeListener on the shared WebBridgeHelper and
 * registers it with the SensorManager. The manager and listener are stored on the helper so they
 * can be reached later. The listener is given the start time, the interval and the callback.
 */
package app.webbridge;

import android.app.Activity;
import android.hardware.SensorManager;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;

import org.json.JSONObject;

public final class GyroscopeHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public GyroscopeHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback callback) {
        if (jsonObject == null) {
            // A missing body gets an immediate reply of {"code":101} with status 0.
            callback.invoke(WebBridgeHelper.buildResult(JsonUtils.toJsonObject(Collections.singletonList("code"),
                    Collections.singletonList(Integer.valueOf(101))), 0), true);

            return;
        }
        double interval = jsonObject.optDouble("gyroUpdateInterval");
        int type = jsonObject.optInt("orientation");
        // periodUs defaults to SENSOR_DELAY_NORMAL. registerListener accepts either a delay
        // constant or a period in microseconds.
        int rate = jsonObject.optInt("periodUs", SensorManager.SENSOR_DELAY_NORMAL);
        // optDouble yields NaN for a missing key, and NaN <= 0 is false. So only an explicit zero
        // or negative value is replaced by 0.1.
        if (interval <= 0.0d) {
            interval = 0.1d;
        }

        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        bridge.sensorManager = sensorManager;
        // Each call replaces the listener and manager held by the helper.
        bridge.gyroListener = bridge.new GyroscopeListener((double) System.currentTimeMillis(), interval, callback);

        // Sensor type 3 is TYPE_ORIENTATION and 4 is TYPE_GYROSCOPE. orientation 1 selects the
        // former and any other value, including a missing key (0), selects the latter.
        if (type == 1) {
            SensorManager sensorManager2 = bridge.sensorManager;
            sensorManager2.registerListener(bridge.gyroListener, sensorManager2.getDefaultSensor(3), rate);
        } else {
            SensorManager sensorManager2 = bridge.sensorManager;
            sensorManager2.registerListener(bridge.gyroListener, sensorManager2.getDefaultSensor(4), rate);
        }
    }
}
