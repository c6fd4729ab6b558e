package callback;

import org.json.JSONObject;

import account.dialog.ToastHelper;
import app.auth.JsonUtil;
import app.page.PageActivity;
import app.youth.identity.PhoneNetErrorHandler;
import device.ResultCallback;

/**
 * Answer of the youth appeal's ID tail-number check (IPassportApi.verifyIdentityTailNum).
 * A00000 means the appeal was taken and closes the page; any other code shows the server's
 * message, and a network failure goes to the page's error handler.
 */
public final class TailNumCheckCallback implements ResultCallback<JSONObject> {
    public final PhoneNetErrorHandler errorHandler;

    public TailNumCheckCallback(PhoneNetErrorHandler errorHandler, int requestTag) {
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        PageActivity activity = errorHandler.page.activity;
        activity.dismissLoading();
        if ("A00000".equals(JsonUtil.optStringOr(json, "code", ""))) {
            activity.finish();
        } else {
            ToastHelper.showDismissDialog(activity, JsonUtil.optStringOr(json, "msg", ""), null);
        }
    }

    @Override
    public final void onFailed(Object message) {
        errorHandler.onNetError(message);
    }
}
