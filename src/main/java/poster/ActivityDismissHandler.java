/*
 * Dismiss listener that asks the share poster activity to recompute its mask visibility whenever
 * the dialog it is attached to closes.
 */
package poster;

import android.content.DialogInterface;

import com.velreren.share.model.poster.ShareLinePosterActivity;

public final class ActivityDismissHandler implements DialogInterface.OnDismissListener {
    public final ShareLinePosterActivity activity;

    public ActivityDismissHandler(ShareLinePosterActivity shareLinePosterActivity) {
        this.activity = shareLinePosterActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ShareLinePosterActivity shareLinePosterActivity = this.activity;
        int i = ShareLinePosterActivity.INITIAL_INDEX;
        // The dismissed dialog passed in is not used; only the activity is updated.
        shareLinePosterActivity.updateMaskVisibility();
    }
}
