/*
 * Turns the JSON string delivered to onSuccess into a call to the share result listener with
 * status, platform and extra JSON. Missing keys fall back to 0 or an empty string. Text that is
 * not valid JSON only prints a stack trace, and the listener is not called.
 */
package org.velreren.android.corejar.deliver.share;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * Callback class for IonShare actions.
 */
public final class ShareResultCallback extends Callback<String> {

    public final ShareBean.IonShareResultListener listener;

    public ShareResultCallback(final ShareBean.IonShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final String result) {
        try {
            final JSONObject json = new JSONObject(result);
            final int shareStatus = json.optInt("shareStatus");
            final String sharePlatform = json.optString("sharePlatform");
            final String exJson = json.optString("exJson");
            // A null listener is allowed, and the parsed result is then dropped.
            if (listener != null) {
                listener.onShareResult(shareStatus, sharePlatform, exJson);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

}
