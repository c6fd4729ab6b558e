/*
 * On click, asks the page to show the bound list for the stored account type, then sends a click
 * pingback with fixed values.
 */
package devicemanage;

import android.view.View;

import app.check.MenuItem2;
import app.passport.login.PingbackUtils;

public final class ThirdPartyBindClickListener implements View.OnClickListener {
    public final ThirdPartyBindPage presenter;
    /**
     * Passed unchanged to showBoundList on each click.
     */
    public final MenuItem2 accountType;

    public ThirdPartyBindClickListener(ThirdPartyBindPage presenter, MenuItem2 accountType) {
        this.presenter = presenter;
        this.accountType = accountType;
    }

    @Override
    public void onClick(View v) {
        this.presenter.showBoundList(this.accountType);
        PingbackUtils.sendPassportPingbackWithRseat("car_click", "car", "ThirdPartyAccount_binding");
    }
}
