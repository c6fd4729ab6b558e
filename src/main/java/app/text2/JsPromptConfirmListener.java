/*
 * Positive-button handler for a JavaScript prompt dialog; it answers the stored JsPromptResult
 * with the text the EditText holds when the button is tapped, so prompt() returns that text.
 */
package app.text2;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

public final class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    public final JsPromptResult result;
    public final EditText text;

    public JsPromptConfirmListener(EditText editText, JsPromptResult jsPromptResult) {
        this.text = editText;
        this.result = jsPromptResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        this.result.confirm(this.text.getText().toString());
    }
}
