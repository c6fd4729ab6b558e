/*
 * A dialog fragment that sends an SMS verification code for a given type and phone and then takes
 * the code the user types. There are two entry paths: showForVerify sends the code first and shows
 * the dialog only after the server returns A00000, while showing the dialog directly makes
 * onCreateDialog send the request itself. The pendingShow flag tells onCreateDialog which path
 * ran, so the code is not sent twice. Entered codes go to VerifyCodeInputListener, which posts
 * them with smsCallback and passes them to the listener, and CountdownHandler calls back to update
 * the resend button.
 */
package devicemanage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.psdk.exui.R;

import org.json.JSONObject;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import account.dialog.DialogUtils;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import app.check.CheckEnvResult;
import passport.account2.AccountManager;
import device.ResultCallback;
import psdk.v.PTV;
import psdk.v.PVCE;
import com.velreren.baselib.utils.StringUtils;

/**
 * The handler field calls back into this class; message 1 is sent after a code was sent
 * successfully and message 2 after a send fails.
 */
public class VerifyCodeDialog extends DialogFragment implements CountdownHandler.CountdownListener {
    private static final String TAG = "VerifyCodeDialog";

    /**
     * Receives the code entered in the dialog and the result of its verification.
     */
    public interface VerifyCodeListener {
        /**
         * Called when the user has finished entering the code.
         *
         * @param smsCode SMS verification code
         */
        void onCodeVerified(String smsCode);

        /**
         * Called when the verification request succeeded.
         */
        void onSuccess();
    }

    /**
     * Handles the setMdevice or unbindMdevice request posted by VerifyCodeInputListener. A00000
     * notifies the listener and dismisses the dialog; a network failure or any other code clears
     * the input and puts it in its error state so the user can type the code again.
     */
    public final ResultCallback smsCallback = new ResultCallback() {
        @Override
        public void onFailed(Object obj) {
            if (!isAdded()) {
                return;
            }
            TipHelper.showToast(activity, getString(R.string.psdk_tips_network_fail_and_try));
            codeInput.setText(null);
            codeInput.showError();
        }

        @Override
        public void onSuccess(Object obj) {
            JSONObject response = (JSONObject) obj;
            if (!isAdded()) {
                return;
            }

            String code = response.optString("code");
            if ("A00000".equals(code)) {
                if (listener != null) {
                    listener.onSuccess();
                }
                dismiss();
            } else {
                Logger2.c(TAG, "code is " + code);
                String msg = response.optString("msg");
                TipHelper.showToast(activity, msg);
                codeInput.setText(null);
                codeInput.showError();
            }
        }
    };

    /**
     * Set in onAttach from the host context, which must be a PassportBaseActivity or the cast
     * throws.
     */
    public PassportBaseActivity activity;

    public final CountdownHandler handler = new CountdownHandler(this);

    /**
     * phone, type and dialogTitle are replaced from the arguments in onCreateDialog whenever
     * arguments exist; deviceId is set only by showForVerify.
     */
    public String phone;
    public int type;
    public String dialogTitle = "";
    public String deviceId;

    public VerifyCodeListener listener;
    /**
     * True after showForVerify, meaning the code was already sent before the dialog was created.
     */
    public boolean pendingShow = false;

    public PVCE codeInput;
    public PTV resendText;

    public VerifyCodeDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PassportBaseActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        View root = View.inflate(activity, R.layout.psdk_verify_code_dialog, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(8.0F), root);
        dialog.setContentView(root);

        // Arguments override the values set by showForVerify: a bundle without type gives 0, and
        // one without dialog_title leaves the title null, which skips the title override below.
        Bundle args = getArguments();
        if (args != null) {
            phone = args.getString("phone");
            type = args.getInt("type");
            dialogTitle = args.getString("dialog_title");
        }

        if (type == 52) {
            PingbackUtils.sendPingbackUrl("devmng-maincls-verpop");
        }

        // Sets the window to content height, 270dp wide and centred.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.width = PassportUtils.dpToPx(270.0F);
            params.gravity = Gravity.CENTER;
        }

        codeInput = root.findViewById(R.id.et_verify_code);
        resendText = root.findViewById(R.id.tv_resend);
        TextView cancelText = root.findViewById(R.id.tv_cancel);
        TextView sentPhoneText = root.findViewById(R.id.tv_phone);
        // The phone is masked with " **** " before it is shown in the sent-to line.
        String formattedPhone = PassportUtils.formatPhoneMasked(null, phone, " **** ");
        sentPhoneText.setText(getString(R.string.psdk_sms_sended, formattedPhone));
        TextView titleView = root.findViewById(R.id.tv_title);
        if (titleView != null && StringUtils.isNotEmpty(dialogTitle)) {
            titleView.setText(dialogTitle);
        }

        codeInput.setInputFinishListener(new VerifyCodeInputListener(this));
        cancelText.setOnClickListener(new DialogDismissClickListener(this));
        resendText.setOnClickListener(new ResendCodeClickListener(this));

        // After showForVerify only the countdown message is posted; otherwise creating the dialog
        // sends the first code now.
        if (pendingShow) {
            handler.sendEmptyMessage(1);
        } else {
            requestSmsCode(activity, this, null, false);
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Sends the code before the dialog exists, and the request callback calls show only on A00000.
     * silent=true keeps requestSmsCode away from resendText, which is still null because the view
     * has not been inflated.
     */
    public void showForVerify(
        int type,
        String phone,
        PassportBaseActivity activity,
        Fragment fragment,
        String extendToken,
        String deviceId
    ) {
        pendingShow = true;
        this.type = type;
        this.phone = phone;
        this.deviceId = deviceId;
        requestSmsCode(activity, fragment, extendToken, true);
    }

    /**
     * Maps a dialog type to the page action for the up-SMS page and, as a side effect, sets
     * AccountManager.authCookie: 25 gives 6 with cookie "1", 24 gives 6 with an empty cookie, 29
     * gives 22, 52 gives 23, and any other type gives 0 with the cookie untouched.
     */
    public static int mapTypeToAction(int dialogType) {
        switch (dialogType) {
            case 25:
                AccountManager.getInstance().authCookie = "1";
                return 6;
            case 29:
                return 22;
            case 52:
                return 23;
            case 24:
                AccountManager.getInstance().authCookie = "";
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Shows a loading message and asks the server to send a code for the current type and phone.
     * silent selects the showForVerify path: it does not touch the resend button, shows the dialog
     * on success, uses request code 9494 for slide verification and skips the failure countdown
     * message. The non-silent path posts countdown messages instead.
     */
    public final void requestSmsCode(final PassportBaseActivity activity,
                                final Fragment fragment, String extendToken, boolean silent) {
        if (!silent) {
            resendText.setEnabled(false);
        }
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        String areaCode = PBUtil.getAreaCode();
        MdeviceApiNew.getSmsCode(type, phone, areaCode, extendToken,
            new ResultCallback() {
                @Override
                public void onFailed(Object obj) {
                    // The callbacks check the captured activity instead of isAdded, because on the
                    // silent path the fragment has not been added yet.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.dismissLoading();
                    handler.sendEmptyMessage(2);
                    TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, activity);
                }

                @Override
                public void onSuccess(Object obj) {
                    JSONObject response = (JSONObject) obj;
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.dismissLoading();
                    String code = response.optString("code");
                    String msg = JsonUtil.optStringOr(response, "msg", "");
                    // authInfo supplies the level and token used by the slide-verification branch.
                    CheckEnvResult authInfo = PrefetchSession.InstanceHolder.instance.authListener;
                    if ("A00000".equals(code)) {
                        if (silent) {
                            show(activity.getSupportFragmentManager(), "VerifyCodeDialog");
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else if ("P00223".equals(code) && authInfo.level != 3) {
                        int resultCode = silent ? 9494 : 9595;
                        AccountViewUtils.startSlideVerifyForLanviRio(
                            activity, fragment,
                                resultCode, authInfo.token, type, phone);
                    } else {
                        if (!silent) {
                            handler.sendEmptyMessage(2);
                        }
                        // P00174 opens the three-button SMS-limit dialog; any other code only
                        // shows the message as a toast.
                        if ("P00174".equals(code)) {
                            showSmsLimitDialog(activity, type, phone, areaCode, msg);
                        } else {
                            TipHelper.showToast(activity, msg);
                        }
                    }
                }
            }
        );
    }

    /**
     * Runs only while the activity is alive, and replaces an invalid msg with the built-in
     * over-limit text. The positive button goes to SmsUseUpClickListener, the neutral one to
     * VerifyCodeClickListener with the same data, and cancel gets no handler.
     */
    private void showSmsLimitDialog(PassportBaseActivity activity, int mdeviceType, String phone, String areaCode, String msg) {
        if (PassportUtils.isActivityAlive(activity)) {
            if (PassportUtils.isInvalidString(msg)){
                msg = activity.getString(R.string.psdk_sms_over_limit_tips);
            }

            String title = activity.getString(R.string.psdk_title_tip);
            String sendNegative = activity.getString(R.string.psdk_btn_cancel);
            String sendPositive= activity.getString(R.string.psdk_sms_btn_use_up);
            String sendNeutral= activity.getString(R.string.psdk_sms_btn_other_phone_up);

            PingbackUtils.sendPingbackUrl("sxdx_dxsx");
            DialogUtils.showThreeButtonDialog(
                    activity, "", title, msg,
                    sendPositive,
                    sendNeutral,
                    sendNegative,
                    new SmsUseUpClickListener(this, activity, mdeviceType, phone, areaCode),
                    new VerifyCodeClickListener(this, activity, mdeviceType, phone, areaCode),
                    null
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) reply to the 9595 slide verification is handled; the returned
        // token is sent as the extend token on a new non-silent code request.
        if (requestCode != 9595 || resultCode != -1) {
            return;
        }
        String token = null;
        if (data != null) {
            token = data.getStringExtra("token");
        }
        requestSmsCode(activity, this, token, false);
    }

    /**
     * Both countdown callbacks return when the fragment is detached, since getString and the views
     * need an attached fragment.
     */
    @Override
    public void onCountdownTick(int current) {
        if (!isAdded()) {
            return;
        }
        // While counting, the button is disabled and shows the remaining count at colour level 3;
        // when finished it is enabled with the resend text at level 4.
        resendText.setTextcolorLevel(3);
        resendText.setEnabled(false);
        resendText.setText(getString(R.string.psdk_resend_count, current));
    }

    @Override
    public void onCountdownFinished() {
        if (!isAdded()) {
            return;
        }
        resendText.setTextcolorLevel(4);
        resendText.setEnabled(true);
        resendText.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }
}
