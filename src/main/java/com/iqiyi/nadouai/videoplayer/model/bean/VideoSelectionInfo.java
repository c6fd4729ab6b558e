/*
 * Parses branch selection data: episode and user display strings, optional storyline and header
 * blocks, and the children array turned into VideoChildInfo objects in server order. While the
 * list is built, currentChildName is derived from the position of the branch flagged as current.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频分支信息
 *
 */
public class VideoSelectionInfo {

    public boolean albumFlow;
    public String episodeNumber;   //集数信息
    public String currentChildName;   //当前分支名称
    public String userAvatar;      //用户头像
    public String userNickname;    //用户昵称
    public String branchSelectionTitle;   //分支选择标题
    public List<VideoChildInfo> videoChildInfoList;   //分支
    public StorylineInfo storylineInfo;  //剧情架构信息
    public VideoSelectionHeader videoSelectionHeader;

    public VideoSelectionInfo(JSONObject jsonObject) {
        if(jsonObject != null) {
            albumFlow = jsonObject.optBoolean("albumFlow");
            episodeNumber = jsonObject.optString("episodeNumber");
            userAvatar = jsonObject.optString("userAvatar");
            userNickname = jsonObject.optString("userNickname");
            branchSelectionTitle = jsonObject.optString("branchSelectionTitle");

            JSONObject jsonStorylineInfo = jsonObject.optJSONObject("storylineInfo");
            if (jsonStorylineInfo != null) {
                storylineInfo = new StorylineInfo(jsonStorylineInfo);
            }

            JSONObject selectionHeaderJson = jsonObject.optJSONObject("videoSelectionHeaderInfo");
            if (selectionHeaderJson != null) {
                videoSelectionHeader = new VideoSelectionHeader(selectionHeaderJson);
            }

            // Without a children array the list stays null, not empty, and Item.getVideoChildList
            // passes that null on.
            JSONArray childrenJson = jsonObject.optJSONArray("children");
            if (childrenJson != null) {
                videoChildInfoList = new ArrayList<>();
                for (int i = 0; i < childrenJson.length(); i++) {
                    // A non-object entry gives a null JSONObject, which yields a VideoChildInfo
                    // with every field unset rather than a skipped slot.
                    VideoChildInfo childInfo = new VideoChildInfo(childrenJson.optJSONObject(i));
                    videoChildInfoList.add(childInfo);
                    // Position is 1-based: a current flag on the third child gives 分支3; if several
                    // are flagged the last wins, and if none, the name stays null.
                    if (childInfo.isCurrentBranch){
                        currentChildName = "分支" + (i + 1);
                    }
                }
            }

        }
    }
}
