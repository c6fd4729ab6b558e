/*
 * Negative-button handler for a JavaScript prompt dialog; cancelling the stored JsPromptResult
 * makes the page's prompt() return null.
 */
package app.text2;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class JsPromptCancelListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;

    public JsPromptCancelListener(JsPromptResult jsPromptResult) {
        this.result = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.cancel();
    }
}
