/*
 * Dismiss listener that invokes the LimitDialog's dismissCallback with no null check, so a null
 * callback throws on dismissal.
 */
package app.effects;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final LimitDialog dialog;

    public DismissCallbackListener(LimitDialog limitDialog) {
        this.dialog = limitDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.dialog.dismissCallback.invoke();
    }
}
