package com.iqiyi.video.qyplayersdk.model;

import org.json.JSONObject;

/** One AI character guide of a video's play info, kept as the response gave it. */
public class AiCGuideInfo {

    private final JSONObject json;

    private AiCGuideInfo(JSONObject json) {
        this.json = json;
    }

    /** Null when the response has no such guide. */
    public static AiCGuideInfo parse(JSONObject json) {
        return json == null ? null : new AiCGuideInfo(json);
    }

    public JSONObject getJson() {
        return json;
    }
}
