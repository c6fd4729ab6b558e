/*
 * Turns the v_exp_task response into one status code and passes it to VexpTaskPopup.showStatus,
 * which treats 0 and 1 as success. Negative codes mark local failures: -1 for a null body, -2 for
 * an empty body, -3 for unusable JSON or a failed task result, and -4 for an HTTP error.
 */
package app.vexp;

import android.content.Context;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;

import com.velreren.baselib.utils.NumberUtils;

import download.batch.BaseIfaceRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.net.exception.HttpException;

public final class VexpTaskCallback extends BaseIfaceRequest.ResultCallback {
    public final VexpTaskPopup owner;
    public final String taskKey;

    public VexpTaskCallback(VexpTaskPopup owner, String taskKey) {
        this.owner = owner;
        this.taskKey = taskKey;
    }


    @Override
    public final void onSuccess(String data) {
        VexpTaskPopup popup = owner;
        if (data == null) {
            popup.showStatus(-1);
            return;
        }
        boolean isEmpty = Logger2.isEmpty(data);
        if (isEmpty) {
            popup.showStatus(-2);
            return;
        }

        // Stays -3 unless exp_task is present with code A00000; a JSONException also leaves it at
        // -3.
        int status = -3;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject expTask = jsonObject.optJSONObject("exp_task");
            if (expTask != null) {
                String key = this.taskKey;
                long currentTimeMillis = System.currentTimeMillis();
                Context appContext = QyContext.getAppContext();
                // The request time is saved under taskKey whenever exp_task is present, even when
                // its code is not a success.
                SharedPrefsHelper.putLongTo(appContext, key, currentTimeMillis, "song_download", false);
                String code = expTask.optString("code");
                boolean success = "A00000".equals(code);
                if (success) {
                    JSONObject data1 = expTask.optJSONObject("data");
                    String statusString = data1.optString("status");
                    // For example, a data.status of "1" yields 1 and a success popup; any other
                    // number counts as failure in showStatus.
                    status = NumberUtils.parseInt(-1, statusString);
                }
            }

        } catch (JSONException exception) {
            ExceptionUtils2.reportException(exception);
        }
        popup.showStatus(status);
    }

    @Override
    public final void onError(HttpException exception) {
        VexpTaskPopup popup = owner;
        popup.showStatus(-4);
    }
}
