package camera;

/**
 * Carries the activity reference (an app.photo.picker.ActivityRef) from the shutter click to the
 * picture-taken callback.
 */
public final class CameraCallbackHolder {
    public Object activityRef;
}
