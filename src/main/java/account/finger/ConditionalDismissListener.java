/*
 * Dismiss listener that keeps a code, a message and an activity from construction. When the dialog
 * closes, it passes the code and message to AgreeClickListener.sendFingerprintResult if
 * shouldSendResult is true. After that, whatever the flag, it calls cleanupFingerprint for the
 * stored activity.
 */
package account.finger;

import android.content.DialogInterface;

import app.page.PassportBaseActivity;

/**
 * Sends the result on dismiss if requested, then cleans up.
 */
public final class ConditionalDismissListener implements DialogInterface.OnDismissListener {

    public final boolean shouldSendResult;
    public final String code;
    public final String message;
    public final PassportBaseActivity activity;

    public ConditionalDismissListener(boolean shouldSendResult, String code, String message,
                                      PassportBaseActivity activity) {
        this.shouldSendResult = shouldSendResult;
        this.code = code;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (shouldSendResult) {
            AgreeClickListener.sendFingerprintResult(code, message);
        }
        AgreeClickListener.cleanupFingerprint(activity);
    }
}
