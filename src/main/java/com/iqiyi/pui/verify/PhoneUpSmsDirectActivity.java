/*
 * Runs an upstream-SMS verification. It asks the server for a service number, message text and
 * upToken, opens the device's SMS app prefilled with them, and polls the server once the user
 * comes back, until the message is confirmed or the poll limit is hit. onCreate picks the request
 * path: verifyCenterInit when inspectFlag is set, getUpSmsInfo2 otherwise. upSmsCallback stores
 * the reply and calls jumpToSmsApp, then onStop and onResume turn the launchedSms and
 * hasSentMessage flags into a scheduled SmsCheckTask. onSmsReceived and the timeout both post to
 * ActivityHandler, which runs the presenter or the failure path on the main thread, and page
 * navigation is forwarded to the activity held by PrefetchSession before this screen finishes.
 */
package com.iqiyi.pui.verify;

import account.dialog.CountdownDialog;
import account.dialog.DialogUtils;
import account.dialog.LoadingMessageDialog;

import finger.FingerRegister;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.account3.LoginView;
import app.account3.PhoneVerifyPresenter;

import app.auth.JsonUtil;
import app.auth.TipHelper;

import app.zaldaza.ExceptionUtils2;

import app.common.Logger2;

import app.diagnostics.ImmersiveBarHelper;

import app.login5.PrefetchSession;

import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;

import app.page.PageActivity;
import app.page.PassportBaseActivity;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;

import app.passport.util.PassportManager;

import app.design.AuthTypeUtils;

import app.verify2.DismissFinishListener;
import app.verify2.KeyBlockListener;

import ad.handler.SmsVerifyCallback;

import device.ResultCallback;

import login.match.CountdownHandler;

import org.json.JSONObject;

import org.velreren.android.video.ui.account.R;

import pagestack.BasePassportPage;

import passport.module.PassportRequests;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class PhoneUpSmsDirectActivity extends PageActivity implements LoginView {
    public static final int defaultCode = 0;
    public CountdownDialog countdownDialog;
    public String phoneNumber;
    public Timer checkTimer;
    /**
     * Number of SmsCheckTask runs in the current poll cycle; onResume resets it to 0 and each run
     * increments it before checking the limit.
     */
    public int checkCount = 0;
    public ActivityHandler checkHandler;
    public SmsCheckTask checkTask;
    /**
     * True while a poll cycle is active; onSmsReceived and the timeout branch clear it, and
     * onResume only schedules a new task while it is false, so it does not add a second task to a
     * running cycle.
     */
    public boolean checkingSms = false;
    public String serviceNum;
    public String smsContent;
    public String upToken;
    public String areaCode;
    /**
     * launchedSms is set once the SMS app starts, onStop turns it into hasSentMessage, and
     * onResume consumes that to start polling; onDestroy resets both.
     */
    public boolean hasSentMessage = false;
    public boolean launchedSms = false;

    /**
     * Message passed to onSmsReceived; getLoginType returns it and the handler hands it to
     * presenter.handleRequest.
     */
    public String receivedSms;

    public int pageAction;
    public String hiddenPhoneNum;

    public String email;
    public PhoneVerifyPresenter presenter;
    public String deleteId;
    public boolean inspectFlag;
    /**
     * Entry source read from the arguments; the value 61 switches requests to type 43, takes the
     * token cached in LoginStorage.verifyData and blanks the phone number.
     */
    public int pageFrom;

    public boolean isMdeviceChangePhone;

    public boolean fromSecondInspect;

    /**
     * The LoginView getters below expose fields under names that differ from the fields they
     * return, for example getRegion returns hiddenPhoneNum, getUserPhone returns areaCode and
     * getAuthToken returns deleteId, so check the field behind a getter before changing either.
     */
    @Override
    public final boolean isSmsMode() {
        return inspectFlag;
    }

    @Override
    public final boolean isBindMode() {
        return fromSecondInspect;
    }

    @Override
    public final int getLoginMode() {
        return pageAction;
    }

    @Override
    public final boolean isRegisterMode() {
        return isMdeviceChangePhone;
    }

    @Override
    public final String getLoginType() {
        return receivedSms;
    }

    @Override
    public final String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public final @Nullable CountdownHandler getLoginParams() {
        return null;
    }

    @Override
    public final PageActivity getActivity2() {
        return this;
    }

    /**
     * Shows the standard wait text whatever message is passed in.
     */
    @Override
    public final void showMessage(String message) {
        showLoadingMessage(getString(R.string.psdk_loading_wait), true);
    }

    /**
     * Maps pageAction to the page name used in statistics. For action 9 the PrefetchSession flags
     * choose a prefix, with isOlLogin checked before isAlLogin, so action 9 with both set gives
     * ol_verification_upsms. Actions not listed, such as 1, give upsms.
     */
    @Override
    public final String getPageRpage() {
        int action = pageAction;
        if (10 == action) {
            return "al_hriskupsms";
        } else if (4 == action) {
            return "sl_upsms";
        } else if (9 == action) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            if (session.isOlLogin) {
                return "ol_verification_upsms";
            }
            if (session.isAlLogin) {
                return "al_verification_upsms";
            }
            return "verification_upsms";
        } else if (3 == action) {
            return "psprt_xsbupsms";
        }
        return "upsms";
    }
    @Override
    public final String getRegion() {
        return hiddenPhoneNum;
    }
    @Override
    public final String getAuthToken() {
        return deleteId;
    }
    @Override
    public final String getUserPhone() {
        return areaCode;
    }

    @Override
    public final @Nullable BasePassportPage getPresenterHost() {
        return null;
    }

    @Override
    public final boolean isViewAlive() {
        return !isFinishing();
    }

    /**
     * This activity shows no pages of its own. Page requests go to the activity held by
     * PrefetchSession, and then this screen closes; the isFinishing check keeps finish from running
     * twice.
     */
    @Override
    public final void showPage(int page, Object obj, boolean finish) {
        Activity activity = PrefetchSession.InstanceHolder.instance.getActivity();
        if (activity instanceof PageActivity) {
            ((PageActivity) activity).showPage(page, obj, finish);
        }
        if (!this.isFinishing()) {
            finish();
        }
    }

    /**
     * Same forwarding as showPage, but the held activity must be a PassportBaseActivity; if it is
     * not, the action is dropped and this screen still closes.
     */
    @Override
    public final void dispatchPageAction(int pageAction, boolean showError, boolean clearTop, @Nullable Bundle extras) {
        Activity activity = PrefetchSession.InstanceHolder.instance.getActivity();
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).dispatchPageAction(pageAction, showError, clearTop, extras);
        }
        if (!this.isFinishing()) {
            finish();
        }
    }


    /**
     * Handles the getUpSmsInfo2 reply. Both paths return early once the activity is finishing, so
     * a reply that arrives late changes nothing.
     */
    public final ResultCallback upSmsCallback = new ResultCallback() {
        @Override
        public final void onFailed(Object obj) {
            if (isFinishing()) {
                return;
            }
            reportError(obj, "ubi.action-get");
            dismissLoading();
            finish();
        }

        @Override
        public final void onSuccess(Object obj) {
            JSONObject jsonData = (JSONObject) obj;
            if (isFinishing()) {
                return;
            }
            dismissLoading();
            String code = JsonUtil.optStringOr(jsonData, "code", "");
            String msg = JsonUtil.optStringOr(jsonData, "msg", "");
            LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-get");
            // Only code A00000 goes on to read data. Any other code reuses onFailed with null,
            // which reportError records as networkError.
            if ("A00000".equals(code)) {
                JSONObject data = JsonUtil.optJsonObject("data", jsonData);
                if (data != null) {
                    serviceNum = data.optString("serviceNum");
                    smsContent = data.optString("content");
                    upToken = data.optString("upToken");
                }
                // All three values are needed for the SMS intent and the later status check, so if
                // any of them is invalid the screen simply closes.
                if (!PassportUtils.isInvalidString(serviceNum) && !PassportUtils.isInvalidString(smsContent) && !PassportUtils.isInvalidString(upToken)) {
                    jumpToSmsApp(PhoneUpSmsDirectActivity.this);
                } else {
                    finish();
                }
            } else {
                onFailed(null);
            }
        }
    };

    /**
     * Treated as a failure: toast, then close.
     */
    @Override
    public final void dismissLoading2() {
        showVerifyFailed();
        finish();
    }

    /**
     * Created with the no-argument Handler constructor in onCreate, so it is bound to the main
     * thread's looper and carries results from SmsCheckTask, which runs on the Timer thread, back
     * to the UI. what -1 means the SMS was confirmed; any other value, such as the timeout's 1,
     * takes the failure path.
     */
    public static final class ActivityHandler extends Handler {

        public WeakReference<PhoneUpSmsDirectActivity> activityRef;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // activityRef is weak so a queued message does not keep a destroyed activity alive;
            // such messages are dropped here.
            PhoneUpSmsDirectActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == -1) {

                if (activity.countdownDialog != null) {
                    activity.countdownDialog.dismiss();
                }

                // With inspectFlag set the presenter needs only the page action. Otherwise it gets
                // the received SMS, and for pageFrom 61 also the cached token, with phone and area
                // code blanked first.
                if (activity.inspectFlag) {
                    activity.presenter.handleAction(activity.pageAction);
                } else {
                    String deleteId = "";
                    if (activity.pageFrom == 61) {
                        SmsCacheInfo info = LoginStorage.verifyData;
                        if (info != null) {
                            deleteId = info.token;
                            activity.phoneNumber = "";
                            activity.areaCode = "";
                        }
                    }
                    activity.presenter.handleRequest(activity.pageAction, activity.receivedSms, deleteId);
                }
            } else {
                PingbackUtils.sendPingbackUrl("sxdx_yzsb");
                // Actions 4 and 5 send an extra failure pingback.
                if (4 == activity.pageAction || 5 == activity.pageAction) {
                    PingbackUtils.sendPingbackUrl("duanxin_sxfail1");
                }
                if (activity.countdownDialog != null) {
                    activity.countdownDialog.dismiss();
                }
                if (activity.loadingDialog2 != null) {
                    activity.loadingDialog2.dismiss();
                }

                String code = null;
                if ("P00180".equals(code) || "P00182".equals(code)) {
                    DialogUtils.showSignInFailedDialog(activity, null, new DismissFinishListener(activity));
                } else {
                    activity.showVerifyFailed();
                    if ((1 == activity.pageAction || 4 == activity.pageAction || 5 == activity.pageAction)) {
                        LoginStatistics.sendLoginFailed("sl_upsms");
                    }
                    activity.finish();
                }
            }
        }
    }


    /**
     * Entry point for a confirmed SMS. While polling is active it stores the message, posts -1 to
     * the handler and stops the task; clearing checkingSms keeps a later SmsCheckTask run from
     * also posting a timeout. If polling has already ended, as after a timeout, it reports failure
     * and closes.
     */
    public static void onSmsReceived(PhoneUpSmsDirectActivity activity, String message) {
        if (activity.checkingSms) {
            activity.receivedSms = message;

            Message msg2 = new Message();
            msg2.what = -1;
            activity.checkHandler.sendMessage(msg2);

            activity.checkTask.cancel();
            activity.checkTask = null;
            activity.checkingSms = false;

            Logger2.info("PhoneUpSmsDirectActivity", "check message success");
        } else {
            activity.showVerifyFailed();
            activity.finish();
        }
    }

    public LoadingMessageDialog loadingDialog2;

    /**
     * Opens the SMS app through an ACTION_SENDTO intent with a smsto: URI and sms_body, so the
     * user sends the text. launchedSms is set only after startActivity returns, which tells onStop
     * that the user left for the SMS app. If no app resolves the intent or the launch throws, the
     * error is reported and the screen closes.
     */
    public static void jumpToSmsApp(PhoneUpSmsDirectActivity activity1) {
        String number = activity1.serviceNum;
        String message = activity1.smsContent;
        Intent sendSmsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + number));
        sendSmsIntent.putExtra("sms_body", message);
        try {
            if (sendSmsIntent.resolveActivity(activity1.getPackageManager()) != null) {
                activity1.startActivity(sendSmsIntent);
                activity1.launchedSms = true;
            } else {
                Logger2.info("PhoneUpSmsDirectActivity", "can not send message");
                activity1.reportError("deviceSmsError", "jump_sys_sms");
                TipHelper.showToast(PassportManager.getAppContext(), "本机无法发送信息");
                activity1.finish();
            }
        } catch (Throwable e) {
            Logger2.info("PhoneUpSmsDirectActivity", "can not send message");
            activity1.reportError(e, "jump_sys_sms");
            ExceptionUtils2.reportThrowable(e);
            activity1.finish();
        }
    }

    public final void showVerifyFailed() {
        Toast.makeText(this, "验证失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Records a failure only when no user is logged in and pageAction is 4 or 5. The error text is
     * the String itself, the class name for a Throwable, or networkError for anything else, null
     * included; it is stored with code -1 before the login-failed event for the current page name.
     */
    public final void reportError(Object obj, String action) {
        if (!PassportManager.isLoggedIn()) {
            if (4 == pageAction || 5 == pageAction) {
                String error = "";
                if (obj instanceof String) {
                    error = (String) obj;
                } else if (obj instanceof Throwable) {
                    error = PassportUtils.getClassName(obj);
                } else {
                    error = "networkError";
                }
                LoginStatState.INSTANCE.recordResult("-1", error, action);
                LoginStatistics.sendLoginFailed(getPageRpage());
            }
        }
    }

    /**
     * Back goes to the PrefetchSession activity when it is a PassportBaseActivity, otherwise to
     * this activity's own handleBack(true); either way this screen then closes.
     */
    @Override
    public final void onBackRequested() {
        Activity activity = PrefetchSession.InstanceHolder.instance.getActivity();
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).onBackRequested();
        } else {
            handleBack(true);
        }
        if (!this.isFinishing()) {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every finish call in this class comes through here. If a user is logged in by then, the
     * caller gets RESULT_OK with up_sms_result set to success; otherwise no result is set here.
     */
    @Override
    public final void finish() {
        Intent intent;
        if (PassportManager.isLoggedIn()) {
            intent = new Intent();
            intent.putExtra("up_sms_result", "success");
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersiveBarHelper.releaseImmersiveBar(this);
        // A fresh start reads arguments from key_bundle. A restore reads the keys written by
        // onSaveInstanceState, including hiddenPhoneNum, which only saved state supplies.
        if (savedInstanceState == null) {
            Bundle bundle = PassportUtils.getSafeBundleExtra(getIntent(), "key_bundle");
            areaCode = bundle.getString("areaCode", "");
            phoneNumber = bundle.getString("phoneNumber", "");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            pageAction = bundle.getInt("page_action_vcode");
            email = bundle.getString("email");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            deleteId = bundle.getString("key_to_delete_id");
            pageFrom = bundle.getInt("psdk_key_page_from");
        } else {
            areaCode = savedInstanceState.getString("areaCode", "");
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            pageAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            deleteId = savedInstanceState.getString("key_to_delete_id");
            pageFrom = savedInstanceState.getInt("psdk_key_page_from");
        }
        // key_bundle is read again whenever it is returned, so its five values override what was
        // restored from saved state.
        Bundle secondInspectBundle = PassportUtils.getSafeBundleExtra(getIntent(), "key_bundle");
        if (secondInspectBundle != null) {
            areaCode = secondInspectBundle.getString("areaCode");
            phoneNumber = secondInspectBundle.getString("phoneNumber");
            pageAction = secondInspectBundle.getInt("page_action_vcode");
            inspectFlag = secondInspectBundle.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = secondInspectBundle.getBoolean("from_second_inspect");
        }

        // A missing phone number or area code closes the screen before any request is made.
        if (PassportUtils.isInvalidString(phoneNumber) || PassportUtils.isInvalidString(areaCode)) {
            finish();
        } else if (pageFrom != 61
                && (PassportUtils.isInvalidString(areaCode) || PassportUtils.isInvalidString(phoneNumber))) {
                showVerifyFailed();
                finish();
        } else {
            showLoadingMessage(getString(R.string.psdk_loading_wait), true);
            if (inspectFlag) {
                PassportRequests.verifyCenterInit(phoneNumber, areaCode, new SmsVerifyCallback(this));
            } else {
                String pFrom = "";
                // For pageFrom 61 the request sends an empty phone number, the cached token as
                // pFrom and type 43 instead of the style code for pageAction.
                if (pageFrom == 61) {
                    SmsCacheInfo info = LoginStorage.verifyData;
                    phoneNumber = "";
                    if (info != null) {
                        pFrom = info.token;
                    }
                }
                int pType = pageFrom == 61 ? 43 : AuthTypeUtils.getStyleCodeFor(pageAction);
                PassportRequests.getUpSmsInfo2(pType, phoneNumber, areaCode, pFrom, upSmsCallback);
            }
        }
        presenter = new PhoneVerifyPresenter(this);
        checkHandler = new ActivityHandler();
        checkHandler.activityRef = new WeakReference<>(this);
        checkTimer = new Timer();

        // Cancelable is off both for back and outside touches, so the dialog stays until code
        // dismisses it.
        loadingDialog2 = new LoadingMessageDialog(this);
        Window window = loadingDialog2.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        loadingDialog2.setProgressStyle(android.R.attr.progressBarStyleSmall);
        loadingDialog2.setMessage(getString(R.string.psdk_sms_checking_message));
        loadingDialog2.setIndeterminate(true);
        loadingDialog2.setCancelable(false);
        loadingDialog2.setCanceledOnTouchOutside(false);
        loadingDialog2.setOnKeyListener(new KeyBlockListener());
        loadingDialog2.updateMessage(getString(R.string.psdk_sms_checking_message));
        countdownDialog = new CountdownDialog(this);
        // 30 seconds matches the polling: a run every 2 s that times out on the 16th run, about 30
        // s after the start.
        countdownDialog.totalSeconds = 30;
        countdownDialog.unitText = getString(R.string.psdk_sms_checking_message_countdown);
    }


    /**
     * Cancelling and purging the Timer stops further SmsCheckTask runs, the dialogs are dismissed
     * so their windows do not outlive the activity, and clearing presenter.view detaches the
     * presenter from this screen.
     */
    @Override
    public final void onDestroy() {
        Logger2.info("PhoneUpSmsDirectActivity", "onDestory");
        super.onDestroy();
        ImmersiveBarHelper.setupImmersiveBar(this);
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        if (presenter != null && presenter.view != null) {
            presenter.view = null;
        }
        hasSentMessage = false;
        launchedSms = false;
    }

    @Override
    public final void onPageAction6009(boolean showError, boolean clearTop, Bundle extras) {
        Activity activity = PrefetchSession.InstanceHolder.instance.getActivity();
        if (activity instanceof PassportBaseActivity) {
            ((PassportBaseActivity) activity).onPageAction6009(showError, clearTop, extras);
        }
        if (!this.isFinishing()) {
            finish();
        }

    }

    /**
     * For pageAction 130, FingerRegister.register is called with empty strings on every key press,
     * before the default key handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (pageAction == 130) {
            FingerRegister.register("", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A resume after onStop saw launchedSms means the user is back from the SMS app: show the
     * countdown and poll with a new SmsCheckTask at once and then every 2000 ms. hasSentMessage is
     * cleared first so a later resume does not restart polling.
     */
    @Override
    public final void onResume() {
        super.onResume();
        Logger2.info("PhoneUpSmsDirectActivity", "do onresume mHaveSentMessage " + hasSentMessage);
        if (hasSentMessage) {
            hasSentMessage = false;
            launchedSms = false;
            if (!checkingSms) {
                countdownDialog.show();
                checkCount = 0;
                checkTask = new SmsCheckTask(this);
                checkingSms = true;
                checkTimer.schedule(checkTask, 0, 2000);
            }
        }
    }

    /**
     * Keys match those read in onCreate's restore branch, so a recreated screen resumes with the
     * same arguments.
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
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putString("key_to_delete_id", deleteId);
        outState.putInt("psdk_key_page_from", pageFrom);
    }

    /**
     * A successful launch is marked as sent only here, so onResume polls just on the resume that
     * follows the SMS app and not on earlier ones.
     */
    @Override
    public final void onStop() {
        super.onStop();
        Logger2.info("PhoneUpSmsDirectActivity", "do onStop mHaveSentMessage " + hasSentMessage);
        if (launchedSms) {
            hasSentMessage = true;
            launchedSms = false;
        }
    }
}
