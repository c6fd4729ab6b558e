/*
 * Holds a single android.hardware.Camera reference for other code to reach.
 */
package app.photo.picker;

import android.hardware.Camera;

public final class CameraHolder {

    public Camera camera;
}
