/*
 * Parses the itemData block into a ShortVideo, optional ending-plot info, cloud-control config
 * kept as a raw JSON string, branch selection info and a create-same-style button. Each optional
 * block stays null when absent.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import org.json.JSONObject;

public class ItemData {
    public ShortVideo shortVideo;//短视频信息

    public EndContinuationInfo endContinuationInfo;

    public String cloudControlJson;//云控配置

    public CreateSameStyleInfo createSameStyle;//创建同款按钮

    public VideoSelectionInfo videoSelectionInfo;

    public ItemData(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject shortVideoJson = jsonObject.optJSONObject("shortVideo");
            // Created for any non-null object, even without a shortVideo block, so the ending URL
            // below always has a target.
            shortVideo = new ShortVideo();
            if (shortVideoJson != null){
                shortVideo.parseJson(shortVideoJson);
            }

            JSONObject contJson = jsonObject.optJSONObject("endingContinuationInfo");
            if (contJson != null) {
                endContinuationInfo = new EndContinuationInfo(contJson);
                // Runs after shortVideo parsing, which never reads videoUrl, so the ending video
                // URL becomes the short video's playback link.
                shortVideo.videoUrl = endContinuationInfo.endingVideoUrl;
            }

            JSONObject cloudControl = jsonObject.optJSONObject("cloudControl");
            if (cloudControl != null) {
                cloudControlJson = cloudControl.toString();
            }

            JSONObject selectionInfoJson = jsonObject.optJSONObject("videoSelectionInfo");
            if (selectionInfoJson != null) {
                videoSelectionInfo = new VideoSelectionInfo(selectionInfoJson);
            }

            JSONObject createSameStyleJson = jsonObject.optJSONObject("createSameStyle");
            if (createSameStyleJson != null) {
                this.createSameStyle = new CreateSameStyleInfo(createSameStyleJson);
            }

        }
    }

    /**
     * Leaves every field null; Item's no-arg constructor fills shortVideo afterwards.
     */
    public ItemData() {
    }

}
