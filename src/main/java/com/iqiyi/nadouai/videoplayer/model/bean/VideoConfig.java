/*
 * Reads two feed switches from JSON; each is true only when its field reads as the string "1", and
 * any other or missing value, or a null object, gives false.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class VideoConfig {
    public boolean pullRefreshEnable;//下拉刷新是否打开
    public boolean autoPlayNext;//是否自动播放下一个

    public VideoConfig(JSONObject jsonObject) {
        if (jsonObject != null){
            pullRefreshEnable = TextUtils.equals("1",jsonObject.optString("pullDown"));
            autoPlayNext = TextUtils.equals("1",jsonObject.optString("playNext"));
        }

    }
}
