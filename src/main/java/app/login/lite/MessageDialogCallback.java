package app.login.lite;

import android.content.DialogInterface;

/**
 * Dismiss listener of the third-party login's message dialog: once it closes, the page finishes
 * if the session came from cache (ThirdLoginCallback.finishIfNeeded).
 */
public final class MessageDialogCallback implements DialogInterface.OnDismissListener {
    public final ThirdLoginCallback host;

    public MessageDialogCallback(ThirdLoginCallback host) {
        this.host = host;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        host.finishIfNeeded();
    }
}
