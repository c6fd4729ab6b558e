/*
 * One branch of a branching video, built from an entry of VideoSelectionInfo's children array.
 * Server fields are read in the constructor; lastVideoChildInfo, itemIndexInList and
 * isShowOnStorylineFragment are left for other code to set. A null object leaves every field at
 * its default.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util5.ParserUtil;

/**
 * 视频分支数据
 */
public class VideoChildInfo {
    //业务属性
    public VideoChildInfo lastVideoChildInfo;//将上一节点的信息存储下来
    /**
     * Not set by parsing; stays 0 until other code assigns it.
     */
    public int itemIndexInList;
    //服务器下发的属性
    public boolean isCurrentBranch;    //是否为当前视频
    public String videoTitle;        //视频标题
    public String videoId;            //视频id
    public String ipId;                   //用于跳转等
    public String branchTitle;       //分支1，分支2这样的
    public Map<String, String> playerParams;        //用于跳转等

    public boolean isShowOnStorylineFragment;

    public VideoChildInfo(JSONObject jsonObject) {
        if (jsonObject != null) {
            videoId = jsonObject.optString("videoId");
            branchTitle = jsonObject.optString("branchTitle");
            isCurrentBranch = jsonObject.optBoolean("currentBranch");
            videoTitle = jsonObject.optString("videoTitle");
            ipId = jsonObject.optString("ipId");
            playerParams = ParserUtil.jsonToMap(jsonObject.optJSONObject("playerParams"));

            // Fallback keys are tv_id and ipId, the same pair ContinuationInfo builds.
            if (playerParams == null){//没有下发时取tv和ip
                playerParams = new HashMap<>();
                playerParams.put("tv_id",videoId);
                playerParams.put("ipId",ipId);
            }
        }
    }
}
