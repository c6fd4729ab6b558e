/*
 * Page for editing either the nickname or the self-introduction, chosen by editType from the page
 * bundle. Setup fills the field with the imported or current value, sets the length limit and the
 * save button, and loads the tip text from cache or the network. Saving validates the width and
 * sends one update request. Back and exit compare the text with the stored value and either leave
 * directly or ask whether to save. truncateText and fetchNickRecommend are static helpers that act
 * on a given fragment.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;

import account.dialog.DialogUtils;
import app.auth.AccountUtils;
import app.auth.FontScaleHelper;
import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.common.Logger2;
import app.math.DeviceTypeCallback;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import callback.CameraCallbackHolder;
import device.HttpRequest2;
import login.match.AccountViewUtils;
import pagestack.PassportFragment;
import passport.parser.StringParser;
import psdk.view.PLL;

public class NickEditFragment extends PassportFragment implements View.OnClickListener {
    /**
     * 1 selects nickname mode; any other value selects self-introduction mode.
     */
    public int editType;
    /**
     * Once set, handleKeyEvent lets back presses pass through and handleExit leaves without
     * prompting.
     */
    public boolean exiting;
    public EditText etInput;

    /**
     * 32 for nicknames and 280 for introductions; shown as the denominator of the count text.
     */
    public int maxLength;

    /**
     * "0" when isNameDefault or isIntroDefault is true for the current mode, "1" otherwise; sent
     * with the page pingback.
     */
    public String hideFlag;

    /**
     * Page name used for the pingbacks, including those sent by recommended-name clicks.
     */
    public String rpage;

    /**
     * Text placed into the field at start; may come from the page bundle or from the current
     * account.
     */
    public String importName;

    public ImageView clearView;


    public TextView tipsView;

    public PLL recListView;

    public RecyclerView recyclerView;

    public TextView countTips;


    @Override
    public final int getLayoutId() {
        return R.layout.psdk_fragment_edit_nickname_selfinfo;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        View nicknameRl = rootView.findViewById(R.id.rl_nickname);
        View introRl = rootView.findViewById(R.id.rl_self_intro);
        // Without a Bundle, editType keeps its field default 0, which selects introduction mode.
        if (activity.pageData instanceof Bundle) {
            Bundle params = (Bundle) activity.pageData;
            editType = params.getInt("KEY_EDIT_REAL_INFO_TYPE", 1);
            importName = params.getString("KEY_EDIT_INFO_IMPORT_NAME");
        }

        tipsView = rootView.findViewById(R.id.psdk_tv_tips);
        recListView = rootView.findViewById(R.id.psdk_ll_nick_rec);

        UserInfo userInfo = PassportManager.getCurrentUser();
        if (editType == 1) {
            hideFlag = PassportUtil.isNameDefault() ? "0" : "1";
            countTips = rootView.findViewById(R.id.psdk_tv_nickname_num_tips);
            clearView = rootView.findViewById(R.id.psdk_iv_nickname_clear);
            etInput = rootView.findViewById(R.id.psdk_et_nickname);
            if (etInput != null){
                FontScaleHelper.refreshFontConfig();
            }
            recyclerView = rootView.findViewById(R.id.psdk_nick_rec);

            etInput.setHint(R.string.psdk_editinfo_good_name_hint);
            // The same limit of 32 is enforced again in onSaveClicked, together with a minimum of
            // 4.
            maxLength = 32;
            clearView.setOnClickListener(this);
            nicknameRl.setVisibility(View.VISIBLE);
            introRl.setVisibility(View.GONE);

            // Falls back to the account's current name only when nothing was passed in and
            // PassportUtil.isNameDefault() is false.
            if (!PassportUtil.isNameDefault() && PassportUtils.isInvalidString(importName)) {
                importName = userInfo.getLoginResponse().uname;
            }
            rpage = "nkname_edit";
        } else {
            hideFlag = PassportUtil.isIntroDefault() ? "0" : "1";
            countTips = rootView.findViewById(R.id.psdk_tv_self_intro_num_tips);
            etInput = rootView.findViewById(R.id.psdk_et_self_intro);
            if (etInput != null){
                FontScaleHelper.refreshFontConfig();
            }
            etInput.setHint(R.string.psdk_editinfo_intro_hint);
            // Only the maximum applies to introductions; onSaveClicked checks no minimum for them.
            maxLength = 280;
            nicknameRl.setVisibility(View.GONE);
            introRl.setVisibility(View.VISIBLE);


            if (PassportUtils.isInvalidString(importName)) {
                importName = userInfo.getLoginResponse().self_intro;
            }
            rpage = "sign_edit";
        }

        PingbackUtils.sendActPingback("https://amsg.example/act/2_22_222?", rpage, null, "", hideFlag, false);


        // Assumes the host is a PhoneAccountActivity, since the title bar and right-hand text come
        // from it; any other host makes this cast throw.
        PhoneAccountActivity pa = (PhoneAccountActivity) activity;

        ImageView backIv = pa.titleBar.getLogoView();
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new BackClickListener(this));

        TextView saveTv = pa.rightText;
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Save starts disabled.
        saveTv.setEnabled(false);
        saveTv.setText(R.string.psdk_phone_my_account_save);
        FontScaleHelper.refreshFontConfig();
        saveTv.setOnClickListener(new SaveClickListener(this));


        // An empty or invalid cached value triggers the network request; otherwise the cached JSON
        // is parsed straight away.
        String tipJson = ScrollBridgeUtil.getStringConfig("KEY_EDITINFO_DES", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PassportUtils.isInvalidString(tipJson)) {
            // No cached tips yet, fetch them from the server
            DeviceTypeCallback tipsCallback = new DeviceTypeCallback(this, 1);
            HttpRequest2 tipsRequest = new HttpRequest2<>();
            // The request is sent with method code 0 and the tips callback wrapped in a holder.
            tipsRequest.method = 0;
            tipsRequest.url = "https://puma-api.example/kestrel/fetch?key=passport-{msg-[all]}";
            CameraCallbackHolder holder = new CameraCallbackHolder();
            holder.callback = tipsCallback;
            tipsRequest.callback = holder;
            PassportManager.getStorage().request(tipsRequest);
        } else {
            showTipsFromJson(tipJson);
        }

        // The watcher is added before the imported text is set, so it also sees that initial text.
        etInput.addTextChangedListener(new NicknameTextWatcher(this));
        if (!TextUtils.isEmpty(importName)) {
            etInput.setText(importName);
            // The cursor is placed at the end of the imported text.
            etInput.setSelection(etInput.getText().toString().length());
        } else {
            // With no imported text the counter reads, for example, "0/32" in nickname mode and no
            // clear button is shown.
            countTips.setText("0" + "/" + maxLength);
            if (clearView != null)
                clearView.setVisibility(View.INVISIBLE);
        }
        etInput.requestFocus();

        AccountViewUtils.focusAndShowSoftInput(activity, etInput);


    }

    public final void showTipsFromJson(String tipJson) {
        try {
            // The tip array holds one entry per mode: index 0 for nicknames and index 1 for
            // introductions.
            JSONObject reDataJson = JsonUtil.getJsonObjectAt(new JSONArray(tipJson), editType == 1 ? 0 : 1);
            String message = JsonUtil.optStringOr(reDataJson, "msg", "");
            // An invalid or missing message leaves the existing tip text in place.
            if (!PassportUtils.isInvalidString(message)) {
                tipsView.setText(message);
            }
        } catch (JSONException e) {
            // Malformed tip JSON is only logged, and the page keeps its default tip.
            Logger2.log("PhoneEditRealInfoPage-->", e.getMessage());
        }

    }


    /**
     * Drops one character at a time from the end until the measured width is at most len; for a
     * width of 35 and len 32, characters are removed until the width falls to 32 or less.
     */
    public static void truncateText(NickEditFragment fragment, String input, int len) {
        String trimmed = input;
        while (AccountUtils.getTextWidth(trimmed) > len) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        // The cursor is read before setText, because replacing the text moves it.
        int lastCursorPos = fragment.etInput.getSelectionEnd();
        fragment.countTips.setText(AccountUtils.getTextWidth(trimmed) + "/" + fragment.maxLength);
        fragment.etInput.setText(trimmed);
        // The old cursor is clamped so it cannot point past the shortened text.
        fragment.etInput.setSelection(Math.min(lastCursorPos, trimmed.length()));
    }

    /**
     * Sends the typed text with the account cookie; NickRecommendCallback receives the reply for
     * this fragment.
     */
    public static void fetchNickRecommend(NickEditFragment self, String text) {
        HttpRequest2 request2 = PassportManager.getApi(IPassportExtraApi.class).nickRec(PBUtil.getCookieQencry(), text);
        NickRecommendCallback listener = new NickRecommendCallback(self);
        request2.callback = listener;
        PassportManager.getStorage().request(request2);
    }

    public final void saveInfo(String nickName, String selfIntro) {
        // Without a login response nothing is sent and no loading indicator is shown.
        if (PassportManager.getCurrentUser().getLoginResponse() == null) {
            return;
        }
        activity.showLoadingMessage(getString(R.string.psdk_tips_saving), false);
        // The nickname is passed to the callback along with the fragment; it is an empty string
        // when only the introduction is saved.
        SaveResultCallback2 callback = new SaveResultCallback2(this, nickName);

        // Only the nickname and introduction slots carry values, and the other fields are sent
        // empty.
        HttpRequest2<String> request2 = PassportManager.getApi(IPassportExtraApi.class).updateInfo(PBUtil.getCookieQencry(), nickName, "", "", "", "", selfIntro, "");
        // The reply is parsed as a plain string before it reaches the callback.
        request2.parser = new StringParser();
        request2.callback = callback;
        PassportManager.getStorage().request(request2);
    }

    @Override
    public final boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // While exiting is set, back presses are not consumed, so the normal back handling runs.
        if (!exiting && keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.psdk_iv_nickname_clear) {
            etInput.setText(null);
        }
    }

    /**
     * Hides the keyboard first, then decides whether leaving needs confirmation.
     */
    public final void handleExit() {
        AccountViewUtils.hideSoftInputFromActivity(activity);
        if (!isAdded())
            return;


        UserInfo info = PassportManager.getCurrentUser();
        // The field is compared against the stored value for the current mode, nickname or
        // introduction.
        String initUname = editType == 1 ? info.getLoginResponse().uname : info.getLoginResponse().self_intro;
        String newUname = etInput.getText().toString();
        // Empty text, an exit already under way, or unchanged text all leave without a dialog;
        // exiting is set so a later back press is not intercepted.
        if (TextUtils.isEmpty(newUname) ||exiting || newUname.equals(initUname)) {
            exiting = true;
            activity.dispatchBack();
            return;
        }

        // The "not save" choice goes to ReloadClickListener and the "save" choice goes to
        // ConfirmClickListener.
        DialogUtils.showConfirmDialog(activity, null, getString(R.string.psdk_phone_my_account_is_save), getString(R.string.psdk_phone_my_account_not_save), new ReloadClickListener(this), getString(R.string.psdk_phone_my_account_save), new ConfirmClickListener(this), null);
    }

    public static void onSaveClicked(NickEditFragment fragment) {
        String newUnames = fragment.etInput.getText().toString();
        // Limits are checked on measured text width, not on character count.
        int length = AccountUtils.getTextWidth(newUnames);
        if (fragment.editType == 1) {
            // A nickname of width 3 or 33 shows the legality toast and is not saved; widths 4 to
            // 32 are sent.
            if (length > 32 || length < 4) {
                TipHelper.showToastRes(R.string.psdk_half_info_nickname_must_be_legal,
                        fragment.activity.getApplicationContext());
                return;
            }
            fragment.saveInfo(newUnames, "");
        } else {
            if (length > 280) {
                Context context = fragment.activity.getApplicationContext();
                TipHelper.showToastRes(R.string.psdk_intro_max, context);
                return;
            }
            // The introduction is sent with an empty nickname.
            fragment.saveInfo("", newUnames);
        }
    }
}
