/*
 * Carries a short-video draft's title, path, time, cover path and extra text across a Parcel.
 * writeToParcel and CREATOR must keep the same field order (title, path, time, cover, extra),
 * because reading depends only on position, not on names.
 */
package com.velreren.ugcplugin.module.api.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortVideoDraftSketch implements Parcelable {
    public static final Parcelable.Creator<ShortVideoDraftSketch> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public final ShortVideoDraftSketch createFromParcel(Parcel in) {
            ShortVideoDraftSketch draftSketch = new ShortVideoDraftSketch();
            draftSketch.draftTitle = in.readString();
            draftSketch.draftPath = in.readString();
            // Reading always yields a non-null draftTime, boxed from the stored long.
            draftSketch.draftTime = Long.valueOf(in.readLong());
            draftSketch.coverPath = in.readString();
            draftSketch.extraInfo = in.readString();
            return draftSketch;
        }

        @Override // android.os.Parcelable.Creator
        public final ShortVideoDraftSketch[] newArray(int size) {
            return new ShortVideoDraftSketch[size];
        }
    };
    public String coverPath;
    public String draftPath;
    public String draftTitle;
    public Long draftTime;
    public String extraInfo;

    public ShortVideoDraftSketch() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.draftTitle);
        dest.writeString(this.draftPath);
        // draftTime is a boxed Long unboxed here, so it must be set before the sketch is written
        // or this line throws NullPointerException.
        dest.writeLong(this.draftTime.longValue());
        dest.writeString(this.coverPath);
        dest.writeString(this.extraInfo);
    }

    /**
     * Like the no-argument constructor, this leaves every field null.
     */
    public ShortVideoDraftSketch(int unused) {
    }
}
