/*
 * SMS login fragment that prefills a remembered phone number in masked form. On setup it takes the
 * phone from the logged-in account. Failing that, it reads the phone and area code from the
 * preferences of the last logged-out user. A phone that is found is stored in the shared session,
 * shown masked and locked. While the field holds exactly that masked text, getPhoneInput returns
 * the real phone.
 */
package app.login.lite;

import android.widget.EditText;

import app.account.PhoneNumberFormatter;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

public class PhoneNumberPage extends SmsLoginFragment2
{
    /**
     * The real remembered phone. It is null until initSubclassViews runs, and an invalid value
     * leaves the page as plain input.
     */
    public String savedPhone;
    public String savedMaskedPhone;

    @Override
    public final String getPhoneInput() {
        String currentPhone = phoneEdit.getText().toString();
        if (!PassportUtils.isInvalidString(currentPhone) &&
                currentPhone.contains("*") && currentPhone.equals(savedMaskedPhone)) {
            return savedPhone;
        } else {
            return super.getPhoneInput();
        }
    }

    @Override
    public final void initSubclassViews() {
        if (PassportManager.isLoggedIn()) {
            savedPhone = PBUtil.getPhone();
        }
        if (PassportUtils.isInvalidString(savedPhone)) {
            // The last logged-out uid selects which user's preference file is read for both the
            // phone and the area code.
            String lastUid1 = ScrollBridgeUtil.getStringConfig("LOGOUT_UID_LAST_SAVE", "",
                    "com.iqiyi.passportsdk.SharedPreferences");
            savedPhone = ScrollBridgeUtil.getStringConfig("SUCCESS_LOGIN_USER_PHONE", "",
                    PassportUtil.getUserPrefsName(lastUid1));

            String areaCode = ScrollBridgeUtil
                    .getStringConfig("SUCCESS_LOGIN_USER_AREA", "", PassportUtil.getUserPrefsName(lastUid1));

            // The phone is stored in PhoneNumberFormatter's form. Only values that are not plain
            // digits are read back through it, as the other readers of this key do.
            if (!Logger2.isPlainText(savedPhone)) {
                savedPhone = PhoneNumberFormatter.format(savedPhone);
            }

            // A numeric area code is stored and shown in the region view with a leading +. The
            // phone length filter is then applied to match it.
            if (PassportUtils.isNumeric(areaCode)) {
                setAreaCode(areaCode);
                String uiAreaCode = "+" + getAreaCode();
                getRegionChoiceView().setText(uiAreaCode);
                applyPhoneLengthFilter();
            }
        }
        if (PassportUtils.isInvalidString(savedPhone)) {
            return;
        }
        // Prefill the remembered phone in masked form and lock the input
        PrefetchSession.InstanceHolder.instance.pTokenHolder = savedPhone;
        PrefetchSession.InstanceHolder.instance.phoneEncrypted = true;
        savedMaskedPhone = PassportUtils.formatPhoneMasked("", savedPhone, "****");
        this.phoneEdit.setText(savedMaskedPhone);
        EditText phoneInput = this.phoneEdit;
        phoneInput.setSelection(phoneInput.getText().length());
        // Sending is disabled and the field locked; ResetClickDispatcher action 0 undoes both.
        setSendEnable(false);
        this.phoneEdit.setEnabled(false);
    }

    @Override
    public final void onOtherLoginClicked() {
        PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-ph2-oc", "Passport",
                getRpage());
        MobileLoginHelper.loginWithPrefetch(activity, this);
    }

    @Override
    public final void onLoginSuccessShown() {
        super.onLoginSuccessShown();
        PingbackUtils.sendVipPingback("pssdkhf-ph2scs");
    }

    @Override
    public final String getRpage() {
        return "pssdkhf-ph2";
    }
}
