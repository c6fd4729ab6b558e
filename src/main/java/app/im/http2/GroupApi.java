package app.im.http2;

import android.text.TextUtils;

import codec.Base64Encoder;

import com.iqiyi.hcim.constants.PayloadTable;
import com.iqiyi.hcim.entity.HistoryRange;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupApi extends BaseApi {

    /**
     * Holder class, so the single instance is created on first access to it.
     */
    public static final class InstanceHolder {
        public static final GroupApi instance = new GroupApi();
    }

    /**
     * Reads the object under {@code rootKey} into a map of key to long value.
     */
    public static HashMap parseLongMap(GroupApi groupApi, String responseString, String rootKey) {
        HashMap resultMap = null;

        try {
            JSONObject responseJson = new JSONObject(responseString).optJSONObject(rootKey);
            // Non-numeric values become 0 through optLong. The map is assigned only after the loop
            // finishes, so a parse error returns null, never a partly filled map.
            HashMap tempMap = new HashMap();
            Iterator<String> mapIterator = responseJson.keys();
            while (mapIterator.hasNext()) {
                String key = mapIterator.next();
                tempMap.put(key, responseJson.optLong(key));
            }
            resultMap = tempMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    public final HttpResult fetchGroupCurrent(String authToken, HashSet ids) {
        JSONArray idArray;
        // Both checks run before any request. An empty token or an empty id set returns a result
        // carrying only msg, and no network call is made.
        HttpResult nullCheckResult = null;
        if (TextUtils.isEmpty(authToken)) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "authToken为空！";
        } else if (ids.isEmpty()) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "gids为空！";
        }
        if (nullCheckResult != null) {
            return nullCheckResult;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(BaseApi.authTokenKey(), authToken);

        // The set becomes a JSON array string, e.g. {3, 7} -> "[3,7]". Order follows the set's
        // iteration order.
        idArray = new JSONArray(ids);
        builder.add("gids", idArray.toString());
        JSONObject response = postForm("getGroupCurrent", builder);
        HttpResult httpResult = new HttpResult();
        // Each field is copied only when present and not JSON null, so absent fields keep
        // HttpResult's defaults.
        if (!response.isNull("code")) {
            httpResult.code = response.optString("code");
        }
        if (!response.isNull("msg")) {
            httpResult.msg = response.optString("msg");
        }
        if (!response.isNull("data")) {
            httpResult.data = response.optString("data");
            // data is kept both as raw text and as a key-to-long map read from groupCurrent.
            httpResult.parsedData = parseLongMap(this, httpResult.data, "groupCurrent");
        }
        return httpResult;
    }

    public final HttpResult fetchPrivateCurrent(String authToken, HashSet ids) {
        JSONArray idArray;
        // Same flow as fetchGroupCurrent, but it sends uids and reads the privateCurrent map.
        HttpResult nullCheckResult = null;
        if (TextUtils.isEmpty(authToken)) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "authToken为空！";
        } else if (ids.isEmpty()) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "uids为空！";
        }
        if (nullCheckResult != null) {
            return nullCheckResult;
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(BaseApi.authTokenKey(), authToken);

        idArray = new JSONArray(ids);
        builder.add("uids", idArray.toString());
        JSONObject response = postForm("getPrivateCurrent", builder);
        HttpResult httpResult = new HttpResult();
        if (!response.isNull("code")) {
            httpResult.code = response.optString("code");
        }
        if (!response.isNull("msg")) {
            httpResult.msg = response.optString("msg");
        }
        if (!response.isNull("data")) {
            httpResult.data = response.optString("data");
            httpResult.parsedData = parseLongMap(this, httpResult.data, "privateCurrent");
        }
        return httpResult;
    }

    public final HttpResult fetchPrivateMessages(String authToken, HashSet historyParams, byte[] categoryBytes) {
        HttpResult nullCheckResult = null;
        if (TextUtils.isEmpty(authToken)) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "authToken为空！";
        } else if (historyParams.isEmpty()) {
            nullCheckResult = new HttpResult();
            nullCheckResult.msg = "historyParams为空！";
        }
        if (nullCheckResult != null) {
            return nullCheckResult;
        }
        // Each HistoryRange is sent as the JSON object its toString produces.
        JSONArray jsonHistoryParams = new JSONArray();
        try {
            Iterator it = historyParams.iterator();
            while (it.hasNext()) {
                HistoryRange range = (HistoryRange) it.next();
                JSONObject rangeJson = new JSONObject(range.toString());
                jsonHistoryParams.put(rangeJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If any range fails to convert, the request is still sent, with the ranges converted
            // so far.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add(BaseApi.authTokenKey(), authToken);
            builder.add("storeids", jsonHistoryParams.toString());
            builder.add("protocol", "qim");
            // An empty category is sent as an empty field rather than left out.
            if (categoryBytes.length == 0) {
                builder.add("category", "");
            } else
                {
                // reading the constants map makes sure its class is initialized
                HashMap constantMap = PayloadTable.table;
                builder.add("category", Base64Encoder.encode(categoryBytes, categoryBytes.length, 0));
            }
            return HttpResult.parse(postForm("getPrivateMessage", builder), new ScrollBridgeUtil());
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(BaseApi.authTokenKey(), authToken);
        builder.add("storeids", jsonHistoryParams.toString());
        builder.add("protocol", "qim");
        if (categoryBytes.length == 0) {
            builder.add("category", "");
        } else
            {
            // reading the constants map makes sure its class is initialized
            HashMap constantMap = PayloadTable.table;
            builder.add("category", Base64Encoder.encode(categoryBytes, categoryBytes.length, 0));
        }
        return HttpResult.parse(postForm("getPrivateMessage", builder), new ScrollBridgeUtil());
    }
}
