/*
 * Opens the area code list for the SMS login fragment. It sends a click pingback, hides the
 * keyboard and starts AreaCodeListActivity for a result with request code 0. The style extra is 2
 * in landscape and 1 otherwise; the area type extra is always 1.
 */
package app.login.lite;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

public final class RegionClickListener implements View.OnClickListener {
    public final SmsLoginFragment2 host;

    public RegionClickListener(SmsLoginFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        PingbackUtils.sendPassportClickPingback("psprt_region", this.host.getRpage());
        AccountViewUtils.hideSoftInputFromActivity(this.host.activity);
        Intent intent = new Intent(this.host.activity, AreaCodeListActivity.class);
        if (this.host.activity.landscape) {
            intent.putExtra("KEY_STYLE", 2);
        } else {
            intent.putExtra("KEY_STYLE", 1);
        }
        intent.putExtra("KEY_AREA_TYPE", 1);
        this.host.startActivityForResult(intent, 0);
    }
}
