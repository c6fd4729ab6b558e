/*
 * Routes a click to the activity's current page helper: a SmsVerifySubmitFragment advances to its
 * next page, and a SmsLoginFragment re-runs initViews.
 */
package lanvirio;

import android.view.View;

import app.login.lite.SmsLoginFragment;
import app.login.lite.SmsVerifySubmitFragment;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class LiteLoginClickListener implements View.OnClickListener {
    public final LanviRioActivity activity;

    public LiteLoginClickListener(LanviRioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.pageHelper instanceof SmsVerifySubmitFragment) {
            ((SmsVerifySubmitFragment) activity.pageHelper).jumpToNextPage();
        }
        // The two checks are independent, so a helper of both types gets both calls, and a null
        // helper matches neither.
        if (activity.pageHelper instanceof SmsLoginFragment) {
            ((SmsLoginFragment) activity.pageHelper).initViews();
        }
    }
}
