/*
 * Dialog fragment that asks for an SMS verification code sent to the phone number passed in its
 * arguments, which it shows masked. On creation it either starts the resend countdown at once,
 * when fromSecondVerify is set, or requests a code through the passport HTTP API. The countdown
 * handler then calls onCountdownTick and onCountdownFinished to lock and unlock the resend button.
 * host comes from onAttach, and onCreateDialog builds the dialog and layout from it. A result for
 * request code 9583 sends the request again with the returned token.
 */
package account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import login.LoginListener;
import login.match.AccountViewUtils;
import login.match.CountdownHandler;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.account.PassportHttpProxy;
import app.page.PassportBaseActivity;
import device.HttpRequest2;
import psdk.v.PTV;
import psdk.v.PVCE;

import org.velreren.android.video.ui.account.R;

/**
 * 短信验证码弹窗
 */

public class SmsCodeDialog extends DialogFragment implements CountdownHandler.CountdownListener {

    public String phone;
    /**
     * Must be set before onCreateDialog; when true, no code is requested there and only the
     * countdown starts.
     */
    public boolean fromSecondVerify = false;
    public int requestType;
    public PassportBaseActivity host;

    public PTV resendView;
    public PVCE codeInput;
    public LoginListener loginListener;

    /**
     * Holds this fragment as its listener, so callbacks can arrive after detach; both callbacks
     * check isAdded before touching views.
     */
    public final CountdownHandler countdownHandler = new CountdownHandler(this);

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        if (requestCode == 9583 && resultCode == Activity.RESULT_OK) {
            // A missing intent gives a null token, and the request still goes out without it.
            String token = data != null ? data.getStringExtra("token") : null;
            sendSmsCode(host, this, token, false);
        }
    }

    /**
     * With callSwitch false the resend view stays disabled until onCountdownFinished() runs. The storage
     * must be a PassportHttpProxy or the cast throws.
     */
    public final void sendSmsCode(PassportBaseActivity host, Fragment fragment, String token, boolean callSwitch) {
        String area = "0";
        if (!callSwitch) {
            // Disabled before the request starts, so a second tap cannot send again while one is
            // pending.
            resendView.setEnabled(false);
        }
        host.showLoadingRes(R.string.psdk_loading_wait, true);

        SmsCodeCallback callback = new SmsCodeCallback(this, host, callSwitch, fragment);
        String qjHeader = PBUtil.getCookieQencry();
        // No phone is sent here; the request carries requestType, the cookie value from PBUtil and
        // the token, which is null on the first send.
        HttpRequest2 req = PassportManager.getHttpApi().getSmsCodeNoPhone(requestType, "", "1", qjHeader, token, "", area);
        req.callback = new TokenCallback(callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(req);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof PassportBaseActivity) {
            host = (PassportBaseActivity) context;
        }
    }

    @Override
    public void onCountdownTick(int counted) {
        if (!(this.isAdded())) {
            return;
        }
        // Text color level 3 marks the counting state; onCountdownFinished switches to level 4 and
        // enables the button.
        resendView.setTextcolorLevel(3);
        resendView.setEnabled(false);
        resendView.setText(getString(R.string.psdk_resend_count, counted));
    }

    @Override
    public void onCountdownFinished() {
        if (!(this.isAdded())) {
            return;
        }
        resendView.setTextcolorLevel(4);
        resendView.setEnabled(true);
        resendView.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(host, R.style.psdk_Theme_dialog);
        View view = View.inflate(host, R.layout.psdk_verify_down_sms_code_dialog_layout, null);
        AccountViewUtils.setRoundedBackground(PassportUtils.dpToPx(8), view);
        dialog.setContentView(view);
        Bundle arguments = getArguments();
        // Without arguments, phone stays null and requestType stays 0.
        if (arguments != null) {
            phone = arguments.getString("phone");
            requestType = arguments.getInt("requestType");
        }
        // Changes the window's layout attributes in place: 270 dp wide, height wrapping content,
        // centered.
        if (dialog.getWindow() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.width = PassportUtils.dpToPx(270);
            lp.gravity = Gravity.CENTER;
        }


        codeInput = view.findViewById(R.id.et_verify_code);
        resendView = view.findViewById(R.id.tv_resend);
        TextView closeView = view.findViewById(R.id.tv_cancel);
        TextView phoneView = view.findViewById(R.id.tv_phone);

        String formatedPhone = PassportUtils.formatPhoneMasked(null, phone, "****");
        phoneView.setText(getString(R.string.psdk_sms_sended, formatedPhone));

        codeInput.setInputFinishListener(new ReviewLoginCallback(this));
        // 点击关闭
        closeView.setOnClickListener(new ClickDispatcher(this, 0));
        // 点击重新发送
        resendView.setOnClickListener(new ActionClickListener(this, 0));
        // When fromSecondVerify is set, message 1 goes to the countdown handler; otherwise
        // sendSmsCode runs with no token and callSwitch false.
        if (fromSecondVerify) {
            countdownHandler.sendEmptyMessage(1);
        } else {
            sendSmsCode(host, this, null, false);
        }
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        PingbackUtils.sendLogoutPingback("21", "start_reviewLogin", "start_xms_reviewLogin", "", "playing", "", "");
        return dialog;
    }
}
