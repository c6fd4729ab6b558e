/*
 * On tap, sends a "rongyao_click" pingback with block "rongyao" and rpage "yingyongshouquan"; the
 * handler changes no state.
 */
package devicemanage;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class RongyaoClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        final DanmakuLogger pingbackTracker = (
                (PassportActionHandler)PassportManager.getConfig()
        ).pingbackTracker;
        PingbackUtils.sendPassportPingbackWithRseat("rongyao_click", "rongyao", "yingyongshouquan");
    }
}
