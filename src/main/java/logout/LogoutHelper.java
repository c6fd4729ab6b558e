/*
 * Handles the forced-logout flow. checkLogoutAuth either reports an EXPIRED logout at once or
 * sends an auth-status request whose result goes to LogoutResultListener. createLogoutDialog picks
 * and shows one of several dialogs from a type string, then attaches a dismiss listener that gets
 * the activity and flag z. reportLogout builds a similar LOGOUT_REASON/LOGOUT_SCENE JSON and posts
 * it to the main thread. The type_4 dialog and startLanviRio both read the shared
 * LogoutPopManager.marketingInfo.
 */
package logout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.auth.JsonUtil;
import app.check.LogoutTopInfo;
import app.dialog.LoginCallback;
import app.dialog.LogoutDialog;
import app.dialog.LogoutDialog2;
import app.dialog.LogoutPopManager;
import app.dialog.OneKeyLoginDialog;
import app.login4.LoginState;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import app.share.GroupTaskRequestUtils;
import device.HttpRequest2;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;


import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.module.icommunication.Callback;

import psdk.view.PB;
import psdk.v.PRL;
import psdk.v.PTV;

public final class LogoutHelper {
    /**
     * An invalid token skips the network: reason EXPIRED and scene 0 go to the callback
     * synchronously, on the caller's thread. Otherwise the callback is called later through
     * LogoutResultListener, which also receives z.
     */
    public static void checkLogoutAuth(boolean z, String str, Callback<JSONObject> callback) {
        if (PassportUtils.isInvalidString(str)) {
            JSONObject jSONObject = new JSONObject();
            JsonUtil.putSafely("LOGOUT_REASON", "EXPIRED", jSONObject);
            JsonUtil.putSafely("LOGOUT_SCENE", 0, jSONObject);
            callback.onSuccess(jSONObject);
            return;
        }
        HttpRequest2<JSONObject> checkAuthStatus = PassportManager.getHttpApi().checkAuthStatus(str, "3");
        // The listener and retry count are set before the request is handed to storage on the next
        // steps.
        checkAuthStatus.callback = new LogoutResultListener(z, callback);
        checkAuthStatus.retryCount = 3000;
        PassportManager.getStorage().request(checkAuthStatus);
    }

    /**
     * Returns null only when activity is null; otherwise a dialog is shown before returning.
     * type_1 to type_3 give LogoutDialog in modes 1 to 3, and type_4 builds a OneKeyLoginDialog
     * here. Any other value, including null, falls to LogoutDialog2, the only one that receives
     * str, i and str2.
     */
    @Nullable
    public static Dialog createLogoutDialog(@Nullable Activity activity, boolean z, String str, int i, String str2, String str3) {
        Dialog logoutDialog2;
        if (activity == null) {
            return null;
        }
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The shared isSmsLogin flag is set on every call with a non-null activity, before the
        // type is looked at.
        loginState.isSmsLogin = true;
        // LogoutDialogTask runs in the background for every type except type_4, unknown types
        // included.
        if (!"type_4".equals(str3)) {
            GroupTaskRequestUtils.runInBackground(new LogoutDialogTask());
        }
        if ("type_1".equals(str3)) {
            logoutDialog2 = new LogoutDialog(activity, R.style.psdk_Theme_dialog, 1);
            logoutDialog2.show();
        } else if ("type_2".equals(str3)) {
            logoutDialog2 = new LogoutDialog(activity, R.style.psdk_Theme_dialog, 2);
            logoutDialog2.show();
        } else if ("type_3".equals(str3)) {
            logoutDialog2 = new LogoutDialog(activity, R.style.psdk_Theme_dialog, 3);
            logoutDialog2.show();
        } else if ("type_4".equals(str3)) {
            OneKeyLoginDialog oneKeyLoginDialog = new OneKeyLoginDialog(activity, R.style.psdk_Theme_dialog);
            // The activity is kept on the dialog because the prefetch branch below reads it back
            // from there.
            oneKeyLoginDialog.activity = activity;
            // Only the pingback parameters depend on isLogoutScene1(). The dialog contents are built the
            // same either way.
            if (PassportUtils.isLogoutScene1()) {
                PingbackUtils.sendLoginEmbedPingback("22", "diy_scene_1", "", "");
            } else {
                PingbackUtils.sendLoginEmbedPingback("21", "outlogin_window", "outlogin_window", "");
            }
            View inflate = LayoutInflater.from(activity).inflate(R.layout.logout_dialog_15_3_5_incentive, null);
            oneKeyLoginDialog.setContentView(inflate);
            // Gravity 17 is Gravity.CENTER and width -2 is WRAP_CONTENT. ColorDrawable(0) makes
            // the window background transparent, so the inflated layout alone is visible.
            Window window = oneKeyLoginDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = 17;
                attributes.width = -2;
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            // marketingInfo may be null. The views are still wired below, but the layout's default
            // texts and images stay.
            LogoutTopInfo logoutTopInfo = LogoutPopManager.marketingInfo;
            oneKeyLoginDialog.otherLoginTip = (PTV) inflate.findViewById(R.id.logout_incentive_dialog_msg);
            // The title and top image stay local because only this method sets them; the other
            // views go onto the dialog's fields.
            TextView textView = (PTV) inflate.findViewById(R.id.logout_incentive_dialog_title);
            oneKeyLoginDialog.backArrow = (ImageView) inflate.findViewById(R.id.logout_incentive_dialog_close);
            oneKeyLoginDialog.logoImage = (ImageView) inflate.findViewById(R.id.logout_incentive_dialog_middle_iv);
            oneKeyLoginDialog.oneKeyButton = (PB) inflate.findViewById(R.id.logout_incentive_dialog_bt);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.logout_incentive_dialog_top_iv);
            oneKeyLoginDialog.tipText = (PTV) inflate.findViewById(R.id.logout_incentive_dialog_phone);
            oneKeyLoginDialog.loadingLayout = (PRL) inflate.findViewById(R.id.dialog_on_loading);
            if (logoutTopInfo != null) {
                String str4 = logoutTopInfo.outloginReason;
                if (!PassportUtils.isInvalidString(str4)) {
                    oneKeyLoginDialog.otherLoginTip.setText(str4);
                }
                // In the dark theme, a valid dark image wins over the light one. Nothing is
                // loaded when the chosen URL is invalid. The URL is passed to ImageLoader through
                // the view tag.
                boolean isInvalidString = PassportUtils.isInvalidString(PassportUtils.isMockClient() && !PassportUtils.isInvalidString(logoutTopInfo.marketingBackgroundDark) ? logoutTopInfo.marketingBackgroundDark : logoutTopInfo.marketingBackgroundLight);
                String str5 = logoutTopInfo.marketingBackgroundLight;
                if (!isInvalidString) {
                    if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(logoutTopInfo.marketingBackgroundDark)) {
                        str5 = logoutTopInfo.marketingBackgroundDark;
                    }
                    imageView.setTag(str5);
                    ImageLoader.loadImage(imageView);
                }
                // Uses the same dark-or-light choice as the background, applied to the middle logo
                // image.
                boolean isInvalidString2 = PassportUtils.isInvalidString(PassportUtils.isMockClient() && !PassportUtils.isInvalidString(logoutTopInfo.marketingIconDark) ? logoutTopInfo.marketingIconDark : logoutTopInfo.marketingIconLight);
                String str6 = logoutTopInfo.marketingIconLight;
                if (!isInvalidString2) {
                    if (PassportUtils.isMockClient() && !PassportUtils.isInvalidString(logoutTopInfo.marketingIconDark)) {
                        str6 = logoutTopInfo.marketingIconDark;
                    }
                    oneKeyLoginDialog.logoImage.setTag(str6);
                    ImageLoader.loadImage(oneKeyLoginDialog.logoImage);
                }
                String str7 = logoutTopInfo.marketingBtn1;
                if (!PassportUtils.isInvalidString(str7)) {
                    oneKeyLoginDialog.oneKeyButton.setText(str7);
                }
                String str8 = logoutTopInfo.outloginTitle;
                if (!PassportUtils.isInvalidString(str8)) {
                    textView.setText(str8);
                }
            }
            // There are three outcomes. A ready prefetch shows one-key login at once. A SIM card
            // with mobile login enabled shows the loading layout and hides the content (4 is
            // INVISIBLE, 8 is GONE), then prefetches the phone with a LoginCallback bound to this
            // dialog. Any other case shows the other-login layout.
            if (MobileLoginHelper.isPrefetchAvailable()) {
                oneKeyLoginDialog.showOneKeyLogin();
            } else {
                Activity activity2 = oneKeyLoginDialog.activity;
                if (PassportUtils.hasSimCard(activity2) && MobileLoginHelper.isMobileLoginEnabled(activity2)) {
                    oneKeyLoginDialog.loadingLayout.setVisibility(0);
                    oneKeyLoginDialog.logoImage.setVisibility(4);
                    oneKeyLoginDialog.otherLoginTip.setVisibility(4);
                    oneKeyLoginDialog.oneKeyButton.setVisibility(4);
                    oneKeyLoginDialog.tipText.setVisibility(8);
                    MobileLoginHelper.prefetchPhone(oneKeyLoginDialog.activity, new LoginCallback(oneKeyLoginDialog), "diy_scene_1", true);
                } else {
                    oneKeyLoginDialog.showOtherLogin();
                }
            }
            // The dialog is shown only after its content and branch state are in place.
            oneKeyLoginDialog.show();
            logoutDialog2 = oneKeyLoginDialog;
        } else {
            logoutDialog2 = new LogoutDialog2(activity, R.style.psdk_Theme_dialog, str2, str, i, str3);
            logoutDialog2.show();
        }
        // The dismiss listener is attached after show(), for every dialog type, with the original
        // activity and z.
        logoutDialog2.setOnDismissListener(new LogoutDialogDismissListener(activity, z));
        return logoutDialog2;
    }

    /**
     * Unlike checkLogoutAuth, this leaves the reason and AB keys out when they are invalid, but
     * always writes the scene. For example, ("EXPIRED", 1, invalid) yields only LOGOUT_REASON
     * EXPIRED and LOGOUT_SCENE 1. The callback is posted through postToMainThread, not called
     * directly.
     */
    public static void reportLogout(final Callback<JSONObject> callback, String str, int i, String str2) {
        final JSONObject jSONObject = new JSONObject();
        if (!PassportUtils.isInvalidString(str)) {
            JsonUtil.putSafely("LOGOUT_REASON", str, jSONObject);
        }
        JsonUtil.putSafely("LOGOUT_SCENE", i, jSONObject);
        if (!PassportUtils.isInvalidString(str2)) {
            JsonUtil.putSafely("LOGOUT_DIALOG_AB", str2, jSONObject);
        }
        PassportUtils.postToMainThread(new Runnable() {
            @Override
            public final void run() {
                callback.onSuccess(jSONObject);
            }
        });
    }

    public static void startLanviRio(int i, Context context) {
        LogoutTopInfo logoutTopInfo = LogoutPopManager.marketingInfo;
        // All four conditions must hold for the early return; if any one fails, control falls
        // through to starting LanviRioActivity.
        if (logoutTopInfo != null && "3".equals(logoutTopInfo.buttonClickRight) && !PassportUtils.isInvalidString(logoutTopInfo.buttonClickZcz) && (context instanceof Activity)) {
            DanmakuLogger danmakuLogger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            PassportManager.getLoginManager().getClass();
            return;
        }
        // Opens LanviRioActivity with action id i, tagged with diy_scene_1 as both rpage and
        // block.
        Intent intent = new Intent(context, LanviRioActivity.class);
        intent.putExtra("actionid", i);
        intent.putExtra("rpage", "diy_scene_1");
        intent.putExtra("block", "diy_scene_1");
        // context must be able to start an activity; no new-task flag is added here.
        context.startActivity(intent);
    }
}
