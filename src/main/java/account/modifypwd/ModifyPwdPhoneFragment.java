/*
 * Phone-verification page of the password-change flow. inspectFlag is restored from the saved
 * state when one exists, or else from the activity's page data. When a phone number and area code
 * are already known, the input widgets are replaced by a read-only masked number and submit is
 * enabled. Submit goes to GetSmsClickListener, which reads readPhoneInput and areaCode back from
 * this fragment.
 */
package account.modifypwd;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import app.account.bind.BasePhoneLoginUI;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.passport.util.PBUtil;
import login.match.AccountViewUtils;

public class ModifyPwdPhoneFragment extends BasePhoneLoginUI {

    public TextView phoneText;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets a recreated fragment read it through the saved-bundle branch in
        // onViewCreated; a fresh creation reads it from activity.pageData instead.
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle bundle) {
        super.onViewCreated(rootView, bundle);
        this.tipView = rootView;
        if (bundle == null) {
            // If pageData is not a Bundle, inspectFlag keeps its earlier value.
            if (activity.pageData instanceof Bundle) {
                Bundle bd = (Bundle) activity.pageData;
                inspectFlag = bd.getBoolean("KEY_INSPECT_FLAG");
            }
        } else {
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
        }
        // Runs before the inherited widgets below, such as phoneEditText, regionTextView and
        // submitButton, are used.
        super.initViews();
        this.phoneText = (TextView) tipView.findViewById(R.id.tv_modifypwd_phone);
        String phoneNumber = readPhoneInput();
        String areaCode = PBUtil.getAreaCode();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            phoneText.setVisibility(View.VISIBLE);
            phoneEditText.setVisibility(View.GONE);
            regionTextView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.GONE);
            phoneEditText.setVisibility(View.GONE);
            tipView.findViewById(R.id.line_phone).setVisibility(View.GONE);

            String maskedPhone = PassportUtils.formatPhoneMasked(areaCode,
                    phoneNumber, "****");
            String phoneStr = String.format(this.getString(R.string.psdk_modify_pwd_phone_bind), maskedPhone);
            Spanned result = Html.fromHtml(phoneStr);
            phoneText.setText(result);
            // Submit is enabled without any typing because the number is already known.
            submitButton.setEnabled(true);
        }
        submitButton.setOnClickListener(new GetSmsClickListener(this));
        initRegion();

        AccountViewUtils.focusAndShowSoftInput(activity, phoneEditText);
        sendPageStat();
    }

    @Override
    public final int getVerifyScene() {
        return 8;
    }

    @Override
    public final int getSceneType() {
        return 4;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_modify_pwd_verify_phone_layout;
    }

    @Override
    public final String getPageId() {
        return "ModifyPwdPhoneUI";
    }

    @Override
    public final String getRpage() {
        return "al_findpwd_phone";
    }

    @Override
    public final String readPhoneInput() {
        // In switch mode the typed input is always used. Otherwise a stored phone takes priority,
        // and the typed input is used only when nothing is stored.
        if (SwitchLoginHelper.enabled) return super.readPhoneInput();

        String phone = PBUtil.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        return super.readPhoneInput();
    }
}
