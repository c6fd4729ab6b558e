/*
 * Holds the next-episode prompt parsed from a JSON object: button text and target, hint, ip id and
 * video id. A null object leaves every field null; when jsonToMap gives no playerParams map, a
 * fallback map is built from the two ids just read.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util5.ParserUtil;

/**
 * 下一集剧情
 *
 */
public class ContinuationInfo {
    public String btnTxt;//按钮文本
    public String btnUrl;//按钮地址
    public String hint;//下一集提示
    public String ipId;
    public String videoId;
    public Map<String,String> playerParams;

    public ContinuationInfo(JSONObject jsonObject) {
        if (jsonObject != null){
            btnTxt = jsonObject.optString("btnTxt");
            btnUrl = jsonObject.optString("btnUrl");
            hint = jsonObject.optString("videoHint");
            ipId = jsonObject.optString("ipId");
            videoId = jsonObject.optString("videoId");
            playerParams = ParserUtil.jsonToMap(jsonObject.optJSONObject("playerParams"));
            if (playerParams == null){//没有下发时取ip和tv
                playerParams = new HashMap<>();
                playerParams.put("ipId",ipId);
                playerParams.put("tv_id",videoId);
            }
        }
    }
}
