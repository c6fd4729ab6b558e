/*
 * Holds the data the vertical playback page passes out: tid and tidList, plus paging state in both
 * directions, where each direction has its own has-more flag, page index and page tag.
 */
package org.velreren.video.vertical;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * 竖版播放页传出的数据
 */
public class VerticalSetDataMessage {
    /**
     * Sentinel for an unset page index; prePageIndex, nextPageIndex and
     * VerticalFetchDataMessage.pageIndex all start with it.
     */
    public static final int PAGE_NONE = -100;

    public static final int SCENE_TYPE_DEFAULT = 0; //默认
    public static final int SCENE_TYPE_TAG = 1; //标签

    @NonNull
    public String flag = "";
    /**
     * Defaults to the shared immutable Collections.EMPTY_LIST, so callers must assign a new list
     * rather than add to this one, which would throw UnsupportedOperationException.
     */
    @NonNull
    public List<String> tidList = Collections.EMPTY_LIST;
    @NonNull
    public String tid = "";
    public String plistId = ""; //播单ID
    public boolean hasPrePage;//标志向前加载更多
    public boolean hasNextPage;//标志向后加载更多
    public int prePageIndex = PAGE_NONE;//向前加载的分页ID
    public int nextPageIndex = PAGE_NONE;//向后加载的分页ID
    public String prePageTag;//向前加载的标志
    public String nextPageTag;//向后加载的标志
    public boolean isPre;//是否向前加载
    public String recommendParam = ""; //保存推荐相关属性
    public int scene = SCENE_TYPE_DEFAULT; //播放场景

    @Override
    public String toString() {
        // tidList is left out of this string, so logs never show the list contents.
        return "VerticalSetDataMessage{" +
                "flag='" + flag + '\'' +
                ", tid='" + tid + '\'' +
                ", plistId='" + plistId + '\'' +
                ", hasPrePage=" + hasPrePage +
                ", hasNextPage=" + hasNextPage +
                ", prePageIndex=" + prePageIndex +
                ", nextPageIndex=" + nextPageIndex +
                ", prePageTag='" + prePageTag + '\'' +
                ", nextPageTag='" + nextPageTag + '\'' +
                ", isPre=" + isPre +
                ", recommendParam='" + recommendParam + '\'' +
                ", sence=" + scene +
                '}';
    }
}
