/*
 * Carries a few identifiers, titles, a play time and two free-form strings alongside a record, and
 * flattens them into an Android Parcel. writeToParcel and CREATOR.createFromParcel handle the same
 * eleven fields in the same sequence, so each read picks up the value written at that position.
 */
package org.velreren.video.module.playrecord.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class HistoryBaselineAppend implements Parcelable {
    public String tvId = "";
    public String albumId = "";
    public String sourceId = "";
    public String subjectId = "";
    public int videoType = 0;
    public int keyType = 0;
    public String videoName = "";
    public String shortTitle = "";
    /**
     * Defaults to -1, while the other numeric fields start at 0; whatever value is set travels
     * through the parcel unchanged as a long.
     */
    public long videoPlayTime = -1;
    public String playcontrol = "";
    public String ext = "";

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This write order is the parcel layout. Adding, removing or reordering a write without
        // the matching change in createFromParcel shifts every later read onto the wrong value.
        dest.writeString(this.tvId);
        dest.writeString(this.albumId);
        dest.writeString(this.sourceId);
        dest.writeString(this.subjectId);
        dest.writeInt(this.videoType);
        dest.writeInt(this.keyType);
        dest.writeString(this.videoName);
        dest.writeString(this.shortTitle);
        dest.writeLong(this.videoPlayTime);
        dest.writeString(this.playcontrol);
        dest.writeString(this.ext);
    }

    public static final Parcelable.Creator<HistoryBaselineAppend> CREATOR = new Parcelable.Creator<HistoryBaselineAppend>() {
        @Override
        public HistoryBaselineAppend createFromParcel(Parcel source) {
            // Reads follow writeToParcel exactly. A string that was written as null comes back as
            // null, replacing the empty-string default set on construction.
            HistoryBaselineAppend baselineAppend = new HistoryBaselineAppend();
            baselineAppend.tvId = source.readString();
            baselineAppend.albumId = source.readString();
            baselineAppend.sourceId = source.readString();
            baselineAppend.subjectId = source.readString();
            baselineAppend.videoType = source.readInt();
            baselineAppend.keyType = source.readInt();
            baselineAppend.videoName = source.readString();
            baselineAppend.shortTitle = source.readString();
            baselineAppend.videoPlayTime = source.readLong();
            baselineAppend.playcontrol = source.readString();
            baselineAppend.ext = source.readString();
            return baselineAppend;
        }

        @Override
        public HistoryBaselineAppend[] newArray(int size) {
            return new HistoryBaselineAppend[size];
        }
    };
}
