/*
 * Runs a SecondVerifyPage follow-up when a dialog closes, chosen by the action code fixed at
 * construction.
 */
package login;

import android.content.DialogInterface;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final SecondVerifyPage page;
    public final int action;

    public DismissDispatcher(SecondVerifyPage secondVerifyPage, int i) {
        this.page = secondVerifyPage;
        this.action = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Action 3 refreshes QR login and 2 requests an SMS code; any other value leaves the page
        // untouched.
        if (3 == this.action) {
            this.page.refreshQrLogin();
        } else if (2 == this.action) {
            this.page.requestSmsCode();
        }
    }
}
