/*
 * Pairs a text label with an integer count and makes the pair Parcelable. writeToParcel emits
 * label then count, and CREATOR reads them back in that order into a fresh instance.
 */
package com.velreren.qyapm.agent.android.okhttp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryInfo implements Parcelable {

    public String label;

    public int count;

    public static final Parcelable.Creator<SummaryInfo> CREATOR = new Parcelable.Creator<SummaryInfo>() {

        @Override
        public final SummaryInfo createFromParcel(Parcel source) {
            SummaryInfo info = new SummaryInfo();
            // The order must mirror writeToParcel, string first and then int, or the count would
            // be read from string data.
            info.label = source.readString();
            info.count = source.readInt();
            return info;
        }

        @Override
        public final SummaryInfo[] newArray(int size) {
            return new SummaryInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeInt(this.count);
    }
}
