/*
 * Shows a full-screen BindPhoneWebView that runs phone binding as a web page and reports the
 * outcome with a toast. onCreateView builds the view, and onViewCreated then attaches the result
 * listener before it loads the page, so the listener is in place before any load starts.
 */
package app.account.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import pagestack.PassportFragment;
import passport.module.PassportUtil;

public class BindPhoneFragment extends PassportFragment {
    public BindPhoneWebView bindView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        PingbackUtils.sendPingbackUrl("bind_number");
        this.bindView = new BindPhoneWebView(this.activity);
        // -1 for both width and height is MATCH_PARENT.
        this.bindView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.bindView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bindView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
            @Override
            public final void onBindResult(boolean z) {
                // A true result sends the success pingback and the success toast; false shows only
                // the failure toast.
                if (z) {
                    PingbackUtils.sendPingbackUrl("bind_successs");
                    TipHelper.showToast(BindPhoneFragment.this.activity, BindPhoneFragment.this.getString(R.string.psdk_phone_my_account_bind_success));
                    return;
                }
                TipHelper.showToast(BindPhoneFragment.this.activity, BindPhoneFragment.this.getString(R.string.psdk_phone_my_account_bind_fail));
            }
        });
        String str = "https://m.video.example/m5/security/setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=";
        // An account with activated email gets the mail-verify page instead of the set-phone page;
        // both URLs end with an empty authcookie parameter.
        if (PassportUtil.isEmailActivated()) {
            str = "https://m.video.example/m5/security/verifyMail.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=";
        }
        // The value of PBUtil.getCookieQencry() is appended as that parameter's value.
        this.bindView.loadUrl(str + PBUtil.getCookieQencry());
    }
}
