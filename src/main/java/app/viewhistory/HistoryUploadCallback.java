/*
 * Adapts two listener interfaces to one delegate, chosen by the constructor: a CloudRCCallback for
 * the history upload flow, or a PhoneBindCallback for a login check. onCancel and onReport assume
 * the first delegate, and onSuccess assumes the second. Calling either side with the other
 * delegate throws ClassCastException.
 */
package app.viewhistory;

import java.util.ArrayList;

import org.json.JSONObject;

import app.common.Logger2;

import app.listener2.ReportListener;

import device.ResultCallback;

import debug.DebugLog;

import passport.module.PhoneBindCallback;

public final class HistoryUploadCallback implements ReportListener, ResultCallback {
    public final Object delegate;

    /**
     * The HistoryController argument is not stored.
     */
    public HistoryUploadCallback(HistoryController historyController, CloudRCCallback cloudRCCallback) {
        this.delegate = cloudRCCallback;
    }

    public HistoryUploadCallback(PhoneBindCallback phoneBindCallback) {
        this.delegate = phoneBindCallback;
    }

    @Override
    public void onCancel() {
        DebugLog.debug("VideoHistoryController", "hasAddedViewHistoryToSync then uploadRCToCloud onUploadSuccess checkDeletedViewHistoryToSync");
        // Its log text marks this as the upload-success path. The next step is the deleted-record
        // sync, which reports back into the same CloudRCCallback.
        HistoryController.syncDeletedRecords((CloudRCCallback) this.delegate);
    }

    @Override
    public void onReport(int i, String str, ArrayList list) {
        // Failure codes go to CloudRCCallback.putTypedItems, where P00416 gets its retry.
        DebugLog.debug("VideoHistoryController", "hasAddedViewHistoryToSync then uploadRCToCloud failed code :".concat(String.valueOf(str)));
        ((CloudRCCallback) this.delegate).putTypedItems(str, list);
    }

    @Override
    public void onFailed(Object obj) {
        Logger2.log("PassportApi", "verifyStrangeLogin failed");
    }

    @Override
    public void onSuccess(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        if (jSONObject != null && "A00000".equals(jSONObject.optString("code")) && jSONObject.has("data")) {
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            if (optJSONObject != null && optJSONObject.has("ablogin")) {
                // ablogin defaults to -1 when absent or not a number, so only 1 or 2 reach
                // onSuccess. For example, code A00000 with data ablogin 2 succeeds, while ablogin
                // 0 does nothing.
                int optInt = optJSONObject.optInt("ablogin", -1);
                if (optInt == 1 || optInt == 2) {
                    ((PhoneBindCallback) this.delegate).onSuccess();
                }
            }
        }
    }
}
