/*
 * Shows a scannable QR login code and runs its lifecycle together with QrImageListener, QrPollTask
 * and QrLoginCallback2. onResume calls refreshQrCode, which requests a login token; the token
 * becomes the QR image URI, and once the image is shown QrImageListener creates handler and
 * schedules polling. Each QrPollTask reschedules itself through handler until the token logs in,
 * and then refreshUser hands the outcome to QrLoginCallback2. The shared handler field switches
 * polling on and off: nulling it in onPause, refreshQrCode or the back-to-scan click stops the
 * cycle. isSecondVerify and getLoginType feed the token request.
 */
package login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import account.dialog.ToastHelper;
import account.finger.FingerLoginHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.util.PassportManager;
import device.ResultCallback;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.module.PassportActionHandler;
import passport.module.PassportRequests;
import passport.module.PassportUtil;
import psdk.view.OtherLoginWayView;
import psdk.view.PCheckBox;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.v.PRL;

public class QrLoginFragment extends BaseLoginPage implements View.OnClickListener {
    /**
     * Non-null only while a QR code is displayed and polled; QrPollTask reschedules itself only
     * when this is non-null.
     */
    public Handler handler;
    /**
     * QrPollTask sets this when a poll reports the scanned state; while it is true, getRpage
     * reports qr_login_ok.
     */
    public boolean loginSucceeded = false;
    public PDV qrImageView;
    public PCheckBox protocolCheckBox;
    public ImageView refreshView;
    public TextView tipView2;
    public PRL qrLoadingView;
    public PLL scanSuccessView;
    /**
     * Lets the scan pingback fire once per scan; the back-to-scan click resets it.
     */
    public boolean firstPollHint = true;
    /**
     * Inputs to refreshQrCode's token request; when both are invalid, the request goes out with an
     * empty token.
     */
    public String qrToken;
    public String qrTokenAlt;
    /**
     * Cleared after the first successful image display, so the QR pingback is sent once per
     * fragment instance.
     */
    public boolean firstShow = true;
    /**
     * Read by QrImageListener: true shows tipView2 after the image loads, and false keeps it
     * invisible.
     */
    public boolean tipVisible = true;
    /**
     * True after token generation or image loading fails; refreshQrCode resets it to false.
     */
    public boolean qrExpired;
    public OtherLoginWayView otherWayView;
    /**
     * Second-verify data kept from the last refresh; onDestroyView clears it.
     */
    public SmsCacheInfo cachedLoginInfo;

    @Override
    public String getRpage() {
        // For example, after a scan is reported this returns qr_login_ok; otherwise it returns the
        // current login source.
        return this.loginSucceeded ? "qr_login_ok" : LoginState.SingletonHolder.INSTANCE.getLoginSource();
    }

    @Override
    public int getLayoutId() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // Inflating the layout also records this page in the prefetch session.
        PrefetchSession.InstanceHolder.instance.pageId = "LoginByQRCodeUI";
        return R.layout.psdk_login_qr;
    }

    public void initViews() {
        TextView protocolView = (TextView) this.rootView.findViewById(R.id.psdk_tv_protocol);
        AccountViewUtils.setProtocolText(this.activity, protocolView, false);
        this.qrImageView = (PDV) this.rootView.findViewById(R.id.iv_qrlogin);
        this.refreshView = (ImageView) this.rootView.findViewById(R.id.iv_qrlogin_refresh);
        this.tipView2 = (TextView) this.rootView.findViewById(R.id.tv_qrlogin_tip);
        this.qrLoadingView = (PRL) this.rootView.findViewById(R.id.pr_qr);
        this.scanSuccessView = (PLL) this.rootView.findViewById(R.id.pl_qr_scan_success);
        TextView tvBack = (TextView) this.rootView.findViewById(R.id.tv_back_to_scan);
        RelativeLayout rllQr = (RelativeLayout) this.rootView.findViewById(R.id.rl_qr);
        this.protocolCheckBox = (PCheckBox) this.rootView.findViewById(R.id.psdk_cb_protocol_info);
        if ((this.activity instanceof PhoneAccountActivity) && this.protocolCheckBox != null) {
            this.protocolCheckBox.setOnCheckedChangeListener(((PhoneAccountActivity) this.activity).checkListener);
            PhoneAccountActivity.setCheckBoxChecked(this.protocolCheckBox);
        }
        // login_qr_size is in dp and defaults to 0. A positive value such as 200 makes the QR
        // container a square of dpToPx(200) on both sides, while 0 or less keeps the layout's own
        // size.
        int qrSize = ScrollBridgeUtil.getIntConfig(0, "login_qr_size", "default_sharePreference");
        if (qrSize > 0) {
            int size = PassportUtils.dpToPx(qrSize);
            ViewGroup.LayoutParams params = rllQr.getLayoutParams();
            params.height = size;
            params.width = size;
        }
        tvBack.setOnClickListener(this);
        this.qrImageView.setOnClickListener(new QrSwitchClickListener(this));
        // Only the page id LoginByQRCodeUI gets the other-way view. With another id, otherWayView
        // stays null, which is why onActivityResult and onDestroyView check it.
        if ("LoginByQRCodeUI".equals(getPageId())) {
            TextView tvHelp = (TextView) this.rootView.findViewById(R.id.tv_help);
            PassportManager.getDataCache();
            tvHelp.setVisibility(8);
            this.otherWayView = (OtherLoginWayView) this.rootView.findViewById(R.id.other_way_view);
            this.otherWayView.setFragment(this);
            showRegisterEntry();
        }
    }

    public boolean isSecondVerify() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to otherWayView when it exists.
        OtherLoginWayView otherLoginWayView = this.otherWayView;
        if (otherLoginWayView != null) {
            otherLoginWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            PingbackUtils.sendPassportPingback("psprt_help", getRpage());
            ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
        } else if (id == R.id.tv_back_to_scan) {
            PingbackUtils.sendPassportPingback("psprt_qragain", getRpage());
            // Returns to the pre-scan state: the rpage goes back to the login source, the scan
            // pingback can fire again, and polling stops before a new code is requested.
            this.loginSucceeded = false;
            this.firstPollHint = true;
            LoginState.SingletonHolder.INSTANCE.isTimeout = false;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            this.scanSuccessView.setVisibility(8);
            this.qrLoadingView.setVisibility(0);
            refreshQrCode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OtherLoginWayView otherLoginWayView = this.otherWayView;
        if (otherLoginWayView != null) {
            otherLoginWayView.unregisterReceivers();
        }
        this.cachedLoginInfo = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels the pending timer task and any scheduled poll; onResume requests a new code when
        // the page returns.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets no new code unless a login switch is pending.
        if (PassportManager.isLoggedIn() && !SwitchLoginHelper.needSwitchLogin) {
            return;
        }
        refreshQrCode();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.rootView = rootView;
        initViews();
        this.activity.getIntent();
        LoginState.SingletonHolder.INSTANCE.getLoginSource();
        sendPageStat();
    }

    /**
     * Starts a new QR cycle. It stops polling, shows the spinning refresh icon over the
     * placeholder and hides the tip, then requests a token whose result sets the image.
     */
    public final void refreshQrCode() {
        this.qrExpired = false;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.refreshView != null) {
            this.refreshView.setVisibility(0);
            Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.psdk_phone_account_vcode_refresh_anim);
            this.refreshView.setAnimation(anim);
            this.refreshView.startAnimation(anim);
        }
        if (this.qrImageView != null) {
            this.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        if (this.tipView2 != null) {
            this.tipView2.setVisibility(4);
        }
        // Request type trace: a valid qrTokenAlt gives type 1 with that token. Otherwise a valid
        // qrToken gives type 0, or type 1 when getLoginType is 2. With neither valid, the type is
        // 0 and the token is empty. For example, qrToken abc with login type 0 gives type 0 with
        // abc.
        String qrVersion = getLoginType() == 2 ? "1" : "0";
        String fcv = this.qrToken;
        String qrLoginType = "1";
        // the alternative token wins over the default one
        if (!PassportUtils.isInvalidString(this.qrTokenAlt)) {
            fcv = this.qrTokenAlt;
        } else {
            qrLoginType = qrVersion;
        }
        String requestType = "0";
        if (PassportUtils.isInvalidString(fcv)) {
            fcv = "";
        } else {
            requestType = qrLoginType;
        }
        String token = "";
        String extra;
        if (isSecondVerify()) {
            // The stored info is preferred and remembered in cachedLoginInfo, so a later refresh
            // still works if LoginStorage.verifyData is gone. When both are null, extra is empty.
            SmsCacheInfo info = LoginStorage.verifyData;
            if (info == null) {
                info = this.cachedLoginInfo;
            } else {
                this.cachedLoginInfo = info;
            }
            // Second verify always uses type 3 with an empty token and sends the stored info's
            // token as extra instead.
            requestType = "3";
            extra = info != null ? info.token : "";
        } else {
            token = fcv;
            extra = "";
        }
        PassportRequests.qrGenLoginToken2(requestType, token, extra, new ResultCallback() {
            @Override
            public final void onFailed(Object object) {
                // Marked expired before the isAdded check, so the state is right even for a
                // detached fragment.
                QrLoginFragment.this.qrExpired = true;
                if (!QrLoginFragment.this.isAdded()) {
                    return;
                }
                if (QrLoginFragment.this.qrImageView != null) {
                    QrLoginFragment.this.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
                }
                if (QrLoginFragment.this.refreshView != null) {
                    QrLoginFragment.this.refreshView.clearAnimation();
                    QrLoginFragment.this.refreshView.setVisibility(8);
                }
                // A String result is a server message and is shown as an error; anything else
                // counts as a network failure, with a timeout pingback and a retry toast.
                if (object instanceof String) {
                    ToastHelper.showErrorMessage(QrLoginFragment.this.activity, (String) object, null, "", null);
                    return;
                }
                PingbackUtils.sendPassportPingback("psprt_timeout", QrLoginFragment.this.getRpage());
                TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, QrLoginFragment.this.activity);
            }

            @Override
            public final void onSuccess(Object object) {
                String loginToken = (String) object;
                if (!QrLoginFragment.this.isAdded()) {
                    return;
                }
                // The QR image loads a URI built from the login type, the fixed value 240 and the
                // returned token. QrImageListener gets the same token, so polling checks that
                // token.
                QrLoginFragment.this.qrImageView.setImageURI(
                        PassportUtil.buildTokenLoginUri(QrLoginFragment.this.getLoginType(), "240", loginToken),
                        new QrImageListener(QrLoginFragment.this, loginToken));
            }
        });
    }

    @Override
    public final void proceedLogin() {
        // actionid defaults to 1; only -2 opens the UNDERLOGIN page, and any other value goes to
        // the post-login jump.
        int actionId = this.activity.getIntent().getIntExtra("actionid", 1);
        if (-2 == actionId) {
            this.activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
            return;
        }
        FingerLoginHelper.jumpAfterLogin(this.activity, true);
    }

    public int getLoginType() {
        // Login type 2 switches the non-alt token request to type 1 in refreshQrCode.
        return 0;
    }

    @Override
    public String getPageId() {
        return "LoginByQRCodeUI";
    }
}
