/*
 * Asks the passport config, cast to PassportActionHandler, to handle an action whose bundle sets
 * loginType to second_verify_page.
 */
package login;

import android.os.Bundle;
import android.view.View;

import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;

public final class SecondVerifyClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("loginType", "second_verify_page");
        ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
    }
}
