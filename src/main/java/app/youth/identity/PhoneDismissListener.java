/*
 * Finishes the appeal page's hosting activity, reached through the given TailNetErrorHandler,
 * whenever the dialog it listens to is dismissed.
 */
package app.youth.identity;

import android.content.DialogInterface;

public final class PhoneDismissListener implements DialogInterface.OnDismissListener {
    public final TailNetErrorHandler handler;

    public PhoneDismissListener(TailNetErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.page.activity.finish();
    }
}
