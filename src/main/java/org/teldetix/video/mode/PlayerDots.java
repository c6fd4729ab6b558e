package org.teldetix.video.mode;

import java.util.List;

/** The marks on a video's progress bar: its highlight segments and whether the cut window shows. */
public class PlayerDots {
    public String isShowSplendidCutWindow;
    public List<PlayerSplendidSegmentItem> segmentItemList;

    public void setIsShowSplendidCutWindow(String isShowSplendidCutWindow) {
        this.isShowSplendidCutWindow = isShowSplendidCutWindow;
    }

    public void setSegmentItemList(List<PlayerSplendidSegmentItem> segmentItemList) {
        this.segmentItemList = segmentItemList;
    }
}
