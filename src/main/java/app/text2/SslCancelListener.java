/*
 * Dialog button handler that cancels the stored SslErrorHandler, so the page whose certificate
 * failed is not loaded.
 */
package app.text2;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler sslErrorHandler) {
        this.handler = sslErrorHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.handler.cancel();
    }
}
