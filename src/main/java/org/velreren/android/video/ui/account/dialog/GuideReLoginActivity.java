/*
 * Shows the logout dialog that guides the user to sign in again. showLogoutDialog filters the
 * request, optionally asks checkLogoutAuth for a logout reason, scene and A/B value, and then
 * calls startReLogin. startReLogin shows the dialog straight away on an Activity, or otherwise
 * starts this activity with those values as extras. createLogoutDialog picks the dialog from the
 * code and abTest values and sets the shared isSmsLogin flag, so later showLogoutDialog calls
 * return early.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.compat2.OreoActivityFixer;

import app.auth.JsonUtil;

import app.dialog.GuideReLoginDismissListener;
import app.dialog.GuideReLoginLiteListener;
import app.dialog.GuideReLoginReportListener;
import app.dialog.LogoutDialog2;
import app.dialog.PopDismissListener;

import app.login4.LoginState;

import logout.LogoutHelper;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.video.module.icommunication.Callback;

import app.passport.util.PassportManager;

import passport.module.PassportActionHandler;

import player.screen.DanmakuLogger;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import app.theme2.ColorSchemeHolder;
import app.theme2.DarkColorScheme;

public class GuideReLoginActivity extends OreoActivityFixer {
    public static final int DEFAULT_SCENE = 0;

    public static void startReLogin(Context context, String msg, String code, String logoutReason, String abTest, int scene) {
        // On an Activity the dialog is shown directly with a PopDismissListener; any other context
        // needs this activity as a host.
        if (context instanceof Activity) {
            createLogoutDialog((Activity) context, msg, code, logoutReason, scene, abTest).setOnDismissListener(new PopDismissListener());
            return;
        }
        Intent intent = new Intent(context, GuideReLoginActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("msg", msg);
        intent.putExtra("scene", scene);
        intent.putExtra("logoutReason", logoutReason);
        intent.putExtra("abTest", abTest);
        // FLAG_ACTIVITY_NEW_TASK, the context may not be an activity
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    @Override
    public final void finish() {
        super.finish();
        // Closes with no transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String msg = PassportUtils.getSafeStringExtra(getIntent(), "msg");
        String code = PassportUtils.getSafeStringExtra(getIntent(), "code");
        String logoutReason = PassportUtils.getSafeStringExtra(getIntent(), "logoutReason");
        int scene = PassportUtils.getSafeIntExtra(0, "scene", getIntent());
        String abTest = PassportUtils.getSafeStringExtra(getIntent(), "abTest");
        // Without a message there is nothing to show, so the otherwise empty activity closes.
        if (TextUtils.isEmpty(msg)) {
            finish();
            return;
        }
        createLogoutDialog(this, msg, code, logoutReason, scene, abTest).setOnDismissListener(new GuideReLoginDismissListener(this));
    }

    public static Dialog createLogoutDialog(Activity activity, String msg, String code, String logoutReason, int scene, String abTest) {
        DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        // Except for code "PB0071", the logout type 10 is saved and an all_outlogin_window
        // pingback is sent.
        if (!"PB0071".equals(code)) {
            ScrollBridgeUtil.putIntConfig(10, "PASSPORT_LOGOUT_TYPE_SAVE", "com.iqiyi.passportsdk.SharedPreferences");
        }
        // Set on every path, so any call to this method blocks later showLogoutDialog calls.
        LoginState.SingletonHolder.INSTANCE.isSmsLogin = true;
        if (!"PB0071".equals(code)) {
            PingbackUtils.sendLogoutPingback("21", "outlogin_window", "all_outlogin_window", "", "", logoutReason, logoutReason);
        }
        // Codes other than "PB0071" without a usable abTest get the plain two-button AlertDialog2;
        // code "BBB001" reports "deviceTypeChange" as the first reason instead of logoutReason.
        if (!"PB0071".equals(code) && PassportUtils.isInvalidString(abTest)) {
            PingbackUtils.sendLogoutPingback("21", "outlogin_window", "base_outlogin_window", "", "", "BBB001".equals(code) ? "deviceTypeChange" : logoutReason, logoutReason);
            return new AlertDialog2.Builder(activity).setMessage(msg).setNegativeButton(R.string.psdk_cancel, new GuideReLoginReportListener(code, logoutReason)).setPositiveButton(activity.getString(R.string.psdk_logout_relogin), new GuideReLoginLiteListener(activity, code, logoutReason)).setCanceledOnTouchOutside(false).show();
        }
        DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        DarkColorScheme darkColorScheme = new DarkColorScheme();
        // The remaining dialogs switch the shared holder's color scheme to dark, and the holder
        // keeps it after this call returns.
        ColorSchemeHolder.instance.colorScheme = darkColorScheme;
        if ("PB0071".equals(code)) {
            // Code "PB0071" gets LogoutDialog2 with "STOPPASS"; every other code that reaches this
            // point goes to LogoutHelper.
            Dialog dialog = new LogoutDialog2(activity, R.style.psdk_Theme_dialog, code, "STOPPASS", scene, "");
            dialog.show();
            return dialog;
        }
        return LogoutHelper.createLogoutDialog(activity, false, logoutReason, scene, code, abTest);
    }

    /**
     * Does nothing once the isSmsLogin flag is set. An empty message is shown only for "BBB001",
     * using the default string. A null context falls back to the app context.
     */
    public static void showLogoutDialog(Context context, String msg, final String code, String authToken, boolean detected) {
        if (LoginState.SingletonHolder.INSTANCE.isSmsLogin) {
            return;
        }
        if (detected) {
            Handler handler = PassportUtils.mainHandler;
            DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        }
        if (PassportUtils.isInvalidString(msg) && !"BBB001".equals(code)) {
            return;
        }
        if (PassportUtils.isInvalidString(msg)) {
            msg = PassportManager.getAppContext().getString(R.string.psdk_user_lose_efficacy);
        }
        // Copied into final locals so the callback below can capture them. A null context becomes
        // the app context, which is not an Activity, so startReLogin takes the activity-starting
        // path.
        final String message = msg;
        final Context targetContext = context == null ? PassportManager.getAppContext() : context;
        // Without an auth token, or when the auth check fails, the dialog starts with an empty
        // reason, an empty abTest and scene 0.
        if (PassportUtils.isInvalidString(authToken)) {
            startReLogin(targetContext, message, code, "", "", 0);
        } else {
            LogoutHelper.checkLogoutAuth(false, authToken, new Callback() {
                @Override
                public final void onFail(Object obj) {
                    super.onFail(obj);
                    GuideReLoginActivity.startReLogin(targetContext, message, code, "", "", 0);
                }

                @Override
                public final void onSuccess(Object obj) {
                    JSONObject jsonObject = (JSONObject) obj;
                    // Missing JSON fields fall back to "", 0 and "", which matches the no-token
                    // call.
                    String logoutReason = JsonUtil.optStringOr(jsonObject, "LOGOUT_REASON", "");
                    int scene = JsonUtil.optIntOr(jsonObject, "LOGOUT_SCENE", 0);
                    String abTest = JsonUtil.optStringOr(jsonObject, "LOGOUT_DIALOG_AB", "");
                    GuideReLoginActivity.startReLogin(targetContext, message, code, logoutReason, abTest, scene);
                }
            });
        }
    }
}
