/*
 * Collects a real name and identity-card number for youth-mode verification and hands them, with
 * the process id from the hosting activity's Bundle, to RealNameHelper.verifyRealName2. Anonymous
 * watchers and focus listeners keep each clear icon in step with its field and call
 * updateNextButton, which only requires both fields to be non-empty. The stricter name and number
 * checks run when next is tapped, and network errors arrive through RealNameCallback, which
 * dismisses the loading shown before the call.
 */
package app.youth.identity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.psdk.exui.R;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import psdk.view.SimpleTextWatcher;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.device.KeyboardUtils;
import pagestack.PassportFragment;
import app.share.psdk.RealNameHelper;
import app.passport.login.PassportUtils;

public class YouthIdentityInfoFragment extends PassportFragment implements View.OnClickListener {
    public ImageView realNameClearIcon;
    public EditText realNameInput;

    public ImageView idClearIcon;
    public EditText idNumberInput;

    public TextView nextButton;

    /**
     * Stays null when pageData is not a Bundle or the JSON fails to parse, and is passed to
     * verification as it stands.
     */
    public String processId;

    @Override
    public final int getLayoutId() {
        return R.layout.psdk_layout_youth_indetity_info;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // read the process id from the passed json data
        Object intent = this.activity.pageData;
        if (intent instanceof Bundle) {
            Bundle bundle = (Bundle) intent;
            String jsonData = bundle.getString("youth_json_data");
            try {
                JSONObject json = new JSONObject(jsonData);
                processId = JsonUtil.optStringOr(json, "process_id", "");
            } catch (JSONException e) {
                // A parse failure is only reported; the page still builds with processId unset.
                ExceptionUtils2.reportException(e);
            }
        }

        // ui
        realNameClearIcon = view.findViewById(R.id.psdk_iv_real_name_clear);
        realNameClearIcon.setOnClickListener(this);

        realNameInput = view.findViewById(R.id.psdk_et_realname);
        realNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                realNameClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                // Passes the outer instance because updateNextButton is static and shared by both
                // watchers.
                updateNextButton(YouthIdentityInfoFragment.this);
            }
        });
        realNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    realNameClearIcon.setVisibility(PassportUtils.isInvalidString(realNameInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                } else {
                    realNameClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

        idClearIcon = view.findViewById(R.id.psdk_identity_clear);
        idClearIcon.setOnClickListener(this);

        nextButton = view.findViewById(R.id.psdk_tv_next);
        nextButton.setOnClickListener(this);

        idNumberInput = view.findViewById(R.id.psdk_et_phone_num);
        idNumberInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                idClearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);

                updateNextButton(YouthIdentityInfoFragment.this);
            }
        });
        idNumberInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    idClearIcon.setVisibility(PassportUtils.isInvalidString(idNumberInput.getText().toString())
                            ? View.INVISIBLE : View.VISIBLE);
                } else {
                    idClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Enables next only while neither field is invalid to isInvalidString, so a name with an empty
     * number keeps it disabled; format rules are left to onClick.
     */
    public static void updateNextButton(YouthIdentityInfoFragment page) {
        String realName = page.realNameInput.getText().toString();
        String idNumber = page.idNumberInput.getText().toString();

        page.nextButton.setEnabled(!PassportUtils.isInvalidString(realName) && !PassportUtils.isInvalidString(idNumber));
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.psdk_iv_real_name_clear) {
            realNameInput.setText(null);
        } else if (v.getId() == R.id.psdk_identity_clear) {
            idNumberInput.setText(null);
        } else if (v.getId() == R.id.psdk_tv_next) {
            final String realName = realNameInput.getText().toString();

            try {
                // validate the real name
                if (realName.getBytes("GBK").length <= 2) { // not valid input
                    TipHelper.showToastRes(R.string.psdk_please_enter_corrent_name, activity.getApplicationContext());
                    return;
                }

                String idNumber = idNumberInput.getText().toString();
                boolean valid;
                // Only 15 or 18 characters can pass: 15 is a non-zero digit, seven digits, month,
                // day and three digits; 18 is a non-zero digit, five digits, a year not starting
                // with 0, month, day, three digits and a digit or X in either case.
                if (!PassportUtils.isInvalidString(idNumber)) {
                    if (idNumber.length() == 15) {
                        if (idNumber.length() > 0) {
                            valid = Pattern.matches("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$", idNumber);
                        } else {
                            valid = false;
                        }
                    } else {
                        valid = idNumber.length() == 18 && idNumber.length() > 0 && Pattern.matches("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$", idNumber);
                    }
                } else {
                    valid = false;
                }


                if (!valid) {
                    TipHelper.showToastRes(R.string.psdk_please_enter_corrent_tail_identity, activity.getApplicationContext());
                    return;
                }

                KeyboardUtils.hideKeyboard(this.realNameInput);

                // Loading starts just before the call; RealNameCallback dismisses it on a network
                // error.
                activity.showLoadingMessage(null, true);
                RealNameHelper.verifyRealName2(processId, realName, idNumber, new RealNameCallback(this));

            } catch (UnsupportedEncodingException e) {
                // Only getBytes throws this; it is reported and the click ends with no toast or
                // request.
                ExceptionUtils2.reportException(e);
                return;
            }
        }
    }

}
