/*
 * Handles the result of a request in the phone verify flow. Nothing happens unless
 * PhoneVerifyHelper.isAlive accepts the helper and activity, and then the keyboard is hidden and
 * the loading indicator dismissed. onFailed2 shows the net error toast and finishes only a
 * PhoneUpSmsDirectActivity. onFailure shows the sign-in failed dialog, whose dismiss goes through
 * RebindDismissListener. onSuccess clears isOlLogin and shows a completion dialog, and dismissing
 * that dialog closes the verify page.
 */
package passport.verify;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import android.content.DialogInterface;
import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import login.match.AccountViewUtils;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class UnbindCallback implements AuthCallback
{

    public final PhoneVerifyHelper loginHelper;

    public final PassportBaseActivity activity;

    public UnbindCallback(PhoneVerifyHelper helper, PassportBaseActivity activity)
    {
        loginHelper = helper;
        this.activity = activity;
    }

    @Override
    public void onFailed2()
    {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (PhoneVerifyHelper.isAlive(helper, activity))
        {
            if (activity != null)
            {
                AccountViewUtils.hideSoftInputFromActivity(activity);
                activity.dismissLoading();
            }
            TipHelper.showToastRes(R.string.psdk_net_err, activity);
            if (activity instanceof PhoneUpSmsDirectActivity)
            {
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(String code, String message)
    {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (!PhoneVerifyHelper.isAlive(helper, activity))
        {
            return;
        }
        if (activity != null)
        {
            AccountViewUtils.hideSoftInputFromActivity(activity);
            activity.dismissLoading();
        }
        DialogUtils.showSignInFailedAndLog(activity, message, new RebindDismissListener(this, activity));
    }

    @Override
    public void onSuccess()
    {
        PhoneVerifyHelper helper = loginHelper;
        PassportBaseActivity activity = this.activity;
        if (!PhoneVerifyHelper.isAlive(helper, activity))
            return;
        if (activity != null)
        {
            AccountViewUtils.hideSoftInputFromActivity(activity);
            activity.dismissLoading();
        }
        // Cleared before the dialog, so code that chooses names by this flag, such as
        // SetPwdFragment.getRpage, no longer takes the ol branch.
        PrefetchSession.InstanceHolder.instance.isOlLogin = false;
        ToastHelper.showDismissDialog(activity, activity.getString(R.string.psdk_verification_phone_comple_text1),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The page closes only when the user dismisses the completion dialog, not
                        // when the request succeeds.
                        PhoneVerifyHelper.closeVerifyPage(loginHelper, UnbindCallback.this.activity);
                    }
                });
    }
}
