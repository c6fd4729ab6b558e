/*
 * Counts shakes from sensor events and opens the dev options dialog once enough have built up.
 * Readings less than 20 ms apart are skipped, and a shake counts when one axis exceeds the force
 * threshold with a sign opposite to that axis's last counted shake. The count and last values
 * reset after the dialog opens or after 3 seconds without a counted shake.
 */
package rn.support;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.Nullable;

import com.facebook.react.devsupport.interfaces.DevSupportManager;

import java.util.concurrent.TimeUnit;

public final class ShakeDetector implements SensorEventListener {
    public static final long MIN_SHAKE_INTERVAL_NS;
    public static final float SHAKING_TIMEOUT_NS;
    private static final float REQUIRED_FORCE = 13.042845F;
    public final DevSupportManager devSupportHost;
    /**
     * Multiplier for the trigger: the dialog opens at requiredShakeLevel * 8 counted shakes, for
     * example 16 for a level of 2.
     */
    public final int requiredShakeLevel;
    @Nullable
    public SensorManager sensorManager;
    public long lastSensorTimestamp;
    public float lastX;
    public float lastY;
    public float lastZ;
    public int shakeCount;
    public long lastShakeTimestamp;

    public ShakeDetector(DevSupportManager devSupportHost, int requiredShakeLevel) {
        this.devSupportHost = devSupportHost;
        this.requiredShakeLevel = requiredShakeLevel;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.timestamp - this.lastSensorTimestamp >= MIN_SHAKE_INTERVAL_NS) {
            // Axes are checked x, then y, then z, and at most one shake counts per event; a last
            // value of 0 matches either sign, so the first strong reading on an axis always
            // counts.
            float dX = event.values[0];
            float dY = event.values[1];
            // Standard gravity is removed from z so that a reading at rest along that axis stays
            // near zero.
            float dZ = event.values[2] - 9.80665F;
            this.lastSensorTimestamp = event.timestamp;
            // A shake counts when an axis exceeds the force threshold in the opposite direction of its last shake.
            if (Math.abs(dX) > REQUIRED_FORCE && dX * this.lastX <= 0.0F) {
                this.lastShakeTimestamp = event.timestamp;
                ++this.shakeCount;
                this.lastX = dX;
            } else if (Math.abs(dY) > REQUIRED_FORCE && dY * this.lastY <= 0.0F) {
                this.lastShakeTimestamp = event.timestamp;
                ++this.shakeCount;
                this.lastY = dY;
            } else if (Math.abs(dZ) > REQUIRED_FORCE && dZ * this.lastZ <= 0.0F) {
                this.lastShakeTimestamp = event.timestamp;
                ++this.shakeCount;
                this.lastZ = dZ;
            }

            // Holds the current event's timestamp, which is compared with the last counted shake
            // below.
            long timeSinceLastEvent = event.timestamp;
            // Progress is cleared before the dialog opens, so the next trigger needs a full new
            // set of shakes.
            if (this.shakeCount >= this.requiredShakeLevel * 8) {
                this.shakeCount = 0;
                this.lastZ = 0.0F;
                this.lastY = 0.0F;
                this.lastX = 0.0F;
                this.devSupportHost.showDevOptionsDialog();
            }

            // When a shake was just counted, the difference is 0; only a gap longer than 3 seconds
            // with no counted shake clears progress.
            if (timeSinceLastEvent - this.lastShakeTimestamp > SHAKING_TIMEOUT_NS) {
                this.shakeCount = 0;
                this.lastZ = 0.0F;
                this.lastY = 0.0F;
                this.lastX = 0.0F;
            }
        }

    }

    /**
     * Accuracy changes play no part in detection.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    static {
        // 20 ms is 20,000,000 ns and 3 s is 3,000,000,000 ns; the timeout is stored as a float for
        // the comparison above.
        MIN_SHAKE_INTERVAL_NS = TimeUnit.NANOSECONDS.convert(20L, TimeUnit.MILLISECONDS);
        SHAKING_TIMEOUT_NS = (float) TimeUnit.NANOSECONDS.convert(3L, TimeUnit.SECONDS);
    }
}
