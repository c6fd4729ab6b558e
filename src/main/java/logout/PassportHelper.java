/*
 * Provides static helpers for the passport login screens, built on AccountViewUtils. They read or
 * clear shared singletons (LoginState, PrefetchSession, AccountManager), and map numeric
 * login-type codes to other codes or string resources. The login-protect and new-device builders
 * share one pattern: return if the activity is not alive, default an invalid reason to a fixed
 * tag, hide the keyboard, then show a two-button dialog. Close records a cancel and calls
 * finishActivity; the SMS button records a success and moves on. finishActivity only acts when the
 * shared prefetch session's finishOnClose is set.
 */
package logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.coreplayer.utils.CupidAdTool;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.share.helper.IdlLibVerifier;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.auth.TipHelper;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PassportHolder;
import app.passport.util.PassportManager;
import app.theme2.ColorSchemeHolder;
import account.dialog.ToastHelper;
import login.match.AccountViewUtils;
import passport.account2.AccountManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class PassportHelper extends AccountViewUtils {
    /**
     * Returns true only when the PackageUtils package check on the app context passes; in every
     * other case it returns false.
     */
    public static boolean checkSupportState() {
        DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        if (PackageUtils.isQiyiVideo(PassportManager.getAppContext())) {
            return true;
        }
        PassportHolder.INSTANCE.cache.getClass();
        return false;
    }

    /**
     * Nulls the session, snatch, auth and verify tokens on AccountManager, and drops the prefetch
     * session's authListener.
     */
    public static void clearLoginState() {
        AccountManager.getInstance().setSessionToken(null);
        AccountManager.getInstance().setSnatchTokenValue(null);
        AccountManager.getInstance().getClass();
        AccountManager.setAuthToken(null);
        AccountManager.getInstance().setVerifyTokenValue(null);
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession.InstanceHolder.instance.authListener = null;
    }

    /**
     * Does nothing when the activity is null or PrefetchSession's finishOnClose is false. Every
     * close listener in this package goes through here, so that flag decides whether closing a
     * dialog also closes the page.
     */
    public static void finishActivity(PassportBaseActivity passportBaseActivity) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        if (!PrefetchSession.InstanceHolder.instance.finishOnClose || passportBaseActivity == null) {
            return;
        }
        passportBaseActivity.finish();
    }

    /**
     * The default result is 10. In login-way group B, a stored "29" gives 27 only when the
     * com.tencent.mm package is installed. Outside group B, "login_last_by_finger" gives 35. In
     * group B, "4", a non-numeric value (which is logged) and "29" without the app all end at 10.
     */
    public static int getLastLoginType() {
        String lastLoginWay = IdlLibVerifier.getLastLoginWay();
        if (IdlLibVerifier.isLoginWayGroupB()) {
            try {
                int parseInt = Integer.parseInt(lastLoginWay);
                if (parseInt == 29 && PackageUtils.isPackageInstalled(PassportManager.getAppContext(), "com.tencent.mm")) {
                    return 27;
                }
                if (parseInt == 4) {
                    DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
                    PassportManager.getAppContext();
                }
            } catch (NumberFormatException e) {
                Logger2.info("PassportHelper--> ", e.getMessage());
            }
        } else if ("login_last_by_finger".equals(lastLoginWay)) {
            return 35;
        }
        return 10;
    }

    public static String getProtocolText(Activity activity, boolean z) {
        String string;
        // sceneCode 2 picks the cucc text and 3 picks the ctcc text; every other code, 0 included,
        // gets the cmcc text. z selects the _ug variant of each.
        int i = LoginState.SingletonHolder.INSTANCE.sceneCode;
        if (i == 2) {
            string = activity.getString(z ? R.string.psdk_default_protocol_witi_cucc_single_front_ug : R.string.psdk_default_protocol_witi_cucc_single_front);
        } else if (i != 3) {
            string = activity.getString(z ? R.string.psdk_default_protocol_witi_cmcc_single_front_ug : R.string.psdk_default_protocol_witi_cmcc_single_front);
        } else {
            string = activity.getString(z ? R.string.psdk_default_protocol_witi_ctcc_single_front_ug : R.string.psdk_default_protocol_witi_ctcc_single_front);
        }
        return string;
    }

    /**
     * Maps a login-type code to its title resource. Unknown codes fall back to the code 1 title:
     * for example, 29 gives psdk_sns_title_weixin and 99 gives psdk_sns_title_baidu.
     */
    public static int getSnsTitleRes(int i) {
        if (i == 22) {
            return R.string.psdk_sns_title_huawei;
        }
        if (i == 28) {
            return R.string.psdk_sns_title_facebook;
        }
        if (i == 2) {
            return R.string.psdk_sns_title_weibo;
        }
        if (i == 5) {
            return R.string.psdk_sns_title_zfb;
        }
        if (i == 4) {
            return R.string.psdk_sns_title_qq;
        }
        if (i == 1) {
            return R.string.psdk_sns_title_baidu;
        }
        if (i == 32) {
            return R.string.psdk_sns_title_google;
        }
        if (i == 15) {
            return R.string.psdk_once_login;
        }
        if (i == 38) {
            return R.string.psdk_sns_title_apple;
        }
        if (i == 29) {
            return R.string.psdk_sns_title_weixin;
        }
        if (i == 56) {
            return R.string.psdk_sns_title_douyin;
        }
        if (i == 63) {
            return R.string.psdk_cyber_identity;
        }
        return R.string.psdk_sns_title_baidu;
    }

    /**
     * A retryCount of 7, 17 or 30 returns false before the current user's login response is read.
     * Otherwise only bind_type "1" or "2" counts as bound, so null or any other value gives false.
     */
    public static boolean isBoundAccount() {
        int i = LoginState.SingletonHolder.INSTANCE.retryCount;
        if (i == 7 || i == 17 || i == 30) {
            return false;
        }
        String str = PassportManager.getCurrentUser().getLoginResponse().bind_type;
        return "1".equals(str) || "2".equals(str);
    }

    public static boolean isDefaultLoginSwitchOn() {
        PassportManager.getAppContext();
        // The app context call's result is unused; the answer depends only on whether the stored
        // int equals 1.
        return ScrollBridgeUtil.getIntConfig(1, "SP_DEFAULT_LOGIN_SWITCH", "default_sharePreference") == 1;
    }

    /**
     * Returns false without navigating unless CupidAdTool.isTeenModeFromSp() holds. When it does, it opens the youth
     * page with type 3 and returns true.
     */
    public static boolean jumpToYouthPage() {
        if (!CupidAdTool.isTeenModeFromSp()) {
            return false;
        }
        Logger2.info("PassportHelper--> ", "jump to youth page");
        QYIntent qYIntent = new QYIntent("iqiyi://router/youth_model_keep");
        qYIntent.withParams("type", 3);
        ActivityRouter.getInstance().start(PassportManager.getAppContext(), qYIntent);
        return true;
    }

    /**
     * Codes 2, 4, 29, 56 and 15 become 7, 6, 5, 8 and 3; every other code becomes 9.
     */
    public static int mapLoginType(int i) {
        if (i == 2) {
            return 7;
        }
        if (i == 4) {
            return 6;
        }
        if (i == 29) {
            return 5;
        }
        if (i == 56) {
            return 8;
        }
        return i == 15 ? 3 : 9;
    }

    /**
     * The config is cast to PassportActionHandler, so any other config type throws
     * ClassCastException here.
     */
    public static void sendTransitionAction() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "transition");
        ((PassportActionHandler) PassportManager.getConfig()).handleAction(bundle);
    }

    /**
     * Uses the same scene-based text as getProtocolText. Because TextUtils.isEmpty(null) is true,
     * the color handed to parseColorOrDefault is the scheme's textPrimary.
     */
    public static void setProtocolText2(Activity activity, TextView textView, boolean z) {
        String protocolText = getProtocolText(activity, z);
        PassportManager.getDataCache().getClass();
        setHtmlTextWithLinks(textView, protocolText, PassportUtils.parseColorOrDefault(0, TextUtils.isEmpty(null) ? ColorSchemeHolder.instance.colorScheme.textPrimary : null));
    }

    /**
     * The close button finishes the page (if finishOnClose allows) and then records a cancel. The
     * SMS button records a success and calls onExtraReady(false, null). The keyboard is hidden
     * before the dialog appears.
     */
    public static void showLoginProtectDialog(PassportBaseActivity passportBaseActivity, String str) {
        if (!PassportUtils.isActivityAlive(passportBaseActivity)) {
            return;
        }
        if (PassportUtils.isInvalidString(str)) {
            str = "onLoginProtect";
        }
        String string = passportBaseActivity.getString(R.string.psdk_login_protect_tips);
        String string2 = passportBaseActivity.getString(R.string.psdk_close);
        ProtectDialogCloseAltListener protectDialogCloseAltListener = new ProtectDialogCloseAltListener(passportBaseActivity, str);
        String string3 = passportBaseActivity.getString(R.string.psdk_login_by_sms);
        AccountViewUtils.hideSoftInputFromActivity(passportBaseActivity);
        ToastHelper.showDoubleButtonDialog(passportBaseActivity, string, string2, protectDialogCloseAltListener, string3, new ProtectDialogSmsAltListener(passportBaseActivity, str));
    }

    /**
     * Same as showLoginProtectDialog, except that the SMS button dispatches page action 6104
     * through ProtectDialogSmsListener instead of calling onExtraReady.
     */
    public static void showLoginProtectSmsDialog(PassportBaseActivity passportBaseActivity, String str) {
        if (!PassportUtils.isActivityAlive(passportBaseActivity)) {
            return;
        }
        if (PassportUtils.isInvalidString(str)) {
            str = "onLoginProtect";
        }
        String string = passportBaseActivity.getString(R.string.psdk_login_protect_tips);
        String string2 = passportBaseActivity.getString(R.string.psdk_close);
        ProtectDialogCloseListener protectDialogCloseListener = new ProtectDialogCloseListener(passportBaseActivity, str);
        String string3 = passportBaseActivity.getString(R.string.psdk_login_by_sms);
        AccountViewUtils.hideSoftInputFromActivity(passportBaseActivity);
        ToastHelper.showDoubleButtonDialog(passportBaseActivity, string, string2, protectDialogCloseListener, string3, new ProtectDialogSmsListener(passportBaseActivity, str));
    }

    /**
     * An invalid reason falls back to "onLoginNewDevice". The SMS button builds a Bundle from
     * LoginState with phone_need_encrypt true. When z is set and the activity is a
     * PhoneAccountActivity, it shows the LOGIN_SMS page directly; otherwise it dispatches page
     * action 6104 with that bundle.
     */
    public static void showNewDeviceDialog(PassportBaseActivity passportBaseActivity, String str, final boolean z) {
        if (!PassportUtils.isActivityAlive(passportBaseActivity)) {
            return;
        }
        String str2 = "onLoginNewDevice";
        if (!PassportUtils.isInvalidString(str)) {
            str2 = str;
        }
        String string = passportBaseActivity.getString(R.string.psdk_new_device_tips);
        String string2 = passportBaseActivity.getString(R.string.psdk_close);
        // These final copies let the anonymous listeners capture the resolved reason and activity.
        final String str3 = str2;
        final PassportBaseActivity passportBaseActivity2 = passportBaseActivity;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginStatistics.sendLoginCancel(str3);
                PassportHelper.finishActivity(passportBaseActivity2);
            }
        };
        String string3 = passportBaseActivity.getString(R.string.psdk_login_by_sms);
        final String str4 = str2;
        AccountViewUtils.hideSoftInputFromActivity(passportBaseActivity);
        ToastHelper.showDoubleButtonDialog(passportBaseActivity, string, string2, onClickListener, string3, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginStatistics.sendLoginSuccess(str4);
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                String phoneNumber = loginState.areaCode;
                String str5 = loginState.email;
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", str5);
                bundle.putBoolean("phone_need_encrypt", true);
                PassportBaseActivity passportBaseActivity3 = passportBaseActivity2;
                boolean z2 = z;
                if (z2 && (passportBaseActivity3 instanceof PhoneAccountActivity)) {
                    ((PhoneAccountActivity) passportBaseActivity3).showPage(UiId.LOGIN_SMS.ordinal(), bundle, false);
                    return;
                }
                passportBaseActivity3.dispatchPageAction(6104, false, false, bundle);
            }
        });
    }

    /**
     * Builds the same dialog as showNewDeviceDialog, but the SMS button sets phone_need_encrypt
     * false. It hands the bundle to onExtraReady(true, bundle), with no page routing.
     */
    public static void showNewDeviceDialogWithoutEncrypt(final PassportBaseActivity passportBaseActivity, String str) {
        if (!PassportUtils.isActivityAlive(passportBaseActivity)) {
            return;
        }
        String str2 = "onLoginNewDevice";
        if (!PassportUtils.isInvalidString(str)) {
            str2 = str;
        }
        String string = passportBaseActivity.getString(R.string.psdk_new_device_tips);
        String string2 = passportBaseActivity.getString(R.string.psdk_close);
        final String str3 = str2;
        final PassportBaseActivity passportBaseActivity2 = passportBaseActivity;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginStatistics.sendLoginCancel(str3);
                PassportHelper.finishActivity(passportBaseActivity2);
            }
        };
        String string3 = passportBaseActivity.getString(R.string.psdk_login_by_sms);
        final String str4 = str2;
        AccountViewUtils.hideSoftInputFromActivity(passportBaseActivity);
        ToastHelper.showDoubleButtonDialog(passportBaseActivity, string, string2, onClickListener, string3, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LoginStatistics.sendLoginSuccess(str4);
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                String phoneNumber = loginState.areaCode;
                String str5 = loginState.email;
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", str5);
                bundle.putBoolean("phone_need_encrypt", false);
                passportBaseActivity.onExtraReady(true, bundle);
            }
        });
    }

    /**
     * Starts VerificationPhoneActivity by class name from the application context. 268435456 is
     * Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
     * non-activity context.
     */
    public static void startVerificationPhone(int i, String str) {
        Context appContext = PassportManager.getAppContext();
        Intent intent = new Intent();
        intent.setClassName(appContext.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which", i);
        intent.putExtra("msg", str);
        intent.addFlags(268435456);
        appContext.startActivity(intent);
    }

    /**
     * When WeChat is missing or its supported API level is below the threshold, the result is
     * recorded under Z10002, a toast is shown and false is returned. Otherwise it sends a
     * snsapi_userinfo auth request and returns what sendReq reports.
     */
    public static boolean sendWeixinAuth() {
        Context appContext = PassportManager.getAppContext();
        DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(appContext, "微信appid", true);
        createWXAPI.registerApp("微信appid");
        if (!createWXAPI.isWXAppInstalled()) {
            LoginStatState.INSTANCE.recordResult("Z10002", "notinstall", "weixin_auth");
            TipHelper.showToastRes(R.string.psdk_weixin_dialog_msg_no_weixin_app, appContext);
            Logger2.info("PassportHelper--> ", "is wechat not install");
            return false;
        } else if (createWXAPI.getWXAppSupportAPI() < 620823552) {
            LoginStatState.INSTANCE.recordResult("Z10002", "versionLow", "weixin_auth");
            TipHelper.showToastRes(R.string.psdk_weixin_dialog_msg_weixin_not_support, appContext);
            Logger2.info("PassportHelper--> ", "is wechat version low");
            return false;
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "iqiyi";
            return createWXAPI.sendReq(req);
        }
    }
}
