/*
 * Holds camera settings as CameraSettings enum values with fixed defaults; only label, position
 * and resolution can be reassigned after construction.
 */
package ar.ixvenex;

import androidx.annotation.NonNull;

import com.evvivo.common.camera.CameraSettings;

import java.util.ArrayList;

public final class CameraOptions {

    public String label = "";

    public final boolean enabled = true;

    public CameraSettings.CameraPosition position = CameraSettings.CameraPosition.DEFAULT;

    public final CameraSettings.CameraFocusMode focusMode = CameraSettings.CameraFocusMode.CONTINUOUS;

    public CameraSettings.CameraResolution resolution = CameraSettings.CameraResolution.SD_640x480;

    public final boolean sensorEnabled = true;

    public final CameraSettings.Camera2SupportLevel camera2Level = CameraSettings.Camera2SupportLevel.FULL;

    /**
     * The reference is final but the raw-typed list itself is mutable and starts empty.
     */
    @NonNull
    public final ArrayList listeners = new ArrayList();

}
