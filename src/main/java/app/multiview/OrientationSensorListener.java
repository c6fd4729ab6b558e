/*
 * Passes SensorEventListener callbacks to OrientationLockHelper.handleSensorEvent and catches any
 * exception thrown while a sample is handled. That exception is reported only when
 * DebugLog.enabled is set and is otherwise dropped, so it never leaves the sensor callback.
 */
package app.multiview;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.zaldaza.ExceptionUtils2;
import debug.DebugLog;

public final class OrientationSensorListener implements SensorEventListener {
    public final OrientationLockHelper helper;

    public OrientationSensorListener(OrientationLockHelper wrapper) {
        helper = wrapper;
    }

    /**
     * Accuracy changes are ignored; classification uses only the raw values.
     */
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void onSensorChanged(SensorEvent event) {
        try {
            OrientationLockHelper.handleSensorEvent(helper, event);
        } catch (Exception e) {
            if (DebugLog.enabled) {
                ExceptionUtils2.reportException(e);
            }
        }

    }
}
