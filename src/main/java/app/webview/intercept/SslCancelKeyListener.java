/*
 * Key listener for the SSL warning dialog: releasing the back key cancels the pending SSL error
 * and dismisses the dialog, returning true to consume the event; every other key or action returns
 * false and is left to normal handling.
 */
package app.webview.intercept;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;

public final class SslCancelKeyListener implements DialogInterface.OnKeyListener {

    public final SslErrorHandler handler2;

    public SslCancelKeyListener(SslErrorHandler handler) {
        handler2 = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            handler2.cancel();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
