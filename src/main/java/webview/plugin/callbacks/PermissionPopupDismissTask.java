/*
 * Dismisses the permission plugin's popup window; popupWindow must already be set, as
 * PermissionPopupTask does, before this runs.
 */
package webview.plugin.callbacks;

import com.iqiyi.webview.plugins.PermissionPlugin;

public final class PermissionPopupDismissTask implements Runnable {

    public final PermissionPlugin plugin;

    public PermissionPopupDismissTask(PermissionPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        this.plugin.popupWindow.dismiss();
    }
}
