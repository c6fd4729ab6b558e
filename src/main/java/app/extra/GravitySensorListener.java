/*
 * Adapts the Android sensor callback to GravityOrientationDetector by passing each reading to its
 * static handler; accuracy changes are ignored.
 */
package app.extra;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

public final class GravitySensorListener implements SensorEventListener {
	public final GravityOrientationDetector detector;
	
	public GravitySensorListener(GravityOrientationDetector detector) {
		this.detector = detector;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Any exception from the handler is caught, so the sensor callback never throws. It is
		// reported only when debug logging is on and is otherwise dropped.
		try {
			GravityOrientationDetector.handleSensorEvent(detector, event);
		} catch (Exception exp) {
			if (DebugLog.enabled) {
				ExceptionUtils2.reportException(exp);
			}
		}
	}
}
