/*
 * When the first entry of the list it receives is the camera permission, this callback starts the
 * camera on the owning layout. It uses the request code that the layout stored before asking. Any
 * other result is only logged.
 */
package chatinput;

import android.Manifest;

import app.debug.EvvolioLog;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

public final class CameraPermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public final MultifuncLayout layout;

    public CameraPermissionCallback(MultifuncLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResult(String s, List list) {
        if (list != null && list.size() > 0 && Manifest.permission.CAMERA.equals(list.get(0))) {
            // requestCode was set in onItemClick before the request was made, so the capture
            // result comes back under that same code.
            layout.launchCamera(layout.requestCode);
        } else {
            EvvolioLog.debugVarargs("PPInputMultifuncLayout", "im take gallery reject: ", s);
        }
    }
}
