/*
 * Puts two callback interfaces on one object. As a fingerprint-manager callback it casts target to
 * FingerPrintExBean and logs success or failure when that bean has a callBack set. As an
 * ActionCallback it casts target to PhoneVerifyFragment, hides the loading indicator and shows the
 * page. The target's type must match the interface the instance is used through, otherwise the
 * cast throws ClassCastException.
 */
package module.fingerprint;

import app.common.Logger2;

import com.velreren.security.fingerprint.action.Callback;

import debug.DebugLog;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

import passport.verify.ActionCallback;
import passport.verify.PhoneVerifyFragment;

public final class FingerPrintBeanCallback implements Callback, ActionCallback {
    public final Object target;

    public FingerPrintBeanCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        String dfp = (String) result;

        if (((FingerPrintExBean) target).callBack != null) {
            Logger2.log("PBModules", "getFingerPrint success!");
        }

        DebugLog.debug("fingerprintModule", "getCachedDfpOrDoRequest success: " + dfp);
    }

    @Override
    public void onFailed(Object result) {
        String onFailed = (String) result;

        if (((FingerPrintExBean) target).callBack != null) {
            Logger2.log("PBModules", "getFingerPrint failed!");
        }

        DebugLog.debug("fingerprintModule", "getCachedDfpOrDoRequest onFailed: " + onFailed);
    }

    @Override
    public void onAction() {
        PhoneVerifyFragment fragment = (PhoneVerifyFragment) this.target;
        fragment.activity.dismissLoading();
        fragment.onPageShown();
    }
}
