/*
 * On dialog dismissal, moves the poster container back to its untranslated vertical position, then
 * refreshes the activity's mask visibility.
 */
package poster;

import android.content.DialogInterface;

import com.velreren.share.model.poster.ShareLinePosterActivity;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {
    public final ShareLinePosterActivity activity;

    public ActivityDismissListener(ShareLinePosterActivity shareLinePosterActivity) {
        this.activity = shareLinePosterActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ShareLinePosterActivity shareLinePosterActivity = this.activity;
        // A translation of 0 places the container at its layout position, whatever offset it had
        // before.
        shareLinePosterActivity.posterContentView.container.setTranslationY(0.0f);
        shareLinePosterActivity.updateMaskVisibility();
    }
}
