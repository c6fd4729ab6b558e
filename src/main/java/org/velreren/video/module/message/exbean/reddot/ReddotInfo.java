/*
 * Plain data holder for one red-dot record. It holds a param/value pair, a default-show string,
 * and three kinds of red dot (function, social, marketing), each with an on/off value, a numeric
 * id, a strength flag and a new flag. It also holds display time strings and the next request
 * time. Every field is parceled by hand, and CREATOR must read the fields in exactly the order
 * writeToParcel writes them, which differs from the declaration order.
 */
package org.velreren.video.module.message.exbean.reddot;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * 下发红点信息的bean
 */
public class ReddotInfo implements Parcelable {
    public String param;
    public String value;

    public String defaultShow;
    public boolean functionReddot;
    public long functionReddotId;
    public boolean functionStrength;
    /**
     * Unlike the other two kinds, this value is an int, written and read with writeInt/readInt
     * rather than as a byte, so it can hold more than true or false.
     */
    public int socialReddot;
    public long socialReddotId;
    public boolean socialStrength;
    public boolean marketingReddot;
    public long marketingReddotId;
    public boolean marketingStrength;

    /**
     * The time values are kept as raw strings and parceled with writeString, so a null value
     * survives a round trip.
     */
    public String reddotStartTimeType;
    public String reddotStartTime;
    public String reddotEndTimeType;
    public String reddotEndTime;
    public String reddotDisappearTime;
    public long nextReqTime;//next_req_time 下次请求时间

    public boolean isFunctionReddotNew;
    public boolean isSocialReddotNew;
    public boolean isMarketingReddotNew;

    public ReddotInfo() {

    }

    /**
     * The int argument is ignored, and all fields keep their defaults of null, false and 0.
     */
    public ReddotInfo(int i) {

    }

    @Override
    @NonNull
    public final String toString() {
        // Fields are printed in the order of the three red-dot kinds, not in parcel order, and
        // nextReqTime is printed under the key next_req_time.
        return "{" +
                "param=" + param + "," +
                "value=" + value + "," +
                "defaultShow=" + defaultShow + "," +
                "functionReddot=" + functionReddot + "," +
                "functionReddotId=" + functionReddotId + "," +
                "functionStrength=" + functionStrength + "," +
                "isFunctionReddotNew=" + isFunctionReddotNew + "," +
                "socialReddot=" + socialReddot + "," +
                "socialReddotId=" + socialReddotId + "," +
                "socialStrength=" + socialStrength + "," +
                "isSocialReddotNew=" + isSocialReddotNew + "," +
                "marketingReddot=" + marketingReddot + "," +
                "marketingReddotId=" + marketingReddotId + "," +
                "marketingStrength=" + marketingStrength + "," +
                "isMarketingReddotNew=" + isMarketingReddotNew + "," +
                "reddotStartTimeType=" + reddotStartTimeType + "," +
                "reddotStartTime=" + reddotStartTime + "," +
                "reddotEndTimeType=" + reddotEndTimeType + "," +
                "reddotEndTime=" + reddotEndTime + "," +
                "reddotDisappearTime=" + reddotDisappearTime + "," +
                "next_req_time=" + nextReqTime + "}";
    }

    public static final Creator<ReddotInfo> CREATOR = new Creator<ReddotInfo>() {
        @Override
        public ReddotInfo createFromParcel(Parcel source) {
            ReddotInfo info = new ReddotInfo();
            // Reads follow writeToParcel step by step: the function, social and marketing values,
            // then the five time strings, nextReqTime, then param, value and defaultShow, and
            // finally the three new flags. A mismatch shifts every later read onto the wrong
            // bytes.
            info.functionReddot = source.readByte() != 0;
            info.functionReddotId = source.readLong();
            info.functionStrength = source.readByte() != 0;
            info.socialReddot = source.readInt();
            info.socialReddotId = source.readLong();
            info.socialStrength = source.readByte() != 0;
            info.marketingReddot = source.readByte() != 0;
            info.marketingReddotId = source.readLong();
            info.marketingStrength = source.readByte() != 0;
            info.reddotStartTimeType = source.readString();
            info.reddotStartTime = source.readString();
            info.reddotEndTimeType = source.readString();
            info.reddotEndTime = source.readString();
            info.reddotDisappearTime = source.readString();
            info.nextReqTime = source.readLong();
            info.param = source.readString();
            info.value = source.readString();
            info.defaultShow = source.readString();
            info.isFunctionReddotNew = source.readByte() != 0;
            info.isSocialReddotNew = source.readByte() != 0;
            info.isMarketingReddotNew = source.readByte() != 0;
            return info;
        }

        @Override
        public ReddotInfo[] newArray(int size) {
            return new ReddotInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as a single byte of 1 or 0. Any field added here must be read
        // back at the same position in CREATOR.
        dest.writeByte((byte) (functionReddot ? 1 : 0));
        dest.writeLong(functionReddotId);
        dest.writeByte((byte) (functionStrength ? 1 : 0));
        dest.writeInt(socialReddot);
        dest.writeLong(socialReddotId);
        dest.writeByte((byte) (socialStrength ? 1 : 0));
        dest.writeByte((byte) (marketingReddot ? 1 : 0));
        dest.writeLong(marketingReddotId);
        dest.writeByte((byte) (marketingStrength ? 1 : 0));
        dest.writeString(reddotStartTimeType);
        dest.writeString(reddotStartTime);
        dest.writeString(reddotEndTimeType);
        dest.writeString(reddotEndTime);
        dest.writeString(reddotDisappearTime);
        dest.writeLong(nextReqTime);
        dest.writeString(param);
        dest.writeString(value);
        dest.writeString(defaultShow);
        dest.writeByte((byte) (isFunctionReddotNew ? 1 : 0));
        dest.writeByte((byte) (isSocialReddotNew ? 1 : 0));
        dest.writeByte((byte) (isMarketingReddotNew ? 1 : 0));
    }
}
