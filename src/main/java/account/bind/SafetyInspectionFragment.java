/*
 * Runs an account security check before a sensitive operation, which verifyAction selects: binding
 * or changing a phone number, setting a main device, or changing the password. On view creation it
 * restores its fields from arguments or saved state, clears login state and starts the check. A
 * spinner turns while the environment check runs. For actions other than 6, 11 and 12,
 * updateInspectUi builds the result panel once callbackCounter reaches two, which happens after
 * both the request and a three-second timer have counted in. The result's level then picks the
 * next step: level 1 shows a button for the operation itself, level 2 asks for SMS, email, slide
 * or one-key verification, and level 3 blocks. Verification outcomes return through the SMS and
 * email callbacks, onActivityResult and resumeAuthFlow, which open the next page with a bundle
 * built from the shared phone, area code, email and action fields.
 */
package account.bind;

import account.dialog.DialogUtils;
import account.dialog.ToastHelper;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

import app.auth.AuthChecker;
import app.auth.TipHelper;
import app.check.CheckEnvResult;
import app.common.AppBroadcaster;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import callbacks.LoginResultListener;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.ResultCallback;
import login.match.AccountViewUtils;
import logout.PassportHelper;
import network2.NetworkTypeUtils;
import pagestack.BasePassportPage;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import passport.module.PassportRequests;
import passport.verify.PhoneVerifyHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public class SafetyInspectionFragment extends BasePassportPage {
    /**
     * Forwarded unchanged to the change-phone page under is_bind_phoneNum_equals_mobile_num;
     * starts false.
     */
    public boolean phoneEqualsMobile = false;
    /**
     * Read from the arguments only on first creation (readArguments(true)), kept across recreation
     * through saved state, and forwarded to the bind-phone page.
     */
    public boolean bindFromClickManage = false;
    /**
     * Counts completions of the environment check and of the three-second timer for one inspection
     * round, and startInspection resets it to zero. incrementAndGet gives each caller its own
     * value, so only the completion that lifts it to two or more calls updateInspectUi.
     */
    public final AtomicInteger callbackCounter = new AtomicInteger();
    /**
     * Taken from arguments or saved state. An empty value keeps the level-2 email button unset,
     * and the value is forwarded to the email-code and modify-password pages.
     */
    public String email;

    /**
     * Receives the outcome of verifyCenterSendEmailCode. Each branch does nothing once the
     * fragment is detached, and otherwise dismisses the loading dialog before reporting or
     * navigating.
     */
    public final AuthCallback emailCodeCallback = new AuthCallback() {
        @Override
        public final void onFailure(String code, String message) {
            // Network callbacks can arrive after the fragment has left its activity; without this
            // guard, activity calls here would act on a page that is gone.
            if (!isAdded()) return;
            activity.dismissLoading();
            PingbackUtils.sendPsprtPingback("", false, code);
            ToastHelper.showErrorDialog(activity, message, code, "", null);
        }

        // This failure variant is reported like a timeout: a psprt_timeout pingback and the
        // generic network-failure toast, with no server code shown.
        @Override
        public final void onFailed2() {
            if (!isAdded()) return;
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", "");
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }

        @Override
        public final void onSuccess() {
            if (!isAdded()) return;
            activity.dismissLoading();
            // This is the same set of keys as the SMS page bundle, but it adds the email and
            // leaves out the hidden phone number.
            Bundle data = new Bundle();
            data.putBoolean("KEY_INSPECT_FLAG", true);
            data.putString("phoneNumber", phoneNumber);
            data.putString("areaCode", areaCode);
            data.putString("email", email);
            data.putInt("page_action_vcode", verifyAction);
            data.putBoolean("from_second_inspect", fromSecondInspect);
            activity.showPage(UiId.VERIFY_EMAIL_CODE.ordinal(), data, false);
        }
    };
    /**
     * Sent to checkEnvironment, shown after a "+86 " prefix on the one-key panel, and forwarded to
     * the bind, modify-password and upstream-SMS pages.
     */
    public String hiddenPhoneNumber;
    public RelativeLayout inspectLayout;
    public TextView inspectButton;
    public ImageView inspectIcon;
    /**
     * Stores the last environment result whose code equalled "A00000". It is null until one
     * arrives; updateInspectUi and the back-key pingbacks read its level.
     */
    public CheckEnvResult inspectResult;
    public TextView inspectTitleText;
    public RelativeLayout inspectingLayout;
    public ImageView inspectingImage;
    /**
     * Set true by resumeAuthFlow. After that, onActivityResult passes false to the SMS, email and
     * main-device requests, so no loading dialog is shown on the second pass. It is also forwarded
     * in page bundles.
     */
    public boolean fromSecondInspect = false;
    public String areaCode;
    public TextView changeLimitText;
    public RelativeLayout noNetworkLayout;
    public TextView securePhoneText;
    public TextView protocolText;
    /**
     * Created in onViewCreated. It runs the verify-switch check for actions 6, 11 and 12 and fills
     * in the operator protocol text on the one-key panel.
     */
    public PhoneVerifyHelper presenter;
    /**
     * Operation code. A value of 0 sends the page straight back, -300 shows the blocked panel, and
     * 2, 6, 7, 8, 11 and 12 are the operations the panels and navigations handle.
     */
    public int verifyAction;
    /**
     * Chooses what happens when the page is shown again (2051 restarts the check, 200–204 resume)
     * and which page a level-1 result leads to in resumeAuthFlow.
     */
    public int uiAction;
    public String phoneNumber;

    /**
     * Receives the outcome of verifyCenterSendSmsV2; like the email callback, it guards on isAdded
     * and dismisses loading first.
     */
    public final LoginResultListener smsCodeCallback = new LoginResultListener() {
        @Override
        public final void onFailedWithCode(String code, String message) {
            if (!isAdded()) return;
            activity.dismissLoading();
            PingbackUtils.sendPsprtPingback("", false, code);
            // For code "B00003" with a usable message, a retry hint is appended before the error
            // dialog is shown.
            if ("B00003".equals(code) && !PassportUtils.isInvalidString(message)) {
                message = message + ",请重试";
            }
            ToastHelper.showErrorDialog(activity, message, code, "", new ChatGuideDismissListener(SafetyInspectionFragment.this, 0));
        }

        // Cancellation is reported as a network timeout, the same way as the email callback's
        // onFailed2.
        @Override
        public final void onCancel() {
            if (!isAdded()) return;
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_timeout", "");
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
        }

        // The server message is passed to showSmsLimitDialog together with the phone fields and
        // the action, so that dialog can offer the next step. It is not shown as a plain error.
        @Override
        public final void onMessage(String message) {
            if (!isAdded()) return;
            activity.dismissLoading();
            PingbackUtils.sendPassportPingback("psprt_P00174", "");
            showSmsLimitDialog(true, fromSecondInspect, false, hiddenPhoneNumber, phoneNumber, areaCode, verifyAction, message);
        }

        @Override
        public final void onSuccess() {
            if (!isAdded()) return;
            activity.dismissLoading();
            TipHelper.showToastRes(R.string.psdk_phone_email_register_vcodesuccess, activity);
            // The keyboard is hidden before the SMS-code page opens over this one.
            AccountViewUtils.hideSoftInputFromActivity(activity);
            Bundle data = new Bundle();
            data.putString("phoneNumber", phoneNumber);
            data.putString("areaCode", areaCode);
            data.putBoolean("KEY_INSPECT_FLAG", true);
            data.putBoolean("from_second_inspect", fromSecondInspect);
            data.putInt("page_action_vcode", verifyAction);
            data.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
            activity.showPage(UiId.VERIFY_SMS_CODE.ordinal(), data, false);
        }
    };

    /**
     * Spinner for the inspecting panel. startLoadingAnimation creates it; updateInspectUi, the
     * check's failure path and onDestroyView tear it down by removing listeners, cancelling and
     * nulling it.
     */
    public ValueAnimator rotateAnimator;

    /**
     * Performs the operation directly after a level-1 result. Each action routes as in
     * gotoDefaultPage, except that action 6 leaves the loading dialog up and starts the
     * main-device flow with loading shown, and action 8 goes to the modify-password apply page.
     * Any other action does nothing.
     */
    public static void handleNoVerifyAction(SafetyInspectionFragment fragment) {
        switch (fragment.verifyAction) {
            case 2:
                fragment.activity.dismissLoading();
                fragment.gotoBindPhone();
                break;
            case 6:
                fragment.startVerifyFlow(true);
                break;
            case 7:
            case 12:
                fragment.activity.dismissLoading();
                fragment.gotoChangePhone(fragment.verifyAction);
                break;
            case 8:
            case 11:
                fragment.activity.dismissLoading();
                fragment.gotoModifyPwd();
                break;
        }
    }

    /**
     * Copies values from activity.pageData only when it is a Bundle. Each field is overwritten
     * only when its key holds a usable value: ints default to -1 and must be >= 0, and strings
     * must pass isInvalidString. For example, a missing page_action_vcode returns -1, so
     * verifyAction keeps its earlier value. The bind_from_click_manage flag is read only when read
     * is true.
     */
    public final void readArguments(boolean read) {
        Object bundle = activity.pageData;
        if (!(bundle instanceof Bundle)) return;
        Bundle bundle1 = (Bundle)bundle;
        int i = bundle1.getInt("page_action_vcode", -1);
        if (i >= 0) verifyAction = i;
        int j = bundle1.getInt("UI_ACTION", -1);
        if (j >= 0) uiAction = j;
        String str2 = bundle1.getString("phoneNumber");
        if (!PassportUtils.isInvalidString(str2)) phoneNumber = str2;
        String str3 = bundle1.getString("areaCode");
        if (!PassportUtils.isInvalidString(str3)) areaCode = str3;
        String email2 = bundle1.getString("email");
        if (!PassportUtils.isInvalidString(email2)) email = email2;
        if (read) bindFromClickManage = bundle1.getBoolean("bind_from_click_manage", false);
    }

    /**
     * The session, snatch, auth and verify tokens and the cached prefetch result are cleared
     * first, so nothing from an earlier round carries into this check. Clearing authListener also
     * makes resumeAuthFlow do nothing until a new result is cached.
     */
    public final void requestInspection() {
        AccountManager.getInstance().setSessionToken(null);
        AccountManager.getInstance().setSnatchTokenValue(null);
        AccountManager.getInstance().setAuthToken(null);
        AccountManager.getInstance().setVerifyTokenValue(null);
        PrefetchSession.InstanceHolder.instance.authListener = null;
        PassportRequests.checkEnvironment(AuthTypeUtils.getStyleCodeFor(verifyAction), hiddenPhoneNumber, phoneNumber, areaCode, new ResultCallback() {
            @Override
            public final void onSuccess(Object object) {
                CheckEnvResult envResult = (CheckEnvResult)object;
                // On "A00000" the result is stored before the token test, so updateInspectUi can
                // read it on either path.
                if ("A00000".equals(envResult.code)) {
                    inspectResult = envResult;
                    // With a token, the session token is set and verifyCenterInit is started with
                    // a VerifyInitCallback. This path returns without counting toward
                    // callbackCounter.
                    if (!PassportUtils.isInvalidString(envResult.token)) {
                        AccountManager.getInstance().setSessionToken(envResult.token);
                        PassportRequests.verifyCenterInit(phoneNumber, areaCode, new VerifyInitCallback(SafetyInspectionFragment.this, envResult));
                        return;
                    }
                    // This increment pairs with the timer's. For example, if the response arrives
                    // at 1 s the counter becomes 1 and the timer at 3 s makes it 2 and builds the
                    // UI. If the response arrives at 5 s, the timer has already made it 1 and the
                    // response triggers the UI itself.
                    if (callbackCounter.incrementAndGet() >= 2) updateInspectUi(SafetyInspectionFragment.this);
                    return;
                }
                // For an auth-failure code the user is logged out (logout(1, true)) before the
                // same failure dialog as any other non-success code.
                if (AuthChecker.isAuthFailCode(envResult.code)) {
                    PassportManager.logout(1, true);
                    onFailed(envResult.msg);
                    return;
                }
                onFailed(envResult.msg);
            }

            @Override
            public final void onFailed(Object reason) {
                String str;
                // A reason that is not a String falls back to the generic inspection-error text.
                if (reason instanceof String) str = (String)reason;
                else str = activity.getString(R.string.psdk_security_inspect_error);
                // The spinner is stopped before the dialog. Dismissing the dialog dispatches back,
                // so the page is left after any failure.
                ValueAnimator animator = rotateAnimator;
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    rotateAnimator.cancel();
                    rotateAnimator = null;
                }
                DialogUtils.showSignInFailedAndLog(activity, str, new DialogInterface.OnDismissListener() {
                    @Override
                    public final void onDismiss(DialogInterface dialogInterface) {
                        activity.dispatchBack();
                    }
                });
            }
        });
    }

    /**
     * Starts the request and a three-second timer. Both count into callbackCounter, so the spinner
     * shows for at least three seconds even when the response is faster.
     */
    public final void requestInspectionDelayed() {
        requestInspection();
        // The result is shown only after both the request and this delay have finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (callbackCounter.incrementAndGet() >= 2) {
                    updateInspectUi(SafetyInspectionFragment.this);
                }
            }
        }, 3000L);
    }

    /**
     * Continues the flow on a second pass using the environment result cached in PrefetchSession,
     * and marks fromSecondInspect first. With no cached result it returns. Level 3 blocks, level 2
     * picks a verification by authType, level 1 picks a page by uiAction, and any other level is
     * ignored.
     */
    public final void resumeAuthFlow() {
        fromSecondInspect = true;
        CheckEnvResult envResult = PrefetchSession.InstanceHolder.instance.authListener;
        if (envResult == null) return;
        int level = envResult.level;
        if (level != 1) {
            if (level != 2) {
                if (level != 3) return;
                showLevel3Blocked();
                return;
            }

            // authTypes 1, 6 and 7 request an SMS without a loading dialog. Types 2, 3 and 9 start
            // slide verification only when a snatch token exists and otherwise fall back to SMS.
            // Type 4 opens upstream SMS, 5 sends an email code, 8 blocks and 10 does nothing.
            switch (envResult.authType) {
                case 1:
                case 6:
                case 7:
                    requestSmsCode(false);
                    return;
                case 2:
                    String verifyToken = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(verifyToken)) {
                        // Request code 101 makes onActivityResult send an SMS code after the slide
                        // succeeds.
                        startSlideVerify(activity, AuthTypeUtils.getStyleCodeFor(verifyAction), 101, this, verifyToken);
                    } else {
                        requestSmsCode(false);
                    }
                    return;
                case 3:
                    String token4x = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(token4x)) {
                        // Request code 100 makes onActivityResult carry out the operation itself
                        // after the slide.
                        startSlideVerify(activity, AuthTypeUtils.getStyleCodeFor(verifyAction), 100, SafetyInspectionFragment.this, token4x);
                    } else {
                        requestSmsCode(false);
                    }
                    return;
                case 4:
                    gotoVerifyUpSms();
                    return;
                case 5:
                    requestEmailCode(false);
                    return;
                case 8:
                    showLevel3Blocked();
                    return;
                case 9:
                    String token3x = AccountManager.getInstance().snatchToken;
                    if (!TextUtils.isEmpty(token3x)) {
                        // Request code 102 makes onActivityResult send an email code after the
                        // slide, even though the fallback here is SMS.
                        startSlideVerify(activity, AuthTypeUtils.getStyleCodeFor(verifyAction), 102, SafetyInspectionFragment.this, token3x);
                    } else {
                        requestSmsCode(false);
                    }
                    return;
                case 10:
                    return;
                default:
                    Logger2.log("PhoneSafetyInspectionUI", "authType is Not in");
                    return;
            }
        } else {
            // uiActions 200 and 201 change the password, 202 runs the main-device flow, 203 binds
            // a phone, and 204 changes the phone with a fixed action of 7 rather than
            // verifyAction.
            switch (uiAction) {
                case 200:
                case 201:
                    gotoModifyPwd();
                    return;
                case 202:
                    startVerifyFlow(false);
                    return;
                case 203:
                    gotoBindPhone();
                    return;
                case 204:
                    gotoChangePhone(7);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Fills the level-2 panel's icon and title for the current action. The change-limit text is
     * hidden first and shown again only for actions 2, 7 and 12. For action 6 the title depends on
     * whether authCookie equals "1".
     */
    public final void updateLevel2Text() {
        inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level2);
        View view = changeLimitText;
        if (view != null) {
            view.setVisibility(8);
        }
        switch (verifyAction) {
            case 2:
                inspectTitleText.setText(R.string.psdk_inspect_bind_phone_level2);
                showChangeLimit();
                break;
            case 6:
                if ("1".equals(AccountManager.getInstance().authCookie)) {
                    inspectTitleText.setText(R.string.psdk_inspect_change_main_device_level2);
                } else {
                    inspectTitleText.setText(R.string.psdk_inspect_set_main_device_level2);
                }
                break;
            case 7:
            case 12:
                inspectTitleText.setText(R.string.psdk_inspect_change_phone_level2);
                showChangeLimit();
                break;
            case 8:
            case 11:
                inspectTitleText.setText(R.string.psdk_inspect_pwd_level12);
                break;
        }
    }

    /**
     * Looks up the result-panel views and shows that panel in place of the spinner. It is also
     * called lazily wherever inspectIcon is still null. Hiding the phone and protocol texts here
     * means only the one-key path shows them again.
     */
    public final void initViews() {
        rootView.findViewById(R.id.tv_problems).setOnClickListener(new ProblemsClickListener());
        inspectingLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_inspect).setVisibility(View.VISIBLE);
        inspectIcon = rootView.findViewById(R.id.iv_inspect);
        inspectButton = (TextView)rootView.findViewById(R.id.tv_inspect_btn1);
        inspectTitleText = (TextView)rootView.findViewById(R.id.tv_inspect);
        securePhoneText = (TextView)rootView.findViewById(R.id.psdk_tv_secure_phonenum);
        protocolText = (TextView)rootView.findViewById(R.id.psdk_tv_protocol);
        changeLimitText = (TextView)rootView.findViewById(R.id.psdk_tv_phone_change_limit);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
    }

    /**
     * Always sends action 2, whatever verifyAction is, and navigates with switchPageWithData,
     * whereas the other navigations here use showPage.
     */
    public final void gotoBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
        bundle.putBoolean("bind_from_click_manage", bindFromClickManage);
        activity.switchPageWithData(UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * Takes the action as a parameter because callers differ: resumeAuthFlow passes a fixed 7,
     * while the others pass verifyAction (7 or 12).
     */
    public final void gotoChangePhone(int pageAction) {
        Bundle data = new Bundle();
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", pageAction);
        data.putBoolean("is_bind_phoneNum_equals_mobile_num", phoneEqualsMobile);
        activity.showPage(UiId.CHANGE_PHONE.ordinal(), data, false);
    }

    public final void gotoModifyPwd() {
        Bundle data = new Bundle();
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putInt("page_action_vcode", verifyAction);
        data.putString("email", email);
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putString("psdk_hidden_phoneNum", hiddenPhoneNumber);
        activity.showPage(UiId.MODIFY_PWD_APPLY.ordinal(), data, false);
    }

    /**
     * The activity parameter shadows the fragment's field. requestCode is passed through so the
     * slide result returns to onActivityResult with the code chosen by the caller.
     */
    public final void startSlideVerify(PageActivity activity, int styleCode, int requestCode, Fragment fragment, String token) {
        AccountViewUtils.startSlideVerifyForLanviRio(activity, fragment, requestCode, token, styleCode, phoneNumber);
    }

    /**
     * Here the hidden phone number travels under "securityphone", while the other page bundles use
     * "psdk_hidden_phoneNum".
     */
    public final void gotoVerifyUpSms() {
        Bundle data = new Bundle();
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putBoolean("KEY_INSPECT_FLAG", true);
        data.putBoolean("from_second_inspect", fromSecondInspect);
        data.putInt("page_action_vcode", verifyAction);
        data.putString("securityphone", hiddenPhoneNumber);
        // the pending-login flag is cleared before the upstream-SMS page opens.
        PrefetchSession.InstanceHolder.instance.hasPendingLogin = false;
        activity.showPage(UiId.VERIFY_UP_SMS.ordinal(), data, false);
    }

    /**
     * Each round restarts the counter at zero, so increments from an earlier round cannot trigger
     * the UI. Without a network, only the no-network panel stays visible and a click on it
     * retries; no request is made.
     */
    public final void startInspection() {
        callbackCounter.set(0);
        if (!NetworkTypeUtils.isNetworkConnected(activity)) {
            inspectingLayout.setVisibility(View.GONE);
            inspectLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setOnClickListener(new RetryClickListener(this));
            return;
        }
        startLoadingAnimation();
        int i = verifyAction;
        // Actions 6, 11 and 12 first go through the presenter's verify-switch check with a
        // PhoneCallback and skip the delayed request here.
        if (i == 6 || i == 11 || i == 12) {
            presenter.checkVerifySwitch(activity, new PhoneCallback(this));
        } else {
            requestInspectionDelayed();
        }
    }

    /**
     * Uses the session token stored from the environment result and the auth token held by
     * PassportLoginManager. Results arrive in emailCodeCallback.
     */
    public final void requestEmailCode(boolean showLoading) {
        if (showLoading) {
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        }

        String token = AccountManager.getInstance().sessionToken;
        String authToken = PassportLoginManager.getInstance().getAuthToken();
        PassportRequests.verifyCenterSendEmailCode(token, authToken, emailCodeCallback);
    }

    public final void requestSmsCode(boolean showLoading) {
        if (showLoading) {
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        }

        // phoneNumber is read once here, so the request uses the value current at call time.
        String phoneNumberSnapshot = phoneNumber;

        PassportRequests.verifyCenterSendSmsV2(
                phoneNumberSnapshot,
                AccountManager.getInstance().sessionToken,
                PassportLoginManager.getInstance().getAuthToken(),
                areaCode,
                smsCodeCallback);
    }

    /**
     * Fallback navigation used when there is no successful inspection result or no slide token.
     * Action 8 switches to the modify-password entrance page by id alone, while action 11 opens
     * the apply page with full data.
     */
    public final void gotoDefaultPage() {
        int i = verifyAction;
        if (i == 2) {
            gotoBindPhone();
            return;
        }

        switch (i) {
            case 6:
                startVerifyFlow(false);
                return;
            case 7:
            case 12:
                gotoChangePhone(i);
                return;
            case 8:
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", verifyAction);
                activity.switchPage(UiId.MODIFY_PWD_ENTRANCE.ordinal());
                return;
            case 11:
                gotoModifyPwd();
                return;
        }
    }

    /**
     * Does nothing when the view is missing. The limit text comes from the passport
     * shared-preferences config key, and when that value is invalid or empty a built-in Chinese
     * default is shown instead.
     */
    public final void showChangeLimit() {
        View view = changeLimitText;
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        String limitInfo = ScrollBridgeUtil.getStringConfig("change_phone_number_limit_info", "",
                "com.iqiyi.passportsdk.SharedPreferences");
        if (PassportUtils.isInvalidString(limitInfo)) {
            limitInfo = "每30天允许更换手机号1次";
        }
        changeLimitText.setText(limitInfo);
    }

    /**
     * Shows the blocked panel with the level-3 icon and an acknowledge button. That button sends
     * the modpsd_hiskblock_button pingback and leaves the page, so no further verification is
     * offered.
     */
    public final void showLevel3Blocked() {
        if (inspectIcon == null) {
            initViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level3);
        inspectTitleText.setText(R.string.psdk_inspect_pwd_level3);
        inspectButton.setText(R.string.psdk_iknown);
        inspectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PingbackUtils.sendPassportPingback("modpsd_hiskblock_button", "modpsd_noverify");
                activity.dispatchBack();
            }
        });
    }

    /**
     * Does nothing when detached. Otherwise it shows only the spinner panel and rotates the image
     * 0 to 360 degrees every 600 ms with a linear interpolator. A repeat count of -1
     * (ValueAnimator.INFINITE) keeps it spinning until it is cancelled.
     */
    public final void startLoadingAnimation() {
        if (!isAdded()) return;
        inspectingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        rotateAnimator = ValueAnimator.ofFloat(0.0f, 360.0f);
        rotateAnimator.setDuration(600L);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                inspectingImage.setRotation((Float)animator.getAnimatedValue());
            }
        });
        rotateAnimator.start();
    }

    /**
     * Cancelling the main-device flow calls resumeAuthFlow, so the user re-enters verification as
     * a second inspection instead of leaving the page.
     */
    public final void startVerifyFlow(boolean showLoading) {
        PhoneBindFlow.setMainDevice(activity, hiddenPhoneNumber, verifyAction, phoneNumber, areaCode, email, showLoading, "", new Cancellable() {
            @Override
            public final void cancel() {
                resumeAuthFlow();
            }
        });
    }

    @Override
    @Nullable
    public final String getPageId() {
        return null;
    }

    @Override
    public final String getRpage() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_safety_inspection;
    }

    /**
     * Acts only on RESULT_OK (-1) with a non-null intent, and stores the returned token as the
     * auth token. Request code 100 carries out the operation for verifyAction, 101 sends an SMS
     * and 102 an email. Loading is shown only when this is not a second inspection.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1 && intent != null) {
            String validAuthToken = intent.getStringExtra("token");
            AccountManager.getInstance().setAuthToken(validAuthToken);
            if (requestCode == 100) {
                switch (verifyAction) {
                    case 2:
                        gotoBindPhone();
                        break;
                    case 6:
                        startVerifyFlow(!fromSecondInspect);
                        break;
                    case 7:
                    case 12:
                        gotoChangePhone(verifyAction);
                        break;
                    case 8:
                    case 11:
                        gotoModifyPwd();
                        break;
                }
            } else if (requestCode == 101) {
                requestSmsCode(!fromSecondInspect);
            } else if (requestCode == 102) {
                requestEmailCode(!fromSecondInspect);
            }
        }
    }

    /**
     * Stopping the spinner here keeps its update listener from rotating inspectingImage after the
     * view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * When the page becomes visible again, arguments are re-read without the bind flag. uiAction
     * 2051 restarts the whole check, first clearing phone and area code for action 2. uiActions
     * 200–204 restart the spinner and resume from the cached result.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            readArguments(false);

            switch (uiAction) {
                case 2051:
                    if (verifyAction == 2) {
                        areaCode = null;
                        phoneNumber = null;
                    }
                    startInspection();
                    break;
                case 200:
                case 201:
                case 202:
                case 203:
                case 204:
                    startLoadingAnimation();
                    resumeAuthFlow();
                    break;
            }
        }
    }

    /**
     * Saves the same keys that onViewCreated restores.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_vcode", verifyAction);
        outState.putInt("UI_ACTION", uiAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
        outState.putBoolean("bind_from_click_manage", bindFromClickManage);
    }

    /**
     * Fresh creation reads page arguments, and recreation restores from saved state, where a
     * missing int reads as 0. An action of 0 leaves at once, and -300 shows the blocked panel
     * before any other view is looked up.
     */
    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (savedInstanceState == null) {
            readArguments(true);
        } else {
            verifyAction = savedInstanceState.getInt("page_action_vcode");
            uiAction = savedInstanceState.getInt("UI_ACTION");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            bindFromClickManage = savedInstanceState.getBoolean("bind_from_click_manage", false);
        }
        if (verifyAction == 0) {
            activity.dispatchBack();
            return;
        }
        int i = verifyAction;
        if (i == -300) {
            showLevel3Blocked();
            return;
        }
        inspectingLayout = rootView.findViewById(R.id.rl_inspecting);
        noNetworkLayout = rootView.findViewById(R.id.rl_no_network);
        inspectLayout = rootView.findViewById(R.id.rl_inspect);
        inspectingImage = (ImageView) rootView.findViewById(R.id.iv_inspecting_outer);
        presenter = new PhoneVerifyHelper();

        // Login state is cleared before the check starts.
        PassportHelper.clearLoginState();
        startInspection();
    }

    /**
     * On back with a stored result, sends the pingback for its level (1, 2 or 3). It then always
     * delegates to the base class and returns false.
     */
    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && inspectResult != null) {
            switch (inspectResult.level) {
                case 1:
                    PingbackUtils.sendPassportPingback("modpsd_noverify_back", "modpsd_noverify");
                    break;
                case 2:
                    PingbackUtils.sendPassportPingback("modpsd_smsverify_back", "modpsd_noverify");
                    break;
                case 3:
                    PingbackUtils.sendPassportPingback("modpsd_hiskblock_back", "modpsd_noverify");
                    break;
            }
        }
        super.handleKeyEvent(keyCode, event);
        return false;
    }



    /**
     * Builds the result panel from inspectResult once the spinner phase ends, and stops the
     * spinner first. Only actions 2, 6, 7, 8, 11 and 12 are handled; anything else returns with
     * the spinner stopped and no panel.
     */
    public static void updateInspectUi(SafetyInspectionFragment fragmentRef) {
        SafetyInspectionFragment fragment = fragmentRef;

        if (fragment.rotateAnimator != null) {
            fragment.rotateAnimator.removeAllUpdateListeners();
            fragment.rotateAnimator.cancel();
            fragment.rotateAnimator = null;
        }

        int actionCode = fragment.verifyAction;
        if (actionCode != 2 && actionCode != 6 && actionCode != 7 && actionCode != 8 && actionCode != 11 && actionCode != 12) {
            return;
        }

        CheckEnvResult result = fragment.inspectResult;
        // A missing result or a code other than "A00000" skips the panel and goes straight to the
        // default page for the action.
        if (result == null || !"A00000".equals(result.code)) {
            fragment.gotoDefaultPage();
            return;
        }

        fragment.initViews();
        CheckEnvResult resultInfo = fragment.inspectResult;
        int authLevel = resultInfo.level;

        // Level 1 sets the title and button text for each action, and the button performs the
        // operation. Actions 7 and 12 share the same texts and show the change limit. Actions 8
        // and 11 also send the modpsd_noverify pingback.
        if (authLevel == 1) {
            fragment.inspectLayout.setVisibility(0);
            fragment.inspectingLayout.setVisibility(8);
            fragment.noNetworkLayout.setVisibility(8);
            fragment.inspectIcon.setImageResource(R.drawable.psdk_icon_inspect_level1);

            View v = fragment.changeLimitText;
            if (v != null) {
                v.setVisibility(View.GONE);
            }

            int currentAction = fragment.verifyAction;
            if (currentAction == 2) {
                fragment.inspectTitleText.setText(R.string.psdk_inspect_bind_phone_level1);
                fragment.inspectButton.setText(R.string.psdk_inspect_bind_phone);
                fragment.showChangeLimit();

            } else if (currentAction == 6) {
                if ("1".equals(AccountManager.getInstance().authCookie)) {
                    fragment.inspectTitleText.setText(R.string.psdk_inspect_change_main_device_level1);
                    fragment.inspectButton.setText(R.string.psdk_inspect_change_main_device);
                } else {
                    fragment.inspectTitleText.setText(R.string.psdk_inspect_set_main_device_level1);
                    fragment.inspectButton.setText(R.string.psdk_inspect_set_main_device);
                }

            } else if (currentAction != 7) {
                if (currentAction == 8 || currentAction == 11) {
                    fragment.inspectTitleText.setText(R.string.psdk_inspect_pwd_level0);
                    fragment.inspectButton.setText(R.string.psdk_modify_pwd_title);
                    PingbackUtils.sendPingbackUrl("modpsd_noverify");

                } else if (currentAction == 12) {
                    fragment.inspectTitleText.setText(R.string.psdk_inspect_change_phone_level1);
                    fragment.inspectButton.setText(R.string.psdk_inspect_change_phone);
                    fragment.showChangeLimit();
                }
            } else {
                fragment.inspectTitleText.setText(R.string.psdk_inspect_change_phone_level1);
                fragment.inspectButton.setText(R.string.psdk_inspect_change_phone);
                fragment.showChangeLimit();
            }

            fragment.inspectButton.setOnClickListener(new NoVerifyClickListener(fragment));

        } else if (authLevel == 2) {
            int authType = resultInfo.authType;

            if (authType != 1 && authType != 2 && authType != 4) {
                if (authType == 3) {
                    String token = AccountManager.getInstance().snatchToken;

                    if (!TextUtils.isEmpty(token)) {
                        int styleCode = AuthTypeUtils.getStyleCodeFor(fragment.verifyAction);
                        fragment.startSlideVerify(
                                fragment.activity,
                                styleCode,
                                100,
                                fragment,
                                token);
                    } else {
                        fragment.gotoDefaultPage();
                        Logger2.log("PhoneSafetyInspectionUI", "no slide token ,so jumpTo default page");
                    }

                } else if (authType != 5 && authType != 9) {
                    if (authType == 8) {
                        fragment.showLevel3Blocked();

                    } else if (authType == 10) {
                        // The one-key panel is the only level-2 path that shows the protocol and
                        // the masked phone texts.
                        if (fragment.inspectIcon == null) {
                            fragment.initViews();
                        }

                        fragment.inspectLayout.setVisibility(0);
                        fragment.inspectingLayout.setVisibility(8);
                        fragment.noNetworkLayout.setVisibility(8);
                        fragment.protocolText.setVisibility(0);
                        fragment.securePhoneText.setVisibility(0);
                        fragment.updateLevel2Text();
                        fragment.securePhoneText.setText("+86 " + fragment.hiddenPhoneNumber);
                        fragment.presenter.showOperatorProtocol(
                                fragment.activity,
                                fragment.protocolText);

                        fragment.inspectButton.setText(R.string.psdk_one_key_verify_phone);
                        fragment.inspectButton.setOnClickListener(new OneKeyVerifyClickListener(fragment));

                    } else {
                        Logger2.logValue("not in switch case : ", authType);
                    }

                } else {
                    if (fragment.inspectIcon == null) {
                        fragment.initViews();
                    }

                    fragment.inspectLayout.setVisibility(0);
                    fragment.inspectingLayout.setVisibility(8);
                    fragment.noNetworkLayout.setVisibility(8);
                    fragment.securePhoneText.setVisibility(8);
                    fragment.protocolText.setVisibility(8);
                    fragment.updateLevel2Text();

                    // Without an email, the panel is shown but the button is given no email text
                    // or listener.
                    if (!TextUtils.isEmpty(fragment.email)) {
                        String maskedEmail = AppBroadcaster.maskEmail(fragment.email);
                        fragment.inspectButton.setVisibility(View.VISIBLE);
                        fragment.inspectButton.setText(String.format(
                                fragment.activity.getString(R.string.psdk_modify_pwd_entrance_email_full),
                                maskedEmail));
                        fragment.inspectButton.setOnClickListener(
                                new EmailVerifyClickListener(fragment, authType));
                        return;
                    }
                }
            } else {
                if (fragment.inspectIcon == null) {
                    fragment.initViews();
                }

                fragment.inspectLayout.setVisibility(View.VISIBLE);
                fragment.inspectingLayout.setVisibility(View.GONE);
                fragment.noNetworkLayout.setVisibility(View.GONE);
                fragment.protocolText.setVisibility(View.GONE);
                fragment.securePhoneText.setVisibility(View.GONE);
                fragment.updateLevel2Text();

                // Both phone and area code are needed for the masked phone button, which masks
                // with "****"; otherwise the panel shows with the button unset.
                if (!TextUtils.isEmpty(fragment.phoneNumber) && !TextUtils.isEmpty(fragment.areaCode)) {
                    String maskedPhone = PassportUtils.formatPhoneMasked(
                            fragment.areaCode,
                            fragment.phoneNumber,
                            "****");

                    // getString runs on the activity, so the fragment must still be attached.
                    if (!fragment.isAdded()) return;
                    fragment.inspectButton.setText(String.format(
                            fragment.activity.getString(R.string.psdk_modify_pwd_entrance_phone_full),
                            maskedPhone));

                    SmsVerifyClickListener smsListener =
                            new SmsVerifyClickListener(fragment, authType);
                    fragment.inspectButton.setOnClickListener(smsListener);
                }
            }

        } else if (authLevel == 3) {
            // Level 3 blocks every handled action. Actions 8 and 11 also send the modpsd_hiskblock
            // pingback.
            int vc = fragment.verifyAction;
            if (vc != 2 && vc != 6 && vc != 7) {
                if (vc == 8 || vc == 11) {
                    fragment.showLevel3Blocked();
                    PingbackUtils.sendPingbackUrl("modpsd_hiskblock");
                    return;
                }
                if (vc != 12) {
                    return;
                }
            }
            fragment.showLevel3Blocked();

        } else {
            // Unknown levels are only logged. The spinner is already stopped and no panel is made
            // visible.
            Logger2.log("PhoneSafetyInspectionUI", resultInfo.toString());
        }
    }
}
