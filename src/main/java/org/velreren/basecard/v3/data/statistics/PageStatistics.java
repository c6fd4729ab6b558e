/*
 * Carries a page's rpage on top of the base statistics through a Parcel. getRpage returns the
 * "rpage" map entry instead of the field while enableStatisticsMap() is true.
 */
package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a page; rpage names the page in pingbacks. */
public class PageStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String rpage;

    public PageStatistics() {
    }

    /**
     * rpage is read after the base values, the same position writeToParcel gives it.
     */
    public PageStatistics(Parcel in) {
        super(in);
        rpage = in.readString();
    }

    public String getRpage() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("rpage");
        }
        return rpage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(rpage);
    }

    /**
     * Rebuilds instances from a parcel through the reading constructor.
     */
    public static final Parcelable.Creator<PageStatistics> CREATOR = new Parcelable.Creator<PageStatistics>() {
        @Override
        public PageStatistics createFromParcel(Parcel source) {
            return new PageStatistics(source);
        }

        @Override
        public PageStatistics[] newArray(int size) {
            return new PageStatistics[size];
        }
    };
}
