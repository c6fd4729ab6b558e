/*
 * Stores the opr account list returned with the success code. It hands the data array to
 * IMHttpHelper and also persists the same JSON in the im_sp preferences, keyed by the current user
 * id, together with an expiry time.
 */
package im.http;

import android.content.Context;

import app.util.PlayerHelper;
import com.velreren.baselib.utils.JsonUtils;
import app.common.ImLogger;
import network.ResponseListener;
import app.zaldaza.SharedPrefsHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

public final class OprAccountListCallback implements ResponseListener {

    public final Context context;

    public OprAccountListCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMHttpHelper", httpException.getMessage());
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        // Every reply, failures included, is logged before the code is checked.
        ImLogger.debug("IMHttpHelper", "get opr account list msg success:  " + response);
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            if (code.equals("A00000")) {
                JSONArray data = JsonUtils.getJSONArray("data", response);
                IMHttpHelper.saveOprAccountList(data);

                SharedPrefsHelper.putStringTo(context,
                        PlayerHelper.getUserId() + "_opr_list", data.toString(), "im_sp", false);
                // The stored time is in seconds and lies one day ahead of now; for example, at
                // 1,000,000 s it stores 1,086,400.
                SharedPrefsHelper.putLongTo(context,
                        PlayerHelper.getUserId() + "_opr_time",
                        (System.currentTimeMillis() / 1000l) + 24 * 60 * 60, "im_sp", false);
            } else {
                ImLogger.debug("IMHttpHelper", "get opr account list msg failed:  code: " + code);
            }
        }
    }
}
