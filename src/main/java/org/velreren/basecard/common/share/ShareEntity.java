/*
 * Describes one share target and the data for a share action: identity and display fields,
 * platform, link, statistics fields and flags. It can travel through Java serialization or a
 * Parcel, but only id, name, icon, desc and hasAnonymousSwitch cross a Parcel. Platform, share
 * URL, block, rseat, rpage, the statistics bundle and showPaoPao come back null or false and must
 * be set again on the receiving side.
 */
package org.velreren.basecard.common.share;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 通用的Share实体
 */

public class ShareEntity implements Serializable, Parcelable {
    /**
     * These are platform key constants; nothing in this class checks that platform holds one of
     * them.
     */
    public static final String PLATFORM_NONE = "none";
    public static final String WX = "wechat";
    public static final String CHATROOM = "chatroom";
    public static final String WXPYQ = "wechatpyq";
    public static final String WB = "xlwb";
    public static final String QQ = "qq";
    public static final String QZONE = "qqsp";
    public static final String ZFB = "zfb";
    public static final String GRANT = "grant";
    public static final String POSTER = "poster";
    public static final String SHORTCUT = "shortcut";
    public static final String COPYLIKE = "link";
    public static final String PAOPAO = "paopao";
    public static final String FB = "fb";
    public static final String LINE = "line";

    public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {

        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }

    };
    /**
     * These four fields are protected so subclasses can read and set them directly. They are the
     * only fields besides hasAnonymousSwitch that writeToParcel keeps.
     */
    protected String id;
    protected String name;
    protected String icon;
    protected String desc;

    private String platform;// 组件定义的key
    private String shareUrl;
    private String block;
    private String rseat;
    private String rpage;
    private Bundle statisticsBundle;
    private boolean showPaoPao;
    /**
     * Starts as "" rather than null, so hasAnonymousSwitch() returns an empty string until it is
     * set.
     */
    private String hasAnonymousSwitch = "";

    public ShareEntity() {
    }

    public ShareEntity(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's reads exactly. Any field added to
        // the Parcel has to be added at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.hasAnonymousSwitch);
    }

    public ShareEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
        this.hasAnonymousSwitch = in.readString();
    }

    public String getBlock() {
        return block;
    }

    /**
     * Returns the raw string, not a boolean; this class never interprets its value.
     */
    public String hasAnonymousSwitch() {
        return hasAnonymousSwitch;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRpage() {
        return this.rpage;
    }

    public String getRseat() {
        return this.rseat;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    /**
     * Returns the same Bundle that was set, so changes the caller makes to it show up in this
     * entity.
     */
    public Bundle getStatisticsBundle() {
        return statisticsBundle;
    }

    public boolean isShowPaoPao() {
        return showPaoPao;
    }

    /**
     * Always returns false in this class. The method is not final, so a subclass can override it.
     */
    public boolean localResouce() {
        return false;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasAnonymousSwitch(String hasAnonymousSwitch) {
        this.hasAnonymousSwitch = hasAnonymousSwitch;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowPaoPao(boolean show) {
        showPaoPao = show;
    }

    public void setStatisticsBundle(Bundle statisticsBundle) {
        this.statisticsBundle = statisticsBundle;
    }

}
