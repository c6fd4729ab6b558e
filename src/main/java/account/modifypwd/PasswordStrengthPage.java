/*
 * Shared base for passport pages that check a new password and show how strong it is.
 * validatePassword runs three checks in order: allowed characters, then length, then a mix of
 * character types. At the first failure it sends a pingback and returns that failure's localized
 * message, and it returns null when all three pass. bindViews finds the tip text and three bar
 * views inside tipView, and updateStrengthIndicator then recolors those bars, so bindViews must
 * run first.
 */
package account.modifypwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.Logger2;
import app.passport.login.PingbackUtils;
import app.share.SharePluginHelper;

import org.velreren.android.video.ui.account.R;

import pagestack.BasePassportPage;

/**
 * 密码强度页面
 */
public abstract class PasswordStrengthPage extends BasePassportPage {
    public TextView strengthTipsView;
    public View strengthBar1;
    public View strengthBar2;
    public View strengthBar3;

    /**
     * Returns null on success. originPwd must be non-null, because contains is called on it before
     * any empty check.
     */
    public final String validatePassword(String originPwd) {
        String pwdStr = originPwd;
        // Square brackets are stripped only for the character check below, so they always pass it.
        // The length and type checks still use originPwd with the brackets in place.
        if (originPwd.contains("[")) {
            pwdStr = originPwd.replace("[", "");
            Logger2.log("RegisterHelper", "source length = " + pwdStr.length());
        }
        if (pwdStr.contains("]")) {
            pwdStr = pwdStr.replace("]", "");
            Logger2.log("RegisterHelper", "source length = " + pwdStr.length());
        }
        // 只允许英文字母、数字和部分符号
        String regExp = "[A-Za-z0-9\\/_~!@#$%^&*()_+=|<>,.{}:;-?\"']+";
        // The whole string must match, so one character outside the class fails. An empty pwdStr,
        // for example from input "[]", also fails because of the + quantifier.
        boolean isValid = pwdStr.matches(regExp);
        Logger2.log("RegisterHelper", "是否是有效字符：" + isValid);
        if (!isValid) {
            String str = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_invalid);
            PingbackUtils.sendPassportPingback("psprt_mimabaohanwuxiaozifu", getRpage());
            return str;
        }

        if (TextUtils.isEmpty(originPwd)) {
            isValid = false;
        } else {
            // Length counts the chars of originPwd, brackets included. Lengths 8 through 20 pass,
            // so 7 or 21 characters fail.
            int pwdLength = originPwd.length();
            isValid = pwdLength >= 8 && pwdLength <= 20;
        }

        if (isValid) {
            Logger2.log("RegisterHelper", "密码长度正确");
        } else {
            Logger2.log("RegisterHelper", "密码必须是6-20位");
        }
        if (!isValid) {
            String str = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short);
            PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", getRpage());
            return str;
        }
        if (TextUtils.isEmpty(originPwd)) {
            isValid = false;
        } else {
            // Each scan adds at most one to typeCount because it breaks on its first hit: letters
            // first, then digits, then special characters.
            int typeCount = 0;
            char[] pwdCharArray = originPwd.toCharArray();
            int i2 = 0;
            while (true) {
                if (i2 >= pwdCharArray.length) {
                    break;
                }
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".indexOf(pwdCharArray[i2]) != -1) {
                    typeCount++;
                    break;
                }
                i2++;
            }

            int i3 = 0;
            while (true) {
                if (i3 >= pwdCharArray.length) {
                    break;
                }
                if (SharePluginHelper.isDigit(pwdCharArray[i3])) {
                    typeCount++;
                    break;
                }
                i3++;
            }

            // Special characters are scanned only when letters or digits are missing, since a
            // letter plus a digit already makes two types.
            if (typeCount <= 1) {
                int i4 = 0;
                while (true) {
                    if (i4 >= pwdCharArray.length) {
                        break;
                    }
                    if (SharePluginHelper.isSpecialChar(pwdCharArray[i4])) {
                        typeCount++;
                        break;
                    }
                    i4++;
                }
            }
            // At least two of the three types are needed. "abcd1234" reaches 2 and passes, while
            // "abcdefgh" reaches 2 only if SharePluginHelper.isSpecialChar accepts one of its
            // characters.
            isValid = typeCount > 1;
        }
        if (!isValid) {
            String str = activity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_hint);
            PingbackUtils.sendPassportPingback("psprt_mimayingweizimushuzizifuzhongdeliangzhong", getRpage());
            return str;
        }

        return null;
    }

    /**
     * Must run after tipView is set and before updateStrengthIndicator, which uses these four
     * fields without null checks.
     */
    public final void bindViews() {
        this.strengthTipsView = tipView.findViewById(R.id.tv_strength_tips);
        this.strengthBar1 = tipView.findViewById(R.id.view1);
        this.strengthBar2 = tipView.findViewById(R.id.view2);
        this.strengthBar3 = tipView.findViewById(R.id.view3);
    }

    /**
     * Levels 0 to 3 switch that many bars, starting from the first, to the normal drawable and
     * leave the rest on the default shape; level 2, for example, fills bars one and two.
     * isSetAssistTip decides whether the tip text also changes. Any other level returns without
     * touching the views.
     */
    public final void updateStrengthIndicator(int strengthLevel, boolean isSetAssistTip) {
        switch (strengthLevel) {
            case 0:
                this.strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                this.strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                this.strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetAssistTip) {
                    this.strengthTipsView.setText(R.string.psdk_phone_my_account_strenth0);
                }
                return;
            case 1:
                this.strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                this.strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                this.strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetAssistTip) {
                    this.strengthTipsView.setText(R.string.psdk_phone_my_account_strenth1);
                }
                return;
            case 2:
                this.strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                this.strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                this.strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength);
                if (isSetAssistTip) {
                    this.strengthTipsView.setText(R.string.psdk_phone_my_account_strenth2);
                }
                return;
            case 3:
                this.strengthBar1.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                this.strengthBar2.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                this.strengthBar3.setBackgroundResource(R.drawable.psdk_shape_pwd_strength_normal);
                if (isSetAssistTip) {
                    this.strengthTipsView.setText(R.string.psdk_phone_my_account_strenth3);
                }
                return;
            default:
        }
    }

}
