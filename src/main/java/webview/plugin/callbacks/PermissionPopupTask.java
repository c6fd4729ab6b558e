/*
 * Creates the location-permission popup over the plugin's activity window and stores it in the
 * plugin's popupWindow field, where PermissionPopupDismissTask later dismisses it. The title and
 * message are looked up for ACCESS_FINE_LOCATION, and the activity's decor view is passed as the
 * parent view.
 */
package webview.plugin.callbacks;

import android.Manifest;

import com.iqiyi.webview.plugins.PermissionPlugin;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import org.velreren.context.permission.PermissionPopupWindow;

public final class PermissionPopupTask implements Runnable {

    public final PermissionPlugin plugin;

    public PermissionPopupTask(PermissionPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        this.plugin.popupWindow = PermissionPopupWindow.createPermissionPopupWindow(
                this.plugin.getActivity().getWindow().getDecorView(),
                PermissionNotificationManager.getInstance().getPermissionNotificationTitle(this.plugin.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION),
                PermissionNotificationManager.getInstance().getPermissionNotificationMessage(this.plugin.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
