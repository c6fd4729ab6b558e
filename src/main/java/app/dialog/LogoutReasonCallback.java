/*
 * Receives the result of a logout-reason query for MsgDialogActivity and decides whether to show
 * the logout message. On failure the message is shown with an empty reason, scene 0 and an empty
 * dialog flag. On success the reason, scene and LOGOUT_DIALOG_AB are read from the JSON, and the
 * activity is finished instead of showing the message when that flag is login. uid, type, source,
 * rpage and showType are passed through unchanged.
 */
package app.dialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.common.Logger2;

public final class LogoutReasonCallback extends Callback {
    public final MsgDialogActivity activity;
    public final String rpage;
    public final int showType;
    public final String source;
    public final String type;
    public final String uid;

    public LogoutReasonCallback(MsgDialogActivity msgDialogActivity, String uid, String type, String source, String rpage, int showType) {
        this.activity = msgDialogActivity;
        this.uid = uid;
        this.type = type;
        this.source = source;
        this.rpage = rpage;
        this.showType = showType;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onFail(Object obj) {
        super.onFail(obj);
        // A failed lookup still shows the message, only without a reason or scene.
        MsgDialogActivity.showLogoutMessage(this.activity, this.uid, this.type, this.source, this.rpage, this.showType, "", 0, "");
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        String reason = JsonUtil.optStringOr(json, "LOGOUT_REASON", "");
        int scene = JsonUtil.optIntOr(json, "LOGOUT_SCENE", 0);
        String dialogAb = JsonUtil.optStringOr(json, "LOGOUT_DIALOG_AB", "");
        // Only the exact string login skips the message. Any other value, including an empty one,
        // is forwarded as the dialog flag.
        boolean equals = "login".equals(dialogAb);
        MsgDialogActivity msgDialogActivity = this.activity;
        if (equals) {
            Logger2.log("MsgDialogActivity--->", "user login status is useful from cloud , so return!");
            msgDialogActivity.finish();
        } else {
            MsgDialogActivity.showLogoutMessage(msgDialogActivity, this.uid, this.type, this.source, this.rpage, this.showType, reason, scene, dialogAb);
        }
    }
}
