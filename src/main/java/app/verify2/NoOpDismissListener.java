/*
 * Dismiss listener that does nothing, for dialogs that need no follow-up.
 */
package app.verify2;

import android.content.DialogInterface;

public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
