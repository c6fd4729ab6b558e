/*
 * Runs the upstream-SMS verification dialog: it fetches a service number and message text for the
 * user to send, waits for the send to be confirmed, then logs in or checks the phone again. The
 * constructor reads the bundle and calls initView, which wires the buttons, creates the handler,
 * timer and countdown, and immediately calls requestVerifyCode. That request goes through
 * verifyCenterInit in inspect mode or getUpSmsInfo2 otherwise, and each reply either fills
 * serviceNumber, content and upToken or shows the refresh error. confirmVerifyCode later posts
 * message -1 to MsgVerifyHandler, which starts the login or the environment check.
 */
package app.passport.padverify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;

import account.dialog.CountdownDialog;
import app.auth.JsonUtil;
import app.check.AccountInfo2;
import app.common.Logger2;
import app.design.AuthTypeUtils;
import app.model7.LoginStorage;
import app.model7.SmsCacheInfo;
import app.page.PassportBaseActivity;
import app.login5.PassportLoginManager;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.trace.LoginStatState;
import device.ResultCallback;
import login.match.AccountViewUtils;
import passport.module.PassportRequests;
import passport.verify.PhoneVerifyHelper;

import psdk.view.PB;
import psdk.view.PLL;
import psdk.v.PTV;

public final class SendMsgVerifyDialog {

    private static final String PadSendMsgVerifyDialog = "PadSendMsgVerifyDialog";

    public PassportBaseActivity activity;
    public Dialog dialog;
    public View contentView;

    public PTV serviceNumberView;
    public PTV msgContentView;
    /**
     * True while a send check is pending; confirmVerifyCode acts only when it is set, and it
     * clears the flag.
     */
    public boolean isChecking = false;
    /**
     * Value 61 marks the security-page flow; see isSecurityPage.
     */
    public int pageFrom;
    public PB sendButton;

    public PLL errorLayout;
    public Timer timer;
    public String serviceNumber;
    public String content;
    public String upToken;
    /**
     * Progress dialog limited to 30 seconds, closed by MsgVerifyHandler and by the dismiss
     * listener.
     */
    public CountdownDialog countdownHelper;
    public String smsCode;
    public String areaCode;
    public String phoneNumber;
    public int pageAction;
    public boolean isInspect;
    /**
     * confirmVerifyCode cancels and nulls this task, and it expects the task to be set whenever
     * isChecking is true.
     */
    public SendMsgCountdownTask countdownTask;
    public int resendCount = 0;
    /**
     * Holds the uidEnc that requestVerifyCode saves on the security page; MsgVerifyHandler may use
     * it as a fallback, and both the handler and the dismiss listener reset it to empty.
     */
    public String cachedPhone = "";

    public MsgVerifyHandler handler;

    /**
     * Leaves every field at its default; isDialogShowing then returns false because dialog is
     * null.
     */
    public SendMsgVerifyDialog() {
    }

    public SendMsgVerifyDialog(PassportBaseActivity passportBaseActivity, Bundle bundle) {
        this.activity = passportBaseActivity;

        contentView = LayoutInflater.from(passportBaseActivity)
            .inflate(R.layout.pad_dialog_send_msg_verify, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(12f), contentView);

        dialog = new Dialog(passportBaseActivity, R.style.psdk_Theme_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // On dismiss, stop the timer so no scheduled task outlives the dialog, close the countdown
        // progress and forget the cached phone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                if(countdownHelper != null && countdownHelper.isShowing()){
                    countdownHelper.dismiss();
                }
                SendMsgVerifyDialog.this.cachedPhone = "";
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = Gravity.CENTER;
            //设置宽度与高度
            attrs.width = PassportUtils.dpToPx(270f);
            attrs.height = PassportUtils.dpToPx(375f);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Absent keys read as 0, empty string or false, so a bundle without psdk_key_page_from is
        // treated as not being the security page.
        this.pageFrom = bundle.getInt("psdk_key_page_from");
        this.areaCode = bundle.getString("areaCode", "");
        this.phoneNumber = bundle.getString("phoneNumber", "");
        this.pageAction = bundle.getInt("page_action_vcode");
        this.isInspect = bundle.getBoolean("KEY_INSPECT_FLAG");

        initView();
    }

    private void initView() {
        Logger2.log(PadSendMsgVerifyDialog, "initView");

        View upButton = contentView.findViewById(R.id.send_msg_verify_close);
        TextView infoView = contentView.findViewById(R.id.send_msg_verify_hint);
        upButton.setOnClickListener(new SendMsgCloseClickListener(this));

        View backButton = contentView.findViewById(R.id.send_msg_verify_back);
        backButton.setOnClickListener(new SendMsgBackClickListener(this));

        // Only the security flow shows the back button, which returns to SecurityVerifyDialog;
        // otherwise the hint says the SMS code limit has been reached.
        if (isSecurityPage()) {
            backButton.setVisibility(View.VISIBLE);
            infoView.setText("为了您的账户安全\n请发送短信验证");
        } else {
            backButton.setVisibility(View.GONE);
            infoView.setText("您接受的短信验证码次数已达上限\n为了您的账户安全，请发送短信验证");
        }

        TextView numberView = contentView.findViewById(R.id.send_msg_verify_phone_number);
        serviceNumberView = contentView.findViewById(R.id.send_msg_verify_msg_number_content);
        msgContentView = contentView.findViewById(R.id.send_msg_verify_msg_content);
        final String phone;
        SmsCacheInfo cacheInfo;
        // The security page shows the cached phone as stored; otherwise the number is masked from
        // areaCode and phoneNumber with ****.
        if (isSecurityPage() && (cacheInfo = LoginStorage.verifyData) != null) {
            phone = cacheInfo.phone;
        } else {
            phone = PassportUtils.formatPhoneMasked(areaCode, phoneNumber, "****");
        }
        numberView.setText(phone);

        sendButton = contentView.findViewById(R.id.send_msg_verify_bt);
        sendButton.setOnClickListener(new SendMsgClickListener(this));
        // The handler is created here, so it binds to the looper of the thread running the
        // constructor, and it holds the dialog only through a weak reference.
        MsgVerifyHandler mHandler = new MsgVerifyHandler();

        mHandler.dialogRef = new WeakReference<>(this);
        this.handler = mHandler;
        this.timer = new Timer();

        this.countdownHelper = new CountdownDialog(activity);
        countdownHelper.totalSeconds = 30;
        countdownHelper.unitText = activity.getString(R.string.psdk_sms_checking_message_countdown);

        errorLayout = contentView.findViewById(R.id.msg_error_refresh_layout);
        final PB refreshButton = contentView.findViewById(R.id.pad_sms_click_refresh_pb);
        errorLayout.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new DismissClickListener2(this));

        ImageView errorClose = contentView.findViewById(R.id.send_msg_verify_error_close);
        errorClose.setOnClickListener(new RetryClickListener2(this));

        // The first fetch starts as soon as the views are wired; requestCallback is a field
        // initializer, which Java runs before the constructor body, so it is already set here.
        requestVerifyCode();
    }

    /**
     * 获取上行短信的服务号码与内容
     */
    public final void requestVerifyCode() {
        // Outside the security page both areaCode and phoneNumber are required; if either is
        // invalid the user sees a failure toast and the dialog closes without a request.
        if (!isSecurityPage() && (PassportUtils.isInvalidString(areaCode) || PassportUtils.isInvalidString(phoneNumber))) {
            Logger2.log(PadSendMsgVerifyDialog, "area code is null or phone is null");
            Toast.makeText(activity, "验证失败", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }

        // Blocks the send button and shows loading until a reply clears it.
        setLoading(true);

        if (isInspect) {
            Logger2.log(PadSendMsgVerifyDialog, "is verify");
            // Inspect mode asks the verify center instead, reading serviceNumber, content and
            // upToken from the token, email and avatar fields of AccountInfo2.
            PassportRequests.verifyCenterInit(phoneNumber, areaCode, new ResultCallback() {
                @Override
                public void onSuccess(Object obj) {
                    AccountInfo2 accountInfo = (AccountInfo2) obj;
                    // A reply after the dialog has closed is ignored entirely, including the
                    // loading reset.
                    if (!isDialogShowing()) {
                        return;
                    }

                    setLoading(false);
                    serviceNumber = accountInfo.token;
                    content = accountInfo.email;
                    upToken = accountInfo.avatar;

                    // All three values must be valid; a single bad value shows the refresh error
                    // and leaves the text views untouched.
                    if (PassportUtils.isInvalidString(serviceNumber)
                        || PassportUtils.isInvalidString(content)
                        || PassportUtils.isInvalidString(upToken)) {
                        showFetchError(SendMsgVerifyDialog.this);
                        return;
                    }

                    String tmpNum = serviceNumber;
                    String tmpContent = content;

                    serviceNumberView.setText(tmpNum);
                    msgContentView.setText(tmpContent);
                }

                @Override
                public void onFailed(Object obj) {
                    if (!isDialogShowing()) {
                        return;
                    }

                    setLoading(false);

                    showFetchError(SendMsgVerifyDialog.this);

                }
            });
            return;
        }
        Logger2.log(PadSendMsgVerifyDialog, "is login");

        // On the security page phoneNumber is cleared and the request names the user by the cached
        // uidEnc, which is also kept in cachedPhone for the login step; without cache data the
        // phone argument stays empty.
        boolean securityPage = isSecurityPage();
        String phone = "";
        if (securityPage) {
            SmsCacheInfo cacheInfo = LoginStorage.verifyData;
            phoneNumber = "";
            if (cacheInfo != null) {
                phone = cacheInfo.uidEnc;
                cachedPhone = phone;
            }
        }
        // 获取上行短信信息
        PassportRequests.getUpSmsInfo2(getVcodeType(false), phoneNumber, areaCode, phone, requestCallback);
    }

    /**
     * Reply handler for getUpSmsInfo2, declared as a field so every requestVerifyCode call shares
     * one instance.
     */
    public final ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object obj) {
            JSONObject object = (JSONObject) obj;
            if (!isDialogShowing()) {
                return;
            }

            setLoading(false);

            String code = JsonUtil.optStringOr(object, "code", "");
            String msg = JsonUtil.optStringOr(object, "msg", "");
            // 记录错误码
            LoginStatState.INSTANCE.recordResult(code, msg, "ubi.action-get");

            if ("A00000".equals(code)) {
                // 获取上行短信信息成功
                JSONObject data = JsonUtil.optJsonObject("data", object);
                // If data is missing, the three fields keep whatever an earlier fetch stored, and
                // the validity check below tests those values.
                if (data != null) {
                    serviceNumber = data.optString("serviceNum");
                    content = data.optString("content");
                    upToken = data.optString("upToken");
                }

                if (PassportUtils.isInvalidString(serviceNumber)
                    || PassportUtils.isInvalidString(content)
                    || PassportUtils.isInvalidString(upToken)) {
                    showFetchError(SendMsgVerifyDialog.this);
                    return;
                }

                String tmpNum = serviceNumber;
                String tmpContent = content;

                serviceNumberView.setText(tmpNum);
                msgContentView.setText(tmpContent);
            } else {
                // Any other code goes through onFailed, which shows the refresh error.
                onFailed(null);
            }
        }

        @Override
        public void onFailed(Object obj) {
            if (!isDialogShowing()) {
                return;
            }

            setLoading(false);

            showFetchError(SendMsgVerifyDialog.this);
        }
    };

    /**
     * Example: SmsVerifyClickListener passes 61, so the dialog it opens returns true here.
     */
    public final boolean isSecurityPage() {
        return pageFrom == 61;
    }

    /**
     * status is false for the fetch and true for the login call. Example: on the security page the
     * fetch sends 43 while the login sends the style code for pageAction 4; on other pages both
     * use the pageAction style code.
     */
    public final int getVcodeType(boolean status) {
        if (isSecurityPage() && !status) {
            return 43;
        } else {
            return AuthTypeUtils.getStyleCodeFor(pageAction);
        }
    }

    /**
     * Reveals the error row with the fetch-failure text; the same view also shows the timeout text
     * set by MsgVerifyHandler.
     */
    public static void showFetchError(SendMsgVerifyDialog dialog) {
        dialog.errorLayout.setVisibility(View.VISIBLE);
        PTV errorInfo = dialog.errorLayout.findViewById(R.id.send_msg_verify_error_info);
        errorInfo.setText("上行短信获取失败，请刷新");
    }

    public static void showMessage(SendMsgVerifyDialog holder, String message) {
        // Example: a null or invalid message becomes the psdk_login_failure string.
        String text = PassportUtils.isInvalidString(message)
            ? holder.activity.getString(R.string.psdk_login_failure) : message;
        // Posting to mainHandler runs the toast on that handler's thread, whatever thread calls
        // showMessage.
        PassportUtils.mainHandler.post(new ShowMessageRunnable(holder, text));
    }

    /**
     * Guard used by the request callbacks; false when dialog is null, as after the no-arg
     * constructor.
     */
    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * true disables sendButton and shows the loading overlay; false reverses both.
     */
    public final void setLoading(boolean cond) {
        if (cond) {
            sendButton.setClickable(false);
            activity.showLoadingMessage("加载中...", true);
        } else {
            sendButton.setClickable(true);
            activity.dismissLoading();
        }
    }


    /**
     * The isChecking gate lets only the first confirmation of a check through; later calls return
     * at once. It stores the code, posts what -1 to the handler, then stops the countdown task.
     */
    public static void confirmVerifyCode(SendMsgVerifyDialog holder, String code) {
        if (!holder.isChecking) {
            return;
        }
        holder.smsCode = code;
        Message msg = new Message();
        msg.what = -1;
        // sendMessage only queues the message, so this method returns before the login starts.
        holder.handler.sendMessage(msg);
        holder.countdownTask.cancel();
        holder.countdownTask = null;
        holder.isChecking = false;
        Logger2.log(PadSendMsgVerifyDialog, "check message success");
    }

    /**
     * Static with a weak reference, so a pending message does not keep a closed dialog reachable;
     * if the dialog has been collected the message is ignored.
     */
    public static final class MsgVerifyHandler extends Handler {

        public WeakReference<SendMsgVerifyDialog> dialogRef;

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendMsgVerifyDialog holder = dialogRef.get();
            if (holder == null) {
                return;
            }
            // -1 表示短信校验成功，其他消息表示已超时
            if (msg.what != -1) {
                // Timeout path: re-enables the send button, closes the progress dialog and shows
                // the timeout text in the error row.
                holder.sendButton.setClickable(true);
                if (holder.countdownHelper != null) {
                    holder.countdownHelper.dismiss();
                }
                holder.errorLayout.setVisibility(View.VISIBLE);
                PTV errorInfo = holder.errorLayout.findViewById(R.id.send_msg_verify_error_info);
                errorInfo.setText("已超时，请刷新");

                return;
            }
            Logger2.log(PadSendMsgVerifyDialog, "handleMessage success");
            PassportBaseActivity activity = holder.activity;
            if (holder.countdownHelper != null) {
                holder.countdownHelper.dismiss();
            }
            holder.sendButton.setClickable(true);
            // Inspect mode checks the phone environment instead of logging in;
            // ReopenVerifyCallback handles the outcome.
            if (holder.isInspect) {
                PhoneVerifyHelper helper = new PhoneVerifyHelper();
                activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
                helper.startEnvCheck(holder.areaCode, holder.phoneNumber, new ReopenVerifyCallback(holder, helper));
                return;
            }
            final String phone;
            // Phone argument on the security page: the cached uidEnc first, which also clears
            // phoneNumber and areaCode, then cachedPhone when SwitchLoginHelper.enabled is set,
            // else empty; cachedPhone is cleared in every case.
            if (holder.isSecurityPage()) {
                SmsCacheInfo cacheInfo = LoginStorage.verifyData;
                if (cacheInfo != null) {
                    phone = cacheInfo.uidEnc;
                    holder.phoneNumber = "";
                    holder.areaCode = "";
                } else if (SwitchLoginHelper.enabled && !PassportUtils.isInvalidString(holder.cachedPhone)) {
                    phone = holder.cachedPhone;
                } else {
                    phone = "";
                }
                holder.cachedPhone = "";
            } else {
                phone = "";
            }
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            // getVcodeType(true) skips the fetch-only value 43 and uses the pageAction style code.
            PassportLoginManager.getInstance().smsLoginOrRegister2(holder.getVcodeType(true), holder.areaCode, holder.phoneNumber, holder.smsCode, phone
                , new SmsVerifyCallback(holder, phone), "");
        }
    }
}
