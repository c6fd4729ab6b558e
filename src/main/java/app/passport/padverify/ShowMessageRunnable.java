/*
 * Carries a message to show as a toast on the dialog's activity; SendMsgVerifyDialog.showMessage
 * posts it to PassportUtils.mainHandler.
 */
package app.passport.padverify;

import app.auth.TipHelper;

public final class ShowMessageRunnable implements Runnable {

    public final SendMsgVerifyDialog host;
    public final String message;

    public ShowMessageRunnable(SendMsgVerifyDialog dialog, String msg) {
        this.host = dialog;
        this.message = msg;
    }

    @Override
    public final void run() {
        TipHelper.showToast(host.activity, message);
    }
}
