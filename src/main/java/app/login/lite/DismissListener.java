/*
 * When the dialog it is attached to is dismissed, asks the third-login callback to finish if
 * needed.
 */
package app.login.lite;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final ThirdLoginCallback host;

    public DismissListener(ThirdLoginCallback host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface i) {
        this.host.finishIfNeeded();
    }
}
