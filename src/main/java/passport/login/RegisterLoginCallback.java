/*
 * Handles the outcome of the login request sent after registration, driving a
 * PassportBaseActivity. Each method first checks the activity is alive and dismisses its loading
 * indicator. Failure and timeout send a pingback and return to the login flow through
 * ApiCodes.proceed, after the error dialog closes for a failure and right away for a timeout.
 * Success marks the user as new and then proceeds with the flow, opens the edit-info guide or goes
 * back.
 */
package passport.login;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.login7.LiteSelfInfoShowHelper;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;

/**
 * 注册完成后 登录回调
 */
public final class RegisterLoginCallback implements AuthCallback {

    public final ApiCodes loginFlow;

    public final PassportBaseActivity activity;

    public RegisterLoginCallback(ApiCodes loginFlow, PassportBaseActivity activity) {
        this.loginFlow = loginFlow;
        this.activity = activity;
    }

    public void onFailure(String errorCode, String errorMessage) {
        // A dead activity returns before any UI call, so no dialog is shown and the flow is not
        // resumed.
        if (!PassportUtils.isActivityAlive(activity)) {
            return;
        }
        final PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        PingbackUtils.sendPsprtPingback(activity.getPageRpage(), false, errorCode);
        // The flow resumes only when the dialog is dismissed, so the error stays visible until
        // then.
        DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface it) {
                ApiCodes.proceed(loginFlow, activity);
            }
        };

        ToastHelper.showDismissDialog(activity, errorMessage, errorCode, activity.getPageRpage(), listener);
    }

    public void onFailed2() {
        if (!PassportUtils.isActivityAlive(activity)) {
            return;
        }
        final PassportBaseActivity activity = this.activity;
        activity.dismissLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", activity.getPageRpage());

        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        ApiCodes.proceed(loginFlow, activity);
    }

    // 注册成功后 回调
    public void onSuccess() {
        final PassportBaseActivity activity = this.activity;
        if (!PassportUtils.isActivityAlive(activity)) {
            return;
        }
        activity.dismissLoading();
        IdlLibVerifier.setLastLoginWay("RegisterLoginHelper--->");
        final PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
        prefetchSession.getClass();
        // psdk_is_new_user is written before any branch, so it is set even when the activity later
        // just goes back.
        ScrollBridgeUtil.putBooleanConfig("psdk_is_new_user", "default_sharePreference", true);
        TipHelper.showToastRes(R.string.psdk_phone_my_account_reg_success, activity);
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;

        // A session loaded from cache skips the edit-info guide and hands control straight back to
        // the login flow.
        if (prefetchSession.isFromCache) {
            ApiCodes.proceed(loginFlow, activity);
            return;
        }

        // The edit-info guide needs a non-fullscreen LanviRioActivity, a non-degraded login,
        // the helper's approval and no binding required. Otherwise the activity goes back.
        if (!activity.isFullScreen() && !PassportManager.getCurrentUser().getLoginResponse().isDegrade && activity instanceof LanviRioActivity) {
            LiteSelfInfoShowHelper helper = LiteSelfInfoShowHelper.InstanceHolder.instance;
            if (helper.shouldShowEditInfoGuide()) {
                boolean isBindingRequired = prefetchSession.isBindingRequired;
                if (!isBindingRequired) {
                    helper.routeToEditInfo((LanviRioActivity) activity);
                    return;
                }
            }
        }

        activity.onBackRequested();

    }
}
