/*
 * Click listener that forwards a view click to the SimpleAlertDialog's onButtonClick callback with
 * that dialog and the fixed code -1, so every click reports the same button; a null callback is
 * skipped.
 */
package app.effects;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final SimpleAlertDialog alertDialog;

    public DialogButtonClickListener(SimpleAlertDialog simpleAlertDialog) {
        this.alertDialog = simpleAlertDialog;
    }

    @Override
    public final void onClick(View v) {
        SimpleAlertDialog alertDialog = this.alertDialog;
        Function2<Dialog, Integer, Unit> function2 = alertDialog.onButtonClick;
        if (function2 != null) {
            function2.invoke(alertDialog.dialog, -1);
        }
    }
}
