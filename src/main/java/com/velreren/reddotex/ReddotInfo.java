/*
 * Holds one red-dot configuration entry: a param/value pair, settings for the functional, social
 * and marketing red dots (shown flag, id, strong-reminder flag, newly-added flag), display time
 * window strings and the next request time. toString builds a one-line brace-wrapped dump for
 * logs. writeToParcel and the Parcel constructor move the fields through a Parcel in one fixed
 * order that both sides must share.
 */
package com.velreren.reddotex;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ReddotInfo implements Parcelable {
    public String param;
    public String value;
    public String defaultShow;//红点默认显示配置信息
    public boolean functionReddot;//功能性 服务端配置是否需要展示红点
    public long functionReddotId;//功能性红点 红点id
    /**
     * The strength and isNew flags start false, so a default-constructed entry has no strong
     * reminder and is not marked newly added in any category.
     */
    public boolean functionStrength = false;//功能性 是否强提醒
    public boolean isFunctionReddotNew = false;//是否是功能性服务端新增
    /**
     * Unlike the functional and marketing flags this one is an int, and it travels through the
     * Parcel with writeInt/readInt rather than as a byte.
     */
    public int socialReddot;//社交性 服务端配置是否需要展示红点
    public long socialReddotId;//社交性红点 红点id
    public boolean socialStrength = false;//社交性 是否强提醒
    public boolean isSocialReddotNew = false;//是否是社交性服务端新增
    public boolean marketingReddot;//营销性 服务端配置是否需要展示红点
    public long marketingReddotId;//营销性红点 红点id
    public boolean marketingStrength = false;//营销性 是否强提醒
    public boolean isMarketingReddotNew = false;//是否是营销性服务端新增
    public String reddotStartTimeType;//开始时间类型
    public String reddotStartTime;//开始时间
    public String reddotEndTimeType;//结束时间类型
    public String reddotEndTime;//结束时间
    public String reddotDisappearTime;//击后多久消失时间
    /**
     * Stored as a long and written with writeLong, so the full 64-bit value survives parceling.
     */
    public long nextReqTime;//服务器返回的下次请求时间
    public boolean needRemove;
    public String extraInfo;

    public ReddotInfo() {
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field except extraInfo, and nextReqTime appears under the key next_req_time,
        // e.g. {param=a,...,next_req_time=0,needRemove=false}.
        StringBuilder sb = new StringBuilder("{");
        sb.append("param=").append(param);
        sb.append(",value=").append(value);
        sb.append(",defaultShow=").append(defaultShow);
        sb.append(",functionReddot=").append(functionReddot);
        sb.append(",functionReddotId=").append(functionReddotId);
        sb.append(",functionStrength=").append(functionStrength);
        sb.append(",isFunctionReddotNew=").append(isFunctionReddotNew);
        sb.append(",socialReddot=").append(socialReddot);
        sb.append(",socialReddotId=").append(socialReddotId);
        sb.append(",socialStrength=").append(socialStrength);
        sb.append(",isSocialReddotNew=").append(isSocialReddotNew);
        sb.append(",marketingReddot=").append(marketingReddot);
        sb.append(",marketingReddotId=").append(marketingReddotId);
        sb.append(",marketingStrength=").append(marketingStrength);
        sb.append(",isMarketingReddotNew=").append(isMarketingReddotNew);
        sb.append(",reddotStartTimeType=").append(reddotStartTimeType);
        sb.append(",reddotStartTime=").append(reddotStartTime);
        sb.append(",reddotEndTimeType=").append(reddotEndTimeType);
        sb.append(",reddotEndTime=").append(reddotEndTime);
        sb.append(",reddotDisappearTime=").append(reddotDisappearTime);
        sb.append(",next_req_time=").append(nextReqTime);
        sb.append(",needRemove=").append(needRemove);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the wire format: the Parcel constructor reads the same fields in the same
        // sequence, so adding, removing or reordering a write without the matching read shifts
        // every later value. Booleans go out as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (functionReddot ? 1 : 0));
        parcel.writeLong(functionReddotId);
        parcel.writeByte((byte) (functionStrength ? 1 : 0));
        parcel.writeInt(socialReddot);
        parcel.writeLong(socialReddotId);
        parcel.writeByte((byte) (socialStrength ? 1 : 0));
        parcel.writeByte((byte) (marketingReddot ? 1 : 0));
        parcel.writeLong(marketingReddotId);
        parcel.writeByte((byte) (marketingStrength ? 1 : 0));
        parcel.writeString(reddotStartTimeType);
        parcel.writeString(reddotStartTime);
        parcel.writeString(reddotEndTimeType);
        parcel.writeString(reddotEndTime);
        parcel.writeString(reddotDisappearTime);
        parcel.writeLong(nextReqTime);
        parcel.writeByte((byte) (needRemove ? 1 : 0));
        parcel.writeString(param);
        parcel.writeString(value);
        parcel.writeString(defaultShow);
        parcel.writeString(extraInfo);
        parcel.writeByte((byte) (isFunctionReddotNew ? 1 : 0));
        parcel.writeByte((byte) (isSocialReddotNew ? 1 : 0));
        parcel.writeByte((byte) (isMarketingReddotNew ? 1 : 0));
    }

    /**
     * Mirrors writeToParcel field by field; any nonzero byte reads back as true, so the 1 written
     * for true restores true.
     */
    protected ReddotInfo(Parcel in) {
        functionReddot = in.readByte() != 0;
        functionReddotId = in.readLong();
        functionStrength = in.readByte() != 0;
        socialReddot = in.readInt();
        socialReddotId = in.readLong();
        socialStrength = in.readByte() != 0;
        marketingReddot = in.readByte() != 0;
        marketingReddotId = in.readLong();
        marketingStrength = in.readByte() != 0;
        reddotStartTimeType = in.readString();
        reddotStartTime = in.readString();
        reddotEndTimeType = in.readString();
        reddotEndTime = in.readString();
        reddotDisappearTime = in.readString();
        nextReqTime = in.readLong();
        needRemove = in.readByte() != 0;
        param = in.readString();
        value = in.readString();
        defaultShow = in.readString();
        extraInfo = in.readString();
        isFunctionReddotNew = in.readByte() != 0;
        isSocialReddotNew = in.readByte() != 0;
        isMarketingReddotNew = in.readByte() != 0;
    }

    /**
     * Parcel readers look up this field to rebuild ReddotInfo objects, as when ReddotTreeNode
     * restores its reddotInfo.
     */
    public static final Creator<ReddotInfo> CREATOR = new Creator<ReddotInfo>() {
        @Override
        public ReddotInfo createFromParcel(Parcel in) {
            return new ReddotInfo(in);
        }

        @Override
        public ReddotInfo[] newArray(int size) {
            return new ReddotInfo[size];
        }
    };

}
