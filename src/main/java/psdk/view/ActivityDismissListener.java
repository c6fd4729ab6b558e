package psdk.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog dismiss listener that hands the activity to OtherLoginWayView.
 */
public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    /**
     * Holds the activity for as long as the dialog keeps this listener.
     */
    public ActivityDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Whether the activity finishes is decided by OtherLoginWayView.finishIfNeeded. The dialog argument is
        // not used.
        OtherLoginWayView.finishIfNeeded(activity);
    }
}
