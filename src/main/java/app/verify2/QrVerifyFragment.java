/*
 * Shows the QR-code verification page on top of QrLoginFragment, with an extra link that switches
 * to SMS verification. State comes from the saved bundle on restore or from the activity's page
 * data on first creation, and onSaveInstanceState writes it back under the same keys. initViews
 * adapts the texts to the security flag and, when pageFrom is 61, to a second-verify mode that
 * marks the window secure until onDestroy. rpage starts as psprt_xsbqr and becomes newdev-verify
 * in initViews unless security is set. It tags the pingbacks and the bundle handed to the SMS
 * page.
 */
package app.verify2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.Logger2;
import app.login4.LoginState;
import app.passport.util.PassportManager;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import psdk.v.PTV;
import login.QrLoginFragment;
import app.login5.PrefetchSession;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;

public class QrVerifyFragment extends QrLoginFragment implements View.OnClickListener {
    public String areaCode;
    public String areaName;
    public boolean fromThirdVerify;
    public int pageFrom;
    public String phoneNumber;
    public boolean phoneEncrypt;
    public boolean security;
    /**
     * Read by getRpage and onClick. initViews may replace it, so anything read before initViews
     * sees this default.
     */
    public String rpage = "psprt_xsbqr";

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_verify_qr;
    }

    @Override
    public final String getPageId() {
        return "PhoneVerifyQRCodeUI";
    }

    @Override
    public final String getRpage() {
        return this.rpage;
    }

    @Override
    public final int getLoginType() {
        return 2;
    }

    @Override
    public final boolean isSecondVerify() {
        // True only when pageFrom is 61, which turns on the second-verify layout in initViews.
        return this.pageFrom == 61;
    }

    @Override
    public final void onClick(View view) {
        // The SMS link copies the phone number and its encryption flag into the shared
        // PrefetchSession, then opens LanviRioActivity with code 55 and the bundle built here.
        if (view.getId() == R.id.tv_qrverify_smslogin) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            if (!this.security) {
                PingbackUtils.sendPassportPingbackWithRseat("newdev-verify-ph", "Passport", this.rpage);
            }
            PrefetchSession obtainSession = PrefetchSession.InstanceHolder.instance;
            obtainSession.phoneEncrypted = this.phoneEncrypt;
            obtainSession.phoneNumber = this.phoneNumber;
            Bundle bundle = new Bundle();
            // A valid cookie value from the session replaces this page's rpage and adds the
            // session key as block; otherwise only this page's rpage is set.
            if (PassportUtils.isInvalidString(obtainSession.getCookieValue())) {
                bundle.putString("rpage", this.rpage);
            } else {
                bundle.putString("rpage", obtainSession.getCookieValue());
                bundle.putString("block", obtainSession.getSessionKey());
            }
            LanviRioActivity.launchFromBundle(this.activity, 55, bundle);
            // The switch to SMS is recorded as change_sms and counted as a cancelled login for
            // this rpage.
            LoginStatState.INSTANCE.recordResult("", "change_sms", "");
            LoginStatistics.sendLoginCancel(this.rpage);
            return;
        }
        // Any other view goes to QrLoginFragment's click handling.
        super.onClick(view);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // tipVisible starts false and is set true only in the second-verify branch below.
        this.tipVisible = false;
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_qrverify_text);
        View protocolView = (PTV) this.rootView.findViewById(R.id.psdk_tv_protocol);
        if (protocolView != null) {
            // 4 is View.INVISIBLE, so the protocol view keeps its space while hidden.
            protocolView.setVisibility(4);
        }
        // One specific manufacturer-model pair gets the tip text moved to a 90 px top margin.
        if ("H60-L03".equals(Build.MANUFACTURER + "-" + Build.MODEL)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = 90;
            textView.setLayoutParams(layoutParams);
        }
        LoginState obtainSession = LoginState.SingletonHolder.INSTANCE;
        // With security set, the title and tip use the security strings and rpage keeps
        // psprt_xsbqr. Otherwise rpage switches to newdev-verify and the text shows the shared
        // LoginState userId.
        if (this.security) {
            if (this.activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) this.activity).setTitleRes(R.string.psdk_verify_security_title);
            }
            textView.setText(R.string.psdk_verify_security_tip_qr);
        } else {
            this.rpage = "newdev-verify";
            textView.setText(obtainSession.userId);
        }
        TextView textView2 = (TextView) this.rootView.findViewById(R.id.tv_qrverify_smslogin);
        textView2.setOnClickListener(this);
        ((PhoneAccountActivity) this.activity).titleBar.getLogoView().setOnClickListener(new LogoClickListener(this));
        if (isSecondVerify()) {
            // 8192 is WindowManager.LayoutParams.FLAG_SECURE, which blocks screenshots of this
            // window; onDestroy clears it.
            this.activity.getWindow().addFlags(8192);
            // The main text is removed (GONE), and the SMS link is hidden but keeps its place
            // (INVISIBLE).
            textView.setVisibility(8);
            textView2.setVisibility(4);
            TextView textView3 = (TextView) this.rootView.findViewById(R.id.tv_use_app_scan);
            textView3.setText(R.string.psdk_second_qr_login_tips);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) textView3.getLayoutParams();
            // 76 dp is converted to pixels for the scan hint's top margin.
            layoutParams2.topMargin = PassportUtils.dpToPx(76.0f);
            textView3.setLayoutParams(layoutParams2);
            if (this.activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) this.activity).setTitleRes(R.string.psdk_master_device_scan_login);
            }
            this.tipVisible = true;
            this.tipView2.setVisibility(0);
            this.tipView2.setText("二维码截图无效");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the second-verify flag; clearing a flag that was never added has no effect.
        this.activity.getWindow().clearFlags(8192);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        LoginState obtainSession = LoginState.SingletonHolder.INSTANCE;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A page resumed while already logged in finishes the activity, unless
        // SwitchLoginHelper.enabled is set.
        if (PassportManager.isLoggedIn() && !SwitchLoginHelper.enabled) {
            Logger2.log(getPageId(), "finsh");
            this.activity.finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys match the ones read in onViewCreated; qrTokenAlt is saved under
        // to_verify_account.
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("areaName", this.areaName);
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putBoolean("phoneEncrypt", this.phoneEncrypt);
        bundle.putBoolean("security", this.security);
        bundle.putString("to_verify_account", this.qrTokenAlt);
        bundle.putBoolean("PSDK_FROM_THIRD_VERIFY", this.fromThirdVerify);
        bundle.putInt("psdk_key_page_from", this.pageFrom);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // rootView is set before initViews, which finds every child view through it.
        this.rootView = view;
        // A saved bundle takes priority over page data; fromThirdVerify is set only from page
        // data.
        if (bundle != null) {
            this.areaCode = bundle.getString("areaCode");
            this.areaName = bundle.getString("areaName");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.phoneEncrypt = bundle.getBoolean("phoneEncrypt");
            this.security = bundle.getBoolean("security");
            this.qrTokenAlt = bundle.getString("to_verify_account");
            this.pageFrom = bundle.getInt("psdk_key_page_from");
        } else {
            Object obj = this.activity.pageData;
            if (obj instanceof Bundle) {
                Bundle bundle2 = (Bundle) obj;
                this.areaCode = bundle2.getString("areaCode");
                this.areaName = bundle2.getString("areaName");
                this.phoneNumber = bundle2.getString("phoneNumber");
                this.phoneEncrypt = bundle2.getBoolean("phoneEncrypt");
                this.security = bundle2.getBoolean("security");
                this.qrTokenAlt = bundle2.getString("to_verify_account");
                this.fromThirdVerify = bundle2.getBoolean("PSDK_FROM_THIRD_VERIFY");
                this.pageFrom = bundle2.getInt("psdk_key_page_from");
            }
        }
        // qrToken is taken from the shared LoginState areaCode on every creation, whichever source
        // filled the other fields.
        this.qrToken = LoginState.SingletonHolder.INSTANCE.areaCode;
        initViews();
        sendPageStat();
    }
}
