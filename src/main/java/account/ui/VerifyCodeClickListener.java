/*
 * Opens the direct SMS page for the given phone and area code, then stores the activity on the
 * shared prefetch session. SmsCodeCallback uses it as a button of the three-button prompt for
 * reply code "P00174".
 */
package account.ui;

import android.os.Bundle;
import android.view.View;

import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import login.match.AccountViewUtils;
import passport.account2.AccountManager;

public final class VerifyCodeClickListener implements View.OnClickListener {
    public final PassportBaseActivity activity;
    public final int pageAction;
    public final String phoneNumber;
    public final String areaCode;

    public VerifyCodeClickListener(SmsVerifyDialog verifyDialog, PassportBaseActivity activity, int pageAction, String phoneNumber, String areaCode) {
        this.activity = activity;
        this.pageAction = pageAction;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
    }
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("phoneNumber", this.phoneNumber);
        // As in ContinueClickListener, page action 30 maps to 9 and sets pending status 4; other
        // actions pass 0.
        int vcodeAction = 0;
        switch (this.pageAction) {
        case 30:
            vcodeAction = 9;
            AccountManager.getInstance().pendingStatus = 4;
            break;
        }
        bundle.putInt("page_action_vcode", vcodeAction);
        AccountViewUtils.startPhoneUpSmsDirectActivity(this.activity, bundle);
        // Runs after the launch call, storing the activity on the shared prefetch session.
        PrefetchSession.InstanceHolder.instance.setActivity(this.activity);
    }
}
