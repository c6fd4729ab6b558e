/*
 * Back-key handler for the share panel dialog. On release of the back key it marks a single share
 * as running, sends report code 3, dismisses the presenter's share window with reason 4, resets
 * the activity's share state and consumes the event.
 */
package app.share.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import app.share.presenter.SharePresenter;

import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class PopupKeyListener implements DialogInterface.OnKeyListener {
    public final SharePanel popWindow;

    public PopupKeyListener(SharePanel sharePopWindow) {
        this.popWindow = sharePopWindow;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key-down half of the back press and all other keys return false, so default dialog
        // handling still runs for them.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }

        SharePanel popWindow = this.popWindow;
        SharePresenter presenter = popWindow.presenter;
        Activity activity = popWindow.activity;
        ShareBean bean = popWindow.shareBean;
        // Set before dismissing so that PopupDismissListener's no-share-running branch is skipped;
        // that listener clears the flag again at its end.
        presenter.isSingleShareRunning = true;
        ShareHelper.sendElveRo(bean, 3, null);

        presenter.sharePopWindow.dismissWith(4);
        ShareHelper.resetShare(activity);
        return true;
    }

}
