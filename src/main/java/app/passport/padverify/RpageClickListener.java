/*
 * Switches from the QR dialog to SMS login. It dismisses the dialog, stores the phone number and
 * its encrypted flag in the shared PrefetchSession, and builds rpage, block and rseat arguments
 * for the SMS page.
 */
package app.passport.padverify;

import android.os.Bundle;
import android.view.View;

import org.velreren.pad.DialogLoginActivity;

import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;

public final class RpageClickListener implements View.OnClickListener {
    public final PadScanVerifyDialog host;

    public RpageClickListener(PadScanVerifyDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        final PadScanVerifyDialog p = host;
        PassportBaseActivity activity = p.activity;
        p.dialog.dismiss(); //直接dismiss
        PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
        instance.phoneEncrypted = p.phoneEncrypt;
        instance.pTokenHolder = p.phoneNumber;
        Bundle bundle = new Bundle();

        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // rpage falls back to the activity's page name when the session has no cookie value; block
        // and rseat are added only when non-empty.
        if (PassportUtils.isInvalidString(instance.getCookieValue())) {
            bundle.putString("rpage", activity.getPageRpage());
        } else {
            bundle.putString("rpage", instance.getCookieValue());
        }
        if (!PassportUtils.isInvalidString(instance.getSessionKey())) {
            bundle.putString("block", instance.getSessionKey());
        }
        if (!PassportUtils.isInvalidString(instance.getDeviceId())) {
            bundle.putString("rseat", instance.getDeviceId());
        }
        // Only a DialogLoginActivity switches, and only when its current tab is not 1; otherwise
        // the tap just closes the dialog.
        if (activity instanceof DialogLoginActivity) {
            final DialogLoginActivity activity1 = (DialogLoginActivity) activity;
            if (activity1.currentTab != 1) {
                activity1.showSmsLogin(bundle);
            }

        }
    }
}
