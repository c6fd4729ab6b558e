/*
 * Parses storyline info from JSON: a label, episode counts and the current episode, all kept as
 * strings, plus a playerParams map. Unlike the other beans, no fallback map is built, so
 * playerParams is whatever jsonToMap returns.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.Map;

import org.json.JSONObject;

import app.util5.ParserUtil;

/**
 * 剧情架构信息
 *
 */
public class StorylineInfo {

    public String storylineLabel;
    public String totalEpisodes;
    public String currentEpisode;
    public String totalEpisodeCount;
    public Map<String,String> playerParams;

    public StorylineInfo(JSONObject jsonObject) {
        if (jsonObject != null){
            storylineLabel = jsonObject.optString("storylineLabel");
            totalEpisodes = jsonObject.optString("totalEpisodes");
            currentEpisode = jsonObject.optString("currentEpisode");
            totalEpisodeCount = jsonObject.optString("totalEpisodeCount");
            playerParams = ParserUtil.jsonToMap(jsonObject.optJSONObject("playerParams"));
        }
    }
}
