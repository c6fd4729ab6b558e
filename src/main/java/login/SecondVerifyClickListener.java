package login;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import web.WebHelper;

public final class SecondVerifyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        new Bundle().putString("loginType", "second_verify_page");
        // The passport config is cast to PassportActionHandler; any other config type throws
        // ClassCastException.
        WebHelper webHelper = ((PassportActionHandler) PassportManager.getConfig()).webHelper;
    }
}
