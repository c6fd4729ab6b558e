/*
 * Callback that receives a string result from the communication module. It reaches the activity,
 * page and countdown through the KeystoreRegisterCallback it was built with. A non-empty answer
 * other than the cancel marker is wrapped in a JSON object under "uafResponse". It is then
 * submitted with type 1 through FingerprintPrefs.submitUafResponse, and a KeystoreCheckCallback
 * receives the result.
 */
package account.finger;

import java.util.HashMap;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.icommunication.Callback;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import fingerprint.FingerprintPrefs;
import app.page.PassportBaseActivity;
import pagestack.BasePassportPage;
import login.match.CountdownHandler;
import app.auth.TipHelper;

// Handles the UAF response: "cancel" returns to the page, an empty one shows a failure,
// anything else is submitted for keystore verification.
public final class ServerResponseCallback extends Callback {
    public final KeystoreRegisterCallback outer;

    public ServerResponseCallback(KeystoreRegisterCallback keystoreRegisterCallback) {
        this.outer = keystoreRegisterCallback;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        // A string that isInvalidString rejects skips both branches and ends in the failure toast
        // and the return to the page at the bottom.
        if (!PassportUtils.isInvalidString(str)) {
            if ("cancel".equals(str)) {
                PingbackUtils.sendPassportPingback("psprt_cncl", "check_finger");
                this.outer.activity.dismissLoading();
                AgreeClickListener.returnToPage(this.outer.activity, this.outer.page);
                return;
            }
            PassportBaseActivity activity = this.outer.activity;
            BasePassportPage page = this.outer.page;
            CountdownHandler countdown = this.outer.countdown;
            // A wait message covers the submission; for example, a response "abc" is sent as
            // {"uafResponse":"abc"}.
            activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
            HashMap hashMap = new HashMap();
            hashMap.put("uafResponse", str);
            AgreeClickListener.KeystoreCheckCallback keystoreCheckCallback = new AgreeClickListener.KeystoreCheckCallback(activity, page, countdown);
            FingerprintPrefs.submitUafResponse(new JSONObject(hashMap).toString(), 1, keystoreCheckCallback);
            return;
        }
        this.outer.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_finger_set_failed, this.outer.activity);
        AgreeClickListener.returnToPage(this.outer.activity, this.outer.page);
    }
}
