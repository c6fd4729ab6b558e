/*
 * Resets phone entry on PadSmsLoginFragment. It empties and re-enables phoneInput, sets
 * sendAllowed back to true, empties the shared PrefetchSession pTokenHolder, and sets needsRefresh
 * to false.
 */
package loginui;

import android.view.View;

import app.login5.PrefetchSession;

public final class ClearPhoneListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;

    public ClearPhoneListener(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        loginPage.phoneInput.setText("");
        loginPage.phoneInput.setEnabled(true);
        loginPage.sendAllowed = true;
        PrefetchSession.InstanceHolder.instance.pTokenHolder = "";
        PrefetchSession.InstanceHolder.instance.needsRefresh = false;
    }
}
