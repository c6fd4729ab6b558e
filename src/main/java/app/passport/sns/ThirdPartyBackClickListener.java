/*
 * Handles the back tap on the third-party login page by clearing the host activity's pageData and
 * then asking the activity to dispatch back.
 */
package app.passport.sns;

import android.view.View;

import app.page.PageActivity;

public final class ThirdPartyBackClickListener implements View.OnClickListener {
    public final ThirdPartyLoginFragment owner;

    public ThirdPartyBackClickListener(final ThirdPartyLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PageActivity activity = owner.activity;
        activity.pageData = false;
        activity.dispatchBack();
    }
}
