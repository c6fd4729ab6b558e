/*
 * Looks up mini-app metadata by app key, serving repeat lookups from an in-memory map and
 * otherwise requesting the data over HTTP. requestFromServer builds a GET URL with a random trace
 * id and common parameters, then parses the response's data object into a MinAppsInfo. It stores
 * that object in the cache and passes it to the callback; request errors report null.
 * getMinAppInfo checks the cache first, so a key is fetched again until one successful response
 * has been stored. InstanceHolder provides one shared instance, and toMinAppInfo converts the
 * stored type into MinAppInfo.
 */
package miniapp;

import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import app.url.UrlParamUtils;
import network.ResponseListener;
import debug.DebugLog;

import com.iqiyi.minapps.MinAppsInfo;
import com.velreren.baselib.utils.JsonUtils;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;
import org.velreren.video.module.mymain.exbean.MinAppInfo;

public final class MiniAppRepository {
    public static final int DEFAULT_STATUS = 0;
    /**
     * Filled only from successful responses with a non-empty key; nothing in this class removes
     * entries.
     */
    public final HashMap<String, MinAppsInfo> cache = new HashMap<>();

    /**
     * Copies seven fields; category, qualificationName, progQpid and appIcon are not carried over.
     */
    public static MinAppInfo toMinAppInfo(MinAppsInfo priteTorInfo) {
        MinAppInfo minAppInfo = new MinAppInfo();
        minAppInfo.appKey = priteTorInfo.appKey;
        minAppInfo.appDesc = priteTorInfo.appDesc;
        minAppInfo.appName = priteTorInfo.appName;
        minAppInfo.circularAddr = priteTorInfo.circularAddr;
        minAppInfo.minSwanVersion = priteTorInfo.minSwanVersion;
        minAppInfo.photoAddr = priteTorInfo.photoAddr;
        minAppInfo.status = priteTorInfo.status;
        return minAppInfo;
    }

    public final void requestFromServer(String appKey, MiniAppInfoCallback callback) {
        HashMap params = new HashMap<String, String>();

        // add params
        params.put("businessType", null);
        // A new random trace id per call makes each request URL distinct.
        params.put("trace_id", UUID.randomUUID().toString());

        String url = "https://swan-api.example/swan/appdata/" + appKey;
        url = UrlParamUtils.appendParams(url, params);
        String urlWithCommonParam = UrlAppendCommonParamTool.appendCommonParamsSafe(url, QyContext.getAppContext(), 3);

        Request.RequestBuilder builder = new Request.RequestBuilder<>();
        builder.url(urlWithCommonParam);
        builder.method = Request.Method.GET;
        builder.autoRetry = false;
        builder.httpParams.maxRetry = 3;
        builder.build(JSONObject.class).sendRequest(new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(HttpException e) {
                DebugLog.debug("zq.a", "requestSwanProgramInfo onErrorResponse");
                if(callback != null) {
                    callback.onResult(null);
                }
            }

            @Override
            public void onResponse(JSONObject responseJson) {
                if(responseJson != null) {
                    // Success requires errno to read as the string "0".
                    String errno = JsonUtils.optString(responseJson, "errno", "");
                    if(TextUtils.equals(errno, "0")) {
                        DebugLog.debugFormat("zq.a", "requestSwanProgramInfo onResponse: ", responseJson.toString());
                        JSONObject dataJsonObject = JsonUtils.optJSONObject("data", responseJson);
                        if(dataJsonObject != null) {
                            // Each text field defaults to "" when missing from data.
                            MinAppsInfo priteTorInfo = new MinAppsInfo();
                            priteTorInfo.appKey = appKey;
                            priteTorInfo.appName = JsonUtils.optString(dataJsonObject, "appName", "");
                            priteTorInfo.appDesc = JsonUtils.optString(dataJsonObject, "appDesc", "");
                            priteTorInfo.minSwanVersion = JsonUtils.optString(dataJsonObject, "minSwanVersion", "");
                            priteTorInfo.status = JsonUtils.optString(dataJsonObject, "status", "");
                            priteTorInfo.photoAddr = JsonUtils.optString(dataJsonObject, "photoAddr", "");
                            priteTorInfo.circularAddr = JsonUtils.optString(dataJsonObject, "circularAddr", "");
                            priteTorInfo.progQpid = JsonUtils.optString(dataJsonObject, "progqpid", "");
                            String str = null;
                            JSONArray categoryJsonArray = dataJsonObject.optJSONArray("category");
                            // Only the first category element is used. It yields "parent>child",
                            // such as "Tools>Notes", when both names are non-empty; otherwise str
                            // stays null and the fixed default below applies.
                            if (categoryJsonArray != null && categoryJsonArray.length() > 0) {
                                try {
                                    JSONObject categoryJsonObject = categoryJsonArray.getJSONObject(0);
                                    String category_name = categoryJsonObject.optString("category_name");
                                    JSONObject parentJsonObject = categoryJsonObject.optJSONObject("parent");
                                    if (parentJsonObject != null) {
                                        String parent_category_name = parentJsonObject.optString("category_name");
                                        if (!TextUtils.isEmpty(parent_category_name)) {
                                            if (!TextUtils.isEmpty(category_name)) {
                                                StringBuilder sb = new StringBuilder();
                                                sb.append(parent_category_name).append(">").append(category_name);
                                                str = sb.toString();
                                            }
                                        }
                                    }
                                } catch (JSONException jsonException) {
                                    // A first element that is not a JSON object lands here; the
                                    // exception is reported and the default category is used.
                                    ExceptionUtils2.reportException(jsonException);
                                }
                            }
                            if(!TextUtils.isEmpty(str)) {
                                priteTorInfo.category = str;
                            } else {
                                priteTorInfo.category = "服务>示例内部服务";
                            }

                            JSONObject qualificationJson = dataJsonObject.optJSONObject("qualification");
                            String name = null;
                            // A missing qualification object or an empty name falls back to a
                            // fixed default name.
                            if (qualificationJson != null) {
                                name = qualificationJson.optString("name");
                            }
                            if (!TextUtils.isEmpty(name)) {
                                priteTorInfo.qualificationName = name;
                            } else {
                                priteTorInfo.qualificationName = "示例科技有限公司";
                            }
                            // appIcon repeats circularAddr rather than reading a key of its own.
                            priteTorInfo.appIcon = JsonUtils.optString(dataJsonObject, "circularAddr", "");

                            // An empty app key is still delivered to the callback but is not
                            // cached.
                            if (!TextUtils.isEmpty(appKey)) {
                                cache.put(appKey, priteTorInfo);
                            }
                            if(callback != null) {
                                callback.onResult(priteTorInfo);
                            }
                        } else {
                            if(callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * On a cache hit the callback runs synchronously on the caller's thread and receives the same
     * stored instance. The callback must be non-null here, unlike in requestFromServer, which
     * skips a null callback.
     */
    public final void getMinAppInfo(String appKey, MiniAppInfoCallback callback) {
        MinAppsInfo priteTorInfo = this.cache.get(appKey);
        if (priteTorInfo != null) {
            callback.onResult(priteTorInfo);
        } else {
            requestFromServer(appKey, callback);
        }
    }

    public interface MiniAppInfoCallback {
        /**
         * Receives null when the request fails or the response has no data.
         */
        void onResult(MinAppsInfo priteTorInfo);
    }

    public static final class InstanceHolder {
        /**
         * Created once, on first access of InstanceHolder, because JVM class initialization is
         * lazy and runs only once.
         */
        public static final MiniAppRepository INSTANCE = new MiniAppRepository();
    }
}
