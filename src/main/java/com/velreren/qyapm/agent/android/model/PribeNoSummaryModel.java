package com.velreren.qyapm.agent.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import report.stats.ExtendedInfo;

/**
 * Holds a named summary with start and end times, a duration, and success and failure counts.
 * writeToParcel writes these six values in declaration order, and CREATOR reads them back in that
 * order.
 */
public class PribeNoSummaryModel extends ExtendedInfo implements Parcelable {
    public String bizName;

    public long startTime;

    public long endTime;

    /**
     * Stored and parcelled on its own; nothing here computes it from endTime minus startTime, so
     * changing one value does not update the others.
     */
    public long duration;

    public long successCount;

    public long failCount;

    public PribeNoSummaryModel() {
    }

    public PribeNoSummaryModel(int unused) {
    }

    @Override
    /** {@inheritDoc} */
    public final int describeContents() {
        return 0;
    }

    @Override
    /** {@inheritDoc} */
    public final void writeToParcel(Parcel dest, int flags) {
        // The inherited extras are not written, so they are not carried to the rebuilt copy.
        dest.writeString(bizName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeLong(successCount);
        dest.writeLong(failCount);
    }

    public static final Creator<PribeNoSummaryModel> CREATOR = new Creator<PribeNoSummaryModel>() {
        @Override
        public PribeNoSummaryModel createFromParcel(Parcel in) {
            PribeNoSummaryModel model = new PribeNoSummaryModel(0);
            model.bizName = in.readString();
            model.startTime = in.readLong();
            model.endTime = in.readLong();
            model.duration = in.readLong();
            model.successCount = in.readLong();
            model.failCount = in.readLong();
            return model;
        }

        @Override
        public PribeNoSummaryModel[] newArray(int size) {
            return new PribeNoSummaryModel[size];
        }
    };
}
