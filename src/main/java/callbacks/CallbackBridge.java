/*
 * Adapts one stored target object to two callback interfaces. Results arriving through
 * device.ResultCallback are turned into success or failure on the target, cast as a
 * ResultCallback. Login success strings are passed to the target, cast as a Callback. A JSON
 * result with code "A00000" becomes a success with no payload, code "P00181" becomes a failure
 * whose message carries that code, and any other code fails with the bare message. Code "P00141"
 * also stores an edit-limit time taken from the response data.
 */
package callbacks;

import android.os.Handler;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.login4.LoginState;
import app.login4.SuccessListener;
import app.passport.login.PassportUtils;

import passport.module.PassportUtil;
import com.velreren.baselib.utils.NumberUtils;

import device.ResultCallback;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public final class CallbackBridge implements ResultCallback, SuccessListener {
    /**
     * Each callback method casts this to the interface that method needs; a null target is skipped
     * in every method.
     */
    public final Object target;

    public CallbackBridge(Object target) {
        this.target = target;
    }

    // device.ResultCallback
    @Override
    public void onFailed(Object obj) {
        ResultCallback resultCallback = (ResultCallback) target;
        if (resultCallback != null) {
            resultCallback.onFailed(obj);
        }
    }

    // device.ResultCallback
    @Override
    public void onSuccess(Object obj) {
        // Expects obj to be a non-null JSONObject; optString yields "" for a missing "code" or
        // "msg", and an empty code falls into the generic failure branch.
        JSONObject json = (JSONObject) obj;
        ResultCallback resultCallback = (ResultCallback) target;
        String code = json.optString("code");
        String msg = json.optString("msg");
        if ("A00000".equals(code)) {
            if (resultCallback != null) {
                resultCallback.onSuccess(null);
            }
        } else if ("P00181".equals(code)) {
            if (resultCallback != null) {
                // The code is kept as a prefix, so msg "x" arrives as "P00181#x", while other
                // failures pass msg alone.
                resultCallback.onFailed("P00181#" + msg);
            }
        } else {
            if (resultCallback != null) {
                resultCallback.onFailed(msg);
            }
            // The failure is reported first; the limit is then stored whether or not a target
            // exists.
            if ("P00141".equals(code)) {
                JSONObject data = JsonUtil.optJsonObject("data", json);
                String nextTime = JsonUtil.optStringOr(data, "nextTime", "");
                String restrictField = JsonUtil.optStringOr(data, "restrictField", "");
                // reading the handler loads PassportUtils
                Handler mainHandler = PassportUtils.mainHandler;
                // With default 0, an empty or unparsable nextTime gives 0, and none of the
                // branches below stores anything.
                long limitTime = NumberUtils.parseLong(0L, nextTime);
                Logger2.log("PCallback", "passport limit time : " + restrictField + " , " + limitTime);
                // The restricted field picks the slot passed to setEditLimitTime: ICON uses 1,
                // NICKNAME 0 and SELF_INTRO 2; any other field stores nothing.
                if ("ICON".equals(restrictField) && limitTime > 0) {
                    PassportUtil.setEditLimitTime(1, limitTime);
                } else if ("NICKNAME".equals(restrictField) && limitTime > 0) {
                    PassportUtil.setEditLimitTime(0, limitTime);
                } else if ("SELF_INTRO".equals(restrictField) && limitTime > 0) {
                    PassportUtil.setEditLimitTime(2, limitTime);
                }
            }
        }
    }

    // app.login4.SuccessListener
    @Override
    public void onSuccess(String str) {
        Callback callback = (Callback) target;
        if (callback != null) {
            callback.onSuccess(str);
        }
        // Drops the listener held by the LoginState singleton once the success has been handed on,
        // even when target is null.
        LoginState.SingletonHolder.INSTANCE.listener = null;
    }
}
