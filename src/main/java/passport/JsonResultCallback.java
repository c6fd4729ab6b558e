/*
 * Forwards a JSON result to one of two callback types chosen by kind. Kind 0 gives a
 * ContactsCallback the reply as a string, and other kinds give a YouthResultCallback's inner
 * callback the raw JSONObject. No response code is checked, so error replies reach the receiver as
 * successes.
 */
package passport;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.common.Logger2;
import device.ResultCallback;
import passport.module.ContactsCallback;
import youth.YouthResultCallback;

/**
 * With kind 0 the target must be a ContactsCallback, and with any other kind a YouthResultCallback.
 */
public final class JsonResultCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public JsonResultCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object arg) {
        switch (this.kind) {
            case 0:
                JSONObject json = (JSONObject) arg;
                // A null reply is turned into onFailed(null), which for kind 0 reaches
                // ContactsCallback.onFailed.
                if (json != null) {
                    ((ContactsCallback) this.target).onSuccess(json.toString());
                    return;
                } else {
                    onFailed(null);
                    return;
                }
            default:
                JSONObject json2 = (JSONObject) arg;
                Logger2.debug("PsdkYouthApi----->", String.valueOf(json2));
                YouthResultCallback youthQueryCallback = (YouthResultCallback) this.target;
                Callback callback = youthQueryCallback.callback;
                // A null inner callback drops the result silently, whereas the failure path calls
                // the YouthResultCallback's own onFail.
                if (callback != null) {
                    callback.onSuccess(json2);
                }
                return;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onFailed(Object arg) {
        switch (this.kind) {
            case 0:
                ((ContactsCallback) this.target).onFailed(arg);
                return;
            default:
                ((YouthResultCallback) this.target).onFail(arg);
                return;
        }
    }
}
