/*
 * Describes a piece of media for passing through a Parcel: its size, duration, an audio flag, and
 * limits on duration, clips and images. writeToParcel writes the seven fields in a fixed order and
 * CREATOR reads them back in exactly that order, so a new field must be added at the same position
 * in both.
 */
package com.velreren.ugcplugin.module.api.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class UgcMediaInfo implements Parcelable {
    public static final Parcelable.Creator<UgcMediaInfo> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public final UgcMediaInfo createFromParcel(Parcel source) {
            // Starts from the no-argument constructor, but the values read below replace every
            // default it sets.
            UgcMediaInfo mediaInfo = new UgcMediaInfo();
            mediaInfo.width = source.readInt();
            mediaInfo.height = source.readInt();
            mediaInfo.duration = source.readLong();
            mediaInfo.maxDuration = source.readInt();
            mediaInfo.maxClips = source.readInt();
            mediaInfo.maxImages = source.readInt();
            mediaInfo.hasAudio = source.readByte() != 0;
            return mediaInfo;
        }

        @Override // android.os.Parcelable.Creator
        public final UgcMediaInfo[] newArray(int size) {
            return new UgcMediaInfo[size];
        }
    };
    public long duration;
    public boolean hasAudio;
    public int height;
    public int maxClips;
    public int maxDuration;
    public int maxImages;
    public int width;

    /**
     * These defaults apply only to objects built here: maxDuration 30, maxClips 2, maxImages 8.
     * Width, height, duration and hasAudio stay zero or false.
     */
    public UgcMediaInfo() {
        maxDuration = 30;
        maxClips = 2;
        maxImages = 8;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
        dest.writeInt(this.maxDuration);
        dest.writeInt(this.maxClips);
        dest.writeInt(this.maxImages);
        // The flag travels as one byte, 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.hasAudio ? (byte) 1 : 0);
    }

    // leaves every field at its zero value
    public UgcMediaInfo(int unused) {
    }
}
