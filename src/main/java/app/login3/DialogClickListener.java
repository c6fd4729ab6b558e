/*
 * Handles a click on a dialog button. If a DoneCallback was supplied it runs that alone; otherwise
 * it calls onExtraReady(false, null) on the activity, but only while the activity is still alive.
 */
package app.login3;

import android.view.View;

import app.login5.DoneCallback;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;

public final class DialogClickListener implements View.OnClickListener {

    public final PassportBaseActivity activity;
    public final DoneCallback action;

    public DialogClickListener(DoneCallback action, PassportBaseActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DoneCallback action = this.action;
        // A supplied action takes precedence, and the activity is then left untouched.
        if (action != null) {
            action.onDone();
            return;
        }
        PassportBaseActivity activity = this.activity;
        if (!PassportUtils.isActivityAlive(activity)) {
            return;
        }
        activity.onExtraReady(false, null);
    }
}
