/*
 * Carries the rseat of a click event on top of the base statistics. getRseat returns the "rseat"
 * map entry instead of the field while enableStatisticsMap() is true.
 */
package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a click event; rseat names what was clicked. */
public class EventStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String rseat;

    public EventStatistics() {
    }

    /**
     * Reads rseat after the base values, matching the write order in writeToParcel.
     */
    public EventStatistics(Parcel in) {
        super(in);
        rseat = in.readString();
    }

    public String getRseat() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("rseat");
        }
        return rseat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rseat);
    }

    /**
     * Rebuilds instances from a parcel through the reading constructor.
     */
    public static final Parcelable.Creator<EventStatistics> CREATOR = new Parcelable.Creator<EventStatistics>() {
        @Override
        public EventStatistics createFromParcel(Parcel source) {
            return new EventStatistics(source);
        }

        @Override
        public EventStatistics[] newArray(int size) {
            return new EventStatistics[size];
        }
    };
}
