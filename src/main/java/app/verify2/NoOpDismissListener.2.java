package app.verify2;

import android.content.DialogInterface;

/**
 * Dismiss listener for dialogs that need no follow-up, passed where one is required.
 */
public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Do nothing
    }
}
