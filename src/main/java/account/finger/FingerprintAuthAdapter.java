/*
 * Bridges a DFP request back to its requester. Both FetchCallback methods cast the held object to
 * DfpRequester.RequestCallbackHolder, so they apply only when the adapter wraps one. Each resets
 * the static DfpRequester.requesting flag to FALSE before reporting the outcome to the holder's
 * callback.
 */
package account.finger;

import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.dfp.DfpRequester;
import app.fingerprint4.FetchCallback;

// Holds either a DFP request callback holder or the API 23 prompt that owns the dialog.
public final class FingerprintAuthAdapter implements FetchCallback {
    public final Object target;

    public FingerprintAuthAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFailure(int i10, String str) {
        DfpRequester.RequestCallbackHolder holder = (DfpRequester.RequestCallbackHolder) this.target;
        DfpRequester.requesting = Boolean.FALSE;
        DfpRequester.reportFailure(holder.callback, null);
    }

    @Override
    public void onResponse(String str) {
        DfpRequester.RequestCallbackHolder holder = (DfpRequester.RequestCallbackHolder) this.target;
        DfpRequester.requesting = Boolean.FALSE;
        Callback callback = holder.callback;
        if (callback != null) {
            // Success carries no payload; when no callback is registered, only a debug log is
            // written.
            callback.onSuccess(null);
        } else {
            FpDebugLog.log(null, new Object[0]);
        }
    }
}
