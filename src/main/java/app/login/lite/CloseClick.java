/*
 * Close button handler for the SMS verify screen. It sends a close pingback with the screen's
 * rpage, hides the soft keyboard, then finishes the whole hosting activity rather than removing a
 * single fragment.
 */
package app.login.lite;

import android.view.View;

import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class CloseClick implements View.OnClickListener {
    public final VerifySmsFragment fragment;

    public CloseClick(VerifySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PingbackUtils.sendPassportPingback("psprt_close", fragment.getRpage());
        AccountViewUtils.hideSoftInputFromActivity(fragment.activity);
        fragment.activity.finish();
    }
}
