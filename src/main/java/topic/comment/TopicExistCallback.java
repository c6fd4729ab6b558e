/*
 * Converts a topic-existence reply into a Bundle for the stored callback, carrying the server's
 * status on success and a negative status otherwise.
 */
package topic.comment;

import android.os.Bundle;

import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

import topic.page.TopicCallback;

public final class TopicExistCallback implements ResponseListener<JSONObject> {

    public final TopicCallback.ExistStatusCallback callback;

    public TopicExistCallback(TopicCallback.ExistStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null response produces no callback.
        if (response != null) {
            String errorCode = response.optString("code");
            Bundle bundle = new Bundle();
            if ("A00000".equals(errorCode)) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    // Missing fields fall back to -1 for the status and, through optString, an
                    // empty topicId.
                    int caseId = data.optInt("topicExistStatus", -1);
                    String topicId = data.optString("topicId");
                    bundle.putInt("status", caseId);
                    bundle.putString("topicId", topicId);
                    callback.onCallback(bundle);
                    return;
                }
            } else if ("B00003".equals(errorCode)) {
                // This code maps to -1, the same value a network error gives, while any other code
                // maps to -2.
                bundle.putInt("status", -1);
            } else {
                bundle.putInt("status", -2);
            }
            // Also reached on success without a data object, which sends a bundle with no status
            // key.
            callback.onCallback(bundle);
        }
    }

    @Override
    public void onErrorResponse(HttpException e) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", -1);
        callback.onCallback(bundle);
    }
}
