/*
 * Holds the ending-plot video for an item: its URL, title, description, button text, hint and a
 * numeric ipId. ItemData builds it and then copies endingVideoUrl into its ShortVideo's videoUrl.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util5.ParserUtil;

/**
 * 片尾剧情信息
 */
public class EndContinuationInfo {
    public String endingVideoUrl;//片尾视频地址
    public String endingVideoTitle;//标题
    public String endingVideoDesc;//描述
    public String endingVideoBtnTxt;//按钮文本
    public String endingVideoHint;//提示
    public long ipId;
    public Map<String,String> playerParams;

    public EndContinuationInfo(JSONObject jsonObject) {
        if (jsonObject != null){
            endingVideoUrl = jsonObject.optString("endingVideoUrl");
            endingVideoTitle = jsonObject.optString("endingVideoTitle");
            endingVideoDesc = jsonObject.optString("endingVideoDesc");
            endingVideoBtnTxt = jsonObject.optString("endingVideoBtnTxt");
            endingVideoHint = jsonObject.optString("endingVideoHint");
            // Numeric here, unlike the string ipId in ContinuationInfo and VideoChildInfo; a
            // missing or unparsable value becomes 0.
            ipId = jsonObject.optLong("ipId");
            playerParams = ParserUtil.jsonToMap(jsonObject.optJSONObject("playerParams"));
            // Fallback when no playerParams map was produced: ipId is turned into a string, so a
            // missing id is stored as "0", and from_page is fixed to ending_plot.
            if (playerParams == null){
                playerParams = new HashMap<>();
                playerParams.put("ipId", String.valueOf(ipId));
                playerParams.put("from_page","ending_plot");
            }
        }
    }
}
