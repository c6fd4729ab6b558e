/*
 * Wraps one feed entry: an itemType code, its ItemData and a bottom-button height in pixels chosen
 * by type. The JSON constructor sets the height from itemType, parses itemData, then forces type
 * 12 with the 74dp height whenever ItemData carries a createSameStyle block. The boolean flags are
 * UI state that neither constructor sets.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import java.util.List;

import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.display.DensityUtils;

public class Item {

    public int itemType;//item类型

    public ItemData itemData;

    /**
     * Pixels converted from dp with the app context; 0 for any type other than 1, 6, 7 or 12.
     */
    public int feedBottomBtnHeight;

    public int loadingItemHeight = -1;

    /**
     * Walks itemData, then its selection info, then the list; returns null if any link is missing,
     * so callers must null-check.
     */
    public List<VideoChildInfo> getVideoChildList() {
        if (itemData != null && itemData.videoSelectionInfo != null && itemData.videoSelectionInfo.videoChildInfoList != null) {
            return itemData.videoSelectionInfo.videoChildInfoList;
        }
        return null;
    }

    //是否打开分支面板（非自动弹出）
    public boolean shouldOpenSubBranchPanel;
    public boolean isBranchLayoutOpen;
    public boolean isSubBranchPanelAutoShow;
    public boolean isSubBranchChecked;
    public boolean shouldAutoLaunchPublishPage;

    /**
     * Leaves itemData and its shortVideo non-null so callers can fill fields directly; itemType
     * stays 0.
     */
    public Item() {
        itemData = new ItemData();
        itemData.shortVideo = new ShortVideo();
    }

    public Item(JSONObject jsonObject) {
        if (jsonObject != null) {
            itemType = jsonObject.optInt("itemType");

            if (itemType == 6) {
                feedBottomBtnHeight = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 70.0F);
            } else if (itemType == 7) {//剧情类型
                feedBottomBtnHeight = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 70.0F);
            } else if (itemType == 12) {//拍同款type
                feedBottomBtnHeight = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 74.0F);
            } else if (itemType == 1) {
                feedBottomBtnHeight = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 60.0F);
            } else {
                feedBottomBtnHeight = 0;
            }

            // Without an itemData block, itemData stays null here, unlike the no-arg constructor.
            JSONObject itemDataJson = jsonObject.optJSONObject("itemData");
            if (itemDataJson != null) {
                itemData = new ItemData(itemDataJson);
            }

            //若存在拍同款信息，则强制切换为12类型的feed流
            if (itemData != null && itemData.createSameStyle != null) {
                // Must run after ItemData is built, since the check reads its createSameStyle, and
                // it overrides the type and height set above.
                itemType = 12;
                feedBottomBtnHeight = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), 74.0F);
            }
        }
    }
}
