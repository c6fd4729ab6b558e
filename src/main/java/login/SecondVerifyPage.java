/*
 * Runs an Android login page that makes the user pass one or more identity checks before a login
 * finishes. In its view setup it asks the server which check types apply, and `showVerifyItems`
 * lays out one section per type: a QR code to scan, an SMS the user sends from their phone, a code
 * texted to the phone, or a type 6 or 7 third-party authorization. Every check ends in
 * `requestAuthorize`. In second-verify mode the server reply goes to the callback stored in
 * `LoginState`. In review-login mode (`sourceType` 1) an auth token from the reply is used to log
 * in. The window is marked secure while the QR section is visible, and timers, handlers and
 * dialogs are released on pause and destroy.
 */
package login;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import devicemanage.SwitchActionClickListener;

import account.dialog.CountdownDialog;
import account.dialog.CountdownLoadingDialog;
import account.dialog.SmsCodeDialog;
import account.dialog.ToastHelper;

import app.account.PassportHttpProxy;
import app.account2.AccountRequests;
import app.auth.FontScaleHelper;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.dialog.DismissOrLoginClickListener;
import app.dialog.LoginOptionClickListener;
import app.dialog.ThirdNotMatchDialog;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatState;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import com.iqiyi.interact.wechat.chat.view.MessageActionClickListener;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.HttpRequest2;
import device.ResultCallback;
import pagestack.BasePassportPage;
import passport.module.PassportApiProvider;
import passport.module.PassportRequests;
import passport.module.ThirdPartyLoginCallback;
import psdk.view.PB;
import psdk.view.PDV;
import psdk.view.PLL;
import psdk.v.PTV;
import request.RequestCallbackAdapter;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.module.icommunication.Callback;

/**
 * A passport page fragment that is also the click listener for the up-SMS controls. Most fields
 * are public so that the helper listeners and callbacks built with `this` can read and change
 * them.
 */
public class SecondVerifyPage extends BasePassportPage implements View.OnClickListener {
    /**
     * Encrypted uid for the user being checked, taken from page data or saved state. It is sent
     * with requests in review-login mode, and it is blank-replaced or left out in second-verify
     * mode.
     */
    public String uidEncrypted;

    public PLL firstLayout;
    public PTV firstTitle;
    public PDV qrLoginView;
    public ImageView qrRefreshView;

    public PLL secondLayout;
    public PTV secondTitle;
    public PTV smsMessageView;
    public PB sendSmsByPhoneButton;

    /**
     * Request code matched in `onActivityResult`, where an OK result carries a "token" extra into
     * the phone-code dialog.
     */
    static final int TOKEN_REQUEST_CODE = 9482;

    /**
     * True when the last up-SMS info fetch failed or returned incomplete data. While it is set,
     * both send buttons do nothing and a tap on the message text retries the fetch.
     */
    public boolean smsSendFailed;
    /**
     * Set only after an SMS app was really launched, so that the next `onResume` starts the
     * countdown check once and then clears this flag.
     */
    public boolean smsAppLaunched;
    /**
     * `serviceNumber`, `smsContent` and `upToken` come from a successful up-SMS info reply. The
     * message and the send intent need all three to be valid.
     */
    public String serviceNumber;
    public String smsContent;
    public String upToken;
    public String phoneNumber;

    public PLL wechatLayout;
    public PTV thirdNumberTitle;
    public PTV thirdTitle;
    public QiyiDraweeView thirdIcon;
    public PTV wechatNickname;
    public PTV wechatInfo;
    public PB wechatAuthButton;

    public PLL containerLayout;
    public CountdownLoadingDialog loadingDialog;

    /**
     * Created in `showSmsVerify` and cancelled in `onDestroy`; `startCountDown` schedules on it,
     * so that method needs `showSmsVerify` to have run first.
     */
    public Timer smsTimer;
    public MessageCheckTask countDownTask;
    public boolean countingDown;
    public int countDownTick = 0;

    /**
     * The guide settings are carried through saved state and passed back to the account activity
     * when Back is pressed in review-login mode.
     */
    public boolean guideLoginByTransPage = false;
    public int guideBgRes = -1;
    public String guideBgUrl = "";
    /**
     * A value of 1 means review-login mode; any other value, including the -1 default, means
     * second-verify mode (see `isSecondVerifyMode`).
     */
    public int sourceType;
    public int reasonType = -1;
    public int requestType = -1;

    public SmsCacheInfo verifyTempData;
    /**
     * Caps how many check types are shown. Values of 0 or less are reset to 2 once the page state
     * is loaded.
     */
    public int mustVerifyItemNumber = 2;
    public String authCookie;
    public String traceId = "";
    public CountdownDialog countDownDialog;
    public PTV itemText;

    public PLL downSmsLayout;       // 下行短信
    public PTV downSmsNumberTitle; // 下行短信号码
    public PTV downSmsInfo;        // 下行短信提示信息
    public PB downSmsButton;       // 下行短信按钮

    public View loadingView;
    /**
     * Cleared by `cancelRefresh` so that no queued QR refresh runs after a pause, hide, destroy or
     * manual refresh.
     */
    public Handler refreshHandler;

    @Override
    public final int getLayoutId() {
        return R.layout.universal_second_verify_page;
    }

    @Override
    public final boolean shouldApplyInsets() {
        return false;
    }

    @Override
    public final String getPageId() {
        return "UniversalSecondVerifyPage";
    }

    @Override
    public final String getRpage() {
        return "start_reviewLogin";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, is ignored. A missing intent passes a
        // null token to the dialog.
        if (requestCode == TOKEN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            showPhoneVerifyDialog(data != null ? data.getStringExtra("token") : null);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vip_login_second_verify_send_sms_by_phone) {
            // The button's selected state works as a busy flag. It is set just below and cleared
            // in `onResume` and by `SecondVerifyHandler`, so a double tap opens the SMS app only
            // once.
            if (smsSendFailed || sendSmsByPhoneButton.isSelected()) {
                return;
            }
            sendPingback("20", "start_reviewLogin", "sms_reviewLogin", "sms_own_empower");
            sendSmsByPhoneButton.setSelected(true);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + serviceNumber));
            intent.putExtra("sms_body", smsContent);
            try {
                // The intent is only started if some activity can handle `smsto:`; otherwise a
                // toast is shown and `smsAppLaunched` stays false, so no countdown follows.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(intent);
                    smsAppLaunched = true;
                } else {
                    Logger2.log("passport", "can not send message");
                    TipHelper.showToast(PassportManager.getAppContext(), "本机无法发送信息");
                }
            } catch (Throwable e) {
                ExceptionUtils2.reportThrowable(e);
            }
        } else if (id == R.id.vip_login_second_verify_send_sms_other) {
            if (smsSendFailed) {
                return;
            }
            sendPingback("20", "start_reviewLogin", "sms_reviewLogin", "sms_other_empower");
            // The "send from another phone" path first asks for confirmation; the OK action is
            // delegated to `MessageActionClickListener` with this page.
            ToastHelper.showConfirmDialog(activity, getString(R.string.psdk_sms_confirm_tips),
                    getString(R.string.psdk_btn_cancel), new SmsOtherClickListener(),
                    getString(R.string.psdk_btn_OK), new MessageActionClickListener(this, 1));
        } else if (id == R.id.vip_login_second_verify_sms_message) {
            // A tap on the message text only retries after a failure. Even then it refetches only
            // when one of the three SMS values is missing.
            if (!smsSendFailed) {
                return;
            }
            if (PassportUtils.isInvalidString(serviceNumber) || PassportUtils.isInvalidString(smsContent) || PassportUtils.isInvalidString(upToken)) {
                requestSmsCode();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The secure flag may have been added while the QR section was shown, and the window
        // belongs to the activity, which can outlive this page.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer.purge();
            smsTimer = null;
        }
        if (countDownDialog != null && countDownDialog.isShowing()) {
            countDownDialog.dismiss();
        }
        dismissLoadingDialog();
        // Resets the shared flag that `onHiddenChanged` reads, so a later page does not inherit
        // it.
        LoginState.SingletonHolder.INSTANCE.isRememberPwd = false;
        cancelRefresh();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        // Reacts only while the shared `isRememberPwd` flag is set. On hide it stops QR refreshing
        // and lifts the secure flag. On show it clears the flag, then fetches a fresh QR code and
        // secures the window again.
        if (state.isRememberPwd) {
            if (hidden) {
                if (firstLayout.getVisibility() == View.VISIBLE) {
                    cancelRefresh();
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                state.isRememberPwd = false;
                if (firstLayout.getVisibility() == View.VISIBLE) {
                    refreshQrLogin();
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        cancelRefresh();
        // Refreshing stops on every pause. The secure flag is lifted only if the QR section is
        // showing, which mirrors how `onResume` re-adds it.
        if (firstLayout.getVisibility() == View.VISIBLE) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Marks the first `onResume`, where the QR code is not refreshed; the first QR code is
     * requested by `showVerifyItems` when check type 3 is laid out.
     */
    public boolean firstResume = true;

    @Override
    public final void onResume() {
        super.onResume();
        if (firstLayout.getVisibility() == View.VISIBLE) {
            // On later resumes a logged-in user with switch-login off gets a new QR code only in
            // second-verify mode. In every other case the QR code is always refreshed.
            if (!firstResume) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                if (PassportManager.isLoggedIn() && !SwitchLoginHelper.enabled) {
                    if (isSecondVerifyMode()) {
                        refreshQrLogin();
                    }
                } else {
                    refreshQrLogin();
                }
            }
        }
        firstResume = false;
        // Returning from the SMS app (or any resume) re-enables the send button; the countdown
        // starts only if the SMS app was launched.
        sendSmsByPhoneButton.setSelected(false);
        if (smsAppLaunched) {
            smsAppLaunched = false;
            startCountDown();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys mirror the ones read back in `onViewCreated`, so they must be changed
        // together.
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);
        outState.putString("SECOND_VERIFY_UID_ENC", uidEncrypted);
        outState.putString("SECOND_VERIFY_AUTH_COOKIE", authCookie);
        outState.putInt("SECOND_VERIFY_SOURCE_TYPE", sourceType);
        outState.putInt("SECOND_VERIFY_REQUEST_TYPE", requestType);
        outState.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER", mustVerifyItemNumber);
        outState.putInt("SECOND_VERIFY_REASON_TYPE", reasonType);
        outState.putString("phoneNumber", phoneNumber);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start reads the activity's page data, while a restore reads the saved state. If
        // there is no saved state and the page data is not a Bundle, every field keeps its initial
        // value.
        if (savedInstanceState == null) {
            if (activity.pageData instanceof Bundle) {
                Bundle reuseBundle = (Bundle) activity.pageData;
                guideLoginByTransPage = reuseBundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                guideBgRes = reuseBundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
                guideBgUrl = reuseBundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
                uidEncrypted = reuseBundle.getString("SECOND_VERIFY_UID_ENC", "");
                authCookie = reuseBundle.getString("SECOND_VERIFY_AUTH_COOKIE", "");
                sourceType = reuseBundle.getInt("SECOND_VERIFY_SOURCE_TYPE", -1);
                requestType = reuseBundle.getInt("SECOND_VERIFY_REQUEST_TYPE", -1);
                mustVerifyItemNumber = reuseBundle.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER", 2);
                // Both load paths default `reasonType` to 1, unlike the field's own -1 default.
                reasonType = reuseBundle.getInt("SECOND_VERIFY_REASON_TYPE", 1);
                phoneNumber = reuseBundle.getString("phoneNumber", "");
            }
        } else {
            guideLoginByTransPage = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideBgRes = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            guideBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            uidEncrypted = savedInstanceState.getString("SECOND_VERIFY_UID_ENC", "");
            authCookie = savedInstanceState.getString("SECOND_VERIFY_AUTH_COOKIE", "");
            sourceType = savedInstanceState.getInt("SECOND_VERIFY_SOURCE_TYPE", -1);
            requestType = savedInstanceState.getInt("SECOND_VERIFY_REQUEST_TYPE", -1);
            mustVerifyItemNumber = savedInstanceState.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER", 2);
            reasonType = savedInstanceState.getInt("SECOND_VERIFY_REASON_TYPE", 1);
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
        }
        // Guards against a stored 0 or negative value, which would make `showVerifyItems` show no
        // checks at all.
        if (mustVerifyItemNumber <= 0) {
            mustVerifyItemNumber = 2;
        }
        tipView = view;
        itemText = tipView.findViewById(R.id.vip_login_second_verify_item_tv);
        firstLayout = tipView.findViewById(R.id.vip_login_second_verify_first_layout);
        firstTitle = tipView.findViewById(R.id.vip_login_second_verify_first_title);
        qrLoginView = tipView.findViewById(R.id.vip_login_second_verify_qrlogin);
        qrRefreshView = tipView.findViewById(R.id.vip_login_second_verify_qr_refresh);
        secondLayout = tipView.findViewById(R.id.vip_login_second_verify_second_layout);
        secondTitle = tipView.findViewById(R.id.vip_login_second_verify_second_title);
        smsMessageView = tipView.findViewById(R.id.vip_login_second_verify_sms_message);
        sendSmsByPhoneButton = tipView.findViewById(R.id.vip_login_second_verify_send_sms_by_phone);
        FontScaleHelper.applyFontToTextView(sendSmsByPhoneButton);
        sendSmsByPhoneButton.setOnClickListener(this);
        smsMessageView.setOnClickListener(this);
        PTV smsOtherView = tipView.findViewById(R.id.vip_login_second_verify_send_sms_other);
        smsOtherView.setOnClickListener(this);
        // 微信提示布局
        wechatAuthButton = tipView.findViewById(R.id.vip_login_second_verify_wechat_auth_pb);
        FontScaleHelper.applyFontToTextView(wechatAuthButton);
        wechatLayout = tipView.findViewById(R.id.vip_login_second_verify_wechat_layout);
        thirdNumberTitle = tipView.findViewById(R.id.vip_login_second_verify_third_number_title);
        thirdTitle = tipView.findViewById(R.id.vip_login_second_verify_third_title);
        thirdIcon = tipView.findViewById(R.id.vip_login_second_verify_third_icon);
        wechatNickname = tipView.findViewById(R.id.vip_login_second_verify_wechat_nickname);
        wechatInfo = tipView.findViewById(R.id.vip_login_second_verify_wechat_info);

        containerLayout = tipView.findViewById(R.id.second_verify_ll_container);
        loadingView = tipView.findViewById(R.id.psdk_verify_loading_view);

        // 下行短信
        downSmsLayout = tipView.findViewById(R.id.vip_login_second_verify_down_sms);
        downSmsNumberTitle = tipView.findViewById(R.id.vip_login_second_verify_down_sms_number_title);
        downSmsInfo = tipView.findViewById(R.id.vip_login_second_down_sms_info);
        downSmsButton = tipView.findViewById(R.id.vip_login_second_verify_down_sms_pb);
        FontScaleHelper.applyFontToTextView(downSmsButton);

        // 获取帮助
        PTV problem = tipView.findViewById(R.id.vip_login_second_verify_problem_tv);
        // The help entry is shown only for the host packages recognised by `PackageUtils` or the
        // named demo package; otherwise it stays in its layout default state.
        if (PackageUtils.isQiyiVideoPad(activity) || PackageUtils.isQiyiVideo(activity) || "com.velreren.passport.demo".equals(activity.getPackageName())) {
            problem.setVisibility(View.VISIBLE);
            problem.setOnClickListener(new SecondVerifyClickListener2());
        }
        qrLoginView.setOnClickListener(new ViewClickListener(this, 0));
        // 获取验证方式
        loadingView.setVisibility(View.VISIBLE);
        ReviewLoginCallback reviewLoginCallback = new ReviewLoginCallback(this);
        // Asks the server which check types apply. The loading view stays visible until
        // `ReviewLoginCallback` handles the reply, and the request type is sent as a decimal
        // string, for example "44".
        HttpRequest2<JSONObject> authTypesRequest = PassportApiProvider.getPassportApi().chargeAuthTypes(uidEncrypted, authCookie, "" + getRequestType());
        authTypesRequest.callback = new RequestCallbackAdapter(reviewLoginCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(authTypesRequest);
        // In review-login mode the cached verify data is picked up, preferring `verifyData` over
        // `tempVerifyData`.
        if (sourceType == 1) {
            verifyTempData = LoginStorage.verifyData;
            if (verifyTempData == null) {
                verifyTempData = LoginStorage.tempVerifyData;
            }
        }

        sendPingback("22", "start_reviewLogin", "", "");
    }

    // false: 不处理
    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // In review-login mode, Back returns to the account activity with the guide settings and
        // session values. The cached verify data is handed back to LoginStorage.tempVerifyData
        // so it survives this page finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isSecondVerifyMode()) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            session.hasPendingLogin = true;
            Bundle args = new Bundle();
            args.putBoolean("CLEAR_CALLBACK", false);
            args.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
            args.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
            args.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);
            args.putString("rpage", session.getCookieValue());
            args.putString("block", session.getSessionKey());
            LanviRioActivity.launchFromBundle(activity, 67, args);
            if (verifyTempData != null) {
                Logger2.log("PsdkLoginSecondVerifyBean", "setVerifyTempData bean is " + verifyTempData);
                LoginStorage.tempVerifyData = verifyTempData;
                verifyTempData = null;
            }
            activity.finish();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginState state = LoginState.SingletonHolder.INSTANCE;
            Callback<String> registerCallback = state.registerCallback;
            if (registerCallback != null) {
                registerCallback.onFail("cancel");
                state.registerCallback = null;
            }
            activity.finish();
            return false;
        }
        // Other keys go to the base page, but this method still returns false whatever the base
        // returns.
        super.handleKeyEvent(keyCode, event);
        return false;
    }

    /**
     * Source type 1 is review-login; every other source type is the second-verify flow, which also
     * picks the pingback page name and the request type.
     */
    public final boolean isSecondVerifyMode() {
        return sourceType != 1;
    }

    /**
     * Tags each pingback with "playing" in second-verify mode or "review_login" in review-login
     * mode.
     */
    public final void sendPingback(String area, String block, String rSeat, String autoRSeat) {
        PingbackUtils.sendLogoutPingback(area, block, rSeat, autoRSeat, isSecondVerifyMode() ? "playing" : "review_login", "", "");
    }

    /**
     * Clears the refreshing flag and any queued refresh, shows a spinning refresh icon and a
     * placeholder image, then asks for a new QR login token. `UniversalVerifyCallback` handles the
     * reply.
     */
    public final void refreshQrLogin() {
        isQrRefreshing = false;
        cancelRefresh();
        if (qrRefreshView != null) {
            qrRefreshView.setVisibility(View.VISIBLE);
            Animation qrAni = AnimationUtils.loadAnimation(activity, R.anim.psdk_phone_account_vcode_refresh_anim);
            qrRefreshView.setAnimation(qrAni);
            qrRefreshView.startAnimation(qrAni);
        }
        if (qrLoginView != null) {
            qrLoginView.setImageResource(R.drawable.psdk_qrlogin_bg);
        }
        int requestType = getRequestType();
        // The local `requestType` is already resolved by `getRequestType`, so the nested choice
        // always yields the same string, for example "44" when the field is -1 in second-verify
        // mode, or "43" in review-login mode.
        PassportRequests.qrGenLoginToken2((isSecondVerifyMode() ? requestType > 0 ? String.valueOf(requestType) : "44" : "43"), "", PassportUtils.isInvalidString(uidEncrypted) ? "" : uidEncrypted, new UniversalVerifyCallback(this));
    }

    /**
     * Reset to false at the start of each `refreshQrLogin`.
     */
    public boolean isQrRefreshing;

    /**
     * Second-verify mode uses the stored type when it is positive and 44 otherwise; review-login
     * mode always uses 43. For example, a stored type of 7 gives 7, and -1 gives 44.
     */
    public final int getRequestType() {
        return isSecondVerifyMode() ? (requestType > 0 ? requestType : 44) : 43;
    }

    /**
     * Handles the up-SMS info reply. On success it fills in the service number, content and token
     * and builds the instruction text; any other result shows a retry message and sets
     * `smsSendFailed`.
     */
    public final ResultCallback<JSONObject> smsCodeCallback = new ResultCallback<JSONObject>() {
        @Override
        public void onSuccess(JSONObject response) {
            // The reply can arrive after the fragment has been detached, when views and resources
            // must not be touched.
            if (!isAdded()) {
                return;
            }
            String code = JsonUtil.optStringOr(response, "code", "");
            String msg = JsonUtil.optStringOr(response, "msg", "");
            // The result stats are only recorded in review-login mode.
            if (!isSecondVerifyMode()) {
                LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-get");
            }
            // Only "A00000" counts as success; any other code falls through to the same path as a
            // network failure.
            if ("A00000".equals(code)) {
                JSONObject dataObject = JsonUtil.optJsonObject("data", response);
                if (dataObject != null) {
                    serviceNumber = dataObject.optString("serviceNum");
                    smsContent = dataObject.optString("content");
                    upToken = dataObject.optString("upToken");
                }
                // A success code with any of the three values missing is still treated as a
                // failure.
                if (!PassportUtils.isInvalidString(serviceNumber) && !PassportUtils.isInvalidString(smsContent) && !PassportUtils.isInvalidString(upToken)) {
                    String messageString = "请使用手机" + phoneNumber + "发送短信\"" + smsContent + "\"到\"" + serviceNumber + "\" 。将由运营商收取普通短信资费，无额外收费";
                    SpannableString ssbMessage = new SpannableString(messageString);
                    Drawable copy = activity.getResources().getDrawable(R.drawable.psdk_copy_24);
                    copy.setBounds(0, 0, PassportUtils.dpToPx(13F), PassportUtils.dpToPx(13F));
                    ImageSpan imageSpan = new ImageSpan(copy);
                    UrlClickSpan urlClickSpan = new UrlClickSpan(SecondVerifyPage.this);
                    // The span indexes count back from the fixed 22-character tail that follows
                    // the service number. Index length-22 is the closing quote, so [length-21,
                    // length-20) is the single space after it, and that space is replaced by the
                    // copy icon and made clickable. Editing the tail text moves this position.
                    ssbMessage.setSpan(imageSpan, messageString.length() - 21, messageString.length() - 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssbMessage.setSpan(urlClickSpan, messageString.length() - 21, messageString.length() - 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    smsMessageView.setText(ssbMessage);
                    // A zero highlight color and `LinkMovementMethod` make the click span respond
                    // without tinting the tapped text.
                    smsMessageView.setHighlightColor(0);
                    smsMessageView.setMovementMethod(LinkMovementMethod.getInstance());
                    smsSendFailed = false;
                } else {
                    Logger2.log("UniversalSecondVerifyPage", "get sms code error");
                    smsMessageView.setText("获取上行短信失败，请点击重试。");
                    smsSendFailed = true;
                }
            } else {
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object object) {
            if (!isAdded()) {
                return;
            }
            Logger2.log("UniversalSecondVerifyPage", "get sms code error");
            smsMessageView.setText("获取上行短信失败，请点击重试。");
            smsSendFailed = true;
        }
    };

    /**
     * Does nothing once the fragment is detached. Otherwise it clears the failure flag before the
     * request, so the send buttons are usable again if the reply succeeds.
     */
    public final void requestSmsCode() {
        if (!isAdded()) {
            return;
        }
        smsSendFailed = false;
        int requestType = getRequestType();
        // The uid is left out for a logged-in user in second-verify mode and sent in every other
        // case.
        PassportRequests.getUpSmsInfo2(requestType, "", "", isSecondVerifyMode() && PassportManager.isLoggedIn() ? "" : uidEncrypted, smsCodeCallback);
    }

    /**
     * Removes every pending message and callback, not only refresh ones, then drops the handler so
     * that a new one must be set before refreshing again.
     */
    public final void cancelRefresh() {
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    /**
     * Delivers the result of the up-SMS check to the page on the main thread. It holds the page
     * weakly so a queued message does not keep a destroyed page alive.
     */
    public static final class SecondVerifyHandler extends Handler {
        public final WeakReference<SecondVerifyPage> weakReference;

        public SecondVerifyHandler(SecondVerifyPage pageIn) {
            weakReference = new WeakReference<>(pageIn);
        }

        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the page was collected are dropped.
            SecondVerifyPage page = weakReference.get();
            if (page == null) {
                return;
            }
            int what = msg.what;
            // Any `what` other than -1 is a failed check: the send button is re-enabled, the
            // countdown closed, a failure pingback sent and a failure alert shown.
            if (what != -1) {
                page.sendSmsByPhoneButton.setSelected(false);
                if (page.countDownDialog != null) {
                    page.countDownDialog.dismiss();
                }
                page.sendPingback("22", "fail_reviewLogin", "", "");
                String string = null;

                String str = null;
                if (!"P00180".equals(str) && !"P00182".equals(str)) {
                    ToastHelper.showAlertDialog(page.activity, page.getString(R.string.psdk_sms_check_fail_tips), page.getString(R.string.psdk_multieditinfo_exit_y), new ResnsDismissListener(page));
                } else {
                    ToastHelper.showAlertDialog(page.activity, string, page.getString(R.string.psdk_multieditinfo_exit_y), new EmptyDismissListener());
                }
            } else {
                // `what` -1 means the sent SMS was confirmed, so authorization proceeds as type 2
                // with `pendingToken` as the security string and a loading dialog.
                if (page.countDownDialog != null) {
                    page.countDownDialog.dismiss();
                }
                page.sendSmsByPhoneButton.setSelected(false);
                page.requestAuthorize(2, page.pendingToken, "", true, null);
            }
        }
    }

    /**
     * Starts at most one countdown at a time. It shows the dialog, resets the tick count and runs
     * a new `MessageCheckTask` right away and then every 2000 ms on `smsTimer`.
     */
    public final void startCountDown() {
        if (!countingDown) {
            countDownDialog.show();
            countDownTick = 0;
            countDownTask = new MessageCheckTask(this);
            countingDown = true;
            smsTimer.schedule(countDownTask, 0L, 2000L);
        }
    }

    /**
     * The security string for a type 2 authorization, sent when `SecondVerifyHandler` receives
     * `what` -1.
     */
    public String pendingToken;

    /**
     * Sets up the up-SMS check. It shows its section, fetches the SMS info, and creates the
     * handler, timer and countdown dialog that `onResume` and `startCountDown` need later.
     */
    public final void showSmsVerify() {
        sendPingback("21", "start_reviewLogin", "sms_reviewLogin", "");
        secondLayout.setVisibility(View.VISIBLE);
        requestSmsCode();
        smsHandler = new SecondVerifyHandler(this);
        smsTimer = new Timer();
        try {
            countDownDialog = new CountdownDialog(activity);
            // The countdown dialog runs for 30 seconds. If building the dialog throws, the
            // exception is swallowed and the field stays unset.
            countDownDialog.totalSeconds = 30;
            countDownDialog.unitText = getString(R.string.psdk_sms_checking_message_countdown);
        } catch (Exception ignored) {
        }
    }

    // 验证方式类型：1 下行短信，2 上行短信，3 扫码，6 微信，7 QQ
    public static void showVerifyItems(SecondVerifyPage page, JSONArray verifyJArray, JSONArray loginBans) {
        // Lays out the check sections in the order the server listed them, showing no more than
        // `mustVerifyItemNumber` of them. An empty array leaves the page unchanged, and only one
        // item is treated as "only one" when the cap is 1 or the array has one entry.
        int verifyJLength = verifyJArray.length();
        if (verifyJLength <= 0) {
            return;
        }
        // 只能验证一种的信息
        boolean onlyOneItem = page.mustVerifyItemNumber == 1 || verifyJArray.length() == 1;
        // Example: types [3, 2, 6] with a cap of 2 show the QR section titled "验证方法一" and then the
        // up-SMS section titled "验证方法二". The type 6 entry is skipped, and `itemText` is visible.
        for (int i = 0; i < verifyJArray.length() && i < page.mustVerifyItemNumber; i++) {
            int jsonInt = verifyJArray.optInt(i);
            String nickname = "";
            String icon = "";
            JSONObject jsonObject = null;
            if (jsonInt == 6 || jsonInt == 7) {
                // Types 6 and 7 map to sns types 29 and 4. The first `loginBans` entry with a
                // matching `snsType` supplies the nickname and icon, and with no match both stay
                // empty.
                int snsType = jsonInt == 6 ? 29 : 4;
                if (loginBans != null && loginBans.length() > 0) {
                    for (int j = 0; j < loginBans.length(); j++) {
                        JSONObject loginBan = JsonUtil.getJsonObjectAt(loginBans, j);
                        if (JsonUtil.optIntOr(loginBan, "snsType", 0) == snsType) {
                            nickname = JsonUtil.optStringOr(loginBan, "nickname", "");
                            icon = JsonUtil.optStringOr(loginBan, "icon", "");
                            break;
                        }
                    }
                }
                // The built object is non-null only for types 6 and 7, which are the only types
                // that pass it to `showThirdPartyVerify`.
                jsonObject = new JSONObject();
                JsonUtil.putSafely("nickname", nickname, jsonObject);
                JsonUtil.putSafely("icon", icon, jsonObject);
                JsonUtil.putSafely("snsType", snsType, jsonObject);
            }
            switch (jsonInt) {
                case 1:
                    page.sendPingback("21", "start_reviewLogin", "xms_reviewLogin", "");
                    page.downSmsLayout.setVisibility(View.VISIBLE);
                    page.downSmsInfo.setText("短信验证码将发送至手机号：" + page.phoneNumber);
                    page.downSmsButton.setOnClickListener(new DismissOrLoginClickListener(page, 1));
                    break;
                case 2:
                    page.showSmsVerify();
                    break;
                case 3:
                    page.sendPingback("21", "start_reviewLogin", "master_reviewLogin", "");
                    page.firstLayout.setVisibility(View.VISIBLE);
                    // Marking the window secure here keeps the QR section out of screenshots and
                    // recordings; pause, hide and destroy lift the flag again.
                    page.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    page.refreshQrLogin();
                    break;
                case 6:
                case 7:
                    page.showThirdPartyVerify(jsonInt, jsonObject);
                    break;
                default:
            }
            PLL layoutToAdd = null;
            switch (jsonInt) {
                case 1:
                    layoutToAdd = page.downSmsLayout;
                    break;
                case 2:
                    layoutToAdd = page.secondLayout;
                    break;
                case 3:
                    layoutToAdd = page.firstLayout;
                    break;
                case 6:
                case 7:
                    layoutToAdd = page.wechatLayout;
                    break;
                default:
            }
            // Removing and then adding again moves the section to the end of the container, so the
            // on-screen order follows the array. Types 6 and 7 share one layout, so if both appear
            // the later one's text replaces the earlier one's.
            if (layoutToAdd != null) {
                page.containerLayout.removeView(layoutToAdd);
                page.containerLayout.addView(layoutToAdd);
            }
            PTV numberTitle;
            switch (jsonInt) {
                case 1:
                    numberTitle = page.downSmsNumberTitle;
                    break;
                case 2:
                    numberTitle = page.secondTitle;
                    break;
                case 3:
                    numberTitle = page.firstTitle;
                    break;
                case 6:
                case 7:
                    numberTitle = page.thirdNumberTitle;
                    break;
                default:
                    numberTitle = null;
            }
            if (numberTitle != null) {
                String s = "验证方法";
                // A numbered title is used only when more than one item can show. Indexes 5 and
                // above keep the plain title, which happens only if the cap is above 5.
                if (!onlyOneItem) {
                    switch (i) {
                        case 0:
                            s = "验证方法一";
                            break;
                        case 1:
                            s = "验证方法二";
                            break;
                        case 2:
                            s = "验证方法三";
                            break;
                        case 3:
                            s = "验证方法四";
                            break;
                        case 4:
                            s = "验证方法五";
                            break;
                        default:
                    }
                }
                numberTitle.setText(s);
            }
        }
        // The item text is hidden when there is a single check, and shown otherwise.
        if (onlyOneItem) {
            page.itemText.setVisibility(View.GONE);
        } else {
            page.itemText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the dialog for a code sent to the phone, with the phone number and request type.
     * `sendSmsCode` sends the code using the optional token from `onActivityResult`.
     */
    public final void showPhoneVerifyDialog(String token) {
        SmsCodeDialog smsCodeDialog = new SmsCodeDialog();
        Bundle argument = new Bundle();
        argument.putString("phone", phoneNumber);
        argument.putInt("requestType", getRequestType());
        smsCodeDialog.setArguments(argument);
        smsCodeDialog.loginListener = new LoginListener() {
            @Override
            public void onSuccess(String verifyCodeString) {
                // Only a 6-character code is submitted, as authorization type 1, and the dialog is
                // passed along so a failure is shown inside it.
                if (!PassportUtils.isInvalidString(verifyCodeString) && verifyCodeString.length() == 6) {
                    requestAuthorize(1, verifyCodeString, "", true, smsCodeDialog);
                }
            }
        };
        smsCodeDialog.fromSecondVerify = true;
        smsCodeDialog.requestType = getRequestType();
        smsCodeDialog.phone = phoneNumber;
        smsCodeDialog.sendSmsCode(activity, this, token, true);
        sendPingback("20", "start_reviewLogin", "xms_reviewLogin", "xms_empower");
    }

    /**
     * Sends one authorization for a check type with its security string. The success path either
     * closes the flow through the stored register callback (second-verify) or logs in with the
     * returned auth token (review-login); the failure path shows a message, a mismatch dialog or
     * an in-dialog toast.
     */
    public final void requestAuthorize(final int authType, String securityString, String securityParam, boolean showLoading, final SmsCodeDialog smsDialog) {
        if (showLoading) {
            showLoadingDialog();
        }
        // In second-verify mode a missing cookie is filled from `PBUtil` before it is used as the
        // token below.
        if (PassportUtils.isInvalidString(authCookie) && isSecondVerifyMode()) {
            authCookie = PBUtil.getCookieQencry();
        }
        String vs = "";
        // Third-party types 6 and 7 add "068" as the `vs` value; all other types send it empty.
        if (authType == 6 || authType == 7) {
            PassportManager.getLoginManager().getClass();
            vs = "068";
        }
        // Second-verify mode sends the cookie and no uid, and review-login mode sends the uid and
        // no cookie.
        String v3uidEnc = isSecondVerifyMode() ? "" : uidEncrypted;
        String token = isSecondVerifyMode() ? authCookie : "";
        ResultCallback<String> callback = new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The server reply gets a `trace_id` added when it parses as JSON; otherwise it is
                // passed on as it came. The register callback is cleared after one use, then a
                // success pingback is sent and the activity closes.
                if (isSecondVerifyMode()) {
                    dismissLoadingDialog();
                    if (smsDialog != null) {
                        smsDialog.dismiss();
                    }
                    Callback<String> registerCallback = LoginState.SingletonHolder.INSTANCE.registerCallback;
                    if (registerCallback != null) {
                        if (!PassportUtils.isInvalidString(data)) {
                            try {
                                JSONObject json = new JSONObject(data);
                                JsonUtil.putSafely("trace_id", traceId, json);
                                data = json.toString();
                            } catch (JSONException e) {
                            }
                        }
                        registerCallback.onSuccess(data);
                        LoginState.SingletonHolder.INSTANCE.registerCallback = null;
                    }
                    sendPingback("22", getSuccessBlock(SecondVerifyPage.this, authType), "", "");
                    activity.finish();
                } else {
                    // In review-login mode the reply must contain a non-empty `auth_token`, which
                    // starts the login; a missing token or unparsable reply is routed to
                    // `onFailed(null)`, which shows the generic failure.
                    try {
                        String authToken = JsonUtil.optStringOr(new JSONObject(data), "auth_token", "");
                        if (!PassportUtils.isInvalidString(authToken)) {
                            AccountRequests.loginWithAuthToken(authType, authToken, traceId, "", new LoginResultCallback(authType, SecondVerifyPage.this, false));
                            return;
                        }
                    } catch (JSONException e) {
                    }
                    onFailed(null);
                }
            }

            @Override
            public void onFailed(Object error) {
                dismissLoadingDialog();
                String msg = "";
                // A JSON error first builds the account-mismatch message with the provider name
                // and nickname. With the remote config set to "1" in review-login mode, P00952
                // with an auth token, or P00108 with a registration token, opens the mismatch
                // dialog instead and stops here.
                if (error instanceof JSONObject) {
                    JSONObject json = (JSONObject) error;
                    String code = JsonUtil.optStringOr(json, "code", "");
                    String auth_token = JsonUtil.optStringOr(json, "auth_token", "");
                    String regToken = JsonUtil.optStringOr(json, "thirdRegToken", "");
                    msg = activity.getString(R.string.psdk_verify_third_not_match_play_info, authType == 7 ? "QQ" : "微信", JsonUtil.optStringOr(json, "nickname", ""));
                    if ("1".equals(ScrollBridgeUtil.getStringConfig("open_verify_third_change_dialog", "", "com.iqiyi.passportsdk.SharedPreferences")) && sourceType == 1) {
                        if (("P00952".equals(code) && !PassportUtils.isInvalidString(auth_token))
                                || ("P00108".equals(code) && !PassportUtils.isInvalidString(regToken))) {
                            final String icon = JsonUtil.optStringOr(json, "icon", "");
                            final String auth_token2 = JsonUtil.optStringOr(json, "auth_token", "");
                            final int snsType = JsonUtil.optIntOr(json, "snsType", 0);
                            final String nickname = JsonUtil.optStringOr(json, "nickname", "");
                            final String code2 = JsonUtil.optStringOr(json, "code", "");
                            final String regToken2 = JsonUtil.optStringOr(json, "thirdRegToken", "");
                            ThirdNotMatchDialog thirdNotMatchDialog = new ThirdNotMatchDialog(activity, R.style.psdk_Theme_dialog, icon, snsType, nickname, code2,
                                    new ConfirmCallback(SecondVerifyPage.this, auth_token2, authType, regToken2));
                            thirdNotMatchDialog.show();
                            return;
                        }
                    }
                }
                // A String error replaces any message built above; an empty result falls back to
                // the default text for the auth type.
                if (error instanceof String) {
                    msg = (String) error;
                }

                if (PassportUtils.isInvalidString(msg)) {
                    msg = authType == 6 || authType == 7 ?
                            "验证失败，请稍后再试" : "验证失败";
                }
                // Errors from the phone-code dialog are shown as a toast there, and its input is
                // cleared and focused for a new attempt; all other errors go to `showVerifyFail`
                // with QR and SMS refresh enabled.
                if (smsDialog != null) {
                    TipHelper.showToast(smsDialog.host, msg);
                    smsDialog.codeInput.setText(null);
                    smsDialog.codeInput.requestFocus();
                } else {
                    showVerifyFail(authType, msg, true);
                }
            }
        };
        HttpRequest2<String> request = PassportApiProvider.getPassportApi().authorizeUserInfo(v3uidEnc,
                token, getRequestType() + "", authType + "", securityString, traceId, securityParam, "1", vs);
        request.callback = new ThirdPartyLoginCallback(callback, authType);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Builds the failure alert text. For example, an empty message for type 3 with `canUpdateQr`
     * true becomes "验证失败" plus the QR-updated note. Type 2 gets the new-SMS note instead, and the
     * dismiss action is chosen by type in `DismissDispatcher`.
     */
    public final void showVerifyFail(int type, String msg, boolean canUpdateQr) {
        String szMessage;
        if (PassportUtils.isInvalidString(msg)) {
            szMessage = type == 6 || type == 7 ? "验证失败，请稍后再试" : "验证失败";
        } else {
            szMessage = msg;
        }
        if (type == 3 && canUpdateQr) {
            szMessage = szMessage + "，已更新二维码，请确认后重新扫码";
        } else if (type == 2 && canUpdateQr) {
            szMessage = szMessage + "，已更换新的短信内容，请确认后重新发送";
        }
        sendPingback("22", "fail_reviewLogin", "", "");
        ToastHelper.showAlertDialog(activity, szMessage,
                activity.getString(R.string.psdk_multieditinfo_exit_y), new DismissDispatcher(this, type));
    }

    /**
     * Does nothing if the dialog is already showing. Otherwise it reuses the existing dialog, or
     * builds a centered, indeterminate one that cannot be cancelled by touching outside.
     */
    public final void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CountdownLoadingDialog(activity);
            loadingDialog.tips = "验证中";
            loadingDialog.context = activity;
            Window window = loadingDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        loadingDialog.show();
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The reference is dropped after every dismiss, so the next `showLoadingDialog` builds
            // a new dialog.
            loadingDialog = null;
        }
    }

    /**
     * Copies the text as a plain clip. Success is reported only if the clipboard then has a
     * primary clip; a missing clipboard service shows the failure toast, and a `SecurityException`
     * shows the no-permission toast.
     */
    public final void copyToClipboard(Context context, String data) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", data);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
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
     * Fills the shared third-party section. Type 6 gets one set of texts and click listener, every
     * other type gets the QR texts, and the icon is loaded only when its URL string is valid.
     */
    public final void showThirdPartyVerify(int thirdPartyType, JSONObject json) {
        wechatLayout.setVisibility(View.VISIBLE);
        String nickname = JsonUtil.optStringOr(json, "nickname", "");
        String icon = JsonUtil.optStringOr(json, "icon", "");
        if (thirdPartyType == 6) {
            thirdTitle.setText("微信授权验证");
            wechatInfo.setText("请使用此微信号进行授权");
            wechatAuthButton.setText("去微信授权");
            wechatAuthButton.setOnClickListener(new LoginOptionClickListener(this, 1));
            sendPingback("21", "start_reviewLogin", "wx_reviewLogin", "");
        } else {
            thirdTitle.setText("QQ授权验证");
            wechatInfo.setText("请使用此QQ号进行授权");
            wechatAuthButton.setText("去QQ授权");
            wechatAuthButton.setOnClickListener(new SwitchActionClickListener(this, 1));
            sendPingback("21", "start_reviewLogin", "qq_reviewLogin", "");
        }
        if (!PassportUtils.isInvalidString(icon)) {
            thirdIcon.setImageURI(Uri.parse(icon));
        }
        wechatNickname.setText(nickname);
    }

    /**
     * Maps an authorization type to the block name for the success pingback. Types 1, 2, 3, 6 and
     * 7 have their own names, and any other type falls back to "start_reviewLogin".
     */
    public static String getSuccessBlock(SecondVerifyPage page, int authType) {
        String mBlock = "";
        switch (authType) {
            case 3:
                mBlock = "master_reviewLogin_succ";
                break;
            case 2:
                mBlock = "sms_reviewLogin_succ";
                break;
            case 6:
                mBlock = "wx_reviewLogin_succ";
                break;
            case 7:
                mBlock = "qq_reviewLogin_succ";
                break;
            case 1:
                mBlock = "xms_reviewLogin_succ";
                break;
            default:
                mBlock = "start_reviewLogin";
        }
        return mBlock;
    }

    /**
     * Created in `showSmsVerify`, and the target for the up-SMS check result.
     */
    public SecondVerifyHandler smsHandler;
}
