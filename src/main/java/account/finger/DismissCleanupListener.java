/*
 * Dismiss listener that tears down fingerprint use for one activity each time the dialog closes:
 * it first stops the running authentication with AgreeClickListener.stopFingerprintAuth, then
 * calls cleanupFingerprint.
 */
package account.finger;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

/**
 * Cleans up fingerprint resources when dialog dismisses.
 */
public final class DismissCleanupListener implements DialogInterface.OnDismissListener {

    public final PassportBaseActivity activity;

    public DismissCleanupListener(PassportBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        PassportBaseActivity activity = this.activity;
        AgreeClickListener.stopFingerprintAuth(activity);
        AgreeClickListener.cleanupFingerprint(activity);
    }
}
