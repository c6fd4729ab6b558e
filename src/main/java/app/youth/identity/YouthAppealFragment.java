/*
 * Runs a youth-mode appeal screen that, by the page type in the hosting activity's Bundle, shows
 * either a phone-plus-picture form or a form asking for the trailing characters of an identity
 * card. onViewCreated parses the Bundle and its JSON, binds the views, attaches the watcher and
 * focus listener classes, and reveals one layout; those helpers read this fragment's public fields
 * and call updateSubmitState. Picture upload is left to EditInfoViewHolder, which reports through
 * onIconChanged and receives forwarded activity results. Each submit validates input, shows
 * loading and sends an HttpRequest2 carrying an error handler that dismisses that loading.
 */
package app.youth.identity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pexui.editinfo.EditInfoUtils;
import com.iqiyi.pexui.editinfo.EditInfoView;
import com.iqiyi.pexui.editinfo.EditInfoViewHolder;
import com.iqiyi.psdk.exui.R;

import org.json.JSONException;
import org.json.JSONObject;

import org.velreren.basecore.widget.QiyiDraweeView;
import psdk.view.PDV;
import psdk.view.PLL;

import passport.module.PassportApiProvider;
import callback.RealNameCheckCallback;
import callback.TailNumCheckCallback;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.zaldaza.ExceptionUtils2;
import app.account.PassportHttpProxy;
import com.velreren.baselib.utils.device.KeyboardUtils;
import app.common.Logger2;
import pagestack.PassportFragment;
import app.passport.util.PassportManager;
import app.passport.util.PBUtil;
import device.HttpRequest2;
import app.passport.login.PassportUtils;

public class YouthAppealFragment extends PassportFragment implements View.OnClickListener, EditInfoView {
    /**
     * Type 0 and 1 show the identity layout, with 1 also relabelling the upload text; 2 shows the
     * tail layout; any other value finishes the activity.
     */
    public int pageType;
    /**
     * Set only by onIconChanged once a valid picture URL arrives; it gates the submit button, the
     * phone submission and opening the full-size picture.
     */
    public boolean picUploaded = false;

    /**
     * Read from process_id and sent with both submissions; it stays null when no JSON was parsed.
     */
    public String processId;

    public String realName;

    /**
     * Left null when youth_json_data is invalid or fails to parse, in which case the switch reads
     * no name, process id or tail length.
     */
    public JSONObject youthJson;

    /**
     * Created in onViewCreated with this fragment as its EditInfoView, so picture results come
     * back through onIconChanged.
     */
    public EditInfoViewHolder picUploader;

    // identity ui
    public PLL identityLayout;
    public TextView realNameText;
    public EditText phoneInput;
    public ImageView phoneClearIcon;
    public PDV identityPic;
    public TextView uploadText;
    public TextView submitButton;

    // tail identity ui
    public PLL tailLayout;
    public TextView tailRealNameText;
    public EditText tailIdentityInput;
    public ImageView tailClearIcon;
    public TextView tailTipsText;
    public TextView tailTopTipsText;
    public TextView tailSubmitButton;

    /**
     * Expected tail length from id_no_suffix_len, defaulting to 0; the tail watcher and the tail
     * submit both compare against it.
     */
    public int tailDigits;

    // full pic
    public PLL fullPicLayout;
    public QiyiDraweeView fullPic;

    public String picUrl;

    /**
     * True while the full-size overlay is visible, so the back key closes the overlay before
     * anything else.
     */
    public boolean fullPicShown = false;

    // life cycle
    @Override
    public final int getLayoutId() {
        return R.layout.psdk_layout_youth_appeal;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // read the page type and data passed by the hosting activity
        Object intent = this.activity.pageData;
        // When pageData is not a Bundle, pageType stays 0 and youthJson null, so the identity
        // layout appears with no name.
        if (intent instanceof Bundle) {
            Bundle bundle = (Bundle) intent;
            pageType = bundle.getInt("youth_page_type");
            String jsonData = bundle.getString("youth_json_data");
            if (!PassportUtils.isInvalidString(jsonData)) {
                try {
                    youthJson = new JSONObject(jsonData);
                } catch (JSONException e) {
                    // A malformed string is only reported; youthJson stays null and the branches
                    // below skip reading it.
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        // identity
        identityLayout = view.findViewById(R.id.psdk_ll_identity_layout);
        // All three layouts start hidden so that only the one chosen by the switch becomes
        // visible.
        identityLayout.setVisibility(View.GONE);
        tailLayout = view.findViewById(R.id.psdk_ll_identity_tail_layout);
        tailLayout.setVisibility(View.GONE);
        fullPicLayout = view.findViewById(R.id.psdk_ll_full_pic);
        fullPicLayout.setVisibility(View.GONE);
        realNameText = view.findViewById(R.id.psdk_tv_realname);
        phoneInput = view.findViewById(R.id.psdk_et_phone_num);
        phoneClearIcon = view.findViewById(R.id.psdk_phone_clear);
        phoneClearIcon.setOnClickListener(this);
        uploadText = view.findViewById(R.id.psdk_click_upload_tv);
        uploadText.setOnClickListener(this);
        identityPic = view.findViewById(R.id.psdk_iv_identity_pic);
        identityPic.setOnClickListener(this);
        fullPic = view.findViewById(R.id.psdk_iv_full_pic);
        fullPic.setOnClickListener(this);

        // This fragment is passed as both listener and EditInfoView; identityPic is set as the
        // holder's avatar view so uploaded pictures appear there.
        picUploader = new EditInfoViewHolder(activity, this, this, view, null);
        picUploader.avatarView = identityPic;
        picUploader.setYouthMode(true);

        submitButton = view.findViewById(R.id.psdk_tv_submit_check);
        submitButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));

        // tail identity
        tailRealNameText = view.findViewById(R.id.psdk_tv_tail_real_name);
        tailIdentityInput = view.findViewById(R.id.psdk_et_tail_identity_card);
        tailClearIcon = view.findViewById(R.id.psdk_tail_identity_clear);
        tailClearIcon.setOnClickListener(this);
        tailTipsText = view.findViewById(R.id.psdk_tv_tail_identity_tips);
        tailTopTipsText = view.findViewById(R.id.psdk_tv_tail_top_tips);
        tailSubmitButton = view.findViewById(R.id.psdk_tv_tail_submit);
        tailSubmitButton.setOnClickListener(this);

        tailIdentityInput.addTextChangedListener(new TailIdentityTextWatcher(this));
        tailIdentityInput.setOnFocusChangeListener(new TailIdentityFocusListener(this));

        // check page type, decide which page to show
        switch (pageType) {
            case 0:
                if (youthJson != null) {
                    realName = JsonUtil.optStringOr(youthJson, "real_name", "");
                    processId = JsonUtil.optStringOr(youthJson, "process_id", "");
                    fillRealName();
                }
                tailLayout.setVisibility(View.GONE);
                identityLayout.setVisibility(View.VISIBLE);
                break;
            // Like type 0, but with JSON present the upload label already reads psdk_upload_again.
            case 1:
                if (youthJson != null) {
                    realName = JsonUtil.optStringOr(youthJson, "real_name", "");
                    processId = JsonUtil.optStringOr(youthJson, "process_id", "");
                    fillRealName();

                    uploadText.setText(R.string.psdk_upload_again);
                }
                tailLayout.setVisibility(View.GONE);
                identityLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (youthJson != null) {
                    realName = JsonUtil.optStringOr(youthJson, "real_name", "");
                    processId = JsonUtil.optStringOr(youthJson, "process_id", "");
                    String infoStr = JsonUtil.optStringOr(youthJson, "msg", "");
                    // Without the key, tailDigits is 0 and the tips show 0; for 8 the formatted
                    // tip receives 8.
                    tailDigits = JsonUtil.optIntOr(youthJson, "id_no_suffix_len", 0);
                    tailTipsText.setText(getString(R.string.psdk_youth_identity_card_id_tail8, tailDigits));
                    // An empty msg keeps the layout's own top tip text.
                    if (!PassportUtils.isInvalidString(infoStr)) {
                        tailTopTipsText.setText(infoStr);
                    }
                    fillRealName();
                }
                tailLayout.setVisibility(View.VISIBLE);
                identityLayout.setVisibility(View.GONE);
                break;
            // Any other type is logged and the activity finished, with every layout still hidden.
            default:
                Logger2.log("PsdkYouthAppealPage--->", "none of useful pageType");
                activity.finish();
        }
    }

    /**
     * Writes the name into both layouts' labels so whichever page is shown has it; an invalid name
     * leaves both labels unchanged.
     */
    public final void fillRealName() {
        if (!PassportUtils.isInvalidString(realName)) {
            realNameText.setText(realName);
            tailRealNameText.setText(realName);
        }
    }

    /**
     * With no picture the button is disabled; with a picture it is enabled when isNotNumeric
     * rejects the phone text, and otherwise left as it was. Called from PhoneTextWatcher and
     * onIconChanged, so uploading after typing a number also enables it; onClick checks both again
     * on submit.
     */
    public final void updateSubmitState() {
        if (!picUploaded) {
            submitButton.setEnabled(false);
        } else if (!PassportUtils.isNotNumeric(phoneInput.getText().toString())) {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Dispatches by view id: clear icons empty their fields, the label opens the picture menu, the
     * two submit buttons validate and send, the small picture opens the overlay and the overlay
     * closes itself.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.psdk_phone_clear) {
            phoneInput.setText(null);
        } else if (v.getId() == R.id.psdk_click_upload_tv) {
            this.picUploader.showAvatarPopupMenu();
        } else if (v.getId() == R.id.psdk_tv_submit_check) {
            String phoneNumber = phoneInput.getText().toString();
            // The phone is checked against the fixed code "86" before the picture, so a bad number
            // is reported first.
            if (!PassportUtils.isValidPhoneNumber("86", phoneNumber)) {
                TipHelper.showToastRes(R.string.psdk_please_enter_corrent_phone_num, activity.getApplicationContext());

            } else if (!picUploaded) {
                TipHelper.showToastRes(R.string.psdk_please_upload_pic, activity.getApplicationContext());

            } else {
                KeyboardUtils.hideKeyboard(this.phoneInput);
                // Loading is shown before the cookie check, so the early return below relies on
                // the handler's onNetError to dismiss it.
                activity.showLoadingMessage(null, true);

                TailNetErrorHandler errorHandler = new TailNetErrorHandler(this);
                String authcookie = PBUtil.getCookieQencry();
                if (PassportUtils.isInvalidString(authcookie)) {
                    errorHandler.onNetError(null);
                    Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                    return;
                }
                // Sends the cookie, process id, phone, the same "86" code, the uploaded picture
                // URL and the current time in milliseconds; the storage is cast to
                // PassportHttpProxy, so it must be one.
                HttpRequest2 request = PassportApiProvider.getPassportApi().checkRealName(authcookie, processId, phoneNumber, "86", picUrl, System.currentTimeMillis());
                request.callback = new RealNameCheckCallback(errorHandler, 1);
                ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            }
        } else if (v.getId() == R.id.psdk_tail_identity_clear) {
            tailIdentityInput.setText(null);
        } else if (v.getId() == R.id.psdk_tv_tail_submit) {
            final String tailIdentityNum = tailIdentityInput.getText().toString();
            if (!PassportUtils.isInvalidString(tailIdentityNum) && tailIdentityNum.length() == tailDigits) { // input has the expected length
                // For tailDigits 8 and "1234567X", subPart is "1234567", which must be numeric,
                // and lastChar is "X", which passes as a digit or x in either case.
                final String subPart = tailIdentityNum.substring(0, tailDigits - 1);
                final String lastChar = tailIdentityNum.substring(tailDigits - 1, tailDigits);
                // check number
                if (!PassportUtils.isNumeric(subPart)) {
                    TipHelper.showToastRes(R.string.psdk_please_enter_corrent_tail_identity, activity.getApplicationContext());
                    return;
                }

                if (!PassportUtils.isNumeric(lastChar) && !"x".equalsIgnoreCase(lastChar)) {
                    TipHelper.showToastRes(R.string.psdk_please_enter_corrent_tail_identity, activity.getApplicationContext());
                    return;
                }

                // Keyboard hiding and loading come only after both checks pass, so rejected input
                // leaves the field editable with no spinner.
                KeyboardUtils.hideKeyboard(this.tailIdentityInput);

                activity.showLoadingMessage(null, true);
                // online request for result
                PhoneNetErrorHandler errorHandler = new PhoneNetErrorHandler(this);
                String authcookie = PBUtil.getCookieQencry();
                if (PassportUtils.isInvalidString(authcookie)) {
                    errorHandler.onNetError(null);
                    Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
                    return;
                }
                // Sends the whole tail string, including any trailing x, with the cookie, process
                // id and current time.
                HttpRequest2 request = PassportApiProvider.getPassportApi().verifyIdentityTailNum(authcookie, processId, tailIdentityNum, System.currentTimeMillis());
                request.callback = new TailNumCheckCallback(errorHandler, 1);
                ((PassportHttpProxy) PassportManager.getStorage()).request(request);

            } else { // input is empty or has the wrong length
                TipHelper.showToastRes(R.string.psdk_please_enter_corrent_tail_identity, activity.getApplicationContext());
            }
        } else if (v.getId() == R.id.psdk_iv_identity_pic) {
            // Before an upload there is no picUrl, so taps on the placeholder picture do nothing.
            if (picUploaded) {
                fullPicShown = true;
                fullPicLayout.setVisibility(View.VISIBLE);
                fullPic.setImageURI(picUrl);
            }
        } else if (v.getId() == R.id.psdk_iv_full_pic) {
            fullPicShown = false;
            fullPicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded after the base handling so the holder can finish its own
        // picture requests.
        picUploader.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onIconChanged(String picUrl) {
        // An invalid URL is ignored, keeping any earlier upload; a valid one is stored, displayed,
        // marks the upload done and rechecks the submit button.
        if (!PassportUtils.isInvalidString(picUrl)) { // uploaded
            this.picUrl = picUrl;
            picUploaded = true;
            identityPic.setImageURI(picUrl);
            updateSubmitState();
            uploadText.setText(R.string.psdk_upload_again);
        }
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // The open overlay consumes the first back press; later back presses go to the picture
        // holder, whose return value decides consumption, and other keys are never consumed.
        if (fullPicShown && keyCode == KeyEvent.KEYCODE_BACK) {
            fullPicShown = false;
            fullPicLayout.setVisibility(View.GONE);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return picUploader.handleBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public final void onDismiss2() {
        this.activity.showLoadingMessage(null, false);
    }

    @Override
    public final void onCancel() {
        activity.dismissLoading();

    }

    /**
     * Required by EditInfoView and left empty, so these events change nothing here.
     */
    @Override
    public final void onBack() {

    }

    @Override
    public final void onNameChanged(String displayName) {

    }

    @Override
    public final void onBirthdayChanged(String birthDay) {

    }

    @Override
    public final void refreshSaveButton() {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (picUploader.firstShow) {
            EditInfoUtils.clearPictureDir(picUploader.host, "EditPersonalTemp");
        }
    }
}
