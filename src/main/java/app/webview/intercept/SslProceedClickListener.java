/*
 * Click handler that tells the pending SSL error handler to proceed with the load despite the
 * certificate error, then dismisses the warning dialog.
 */
package app.webview.intercept;

import android.app.Dialog;
import android.view.View;
import android.webkit.SslErrorHandler;

public final class SslProceedClickListener implements View.OnClickListener {

    public final SslErrorHandler handler2;
    public final Dialog dialog2;

    public SslProceedClickListener(SslErrorHandler handler, Dialog dialog) {
        handler2 = handler;
        dialog2 = dialog;
    }

    @Override
    public void onClick(View v) {
        handler2.proceed();
        dialog2.dismiss();
    }
}
