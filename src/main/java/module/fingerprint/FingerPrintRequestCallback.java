/*
 * Adapts the fingerprint manager's untyped callback to the module Callback. Each result is cast to
 * String, forwarded to the wrapped callback when one was given, and logged. On success the
 * fingerprint is also written under BI_FINGER_PRINT in the bi4sdk preferences using the
 * application context, so the stored value is updated even when the wrapped callback is null.
 */
package module.fingerprint;

import android.content.Context;

import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

public final class FingerPrintRequestCallback implements com.velreren.security.fingerprint.action.Callback {
    public final Callback wrappedCallback;

    public FingerPrintRequestCallback(Callback callback) {
        this.wrappedCallback = callback;
    }

    @Override
    public final void onFailed(Object value) {
        String msg = (String) value;
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onFail(msg);
        }

        DebugLog.debug("fingerprintModule", "getCachedDfpOrDoRequest onFailed : " + msg);
    }

    @Override
    public final void onSuccess(Object value) {
        String result = (String) value;
        if (this.wrappedCallback != null) {
            this.wrappedCallback.onSuccess(result);
        }

        Context context = QyContext.getAppContext();
        SharedPrefsHelper.putStringTo(context, "BI_FINGER_PRINT", result, "bi4sdk", false);
        DebugLog.debug("fingerprintModule", "getCachedDfpOrDoRequest success : " + result);
    }

}
