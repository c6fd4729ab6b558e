/*
 * Forwards orientation and gyroscope readings to a GyroscopeCallback, at most once per minimum
 * interval. Both sensor types share one lastEventTime, so an orientation reading can hold back a
 * gyroscope reading that follows within the interval, and the reverse. Events with no values go
 * out at once as an empty object with false, without throttling; other sensor types are ignored.
 */
package url.cache;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.plugins.GyroscopeCallback;

public final class ThrottledSensorListener implements SensorEventListener {

    public final GyroscopeCallback callback;
    public double lastEventTime;
    public final double minIntervalMs;

    /**
     * A lastEventTime of 0 lets the first reading through; both values are in wall-clock
     * milliseconds.
     */
    public ThrottledSensorListener(double lastEventTime, double minIntervalMs, GyroscopeCallback gyroscopeCallback) {
        this.lastEventTime = lastEventTime;
        this.minIntervalMs = minIntervalMs;
        this.callback = gyroscopeCallback;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        double minInterval = this.minIntervalMs;
        GyroscopeCallback gyroscopeCallback = this.callback;
        // 3 = orientation sensor, 4 = gyroscope
        if (type != 3) {
            if (type == 4) {
                if (sensorEvent.values.length == 0) {
                    // Empty readings are reported with false and leave lastEventTime unchanged.
                    gyroscopeCallback.handle(new JSObject(), false);
                    return;
                }
                double currentTimeMillis = System.currentTimeMillis();
                // Example: with minInterval 100 and the last event at 1000, a reading at 1050 is
                // dropped, while one at 1100 is sent and moves lastEventTime to 1100.
                if (currentTimeMillis - this.lastEventTime >= minInterval) {
                    this.lastEventTime = currentTimeMillis;
                    JSObject jSObject = new JSObject();
                    // Reads indexes 0 to 2, so at least three values are expected; only the empty
                    // case is handled above.
                    jSObject.put("x", sensorEvent.values[0]);
                    jSObject.put("y", sensorEvent.values[1]);
                    jSObject.put("z", sensorEvent.values[2]);
                    gyroscopeCallback.handle(jSObject, true);
                    return;
                }
                return;
            }
            return;
        }
        if (sensorEvent.values.length == 0) {
            gyroscopeCallback.handle(new JSObject(), false);
            return;
        }
        // Wall-clock time, so a system clock change shifts when the next reading is let through.
        double currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - this.lastEventTime >= minInterval) {
            this.lastEventTime = currentTimeMillis2;
            JSObject jSObject2 = new JSObject();
            // Orientation values are sent as yaw, pitch and roll in the sensor's index order.
            jSObject2.put("yaw", sensorEvent.values[0]);
            jSObject2.put("pitch", sensorEvent.values[1]);
            jSObject2.put("roll", sensorEvent.values[2]);
            gyroscopeCallback.handle(jSObject2, true);
        }
    }
}
