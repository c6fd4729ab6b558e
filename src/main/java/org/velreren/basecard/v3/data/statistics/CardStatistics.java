package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a card. */
public class CardStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    public CardStatistics() {
    }

    public CardStatistics(Parcel in) {
        super(in);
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
