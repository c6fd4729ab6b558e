/*
 * Handles the submit tap on the password page. It hides the keyboard, then stops at the first
 * local check that fails: the two passwords differ, the password has fewer than 8 characters, or
 * validatePassword returns a message. A failure shows a message, and the first two failures also
 * send a pingback. If all checks pass it builds one of three requests: chpasswd or findPasswd,
 * chosen by pageActionVcode when inspectFlag is set, or savePwd otherwise. Each request gets a
 * callback wired to owner.modifyCallback before being passed to the storage's request method.
 */
package account.modifypwd;

import android.view.View;

import com.iqiyi.passportsdk.iface.IPassportApi;

import account.dialog.ToastHelper;

import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.auth.TipHelper;
import app.design.AuthTypeUtils;
import app.login5.PassportLoginManager;
import app.page.PageActivity;
import com.velreren.security.fingerprint.FingerPrintManager;
import app.passport.util.PassportManager;
import app.passport.util.PBUtil;

import device.HttpRequest2;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;

import passport.account2.AccountManager;
import passport.account2.AuthCookieListener;
import passport.account2.ExtendedAuthCallback;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import passport.module.PassportApiProvider;

/**
 * 提交按钮点击监听
 */
public final class SubmitClickListener implements View.OnClickListener {

    /**
     * Owner instance
     */
    public final ModifyPwdApplyUI owner;

    public SubmitClickListener(final ModifyPwdApplyUI owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        final ModifyPwdApplyUI owner = this.owner;
        final ExtendedAuthCallback modifyCallback = owner.modifyCallback;
        final String randomPassword = owner.passwordField.getText().toString();
        final String confirmPassword = owner.confirmPasswordField.getText().toString();
        final PageActivity activity = owner.activity;
        AccountViewUtils.hideSoftInputFromActivity(activity);
        // The match test runs before the length test, so mismatched input reports the mismatch
        // first even when both entries are short.
        if (!randomPassword.equals(confirmPassword)) {
            PingbackUtils.sendPassportPingback("psprt_liangcimimashurubuyiyang", "al_findpwd_phoneok");
            final String text = owner
                    .getString(R.string.psdk_modify_pwd_apply_notequals);
            ToastHelper.showTip(activity, text, null, "", null);
            return;
        }
        // Gives short passwords their own message. validatePassword below repeats the 8 to 20
        // length rule and also rejects more than 20 characters.
        if (randomPassword.length() < 8) {
            PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu",
                    "al_findpwd_phoneok");
            TipHelper.showToast(activity,
                    owner.getString(R.string.psdk_modify_pwd_apply_pwd_length));
            return;
        }
        final String s2 = owner.validatePassword(randomPassword);
        if (s2 != null) {
            ToastHelper.showTip(activity, s2, null, "", null);
            return;
        }
        // With inspectFlag set, only action codes 11 and 8 send a request. Any other code returns
        // without showing the loading message or calling the server.
        if (owner.inspectFlag) {
            final int pageActionVcode = owner.pageActionVcode;
            // Code 11 calls chpasswd with the encrypted new password, the area code and the
            // encrypted digits-only phone, plus hiddenPhoneNumber, AccountManager's session token
            // and the style code for 11.
            if (pageActionVcode == 11) {
                activity.showLoadingMessage(
                        activity.getString(R.string.psdk_loading_wait), true);
                final AccountManager am = AccountManager.getInstance();
                final String mobilePrefix = owner.hiddenPhoneNumber;
                final String sessionToken = AccountManager.getInstance().sessionToken;
                final int styleCode = AuthTypeUtils.getStyleCodeFor(11);
                final IPassportApi api = PassportApiProvider.getPassportApi();
                final String cookieQencry = PBUtil.getCookieQencry();
                final String encryptedPwd = ParamsEncrypt.rsaEncrypt(randomPassword);
                final String areaCode = PBUtil.getAreaCode();
                final String encryptedTel = ParamsEncrypt.rsaEncrypt(
                        PassportUtils.filterNumeric(PBUtil.getPhone()));
                final HttpRequest2 dataRequest = api.chpasswd(
                        mobilePrefix, cookieQencry,
                        "1.1",
                        sessionToken,
                        encryptedPwd,
                        areaCode,
                        encryptedTel,
                        styleCode,
                        1,
                        FingerPrintManager.getInstance().getCachedEnvInfo(PassportManager.getAppContext()),
                        ""
                );
                // Attached before the request is submitted, so the reply goes through
                // PhoneChangeCallback to modifyCallback.
                dataRequest.callback = new AccountManager.PhoneChangeCallback(
                        modifyCallback, false);
                ((PassportHttpProxy) PassportManager.getStorage()).request(dataRequest);
                return;
            }
            // Code 8 calls findPasswd, naming the account by phone number when the pending modify
            // call has type 3 and by email otherwise.
            if (pageActionVcode == 8) {
                activity.showLoadingMessage(
                        activity.getString(R.string.psdk_loading_wait), true);
                final String account;
                if (AccountManager.getInstance().getModifyPwdCall().type == 3) {
                    account = owner.phoneNumber;
                } else {
                    account = owner.email;
                }
                final AccountManager accountManager = AccountManager.getInstance();
                final String mobilePrefix = owner.hiddenPhoneNumber;
                final String sessionToken = AccountManager.getInstance().sessionToken;
                final int styleCode = AuthTypeUtils.getStyleCodeFor(8);
                final IPassportApi api = PassportApiProvider.getPassportApi();
                final String encryptedAccount = ParamsEncrypt.rsaEncrypt(account);
                final String encryptedPwd = ParamsEncrypt.rsaEncrypt(randomPassword);
                final HttpRequest2 dataRequest = api.findPasswd(
                        encryptedAccount,
                        mobilePrefix,
                        sessionToken,
                        encryptedPwd,
                        styleCode,
                        1,
                        FingerPrintManager.getInstance().getCachedEnvInfo(PassportManager.getAppContext()),
                        "1.1");
                dataRequest.callback = new AccountManager.PhoneChangeCallback(
                        modifyCallback, false);
                ((PassportHttpProxy) PassportManager.getStorage()).request(dataRequest);
            }
            return;
        }
        // Without inspectFlag the new password goes through savePwd, and its reply is handled by
        // AuthCookieListener instead of PhoneChangeCallback.
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        final AccountManager accountManager = AccountManager.getInstance();
        final String data;
        if (PassportManager.isLoggedIn()) {
            data = PBUtil.getCookieQencry();
        } else {
            data = "";
        }
        // uid is the PBUtil.getCookieQencry value only when the user is logged in and
        // SwitchLoginHelper.enabled is false; otherwise it is empty.
        final String uid = SwitchLoginHelper.enabled ? "" : data;
        // This branch takes the session token from PassportLoginManager, unlike the two branches
        // above, which read it from AccountManager.
        final String sessionToken = PassportLoginManager.getInstance().sessionToken;
        final HttpRequest2 dataRequest = PassportApiProvider.getPassportApi().savePwd(uid, sessionToken,
                ParamsEncrypt.rsaEncrypt(randomPassword), "");
        dataRequest.callback = new AuthCookieListener(accountManager,
                modifyCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(dataRequest);
    }
}
