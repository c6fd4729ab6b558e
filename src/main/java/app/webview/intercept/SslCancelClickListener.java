/*
 * Click handler that cancels the pending SSL error, so the request is not loaded, then dismisses
 * the warning dialog.
 */
package app.webview.intercept;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslCancelClickListener implements View.OnClickListener {

    public final SslErrorHandler handler2;
    public final Dialog dialog2;

    public SslCancelClickListener(SslErrorHandler handler, Dialog dialog) {
        handler2 = handler;
        dialog2 = dialog;
    }

    @Override
    public void onClick(View v) {
        handler2.cancel();
        dialog2.dismiss();
    }
}
