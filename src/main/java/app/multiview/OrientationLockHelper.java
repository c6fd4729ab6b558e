/*
 * Sorts accelerometer readings into portrait or one of two landscape sides. While the shared
 * MultiViewPresenter is locked, a turn to landscape hides its controls and shows a lock tip.
 * OrientationSensorListener passes each sensor event to handleSensorEvent. That method thins the
 * samples using sampleCounter and keeps the last orientation in currentOrientation, so only
 * changes cause any action.
 */
package app.multiview;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.iqiyi.videoview.R;

public final class OrientationLockHelper {
    /**
     * Starts at 0 (portrait) by Java default, so a first portrait reading counts as no change.
     */
    public int currentOrientation;
    public Sensor sensor;
    public SensorManager sensorManager;
    public MultiViewPresenter presenter;
    /**
     * Cycles from 0 to 4, so only one event in five is classified.
     */
    public int sampleCounter;
    public OrientationSensorListener sensorListener;
    public Activity activity;
    /** 3 while the sensor listener is registered, -3 when it is not (MultiViewPresenter sets it). */
    public int state;

    public static void handleSensorEvent(OrientationLockHelper wrapper, SensorEvent event) {
        // Accelerometer only; evaluates every fifth sample
        if (event.sensor.getType() == 1) {
            // Counter values 0 to 3 are incremented and the event is dropped; at 4 the counter
            // resets and the event is classified, so the fifth, tenth and later fifth events get
            // through.
            if (wrapper.sampleCounter < 4) {
                wrapper.sampleCounter++;
                return;
            }

            wrapper.sampleCounter = 0;
            float x = event.values[0];
            // 0: portrait, 1 and 2: the two landscape sides, -1: undetermined
            int orientation = -1;
            // Portrait needs x in [-4, 4) and y above 5; for example (0.5, 9.6, 1.2) gives 0. Side
            // 1 needs x above 4 and y within ±3, such as (9.5, 0.2, 1.0); side 2 is the mirror
            // with x below -4. A reading with x exactly 4 matches none and stays -1.
            if (x >= -4.0F && x < 4.0F && event.values[1] > 5.0F && event.values[2] <= 9.0F) {
                orientation = 0;
            } else if (x > 4.0F && event.values[1] >= -3.0F && event.values[1] <= 3.0F && event.values[2] <= 7.0F) {
                orientation = 1;
            } else if (x < -4.0F && event.values[1] >= -3.0F && event.values[1] <= 3.0F && event.values[2] <= 7.0F) {
                orientation = 2;
            }

            // An undetermined reading keeps the previous orientation, and a repeat of the same
            // orientation does nothing, so the tip appears once per turn rather than on every
            // sample.
            if (orientation != -1 && orientation != wrapper.currentOrientation) {
                if (wrapper.presenter != null) {
                    MultiViewPresenter presenter = wrapper.presenter;
                    if (presenter.viewPresenter != null && presenter.locked) {
                        // While locked, only turns to landscape react; a return to portrait just
                        // updates currentOrientation below.
                        if (orientation == 1 || orientation == 2) {
                            presenter.setControlsVisible(false);
                            presenter.viewPresenter.getDataModel().showTopTip(presenter.activity.getString(R.string.player_multi_view_lock_orientation_tip));
                        }
                    }
                }

                // This runs even when there is no presenter or it is unlocked, so locking later
                // does not react to the orientation the device already has.
                wrapper.currentOrientation = orientation;
            }
        }
    }
}
