/*
 * Handles the region tap on the lite verify page. It logs a region pingback with the page's rpage,
 * hides the keyboard and builds an intent for AreaCodeListActivity with KEY_STYLE 1 and
 * KEY_AREA_TYPE 4. The intent is started through the page's startActivityForResult with request
 * code 0, not through the activity.
 */
package app.verify2;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class RegionClickListener implements View.OnClickListener {
    public final LiteVerifyController owner;

    public RegionClickListener(LiteVerifyController liteVerifyController) {
        this.owner = liteVerifyController;
    }

    @Override
    public final void onClick(View view) {
        LiteVerifyController liteVerifyController = this.owner;
        PingbackUtils.sendPassportPingbackAsync("psprt_region", liteVerifyController.page.getRpage());
        LanviRioActivity lanviRioActivity = liteVerifyController.activity;
        AccountViewUtils.hideSoftInputFromActivity(lanviRioActivity);
        Intent intent = new Intent(lanviRioActivity, AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE", 1);
        intent.putExtra("KEY_AREA_TYPE", 4);
        liteVerifyController.page.startActivityForResult(intent, 0);
    }
}
