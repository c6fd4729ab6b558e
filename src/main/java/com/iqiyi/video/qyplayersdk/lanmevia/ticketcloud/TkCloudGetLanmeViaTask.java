/*
 * Builds the signed request URL for one video's purchase float and turns the server's JSON reply
 * into a BuyInfo. buildRequestUrl takes the video id from its first argument and hands it to
 * getRequestUrl. getRequestUrl gathers device, account and app parameters, signs them and appends
 * them to the fixed endpoint. Parsing runs top-down: parseBuyInfo reads code and msg, then passes
 * data to parseTkCloudBuyData, which fills the head, bottom, float-card and purchase-button
 * sections and uses parsePurchaseInfo for each card. The parse methods that return a value never
 * return null; a missing section leaves its fields at the model defaults.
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
import java.util.Map;
import java.util.Set;

import player.params.PlayerParams;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestSafeImpl;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.model.BuyInfo;
import org.velreren.android.corejar.model.QYPurchaseInfo;
import org.velreren.android.corejar.model.tkcloud.TkCloudBuyData;
import org.velreren.context.QyContext;

import passport3.PassportHelper;
import app.router.FingerPrintHelper;
import network.ResponseListener;

/**
 * 获取会员购卡片浮层任务类
 */
public class TkCloudGetLanmeViaTask extends PlayerRequestSafeImpl {
    private static final String TAG = "TkCloudGetLanmeViaTask";
    private static final String URL = "https://api.example/ticketcloud/v1/activity/baseline/getProductFloat";

    /**
     * Automatic parameters of the base request are turned off, so the URL carries only the set
     * assembled and signed in getRequestUrl.
     */
    public TkCloudGetLanmeViaTask() {
        disableAutoAddParams();
    }

    /**
     * Parameters sit in a HashMap, so their order in the query string is not fixed, and the
     * signature is taken over the map rather than over the final string. requestId, ts and nonce
     * are read from the clock on each call, so two URLs built for the same video differ.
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
        // appid and the signing key both fall back to an empty string when PlayerParams.params is
        // not set, so a URL is still produced.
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
            // A null value is sent as an empty string rather than the text null.
            builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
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
    public static void litefaceGetTkCloudLanmeVia(Context context, String tvId, final ResponseListener<BuyInfo> listener) {
    }

    /**
     * 解析buyInfo字段
     */
    public static BuyInfo parseBuyInfo(String jsonStatus) {
        // Empty or null input returns a blank BuyInfo whose jsonStr is not set.
        BuyInfo info = new BuyInfo();
        if (StringUtils.isEmpty(jsonStatus)) {
            return info;
        }
        // The raw text is stored before parsing, so a reply that fails to parse still keeps
        // jsonStr while code and msg stay at their defaults.
        info.jsonStr = jsonStatus;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("" + jsonStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            info.code = jsonObject.optString("code", "");
            info.msg = jsonObject.optString("msg", "");
            // has is true even for a JSON null, as in {"data":null}; optJSONObject then yields
            // null, and mTkCloudBuyData is still set to an empty TkCloudBuyData. Without a data
            // key, mTkCloudBuyData keeps the model default.
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                TkCloudBuyData tkcloudData = parseTkCloudBuyData(data);
                info.mTkCloudBuyData = tkcloudData;
            }
        }
        return info;
    }

    /**
     * Used both for the float card and for each purchase entry; only the nested button object is
     * read, and without it the QYPurchaseInfo keeps its own defaults.
     */
    private static QYPurchaseInfo parsePurchaseInfo(@NonNull JSONObject jsonObject) {
        QYPurchaseInfo purchaseInfo = new QYPurchaseInfo();
        JSONObject buttonObj = jsonObject.optJSONObject("button");
        if (buttonObj != null) {
            purchaseInfo.setButtonText(buttonObj.optString("text", ""));
            purchaseInfo.setButtonType(buttonObj.optString("type", ""));
            purchaseInfo.setButtonAddr(buttonObj.optString("addr", ""));
        }
        return purchaseInfo;
    }

    /**
     * Entries that are not objects are skipped, so [{"button":{}}, 5] yields a list of one. An
     * empty array sets an empty list, while a missing or non-array purchase value leaves the
     * purchase data untouched.
     */
    private static void parseQYPurchaseInfo(TkCloudBuyData cloudBuyData, JSONObject oranizationObj) {
        JSONArray purchases = oranizationObj.optJSONArray("purchase");
        if (purchases != null) {
            ArrayList<QYPurchaseInfo> purchaseInfos = new ArrayList<>();
            for (int purchI = 0; purchI < purchases.length(); purchI++) {
                final JSONObject purchaseObj = purchases.optJSONObject(purchI);
                if (purchaseObj != null) {
                    QYPurchaseInfo purchaseInfo = parsePurchaseInfo(purchaseObj);
                    purchaseInfos.add(purchaseInfo);
                }
            }
            cloudBuyData.setPurchaseData(purchaseInfos);
        }
    }

    /**
     * Null input gives an empty TkCloudBuyData. The four sections are optional and read
     * independently, so a missing one does not stop the others.
     */
    public static TkCloudBuyData parseTkCloudBuyData(@Nullable JSONObject data) {
        TkCloudBuyData tkCloudBuyData = new TkCloudBuyData();
        if (data != null) {
            //头部信息head
            JSONObject headObject = data.optJSONObject("head");
            if (headObject != null) {
                tkCloudBuyData.setHeadViewingTip(headObject.optString("viewingTip", ""));
                tkCloudBuyData.setHeadSubheading(headObject.optString("subheading", ""));
            }

            //底部bottom字段
            JSONObject bottomObj = data.optJSONObject("bottom");
            if (bottomObj != null) {
                tkCloudBuyData.setLoginTip(bottomObj.optString("loginTip", ""));
            }

            //购买卡片信息
            JSONObject cardFloat = data.optJSONObject("cloudTicketFloat");
            if (cardFloat != null) {
                QYPurchaseInfo purchaseInfo = parsePurchaseInfo(cardFloat);
                tkCloudBuyData.setCloudTicketFloat(purchaseInfo);
            }

            //按钮列表
            JSONObject oranizationObj = data.optJSONObject("organization");
            if (oranizationObj != null) {
                parseQYPurchaseInfo(tkCloudBuyData, oranizationObj);
            }
        }
        return tkCloudBuyData;
    }
}
