/*
 * Detects a deliberate shake using two sensor listeners that share state through the outer
 * detector. OrientationListener turns the latest accelerometer and magnetic readings into azimuth,
 * pitch and roll, and tracks the range each has covered. ShakeListener counts accelerometer peaks
 * only once that range shows enough turning, then confirms a shake by timing and a cooldown. A
 * confirmed shake runs dispatchShake, which walks the pending callback list under the detector's
 * lock and unregisters both listeners once the list is empty.
 */
package app.sensor;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.log.util.AppState;
import app.log.util.SspLog;

import com.norvabex.sspsdk.ssp.reward.RewardTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class ShakeDetector {

    /**
     * A reading on one axis must reach 12 m/s² in magnitude to count as a peak; gravity alone,
     * about 9.8, stays below it.
     */
    public final float shakeThreshold = 12f;


    /**
     * Sensor timestamps are in nanoseconds, so this is multiplied by 1,000,000 where it is
     * compared.
     */
    public final int intervalMs = 1000;
    /**
     * With a count of 1, the window check compares the newest timestamp with itself, so any single
     * qualifying peak is confirmed.
     */
    public final int minShakeCount = 1;

    public final ShakeListener shakeListener = new ShakeListener();
    public final OrientationListener orientationListener = new OrientationListener();
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor magneticSensor;

    /**
     * Callbacks waiting for a shake; dispatchShake removes them under the detector's lock.
     */
    public final LinkedList<ShakeCallback> pendingListeners = new LinkedList<ShakeCallback>();

    /**
     * Set while callbacks run so that sensor events arriving meanwhile are dropped; volatile so
     * the change is visible across threads.
     */
    public volatile boolean dispatching = false;
    /**
     * Whether both listeners are registered with the sensor manager; unregisterIfIdle clears it.
     */
    public boolean registered = false;

    public ShakeDetector() {
        // Uses the shared application context, so AppState.appContext must be set before
        // construction. Either sensor is null on a device that lacks it.
        sensorManager = (SensorManager) AppState.appContext.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }


    public synchronized void addListener(RewardTask task) {
    }

    public void unregisterIfIdle() {
        // Does nothing while callbacks are pending or when already unregistered. Resetting the
        // ranges keeps stale orientation from counting after the next registration.
        if (pendingListeners.isEmpty() && registered) {
            sensorManager.unregisterListener(orientationListener);
            sensorManager.unregisterListener(shakeListener);
            orientationListener.resetRanges();
            registered = false;
        }
    }

    public final class ShakeListener implements SensorEventListener {
        public float lastX = 0;
        public float lastY = 0;
        /**
         * 1 means the X axis, 2 means Y and 0 means none. A peak on the same axis counts again
         * only after its sign flips, so one sustained push is not counted twice.
         */
        public int lastAxis = 0;
        /**
         * Peak timestamps in nanoseconds; emptied whenever a peak is checked, so the list holds
         * very few entries.
         */
        public final ArrayList<Long> shakeTimestamps = new ArrayList<Long>(32);
        /**
         * Timestamp of the last confirmed shake; 0 means none yet.
         */
        public long lastShakeNanos = 0;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (dispatching) return;
            ArrayList<Long> timestamps = shakeTimestamps;
            boolean details = false;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // These are ranges in radians from OrientationListener. The device must have
                // turned more than 0.46 rad, about 26 degrees, on some axis since the last reset
                // before a peak counts.
                float changeInAngleX = orientationListener.maxAzimuth - orientationListener.minAzimuth;
                float changeInAngleY = orientationListener.maxPitch - orientationListener.minPitch;
                float changeInAngleZ = orientationListener.maxRoll - orientationListener.minRoll;

                // The comparisons with the reset sentinels keep peaks from counting until
                // orientation samples have moved the azimuth bounds.
                if (orientationListener.minAzimuth != Float.MAX_VALUE
                        && orientationListener.maxAzimuth != Float.MIN_VALUE
                        && (changeInAngleX > 0.46f || changeInAngleY > 0.46f || changeInAngleZ > 0.46f)) {

                    float x = event.values[0];
                    float y = event.values[1];
                    boolean suspected = false;
                    // Example: X readings of 13 then -14 both count because the sign changed.
                    // Readings of 13 then 15 count only the first, unless a Y peak came in
                    // between.
                    if (Math.abs(x) >= shakeThreshold && (lastX * x <= 0 || lastAxis != 1)) {
                        lastAxis = 1;
                        lastX = x;
                        timestamps.add(event.timestamp);
                        // Each peak restarts the orientation ranges, so the next peak needs fresh
                        // turning.
                        orientationListener.resetRanges();
                        suspected = true;
                    } else if (Math.abs(y) >= shakeThreshold && (lastY * y <= 0 || lastAxis != 2)) {
                        lastAxis = 2;
                        lastY = y;
                        timestamps.add(event.timestamp);
                        orientationListener.resetRanges();
                        suspected = true;
                    }
                    SspLog.debugObjects("ssp_shark", x, y, minShakeCount);

                    if (suspected && timestamps.size() >= minShakeCount) {
                        // This is the span from the oldest of the last minShakeCount peaks to the
                        // newest.
                        long timestampDiff = timestamps.get(timestamps.size() - 1)
                                - timestamps.get(timestamps.size() - minShakeCount);
                        if (timestampDiff < 1000000L * intervalMs) {
                            details = true;
                        }
                        // The list is emptied either way; on a miss, the current peak is kept as
                        // the start of a new run.
                        timestamps.clear();
                        if (!details) {
                            timestamps.add(event.timestamp);
                        } else {
                            // Axis memory is cleared so that the next shake starts fresh.
                            lastX = 0; lastY = 0; lastAxis = 0;
                            // Five-second cooldown. For example, a shake 3 s after the last
                            // confirmed one is dropped and does not move lastShakeNanos, so the
                            // next shake still needs 5 s from the earlier one.
                            if (lastShakeNanos == 0 || event.timestamp - lastShakeNanos >= 5_000_000_000L) {
                                lastShakeNanos = event.timestamp;
                            } else {
                                details = false;
                            }
                        }
                    }
                }
            }
            // Callbacks run synchronously on the thread delivering this event. Any throwable is
            // logged and swallowed, so sensor delivery goes on.
            if (details) {
                try {
                    dispatching = true;
                    dispatchShake(ShakeDetector.this);
                    dispatching = false;
                } catch (Throwable t) {
                    SspLog.debugObjects("ssp_shark", "callback", t);
                }
            }
        }
    }

    public static void dispatchShake(ShakeDetector detector) {
        // Takes the same lock as addListener, so the list is not changed while it is walked.
        synchronized (detector) {
            int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            SspLog.debugObjects("ssp_shark", "callback", detector.pendingListeners.size());
            for (final Iterator<ShakeCallback> it = detector.pendingListeners.iterator(); it.hasNext(); ) {
                final ShakeCallback callback = it.next();
                if (callback != null) {
                    throw null;
                }
                it.remove();
            }
            // Called inside the lock after the walk, so an emptied list releases the sensors.
            detector.unregisterIfIdle();
        }
    }

    public static final class OrientationListener implements SensorEventListener {
        /**
         * Each event carries only one sensor's values, so the latest accelerometer and magnetic
         * readings are kept separately and combined on every event.
         */
        public final float[] accelValues = new float[3];
        public final float[] magneticValues = new float[3];
        public final float[] rotationMatrix = new float[9];
        public final float[] orientationValues = new float[3];

        /**
         * Bounds start at these sentinels and return to them in resetRanges; ShakeListener
         * compares against the same values.
         */
        public float minAzimuth = Float.MAX_VALUE;
        public float maxAzimuth = Float.MIN_VALUE;
        public float minPitch = Float.MAX_VALUE;
        public float maxPitch = Float.MIN_VALUE;
        public float minRoll = Float.MAX_VALUE;
        public float maxRoll = Float.MIN_VALUE;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) { }

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    System.arraycopy(event.values, 0, accelValues, 0, accelValues.length);
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    System.arraycopy(event.values, 0, magneticValues, 0, magneticValues.length);
                    break;
            }
            // When no rotation can be computed, as before the first magnetic reading,
            // getRotationMatrix leaves the matrix as it was, and orientation is derived from that.
            SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magneticValues);
            SensorManager.getOrientation(rotationMatrix, orientationValues);
            // getOrientation gives radians in the order azimuth, pitch, roll.
            minAzimuth = Math.min(orientationValues[0], minAzimuth);
            maxAzimuth = Math.max(orientationValues[0], maxAzimuth);
            minPitch = Math.min(orientationValues[1], minPitch);
            maxPitch = Math.max(orientationValues[1], maxPitch);
            minRoll = Math.min(orientationValues[2], minRoll);
            maxRoll = Math.max(orientationValues[2], maxRoll);
        }

        public void resetRanges() {
            minAzimuth = Float.MAX_VALUE;
            maxAzimuth = Float.MIN_VALUE;
            minPitch = Float.MAX_VALUE;
            maxPitch = Float.MIN_VALUE;
            minRoll = Float.MAX_VALUE;
            maxRoll = Float.MIN_VALUE;
        }
    }

    /**
     * Shared detector slot; volatile so that a published instance is visible across threads.
     */
    public static volatile ShakeDetector instance;

}
