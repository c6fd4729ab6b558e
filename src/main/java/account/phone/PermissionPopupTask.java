/*
 * Builds the camera permission popup anchored at a view and hands it to the AvatarHelper.
 * showCameraPermissionPopup posts this task to the decor view, and dismissPermissionPopup later
 * closes the stored window.
 */
package account.phone;

import android.view.View;
import android.widget.PopupWindow;

import org.velreren.context.permission.PermissionPopupWindow;

public final class PermissionPopupTask implements Runnable {
    public final AvatarHelper helper;
    public final View anchorView;
    public final String title;
    public final String message;
    public PermissionPopupTask(AvatarHelper helper, View anchorView, String title, String message) {
        this.helper     = helper;
        this.anchorView = anchorView;
        this.title      = title;
        this.message    = message;
    }

    @Override
    public final void run() {
        PopupWindow window = PermissionPopupWindow
            .createPermissionPopupWindow(anchorView, title, message);
        // Overwrites any earlier popup reference, so only the latest window can be dismissed
        // through the helper.
        helper.permissionPopup = window;
    }
}
