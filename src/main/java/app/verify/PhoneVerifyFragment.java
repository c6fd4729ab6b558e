/*
 * Phone-number step of device verification: it restores the area code and number, shows the number
 * masked, and either calls resendSmsCode or opens an appeal dialog. The number comes from saved
 * state or the activity's pageData and is written back in onSaveInstanceState, so it survives
 * recreation. The appeal dialog offers feedback, confirm and cancel, and hands the first two to
 * FeedbackClickListener and VerifyDeviceConfirmListener.
 */
package app.verify;

import account.dialog.DialogClickListener;
import account.dialog.DismissOnClickListener;
import account.dialog.DismissThenRunListener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.account.bind.BasePhoneLoginUI;
import app.page.PageActivity;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import org.velreren.android.video.ui.account.R;

/**
 * 设备验证的登录UI
 */
public class PhoneVerifyFragment extends BasePhoneLoginUI implements View.OnClickListener {
    public TextView newDeviceMsg;
    public TextView prompt2;
    public TextView prompt3;

    @Override
    public final String getPageId() {
        return "PhoneVerifyPhoneNum";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_verify_device;
    }

    @Override
    public final int getVerifyScene() {
        return 12;
    }

    @Override
    public final int getSceneType() {
        return 4;
    }

    @Override
    public final String getRpage() {
        return "";
    }

    @Override
    public final String readPhoneInput() {
        // Returns the number restored in onViewCreated rather than text typed on this page.
        return this.phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // tv_submit calls resendSmsCode and tv_submit2 opens the appeal dialog; clicks with any
        // other id do nothing.
        if (id == R.id.tv_submit) {
            resendSmsCode();
        } else if (id == R.id.tv_submit2) {
            // The appeal pingback is sent before the dialog is built, and psprt_pop after it is
            // shown.
            PingbackUtils.sendPassportPingback("psprt_appeal", "");
            PageActivity pageActivity = this.activity;
            String string = pageActivity.getString(R.string.psdk_phone_my_account_verify_device_dialog_title);
            Context context = this.activity;
            String string2 = context.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice1);
            FeedbackClickListener feedbackListener = new FeedbackClickListener();
            String string3 = this.activity.getString(R.string.psdk_phone_my_account_verify_device_dialog_choice2);
            // The confirm listener keeps this fragment so that it can read the fragment's activity
            // when clicked.
            VerifyDeviceConfirmListener confirmListener = new VerifyDeviceConfirmListener(this);
            Dialog dialog = new Dialog(context, R.style.psdk_Theme_dialog);
            String cancelText = context.getString(R.string.psdk_btn_cancel);
            View inflate = LayoutInflater.from(context).inflate(R.layout.psdk_confirm_dialog_choice, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_text);
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_btn1);
            TextView textView3 = (TextView) inflate.findViewById(R.id.tv_btn2);
            
            // The layout has four button slots; the third slot and its divider are hidden, leaving
            // feedback, confirm and cancel visible.
            View textView4 = inflate.findViewById(R.id.tv_btn3);            
            TextView textView5 = (TextView) inflate.findViewById(R.id.tv_btn4);
            View v3Divider = inflate.findViewById(R.id.v_divider3);
            textView4.setVisibility(View.GONE);
            v3Divider.setVisibility(View.GONE);
            

            // Falls back to the sign-in-failed text when PassportUtils judges the title string
            // invalid.
            if (PassportUtils.isInvalidString(string)) {
                string = context.getString(R.string.psdk_member_sign_in_failed);
            }
            textView.setText(string);
            textView2.setText(string2);
            textView3.setText(string3);
            textView5.setText(cancelText);
            // Each button handler receives the dialog, together with its action for the feedback
            // and confirm buttons, or alone for cancel.
            textView2.setOnClickListener(new DialogClickListener(dialog, feedbackListener));
            textView3.setOnClickListener(new DismissThenRunListener(dialog, confirmListener));
            textView5.setOnClickListener(new DismissOnClickListener(dialog));

            dialog.setTitle(null);
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(inflate);
            dialog.show();
            PingbackUtils.sendPingbackUrl("psprt_pop");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These keys match the ones onViewCreated reads, and it prefers this bundle over pageData
        // when the fragment is recreated.
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("phoneNumber", this.phoneNumber);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // rootView must be set before the findViewById calls below.
        this.rootView = view;
        // Saved state wins over the activity's pageData. If pageData is not a Bundle,
        // areaCode and phoneNumber keep their current values.
        if (bundle != null) {
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
        } else {
            PageActivity pageActivity = this.activity;
            Object obj = pageActivity.pageData;
            if (obj instanceof Bundle) {
                Bundle args = (Bundle) obj;
                this.areaCode = args.getString("areaCode");
                this.phoneNumber = args.getString("phoneNumber");
            }
        }
        submitButton = (TextView) rootView.findViewById(R.id.tv_submit);
        TextView textView = (TextView) rootView.findViewById(R.id.tv_submit2);
        this.newDeviceMsg = (TextView) rootView.findViewById(R.id.tv_newdevice_msg);
        this.prompt2 = (TextView) rootView.findViewById(R.id.tv_prompt2);
        this.prompt3 = (TextView) rootView.findViewById(R.id.tv_prompt3);
        // This fragment handles both buttons in its own onClick, which tells them apart by view
        // id.
        this.submitButton.setOnClickListener(this);
        textView.setOnClickListener(this);
        this.prompt2.setText(getString(R.string.psdk_account_verify_phone));
        // Shows the number masked with "****" through formatPhoneMasked, so areaCode and
        // phoneNumber must already be restored above.
        this.prompt3.setText(PassportUtils.formatPhoneMasked(this.areaCode, this.phoneNumber, "****"));
        this.newDeviceMsg.setText(R.string.psdk_phone_my_account_primarydevice_mustverify);
        // Page statistics are sent only after the views and texts are set up.
        sendPageStat();
    }
}
