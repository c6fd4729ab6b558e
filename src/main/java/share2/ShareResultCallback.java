/*
 * Turns a share result into a Callback success: the status, platform and extra JSON string are
 * packed into one JSON object, and its text is passed to onSuccess.
 */
package share2;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public final class ShareResultCallback implements ShareBean.IonShareResultListener {
    public final Callback mCallback;

    public ShareResultCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public final void onShareResult(int status, String platform, String exJson) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shareStatus", status);
            jsonObject.put("sharePlatform", platform);
            jsonObject.put("exJson", exJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a callback, the result is built and then dropped.
        if (mCallback != null) {
            mCallback.onSuccess(jsonObject.toString());
        }
    }
}
