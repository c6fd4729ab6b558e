/*
 * Runnable that builds a permission popup over the decor view of a WebBridgeHelper's activity and
 * stores it in that helper's popup field. The popup's title and message come from the notification
 * manager for the read-external-storage permission.
 */
package androidx.window.area;

import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import org.velreren.context.permission.PermissionPopupWindow;

import app.webbridge.WebBridgeHelper;

public final class d_2 implements Runnable {
    public final int a;
    public final Object b;

    public d_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            default:
                // b must be a WebBridgeHelper whose activity has a window, because the decor view
                // is read without a null check.
                WebBridgeHelper webBridgeHelper = (WebBridgeHelper) this.b;
                webBridgeHelper.popup = PermissionPopupWindow.createPermissionPopupWindow(webBridgeHelper.activity.getWindow().getDecorView(), PermissionNotificationManager.getInstance().getPermissionNotificationTitle(webBridgeHelper.activity, "android.permission.READ_EXTERNAL_STORAGE"), PermissionNotificationManager.getInstance().getPermissionNotificationMessage(webBridgeHelper.activity, "android.permission.READ_EXTERNAL_STORAGE"));
                return;
        }
    }
}
