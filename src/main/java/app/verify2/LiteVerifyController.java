/*
 * Controls the lite phone-verify page by switching among three layouts (code input, inspecting and
 * sent). Exactly one is visible after showInput, after showInspecting or after the sent branch of
 * handleState. requestCode saves the typed number on the page and starts an environment check;
 * result code G00000 feeds into handleState(false). handleState reads the shared PrefetchSession
 * authListener to pick a mobile check, another requestCode, the sent view, the inspecting view or
 * an SMS code request. Mobile checks report to MobileVerifyCallback, whether started from
 * handleState(true) or from the one-key verify button in onClick.
 */
package app.verify2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.check.CheckEnvResult;
import account.dialog.DialogUtils;
import app.login.lite.VerifyPhoneFragment;
import app.login4.LoginState;
import passport.verify.PhoneVerifyHelper;
import passport.verify.ResultCallback;
import passport.verify.SmsCodeController;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import app.galvavan.MobileLoginHelper;
import app.login5.PrefetchSession;
import app.auth.TipHelper;
import login.match.AccountViewUtils;

public final class LiteVerifyController implements View.OnClickListener {
    public SmsCodeController api;
    public TextView actionView;
    public VerifyPhoneFragment page;
    public LanviRioActivity activity;
    public ViewGroup layoutCode;
    public ViewGroup layoutInspect;
    public ViewGroup layoutSent;
    public String phone;
    public TextView phoneText;
    public PhoneVerifyHelper verifyManager;

    /**
     * z matters only at level 1, where it chooses between the mobile environment check (true) and
     * a fresh requestCode (false); levels other than 1, 2 and 3 do nothing.
     */
    public final void handleState(boolean z) {
        LanviRioActivity lanviRioActivity = this.activity;
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        CheckEnvResult checkEnvResult = PrefetchSession.InstanceHolder.instance.authListener;
        switch (checkEnvResult.level) {
            case 1:
                if (z) {
                    lanviRioActivity.showLoadingMessage(null, true);
                    this.verifyManager.checkEnvironment(lanviRioActivity, 26, new MobileVerifyCallback(this));
                    return;
                }
                requestCode();
                return;
            case 2:
                String str;
                // authType 10 shows the sent layout with the stored phone behind a hard-coded +86
                // prefix and the operator protocol in actionView. authType 8 shows the inspecting
                // layout. Any other type requests an SMS code for the page's area code and number,
                // with an empty third argument.
                if (checkEnvResult.authType == 10) {
                    str = this.phone;
                    MobileLoginHelper.reportCuccPrefetchCost(System.currentTimeMillis());
                    AccountViewUtils.hideSoftInputFromActivity(lanviRioActivity);
                    // These are View constants: 8 is GONE and 0 is VISIBLE.
                    this.layoutCode.setVisibility(8);
                    this.layoutInspect.setVisibility(8);
                    this.layoutSent.setVisibility(0);
                    this.phoneText.setText("+86 " + str);
                    TextView textView = this.actionView;
                    PhoneVerifyHelper.showOperatorProtocol(lanviRioActivity, textView);
                    return;
                } else if (checkEnvResult.authType == 8) {
                    showInspecting();
                    return;
                } else {
                    this.api.requestSmsCode(this.page.areaCode, this.page.phoneNumber, "", new SmsCodeRequestCallback(this));
                    return;
                }
            case 3:
                // Level 3 dismisses loading itself because showInspecting does not.
                lanviRioActivity.dismissLoading();
                showInspecting();
                return;
            default:
                return;
        }
    }

    public final void requestCode() {
        this.activity.showLoadingMessage(null, true);
        VerifyPhoneFragment verifyPhoneFragment = this.page;
        // The recorded input is saved on the page as well, because onSuccess below reads
        // page.phoneNumber rather than this local.
        String phoneNumber = verifyPhoneFragment.phoneNumber = verifyPhoneFragment.recordInput();
        this.verifyManager.startEnvCheck(verifyPhoneFragment.areaCode, phoneNumber, new ResultCallback() {
            @Override
            public final void onFailure(String str, String str2) {
                // G00000 goes back into handleState without the mobile check. An empty code gets
                // the network-failure toast, and any other code shows str2 in the sign-in failure
                // dialog.
                if ("G00000".equals(str)) {
                    LiteVerifyController.this.handleState(false);
                } else if (TextUtils.isEmpty(str)) {
                    LiteVerifyController.this.activity.dismissLoading();
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, LiteVerifyController.this.activity);
                } else {
                    LiteVerifyController.this.activity.dismissLoading();
                    DialogUtils.showSignInFailedAndLog(LiteVerifyController.this.activity, str2, null);
                }
            }

            @Override
            public final void onSuccess(String str) {
                PhoneVerifyHelper helper = LiteVerifyController.this.verifyManager;
                LanviRioActivity lanviRioActivity = LiteVerifyController.this.activity;
                // On success the helper binds the page's area code and number, both read from the
                // page at callback time.
                helper.bindPhone(lanviRioActivity, LiteVerifyController.this.page.areaCode, LiteVerifyController.this.page.phoneNumber);
            }
        });
    }

    public final void showInspecting() {
        this.layoutCode.setVisibility(8);
        this.layoutSent.setVisibility(8);
        this.layoutInspect.setVisibility(0);
        ((ImageView) this.layoutInspect.findViewById(R.id.iv_inspecting_inner)).setImageResource(R.drawable.psdk_icon_inspect_level3);
    }

    public final void showInput() {
        // Focuses the phone field and raises the keyboard, then shows only the code layout.
        AccountViewUtils.focusAndShowSoftInput(this.activity, this.page.phoneEdit);
        this.layoutCode.setVisibility(0);
        this.layoutSent.setVisibility(8);
        this.layoutInspect.setVisibility(8);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showInput();
        } else if (id == R.id.psdk_on_key_verify) {
            LanviRioActivity lanviRioActivity = this.activity;
            lanviRioActivity.showLoadingMessage(null, true);
            this.verifyManager.checkEnvironment(lanviRioActivity, 26, new MobileVerifyCallback(this));
        }
    }
}
