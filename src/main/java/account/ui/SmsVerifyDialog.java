/*
 * Shows a centered dialog where the user types an SMS code sent to a masked phone number, and
 * requests that code from the passport server. The caller sets phone, areaCode, businessType and
 * optionally skipSend before showing it. onCreateView wires the back key, close, resend and input
 * listeners, then either starts the resend countdown or sends the code. sendSmsCode shows loading
 * and hands the reply to SmsCodeCallback, which posts to the countdown handler. The handler calls
 * onCountdownTick and onCountdownFinished, which hold the resend view disabled with a count or
 * enable it again.
 */
package account.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.velreren.android.video.ui.account.R;

import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.login5.SmsRequestCallback;
import app.page.PassportBaseActivity;
import app.passport.login.PassportFlags;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import device.HttpRequest2;
import login.match.CountdownHandler;
import login.match.KeyboardUtils;
import psdk.view.PDV;
import psdk.v.PTV;
import psdk.v.PVCE;

public class SmsVerifyDialog extends DialogFragment implements CountdownHandler.CountdownListener {

    public PassportBaseActivity activity;
    public PVCE codeInput;
    public PTV resendView;
    public String phone;
    public int businessType;
    public String areaCode;
    public View rootView;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public boolean skipSend = false;
    /**
     * Receives messages 1 and 2 from onCreateView and SmsCodeCallback and reports ticks back to
     * this dialog as its listener.
     */
    public final CountdownHandler handler = new CountdownHandler(this);

    @Override
    public void onCountdownTick(int count) {
        // Ticks can arrive after the fragment is detached, when getString would throw, so they are
        // dropped.
        if (!isAdded()) return;
        resendView.setTextcolorLevel(3);
        resendView.setEnabled(false);
        resendView.setText(getString(R.string.psdk_resend_count, count));
    }

    @Override
    public void onCountdownFinished() {
        if (!isAdded()) return;
        resendView.setTextcolorLevel(4);
        resendView.setEnabled(true);
        resendView.setText(getString(R.string.psdk_modify_pwd_emailsent_resend));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the slide verification that SmsCodeCallback starts with request code 30008; -1
        // is Activity.RESULT_OK. The returned token, or null without data, goes into a fresh send
        // without needVerify.
        if (requestCode == 30008 && resultCode == -1) {
            String str = null;
            if (data != null) {
                str = data.getStringExtra("token");
            }
            sendSmsCode(activity, this, str, false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: the host must be a PassportBaseActivity.
        activity = (PassportBaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.psdk_layout_multi_account_dialog, container);
        final Dialog dialog = this.getDialog();
        if (dialog.getWindow() != null) {
            final Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            params.gravity = Gravity.CENTER;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));

        codeInput = rootView.findViewById(R.id.et_verify_code);
        resendView = rootView.findViewById(R.id.tv_resend);
        PDV closeView = rootView.findViewById(R.id.psdk_iv_cancel);

        TextView phoneView = rootView.findViewById(R.id.tv_phone);
        // The phone is masked with the given separator before it goes into the sent message text.
        String displayPhone = PassportUtils.formatPhoneMasked(null, phone, " **** ");
        phoneView.setText(getString(R.string.psdk_sms_sended, displayPhone));

        codeInput.setInputFinishListener(new InputFinishListener(this));
        resendView.setOnClickListener(new ResendClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
        KeyboardUtils.showKeyboard(codeInput);
        // The code was already sent: only start the resend countdown
        if (skipSend) {
            handler.sendEmptyMessage(1);
        } else {
            sendSmsCode(activity, this, null, false);
        }
        return rootView;
    }

    /**
     * fragment is passed to SmsCodeCallback for slide verification; token is null on a first send
     * and the slide token on a retry. With needVerify false the resend view stays disabled until
     * onCountdownFinished enables it.
     */
    public void sendSmsCode(PassportBaseActivity activity, SmsVerifyDialog fragment, String token, boolean needVerify) {
        boolean withVcode = false;
        if (!needVerify) {
            resendView.setEnabled(false);
        }
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        PassportLoginManager.getInstance();
        int businessType = this.businessType;
        String phone = this.phone;
        String areaCode = this.areaCode;
        SmsCodeCallback callback = new SmsCodeCallback(this, activity, needVerify, fragment);
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        // Empty string when the session holds no prefetch token.
        String prefetchToken = session.hasPrefetchToken() ? session.prefetchToken : "";
        String formattedPhone = PassportUtils.formatPhoneNumber(phone);
        // Request start time, handed to SmsRequestCallback together with the branch flag.
        long currentTimeMillis = System.currentTimeMillis();
        HttpRequest2 request;
        // A logged-in user gets the code on the bound phone; otherwise the encrypted number is sent
        if (PassportManager.isLoggedIn() && !PassportFlags.forceSmsVcode) {
            String authcookie = PBUtil.getCookieQencry();
            request = PassportManager.getHttpApi().getSmsCodeNoPhone(businessType, areaCode, "1", authcookie, token, prefetchToken, "0");
        } else {
            request = PassportManager.getHttpApi().getSmsCodeWithVcode(businessType, ParamsEncrypt.rsaEncrypt(formattedPhone), areaCode, "1", "", token, prefetchToken, "");
            // The flag tells SmsRequestCallback which of the two requests was made.
            withVcode = true;
        }
        // The callback is attached before the request is queued so that the reply reaches
        // SmsCodeCallback.
        request.callback = new SmsRequestCallback(withVcode, currentTimeMillis, businessType, callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }
}
