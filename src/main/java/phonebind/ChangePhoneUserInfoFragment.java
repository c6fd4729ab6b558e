/*
 * Shows a user's nickname, icon and VIP badge together with a masked phone number, and lets the
 * user go on with the bind or switch to another number. State comes from the saved instance state
 * or from the activity's pageData Bundle, and is saved back under the same keys. Type code
 * "P00404" adds a card for the current account, makes continue open a confirm dialog and makes
 * cancel bind another number. Any other code shows one card, with continue binding another number
 * and cancel closing the page. Callbacks in this package read phoneNumber, areaCode, bindOrChange
 * and activity from this fragment.
 */
package phonebind;

import account.dialog.DismissOnlyListener;
import account.dialog.RunClickListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import passport.module.PassportUtil;
import com.iqiyi.evvolio.publish.dialogue.DialogActionClickListener;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.velreren.baselib.utils.StringUtils;

import app.common.Logger2;
import app.display.DensityUtils;
import app.login4.LoginState;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import logout.PassportHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.basecore.widget.dialog.AlertDialog2;

import pagestack.BasePassportPage;
import psdk.v.PTV;

import passport.account2.AccountManager;

public class ChangePhoneUserInfoFragment extends BasePassportPage implements View.OnClickListener {

    public boolean isVip;

    public String nickname;
    public String uid;
    public String icon;
    public String snatchToken;
    public String phoneNumber;
    public String areaCode;
    public String typeCode;
    /**
     * 2 selects the bindscs pingback and page_action_vcode 2, and it lets ChangePhoneFinishTask
     * pick 6009; any other value takes the other variants.
     */
    public int bindOrChange;

    public QiyiDraweeView iconView;
    public QiyiDraweeView levelVipView;
    public PTV nickNameView;

    /**
     * The views ending in 2 form the second card, made visible only for P00404.
     */
    public QiyiDraweeView iconView2;
    public QiyiDraweeView levelVipView2;
    public PTV nickNameView2;

    public PTV tipsView;
    public TextView continueButton;
    public TextView cancelButton;
    public View userInfoLayout;
    public View midDivLayout;

    /**
     * Keys match onSaveInstanceState. Missing keys give null strings, false for is_vip and 0 for
     * bind_or_change.
     */
    public final void restoreFromBundle(Bundle arguments) {
        isVip = arguments.getBoolean("is_vip");
        nickname = arguments.getString("nickname");
        uid = arguments.getString("uid");
        icon = arguments.getString("icon");
        snatchToken = arguments.getString("snatch_token");
        phoneNumber = arguments.getString("phone_number");
        areaCode = arguments.getString("area_code");
        typeCode = arguments.getString("type_code");
        bindOrChange = arguments.getInt("bind_or_change");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_phone_userinfo_change;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state takes priority. pageData is read only when there is none, and only if it is
        // a Bundle; otherwise the fields keep their defaults.
        if (savedInstanceState != null) {
            restoreFromBundle(savedInstanceState);
        } else {
            if (activity.pageData instanceof android.os.Bundle) {
                restoreFromBundle((android.os.Bundle) activity.pageData);
            }
        }
        // tipView is not declared here; every view lookup below goes through it.
        tipView = view;
        tipsView = (PTV) tipView.findViewById(R.id.phone_user_info_tips);
        midDivLayout = tipView.findViewById(R.id.mid_div_layout);
        userInfoLayout = tipView.findViewById(R.id.user_info_layout_2);

        iconView2 = (QiyiDraweeView) tipView.findViewById(R.id.phone_user_info_icon_2);
        nickNameView2 = (PTV) tipView.findViewById(R.id.phone_user_info_nick_name_2);
        levelVipView2 = (QiyiDraweeView) tipView.findViewById(R.id.phone_user_info_level_vip_2);

        nickNameView = (PTV) tipView.findViewById(R.id.phone_user_info_nick_name);
        nickNameView.setText(nickname);
        iconView = (QiyiDraweeView) tipView.findViewById(R.id.phone_user_info_icon);
        iconView.setVisibility(0);
        iconView.setTag(icon);
        // loadImage gets only the view, so the URL is set as its tag just above; keep setTag
        // before this call.
        ImageLoader.loadImage(iconView);
        levelVipView = (QiyiDraweeView) tipView.findViewById(R.id.phone_user_info_level_vip);
        // The VIP badge is shown only for VIP users whose PassportUtil.getVipLevelIconUrl() value is valid; otherwise it is
        // hidden (8).
        if (isVip) {
            if (PassportUtils.isInvalidString(PassportUtil.getVipLevelIconUrl())) {
                levelVipView.setVisibility(8);
            } else {
                levelVipView.setVisibility(0);
                levelVipView.setTag(PassportUtil.getVipLevelIconUrl());
                ImageLoader.loadImage(levelVipView);
            }
        } else {
            levelVipView.setVisibility(8);
        }
        continueButton = (TextView) tipView.findViewById(R.id.phone_user_info_continue);
        continueButton.setOnClickListener(this);
        cancelButton = (TextView) tipView.findViewById(R.id.phone_user_info_cancel);
        cancelButton.setOnClickListener(this);
        Logger2.log(getPageId(), "setUserInfo bindTypeCode is " + typeCode);
        // P00404: the tips text combines area code, masked number, the passed nickname and the
        // current user's name, and the second card shows the current user.
        if ("P00404".equals(typeCode)) {
            // Example: a null or empty areaCode is shown as "86", and the number is masked with
            // "****".
            String shownAreaCode = !StringUtils.isEmpty(areaCode) ? areaCode : "86";
            String uName = PassportUtils.formatPhoneMasked("", phoneNumber, "****");
            tipsView.setText(getString(R.string.psdk_bind_info_phone_2, shownAreaCode, uName, nickname, PBUtil.getUname()));
            midDivLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
            nickNameView2.setText(PBUtil.getUname());
            iconView2.setTag(PBUtil.getIcon());
            continueButton.setText("\u7ee7\u7eed\u7ed1\u5b9a");
            cancelButton.setText("\u7ed1\u5b9a\u5176\u4ed6\u624b\u673a\u53f7");
            ImageLoader.loadImage(iconView2);
            // The second badge follows PBUtil.isVipValid() for the current user, not isVip.
            if (PBUtil.isVipValid()) {
                levelVipView2.setVisibility(View.VISIBLE);
                levelVipView2.setTag(PassportUtil.getVipLevelIconUrl());
                ImageLoader.loadImage(levelVipView2);
            } else {
                levelVipView2.setVisibility(View.GONE);
            }
        } else {
            continueButton.setText("\u7ed1\u5b9a\u5176\u4ed6\u624b\u673a\u53f7");
            cancelButton.setText("\u5173\u95ed");
            String shownAreaCode = !StringUtils.isEmpty(areaCode) ? areaCode : "86";
            String uName = PassportUtils.formatPhoneMasked("", phoneNumber, "****");
            tipsView.setText(getString(R.string.psdk_bind_info_phone, shownAreaCode, uName));
            // Only in this branch is the nickname width capped at 200dp, converted to pixels for
            // this activity.
            nickNameView.setMaxWidth(DensityUtils.dpToPxWithContext(activity, 200.0f));
            midDivLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
        }
        String rpage = getRpage();
        PingbackUtils.sendPingbackUrl(rpage);
    }

    @Override
    public final String getRpage() {
        // Tracks the layout chosen in onViewCreated, so pingbacks and the page view report the
        // same page.
        if ("P00404".equals(typeCode)) {
            return "allow_bindchange";
        }
        return "no_bindchange";

    }

    @Override
    public final String getPageId() {
        return "PhoneBindNewUserUI";
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keys must match restoreFromBundle; renaming one loses that field when the page is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_vip", isVip);
        outState.putString("nickname", nickname);
        outState.putString("uid", uid);
        outState.putString("icon", icon);
        outState.putString("snatch_token", snatchToken);
        outState.putString("phone_number", phoneNumber);
        outState.putString("area_code", areaCode);
        outState.putString("type_code", typeCode);
        outState.putInt("bind_or_change", bindOrChange);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again and either phoneNumber or snatchToken is invalid, all
        // fields are reloaded from pageData, if it is a Bundle.
        if (!hidden && (PassportUtils.isInvalidString(phoneNumber) || PassportUtils.isInvalidString(snatchToken)) && activity.pageData instanceof android.os.Bundle) {
            restoreFromBundle((android.os.Bundle) activity.pageData);
        }
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back runs exitPage and consumes the event. Other keys reach the base class, but false is
        // returned whatever it does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        super.handleKeyEvent(keyCode, event);
        return false;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.phone_user_info_cancel) {
            // Both cancel paths send a click pingback tagged with the current rpage before acting.
            if ("P00404".equals(typeCode)) {
                PingbackUtils.sendPassportPingback("other", getRpage());
                bindOtherPhone();
            } else {
                PingbackUtils.sendPassportPingback("close", getRpage());
                exitPage();
            }
        } else if (id == R.id.phone_user_info_continue) {
            if ("P00404".equals(typeCode)) {
                PingbackUtils.sendPassportPingback("continue", getRpage());
                // The confirm dialog's positive button runs this listener with action 1 on the
                // fragment; the negative button only dismisses.
                DialogActionClickListener tmp = new DialogActionClickListener(ChangePhoneUserInfoFragment.this, 1);
                // With no live activity no dialog appears, though the continue pingback is already
                // sent.
                if (PassportUtils.isActivityAlive(activity)) {
                    String msg = "\u66f4\u6362\u7ed1\u5b9a\u540e\uff0c\u539f\u8d26\u53f7\u5c06\u4e0d\u80fd\u518d\u901a\u8fc7\u8be5\u624b\u673a\u53f7\u767b\u5f55\uff0c\u8bf7\u786e\u8ba4\u5c06\u624b\u673a\u53f7\u6362\u7ed1\u5230\u5f53\u524d\u767b\u5f55\u8d26\u53f7";
                    String str = PassportUtils.isInvalidString(msg) ? activity.getString(R.string.psdk_member_sign_in_failed) : msg;
                    PingbackUtils.sendPingbackUrl("psprt_pop");
                    new AlertDialog2.Builder(activity).setTitle("\u786e\u8ba4\u7ed1\u5b9a\uff1f").setMessage(str).setPositiveButtonTxtColor(ContextCompat.getColor(activity, R.color.base_green2_CLR)).setPositiveButton("\u786e\u8ba4", new RunClickListener(tmp)).setNegativeButton("\u53d6\u6d88", new DismissOnlyListener()).setCanceledOnTouchOutside(false).show();
                }
            } else {
                PingbackUtils.sendPassportPingback("other", getRpage());
                bindOtherPhone();
            }
        }
    }

    // 另外绑定手机号
    public final void bindOtherPhone() {
        // A modify-password call of type 4 is replaced by a fresh type-4 call, but only when no
        // register callback is waiting.
        if (AccountManager.getInstance().getModifyPwdCall().type == 4 && LoginState.SingletonHolder.INSTANCE.registerCallback == null) {
            AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(4);
        }
        // The old number, token and type code are blanked before login state is cleared and the
        // next page opens.
        phoneNumber = "";
        areaCode = "";
        snatchToken = "";
        typeCode = "";
        PassportHelper.clearLoginState();
        // The next page gets the current account's phone, area code and email, page_action_vcode 2
        // or 12 by bindOrChange, and UI_ACTION 2051.
        Bundle args = new Bundle();
        args.putString("phoneNumber", PBUtil.getPhone());
        args.putString("areaCode", PBUtil.getAreaCode());
        args.putString("email", PBUtil.getEmail());
        if (bindOrChange == 2) {
            args.putInt("page_action_vcode", 2);
        } else {
            args.putInt("page_action_vcode", 12);
        }
        args.putInt("UI_ACTION", 2051);
        activity.dispatchPageAction(6008, true, true, args);
    }

    public final void exitPage() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // autoLogin lives on the shared LoginState singleton, so it is reset before finishing.
        // Without it or a register callback, page action 6007 is dispatched instead.
        if (loginState.registerCallback != null || loginState.autoLogin) {
            loginState.autoLogin = false;
            activity.finish();
        } else {
            activity.dispatchPageAction(6007, true, true, null);
        }
    }
}
