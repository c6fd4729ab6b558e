/*
 * Positive-button handler for a JavaScript confirm dialog; it confirms the stored JsResult, so the
 * page's confirm() returns true.
 */
package app.text2;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsConfirmOkListener implements DialogInterface.OnClickListener {
    public final JsResult result;

    public JsConfirmOkListener(JsResult jsResult) {
        this.result = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm();
    }
}
