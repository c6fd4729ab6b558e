/*
 * Builds the signed request URL for one video's preview tips and parses the JSON reply into a
 * TkCloudInfo that holds a list of tips. URL construction gathers device, account and app
 * parameters, signs them and appends them to a fixed endpoint. Parsing nests three levels:
 * parseCloudInfo reads code and msg and passes data to parseTkCloudTipList. That method calls
 * parseTkCloudTipData for each tip, which in turn calls parseTkCloudExpandData for each click
 * expansion. The parse methods never return null, and array entries that are not JSON objects are
 * dropped at each level.
 */
package com.iqiyi.video.qyplayersdk.lanmevia.ticketcloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import player.params.PlayerParams;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.tkcloud.TkCloudInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudPreviewTipData;
import org.velreren.context.QyContext;

import passport3.PassportHelper;
import app.router.FingerPrintHelper;
import debug.DebugLog;
import debug.LogRingBuffer;
import player.log.PlayerLog;
import network.ResponseListener;

/**
 * Requests preview tips for one video. URL signing mirrors TkCloudGetLanmeViaTask, and the debug
 * log shows only the base URL.
 */
public class TkCloudPreviewTipTask extends PlayerRequestSafeImpl {
    private static final String TAG = "TkCloudPreviewTipTask ";
    private static final String URL = "https://api.example/ticketcloud/v1/activity/baseline/getProductPreviewTip";

    /**
     * With automatic parameters turned off, the URL holds only the parameters built and signed in
     * getRequestUrl.
     */
    public TkCloudPreviewTipTask() {
        disableAutoAddParams();
    }

    /**
     * Values go into a HashMap, so their query order is not fixed; the signature is computed over
     * the map. requestId, ts and nonce come from the clock on each call, so repeated calls give
     * different URLs.
     */
    private String getRequestUrl(@NonNull Context ctx, String tvId) {
        HashMap<String, String> urlParamsMap = new HashMap<>();
        urlParamsMap.put("qipuId", tvId);
        urlParamsMap.put("requestId", System.currentTimeMillis() + "");
        urlParamsMap.put("version", QyContext.getClientVersion(ctx));//版本号
        urlParamsMap.put("ck", PassportHelper.getAuthCookie());
        urlParamsMap.put("os", "Android " + Build.VERSION.RELEASE);
        urlParamsMap.put("src", "iqiyiLite");//固定
        String qyId = QyContext.getQiyiId(ctx);
        urlParamsMap.put("qyid", qyId);
        urlParamsMap.put("platform", "Android");
        urlParamsMap.put("dfp", PlayerParams.getDfp());
        // When PlayerParams.params is unset, appid and the signing key are empty strings and the
        // URL is still built.
        String appId = "";
        if (PlayerParams.params != null) {
            appId = PlayerParams.params.getTkCloudAppId();
        }
        urlParamsMap.put("appid", appId);
        urlParamsMap.put("ts", System.currentTimeMillis() + "");//时间戳
        urlParamsMap.put("nonce", System.currentTimeMillis() + "");
        String sigKey = "";
        if (PlayerParams.params != null) {
            sigKey = PlayerParams.params.getTkCloudSigKey();
        }
        //生成签名sig
        String finalSig = FingerPrintHelper.sha1Sign(sigKey, urlParamsMap);
        urlParamsMap.put("sig", finalSig);
        Uri.Builder builder = Uri.parse(URL).buildUpon();
        Set<Map.Entry<String, String>> entries = urlParamsMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            // Null values become empty query values instead of the text null.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        LogRingBuffer sdkLog = PlayerLog.sdkLog;
        // Logging is gated on DebugLog.enabled and does not change the returned URL.
        if (DebugLog.enabled) {
            // 只打印不带参数的地址，避免日志中出现ck和sig
            PlayerLog.logError("PLAY_SDK_CONTENT_BUY", TAG, " ur:", URL);
        }
        return builder.build().toString();
    }

    @Override
    public String buildRequestUrl(Context context, Object... args) {
        if (args != null && args.length >= 1) {
            return getRequestUrl(context, args[0] + "");
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static void litefaceGetTkCloudPreviewTip(Context context, String tvId, final ResponseListener<TkCloudInfo> listener) {
    }

    /**
     * 解析 cloudInfo 字段
     */
    public static TkCloudInfo parseCloudInfo(String jsonStr) {
        // Empty or null input returns a blank TkCloudInfo. Unlike the purchase-float parser, this
        // one does not store the raw text on the result.
        TkCloudInfo cloudInfo = new TkCloudInfo();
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
            // Whenever the data key exists, tipDataList is assigned a list, possibly empty:
            // {"data":{}} and {"data":null} both give an empty list.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                cloudInfo.tipDataList = parseTkCloudTipList(data);
            }
        }
        return cloudInfo;
    }

    /**
     * Null input returns an expansion with model defaults. For an object, each missing field
     * becomes "", and non-string values are turned into text, so "isClick": true is stored as
     * "true".
     */
    private static TkCloudPreviewTipData.TkCloudExpandData parseTkCloudExpandData(@Nullable JSONObject expandObj) {
        TkCloudPreviewTipData.TkCloudExpandData expandData = new TkCloudPreviewTipData.TkCloudExpandData();
        if (expandObj != null) {
            expandData.clickReplace = expandObj.optString("clickReplace", "");
            expandData.clickText = expandObj.optString("clickText", "");
            expandData.isClick = expandObj.optString("isClick", "");
            expandData.urlType = expandObj.optString("urlType", "");
            expandData.url = expandObj.optString("url", "");
            expandData.styleColor = expandObj.optString("styleColor", "");
        }
        return expandData;
    }

    /**
     * Null input returns a tip with model defaults. Without a clickExpands array, expandDataList
     * keeps the model default; an empty array sets an empty list.
     */
    private static TkCloudPreviewTipData parseTkCloudTipData(@Nullable JSONObject tipObj) {
        TkCloudPreviewTipData tipData = new TkCloudPreviewTipData();
        if (tipObj != null) {
            tipData.tipsTemplateContent = tipObj.optString("tipsTemplateContent", "");
            tipData.tipsContent = tipObj.optString("tipsContent", "");
            tipData.contentMark = tipObj.optString("contentMark", "");
            JSONArray clickExpands = tipObj.optJSONArray("clickExpands");
            if (clickExpands != null) {
                ArrayList<TkCloudPreviewTipData.TkCloudExpandData> expandDataList = new ArrayList<>();
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                for (int cItemI = 0; cItemI < clickExpands.length(); cItemI++) {
                    final JSONObject expandItem = clickExpands.optJSONObject(cItemI);
                    if (expandItem != null) {
                        TkCloudPreviewTipData.TkCloudExpandData expandData = parseTkCloudExpandData(expandItem);
                        expandDataList.add(expandData);
                    }
                }
                tipData.expandDataList = expandDataList;
            }
        }
        return tipData;
    }

    /**
     * Always returns a new list; null input or a missing tips array gives an empty one.
     */
    public static List<TkCloudPreviewTipData> parseTkCloudTipList(@Nullable JSONObject tkCloudObj) {
        List<TkCloudPreviewTipData> tipDataList = new ArrayList<>();
        if (tkCloudObj != null) {
            JSONArray tips = tkCloudObj.optJSONArray("tips");
            if (tips != null) {
                // Tip order follows the array, and non-object entries are dropped, so [{}, "x",
                // {}] gives two tips.
                for (int i = 0; i < tips.length(); i++) {
                    final JSONObject tipItemObj = tips.optJSONObject(i);
                    if (tipItemObj != null) {
                        final TkCloudPreviewTipData tipData = parseTkCloudTipData(tipItemObj);
                        tipDataList.add(tipData);
                    }
                }
            }
        }
        return tipDataList;
    }

}
