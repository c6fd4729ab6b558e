/*
 * Opens the area-code list for a BasePhoneLoginUI: a click logs a pingback, hides the soft
 * keyboard and starts AreaCodeListActivity for a result, passing the host's scene type.
 */
package app.account.bind;

import android.content.Intent;
import android.view.View;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class AreaCodeClickListener implements View.OnClickListener {
    public final BasePhoneLoginUI host;

    public AreaCodeClickListener(BasePhoneLoginUI basePhoneLoginUI) {
        this.host = basePhoneLoginUI;
    }

    @Override
    public final void onClick(View view) {
        BasePhoneLoginUI basePhoneLoginUI = this.host;
        PingbackUtils.sendPassportPingback("psprt_region", basePhoneLoginUI.getRpage());
        AccountViewUtils.hideSoftInputFromActivity(basePhoneLoginUI.activity);
        Intent intent = new Intent(basePhoneLoginUI.activity, AreaCodeListActivity.class);
        intent.putExtra("KEY_AREA_TYPE", basePhoneLoginUI.getSceneType());
        // Request code 0 matches none of the cases that AbsVerifyCodeFragment.onActivityResult
        // handles itself, so there it is left to the superclass call.
        basePhoneLoginUI.startActivityForResult(intent, 0);
    }
}
