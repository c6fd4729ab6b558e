/*
 * One adapter class implements several callback interfaces by forwarding to target, which is cast
 * to a different type per method. The no-arg onSuccess, onFailure and onFailed2 treat it as
 * PhoneUnderLoginFragment, the network methods as TurboManager, and onSuccess(Object) and onFailed
 * as YouthResultCallback. Callers must build it with the target that matches the methods that will
 * be called; a mismatched target throws ClassCastException. Each of the three fragment paths
 * returns early if the fragment is detached, clears loading and posts a new
 * FingerprintLogoutRunnable on fingerLoginText.
 */
package devicemanage;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.network3.TurboNetwork;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import device.ResultCallback;
import network.turbo.TurboManager;
import passport.account2.AuthCallback;
import passport.module.PassportModuleV2;
import youth.YouthResultCallback;

public final class YouthModeCallback implements AuthCallback, ResultCallback, TurboManager {
    /**
     * Null when the no-arg constructor is used, in which case any forwarding method throws
     * NullPointerException.
     */
    public Object target;
    public YouthModeCallback() {
    }
    public YouthModeCallback(Object target){
        this.target = target;
    }
    @Override
    public void onFailure(String code, String msg) {
        PhoneUnderLoginFragment p = ((PhoneUnderLoginFragment) target);
        if (!p.isAdded()) return;
        final FingerprintLogoutRunnable runnable = new FingerprintLogoutRunnable(p, p.fingerLoginText, p.activity);
        p.activity.dismissLoading();
        // View.post runs the runnable on the UI thread after the loading indicator is dismissed.
        p.fingerLoginText.post(runnable);
    }

    @Override
    public void onFailed2() {
        PhoneUnderLoginFragment p = ((PhoneUnderLoginFragment) target);
        if (!p.isAdded()) return;
        p.activity.dismissLoading();
        final FingerprintLogoutRunnable runnable = new FingerprintLogoutRunnable(p, p.fingerLoginText, p.activity);
        p.activity.dismissLoading();
        p.fingerLoginText.post(runnable);
    }

    @Override
    public void init() {
        ((TurboManager)target).init();
    }

    @Override
    public TurboNetwork requestNetwork() {
        return ((TurboManager)target).requestNetwork();
    }

    @Override
    public void disconnect() {
        ((TurboManager)target).disconnect();
    }
    @Override
    public void onFailed(Object result) {
        ((YouthResultCallback) target).onFail(result);
    }

    @Override
    public void onSuccess(Object result) {
        YouthResultCallback m = (YouthResultCallback) target;
        JSONObject obj = (JSONObject) result;
        // A missing code or msg defaults to an empty string, so a reply without a code goes to the
        // failure branch.
        String code = JsonUtil.optStringOr(obj, "code", "");
        String msg = JsonUtil.optStringOr(obj, "msg", "");
        Logger2.log("PsdkYouthApi----->", String.valueOf(obj));

        if ("A00000".equals(code)) {
            JSONObject data = JsonUtil.optJsonObject("data", obj);
            // Only has_ym_secret is passed on, defaulting to false when absent; if the callback is
            // null, the success result is dropped.
            Boolean model = JsonUtil.optBooleanOr(data, "has_ym_secret", false);
            Callback callback = m.callback;
            if (callback != null) {
                callback.onSuccess(model);
            }
        } else {
            // Failures forward the server msg to the same m.callback through PassportModuleV2.
            PassportModuleV2.failCallback(m.callback, msg);
        }
    }

    @Override
    public void onSuccess() {
        PhoneUnderLoginFragment p = ((PhoneUnderLoginFragment) target);
        if (!p.isAdded()) return;
        final FingerprintLogoutRunnable runnable = new FingerprintLogoutRunnable(p,p.fingerLoginText, p.activity);
        p.activity.dismissLoading();
        p.fingerLoginText.post(runnable);
    }
}
