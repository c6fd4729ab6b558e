/*
 * Starts the SMS login page for the given phone and area code, and marks the shared prefetch
 * session as an SMS login first. SmsCodeCallback uses it as one button of the three-button prompt
 * it shows for reply code "P00174".
 */
package account.ui;

import android.os.Bundle;
import android.view.View;

import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import passport.account2.AccountManager;

public final class ContinueClickListener implements View.OnClickListener {
    public final PassportBaseActivity activity;
    public final int pageAction;
    public final String phoneNumber;
    public final String areaCode;

    public ContinueClickListener(SmsVerifyDialog verifyDialog, PassportBaseActivity activity, int pageAction, String phoneNumber, String areaCode) {
        this.activity = activity;
        this.pageAction = pageAction;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }

    @Override
    public void onClick(View v) {
        PrefetchSession.InstanceHolder.instance.isSmsLogin = true;
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("phoneNumber", this.phoneNumber);
        // Only page action 30 maps to vcode action 9 and sets the account manager's pending status
        // to 4. Any other action passes 0.
        int vcodeAction = 0;
        switch (this.pageAction) {
        case 30:
            vcodeAction = 9;
            AccountManager.getInstance().pendingStatus = 4;
            break;
        }
        bundle.putInt("page_action_vcode", vcodeAction);
        this.activity.launchPage26(false, false, bundle);
    }
}
