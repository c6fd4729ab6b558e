/*
 * Sends a subscribe request for one video to a caller-given URL, carrying the signed parameters in
 * a JSON body instead of a query string, and parses the reply into a TkCloudInfo. The constructor
 * stores the URL and builds the body at once, so ts, nonce and sig stay as first computed for the
 * life of the instance. parseCloudInfo reads code and msg and passes data to parseSubscribeData,
 * which fills subscribeData instead of the tip list.
 */
package com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import player.params.PlayerParams;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudSubscribeData;
import org.velreren.context.QyContext;

import passport3.PassportHelper;
import app.router.FingerPrintHelper;

public class TkCloudSubscribeTask extends PlayerRequestSafeImpl {
    private static final String TAG = "TkCloudSubscribeTask";
    /**
     * Endpoint supplied by the caller; when it is empty, buildRequestUrl falls back to the base
     * class.
     */
    private String mURL = "";

    /**
     * The body is built once, here, from the tvId passed in; tvId itself is not kept on the
     * instance.
     */
    public TkCloudSubscribeTask(String url, String tvId) {
        mURL = url;
        disableAutoAddParams();
        buildJsonBody(tvId);
    }

    private void buildJsonBody(String tvId) {
        // Parameters are read through the application context; no caller context is involved.
        Context ctx = QyContext.getAppContext();
        JSONObject jsonBody = new JSONObject();

        try {
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("qipuId", tvId);
            paramsMap.put("requestId", System.currentTimeMillis() + "");
            paramsMap.put("version", QyContext.getClientVersion(ctx));//版本号
            paramsMap.put("ck", PassportHelper.getAuthCookie());
            paramsMap.put("os", "Android " + Build.VERSION.RELEASE);
            paramsMap.put("src", "iqiyiLite");//固定
            String qyId = QyContext.getQiyiId(ctx);
            paramsMap.put("qyid", qyId);
            paramsMap.put("platform", "Android");
            paramsMap.put("dfp", PlayerParams.getDfp());
            String appId = "";
            if (PlayerParams.params != null) {
                appId = PlayerParams.params.getTkCloudAppId();
            }
            paramsMap.put("appid", appId);
            paramsMap.put("ts", System.currentTimeMillis() + "");//时间戳
            paramsMap.put("nonce", System.currentTimeMillis() + "");

            // Parameters are copied into the body before sig is computed, so the body holds
            // exactly the signed fields plus sig. Values are passed to put as they are, without
            // the empty-string substitution used for query URLs.
            Set<Map.Entry<String, String>> entries = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                jsonBody.put(entry.getKey(), entry.getValue());
            }

            String sigKey = "";
            if (PlayerParams.params != null) {
                sigKey = PlayerParams.params.getTkCloudSigKey();
            }

            //生成签名sig
            String finalSig = FingerPrintHelper.sha1Sign(sigKey, paramsMap);
            jsonBody.put("sig", finalSig);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException discards the whole body, and setJsonBody is then not called, so no
            // partly filled body is set.
            jsonBody = null;
        }

        if (jsonBody != null) {
            setJsonBody(jsonBody.toString());
        }
    }

    @Override
    public String buildRequestUrl(Context context, Object... args) {
        // A non-empty mURL is returned as is, and args are ignored.
        if (mURL.length() > 0) {
            return mURL;
        } else {
            return super.buildRequestUrl(context, args);
        }
    }

    @Override
    public int getMethod() {
        return 2;
    }

    /**
     * 解析 cloudInfo 字段
     */
    public static TkCloudInfo parseCloudInfo(String jsonStr) {
        TkCloudInfo cloudInfo = new TkCloudInfo();
        // Empty or null input returns a blank TkCloudInfo; malformed JSON leaves code, msg and
        // subscribeData at their defaults.
        if (StringUtils.isEmpty(jsonStr)) {
            return cloudInfo;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("" + jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            cloudInfo.code = jsonObject.optString("code", "");
            cloudInfo.msg = jsonObject.optString("msg", "");
            // A data key holding JSON null or a non-object still sets subscribeData, to an empty
            // TkCloudSubscribeData.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                cloudInfo.subscribeData = parseSubscribeData(data);
            }
        }
        return cloudInfo;
    }


    /**
     * Times are kept as the text the server sends; a numeric beginTime such as 1700 is stored as
     * "1700" by optString.
     */
    private static TkCloudSubscribeData parseSubscribeData(@Nullable JSONObject data) {
        TkCloudSubscribeData subscribeData = new TkCloudSubscribeData();
        if (data != null) {
            subscribeData.beginTime = data.optString("beginTime", "");
            subscribeData.expireTime = data.optString("expireTime", "");
            subscribeData.toastString = data.optString("toastString", "");
            subscribeData.videoUrl = data.optString("videoUrl", "");
        }
        return subscribeData;
    }
}
