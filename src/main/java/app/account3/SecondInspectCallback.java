/*
 * Receives the result of the environment check that handleAction starts for code 9 in SMS mode.
 * Success binds the phone with the same PhoneVerifyHelper that ran the check. Failure code
 * "G00000" dispatches page action 6000 with the phone details. Any other non-empty code shows a
 * sign-in failure dialog whose dismissal closes or redirects the screens, and an empty code shows
 * a network toast.
 */
package app.account3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import account.dialog.DialogUtils;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.login4.LoginState;
import passport.verify.ResultCallback;
import passport.verify.PhoneVerifyHelper;

public final class SecondInspectCallback implements ResultCallback {
    public final PhoneVerifyPresenter presenter;
    public final PhoneVerifyHelper helper;

    public SecondInspectCallback(PhoneVerifyPresenter phoneVerifyPresenter, PhoneVerifyHelper phoneVerifyHelper) {
        presenter = phoneVerifyPresenter;
        helper = phoneVerifyHelper;
    }

    /**
     * Runs when the sign-in failure dialog closes. From the direct SMS activity, it first finishes
     * PrefetchSession's PassportBaseActivity. It then switches a PhoneAccountActivity to the
     * login-or-verify page when isRememberPwd is set, and otherwise finishes the current activity
     * if there is one.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        if (((LoginView) presenter.view).getActivity2() instanceof PhoneUpSmsDirectActivity) {
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            if (prefetchSession.getActivity() instanceof PassportBaseActivity) {
                ((PassportBaseActivity) prefetchSession.getActivity()).finish();
            }
        }
        if (((LoginView) presenter.view).getActivity2() instanceof PhoneAccountActivity && LoginState.SingletonHolder.INSTANCE.isRememberPwd) {
            ((PhoneAccountActivity) ((LoginView) presenter.view).getActivity2()).switchPage(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal());
        } else if (((LoginView) presenter.view).getActivity2() != null) {
            ((LoginView) presenter.view).getActivity2().finish();
        }
    }

    @Override
    public final void onFailure(String str, String str2) {
        if (!PhoneVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.hideLoading();
        // The bundle marks the page action as coming from the second inspect and passes the area
        // code and phone number on.
        if ("G00000".equals(str)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_second_inspect", true);
            bundle.putString("areaCode", ((LoginView) presenter.view).getUserPhone());
            bundle.putString("phoneNumber", ((LoginView) presenter.view).getPhoneNumber());
            ((LoginView) presenter.view).getActivity2().dispatchPageAction(6000, true, true, bundle);
        } else if (!TextUtils.isEmpty(str)) {
            DialogUtils.showSignInFailedAndLog(((LoginView) presenter.view).getActivity2(), str2, new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismissed(dialogInterface);
                }
            });
        } else {
            // A null or empty code counts as a network failure. Only a direct SMS activity is
            // finished after the toast.
            presenter.showToast(R.string.psdk_tips_network_fail_and_try);
            if (((LoginView) presenter.view).getActivity2() instanceof PhoneUpSmsDirectActivity) {
                ((LoginView) presenter.view).getActivity2().finish();
            }
        }
    }

    @Override
    public final void onSuccess(String str) {
        // A detached view skips the bind entirely, so nothing follows a late success.
        if (PhoneVerifyPresenter.isViewAttached(presenter)) {
            helper.bindPhone(((LoginView) presenter.view).getActivity2(), ((LoginView) presenter.view).getUserPhone(), ((LoginView) presenter.view).getPhoneNumber());
        }
    }
}
