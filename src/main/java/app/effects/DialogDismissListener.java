/*
 * Dismiss listener that runs the SimpleAlertDialog's dismissCallback when the dialog closes and
 * does nothing if that callback is null.
 */
package app.effects;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final SimpleAlertDialog data;

    public DialogDismissListener(SimpleAlertDialog simpleAlertDialog) {
        this.data = simpleAlertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0<Unit> function0 = this.data.dismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
