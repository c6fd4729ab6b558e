/*
 * Carries an event name, an event value and an integer status, plus the eleven inherited extra
 * strings, across Android component boundaries as a Parcelable. writeToParcel flattens the fields
 * in a fixed sequence, and CREATOR rebuilds an object by reading that same sequence back, so the
 * two lists must stay aligned.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import report.stats.ExtendedInfo;

public class CommonModel extends ExtendedInfo implements Parcelable {
    public String eventName;

    public String eventValue;

    public int status = 0;

    public CommonModel() {
    }

    /**
     * CREATOR uses this overload, so rebuilding skips the no-argument constructor; the int is
     * ignored.
     */
    public CommonModel(int unused) {
    }

    @Override
    /** {@inheritDoc} */
    public final int describeContents() {
        return 0;
    }

    @Override
    /** {@inheritDoc} */
    public final void writeToParcel(Parcel dest, int flags) {
        // Adding a field means inserting a write here and a read at the same position in
        // createFromParcel; any mismatch shifts every later value.
        dest.writeString(eventName);
        dest.writeString(eventValue);
        dest.writeInt(status);
        dest.writeString(extra1);
        dest.writeString(extra2);
        dest.writeString(extra3);
        dest.writeString(extra4);
        dest.writeString(extra5);
        dest.writeString(extra6);
        dest.writeString(extra7);
        dest.writeString(extra8);
        dest.writeString(extra9);
        dest.writeString(extra10);
        dest.writeString(extra11);
    }

    public static final Creator<CommonModel> CREATOR = new Creator<CommonModel>() {
        @Override
        public CommonModel createFromParcel(Parcel in) {
            CommonModel model = new CommonModel(0);
            // Reset before the reads; readInt below overwrites it with the value from the parcel.
            model.status = 0;
            // read in the same order as writeToParcel writes
            model.eventName = in.readString();
            model.eventValue = in.readString();
            model.status = in.readInt();
            model.extra1 = in.readString();
            model.extra2 = in.readString();
            model.extra3 = in.readString();
            model.extra4 = in.readString();
            model.extra5 = in.readString();
            model.extra6 = in.readString();
            model.extra7 = in.readString();
            model.extra8 = in.readString();
            model.extra9 = in.readString();
            model.extra10 = in.readString();
            model.extra11 = in.readString();
            return model;
        }

        @Override
        public CommonModel[] newArray(int size) {
            return new CommonModel[size];
        }
    };
}
