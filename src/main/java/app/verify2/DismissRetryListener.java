/*
 * On any dialog dismissal, returns the LiteVerifyController to its input view by calling
 * showInput.
 */
package app.verify2;

import android.content.DialogInterface;

public final class DismissRetryListener implements DialogInterface.OnDismissListener {
    public final LiteVerifyController host;

    public DismissRetryListener(LiteVerifyController host) {
        this.host = host;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        host.showInput();
    }
}
