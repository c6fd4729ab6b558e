/*
 * Fragment that fills its area with a BindPhoneWebView and loads a mail-based verification page
 * into it. The page URL carries the prefetch session token (URL-encoded), the device id and the
 * account held in LoginState. When the bind finishes, the UNDERLOGIN page opens if the launching
 * intent's actionid extra is -2; otherwise result 1000 is set and the activity finishes. If the
 * bind does not finish, only a failure toast is shown.
 */
package app.verify2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import pagestack.PassportFragment;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public class ThirdPartyVerifyFragment extends PassportFragment {
    public BindPhoneWebView verifyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.verifyView = new BindPhoneWebView(activity);
        // -1 for both width and height is MATCH_PARENT, so the web view fills its container.
        this.verifyView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.verifyView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The result listener is attached before the page loads, so a result the page reports is
        // always handled.
        this.verifyView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
            @Override
            public void onBindResult(boolean finished) {
                if (finished) {
                    // A missing extra defaults to 1, so only an explicit -2 takes the under-login
                    // branch.
                    if (activity.getIntent().getIntExtra("actionid", 1) == -2) {
                        activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
                        return;
                    }
                    activity.setResult(1000);
                    activity.finish();
                    return;
                }
                TipHelper.showToast(activity, ThirdPartyVerifyFragment.this.getString(R.string.psdk_phone_my_account_new_device_fail));
            }
        });
        WebView webView = this.verifyView;
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        webView.loadUrl("https://m.video-portal.example/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL&token=" + PassportUtils.urlEncode(PrefetchSession.InstanceHolder.instance.token) + "&deviceID=" + PassportUtils.getQiyiId() + "&email=" + state.account);

    }
}
