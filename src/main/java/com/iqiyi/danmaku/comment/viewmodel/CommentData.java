/*
 * Holds one comment entry as Gson fills it from the @SerializedName keys: the comment itself, a
 * ban flag, like tags, two paging flags, report strategies, and attached resource, music and rank
 * data. Getters smooth over missing JSON. The list getters return empty lists instead of null, and
 * the resource getters return an empty string when no resourceInfo object arrived. The
 * nested-class string getters map null or empty to an empty string, except MusicInfo's. getComment
 * copies the outer type value into the comment each time it is read, so the comment's content type
 * follows this wrapper.
 */
package com.iqiyi.danmaku.comment.viewmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.danmaku.config.bean.ReportBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕包含的评论详细信息，包括控制弹幕相关的状态
 * 1.是否可以回复 banFlag
 * 2.是否可以赞   banFlag
 */
public class CommentData {
    /**
     * Not exposed by its own getter; getComment pushes it into the Comment on every read.
     */
    @SerializedName("type")
    private int mType;

    @SerializedName("comment")
    private Comment mComment;

    @SerializedName("banFlag")
    private int mBanFlag; //是否可以操作（点赞，回复等）

    /**
     * May be absent in the JSON; getBillboardLikeIcons lazily replaces null with an empty list and
     * keeps it.
     */
    @SerializedName("billboardLike")
    private List<String> mBillboardLikeIcons;
    @SerializedName("legendaryInfo")
    private LegendaryInfo mLegendaryInfo;
    @SerializedName("likeTag")
    private List<LikeTagInfo> mLikeTagInfoList;
    /**
     * Both paging flags stay false when their keys are absent, since Gson leaves primitive fields
     * at their default.
     */
    @SerializedName("next_more")
    private boolean mNextMore;
    @SerializedName("prev_more")
    private boolean mPrevMore;
    @SerializedName("ban_strategy")
    private List<ReportBean> mReportBeans;
    /**
     * Backs getEntityBizParam, getResourceImage, getResourceUrl and getSmallResourceImage. When it
     * is null those getters return an empty string, but a present object with a null field makes
     * them return null.
     */
    @SerializedName("resourceInfo")
    private ResourceInfo mResourceInfo;
    @SerializedName("musicInfo")
    private MusicInfo mMusicInfo;
    @SerializedName("rankInfo")
    private RankInfo mRankInfo;

    /**
     * Creates and stores an empty list on the first call when billboardLike was missing. Later
     * calls therefore return the same list, including anything callers added to it.
     */
    public List<String> getBillboardLikeIcons() {
        if (mBillboardLikeIcons == null) {
            mBillboardLikeIcons = new ArrayList<>();
        }
        return mBillboardLikeIcons;
    }

    /**
     * Writes mType into the comment before returning it, so callers always see the wrapper's type.
     * A missing comment returns null and nothing is set.
     */
    public Comment getComment() {
        if (mComment != null) {
            mComment.setContentType(mType);
        }
        return mComment;
    }

    public String getEntityBizParam() {
        if(mResourceInfo == null){
            return "";
        }
        return mResourceInfo.entityBizParam;
    }

    public LegendaryInfo getLegendaryInfo() {
        return null;
    }

    /**
     * Unlike getBillboardLikeIcons, a null list is replaced by a fresh empty list on each call
     * without being stored, so additions to it are not kept.
     */
    public List<LikeTagInfo> getLikeTagInfoList() {
        return mLikeTagInfoList == null ? new ArrayList<>() : mLikeTagInfoList;
    }

    public MusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    public RankInfo getRankInfo() {
        return mRankInfo;
    }

    /**
     * Returns the raw field, which is null when ban_strategy is absent.
     */
    public List<ReportBean> getReportBeans() {
        return mReportBeans;
    }

    public String getResourceImage() {
        if(mResourceInfo == null){
            return "";
        }
        return mResourceInfo.thumbnailUrl;
    }

    public String getResourceUrl(){
        if(mResourceInfo == null){
            return "";
        }
        return mResourceInfo.entityUrl;
    }

    public String getSmallResourceImage() {
        if(mResourceInfo == null){
            return "";
        }
        return mResourceInfo.smallThumbnailUrl;
    }

    /**
     * Only the value 1 counts as banned. A missing key (0) or any other number leaves actions
     * allowed.
     */
    public boolean isBan() {
        return mBanFlag == 1;
    }

    public boolean isNextMore() {
        return mNextMore;
    }

    public boolean isPrevMore() {
        return mPrevMore;
    }


    public void setLegendaryInfo(LegendaryInfo legendaryInfo) {
        mLegendaryInfo = legendaryInfo;
    }

    public static class RankInfo implements Serializable {
        //通用拓展属性

        private String floatPicture;
        private String pubPicture;
        private int    rank;
        private String url;

        public String getFloatPicture() {
            return TextUtils.isEmpty(floatPicture) ? "" : floatPicture;
        }

        public String getPubPicture() {
            return TextUtils.isEmpty(pubPicture) ? "" : pubPicture;
        }

        public int getRank() {
            return rank;
        }

        public String getUrl() {
            return TextUtils.isEmpty(url) ? "" : url;
        }
    }

    /**
     * Unlike the other nested types, its getters return the raw values, so any of them can be
     * null. It is also the only nested type that is not Serializable.
     */
    public static class MusicInfo {
        @SerializedName("songId")
        private String id;

        @SerializedName("songName")
        private String name;

        @SerializedName("playerName")
        private String author;

        @SerializedName("coverUrl")
        private String coverUrl;

        public String getAuthor() {
            return author;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The EVENT_ constants name the values 0 to 3 for eventStatus, though nothing here checks the
     * range. The setters let code override deserialized values, and the string getters normalize
     * null or empty to an empty string.
     */
    public static class LegendaryInfo implements Serializable {

        public static final int EVENT_NONE    = 0;//无传奇事件
        public static final int EVENT_ONGOING = 1;//传奇事件进行中
        public static final int EVENT_DONE    = 2;//传奇事件已结束
        public static final int EVENT_REFERENCE    = 3;//传奇事件引用

        @SerializedName("legendaryWord")
        private String legendaryWord; //传奇墙词

        @SerializedName("status")
        private int eventStatus; //传奇事件的状态

        @SerializedName("jumpH5")
        private String legendaryUrl; //传奇事件落地页

        @SerializedName("eventTitle")
        private String eventTitle; //传奇标题

        @SerializedName("description")
        private String legendaryDesc; //传奇事件描述

        @SerializedName("headTitle")
        private String headTitle; //传奇事件集合页按钮主标题

        public int getEventStatus() {
            return eventStatus;
        }

        public String getEventTitle() {
            return TextUtils.isEmpty(eventTitle) ? "" : eventTitle;
        }

        public String getHeadTitle() {
            return TextUtils.isEmpty(headTitle) ? "" : headTitle;
        }


        public String getLegendaryDesc() {
            return TextUtils.isEmpty(legendaryDesc) ? "" : legendaryDesc;
        }

        public String getLegendaryUrl() {
            return TextUtils.isEmpty(legendaryUrl) ? "" : legendaryUrl;
        }

        public String getLegendaryWord() {
            return TextUtils.isEmpty(legendaryWord) ? "" : legendaryWord;
        }

        public void setEventStatus(int eventStatus) {
            this.eventStatus = eventStatus;
        }

        public void setEventTitle(String eventTitle) {
            this.eventTitle = eventTitle;
        }

        public void setHeadTitle(String headTitle) {
            this.headTitle = headTitle;
        }

        public void setLegendaryDesc(String legendaryDesc) {
            this.legendaryDesc = legendaryDesc;
        }

        public void setLegendaryUrl(String legendaryUrl) {
            this.legendaryUrl = legendaryUrl;
        }

        public void setLegendaryWord(String legendaryWord) {
            this.legendaryWord = legendaryWord;
        }
    }

    /**
     * mType here reads the tagId key, independent of the outer class's type field. counter is a
     * long, and picked is false when absent. setIconUrlDefault is the only setter, letting code
     * replace the unpicked icon after parsing.
     */
    public static class LikeTagInfo implements Serializable {

        @SerializedName("tagId")
        private int mType;
        @SerializedName("picUrl")
        private String mIconUrl;
        @SerializedName("unPickedUrl")
        private String mIconUrlDefault;
        @SerializedName("description")
        private String mName;
        @SerializedName("picked")
        private boolean mPicked;
        @SerializedName("counter")
        private long mCount;
        @SerializedName("rseat")
        private String mRseat;

        public long getCount() {
            return mCount;
        }

        public String getIconUrl() {
            return TextUtils.isEmpty(mIconUrl) ? "" : mIconUrl;
        }

        public String getIconUrlDefault() {
            return TextUtils.isEmpty(mIconUrlDefault) ? "" : mIconUrlDefault;
        }

        public String getName() {
            return TextUtils.isEmpty(mName) ? "" : mName;
        }

        public String getRseat() {
            return TextUtils.isEmpty(mRseat) ? "" : mRseat;
        }

        public int getType() {
            return mType;
        }

        public boolean isPicked() {
            return mPicked;
        }

        public void setIconUrlDefault(String iconUrlDefault) {
            mIconUrlDefault = iconUrlDefault;
        }
    }

    /**
     * Public, unannotated fields read directly by the outer resource getters. Each can be null
     * even when the object itself exists.
     */
    public static class ResourceInfo implements Serializable {
        public String    thumbnailUrl;
        public String    smallThumbnailUrl;
        public String    entityUrl;
        public String    entityBizParam;
    }
}
