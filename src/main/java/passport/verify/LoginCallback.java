/*
 * Handles the outcome of a phone verification login. Each method does nothing unless
 * PhoneVerifyHelper.isAlive accepts the helper and activity, and then it dismisses the loading
 * indicator. onFailed2 shows the net error toast and finishes only a PhoneUpSmsDirectActivity.
 * onFailure shows the sign-in failed dialog and finishes the activity once that dialog is
 * dismissed. onSuccess sends a pingback chosen by the login type, shows a success toast and
 * finishes the activity.
 */
package passport.verify;

import account.dialog.DialogUtils;
import app.auth.TipHelper;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;

public final class LoginCallback implements AuthCallback
{
    public final PhoneVerifyHelper loginHelper;

    public final PassportBaseActivity activity;

    public LoginCallback(PhoneVerifyHelper helper, PassportBaseActivity activity)
    {
        loginHelper = helper;
        this.activity = activity;
    }

    @Override
    public void onFailed2()
    {
        if (PhoneVerifyHelper.isAlive(loginHelper, activity))
        {
            activity.dismissLoading();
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
        if (!PhoneVerifyHelper.isAlive(loginHelper, activity))
        {
            return;
        } else
        {
            activity.dismissLoading();
            DialogUtils.showSignInFailedAndLog(activity, message, new DismissFinishListener(activity));
            return;
        }
    }

    @Override
    public void onSuccess()
    {
        if (!PhoneVerifyHelper.isAlive(loginHelper, activity))
        {
            return;
        }
        activity.dismissLoading();
        try
        {
            // The pingback key follows LoginStatState.btype: pqq, pdouyin and psina each have
            // their own key, and any other value, including null, falls to the last key. Any
            // exception from reading the state or sending the pingback is swallowed, so the toast
            // and finish still run.
            String type = LoginStatState.INSTANCE.btype;
            if ("pqq".equals(type))
            {
                PingbackUtils.sendVipPingback("pssdkhf-qqscs");
            } else
            if ("pdouyin".equals(type))
            {
                PingbackUtils.sendVipPingback("pssdkhf-dyscs");
            } else
            if ("psina".equals(type))
            {
                PingbackUtils.sendVipPingback("pssdkhf-sinascs");
            } else
            {
                PingbackUtils.sendVipPingback("pssdkhf-wxscs");
            }
        }
        catch (Exception ignore)
        {
        }
        TipHelper.showToastRes(R.string.psdk_login_success, activity);
        if (activity instanceof PhoneUpSmsDirectActivity)
        {
            // From PhoneUpSmsDirectActivity, the activity held by the prefetch session is also
            // finished when it is a PassportBaseActivity, before this one finishes.
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.getActivity() instanceof PassportBaseActivity)
            {
                ((PassportBaseActivity) session.getActivity()).finish();
            }
        }
        // Runs for every activity type, so the page always closes after a successful login.
        activity.finish();
    }
}
