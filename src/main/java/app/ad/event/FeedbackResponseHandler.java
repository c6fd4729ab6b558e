/*
 * Turns the result of a feedback upload into one callback value: null when the server's JSON
 * reports the success code, otherwise a user-facing error message.
 */
package app.ad.event;

import android.text.TextUtils;

import app.messenger.BooleanCallback;
import app.log.util.SspLog;
import app.network.UploadListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackResponseHandler implements UploadListener
{
    public final BooleanCallback<String> callback;

    public FeedbackResponseHandler(BooleanCallback<String> feedbackCallback)
    {
        this.callback = feedbackCallback;
    }

    @Override
    public final void onFileDone(String responseBody, ProgressInfo progressInfo)
    {
        BooleanCallback<String> feedbackResultCallback = this.callback;
        try
        {
            SspLog.debugObjects("ssp_feedback", responseBody);
            JSONObject jsonResponse = new JSONObject(responseBody);
            String code = jsonResponse.optString("code");
            String errorMessage = null;
            // Only code "20001" counts as success; a missing code reads as an empty string from
            // optString and yields "errCode: , Please try again!".
            if (!TextUtils.equals("20001", code))
            {
                errorMessage = "errCode: " + code + ", Please try again!";
            }
            feedbackResultCallback.onValueChanged(errorMessage);
        } catch (JSONException exception) {
            feedbackResultCallback.onValueChanged("feedback response error. Please try again!");
        }
    }

    /**
     * Any progress report is handled as a failed post and sends an error message.
     */
    @Override
    public final void onProgress(int progress, ProgressInfo progressInfo)
    {
        this.callback.onValueChanged("feedback post error. Please try again!");
    }
}
