/*
 * Login page base that waits for a multi-account check to report back. It then either continues
 * straight to proceedLogin or first shows a MultiAccountDialog, whose dismissal continues to
 * proceedLogin. onDestroy detaches the view from the checker's listener.
 */
package login;

import android.view.View;

import account.AccountCallback;
import account.AccountResult;
import account.MultiAccountChecker;
import account.ui.MultiAccountDialog;
import app.passport.login.PassportUtils;
import pagestack.BasePassportPage;

/**
 * Base class of login pages that offer a multi-account choice before logging in.
 */
public abstract class BaseLoginPage extends BasePassportPage implements AccountCallback {

    /**
     * The account checker.
     */
    public MultiAccountChecker accountLoader;

    /**
     * Invoked when there is account data result.
     *
     * @param accountResult object of the result
     */
    @Override
    public final void onResult(AccountResult accountResult) {
        // Results that arrive after the activity is gone are dropped, and the loading indicator is
        // not dismissed.
        if (!PassportUtils.isActivityAlive(this.activity)) {
            return;
        }

        this.activity.dismissLoading();
        // A missing or unsuccessful result skips the dialog and logs in directly.
        if (accountResult == null || !accountResult.success) {
            proceedLogin();
            return;
        }

        MultiAccountDialog multiAccountDialog = new MultiAccountDialog();
        // In the success path, login continues only after the dialog is dismissed through this
        // listener.
        multiAccountDialog.dismissListener = new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                BaseLoginPage.this.proceedLogin();
            }
        };
        multiAccountDialog.accountData = accountResult;

        multiAccountDialog.show(this.activity.getSupportFragmentManager(), "multiAccount");
        getRpage();
    }

    /**
     * Call the login logic.
     */
    public abstract void proceedLogin();


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the listener's view reference, so the checker no longer holds this page's view
        // after the page is destroyed.
        MultiAccountChecker accountLoader = this.accountLoader;
        if (accountLoader != null) {
            MultiAccountChecker.SatisfyCallback cb = accountLoader.listener;
            if (cb != null) {
                cb.view = null;
            }
        }
    }
}
