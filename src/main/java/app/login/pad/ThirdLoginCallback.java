/*
 * Turns the callbacks of a third-party login run from a pad PassportBaseActivity into dialogs,
 * toasts, statistics and stored state. When dialogHolder is set, most outcome callbacks show its
 * verify-failed toast instead of their own dialog, and a successful login dismisses that holder's
 * dialog. Errors are recorded and offered first to a merge confirm, then to a verify-code handler,
 * and are otherwise shown as a toast. Success stores the login type and, for some types, a user
 * profile, then goes back.
 */
package app.login.pad;

import android.app.Dialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import account.dialog.DialogUtils;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.login3.VerifyCodeHandler;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.padverify.SecurityVerifyDialog;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import passport.module.PassportUtil;
import com.iqiyi.passportsdk.thirdparty.ThirdPartyLoginView;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;
import login.match.AccountViewUtils;
import logout.PassportHelper;
import passport.login.SportMergeHelper;

public final class ThirdLoginCallback implements ThirdPartyLoginView {
    /**
     * Not assigned in this class; when it is non-null, its verify-failed toast replaces the
     * notice, new-device and protect dialogs.
     */
    public SecurityVerifyDialog.VerifyFailedListener dialogHolder;
    public final PassportBaseActivity activity;

    public ThirdLoginCallback(PassportBaseActivity passportBaseActivity) {
        this.activity = passportBaseActivity;
    }

    @Override
    public final void showLoginNotice(String str) {
        PassportBaseActivity passportBaseActivity = this.activity;
        // Nothing is shown once the activity is no longer alive.
        if (PassportUtils.isActivityAlive(passportBaseActivity)) {
            if (this.dialogHolder != null) {
                this.dialogHolder.showVerifyFailedToast();
            } else {
                // The keyboard is hidden before the sign-in-failed dialog opens with the given
                // message.
                AccountViewUtils.hideSoftInputFromActivity(passportBaseActivity);
                DialogUtils.showSignInFailedDialog(passportBaseActivity, str, null);
            }
        }
    }

    @Override
    public final void hideLoading() {
        this.activity.dismissLoading();
    }

    @Override
    public final void showLoading() {
        this.activity.showLoadingMessage(null, true);
    }

    @Override
    public final void onLoginCancel() {
        // Unlike onLoginFinish, this runs without checking that the activity is alive.
        if (this.dialogHolder != null) {
            this.dialogHolder.showVerifyFailedToast();
        } else {
            PassportHelper.showNewDeviceDialogWithoutEncrypt(this.activity, "onLoginNewDevice");
        }
    }

    @Override
    public final void onLoginFinish() {
        PassportBaseActivity passportBaseActivity = this.activity;
        if (PassportUtils.isActivityAlive(passportBaseActivity)) {
            if (this.dialogHolder != null) {
                this.dialogHolder.showVerifyFailedToast();
            } else {
                PassportHelper.showNewDeviceDialogWithoutEncrypt(passportBaseActivity, "onLoginNewDevice");
            }
        }
    }

    @Override
    public final void onPhoneBind(String str) {
        PassportBaseActivity passportBaseActivity = this.activity;
        if (PassportUtils.isActivityAlive(passportBaseActivity)) {
            if (this.dialogHolder != null) {
                this.dialogHolder.showVerifyFailedToast();
            } else {
                // Passes null as the second argument, where onLoginStep passes onLoginProtect.
                PassportHelper.showLoginProtectDialog(passportBaseActivity, null);
            }
        }
    }

    @Override
    public final void onLoginStep(String str) {
        // Unlike onPhoneBind, no liveness check guards this dialog.
        if (this.dialogHolder != null) {
            this.dialogHolder.showVerifyFailedToast();
        } else {
            PassportHelper.showLoginProtectDialog(this.activity, "onLoginProtect");
        }
    }

    @Override
    public final void onLoginError(int i, String str, String str2) {
        boolean z;
        // Loading is closed first on every error path.
        hideLoading();
        Logger2.debug("PadThirdLoginContractView-->", "onThirdLoginFailed : " + i + " , " + str);
        LoginStatState loginStatState = LoginStatState.INSTANCE;
        // Only type 4 with that exact message counts as a cancel and is recorded under QQ0003; any
        // other pair is recorded as a failure.
        if (i == 4 && "登录取消".equals(str)) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            loginStatState.recordResult("QQ0003", "qq_auth_cancel", "loginType_" + i);
            LoginStatistics.sendLoginCancel("onThirdLoginFailed");
        } else {
            // An invalid code becomes Z10000, which is then also the code used by the merge and
            // verify-code checks; e.g. type 3 with an empty code records Z10000.
            if (PassportUtils.isInvalidString(str)) {
                str = "Z10000";
            }
            loginStatState.recordResult(str, str2, "loginType_" + i);
            LoginStatistics.sendLoginFailed("onThirdLoginFailed");
        }
        boolean z2 = true;
        // Types 0, 1 and 3 pass 4 to launchMergeConfirm and every other type passes 0; e.g. type
        // 29 passes 0.
        if (!(i == 1 || i == 0 || i == 3)) {
            z2 = false;
        }
        int i2 = z2 ? 4 : 0;
        PassportBaseActivity passportBaseActivity = this.activity;
        // When the merge confirm is launched, this method does nothing more.
        if (!SportMergeHelper.launchMergeConfirm(passportBaseActivity, passportBaseActivity.pageHelper, str, i2)) {
            if (VerifyCodeHandler.isVerifyCode(str)) {
                VerifyCodeHandler.handleVerifyCode(passportBaseActivity, str, null);
                return;
            }
            if (PassportUtils.isInvalidString(str2)) {
                // Without a message, the toast text is built from the SNS title resource for type
                // i.
                str2 = passportBaseActivity.getString(R.string.psdk_sns_login_fail, passportBaseActivity.getString(PassportHelper.getSnsTitleRes(i)));
            }
            TipHelper.showToast(passportBaseActivity, str2);
            // A session that came from cache closes the activity after the toast.
            if (PrefetchSession.InstanceHolder.instance.isFromCache) {
                passportBaseActivity.finish();
            }
        }
    }

    @Override
    public final void onLoginStart() {
        PassportBaseActivity passportBaseActivity = this.activity;
        // Shows a fixed toast, only while the activity is alive.
        if (PassportUtils.isActivityAlive(passportBaseActivity)) {
            TipHelper.showToast(passportBaseActivity, "登录失败");
        }
    }

    @Override
    public final void onLoginSuccess(int i) {
        Logger2.debug("PadThirdLoginContractView-->", "onThirdLoginSuccess : " + i);
        // The login type is stored both in PassportLoginManager and as the last login way.
        PassportLoginManager.getInstance().setLoginType(i);
        IdlLibVerifier.setLastLoginWay(String.valueOf(i));
        String stringConfig = ScrollBridgeUtil.getStringConfig("KEY_RE_SNS_LOGIN_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
        // A pending re-login tag sends its own pingback and is then cleared. The type-based
        // pingback below runs independently, so tag TAG_RE_WEIXIN_LOGIN with type 29 sends
        // mba3rdlgnok_wx twice.
        if ("TAG_RE_QQ_LOGIN".equals(stringConfig)) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_QQ");
            PassportUtil.setReSnsLoginType("");
        } else if ("TAG_WEIXIN_LOGIN_FIRST".equals(stringConfig)) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_wx");
            PassportUtil.setReSnsLoginType("");
        } else if ("TAG_RE_WEIXIN_LOGIN".equals(stringConfig)) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_wx");
            PassportUtil.setReSnsLoginType("");
        }
        // Types 29, 4, 2 and 56 each send their own pingback; other types send none here.
        if (i == 29) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_wx");
        } else if (i == 4) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_QQ");
        } else if (i == 2) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_wb");
        } else if (i == 56) {
            PingbackUtils.sendPingbackUrl("mba3rdlgnok_douyin");
        }
        // Only types 29, 4 and 56 save a profile; type 2 gets a pingback but no profile.
        if (i == 29 || i == 4 || i == 56) {
            String userId = PBUtil.getUserId4();
            String uname = PBUtil.getUname();
            String icon = PBUtil.getIcon();
            boolean isVipValid = PBUtil.isVipValid();
            // With a valid user id, the id is stored under AUTO_SAVE_RE_LOGIN_LAST_UID in the
            // common config file, and the name, icon and VIP flag are stored as JSON in the file
            // named for that user.
            if (!PassportUtils.isInvalidString(userId)) {
                ScrollBridgeUtil.putStringConfig("AUTO_SAVE_RE_LOGIN_LAST_UID", userId, "com.iqiyi.passportsdk.SharedPreferences");
                JSONObject jSONObject = new JSONObject();
                JsonUtil.putSafely("reName", uname, jSONObject);
                JsonUtil.putSafely("iconUrl", icon, jSONObject);
                JsonUtil.putSafely("isVip", isVipValid, jSONObject);
                ScrollBridgeUtil.putStringConfig("AUTO_SAVA_LAST_SAVE_VIP_INFO", jSONObject.toString(), PassportUtil.getUserPrefsName(userId));
            }
        }
        int i2 = R.string.psdk_login_success;
        PassportBaseActivity passportBaseActivity = this.activity;
        TipHelper.showToast(passportBaseActivity, passportBaseActivity.getString(i2));
        // A dialog held by dialogHolder is dismissed only if it is still showing, and this happens
        // before the activity goes back.
        if (this.dialogHolder != null) {
            Dialog dialog = this.dialogHolder.outer.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        passportBaseActivity.onBackRequested();
    }
}
