/*
 * Click handler that builds a Bundle with loginType set to second_verify_page and reads
 * pingbackTracker from the passport config's PassportActionHandler.
 */
package login;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class SecondVerifyClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Bundle pingbackExtra = new Bundle();
        pingbackExtra.putString("loginType", "second_verify_page");
        DanmakuLogger plugin = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
    }
}
