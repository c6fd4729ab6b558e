/*
 * Dialog dismiss listener that calls the owner's onRetry on every dismissal.
 */
package app.publisher.ui;

import android.content.DialogInterface;

public final class VoteDismissListener implements DialogInterface.OnDismissListener {
    public final PublisherBaseView owner;

    public VoteDismissListener(PublisherBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onRetry();
    }
}
