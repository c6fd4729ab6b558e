package psdk.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog dismiss listener that hands the activity to OtherLoginWayView.
 */
public final class ActivityDismissCloseListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    /**
     * Holds the activity for as long as the dialog keeps this listener.
     */
    public ActivityDismissCloseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Same behaviour as ActivityDismissListener: OtherLoginWayView.finishIfNeeded decides, and the dialog is
        // not used.
        OtherLoginWayView.finishIfNeeded(activity);
    }
}
