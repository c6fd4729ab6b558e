/*
 * Parses the selection list header from JSON: title, description and background image URL; a null
 * object leaves all three null.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import org.json.JSONObject;

/**
 * 选集列表头部信息
 */
public class VideoSelectionHeader {
    public String title;//标题
    public String desc;//说明
    public String backgroundImageUrl;//背景图
    
    public VideoSelectionHeader(JSONObject jsonObject) {
        if (jsonObject != null){
            title = jsonObject.optString("title");
            desc = jsonObject.optString("desc");
            backgroundImageUrl = jsonObject.optString("backgroundImageUrl");
        }
    }
}
