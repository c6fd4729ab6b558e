/*
 * Three screens share this click handler, and the action type fixes the target's class: 0 expects
 * PhoneUnderLoginFragment, 1 SecondVerifyPage, and any other value AbstractPosterActivity. A
 * target of another class throws ClassCastException on click. Type 0 opens the inspect-safe page
 * with the account's phone, email and area code, type 1 starts QQ authorization, and the rest
 * toggles the poster's anonymous switch.
 */
package devicemanage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.UiId;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.v2.ModuleManager;

import app.auth.TipHelper;
import app.zaldaza.SharedPrefsHelper;
import app.passport.login.PackageUtils;
import app.passport.util.PBUtil;
import app.elvero.ElveRoUtils;
import login.SecondVerifyPage;
import login.TokenAuthCallback;
import passport.account2.AccountManager;
import share.poster.AbstractPosterActivity;

/**
 * Click listener shared by several screens; the action type selects the target and behaviour.
 */
public final class SwitchActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int actionType;

    public SwitchActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int actionType = this.actionType;
        Object target = this.target;

        if (actionType == 0) {
            PhoneUnderLoginFragment fragment = (PhoneUnderLoginFragment) target;
            // A ModifyPwdCall created with 4 is stored on the AccountManager singleton before the
            // page switch, and page_action_vcode is always 11 here.
            AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(4);
            Bundle args = new Bundle();
            args.putString("phoneNumber", PBUtil.getPhone());
            args.putString("email", PBUtil.getEmail());
            args.putString("areaCode", PBUtil.getAreaCode());
            args.putInt("page_action_vcode", 11);
            fragment.activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), args);
        } else if (actionType == 1) {
            SecondVerifyPage frag = (SecondVerifyPage) target;
            frag.sendPingback("20", "start_reviewLogin", "qq_reviewLogin", "qq_empower");
            // Authorization runs only when the QQ package is installed; otherwise a toast says QQ
            // is not installed and no loading dialog is shown.
            if (PackageUtils.isPackageInstalled(frag.activity, "com.tencent.mobileqq")) {
                frag.showLoadingDialog();
                TokenAuthCallback callback = new TokenAuthCallback(frag);
                IPassportExtraApiV2 mIPassportExtraApiV2 = ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class);
                mIPassportExtraApiV2.obtainQqAuthInfo(callback);
            } else {
                TipHelper.showToast(frag.activity, "手机内未安装QQ");
            }
        } else {
            AbstractPosterActivity activity = (AbstractPosterActivity) target;
            // isSelected is the state before the toggle, so each value below is chosen by the old
            // state. A switch that was on sends close_niming, stores 0 and passes false to
            // onPosterVisibilityChanged; one that was off sends open_niming, stores 1 and passes
            // true.
            boolean isSelected = activity.anonymousSwitch.isSelected();
            activity.anonymousSwitch.setSelected(!isSelected);
            ElveRoUtils.sendClick(
                "half_ply",
                "poster_share",
                isSelected ? "close_niming" : "open_niming",
                "20",
                activity.shareBean
            );
            Context context = QyContext.getAppContext();
            int value = isSelected ? 0 : 1;
            SharedPrefsHelper.putIntTo(context, "KEY_ANONYMOUS_SWITCH_VALUE", value, "com.velreren.share.sdk.preference", true);
            activity.onPosterVisibilityChanged(!isSelected);
        }
    }
}
