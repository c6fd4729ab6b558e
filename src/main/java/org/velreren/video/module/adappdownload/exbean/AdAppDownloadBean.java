/*
 * Holds one download's reported state with no setters. The only constructor reads a parcel, so
 * values come through CREATOR or a subclass. The constructor and writeToParcel must list the same
 * fields in the same order and types, so adding a field means editing both.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The state of one app download as the ad-app download module reports it (also across processes):
 * url, package, status, why it paused, progress in percent and the sizes in bytes.
 */
public class AdAppDownloadBean implements Parcelable {
    private String downloadUrl;
    private String packageName;
    private int status;
    private int pauseReason;
    private int progress;
    private long completeSize;
    private long totalSize;

    /**
     * Reads in exactly writeToParcel's order: two strings, three ints, two longs. A mismatch would
     * shift every later field.
     */
    protected AdAppDownloadBean(Parcel in) {
        downloadUrl = in.readString();
        packageName = in.readString();
        status = in.readInt();
        pauseReason = in.readInt();
        progress = in.readInt();
        completeSize = in.readLong();
        totalSize = in.readLong();
    }

    public static final Creator<AdAppDownloadBean> CREATOR = new Creator<AdAppDownloadBean>() {
        @Override
        public AdAppDownloadBean createFromParcel(Parcel in) {
            return new AdAppDownloadBean(in);
        }

        @Override
        public AdAppDownloadBean[] newArray(int size) {
            return new AdAppDownloadBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Either string may be null; Parcel writes a null string and reads it back as null.
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeInt(status);
        dest.writeInt(pauseReason);
        dest.writeInt(progress);
        dest.writeLong(completeSize);
        dest.writeLong(totalSize);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getStatus() {
        return status;
    }

    public int getPauseReason() {
        return pauseReason;
    }

    public int getProgress() {
        return progress;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public String toString() {
        return "AdAppDownloadBean{downloadUrl='" + downloadUrl + "', packageName='" + packageName + "', status=" + status
                + ", pauseReason=" + pauseReason + ", progress=" + progress + ", completeSize=" + completeSize
                + ", totalSize=" + totalSize + '}';
    }
}
