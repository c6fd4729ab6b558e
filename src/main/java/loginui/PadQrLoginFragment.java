/*
 * Shows a QR code for logging in on a pad and keeps it fresh. Each onResume calls refreshQrCode,
 * which asks for a new login token through QrTokenCallback. That callback loads the QR image with
 * QrImageLoadListener, which schedules refreshTimeoutTask on this fragment's handler after 60
 * seconds and starts polling with QrLoginStatusCallback. The callbacks share the flags expired,
 * needsScan and scanToLogin with this fragment, and the scan-success and timeout views toggle
 * between the states.
 */
package loginui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;


import login.match.AccountViewUtils;
import passport.module.PassportRequests;
import app.common.Logger2;
import app.component.VerifyState;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.login4.LoginState;

import org.velreren.android.video.ui.account.R;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PLL;

public class PadQrLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    public ImageView refreshView;
    /**
     * new Handler() binds to the Looper of the thread that constructs the fragment; the expiry
     * task is posted to and removed from this handler only.
     */
    public final Handler handler = new Handler();
    public boolean firstLoad = true;
    /**
     * Set true after a token or image failure, and reset by refreshQrCode. QrRefreshClickListener
     * regenerates the code only while it is true.
     */
    public boolean expired;
    public PDV qrView;
    /**
     * Lets the scan-success pingback fire once per code; a retry or a P01007 status sets it back
     * to true.
     */
    public boolean needsScan = true;


    public PLL scanSuccessView;
    public PLL timeOutView;
    public View contentView;
    /**
     * Runs 60 seconds after the image is shown unless refreshQrCode or a scan removes it first. It
     * swaps the views to the timeout state, marks verify inactive and logs an expiry pingback.
     */
    public final Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            scanSuccessView.setVisibility(View.GONE);
            timeOutView.setVisibility(View.VISIBLE);
            VerifyState.setActive(false);
            PingbackUtils.sendLoginEmbedPingback("36", "login_page", "Passport",
                    scanToLogin ? "QR_expired_twocode" : "QR_expired");
        }
    };
    /**
     * onCreateContentView sets this to true, which selects the twocode pingback labels and the
     * scanTo=login URL.
     */
    public boolean scanToLogin = false;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.pad_back_to_scan) {
            // 重试,需要重新生成token
            needsScan = true;
            // Also resets needsScan, so the scan-success pingback fires again for the new code.
            LoginState.SingletonHolder.INSTANCE.isTimeout = false;
            scanSuccessView.setVisibility(View.GONE);
            refreshQrCode();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Marks verify inactive while paused; onResume always requests a fresh code instead of
        // continuing the old one.
        VerifyState.setActive(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshQrCode();
        AccountViewUtils.hideSoftInputFromActivity(activity);
    }

    @Override
    public final View onCreateContentView(Bundle savedInstanceState) {
        Handler handler = PassportUtils.mainHandler;
        scanToLogin = true;
        contentView = View.inflate(activity, R.layout.pad_dialog_qr_layout_new, null);
        Logger2.log("PadQrLoginFragment", "onCreateContentView");
        qrView = (PDV) contentView.findViewById(R.id.iv_qrlogin);
        // Only on API levels above 29; this stops system force-dark from recoloring the QR image.
        if (Build.VERSION.SDK_INT > 29) {
            qrView.setForceDarkAllowed(false);
        }
        refreshView = (ImageView) contentView.findViewById(R.id.iv_qrlogin_refresh);

        scanSuccessView = (PLL) contentView.findViewById(R.id.pad_scan_success_pll);

        contentView.findViewById(R.id.pad_back_to_scan).setOnClickListener(this);
        // A tap on the QR image refreshes only when the code is marked expired; the refresh button
        // on the timeout view always refreshes.
        qrView.setOnClickListener(new QrRefreshClickListener(this));

        timeOutView = (PLL) contentView.findViewById(R.id.pad_scan_time_out_pll);

        PB refreshButton = (PB) contentView.findViewById(R.id.pad_qr_code_refresh);
        refreshButton.setOnClickListener(new QrResetClickListener(this));

        return contentView;
    }

    /**
     * Marks verify inactive and removes any pending expiry task before asking for a token, so the
     * old code's timeout cannot fire over the new one. The placeholder and spinning refresh icon
     * stay until the new image loads or fails.
     */
    public final void refreshQrCode() {
        VerifyState.setActive(false);
        expired = false;
        handler.removeCallbacks(refreshTimeoutTask);
        refreshView.setVisibility(View.VISIBLE);

        Animation operatingAnim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshView.setAnimation(operatingAnim);
        refreshView.startAnimation(operatingAnim);
        scanSuccessView.setVisibility(View.GONE);
        qrView.setImageResource(R.drawable.psdk_qrlogin_bg);

        PassportUtils.isInvalidString("");
        PassportRequests.qrGenLoginToken2("0", "", "", new QrTokenCallback(this));
    }
}
