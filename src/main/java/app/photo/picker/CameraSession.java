/*
 * Holds a CameraHolder, the container for a Camera reference.
 */
package app.photo.picker;

public final class CameraSession {

    public CameraHolder cameraHolder;
}
