/*
 * Handles the reply to saving a nickname or self-introduction for a NickEditFragment. A failed
 * request shows a network-failure dialog and fetches recommendations with the stored token. Code
 * A00000 writes the entered text into the current user's login response, records the change,
 * updates the user and goes back. Any other code shows the server's message, and P00600 also
 * fetches recommendations and may fill in a candidate nickname.
 */
package com.iqiyi.pexui.editinfo;

import android.content.Context;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.common.Logger2;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.module.PassportUtil;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import device.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SaveResultCallback2 implements ResultCallback {
    public final NickEditFragment owner;
    public final String token;

    public SaveResultCallback2(NickEditFragment owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    @Override // device.ResultCallback
    public final void onFailed(Object e) {
        NickEditFragment fragment = this.owner;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.updateDialogAction(false, fragment.getString(R.string.psdk_tips_network_fail_and_try), null);
        NickEditFragment.fetchNickRecommend(fragment, this.token);
    }

    @Override // device.ResultCallback
    public final void onSuccess(Object r) {
        JSONObject responseJson;
        String jsonString = (String) r;
        NickEditFragment fragment = this.owner;
        // Loading is dismissed before the isAdded check, so it is hidden even when the fragment
        // has gone.
        fragment.activity.dismissLoading();
        if (!fragment.isAdded()) {
            return;
        }
        try {
            // A body that is not JSON shows a save-failed toast and stops before any code
            // handling.
            responseJson = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger2.log("PhoneEditRealInfoPage-->", e.getMessage());
            Context appContext = fragment.activity.getApplicationContext();
            TipHelper.showToastRes(R.string.psdk_half_info_save_failed, appContext);
            return;
        }
        String code = JsonUtil.optStringOr(responseJson, "code", "");
        String msg = JsonUtil.optStringOr(responseJson, "msg", "");
        if ("A00000".equals(code)) {
            Context appContext2 = fragment.activity.getApplicationContext();
            TipHelper.showToastRes(R.string.psdk_half_info_save_success, appContext2);
            UserInfo userInfo = PassportManager.getCurrentUser();
            String content = fragment.etInput.getText().toString();
            // editType 1 stores the text as uname and marks the name set. Every other value stores
            // it as self_intro and sets the SELF_INTRO flag.
            if (fragment.editType == 1) {
                userInfo.getLoginResponse().uname = content;
                PassportUtil.markNameSet();
                PingbackUtils.sendPassportPingbackWithBlock("save_nkname_suc", "", fragment.rpage, fragment.hideFlag);
            } else {
                userInfo.getLoginResponse().self_intro = content;
                ScrollBridgeUtil.putBooleanConfig("SELF_INTRO", PassportUtil.getCurrentUserPrefsName(), true);
                PingbackUtils.sendPassportPingbackWithBlock("save_sign_suc", "", fragment.rpage, fragment.hideFlag);
            }
            PassportManager.updateUser(userInfo);
            fragment.exiting = true;
            fragment.activity.dispatchBack();
            return;
        }
        // P00181 does not return: it sets exiting and still falls through to the message toast
        // below.
        if ("P00181".equals(code)) {
            fragment.exiting = true;
        }
        // The recommendation fetch always runs for P00600. The candidate fills the field only when
        // it is valid, the edit is a nickname edit and the input exists.
        if ("P00600".equals(code)) {
            NickEditFragment.fetchNickRecommend(fragment, this.token);
            String candidateNick = JsonUtil.optStringOr(JsonUtil.optJsonObject("data", responseJson), "candidateNick", "");
            if (!PassportUtils.isInvalidString(candidateNick) && fragment.editType == 1 && fragment.etInput != null) {
                fragment.etInput.setText(candidateNick);
            }
        }
        // Every non-success code ends here with the server's msg, which is an empty string when
        // the field is missing.
        Context appContext3 = fragment.activity.getApplicationContext();
        TipHelper.showToast(appContext3, msg);
    }
}
