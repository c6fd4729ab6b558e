/*
 * Handles the close button of the half-screen info editor: it sends a close pingback, hides the
 * soft keyboard from the fragment's activity, then clears and finishes the fragment.
 */
package lite.editinfo;

import android.view.View;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final HalfInfoEditFragment dialogFragment;

    public CloseClickListener(HalfInfoEditFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        PingbackUtils.sendPassportPingbackAsync("click_close", "profile_edit");
        HalfInfoEditFragment halfInfoEditFragment = dialogFragment;
        // The keyboard is hidden before clearAndFinish runs.
        AccountViewUtils.hideSoftInputFromActivity(halfInfoEditFragment.activity);
        halfInfoEditFragment.clearAndFinish();
    }
}
