/*
 * Runs a third-party (SNS) sign-in in a web view hosted by PageActivity. onViewCreated takes the
 * SNSType the activity left in pageData and closes the activity if there is none. It then sends a
 * login-begin statistic and hands loginCallback to the web view. Next it starts either a QR-scan
 * login, which first wipes LoginState and PrefetchSession fields, or a direct web login.
 * loginCallback routes each web view outcome: errors end on the phone login page after a toast or
 * dialog, other outcomes open dialogs or pages, and success sends a pingback and leads to phone
 * binding, closing the activity or a multi-account check.
 */
package app.passport.sns;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.dialog.DialogHolder;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatistics;
import app.passport.trace.TraceManager;
import app.passport.util.PassportManager;
import app.verify2.LoginVerifyHandler;

import account.MultiAccountChecker;
import account.dialog.DialogUtils;
import account.finger.FingerLoginHelper;

import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyWebView;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginListener;
import com.velreren.share.helper.IdlLibVerifier;

import errorcode.ErrorCodeHelper;

import logout.PassportHelper;

import login.BaseLoginPage;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import passport.module.PassportUtil;

import security.ParamEncoder;

public class ThirdPartyLoginFragment extends BaseLoginPage {

    //第三方登录的类型和标记信息
    public SNSType snsType;
    public ThirdPartyWebView thirdPartyWebView;
    /**
     * Copied from snsType.isQrScanType on view creation; onSuccess reads it later to keep QR
     * logins away from the bind-phone page.
     */
    public boolean qrScanMode;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view is kept in tipView, and the title and web view below are looked up through
        // it.
        this.tipView = view;

        // 两种方式：QR扫描登录，或 WebView 登录
        Object pageData = this.activity.pageData;
        // Anything other than an SNSType in pageData leaves snsType unset, so a page opened
        // without a type closes the activity instead of starting a login.
        if (pageData instanceof SNSType) {
            this.snsType = (SNSType) pageData;
        }
        if (this.snsType == null) {
            this.activity.finish();
            return;
        }
        TextView backTextView = view.findViewById(R.id.phoneTopMyAccountBack);
        backTextView.setOnClickListener(new ThirdPartyBackClickListener(this));
        TextView titleTextView = tipView.findViewById(R.id.phoneTitle);
        // The title string resource is chosen by PassportHelper from the login type; the same
        // resource names the provider in the error and success messages.
        titleTextView.setText(this.activity.getString(PassportHelper.getSnsTitleRes(snsType.login_type)));
        LoginStatistics.sendLoginBegin("", AccountUtils.getLoginTypeName(snsType.login_type));
        thirdPartyWebView = tipView.findViewById(R.id.thirdpartyWebView);
        // Set before either loading path below, so the results of the flow reach loginCallback.
        thirdPartyWebView.setThirdpartyLoginCallback(loginCallback);
        this.qrScanMode = snsType.isQrScanType;
        int loginType = snsType.login_type;
        Logger2.debug("ThirdPartyWebView--->", "loginType is : " + loginType);
        thirdPartyWebView.setQrScanMode(qrScanMode);
        if (qrScanMode) {
            // Only the QR path gives the web view the login type and its name up front; the direct
            // path passes the type to startLogin instead.
            thirdPartyWebView.loginType = loginType;
            thirdPartyWebView.signValue = AccountUtils.getLoginTypeName(loginType);
            // 扫码登录前清空之前的登录状态
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            // Clears the prefetched security phone, area code and token and every auth field of
            // LoginState, so the scan starts with no session data from an earlier attempt.
            prefetchSession.securityPhone = null;
            prefetchSession.securityAreaCode = null;
            prefetchSession.securityToken = null;
            loginState.loginStarted = false;
            loginState.authCookie = null;
            loginState.authToken = null;
            loginState.authVerified = false;
            loginState.authPhone = null;
            loginState.authPending = false;
            loginState.authAreaCode = null;
            // The query (isapp, ppage, login type, app version name, environment info) is encoded
            // by ParamEncoder before appendParams joins it to the base address; the return keeps
            // startLogin from also running.
            thirdPartyWebView.loadQrLoginUrl(PassportUtils.appendParams("https://passport.example/apis/thirdparty/nlogin.action?",
                    ParamEncoder.encode("isapp=1&ppage=qiyi&type=" + loginType + "&app_version="
                            + PackageUtils.getVersionName(PassportManager.getAppContext())
                            + "&envinfo=" + PassportUtils.getEnvInfo(""))));
            return;
        }
        thirdPartyWebView.startLogin(loginType);
    }

    /**
     * Created with the fragment; its methods read activity and snsType only when invoked, so they
     * rely on onViewCreated having set snsType.
     */
    public final ThirdpartyLoginListener loginCallback = new ThirdpartyLoginListener() {
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onLoginError(String code, String msg) {
            activity.dismissLoading();
            boolean tip = false;
            // A blank message is replaced by a generic failure text naming the provider, and tip
            // records that the replacement happened.
            if (PassportUtils.isInvalidString(msg)) {
                msg = activity.getString(R.string.psdk_sns_login_fail, activity.getString(PassportHelper
                        .getSnsTitleRes(snsType.login_type)));
                tip = true;
            }
            int loginType = PassportHelper.mapLoginType(snsType.login_type);
            // A blank code is reported as a network error with code NET001; otherwise the server
            // code and message go to the trace.
            if (PassportUtils.isInvalidString(code)) {
                TraceManager.getInstance().reportFailed(loginType, "NET001", "网络异常", "");
            } else {
                TraceManager.getInstance().reportFailed(loginType, code, msg, "");
            }
            // A failure dialog appears only for login type 1 with the generated message; every
            // other case shows a toast, and every case then ends on the phone login page.
            if (tip && snsType.login_type == 1) {
                DialogUtils.showLoginFailureDialog(activity, msg, "", loginType, ErrorCodeHelper.convert(code));
            } else {
                TipHelper.showToast(activity, msg);
            }
            activity.switchPage(UiId.LOGIN_PHONE.ordinal());
        }

        @Override
        public void onLoginWarning(String errorCode, String msg) {
            activity.dismissLoading();
            // Warnings are passed to LoginVerifyHandler with the code, the message and no extra
            // data.
            new LoginVerifyHandler(activity).handleLoginResult(errorCode, msg, null);
        }

        @Override
        public void onLoginNotice(String msg, String url) {
            activity.dismissLoading();
            PageActivity thirdPartyLoginActivity = activity;
            Logger2.debug("ConfirmDialog---->", "show register dialog");
            // msg and url are not used; a notice always opens the register dialog.
            DialogHolder.INSTANCE.showRegisterDialog(thirdPartyLoginActivity);
        }

        @Override
        public void onCancel() {
            activity.dismissLoading();
            PassportHelper.showNewDeviceDialog(activity, "", false);
        }

        @Override
        public void onStart() {
            activity.dismissLoading();
            activity.switchPage(UiId.VERIFY_DEVICE_H5.ordinal());
        }

        @Override
        public void onStep(String url) {
            activity.dismissLoading();
            PassportHelper.showLoginProtectSmsDialog(activity, "");
        }

        @Override
        public void onPhoneBind(String msg, String url) {
            activity.dismissLoading();
            DialogUtils.showSignInFailedDialog(activity, msg, null);
        }

        @Override
        public void onDismiss() {
            // The only callback that shows a loading message; the others dismiss it first, so it
            // marks a request in progress.
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_login), true);
        }

        @Override
        public void onFinish() {
            // Does nothing once the fragment is no longer added, so no page switch is made for a
            // page that has left.
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            //标记等待手机验证
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            // Flags the prefetch session as waiting for a phone check that has not yet passed,
            // then opens the phone verification entrance page.
            prefetchSession.phoneVerifyPending = true;
            prefetchSession.phoneVerified = false;
            activity.switchPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onSuccess() {
            activity.dismissLoading();
            // Records the SNS type with PassportLoginManager and as the last login way text; for
            // example, type 28 is stored as "28".
            PassportLoginManager.getInstance().setLoginType(snsType.login_type);
            IdlLibVerifier.setLastLoginWay(String.valueOf(snsType.login_type));
            // Each known provider type sends its own pingback key. Type 1 sends one key only when
            // a stored preference equals B and the pad check passes, and the other key otherwise.
            // Unknown types send none.
            switch (snsType.login_type) {
                case 4:
                    PingbackUtils.sendPingbackUrl("mba3rdlgnok_QQ");
                    break;
                case 2:
                    PingbackUtils.sendPingbackUrl("mba3rdlgnok_wb");
                    break;
                case 5:
                    PingbackUtils.sendPingbackUrl("mba3rdlgnok_zfb");
                    break;
                case 1:
                    if ("B".equals(SharedPrefsHelper.getString(activity, "TBA-ADR_1_gpadenter", "")) && PackageUtils.isQiyiVideoPad(activity)) {
                        PingbackUtils.sendPingbackUrl("mba3rdlgnok_bd");
                    } else {
                        PingbackUtils.sendPingbackUrl("pssdkhf-bdscs");
                    }
                    break;
                case 32:
                    PingbackUtils.sendPingbackUrl("mba3rdlgnok_gg");
                    break;
                case 28:
                    PingbackUtils.sendPingbackUrl("mba3rdlgnok_fb");
                    break;
                case 38:
                    PingbackUtils.sendPingbackUrl("pssdkhf-otappbtn");
                    break;
                default:
                    break;
            }
            TipHelper.showToast(activity, activity.getString(R.string.psdk_sns_login_success, activity.getString
                    (PassportHelper.getSnsTitleRes(snsType.login_type))));
            // Only direct (non-QR) logins on a platform id other than 1 with isBoundAccount true
            // go to the bind-phone page; the return skips the later steps.
            if (!qrScanMode && PassportUtil.getPlatformId() != 1 &&
                    PassportHelper.isBoundAccount()) {
                activity.showPage(UiId.BIND_PHONE_NUMBER.ordinal(), null, true);
                return;
            }
            // When SwitchLoginHelper.enabled is set, the activity closes at once without the
            // multi-account check.
            if (SwitchLoginHelper.enabled) {
                activity.finish();
                return;
            }
            // Otherwise a wait message stays up while a MultiAccountChecker tied to this fragment
            // is created, kept in accountLoader and registered.
            activity.showLoadingMessage(getString(R.string.psdk_loading_wait), true);
            accountLoader = new MultiAccountChecker(ThirdPartyLoginFragment.this);
            accountLoader.register();
        }
    };

    @Override
    public String getPageId() {
        return "";
    }

    @Override
    public int getLayoutId() {
        // The layout supplies the back button, title and web view looked up in onViewCreated.
        return R.layout.psdk_sns_webview;
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    public void proceedLogin() {
        // Continuing after login refreshes fingerprint login data for the activity, with the flag
        // set to true.
        FingerLoginHelper.updateFingerprint(this.activity, true);
    }
}
