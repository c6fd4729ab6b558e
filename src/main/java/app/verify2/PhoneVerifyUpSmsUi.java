/*
 * Runs an uplink-SMS verification page. It reads its arguments from the activity's page data or
 * from restored state, fetches a service number, message text and token through PassportRequests,
 * and shows them so the user can send that text from their phone. The user can send through the
 * device's SMS app, a copied number or copied share text. Once the user confirms, or returns from
 * the SMS app, a poll task and countdown dialog start. A code passed to handleMessageReceived is
 * posted to VerifyHandler, which hands it to PhoneVerifyPresenter; when pageFrom is 61, the static
 * LoginStorage.verifyData cache is preferred over the typed number throughout.
 */
package app.verify2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.design.AuthTypeUtils;
import app.page.PageActivity;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import device.ResultCallback;
import account.dialog.CountdownDialog;
import account.dialog.DialogUtils;
import account.dialog.ToastHelper;
import account.dialog.LoadingMessageDialog;
import app.zaldaza.ExceptionUtils2;
import finger.FingerprintHelper;
import login.match.CountdownHandler;
import app.auth.FontScaleHelper;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import logging.Logger;
import app.login4.LoginState;
import pagestack.BasePassportPage;
import app.passport.util.PassportManager;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.login.SwitchLoginHelper;
import app.account3.LoginView;
import app.account3.PhoneVerifyPresenter;
import psdk.view.PB;
import psdk.view.PLL;
import passport.module.PassportActionHandler;
import passport.module.PassportRequests;
import app.login5.PrefetchSession;
import share.ShareHandler;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

public class PhoneVerifyUpSmsUi extends BasePassportPage implements View.OnClickListener, LoginView {

    public RelativeLayout mainLayout, errorLayout;
    public String areaCode;
    public String email;
    public String phoneNumber;
    public String verifyCode;
    public String hiddenPhoneNum;
    public String upToken;
    public String deleteId;
    public PLL smsLayout;
    public LoadingMessageDialog loadingDialog;
    public CountdownDialog countdownDialog;
    public boolean inspectFlag;
    public int countdown = 0;
    public int pageAction;
    /**
     * Origin code read from the psdk_key_page_from argument. A value of 61 selects the guide flow
     * (isGuideFlow). A value of 66 swaps in the share and send-by-other buttons and sends Back to
     * LanviRioActivity.
     */
    public int pageFrom;
    public boolean fromSecondInspect;
    public boolean changePhoneFlag;

    public TextView phoneNumberText;
    public TextView phoneNumber2Text;
    public TextView phoneNumber3Text;
    public TextView sendButton;
    public TextView checkButton;
    public PB sendByOtherButton;
    /**
     * One timer per page, created in onViewCreated and cancelled in onDestroy. Each countdown
     * schedules a fresh PollTask on it.
     */
    public Timer countdownTimer;
    public PollTask countdownTask;
    /**
     * Created in onViewCreated with only a weak reference back to this page, so a queued message
     * does not keep the page alive; messages arriving after it is collected are dropped by the
     * null check.
     */
    public VerifyHandler handler;

    public PhoneVerifyPresenter controller;
    public String serviceNumber;
    public String content;

    private static final String sRPage = "sxdx_fsdx";
    public PB shareButton;
    public View clipPhoneView;
    /**
     * Encoded user id taken from the guide-flow cache in initPage. VerifyHandler uses it as a
     * fallback when no cache is found at verify time and SwitchLoginHelper.enabled is set, then
     * clears it. Saved and restored across recreation.
     */
    public String switchUserVerifyUiEncd = "";
    /**
     * Page-local copy of LoginStorage.verifyData. Whenever the static value is non-null it is
     * copied here, and when it is null this copy is used instead. The page therefore keeps cache
     * data if the static value later becomes null.
     */
    public SmsCacheInfo cachedInfo;

    /**
     * Set only when the SMS app was actually started. onResume consumes it to start the countdown
     * automatically when the user comes back.
     */
    public boolean sentSmsIntent = false;

    /**
     * True from startCountdown until a code arrives. It stops a second task from being scheduled
     * and makes handleMessageReceived ignore codes that arrive outside a countdown.
     */
    public boolean counting = false;

    private static final String Rseat_fzfx = "duanxin_qtsx_fzfx";
    private static final String Btype_duanxin_qtsx = "duanxin_qtsx";
    private static final String Btype_sxdxyfs = "sxdx_fsdx_ksfs";
    private static final String Rseat_sxdx_yfs = "duanxin_qtsx_yfs";

    /**
     * Built on the first share tap and reused for later taps.
     */
    public Dialog shareDialog;

    /**
     * These three values are passed unchanged to LanviRioActivity when Back is pressed with
     * pageFrom 66. -1 and the empty string are the defaults used when the argument is absent.
     */
    public boolean guideLoginByTransPage = false;
    public int guideBgRes = -1;
    public String guideBgUrl = "";

    /**
     * Receives the outcome of a countdown on the looper of the thread that created it, which is
     * the main thread since onViewCreated creates it. what == -1 carries a received code; any
     * other value is treated as a failure.
     */
    public static final class VerifyHandler extends Handler {
        public WeakReference<PhoneVerifyUpSmsUi> pageRef;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyUpSmsUi page = pageRef.get();
            if (page != null) {
                if (msg.what == -1) {
                    // 如果验证通过
                    if (page.countdownDialog != null) {
                        page.countdownDialog.dismiss();
                    }
                    // Deselecting lets the send and check buttons accept taps again.
                    page.sendButton.setSelected(false);
                    page.checkButton.setSelected(false);
                    // In inspect mode the presenter runs the page action directly, and the
                    // received code is not passed.
                    if (page.inspectFlag) {
                        page.controller.handleAction(page.pageAction);
                    } else {
                        String encd = "";
                        if (page.isGuideFlow()) {
                            // Prefers the static cache, falls back to the page copy, and refreshes
                            // the page copy when the static one exists. initPage and showSmsInfo
                            // use the same selection.
                            SmsCacheInfo cached = LoginStorage.verifyData;
                            if (cached == null) {
                                cached = page.cachedInfo;
                            } else {
                                page.cachedInfo = cached;
                            }
                            // With cache data the request identifies the user by uidEnc, and
                            // areaCode and phoneNumber are blanked on the page.
                            if (cached != null) {
                                encd = cached.uidEnc;
                                page.areaCode = "";
                                page.phoneNumber = "";
                            } else if (SwitchLoginHelper.enabled) {
                                if (!PassportUtils.isInvalidString(page.switchUserVerifyUiEncd)) {
                                    encd = page.switchUserVerifyUiEncd;
                                }
                            }
                            // Cleared after one use so a later verification cannot pick it up
                            // again.
                            page.switchUserVerifyUiEncd = "";
                        }
                        // Example: outside inspect mode, with pageAction 4 and no guide flow, this
                        // sends 4, the received code and an empty encd.
                        page.controller.handleRequest(page.pageAction, page.verifyCode, encd);
                    }
                } else {
                    // Failure path: it resets the buttons, closes both dialogs and records the
                    // failure before informing the user.
                    page.sendButton.setSelected(false);
                    page.checkButton.setSelected(false);
                    if (page.countdownDialog != null) {
                        page.countdownDialog.dismiss();
                    }
                    if (page.loadingDialog != null) {
                        page.loadingDialog.dismiss();
                    }
                    PingbackUtils.sendPingbackUrl("sxdx_yzsb");
                    // Actions 4 and 5 get an extra failure pingback. The same pair of actions
                    // selects login statistics in reportNetworkError and handleKeyEvent.
                    if (5 == page.pageAction || 4 == page.pageAction) {     //xxkj=duanxin_sxfail2
                        String xxkj = "duanxin_sxfail2";
                        PingbackUtils.sendPingbackUrl(xxkj);
                    }
                    String liteInfo = null;
                    if ("P00180".equals(liteInfo) || "P00182".equals(liteInfo)) {
                        DialogUtils.showSignInFailedDialog(page.activity, liteInfo, new DismissLogListener());
                        return;
                    }
                    // The fail dialog, with an OK button and a Back key listener, appears only
                    // when LoginVerifyHandler reports that it did not handle the result.
                    if (!new LoginVerifyHandler(page.activity).handleLoginResult(null, null, null)) {
                        ToastHelper.showFailDialog(page.activity, page.getString(R.string.psdk_sms_check_fail_tips), page.getString(R.string.psdk_btn_OK), new ClickDelegate(page)).setOnKeyListener(new BackKeyListener());
                    }
                }
            }
        }
    }

    /**
     * Records a pingback for the cancel button of the confirm dialog shown from onClick.
     */
    public static final class CancelClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            String rseat_qs = "sxdx_fbjts_qx";
            PingbackUtils.sendPassportPingback(rseat_qs, "duanxin_qtsx");
        }
    }

    /**
     * Shows the countdown dialog and schedules a new PollTask to run at once and then every 2000
     * ms. A fresh task is needed each time because a TimerTask can be scheduled only once. While a
     * countdown is running the method does nothing, so repeated taps or an onResume during a
     * countdown start nothing extra.
     */
    public final void startCountdown() {
        if (!counting) {
            countdownDialog.show();
            countdown = 0;
            countdownTask = new PollTask(this);
            counting = true;
            countdownTimer.schedule(countdownTask, 0L, 2000L);
        }
    }

    /**
     * Accepts a code only while counting. It stores the code and posts message -1 so that
     * VerifyHandler continues on the handler's thread. It then cancels and drops the poll task and
     * ends the countdown state, so a second call is ignored. Because counting is true,
     * startCountdown has already set countdownTask, and onViewCreated has set handler.
     */
    public static void handleMessageReceived(PhoneVerifyUpSmsUi page, String code) {
        if (page.counting) {
            page.verifyCode = code;
            Message message = new Message();
            message.what = -1;
            page.handler.sendMessage(message);
            page.countdownTask.cancel();
            page.countdownTask = null;
            page.counting = false;
            Logger.log("PhoneVerifyUpSMSUI", "check message success");
        }
    }

    @Override
    public final int getLoginMode() {
        return pageAction;
    }

    @Override
    public final String getLoginType() {
        return verifyCode;
    }

    @Override
    public final String getRegion() {
        return hiddenPhoneNum;
    }

    @Override
    public final String getUserPhone() {
        return areaCode;
    }

    @Override
    public final String getAuthToken() {
        return deleteId;
    }

    @Override
    @Nullable
    public final CountdownHandler getLoginParams() {
        return null;
    }

    @Override
    public final void showMessage(String message) {
        activity.showLoadingMessage(message, true);
    }

    @Override
    public final void dismissLoading2() {
        activity.dismissLoading();
    }

    @Override
    public final void dismissLoading() {
        activity.dismissLoading();
    }

    public final void refreshPage() {
    }

    /**
     * Fills the three text views from serviceNumber and content, switches from the error view to
     * the main view, and sets a screen-reader description on the SMS block. In the guide flow the
     * number shown is the cached phone as stored. Otherwise, or when there is no cache,
     * formatPhoneMasked masks the number using four asterisks.
     */
    public static void showSmsInfo(PhoneVerifyUpSmsUi page) {
        String displayNum;
        if (page.isGuideFlow()) {
            SmsCacheInfo cached = LoginStorage.verifyData;
            if (cached == null) {
                cached = page.cachedInfo;
            } else {
                page.cachedInfo = cached;
            }
            if (cached != null) {
                displayNum = cached.phone;
            } else {
                displayNum = PassportUtils.formatPhoneMasked(page.areaCode, page.phoneNumber, "****");
            }
        } else {
            displayNum = PassportUtils.formatPhoneMasked(page.areaCode, page.phoneNumber, "****");
        }
        page.getString(R.string.psdk_sms_bind_phone_number2, page.content);
        // phoneNumber3Text gets the service number and phoneNumber2Text gets the message content,
        // both formatted through the same string resource.
        String smsClip = page.getString(R.string.psdk_sms_bind_phone_number3, page.serviceNumber);
        FontScaleHelper.applyFontType();
        String smsCopy = page.getString(R.string.psdk_sms_bind_phone_number3, page.content);
        String text = page.getString(R.string.psdk_sms_bind_phone_number, displayNum);
        page.phoneNumberText.setText(text);
        page.phoneNumber2Text.setText(smsCopy);
        page.phoneNumber3Text.setText(smsClip);
        page.mainLayout.setVisibility(View.VISIBLE);
        page.errorLayout.setVisibility(View.GONE);
        // Guarded because findViewById returns null when the id is not in the inflated layout.
        if (page.smsLayout != null) {
            String phone = page.phoneNumber;
            // In the guide flow, a blank typed number is replaced by the cached phone for the
            // description. Without cache data the blank value stays.
            if (PassportUtils.isInvalidString(phone) && page.isGuideFlow()) {
                SmsCacheInfo cached = LoginStorage.verifyData;
                if (cached == null) {
                    cached = page.cachedInfo;
                } else {
                    page.cachedInfo = cached;
                }
                if (cached != null) {
                    phone = cached.phone;
                }
            }
            // One sentence for screen readers that gives the phone to use, the text to type and
            // the destination number.
            String str = "请使用手机" + phone + "编辑短信" + page.content + "发送至" + page.serviceNumber;
            page.smsLayout.setContentDescription(str);
        }
    }

    /**
     * Records a failed result only for actions 4 and 5 while the user is not logged in. The reason
     * is the string itself, the class name of a Throwable, or "networkError" for anything else,
     * including null. For example, onSuccess with a non-A00000 code calls onFailed(null), which
     * records "-1" with "networkError".
     */
    public static void reportNetworkError(PhoneVerifyUpSmsUi page, Object error, String action) {
        if (!PassportManager.isLoggedIn() && (4 == page.pageAction || page.pageAction == 5)) {
            String errorText = null;
            if (error instanceof String) {
                errorText = (String) error;
            } else if (error instanceof Throwable) {
                errorText = PassportUtils.getClassName(error);
            } else {
                errorText = "networkError";
            }
            LoginStatState.INSTANCE.recordResult("-1", errorText, action);
            LoginStatistics.sendLoginFailed(page.getRpage());
        }
    }

    /**
     * Handles the getUpSmsInfo2 response. Responses that arrive after the page is detached are
     * dropped by the isAdded checks.
     */
    public final ResultCallback<JSONObject> requestCallback = new ResultCallback<JSONObject>() {
        @Override
        public final void onSuccess(JSONObject response) {
            if (isAdded()) {
                activity.dismissLoading();
                // The server's code and message are recorded first in every case; failures are
                // then recorded a second time as "-1" through reportNetworkError.
                String code = JsonUtil.optStringOr(response, "code", "");
                String msg = JsonUtil.optStringOr(response, "msg", "");
                LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-get");
                // A00000 is the only success code. Any other code goes through onFailed with a
                // null error.
                if ("A00000".equals(code)) {
                    JSONObject data = JsonUtil.optJsonObject("data", response);
                    // If data is missing, the fields keep their earlier values and are still
                    // checked below.
                    if (data != null) {
                        serviceNumber = data.optString("serviceNum");
                        content = data.optString("content");
                        upToken = data.optString("upToken");
                    }
                    // All three values must be valid before anything is shown, because the send
                    // intent, the copy action and the share text are built from serviceNumber and
                    // content.
                    if (PassportUtils.isInvalidString(serviceNumber) || PassportUtils.isInvalidString(content) || PassportUtils.isInvalidString(upToken)) {
                        showError();
                        reportNetworkError(PhoneVerifyUpSmsUi.this, "tokenIsEmpty", "ubi.action-get");
                        activity.dismissLoading();
                        return;
                    } else {
                        PhoneVerifyUpSmsUi.showSmsInfo(PhoneVerifyUpSmsUi.this);
                    }
                } else {
                    onFailed(null);
                }
            }
        }

        @Override
        public final void onFailed(Object error) {
            if (isAdded()) {
                reportNetworkError(PhoneVerifyUpSmsUi.this, error, "ubi.action-get");
                showError();
                activity.dismissLoading();
            }
        }
    };

    /**
     * The error layout is clickable; tapping it hides the layout and reruns initPage.
     */
    public final void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    public final boolean isGuideFlow() {
        return pageFrom == 61;
    }

    /**
     * Re-reads arguments from activity.pageData, adjusts the layout for SMS login, then starts the
     * server request under a loading message. When pageData is a non-null Bundle it overwrites the
     * fields onViewCreated set, and missing strings become null rather than empty. Called from
     * onViewCreated and again from a tap on the error view.
     */
    public final void initPage() {
        Bundle data = (Bundle) activity.pageData;
        String encd = "";
        if (data != null) {
            areaCode = data.getString("areaCode");
            phoneNumber = data.getString("phoneNumber");
            pageAction = data.getInt("page_action_vcode");
            inspectFlag = data.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = data.getBoolean("from_second_inspect");
            guideLoginByTransPage = data.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideBgRes = data.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            guideBgUrl = data.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");

        }

        // In SMS login mode the direct-send button is hidden and the main layout is pushed down by
        // 75 dp. pageFrom 66 also swaps the check button and copy row for the share and
        // send-by-other buttons.
        if (PrefetchSession.InstanceHolder.instance.isSmsLogin) {
            if (sendButton != null) {
                sendButton.setVisibility(View.GONE);
            }
            FontScaleHelper.isFontChanged();
            if (pageFrom == 66) {
                shareButton.setVisibility(View.VISIBLE);
                sendByOtherButton.setVisibility(View.VISIBLE);
                checkButton.setVisibility(View.GONE);
                clipPhoneView.setVisibility(View.GONE);
            }
            // Only a PhoneAccountActivity host gets a title: fixed text for pageFrom 66, a string
            // resource otherwise.
            if (activity instanceof PhoneAccountActivity) {
                FontScaleHelper.isFontChanged();
                if (pageFrom == 66) {
                    ((PhoneAccountActivity) activity).setTitleText("发短信验证");
                } else {
                    ((PhoneAccountActivity) activity).setTitleRes(R.string.psdk_title_not_current_phone);
                }
            }


            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            param.setMargins(0, PassportUtils.dpToPx(75.0F), 0, 0);
            mainLayout.setLayoutParams(param);
        }
        if (isAdded()) {
            // The guide flow may proceed without a typed number because it identifies the user
            // through the cache. Other flows need both area code and phone number, otherwise the
            // error view is shown.
            if (isGuideFlow() || (!PassportUtils.isInvalidString(areaCode) && !PassportUtils.isInvalidString(phoneNumber))) {
                activity.showLoadingMessage(getString(R.string.psdk_loading_wait), true);
                // Inspect mode sends its own init request, handled by RequestHandler, and skips
                // the uplink-SMS fetch.
                if (inspectFlag) {
                    PassportRequests.verifyCenterInit(phoneNumber, areaCode, new RequestHandler(this));
                    return;
                }
                if (isGuideFlow()) {
                    SmsCacheInfo cached = LoginStorage.verifyData;
                    if (cached == null) {
                        cached = cachedInfo;
                    } else {
                        cachedInfo = cached;
                    }
                    // The guide flow always sends an empty phone number. The cached uidEnc, when
                    // present, is sent as encd and kept in switchUserVerifyUiEncd for
                    // VerifyHandler's fallback.
                    phoneNumber = "";
                    if (cached != null) {
                        encd = cached.uidEnc;
                        switchUserVerifyUiEncd = encd;
                    }
                }
                // Style code 43 is fixed for the guide flow; other flows derive the code from
                // pageAction.
                PassportRequests.getUpSmsInfo2(isGuideFlow() ? 43 : AuthTypeUtils.getStyleCodeFor(pageAction),
                        phoneNumber, areaCode, encd, requestCallback);
            } else {
                showError();
            }
        }
    }

    /**
     * Every activity result is also forwarded to the presenter.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final int getLayoutId() {
        int layoutId = FontScaleHelper.isFontChanged() ? R.layout.psdk_sms_send_message : R.layout.psdk_sms_send_message;
        return layoutId;
    }

    @Override
    public final String getPageId() {
        return "PhoneVerifyUpSMSUI";
    }

    /**
     * Binds views and click listeners and loads state, then runs initPage. The handler, timer,
     * dialogs and presenter are created after that on the same main-thread call, so they exist
     * before any click or countdown can use them.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainLayout = (RelativeLayout) view.findViewById(R.id.sms_main_layout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.sms_error_layout);
        phoneNumberText = (TextView) view.findViewById(R.id.sms_bind_phone_number);
        phoneNumber2Text = (TextView) view.findViewById(R.id.sms_bind_phone_number2);
        phoneNumber3Text = (TextView) view.findViewById(R.id.sms_bind_phone_number3);
        sendButton = (TextView) view.findViewById(R.id.sms_bind_phone_send);
        checkButton = (TextView) view.findViewById(R.id.sms_bind_phone_check);
        clipPhoneView = view.findViewById(R.id.sms_clip_phone_number);
        shareButton = (PB) view.findViewById(R.id.sms_up_share_message_bt);
        shareButton.setOnClickListener(this);
        FontScaleHelper.applyFontToTextView(shareButton);
        sendByOtherButton = (PB) view.findViewById(R.id.sms_up_send_by_other_bt);
        FontScaleHelper.applyFontToTextView(sendByOtherButton);
        smsLayout = (PLL) view.findViewById(R.id.psdk_sms_layout);
        sendByOtherButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        clipPhoneView.setOnClickListener(this);

        // A fresh page reads its arguments from pageData. A recreated page reads the keys written
        // by onSaveInstanceState, which also include the hidden phone number and the encoded user
        // id.
        if (savedInstanceState == null) {
            Object pageDataObj = activity.pageData;
            if (pageDataObj instanceof Bundle) {
                Bundle extra = (Bundle) pageDataObj;
                areaCode = extra.getString("areaCode", "");
                phoneNumber = extra.getString("phoneNumber", "");
                inspectFlag = extra.getBoolean("KEY_INSPECT_FLAG", false);
                pageAction = extra.getInt("page_action_vcode");
                email = extra.getString("email");
                fromSecondInspect = extra.getBoolean("from_second_inspect");
                changePhoneFlag = extra.getBoolean("isMdeviceChangePhone");
                deleteId = extra.getString("key_to_delete_id");
                pageFrom = extra.getInt("psdk_key_page_from");
                guideLoginByTransPage = extra.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
                guideBgRes = extra.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
                guideBgUrl = extra.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            }
        } else {
            areaCode = savedInstanceState.getString("areaCode", "");
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            pageAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
            changePhoneFlag = savedInstanceState.getBoolean("isMdeviceChangePhone");
            deleteId = savedInstanceState.getString("key_to_delete_id");
            pageFrom = savedInstanceState.getInt("psdk_key_page_from");
            switchUserVerifyUiEncd = savedInstanceState.getString("switch_user_second_verify_ui_encd");
            guideLoginByTransPage = savedInstanceState.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            guideBgRes = savedInstanceState.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            guideBgUrl = savedInstanceState.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");

        }
        // Takes a snapshot of the static cache so the guide flow still has data if
        // LoginStorage.verifyData is null later.
        if (isGuideFlow()) {
            cachedInfo = LoginStorage.verifyData;
        }
        initPage();
        VerifyHandler handler = new VerifyHandler();
        handler.pageRef = new WeakReference<>(this);
        this.handler = handler;
        countdownTimer = new Timer();
        loadingDialog = new LoadingMessageDialog(activity);
        Window window2 = loadingDialog.getWindow();
        if (window2 != null) {
            // Centres the checking dialog; 17 is the value of Gravity.CENTER.
            window2.setGravity(17);
        }
        loadingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
        loadingDialog.setMessage(getString(R.string.psdk_sms_checking_message));
        loadingDialog.setIndeterminate(true);
        // The checking dialog cannot be dismissed by touch or cancel, and it gets its own key
        // listener.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnKeyListener(new ConsumeKeyListener());
        loadingDialog.updateMessage(getString(R.string.psdk_sms_checking_message));
        // The countdown dialog runs for 30 seconds, while PollTask fires every 2000 ms.
        countdownDialog = new CountdownDialog(activity);
        countdownDialog.totalSeconds = 30;
        countdownDialog.unitText = getString(R.string.psdk_sms_checking_message_countdown);
        sendPageStat();

        // Page-view pingback: actions 4 and 5 under SMS login use the duanxin_qtsx type, and every
        // other case uses the page constant.
        if (PrefetchSession.InstanceHolder.instance.isSmsLogin) {
            if (4 == pageAction || pageAction == 5) {
                PingbackUtils.sendPingbackUrl(Btype_duanxin_qtsx);
            } else {
                PingbackUtils.sendPingbackUrl(sRPage);
            }
        } else {
            PingbackUtils.sendPingbackUrl(sRPage);
        }

        // Created last. onActivityResult, VerifyHandler and onDestroy all reach it through this
        // field.
        controller = new PhoneVerifyPresenter(this);
    }

    /**
     * Runs key side effects and always returns false, including after the pageFrom 66 redirect.
     */
    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Action 130 clears fingerprint state on any key event, not only on Back.
        if (130 == pageAction) {
            FingerprintHelper.clearFingerprint("", "");
        }
        // Pressing Back before login on actions 4 and 5 counts as a login cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK && !PassportManager.isLoggedIn() && (4 == pageAction || pageAction == 5)) {
            LoginStatistics.sendLoginCancel(getRpage());
        }
        // Back from pageFrom 66 hands the number to the shared PrefetchSession, reopens
        // LanviRioActivity with the same guide background arguments and finishes this activity,
        // skipping the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageFrom == 66) {
            String rseat_fhzc = "psprt_back";
            PingbackUtils.sendPassportPingback(rseat_fhzc, getRpage());
            Bundle args = new Bundle();
            PrefetchSession trackingSession = PrefetchSession.InstanceHolder.instance;
            trackingSession.pTokenHolder = phoneNumber;
            trackingSession.uname = areaCode;
            trackingSession.hasPendingLogin = true;
            args.putBoolean("CLEAR_CALLBACK", false);
            args.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
            args.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
            args.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);
            args.putString("rpage", trackingSession.getCookieValue());
            args.putString("block", trackingSession.getSessionKey());
            LanviRioActivity.launchFromBundle(activity, 66, args);
            activity.finish();
            return false;
        }
        super.handleKeyEvent(keyCode, event);
        return false;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sms_error_layout) {
            errorLayout.setVisibility(View.GONE);
            initPage();
        } else if (id == R.id.sms_bind_phone_send) {
            // A selected send button means a send is in progress; onResume and VerifyHandler clear
            // it.
            if (sendButton.isSelected()) {
                return;
            }
            String sms_fs = Btype_sxdxyfs;
            PingbackUtils.sendPassportPingback(sms_fs, sRPage);
            sendButton.setSelected(true);
            // SENDTO with an smsto: URI opens an SMS composer addressed to serviceNumber, with
            // content prefilled as the body.
            Intent sendSms = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + serviceNumber));
            sendSms.putExtra("sms_body", content);
            try {
                // resolveActivity returns null when no app can handle the intent, which leads to a
                // toast. sentSmsIntent stays false in that case, so onResume starts no countdown.
                if (sendSms.resolveActivity(activity.getPackageManager()) != null) {
                    startActivity(sendSms);
                    sentSmsIntent = true;
                } else {
                    Logger.log("passport", "can not send message");
                    TipHelper.showToast(PassportManager.getAppContext(), "本机无法发送信息");
                }
            } catch (Throwable t) {
                ExceptionUtils2.reportThrowable(t);
            }
            String send_immediat = "send_immediat";
            PingbackUtils.sendPassportPingback(send_immediat, getRpage());

        } else if ((id == R.id.sms_bind_phone_check || id == R.id.sms_up_send_by_other_bt)) {

            // Under SMS login the countdown starts at once, with no confirm dialog and no
            // selection check; the counting flag in startCountdown still prevents a second task.
            if (PrefetchSession.InstanceHolder.instance.isSmsLogin) {
                String rseat_yfs = Rseat_sxdx_yfs;
                PingbackUtils.sendPassportPingback(rseat_yfs, Btype_duanxin_qtsx);
                checkButton.setSelected(true);
                startCountdown();
                return;
            }
            // Otherwise the user must confirm in a dialog, and OK selects the check button and
            // starts the countdown.
            if (checkButton.isSelected()) {
                return;
            }
            String sms_confirm_tips = getString(R.string.psdk_sms_confirm_tips);
            DialogUtils.showConfirmDialog(activity, "", sms_confirm_tips, getString(R.string.psdk_btn_cancel), new CancelClickListener(), getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    checkButton.setSelected(true);
                    startCountdown();
                    String rseat_yfs = Rseat_sxdx_yfs;
                    PingbackUtils.sendPassportPingback(rseat_yfs, Btype_duanxin_qtsx);
                }
            }, null);
        } else if (id == R.id.sms_clip_phone_number) {
            PingbackUtils.sendPassportPingbackWithRseat(Rseat_fzfx, "Passport", Btype_duanxin_qtsx);
            PageActivity pageActivity = activity;
            String number = serviceNumber;
            // Clipboard and toast work runs on the main thread: directly when already there,
            // otherwise posted through runOnUiThread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                copyToClipboard(pageActivity, number, true);
                return;
            }
            activity.runOnUiThread(new CopyTextRunnable(this, pageActivity, number, true));
        } else if (id == R.id.sms_up_share_message_bt) {
            PingbackUtils.sendPassportPingbackWithRseat(Rseat_fzfx, "Passport", Btype_duanxin_qtsx);
            // Whether this package is installed decides both whether the copy toast appears and
            // whether the share dialog opens.
            boolean isWxInstalled = PackageUtils.isPackageInstalled(activity, "com.tencent.mm");
            ShareHandler shareHandler = ((PassportActionHandler) PassportManager.getConfig()).shareHandler;
            Context context = activity;
            String message = context.getString(R.string.psdk_up_share_message_format, content, serviceNumber);
            // Without WeChat the copied text is the only way to share, so confirm it with a toast
            boolean showTips = !isWxInstalled;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                copyToClipboard(context, message, showTips);
            } else {
                activity.runOnUiThread(new CopyTextRunnable(this, context, message, showTips));
            }
            if (isWxInstalled) {
                // Built once with a bottom-aligned, full-width window and a transparent
                // background. Only the cancel item and, when the package is installed, the
                // share_popup_menu_choice_wechat item get this page as their listener.
                if (shareDialog == null) {
                    shareDialog = new Dialog(activity, R.style.psdk_Theme_dialog);

                    View container = LayoutInflater.from(activity).inflate(R.layout.psdk_up_sms_share_layout, null);
                    shareDialog.setContentView(container);

                    Window window = shareDialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    if (isWxInstalled) {
                        container.findViewById(R.id.share_popup_menu_choice_wechat).setVisibility(View.VISIBLE);
                        container.findViewById(R.id.share_popup_menu_choice_wechat).setOnClickListener(this);
                    }
                    container.findViewById(R.id.share_popup_cancel).setOnClickListener(this);
                    shareDialog.setCanceledOnTouchOutside(false);
                }
                shareDialog.show();
            }
        } else if (id == R.id.share_popup_cancel) {
            // The null checks cover taps that arrive before the dialog has been built.
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        } else if (id == R.id.share_popup_menu_choice_qq) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            shareMessage(2);
        } else if (id == R.id.share_popup_menu_choice_wechat) {
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
            shareMessage(1);
        }
    }

    public final void shareMessage(int shareType) {
        Bundle args = new Bundle();
        args.putInt("PSDK_SHARE_TYPE", shareType);
        args.putString("PSDK_SHARE_RPAGE", "duanxin_sx");
        String wxMessage = activity.getString(R.string.psdk_up_share_message_format, content, serviceNumber);
        args.putString("PSDK_SHARE_MESSAGE", wxMessage);
        ShareHandler shareHandler = ((PassportActionHandler) PassportManager.getConfig()).shareHandler;
    }

    /**
     * Copies msg as plain text and shows a toast only when showTips is true. Success is confirmed
     * with hasPrimaryClip after setting the clip. A null ClipboardManager or a missing clip
     * afterwards counts as failure, and a SecurityException is reported and shown as a missing
     * permission.
     */
    public final void copyToClipboard(Context context, String msg, boolean showTips) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", msg);
            if (cm != null) {
                cm.setPrimaryClip(clip);
                if (cm.hasPrimaryClip()) {
                    if (showTips) {
                        TipHelper.showToast(activity, "复制成功");
                    }
                    return;
                }
            }
            if (showTips) {
                TipHelper.showToast(activity, "复制失败");
            }
        } catch (SecurityException e) {
            ExceptionUtils2.handleException(e);
            if (showTips) {
                TipHelper.showToast(activity, "无复制权限");
            }
        }
    }

    @Override
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Writes every key that the restore branch of onViewCreated reads, so a new key must be added
     * in both places. cachedInfo is not saved; onViewCreated takes it again from
     * LoginStorage.verifyData.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", pageAction);
        outState.putString("email", email);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        outState.putBoolean("isMdeviceChangePhone", changePhoneFlag);
        outState.putString("key_to_delete_id", deleteId);
        outState.putInt("psdk_key_page_from", pageFrom);
        outState.putString("switch_user_second_verify_ui_encd", switchUserVerifyUiEncd);
        outState.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", guideLoginByTransPage);
        outState.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", guideBgRes);
        outState.putString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", guideBgUrl);

    }

    /**
     * Resets the process-wide isSmsLogin flag, stops the timer, closes any open dialog, detaches
     * the presenter from this page and clears the guide-flow data.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        PrefetchSession.InstanceHolder.instance.isSmsLogin = false;
        // cancel discards every scheduled task, and purge removes them from the timer's queue.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Clearing p.view drops the presenter's reference to this page.
        if (controller != null) {
            PhoneVerifyPresenter p = controller;
            if (p.view != null) {
                p.view = null;
            }
        }
        switchUserVerifyUiEncd = "";
        cachedInfo = null;
    }

    /**
     * Returning to the page re-enables both buttons. If the SMS app was opened from here, the
     * countdown starts now.
     */
    @Override
    public final void onResume() {
        super.onResume();
        sendButton.setSelected(false);
        checkButton.setSelected(false);

        if (sentSmsIntent) {
            sentSmsIntent = false;
            startCountdown();
        }
    }

    @Override
    public final boolean isBindMode() {
        return fromSecondInspect;
    }

    @Override
    public final boolean isRegisterMode() {
        return changePhoneFlag;
    }

    @Override
    public final BasePassportPage getPresenterHost() {
        return this;
    }

    @Override
    public final boolean isSmsMode() {
        return inspectFlag;
    }

    @Override
    public final PageActivity getActivity2() {
        return activity;
    }

    @Override
    public final String getRpage2() {
        return getRpage();
    }

    @Override
    public final boolean isViewAlive() {
        return isAdded();
    }

    @Override
    public final void onBackPressedCompat() {
        activity.onBackRequested();
    }

    /**
     * Maps pageAction to the rpage used in pingbacks and statistics. Actions 10, 4, 9 and 3 have
     * their own names, and every other action, 5 for example, gets "upsms".
     */
    @Override
    public final String getRpage() {
        if (pageAction == 10) {
            return "al_hriskupsms";
        } else if (pageAction == 4) {
            return "sl_upsms";
        } else if (pageAction == 9) {
            LoginState loginStateSession = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
            // For pageAction 9, isOlLogin is checked before isAlLogin, so it wins when both
            // are set.
            if (prefetchSession.isOlLogin) {
                return "ol_verification_upsms";
            } else if (prefetchSession.isAlLogin) {
                return "al_verification_upsms";

            } else {

                return "verification_upsms";
            }
        } else if (pageAction == 3) {
            return "psprt_xsbupsms";
        } else {
            return "upsms";
        }
    }
}
