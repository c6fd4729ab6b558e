/*
 * Turns a bind-phone check result into either a boolean for the listener or a limit dialog. A
 * failure, or any code other than P02058, gives the listener false. For P02058 the message and
 * data fields are read and the limit dialog is shown; its LimitDismissListener later finishes this
 * callback's activity. The listener is not called on that path.
 */
package app.dialog;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.video.module.icommunication.Callback;

import account.dialog.DialogUtils;
import app.auth.JsonUtil;
import device.ResultCallback;

public final class MsgDialogRequestCallback implements ResultCallback {
    public final MsgDialogActivity activity;
    public final Callback<Boolean> listener;

    public MsgDialogRequestCallback(MsgDialogActivity msgDialogActivity, Callback<Boolean> resultListener) {
        this.activity = msgDialogActivity;
        this.listener = resultListener;
    }

    @Override // device.ResultCallback
    public final void onFailed(Object obj) {
        this.listener.onSuccess(Boolean.FALSE);
    }

    @Override // device.ResultCallback
    public final void onSuccess(Object obj) {
        JSONObject json = (JSONObject) obj;
        if (!"P02058".equals(JsonUtil.optStringOr(json, "code", ""))) {
            this.listener.onSuccess(Boolean.FALSE);
            return;
        }
        String msg = JsonUtil.optStringOr(json, "msg", "");
        JSONObject data = JsonUtil.optJsonObject("data", json);
        // The three values stay strings, empty when absent, and go to the dialog without
        // conversion.
        String intervalDays = JsonUtil.optStringOr(data, "intervalDays", "");
        String expireDays = JsonUtil.optStringOr(data, "expireDays", "");
        String limit = JsonUtil.optStringOr(data, "limit", "");
        DialogUtils.showBindPhoneLimitDialog(this.activity, msg, intervalDays, expireDays, limit, new LimitDismissListener(this), false);
    }
}
