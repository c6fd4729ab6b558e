/*
 * On click, runs the supplied DoneCallback if there is one. Otherwise, when the owner's activity
 * is still alive, it dispatches page action 6104 to it; if neither holds, the click does nothing.
 */
package app.verify2;

import android.view.View;

import app.login5.DoneCallback;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;

public final class SecondVerifyClickListener implements View.OnClickListener {
    public final DoneCallback listener;
    public final LoginVerifyHandler owner;

    public SecondVerifyClickListener(DoneCallback listener, LoginVerifyHandler host) {
        this.listener = listener;
        this.owner = host;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDone();
        } else {
            PassportBaseActivity host2 = owner.activity;
            if (PassportUtils.isActivityAlive(host2)) {
                host2.dispatchPageAction(6104, true, false, null);
            }
        }
    }
}
