/*
 * Click handler that sends a passport pingback built from the presenter's rpage and the rseat
 * given at construction, with "1/1" as the last argument; SmsCodeCallback uses it as the confirm
 * action of its error dialog.
 */
package app.passport.padverify;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class PingbackClickListener implements View.OnClickListener
{
    public final PhoneVerifyPresenter presenter;
    public final String rseat;
    
    public PingbackClickListener(final PhoneVerifyPresenter presenter, final String rseat) {
        this.presenter = presenter;
        this.rseat = rseat;
    }
    
    @Override
    public final void onClick(final View view) {
        // A null rseat means the click sends nothing.
        if (this.rseat != null) {
            PingbackUtils.sendPsprtPingback(this.presenter.getRpage(), true, this.rseat, "1/1");
        }
    }
}
