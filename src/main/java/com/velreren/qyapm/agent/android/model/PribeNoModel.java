/*
 * Wraps a trace id and the eleven inherited extra strings as a Parcelable. writeToParcel and
 * CREATOR share one order: the trace id first, then extra1 through extra11.
 */
package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import report.stats.ExtendedInfo;

public class PribeNoModel extends ExtendedInfo implements Parcelable {
    public String traceId;

    @Override
    /** {@inheritDoc} */
    public final int describeContents() {
        return 0;
    }

    @Override
    /** {@inheritDoc} */
    public final void writeToParcel(Parcel dest, int flags) {
        // The trace id must stay first on both sides, and any inserted field needs the same
        // insertion in createFromParcel.
        dest.writeString(traceId);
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

    public static final Creator<PribeNoModel> CREATOR = new Creator<PribeNoModel>() {
        @Override
        public PribeNoModel createFromParcel(Parcel in) {
            // This class declares no constructors, so the rebuild uses the implicit no-argument
            // one and then fills every field from the parcel.
            PribeNoModel model = new PribeNoModel();
            model.traceId = in.readString();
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
        public PribeNoModel[] newArray(int size) {
            return new PribeNoModel[size];
        }
    };
}
