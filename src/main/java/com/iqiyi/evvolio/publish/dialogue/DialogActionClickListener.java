/*
 * Handles a dialog button click by kind. Kind 0 closes a prompt input dialog. Every other kind
 * starts a phone-bind request for a change-phone fragment: for a logged-in user it shows a loading
 * indicator, builds the request from the encrypted cookie and the fragment's snatch token,
 * attaches a callback tied to the fragment, and sends it through the storage proxy.
 */
package com.iqiyi.evvolio.publish.dialogue;

import android.view.View;

import app.common.Logger2;
import app.account.PassportHttpProxy;
import org.velreren.android.video.ui.account.R;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import phonebind.ChangePhoneCallback;
import phonebind.ChangePhoneUserInfoFragment;
import device.HttpRequest2;

import org.json.JSONObject;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PromptInputDialog) this.target).dismiss();
                return;
            default:
                ChangePhoneUserInfoFragment changePhoneUserInfoFragment = (ChangePhoneUserInfoFragment) this.target;
                Logger2.log("PhoneBindNewUserUI", "bindPhoneDialog bindPhone");
                // With no logged-in user the click does nothing: no loading indicator and no
                // request.
                if (PassportManager.isLoggedIn()) {
                    changePhoneUserInfoFragment.activity.showLoadingRes(R.string.psdk_loading_wait, true);
                    HttpRequest2<JSONObject> snatchBindPhone = PassportManager.getHttpApi().snatchBindPhone(PBUtil.getCookieQencry(), changePhoneUserInfoFragment.snatchToken);
                    // The callback is attached before the request is sent, so the response is
                    // routed back to the fragment.
                    snatchBindPhone.callback = new ChangePhoneCallback(changePhoneUserInfoFragment);
                    ((PassportHttpProxy) PassportManager.getStorage()).request(snatchBindPhone);
                    return;
                }
                return;
        }
    }
}
