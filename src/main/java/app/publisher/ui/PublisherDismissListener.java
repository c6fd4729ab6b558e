/*
 * Dialog dismiss listener that calls the owner's onRetry whenever the dialog is dismissed.
 */
package app.publisher.ui;

import android.content.DialogInterface;

public final class PublisherDismissListener implements DialogInterface.OnDismissListener {
    public final PublisherBaseView owner;

    public PublisherDismissListener(PublisherBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onRetry();
    }
}
