package app.share.presenter;

import android.app.Activity;

/**
 * The share that waits behind the share debug dialog: once the dialog is dismissed, the presenter
 * shares the dialog's bean from this activity (ShareDebugDialog.onDismiss).
 */
public final class PendingShareAction {
    public final SharePresenter presenter;
    public final Activity activity;

    public PendingShareAction(SharePresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }
}
