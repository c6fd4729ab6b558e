/*
 * Handles the reply to the bind-login request sent by PhoneVerifyHelper.dispatchVerify and keeps
 * every parameter of that request. Error code P00705 retries the same agent type, access code,
 * area code and token as a switch-login request; tokenGiven picks the variant with or without area
 * code, and LoginCallback handles that reply. Every other outcome acts only while the activity is
 * alive: it hides the keyboard and dismisses loading, then shows a failure dialog, a network toast
 * or a success toast before closing pages.
 */
package passport.verify;

import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import org.velreren.android.video.ui.account.R;

import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import device.HttpRequest2;
import account.dialog.DialogUtils;
import app.login4.LoginManager;
import app.login4.LoginState;
import passport.module.PassportApiProvider;
import app.page.PassportBaseActivity;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.login5.PrefetchSession;
import app.auth.TipHelper;
import app.passport.trace.LoginStatistics;
import app.passport.trace.VerifyState;
import app.passport.login.PassportUtils;
import login.match.AccountViewUtils;

public final class SwitchLoginCallback implements AuthCallback {
    public final PhoneVerifyHelper owner;
    public final PassportBaseActivity activity;
    public final String agentType;
    public final String accessCode;
    public final String areaCode;
    public final String token;
    public final boolean tokenGiven;

    public SwitchLoginCallback(PhoneVerifyHelper p, PassportBaseActivity activity, String agentType, String accessCode, String areaCode, String token, boolean tokenGiven) {
        this.owner = p;
        this.activity = activity;
        this.agentType = agentType;
        this.accessCode = accessCode;
        this.areaCode = areaCode;
        this.token = token;
        this.tokenGiven = tokenGiven;
    }

    @Override
    public final void onFailure(String code, String msg) {
        if ("P00705".equals(code)) {
            // A new loading message is shown because the switch login is a second request made
            // after the first one failed.
            activity.showLoadingMessage(this.activity.getString(R.string.psdk_loading_wait), true);
            PassportBaseActivity activity = this.activity;
            LoginCallback favInfo = new LoginCallback(owner, activity);
            // Only logged-in users send a cookie; the session's access token is sent in every
            // case.
            String cookie = PassportManager.isLoggedIn() ?
                    PBUtil.getCookieQencry() : "";
            String nickname = LoginState.SingletonHolder.INSTANCE.nickname;
            VerifyState.INSTANCE.setVerifyInfo(nickname, "switch_login.action");
            LoginStatistics.sendVerifyBegin();
            String accessToken = PrefetchSession.InstanceHolder.instance.accessTokenHolder;
            // The switch login sends only the digits of the access code, although bind login sent
            // it unfiltered.
            String numericCode = PassportUtils.filterNumeric(this.accessCode);
            String agentType = this.agentType;
            String token = this.token;
            HttpRequest2<UserInfo.LoginResponse> requestBox;
            if (this.tokenGiven) {
                IPassportApi api = PassportApiProvider.getPassportApi();
                String loginToken = LoginManager.getUserToken();
                requestBox = api.switchLogin(accessToken, 1, agentType, numericCode, token, loginToken, 26, cookie);
            } else {
                IPassportApi api = PassportApiProvider.getPassportApi();
                String loginToken = LoginManager.getUserToken();
                requestBox = api.switchLoginNew(accessToken, 1, agentType, numericCode, this.areaCode, token, loginToken, 26, cookie);
            }
            AccountManager.submitRequest(requestBox, "switch_login.action", false, favInfo);
        } else if (PhoneVerifyHelper.isAlive(owner, activity)) {
            if (null != activity) {
                AccountViewUtils.hideSoftInputFromActivity(activity);
                activity.dismissLoading();
            }
            // Dismissing the failure dialog runs DismissFinishListener2, which returns to password
            // login or finishes the activity.
            DialogUtils.showSignInFailedAndLog(activity, msg, new DismissFinishListener2(this, activity));
        }
    }

    @Override
    public final void onFailed2() {
        if (PhoneVerifyHelper.isAlive(owner, activity)) {
            if (null != activity) {
                AccountViewUtils.hideSoftInputFromActivity(activity);
                activity.dismissLoading();
            }
            TipHelper.showToastRes(R.string.psdk_net_err, activity);
            // After a network error only the direct SMS page closes; other activities stay open.
            if (activity instanceof PhoneUpSmsDirectActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onSuccess() {
        if (PhoneVerifyHelper.isAlive(owner, activity)) {
            if (null != activity) {
                AccountViewUtils.hideSoftInputFromActivity(activity);
                activity.dismissLoading();
            }
            TipHelper.showToast(activity, "登录成功");
            // The direct SMS page also finishes the activity stored in the prefetch session before
            // finishing itself.
            if (activity instanceof PhoneUpSmsDirectActivity) {
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                if (session.getActivity() instanceof PassportBaseActivity) {
                    ((PassportBaseActivity) session.getActivity()).finish();
                }
            }
            activity.finish();
        }
    }
}
