package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a block or element; feedid is the feed the item belongs to. */
public class BlockStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String feedid;

    public BlockStatistics() {
    }

    public BlockStatistics(Parcel in) {
        super(in);
        feedid = in.readString();
    }

    public String getFeedid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("feedid");
        }
        return feedid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(feedid);
    }

    public static final Parcelable.Creator<BlockStatistics> CREATOR = new Parcelable.Creator<BlockStatistics>() {
        @Override
        public BlockStatistics createFromParcel(Parcel source) {
            return new BlockStatistics(source);
        }

        @Override
        public BlockStatistics[] newArray(int size) {
            return new BlockStatistics[size];
        }
    };
}
