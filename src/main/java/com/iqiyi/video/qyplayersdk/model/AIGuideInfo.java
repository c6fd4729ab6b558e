package com.iqiyi.video.qyplayersdk.model;

import org.json.JSONObject;

/** The AI guide section of a video's play info, kept as the response gave it. */
public class AIGuideInfo {

    private final JSONObject json;

    private AIGuideInfo(JSONObject json) {
        this.json = json;
    }

    /** Null when the response has no AI guide section. */
    public static AIGuideInfo parse(JSONObject json) {
        return json == null ? null : new AIGuideInfo(json);
    }

    public JSONObject getJson() {
        return json;
    }
}
