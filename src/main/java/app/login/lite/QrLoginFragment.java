/*
 * Shows a QR-code login page with links to SMS, password and, when enabled, mobile login. Each
 * onResume calls refreshQrCode, which resets the view, cancels the pending refresh, turns
 * VerifyState off, starts the spinner and requests a new login token through QrLoginCallback2.
 * Once a QR image is set, QrImageLoadListener schedules refreshTask on refreshHandler for 60 s
 * later. refreshTask calls refreshQrCode again, so codes are replaced in a cycle. onPause removes
 * refreshTask and turns VerifyState off, stopping the cycle while the page is hidden.
 */
package app.login.lite;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.component.VerifyState;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import login.match.AccountViewUtils;
import passport.module.PassportActionHandler;
import passport.module.PassportRequests;
import psdk.view.PCheckBox;
import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.view.PLL;
import psdk.v.PRL;

public class QrLoginFragment extends BaseVerifyFragment implements View.OnClickListener {
    public View rootView;
    public QiyiDraweeView qrImage;
    public ImageView refreshIcon;
    public TextView tipText;
    /**
     * Set by QrImageLoadListener when the image fails to load; refreshQrCode clears it.
     */
    public boolean qrFailed;
    public PCheckBox protocolCheckBox;
    public PLL scanSuccessLayout;
    public PRL qrProgress;
    /**
     * Runs refreshTask; QrImageLoadListener also hands it to VerifyState.
     */
    public final Handler refreshHandler = new Handler();
    /**
     * Sends the code-change pingback, then regenerates the code; it is posted 60 s after each
     * successful image.
     */
    public final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            QrLoginFragment fragment = QrLoginFragment.this;
            PingbackUtils.sendPassportPingback("psprt_qrcodechg", "pssdkhf-qr");
            fragment.refreshQrCode();
        }
    };
    /**
     * Lets the first successful QR image send its pingback once.
     */
    public boolean reportPending = true;
    /**
     * Set true when the user asks to scan again.
     */
    public boolean needRefresh = true;

    @NonNull
    @Override
    public final View createView(Bundle bundle) {
        rootView = View.inflate(this.activity, R.layout.psdk_lite_qr, null);
        TextView tv = (TextView) rootView.findViewById(R.id.psdk_tv_protocol);
        AccountViewUtils.setProtocolText(activity, tv, false);
        qrImage = (QiyiDraweeView) rootView.findViewById(R.id.iv_qrlogin);
        refreshIcon = (ImageView) rootView.findViewById(R.id.iv_qrlogin_refresh);
        tipText = (TextView) rootView.findViewById(R.id.tv_qrlogin_tip);
        qrProgress = (PRL) rootView.findViewById(R.id.pr_qr);
        scanSuccessLayout = (PLL) rootView.findViewById(R.id.pl_qr_scan_success);
        protocolCheckBox = (PCheckBox) rootView.findViewById(R.id.psdk_cb_protocol_info);
        // Hidden on this page; getCheckBox still returns it.
        protocolCheckBox.setVisibility(View.GONE);
        PLL protocolLayout = (PLL) rootView.findViewById(R.id.psdk_icon_select_check_box_pll);
        // Wired only if the inflated layout contains it.
        if (protocolLayout != null) {
            protocolLayout.setOnClickListener(new CheckBoxToggleClick(this));
        }
        TextView tvBackToScan = (TextView) rootView.findViewById(R.id.tv_back_to_scan);
        tvBackToScan.setOnClickListener(this);
        // Tapping the QR image refreshes it through QrRefreshClick.
        qrImage.setOnClickListener(new QrRefreshClick(this));
        TextView leftChange = (TextView) rootView.findViewById(R.id.psdk_change_left_tv);
        leftChange.setText(getString(R.string.psdk_login_by_sms));
        leftChange.setOnClickListener(new ExitClick(this));
        TextView middleChange = (TextView) rootView.findViewById(R.id.psdk_change_middle_tv);
        rootView.findViewById(R.id.psdk_change_middle_line).setVisibility(View.VISIBLE);
        middleChange.setVisibility(View.VISIBLE);
        middleChange.setText(this.getString(R.string.psdk_login_by_pwd));
        middleChange.setOnClickListener(new PasswordLoginClick(this));
        LanviRioActivity lanviRioActivity = activity;
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession.InstanceHolder.instance.getCookieValue();
        // The mobile-login link and its divider appear only when MobileLoginHelper allows mobile
        // login for this activity.
        if (MobileLoginHelper.isMobileLoginEnabled(lanviRioActivity)) {
            TextView rightChange = (TextView) rootView.findViewById(R.id.psdk_change_right_tv);
            rightChange.setVisibility(View.VISIBLE);
            rightChange.setText(this.getString(R.string.psdk_login_by_mobile));
            rootView.findViewById(R.id.psdk_change_right_line).setVisibility(View.VISIBLE);
            rightChange.setOnClickListener(new ProtocolClick(this));
        }
        // In landscape the tip is hidden from the start.
        if (activity.isLandscapeMode() && tipText != null) {
            tipText.setVisibility(View.GONE);
        }
        return rootView;
    }

    public final void refreshQrCode() {
        qrFailed = false;
        scanSuccessLayout.setVisibility(View.GONE);
        qrProgress.setVisibility(View.VISIBLE);
        // The old timer and verification are stopped before the new request, so neither acts on
        // the expiring code.
        refreshHandler.removeCallbacks(refreshTask);
        VerifyState.setActive(false);
        refreshIcon.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshIcon.setAnimation(anim);
        refreshIcon.startAnimation(anim);
        qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        // Landscape removes the tip; portrait uses INVISIBLE so the tip keeps its space.
        if (activity.isLandscapeMode()) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.INVISIBLE);
        }
        Handler mainHandler = PassportUtils.mainHandler;
        QrLoginCallback2 qrCallback = new QrLoginCallback2(this);
        PassportRequests.qrGenLoginToken2("0", "", "", qrCallback);
    }

    @Override
    public final String getRpage() {
        return "pssdkhf-qr";
    }

    @Override
    public final void onClick(View view) {
        // Help opens feedback through the passport config, which must be a PassportActionHandler.
        // "Back to scan" clears the LoginState timeout and regenerates the code immediately.
        int id = view.getId();
        if (id == R.id.tv_help) {
            PingbackUtils.sendPassportPingback("psprt_help", "pssdkhf-qr");
            ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
        } else if (id == R.id.tv_back_to_scan) {
            PingbackUtils.sendPassportPingback("psprt_qragain", "pssdkhf-qr");
            this.needRefresh = true;
            LoginState.SingletonHolder.INSTANCE.isTimeout = false;
            refreshQrCode();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // With the timer removed and VerifyState inactive, no refresh or check runs while the page
        // is paused; onResume then starts a fresh code.
        refreshHandler.removeCallbacks(refreshTask);
        VerifyState.setActive(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshQrCode();
    }

    @Override
    public final PCheckBox getCheckBox() {
        return protocolCheckBox;
    }
}
