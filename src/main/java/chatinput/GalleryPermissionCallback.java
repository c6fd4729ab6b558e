/*
 * Receives the gallery permission result and opens the layout's image selector only when the first
 * entry of the received list equals the permission the layout checked. Any other result is logged.
 */
package chatinput;

import app.debug.EvvolioLog;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

public final class GalleryPermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public final MultifuncLayout layout;

    /**
     * This is either the media-images or the external-storage read permission, chosen by the
     * layout.
     */
    public final String permission;

    public GalleryPermissionCallback(MultifuncLayout layout, String permission) {
        this.layout = layout;
        this.permission = permission;
    }

    @Override
    public void onResult(String s, List list) {
        if (list != null && list.size() > 0 && permission.equals(list.get(0))) {
            layout.openImageSelector();
        } else {
            EvvolioLog.debugVarargs("PPInputMultifuncLayout", "im take gallery reject: ", s);
        }
    }
}
