/*
 * Login dialog with two views over the same widgets: a one-key view that shows the prefetched
 * phone and a login button, and an other-login view. Each show method sets visibility, the button
 * text from LogoutPopManager.marketingInfo and new click listeners, so the last call decides what
 * the button and back arrow do. The constructor leaves every field null, so activity and the views
 * must be assigned, and marketingInfo must be non-null, before either show method runs.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;


import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import psdk.view.PB;
import psdk.v.PRL;
import psdk.v.PTV;

public final class OneKeyLoginDialog extends Dialog {
    public Activity activity;
    public PTV tipText;
    public PB oneKeyButton;
    public ImageView logoImage;
    public ImageView backArrow;
    public PRL loadingLayout;
    public PTV otherLoginTip;

    /**
     * Scene id used in pingbacks: "diy_scene_1" in logout scene 1 and "outlogin_window" otherwise.
     */
    public static String getSceneId() {
        return PassportUtils.isLogoutScene1() ? "diy_scene_1" : "outlogin_window";
    }

    public OneKeyLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public final void showOneKeyLogin() {
        // Skips the update when the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        // Shows the phone held by the prefetch session singleton.
        tipText.setText(PrefetchSession.InstanceHolder.instance.getSecurityPhone());
        oneKeyButton.setClickable(true);
        oneKeyButton.setVisibility(View.VISIBLE);
        logoImage.setVisibility(View.VISIBLE);
        otherLoginTip.setVisibility(View.VISIBLE);
        PingbackUtils.sendLoginEmbedPingback("21", getSceneId(), "pssdkhf-oc", "");
        // marketingBtn1 replaces the fixed button label when it is valid; the same rule applies to
        // marketingBtn2 in showOtherLogin.
        oneKeyButton.setText(PassportUtils.isInvalidString(LogoutPopManager.marketingInfo.marketingBtn1) ? "本机号码一键登录" : LogoutPopManager.marketingInfo.marketingBtn1);
        oneKeyButton.setOnClickListener(new ActionClickListener(this, 0));
        // Back arrow here closes the dialog and, unless scene (close_login_module) is "1", also
        // opens the lite account flow.
        backArrow.setOnClickListener(new DismissOrLoginClickListener(this, 0));
        // Reports the local number check under "diy_scene_1" whatever getSceneId returns.
        MobileLoginHelper.reportLocalNumberCheck("diy_scene_1", true);
    }

    public final void showOtherLogin() {
        loadingLayout.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.GONE);
        // Unlike showOneKeyLogin, this view makes the back arrow visible and hides the phone tip.
        backArrow.setVisibility(View.VISIBLE);
        oneKeyButton.setClickable(true);
        oneKeyButton.setVisibility(View.VISIBLE);
        oneKeyButton.setText(PassportUtils.isInvalidString(LogoutPopManager.marketingInfo.marketingBtn2) ? "点此登录" : LogoutPopManager.marketingInfo.marketingBtn2);
        // In logout scene 1 both ids are "diy_scene_1"; otherwise the second id is
        // "outlogin_window2".
        if (PassportUtils.isLogoutScene1()) {
            PingbackUtils.sendLoginEmbedPingback("21", "diy_scene_1", "diy_scene_1", "");
        } else {
            PingbackUtils.sendLoginEmbedPingback("21", "outlogin_window", "outlogin_window2", "");
        }
        backArrow.setOnClickListener(new SwitchClickListener(this, 0));
        oneKeyButton.setOnClickListener(new GroupCardClickListener(this, 0));
        otherLoginTip.setVisibility(View.VISIBLE);
    }
}
