package app.callback;

import app.listener.LoadListener;
import app.upload2.LargeUploadTask;

import com.iqiyi.sdk.cloud.upload.api.callback.UploadCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a large upload's finish request (PieceUploadCallback). Read as SmallFileUploader
 * reads its upload answer: code A00000 is success and its data carries the file's paths; any
 * other answer fails with 203.
 */
public final class FinishCallback implements LoadListener<String> {
    public final LargeUploadTask task;
    public final UploadCallBack callback;

    public FinishCallback(LargeUploadTask task, UploadCallBack callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onProgress(int curSize) {
        callback.onProgress(curSize);
    }

    @Override
    public void onSuccess(String responseBody) {
        task.log("notityUploadFinish response: " + responseBody);
        try {
            JSONObject json = new JSONObject(responseBody);
            if ("A00000".equals(json.optString("code"))) {
                // data may come as an object or as JSON text, as SmallFileUploader reads it.
                String dataText = json.optString("data");
                if (!dataText.isEmpty()) {
                    JSONObject data = new JSONObject(dataText);
                    task.result.setSwiftURL(data.optString("file_path", ""));
                    task.result.setInnerURL(data.optString("httpInnerUrl", ""));
                    task.result.setShareURL(data.optString("share_url", ""));
                }
                callback.onSuccess(task.uploadData, task.result);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onFail(203, responseBody);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        callback.onFail(errorCode, errorMsg);
    }
}
