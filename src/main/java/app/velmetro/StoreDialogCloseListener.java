/*
 * Click handler that logs and then dismisses the panel's store alert dialog when one exists.
 */
package app.velmetro;

import android.view.View;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class StoreDialogCloseListener implements View.OnClickListener {
    public final QYWebviewCorePanel panel;

    public StoreDialogCloseListener(QYWebviewCorePanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        LoginHelper.logInfo("AppInfoUI", "innercorePanel close  ");
        // getStoreAlertDialog is called twice; the check keeps a click with no dialog from
        // throwing.
        if (panel.getStoreAlertDialog() != null) {
            panel.getStoreAlertDialog().dismiss();
        }
    }
}
