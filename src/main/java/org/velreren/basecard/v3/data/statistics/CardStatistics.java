package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a card; block names the card in pingbacks. */
public class CardStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String block;

    public CardStatistics() {
    }

    public CardStatistics(Parcel in) {
        super(in);
        block = in.readString();
    }

    public String getBlock() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("block");
        }
        return block;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(block);
    }

    public static final Parcelable.Creator<CardStatistics> CREATOR = new Parcelable.Creator<CardStatistics>() {
        @Override
        public CardStatistics createFromParcel(Parcel source) {
            return new CardStatistics(source);
        }

        @Override
        public CardStatistics[] newArray(int size) {
            return new CardStatistics[size];
        }
    };
}
