/*
 * Login page for a second verification step that offers a QR scan method, an upstream SMS method,
 * or both, chosen from the item types in the cached verification data. onViewCreated picks the
 * methods, starts a QR token request, fetches the SMS service number and content, or does both.
 * smsCodeCallback renders the SMS instructions with a tappable copy icon. After the user sends the
 * SMS from the phone's SMS app, onResume starts a timer task that polls every two seconds.
 * SecondVerifyHandler treats message what -1 as success and passes the token to
 * PhoneVerifyPresenter; any other message is a failure. The window is marked secure while the QR
 * layout is showing.
 */
package login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.v.PTV;

import app.model7.SmsCacheInfo;
import verifydata.SmsItem;
import app.model7.LoginStorage;
import app.login5.PrefetchSession;
import app.common.Logger2;
import app.zaldaza.ExceptionUtils2;
import app.auth.TipHelper;
import app.auth.JsonUtil;
import app.auth.FontScaleHelper;
import app.math.DataChecks;
import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import account.dialog.CountdownDialog;
import account.dialog.LoadingMessageDialog;
import app.dialog.MultiActionClickListener;
import app.dialog.SecondaryActionClickListener;
import devicemanage.DeleteSmsOptionClickListener;
import com.iqiyi.pexui.editinfo.DialogActionClickListener;
import device.ResultCallback;
import app.account3.PhoneVerifyPresenter;
import app.account3.LoginView;
import app.verify2.LoginVerifyHandler;
import app.passport.util.PassportManager;
import passport.module.PassportRequests;
import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PackageUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatState;
import app.page.PageActivity;
import pagestack.BasePassportPage;
import login.match.CountdownHandler;

public class LoginVipSecondVerifyPage extends BasePassportPage implements LoginView, View.OnClickListener {

    private static final String TAG = "LoginVipSecondVerifyPageNew";

    /**
     * Read from LoginStorage.verifyData, falling back to tempVerifyData. Its items decide which
     * methods show, and its token feeds the QR and SMS requests. The back-key path moves it to
     * tempVerifyData and clears it here.
     */
    public SmsCacheInfo verifyBean;

    /**
     * Guide settings taken from the launch bundle or the saved state, and forwarded unchanged when
     * the back key relaunches the login flow. false, -1 and an empty string are the defaults when
     * a key is absent.
     */
    public boolean guideLoginByTrans = false;
    public int guideBgRes = -1;
    public String guideBgUrl = "";

    /**
     * Both dialogs are created only when the SMS method is shown, and onDestroy dismisses each one
     * that is still showing.
     */
    public CountdownDialog countdownDialog;
    public LoadingMessageDialog checkingDialog;

    public PB sendByPhoneButton;

    public PTV smsMessageText;
    public SecondVerifyHandler resultHandler;

    /**
     * Runs the polling task. It is created only with the SMS method, and onDestroy cancels, purges
     * and nulls it.
     */
    public Timer countdownTimer;

    public PTV secondTitle;
    public PTV firstTitle;

    public PhoneVerifyPresenter verifyHelper;

    public PLL secondLayout;
    public PLL firstLayout;

    public PDV qrImage;
    public ImageView qrRefreshView;
    /**
     * Cleared of pending callbacks and nulled both in onPause and at the start of each QR refresh,
     * so that no earlier refresh message is still queued.
     */
    public Handler refreshHandler;
    public boolean qrLoading;

    public PTV sendOtherText;

    public PTV itemText;

    /**
     * Passed as the block to the presenter on success and returned by getLoginType.
     */
    public String pageBlock;

    /**
     * Saves the three guide settings under the same keys the launch bundle uses, so onViewCreated
     * reads both sources with identical lookups.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTrans);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);
    }

    /**
     * Copied from verifyBean, and stays -1 when there is no verification data. The value 1 makes
     * resetSourceParams rewrite the shared session values.
     */
    public int sourceMode = -1;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start reads the guide settings from the activity's page data, but only if that
        // data is a Bundle. A recreated page reads them from the saved state instead.
        if (savedInstanceState == null) {
            if (activity.pageData instanceof Bundle) {
                Bundle args = (Bundle) activity.pageData;
                guideLoginByTrans = args.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                guideBgRes = args.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
                guideBgUrl = args.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            }
        } else {
            guideLoginByTrans = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideBgRes = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            guideBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
        }

        tipView = view;
        itemText = tipView.findViewById(R.id.vip_login_second_verify_item_tv);
        firstLayout = tipView.findViewById(R.id.vip_login_second_verify_first_layout);
        firstTitle = tipView.findViewById(R.id.vip_login_second_verify_first_title);
        qrImage = tipView.findViewById(R.id.vip_login_second_verify_qrlogin);
        qrRefreshView = tipView.findViewById(R.id.vip_login_second_verify_qr_refresh);
        secondLayout = tipView.findViewById(R.id.vip_login_second_verify_second_layout);
        secondTitle = tipView.findViewById(R.id.vip_login_second_verify_second_title);
        smsMessageText = tipView.findViewById(R.id.vip_login_second_verify_sms_message);

        FontScaleHelper.applyFontToTextView(sendByPhoneButton = tipView.findViewById(R.id.vip_login_second_verify_send_sms_by_phone));
        sendByPhoneButton.setOnClickListener(this);

        smsMessageText.setOnClickListener(this);

        sendOtherText = tipView.findViewById(R.id.vip_login_second_verify_send_sms_other);
        sendOtherText.setOnClickListener(this);

        final PTV troubleText = tipView.findViewById(R.id.vip_login_second_verify_problem_tv);
        // The trouble text is made visible and clickable only in these two packages; otherwise it
        // keeps its layout visibility.
        if (PackageUtils.isQiyiVideoPad(activity) || PackageUtils.isQiyiVideo(activity)) {
            troubleText.setVisibility(View.VISIBLE);
            troubleText.setOnClickListener(new SecondVerifyClickListener());
        }
        qrImage.setOnClickListener(new MultiActionClickListener(this, 4));
        // Prefers the current verification data, and falls back to the temporary copy that
        // handleKeyEvent stores on back.
        if ((verifyBean = LoginStorage.verifyData) == null) {
            verifyBean = LoginStorage.tempVerifyData;
        }
        if (verifyBean != null) {
            sourceMode = verifyBean.sourceMode;
        }
        boolean scan1 = false;

        boolean scan2 = false;

        // An item of type 1 enables the QR method and an item of type 2 enables the SMS method.
        // Null items are skipped, and a missing or empty list leaves both flags false.
        if (verifyBean != null && !DataChecks.isListEmpty(verifyBean.items)) {
            for (SmsItem item : verifyBean.items) {
                if (item != null && item.type.intValue() == 1) {
                    scan1 = true;
                }
                if (item != null && item.type.intValue() == 2) {
                    scan2 = true;
                }
            }
        }

        if (scan1) {

            //登录方式展示
            PingbackUtils.sendPingbackSimple(getRpage(), "scan1_reviewLogin");
            firstLayout.setVisibility(View.VISIBLE);

            // FLAG_SECURE keeps the QR code out of screenshots and screen recordings while it is
            // on screen. onPause and onDestroy clear it, and onResume sets it again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            refreshQrCode();
        } else {
            firstLayout.setVisibility(View.GONE);
        }
        // The SMS method is hidden only when QR is offered and SMS is not, so at least one layout
        // is always visible. Items of types 1 and 2 show both methods, type 1 alone shows QR only,
        // and an empty list shows SMS only.
        if (!scan2 && scan1) {
            //短信认证
            secondLayout.setVisibility(View.GONE);
        } else {
            PingbackUtils.sendPingbackSimple(getRpage(), "scan2_reviewLogin");
            secondLayout.setVisibility(View.VISIBLE);
            // Everything from here to the end of the branch is built only on this path. Polling,
            // both dialogs and verifyHelper therefore exist only while the SMS method is shown.
            requestSmsCode();
            resultHandler = new SecondVerifyHandler(this);
            countdownTimer = new Timer();
            checkingDialog = new LoadingMessageDialog(activity);
            final Window window = checkingDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            checkingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
            checkingDialog.setMessage(getString(R.string.psdk_sms_checking_message));
            checkingDialog.setIndeterminate(true);
            checkingDialog.setCancelable(false);
            checkingDialog.setCanceledOnTouchOutside(false);
            checkingDialog.setOnKeyListener(new KeyConsumeAllListener());
            checkingDialog.updateMessage(getString(R.string.psdk_sms_checking_message));

            countdownDialog = new CountdownDialog(activity);
            countdownDialog.totalSeconds = 30;
            String countdownString = getString(R.string.psdk_sms_checking_message_countdown);
            countdownDialog.unitText = countdownString;

            verifyHelper = new PhoneVerifyPresenter(this);
        }
        // Since both layouts can never be hidden at once, a hidden layout means the visible one
        // gets the single-method title and the item text is hidden. When both are visible they get
        // numbered titles.
        if (firstLayout.getVisibility() == View.GONE || secondLayout.getVisibility() == View.GONE) {
            itemText.setVisibility(View.GONE);
            if (firstLayout.getVisibility() == View.GONE) {
                secondTitle.setText("验证方法");
            } else {
                firstTitle.setText("验证方法");
            }
        } else {
            itemText.setVisibility(View.VISIBLE);
            firstTitle.setText("验证方法一");
            secondTitle.setText("验证方法二");
        }
        PingbackUtils.sendPingbackUrl(getRpage());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.login_vip_second_verify_page_new;
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The back key marks a pending login in the shared session, relaunches the login flow as
        // page 67 with the guide settings, and finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            session.hasPendingLogin = true;
            final Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_CALLBACK", false);
            bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTrans);
            bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
            bundle.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);
            // Passes the session's cookie value and session key on as rpage and block for the
            // relaunched flow.
            bundle.putString("rpage", session.getCookieValue());
            bundle.putString("block", session.getSessionKey());
            LanviRioActivity.launchFromBundle(activity, 67, bundle);

            // Keeps the data in tempVerifyData so that a later page can pick it up through the
            // fallback in onViewCreated.
            if (verifyBean != null) {
                Logger2.info("PsdkLoginSecondVerifyBean", "setVerifyTempData bean is " + verifyBean);
                LoginStorage.tempVerifyData = verifyBean;
                verifyBean = null;
            }
            activity.finish();
        } else {
            super.handleKeyEvent(keyCode, event);
        }
        // Returns false for every key, including a back key this method has already handled.
        return false;
    }

    @Override
    public final boolean shouldApplyInsets() {
        return false;
    }

    @Override
    public final void showMessage(String msg) {
        activity.showLoadingMessage(msg, true);
    }

    @Override
    public final String getPageId() {
        return TAG;
    }

    @Override
    public final void dismissLoading() {
        activity.dismissLoading();
    }

    @Override
    public final void dismissLoading2() {

    }

    @Override
    public final PageActivity getActivity2() {
        return activity;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // verifyHelper is assigned only on the SMS path of onViewCreated.
        verifyHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        // Clears the secure flag only when the QR layout is visible, which is the only case in
        // which onViewCreated or onResume set it.
        if (firstLayout.getVisibility() == View.VISIBLE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The first resume is skipped because onViewCreated has already set the flag and requested
        // a code. Later resumes request a fresh code unless the user is logged in with
        // switch-login off.
        if (firstLayout.getVisibility() == View.VISIBLE && !firstResume) {

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

            if (!PassportManager.isLoggedIn() || SwitchLoginHelper.enabled) {
                refreshQrCode();
            }
        }
        firstResume = false;
        // Resets the selection state that the SMS buttons use as a guard against repeated taps.
        sendByPhoneButton.setSelected(false);
        sendOtherText.setSelected(false);

        // Polling starts only when the user returns from an SMS app that onClick actually
        // launched, and the flag is reset so this happens once per launch.
        if (smsAppLaunched) {
            smsAppLaunched = false;
            startPolling();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (null != countdownDialog && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        if (null != checkingDialog && checkingDialog.isShowing()) {
            checkingDialog.dismiss();
        }
        // Detaches the page from the presenter so the presenter no longer calls back into it.
        if (verifyHelper != null && verifyHelper.view != null) {
            verifyHelper.view = null;
        }
        pendingPhone = "";
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.vip_login_second_verify_send_sms_other) {
            String tips = getString(R.string.psdk_sms_confirm_tips);
            // 取消
            String cancel = getString(R.string.psdk_btn_cancel);
            // 确定
            String confirm = getString(R.string.psdk_btn_OK);

            // Asks for confirmation first. DialogActionClickListener receives the page and action
            // 2 for the confirm button, and the cancel button gets DeleteSmsOptionClickListener
            // with 1.
            ToastHelper.showConfirm(activity, tips, cancel, new DeleteSmsOptionClickListener(1), confirm, new DialogActionClickListener(this, 2));
        } else if (id == R.id.vip_login_second_verify_send_sms_by_phone) {

            // A selected button ignores further taps until onResume or SecondVerifyHandler clears
            // the selection.
            if (!sendByPhoneButton.isSelected()) {

                sendByPhoneButton.setSelected(true);

                // Opens an SMS app addressed to the service number with the body prefilled; both
                // values come from smsCodeCallback.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + serviceNumber));
                intent.putExtra("sms_body", smsContent);
                try {
                    // Checks that some app handles the intent before starting it. smsAppLaunched
                    // is set only after a successful start, so onResume polls only in that case.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        startActivity(intent);
                        smsAppLaunched = true;
                    } else {
                        Logger2.info("passport", "can not send message");
                        TipHelper.showToast(PassportManager.getAppContext(), "本机无法发送信息");
                    }
                } catch (Throwable e) {
                    ExceptionUtils2.reportThrowable(e);
                }
            }

        } else if (id == R.id.vip_login_second_verify_sms_message) {

            // Tapping the message sends a new request only while one of the three values is
            // invalid, which is the state behind the retry text. Once all three are valid, the tap
            // does nothing here.
            if (PassportUtils.isInvalidString(serviceNumber)
                    || PassportUtils.isInvalidString(smsContent)
                    || PassportUtils.isInvalidString(upToken)) {
                requestSmsCode();
            }
        }
    }

    public boolean smsAppLaunched = false;

    public boolean polling = false;

    public String pendingPhone = "";

    /**
     * The polling flag stops a second call from scheduling another task. The task runs immediately
     * and then every 2000 ms, with pollCount reset to zero. This needs countdownDialog and
     * countdownTimer, which exist only when the SMS method is shown.
     */
    public final void startPolling() {
        if (!polling) {
            countdownDialog.show();
            pollCount = 0;
            pollTask = new MessageCheckTask2(this);
            polling = true;
            countdownTimer.schedule(pollTask, 0, 2000);
        }
    }

    /**
     * Holds the page through a weak reference, so queued messages do not keep a destroyed page
     * alive, and drops any message that arrives after the page is gone.
     */
    public static final class SecondVerifyHandler extends Handler {
        public final WeakReference<LoginVipSecondVerifyPage> pageRef;

        public SecondVerifyHandler(LoginVipSecondVerifyPage page) {
            pageRef = new WeakReference<>(page);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            LoginVipSecondVerifyPage page = pageRef.get();
            if (page == null) {
                return;
            }

            if (msg.what == -1) {
                if (null != page.countdownDialog) {
                    page.countdownDialog.dismiss();
                }
                page.sendByPhoneButton.setSelected(false);
                page.sendOtherText.setSelected(false);
                String token = "";
                // The token comes from the verification data when there is any. Without it,
                // pendingPhone is used only when switch-login is enabled and the value is valid;
                // otherwise the token stays empty. pendingPhone is cleared in every case.
                if (page.verifyBean != null) {
                    token = page.verifyBean.token;
                } else if (SwitchLoginHelper.enabled && !PassportUtils.isInvalidString(page.pendingPhone)) {
                    token = page.pendingPhone;
                }
                page.pendingPhone = "";
                page.verifyHelper.handleRequest(4, page.pageBlock, token);
            } else {
                // Any message other than -1 is a failure: it resets both buttons, dismisses both
                // dialogs and sends the failure pingback.
                page.sendByPhoneButton.setSelected(false);
                page.sendOtherText.setSelected(false);
                if (null != page.countdownDialog) {
                    page.countdownDialog.dismiss();
                }
                if (null != page.checkingDialog) {
                    page.checkingDialog.dismiss();
                }

                String failBlock = "sxdx_yzsb";
                PingbackUtils.sendPingbackUrl(failBlock);
                String code = null;
                if ("P00180".equals(code)
                        || "P00182".equals(code)) {
                    DialogUtils.showSignInFailedDialog(page.activity, null, new SmsDismissListener());
                } else {
                    // The fail dialog appears only when LoginVerifyHandler does not handle the
                    // result, and BackKeyInterceptor is attached as the dialog's key listener.
                    if (!new LoginVerifyHandler(page.activity).handleLoginResult(null, null, null)) {
                        ToastHelper.showFailDialog(page.activity,
                                page.getString(R.string.psdk_sms_check_fail_tips),
                                page.getString(R.string.psdk_btn_OK),
                                new SecondaryActionClickListener(page, 2))
                                .setOnKeyListener(new BackKeyInterceptor());
                    }
                }
            }
        }
    }

    public final void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);

                // Success is reported only when the clipboard holds a primary clip after the
                // write. A null manager or an empty clipboard falls through to the failure toast.
                if (clipboardManager.hasPrimaryClip()) {
                    TipHelper.showToast(activity, "复制成功");
                    return;
                }
            }
            TipHelper.showToast(activity, "复制失败");
        } catch (SecurityException e) {
            ExceptionUtils2.handleException(e);
            TipHelper.showToast(activity, "无复制权限");
        }
    }

    /**
     * Skipped when the fragment is not added. It shows a loading message that smsCodeCallback
     * dismisses, then requests upstream SMS info with type 43 and the verification token, which it
     * also stores in pendingPhone. Without verification data an empty token is sent.
     */
    public final void requestSmsCode() {

        if (!isAdded()) {
            return;
        }

        activity.showLoadingMessage(getString(R.string.psdk_loading_wait), true);

        String usedPhone = "";
        if (verifyBean != null) {
            usedPhone = pendingPhone = verifyBean.token;
        }

        PassportRequests.getUpSmsInfo2(43, "", "", usedPhone, smsCodeCallback);
    }

    public final void resetSourceParams() {
        Logger2.info(TAG, "resetSourceParams before");
        // Only source mode 1 resets the shared session's cookie value and session key, to this
        // page's rpage and block values.
        if (sourceMode == 1) {
            Logger2.info(TAG, "resetSourceParams start");
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            session.cookieValue = "start_reviewLogin";
            session.sessionKey = "scan_reviewLogin";
        }
    }

    @Override
    public final void onBackPressedCompat() {
        // The session values are reset before the activity goes back, so the previous page sees
        // them already rewritten.
        resetSourceParams();
        activity.onBackRequested();
    }

    @Override
    public final boolean isSmsMode() {
        return false;
    }

    @Override
    public final boolean isBindMode() {
        return false;
    }

    @Override
    public final boolean isRegisterMode() {
        return false;
    }

    @Override
    public final String getPhoneNumber() {
        return "";
    }

    @Override
    public final String getAuthToken() {
        return "";
    }

    @Override
    public final String getRegion() {
        return "";
    }

    @Override
    public final String getLoginType() {
        return pageBlock;
    }

    @Override
    public final String getUserPhone() {
        return "";
    }

    @Override
    public final String getRpage() {
        // This is the same value that resetSourceParams writes into the session's cookie value.
        return "start_reviewLogin";
    }

    @Override
    public final int getLoginMode() {
        return 4;
    }

    @Override
    public final String getRpage2() {
        return "start_reviewLogin";
    }

    @Nullable
    @Override
    public final CountdownHandler getLoginParams() {
        return null;
    }

    @Override
    public final BasePassportPage getPresenterHost() {
        return this;
    }

    @Override
    public final boolean isViewAlive() {
        return isAdded();
    }

    /**
     * True until the first onResume finishes; it lets onResume skip the secure flag and QR refresh
     * that onViewCreated has already done.
     */
    public boolean firstResume = true;

    /**
     * Clears qrLoading and any queued refresh, shows the spinning refresh icon and the placeholder
     * background, then requests a QR login token with type "3" and the verification token, or an
     * empty token without data. QrLoginCallback receives the result.
     */
    public final void refreshQrCode() {

        qrLoading = false;
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }

        if (qrRefreshView != null) {
            qrRefreshView.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
            qrRefreshView.setAnimation(anim);
            qrRefreshView.startAnimation(anim);
        }
        if (qrImage != null) {
            qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        PassportRequests.qrGenLoginToken2("3", "", verifyBean != null ? verifyBean.token : "", new QrLoginCallback(this));

    }

    /**
     * Filled by smsCodeCallback from the response data and used for the SMS intent and the copy
     * span.
     */
    public String serviceNumber;
    public String smsContent;

    public String upToken;

    /**
     * Every path checks isAdded first, because the response can arrive after the fragment has been
     * detached.
     */
    public final ResultCallback smsCodeCallback = new ResultCallback() {
        @Override
        public final void onSuccess(Object data) {
            JSONObject jsonData = (JSONObject) data;
            if (!isAdded()) {
                return;
            }
            activity.dismissLoading();
            String code = JsonUtil.optStringOr(jsonData, "code", "");
            String msg = JsonUtil.optStringOr(jsonData, "msg", "");
            LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-get");
            // Only code A00000 counts as success; any other code goes through onFailed.
            if ("A00000".equals(code)) {
                JSONObject dataObj = JsonUtil.optJsonObject("data", jsonData);
                // Without a data object the three fields keep their earlier values, so an earlier
                // successful fetch can still pass the check below.
                if (dataObj != null) {
                    serviceNumber = dataObj.optString("serviceNum");
                    smsContent = dataObj.optString("content");
                    upToken = dataObj.optString("upToken");
                }

                if (PassportUtils.isInvalidString(serviceNumber)
                        || PassportUtils.isInvalidString(smsContent)
                        || PassportUtils.isInvalidString(upToken)) {
                    Logger2.info(TAG, "get sms code error");
                    smsMessageText.setText("获取上行短信失败，请点击重试。");
                    activity.dismissLoading();
                    return;
                }

                String phone = "";
                if (verifyBean != null) {
                    phone = verifyBean.phone;
                }

                String messageContent = "请使用手机" + phone + "发送短信\""
                        + smsContent + "\"到\"" + serviceNumber + "\" 。将由运营商收取普通短信资费，无额外收费";
                SpannableString spString = new SpannableString(messageContent);
                Drawable d = activity.getResources().getDrawable(R.drawable.psdk_copy_24);
                //设置图片的大小
                int size = PassportUtils.dpToPx(13.0F);
                d.setBounds(0, 0, size, size);
                String imageStr = "请使用手机" + phone + "发送短信\""
                        + smsContent + "\"到\"" + serviceNumber + "\" 。将由运营商收取普通短信资费，无额外收费";

                // The text ends with a closing quote, a space and 20 more characters, so length
                // minus 21 is the index of that space. The spans cover only that character and
                // replace it with the copy icon. For example, a 60-character text puts the span on
                // index 39.
                int imgStart = imageStr.length() - 21;
                int imgEnd = imageStr.length() - 20;
                //使用这个占位内容创建了一个ImageSpan
                ImageSpan imageSpan = new ImageSpan(d);

                // copy span
                final CopyTextSpan copyTextSpan = new CopyTextSpan(LoginVipSecondVerifyPage.this);
                spString.setSpan(imageSpan, imgStart, imgEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spString.setSpan(copyTextSpan, imgStart, imgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                smsMessageText.setText(spString);
                smsMessageText.setHighlightColor(Color.TRANSPARENT);
                // LinkMovementMethod is what delivers taps to the ClickableSpan, and the
                // transparent highlight hides the selection colour when it is tapped.
                smsMessageText.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                onFailed(null);
            }
        }

        @Override
        public final void onFailed(Object data) {
            if (!isAdded()) {
                return;
            }
            Logger2.info(TAG, "get sms code error");
            smsMessageText.setText("获取上行短信失败，请点击重试。");
            activity.dismissLoading();
        }
    };

    public int pollCount = 0;

    /**
     * Replaced with a new task each time startPolling schedules one.
     */
    public MessageCheckTask2 pollTask;

}
