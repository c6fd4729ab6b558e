/*
 * Dismiss listener whose onDismiss does nothing, so closing a dialog triggers no follow-up.
 */
package login;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
    }
}
