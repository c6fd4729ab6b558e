/*
 * Handles the result of binding a phone in the verify flow. Each outcome first asks
 * PhoneVerifyHelper.isAlive whether the helper and activity can still be used, then hides the soft
 * keyboard and dismisses the loading indicator. Success shows a toast and closes the verify page
 * through PhoneVerifyHelper.closeVerifyPage. onFailed2 shows the net error toast and finishes only
 * a PhoneUpSmsDirectActivity. onFailure shows a sign-in failed dialog, and its dismiss listener
 * decides what happens next.
 */
package passport.verify;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.page.PassportBaseActivity;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import login.match.AccountViewUtils;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class BindPhoneCallback implements AuthCallback {

    public final PhoneVerifyHelper loginHelper;
    public final PassportBaseActivity activity;

    public BindPhoneCallback(PhoneVerifyHelper helper, PassportBaseActivity activity) {
        this.loginHelper = helper;
        this.activity = activity;

    }
    // 绑定手机失败
    @Override
    public void onFailure(String code, String message) {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (!PhoneVerifyHelper.isAlive(helper, activity))
            return;
        if (activity != null) {
            AccountViewUtils.hideSoftInputFromActivity(activity);
            activity.dismissLoading();
        }
        // Code P00183 gets a dialog whose dismiss goes through UnbindDismissListener to
        // PhoneVerifyHelper.finishOrReturnToLogin. Any other code, including null, gets the logged
        // dialog, which finishes the activity on dismiss only when it is a
        // PhoneUpSmsDirectActivity.
        if ("P00183".equals(code)) {
            DialogUtils.showSignInFailedDialog(activity, message, new UnbindDismissListener(this
                    , activity));
            return;
        }
        DialogUtils.showSignInFailedAndLog(activity, message, new DismissPhoneActivityListener(activity));
    }

    @Override
    public void onFailed2() {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (PhoneVerifyHelper.isAlive(helper, activity)) {
            if (activity != null) {
                AccountViewUtils.hideSoftInputFromActivity(activity);
                activity.dismissLoading();
            }
            TipHelper.showToastRes(R.string.psdk_net_err, activity);
            // Only a PhoneUpSmsDirectActivity is finished after the net error, and any other
            // activity stays open.
            if (activity instanceof PhoneUpSmsDirectActivity) {
                activity.finish();
            }
        }

    }
    // 绑定手机成功
    @Override
    public void onSuccess() {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (!PhoneVerifyHelper.isAlive(helper, activity))
            return;
        if (activity != null) {
            AccountViewUtils.hideSoftInputFromActivity(activity);
            activity.dismissLoading();
        }
        TipHelper.showToastRes(R.string.psdk_phone_my_account_bind_success, activity);
        PhoneVerifyHelper.closeVerifyPage(helper, activity);

    }
}
