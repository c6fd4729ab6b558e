/*
 * Handles a tap on the bound-phone row of PhoneUnderLoginFragment. It disables the row, sends two
 * pingbacks and runs checkPhoneBindLimit. When that reports success, it stores a new ModifyPwdCall
 * on AccountManager and opens the inspect-safe page with the phone, area code, email and an action
 * code. A delayed task enables the row again one second later, whatever the check's outcome.
 */
package devicemanage;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;

import org.velreren.android.video.ui.account.UiId;
import org.velreren.video.module.icommunication.Callback;

import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import pagestack.PassportFragment;
import passport.account2.AccountManager;

public final class PhoneSafetyClickListener implements View.OnClickListener {
    public final PhoneUnderLoginFragment accountPage;

    public PhoneSafetyClickListener(PhoneUnderLoginFragment accountPage) {
        this.accountPage = accountPage;
    }

    @Override
    public void onClick(View view) {
        PhoneUnderLoginFragment accountPage = this.accountPage;
        accountPage.bindPhoneRow.setClickable(false);
        PingbackUtils.sendPassportPingback("setting_account_phone", "safety");
        PingbackUtils.sendPassportPingback("phone-have", "safety");
        // The success callback ignores the Boolean it receives, so any call to onSuccess opens the
        // page.
        accountPage.checkPhoneBindLimit(accountPage.activity, false, new Callback<Boolean>() {
            @Override
            public final void onSuccess(Boolean bool) {
                Boolean bool2 = bool;
                PassportFragment passportFragment = PhoneSafetyClickListener.this.accountPage;
                // Replaces whatever ModifyPwdCall AccountManager held before with one created from
                // 4.
                AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(4);
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", PBUtil.getPhone());
                bundle.putString("areaCode", PBUtil.getAreaCode());
                bundle.putString("email", PBUtil.getEmail());
                bundle.putInt("page_action_vcode", 12);
                // The target page is chosen by the ordinal of INSPECT_SAFE_PAGE, so reordering the
                // UiId constants changes which page opens.
                passportFragment.activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
            }
        });
        // 防止重复点击，1 秒后恢复可点击
        accountPage.bindPhoneRow.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs even if the check has not finished, so the row can be tapped again after
                // one second.
                PhoneSafetyClickListener.this.accountPage.bindPhoneRow.setClickable(true);
            }
        }, 1000L);
    }
}
