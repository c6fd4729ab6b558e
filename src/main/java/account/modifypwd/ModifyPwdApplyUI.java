/*
 * Page where the user enters and confirms a new password to finish a reset. It takes phone, area
 * code, email, action code and masked phone from the activity's pageData on first creation, or
 * from saved state after recreation. It then wires the text watchers and click listeners, each of
 * which holds this page. modifyCallback handles the change request. Success sends a strength
 * pingback and navigates by the action code stored in AccountManager. Known error codes lead to
 * the security-check page or a dialog. A captcha demand (onRetry) opens a captcha web view with
 * request code 2. onActivityResult then resends the password with the returned token through
 * ModifyPwdApplyCallback.
 */
package account.modifypwd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import app.auth.FontScaleHelper;
import app.auth.TipHelper;
import app.check.AccountInfo2;
import app.check.CheckEnvResult;
import app.login5.PrefetchSession;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import device.HttpRequest2;
import device.ResultCallback;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.account2.AccountManager;
import passport.account2.AuthCookieCallback;
import passport.account2.ExtendedAuthCallback;
import passport.module.PassportApiProvider;
import passport.module.PassportRequests;

/**
 * 申请修改密码
 */
public class ModifyPwdApplyUI extends PasswordStrengthPage
{
    /**
     * Set only from the KEY_INSPECT_FLAG key; on a P00159 failure it sends the user to the
     * security page instead of the sign-in dialog.
     */
    public boolean inspectFlag;// 安全中心入口
    public String phoneNumber;
    public String areaCode;
    public String email;
    /**
     * Forwarded to the security page; goToInspectSafePage adds UI_ACTION 200 for 11 and 201 for 8.
     */
    public int pageActionVcode;
    public boolean isVerifying;
    public View registerStrengthLayout = null;// 密码强度
    public EditText passwordField; // 待注册密码
    public EditText confirmPasswordField;// 再次输入密码
    public TextView submitButton;
    public boolean isSubmitting;
    public TextView pwdLevelLowTip; // 密码低强度的tip
    public TextView pwdHintText;// 密码提示文案
    /**
     * Read here only by modifyCallback.onSuccess: 1, 2 and 3 map to the weak, medium and strong
     * pingbacks, and any other value sends an empty stage.
     */
    public int pwdStrength = 0; // 密码强度
    public ImageView clearTopButton;
    public ImageView clearBottomButton;
    public String hiddenPhoneNumber;

    @Override
    public int getLayoutId()
    {
        return R.layout.psdk_modifypwd_apply;
    }

    @Override
    public String getRpage()
    {
        return "al_findpwd_phoneok";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before init, which looks up all views through tipView.
        this.tipView = view;
        if (savedInstanceState == null)
        {
            // When pageData is not a Bundle, every field keeps its default (null, 0 or false).
            if (activity.pageData instanceof Bundle)
            {
                Bundle bundle = (Bundle) activity.pageData;
                inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
                phoneNumber = bundle.getString("phoneNumber");
                areaCode = bundle.getString("areaCode");
                pageActionVcode = bundle.getInt("page_action_vcode");
                email = bundle.getString("email");
                hiddenPhoneNumber = bundle.getString("psdk_hidden_phoneNum");
                bundle.getBoolean("is_from_mobile_verify");
            }
        }
        else
        {
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            hiddenPhoneNumber = savedInstanceState.getString("psdk_hidden_phoneNum");
            savedInstanceState.getBoolean("is_from_mobile_verify");
        }
        bindViews();
        init();
        sendPageStat();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onViewCreated for the state to come back.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putInt("page_action_vcode", pageActionVcode);
        outState.putString("email", email);
    }

    /**
     * Runs after the fields are filled; each watcher and listener is handed this page so it can
     * reach these views.
     */
    private void init()
    {
        registerStrengthLayout = tipView.findViewById(R.id.registerStrengthLayout);
        passwordField = (EditText) tipView.findViewById(R.id.et_passwd);
        confirmPasswordField = (EditText) tipView.findViewById(R.id.et_passwd2);
        submitButton = (TextView) tipView.findViewById(R.id.tv_submit);
        pwdLevelLowTip = (TextView) tipView.findViewById(R.id.tv_pwd_level_low_tip);
        pwdHintText = (TextView) tipView.findViewById(R.id.tv_pwd_hint);
        clearTopButton = (ImageView) tipView.findViewById(R.id.img_delete_t);
        clearBottomButton = (ImageView) tipView.findViewById(R.id.img_delete_b);
        FontScaleHelper.refreshFontConfig();
        passwordField.addTextChangedListener(new PasswordTextWatcher(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        clearTopButton.setOnClickListener(new ClearPasswordClickListener(this));
        clearBottomButton.setOnClickListener(new ClearConfirmClickListener(this));
        // Focuses the first password field and opens the keyboard on it.
        AccountViewUtils.focusAndShowSoftInput(activity, passwordField);
    }

    @Override
    public String getPageId()
    {
        return "ModifyPwdApplyUI";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Code 2 matches the request started by onRetry through startCaptchaWebView.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // A null intent leaves the captcha token null, and it is sent as null.
            String token = intent != null ? intent.getStringExtra("token") : null;
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            String password = passwordField.getText().toString();
            ModifyPwdApplyCallback callback = new ModifyPwdApplyCallback(this);
            // The auth cookie is sent only when logged in; otherwise an empty string is sent.
            String authcookie = PassportManager.isLoggedIn() ? PBUtil.getCookieQencry() : "";
            String verifyToken = AccountManager.getInstance().verifyToken;
            // The password is RSA-encrypted before it is put in the request.
            String encryptedPassword = ParamsEncrypt.rsaEncrypt(password);
            HttpRequest2 request = PassportApiProvider.getPassportApi().modifyPasswordByCaptcha(authcookie, token, verifyToken, encryptedPassword);
            // ModifyPwdApplyCallback is wrapped, so it receives the outcome after
            // AuthCookieCallback.
            request.callback = new AuthCookieCallback(callback);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        }else if (requestCode == 2) {
            activity.switchPage(UiId.UNDERLOGIN.ordinal());
            TipHelper.showToastRes(R.string.psdk_modify_pwd_apply_fail,activity);
        }
    }

    /**
     * Handles the password change result; the loading shown before the request is dismissed on
     * each path.
     */
    public final ExtendedAuthCallback modifyCallback = new ExtendedAuthCallback()
    {
        @Override
        public void onFailure(final String code, final String msg)
        {
            if (!isAdded())
            {
                return;
            }
            PingbackUtils.sendPsprtPingback("al_findpwd_phoneok", false, code);
            // P00159 goes to the security page with action -300 when the page came from the
            // security center, or otherwise to a sign-in-failed dialog whose dismissal reopens the
            // entrance page.
            if ("P00159".equals(code))
            {
                activity.dismissLoading();
                if (inspectFlag)
                {
                    Bundle bundle = new Bundle();
                    bundle.putInt("page_action_vcode", -300);
                    activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
                }
                else
                {
                    DialogUtils.showSignInFailedAndLog(activity, msg,
                        new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                PingbackUtils.sendPassportPingback("psprt_P00159_1/1",
                                                                   "al_findpwd_phoneok");
                                activity.showPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), null, true);
                            }
                        });
                }
            }
            else if("P00223".equals(code)){
                // P00223 needs a prefetch auth result with a valid token; without one it goes
                // straight to the security page.
                CheckEnvResult listener = PrefetchSession.InstanceHolder.instance.authListener;
                if(listener==null||PassportUtils.isInvalidString(listener.token)){
                    activity.dismissLoading();
                    goToInspectSafePage(ModifyPwdApplyUI.this);
                    return;
                }
                // The loading stays up until this verify-center call answers.
                PassportRequests.verifyCenterInit(phoneNumber,areaCode,new ResultCallback() {
                    @Override
                    public void onFailed(Object error) {
                        if (!isAdded())
                        {
                            return;
                        }
                        activity.dismissLoading();
                        // Shows the message and code of the original P00223 failure, not the
                        // verify-center error.
                        ToastHelper.showErrorMessage(activity, msg, code, "al_findpwd_phoneok", null);
                    }
                    @Override
                    public void onSuccess(Object result) {
                        AccountInfo2 info = (AccountInfo2) result;
                        if (!isAdded())
                        {
                            return;
                        }
                        // On A00000 the snatch token is set: for level 2 with authType 3 it is
                        // info.avatar, otherwise info.phone; the auth token is then cleared before
                        // the security page opens.
                        if("A00000".equals(info.id)){//校验成功，继续下一步
                            activity.dismissLoading();
                            CheckEnvResult listener = PrefetchSession.InstanceHolder.instance.authListener;
                            if(listener.level == 2&&listener.authType == 3){
                                AccountManager.getInstance().setSnatchTokenValue(info.avatar);
                            }else{
                                AccountManager.getInstance().setSnatchTokenValue(info.phone);
                            }
                            AccountManager.setAuthToken(null);
                            goToInspectSafePage(ModifyPwdApplyUI.this);
                        }else{
                            // Any other verify-center reply also opens the security page, but the
                            // tokens are left unchanged.
                            activity.dismissLoading();
                            goToInspectSafePage(ModifyPwdApplyUI.this);
                        }
                    }
                });
            }
            else
            {
                activity.dismissLoading();
                // P00148 sends one extra pingback before the shared error message.
                if ("P00148".equals(code))
                {
                    PingbackUtils.sendPingbackUrl("al_findpwd_phone_setrskpwd");
                }
                ToastHelper.showErrorMessage(activity, msg, code, "al_findpwd_phoneok", null);
            }
        }

        @Override
        public void onSuccess()
        {
            if (!isAdded())
            {
                return;
            }
            activity.dismissLoading();
            TipHelper.showToast(activity, getString(R.string.psdk_modify_pwd_apply_success));
            String pingbackStage = "";// 埋点记录当前设置的密码强度
            switch (pwdStrength)
            {
                case 2:
                    pingbackStage = "setpwd_medium";
                    break;
                case 3:
                    pingbackStage = "setpwd_strong";
                    break;
                case 1:
                    pingbackStage = "setpwd_weak";
                    break;
                default:
                    break;
            }
            PingbackUtils.sendPassportPingback(pingbackStage, "al_findpwd_phoneok");
            // The action type stored in AccountManager decides where to go after success.
            int actionCode = AccountManager.getInstance().getModifyPwdCall().type;
            if (PassportManager.isLoggedIn())
            {
                // When logged in, only type 4 returns to UNDERLOGIN; every other type closes the
                // activity.
                if (actionCode == 4)
                {
                    activity.showPage(UiId.UNDERLOGIN.ordinal(),null,true);
                }
                else
                {
                    activity.finish();
                }
            }
            else
            {
                // When logged out, types 1, 2 and 3 reopen the phone, repassword and mail login
                // pages; 6 and every other type close the activity.
                switch (actionCode)
                {
                    case 1:
                        activity.showPage(UiId.LOGIN_PHONE.ordinal(), null, true);
                        break;
                    case 2:
                        activity.showPage(UiId.LOGIN_REPWD.ordinal(), null, true);
                        break;
                    case 3:
                        activity.showPage(UiId.LOGIN_MAIL.ordinal(), null, true);
                        break;
                    case 6:
                        activity.finish();
                        break;
                    default:
                        activity.finish();
                        break;
                }
            }

            // A suspended VIP (status "0") is set back to normal on the main handler 1000 ms after navigation.
            if(PBUtil.isVipActive()){
                PassportUtils.mainHandler.postDelayed(PBUtil::markVipActive,1000L);
            }
        }

        @Override
        public void onFailed2()
        {
            if (!isAdded())
            {
                return;
            }
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", "al_findpwd_phoneok");
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }

        @Override
        public void onRetry()
        {
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_P00915", "al_findpwd_phoneok");
            AccountViewUtils.startCaptchaWebView(activity, activity.getCurrentPage(), 2);
        }
    };

    /**
     * Copies the page's identity fields into a new bundle; UI_ACTION is added only for action 11
     * (200) or 8 (201), so for example action 5 sends no UI_ACTION.
     */
    public static void goToInspectSafePage(ModifyPwdApplyUI modifyPwdApplyUI){
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", modifyPwdApplyUI.phoneNumber);
        bundle.putString("areaCode", modifyPwdApplyUI.areaCode);
        bundle.putString("email", modifyPwdApplyUI.email);
        bundle.putInt("page_action_vcode", modifyPwdApplyUI.pageActionVcode);
        if (modifyPwdApplyUI.pageActionVcode == 11)
        {
            bundle.putInt("UI_ACTION", 200);
        }
        else if (modifyPwdApplyUI.pageActionVcode == 8)
        {
            bundle.putInt("UI_ACTION", 201);
        }
        modifyPwdApplyUI.activity.showPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle, true);
    }
}
