/*
 * Turns accelerometer readings into one of four device orientations and asks ScreenChangeHelper to
 * rotate the player screen; for portrait a custom gravity listener can do this instead.
 * GravitySensorListener forwards each sensor event to the static handleSensorEvent. That method
 * samples the reading, classifies it, and compares it with lastOrientation and the activity's
 * requested orientation before it picks a change. enableDetector and disableDetector register and
 * unregister that listener and record the switch in the orientation field, which handleSensorEvent
 * also reads. The fields are public and set from outside, and enabling does nothing until
 * sensorManager is set.
 */
package app.extra;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.iqiyi.videoview.viewcomponent.ICustomGravityListener;

import debug.DebugLog;

import org.teldetix.video.tools.PlayerTools;

public final class GravityOrientationDetector {
	private static final String TAG = "VideoGravityDetechor";
	public SensorManager sensorManager;
	public Sensor sensor;
	public int orientation;
	public int lastOrientation;

	public int sampleCounter = 0;
	public ScreenChangeHelper screenChangeHelper;
	public boolean locked;
	public Activity activity;
	public GravitySensorListener sensorListener;
	public ICustomGravityListener customGravityListener;

	public static void handleSensorEvent(GravityOrientationDetector detector, SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// Only one reading in five is classified. With the counter starting at 0, four events
			// raise it to 4 and return, and the fifth resets it to 0 and goes on.
			if (detector.sampleCounter < 4) {
				detector.sampleCounter = detector.sampleCounter + 1;
				return;
			} else {
				detector.sampleCounter = 0;
			}
			int orientation;
			// values hold x, y, z acceleration in m/s². Portrait (0) needs x in [-4, 4), y above 5
			// and z at most 9. Landscape (1) needs x above 4 and reverse landscape (2) x below -4,
			// both with y in [-3, 3] and z at most 7. Reverse portrait (3) needs x in [-4, 4), y
			// at most -5 and z at most 9. For example x=9.5, y=0.5, z=2 gives 1. A reading that
			// matches none, such as a phone lying flat (x=0, y=0, z=9.8), changes nothing.
			if (event.values[0] >= -4.0f && event.values[0] < 4.0f && event.values[1] > 5.0f && event.values[2] <= 9.0f) {
				orientation = 0;
			} else if (event.values[0] > 4.0f && event.values[1] >= -3.0f && event.values[1] <= 3.0f && event.values[2] <= 7.0f) {
				orientation = 1;
			} else if (event.values[0] < -4.0f && event.values[1] >= -3.0f && event.values[1] <= 3.0f && event.values[2] <= 7.0f) {
				orientation = 2;
			} else if (event.values[0] >= -4.0f && event.values[0] < 4.0f && event.values[1] <= -5.0f && event.values[2] <= 9.0f) {
				orientation = 3;
			} else {
				return;
			}
			// A repeat of the last handled orientation is ignored, so each change fires once until
			// a different reading arrives.
			if (orientation == detector.lastOrientation) {
				return;
			}
			int currentOrientation = detector.getCurrentOrientation();
			// When the orientation field holds 2, portrait targets are skipped; when it holds 1,
			// landscape targets are skipped. lastOrientation is not updated here, so the same
			// target is checked again on the next sample.
			if ((detector.orientation == 2 && (orientation == 0 || orientation == 3)) || (detector.orientation == 1 && (orientation == 1 || orientation == 2))) {
				return;
			}

			// With the system auto-rotation switch on, or while locked, every target is applied. A
			// custom gravity listener, if set, replaces the helper only for portrait, and
			// lastOrientation is recorded even when no helper exists.
			if (PlayerTools.isOpenAutoRotationSwitch(detector.activity) || detector.locked) {
				if (orientation == 0) {
					//转换到常规竖屏
					if (detector.customGravityListener != null) {
						detector.customGravityListener.onScreenChangeToPortrait();
					} else if (detector.screenChangeHelper != null) {
						detector.screenChangeHelper.changeToPortrait();
					}
				} else if (orientation == 1 && detector.screenChangeHelper != null) {
					//转换到常规横屏
					detector.screenChangeHelper.changeToLandscape();
				} else if (orientation == 2 && detector.screenChangeHelper != null) {
					//转换到反向横屏
					detector.screenChangeHelper.changeToReverseLandscape();
				} else if (orientation == 3 && detector.screenChangeHelper != null) {
					//转换到反向竖屏
					detector.screenChangeHelper.changeToReversePortrait();
				}
				detector.lastOrientation = orientation;
				return;
			} else if (currentOrientation != 1 && currentOrientation != 2) {
				if (orientation == 0) {
					//转换到常规竖屏
					if (detector.screenChangeHelper != null) {
						detector.screenChangeHelper.changeToPortrait();
					}
				} else if (orientation != 3) {
					if (DebugLog.enabled) {
						DebugLog.infoFormat(TAG, "ignore current screen change from gravity detector, because current= ", getOrientationName(currentOrientation), ", target=", getOrientationName(orientation));
					}
				} else if (detector.screenChangeHelper != null) {
					//转换到反向竖屏
					detector.screenChangeHelper.changeToReversePortrait();
				}
			} else if (orientation == 1) {
				//转换到常规横屏
				if (detector.screenChangeHelper != null) {
					detector.screenChangeHelper.changeToLandscape();
				}
			} else if (orientation == 2) {
				//转换到反向横屏
				if (detector.screenChangeHelper != null) {
					detector.screenChangeHelper.changeToReverseLandscape();
				}
			} else if (DebugLog.enabled) {
				DebugLog.infoFormat(TAG, "ignore current screen change from gravity detector, because current= ", getOrientationName(currentOrientation), ", target= ", getOrientationName(orientation));
			}
			detector.lastOrientation = orientation;
		}
	}

	/**
	 * Only 0 to 2 get names; any other value, including 3, comes back as its decimal text.
	 */
	public static String getOrientationName(int orientation) {
		switch (orientation) {
			case 0:
				return "ORIENTATION_PORTRAIT";
			case 1:
				return "ORIENTATION_LANDSCAPE";
			case 2:
				return "ORIENTATION_REVERSE_LANDSCAPE";
			default:
				return orientation + "";
		}
	}

	/**
	 * Maps the activity's requested orientation to the detector's codes. A null activity, and
	 * every request not listed (such as unspecified or sensor), counts as portrait 0.
	 */
	public int getCurrentOrientation() {
		Activity act = activity;
		if (act == null) {
			return 0;
		}
		switch (act.getRequestedOrientation()) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
			case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
				return 1;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				return 3;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				return 2;
			default:
				return 0;
		}
	}

	public void disableDetector() {
		// -3 marks the detector as disabled. The mark is only written when sensorManager exists,
		// so without one every call logs and unregisters nothing.
		if (orientation == -3) {
			DebugLog.info(TAG, " prepare diable GravityDetector, but current is disable.");
			return;
		}
		DebugLog.info(TAG, " disable GravityDetector.");
		if (sensorManager != null) {
			orientation = -3;
			sensorManager.unregisterListener(sensorListener);
		}
	}

	public void enableDetector() {
		// 3 marks the detector as enabled, so repeated calls do not register the listener twice.
		// Rate 2 is SensorManager.SENSOR_DELAY_UI.
		if (orientation == 3) {
			DebugLog.info(TAG, " prepare enable GravityDetector, but current is enable.");
			return;
		}
		DebugLog.info(TAG, "enable GravityDetector.");
		if (sensorManager != null) {
			orientation = 3;
			Sensor mSensor = sensor;
			if (mSensor != null) {
				sensorManager.registerListener(sensorListener, mSensor, 2);
			}
		}
	}
}
