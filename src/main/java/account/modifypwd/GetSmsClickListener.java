/*
 * Handles the submit tap on the phone page of the password-change flow. It logs a "get_sms"
 * pingback, then reads the current modify-password call type from AccountManager. Type 1 hides the
 * keyboard and hands the phone number and area code to the safety-inspection page. Any other type
 * asks the owning fragment to resend the SMS code straight away.
 */
package account.modifypwd;

import android.os.Bundle;
import android.view.View;

import org.velreren.android.video.ui.account.UiId;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import passport.account2.AccountManager;

public final class GetSmsClickListener implements View.OnClickListener {
    public final ModifyPwdPhoneFragment fragment;

    public GetSmsClickListener(ModifyPwdPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ModifyPwdPhoneFragment fragment = this.fragment;

        PingbackUtils.sendPassportPingback("get_sms", fragment.getRpage());
        if (AccountManager.getInstance().getModifyPwdCall().type == 1) {
            AccountViewUtils.hideSoftInputFromActivity(fragment.getActivity());
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", fragment.readPhoneInput());
            bundle.putString("areaCode", fragment.areaCode);
            // Action code 8 is the same value the phone fragment returns from getVerifyScene.
            bundle.putInt("page_action_vcode", 8);
            fragment.activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
        } else {
            // This path skips the inspection page and relies on the fragment's readPhoneInput and
            // areaCode state.
            fragment.resendSmsCode();
        }
    }
}
