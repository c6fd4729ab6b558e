/*
 * Shows the "shortcut created" toast through the application context; ShortcutCreateTask posts it
 * to the UI thread.
 */
package share.platform;

import com.velreren.share.R;

import org.velreren.context.QyContext;

import app.share.toast.ShareToast;

public final class ShortcutSuccessToast implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        ShareToast.show(QyContext.getAppContext(), R.string.share_creat_shortcut_success);
    }

    public ShortcutSuccessToast() {
    }
}
