/*
 * Handles the close tap on the lite verify page. It reads the page and activity from the
 * controller, sends a close pingback tagged with the page's rpage, hides the soft keyboard and
 * then finishes the activity.
 */
package app.verify2;

import android.view.View;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import login.match.AccountViewUtils;
import app.passport.login.PingbackUtils;

public final class CloseClickListener implements View.OnClickListener {
    public final LiteVerifyController owner;

    public CloseClickListener(LiteVerifyController liteVerifyController) {
        this.owner = liteVerifyController;
    }

    @Override
    public final void onClick(View view) {
        LiteVerifyController liteVerifyController = this.owner;
        PingbackUtils.sendPassportPingbackAsync("psprt_close", liteVerifyController.page.getRpage());
        LanviRioActivity lanviRioActivity = liteVerifyController.activity;
        AccountViewUtils.hideSoftInputFromActivity(lanviRioActivity);
        lanviRioActivity.finish();
    }
}
