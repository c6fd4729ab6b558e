/*
 * Holds four int and four string download fields and moves them through an Android Parcel.
 * writeToParcel and the CREATOR both use the order ctrlFlag, dlFlag, dlLevel, dlCacheDay, dlHint,
 * dlUser, utTag, dlText. This is not the field declaration order, and the two sides must stay in
 * step with each other.
 */
package com.iqiyi.evvolio.downloader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class DownloadStatus implements Parcelable {


    public int ctrlFlag;
    public int dlLevel;
    public int dlCacheDay;
    public int dlFlag;
    public String dlHint;
    public String dlUser;
    public String utTag;
    public String dlText;

    public DownloadStatus() {

    }

    public DownloadStatus(int i) {

    }

    public static final Creator<DownloadStatus> CREATOR = new Creator<DownloadStatus>() {
        @Override
        public final DownloadStatus createFromParcel(Parcel parcel) {
            // The read order must match writeToParcel exactly: dlFlag comes second here even
            // though it is declared fourth.
            DownloadStatus downloadStatus = new DownloadStatus(0);
            downloadStatus.ctrlFlag = parcel.readInt();
            downloadStatus.dlFlag = parcel.readInt();
            downloadStatus.dlLevel = parcel.readInt();
            downloadStatus.dlCacheDay = parcel.readInt();
            downloadStatus.dlHint = parcel.readString();
            downloadStatus.dlUser = parcel.readString();
            downloadStatus.utTag = parcel.readString();
            downloadStatus.dlText = parcel.readString();
            return downloadStatus;
        }

        @Override
        public final DownloadStatus[] newArray(int size) {
            return new DownloadStatus[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @NonNull
    public final String toString() {
        // The labels differ from the field names: ctrlFlag prints as dlCtrl, dlFlag as dl and
        // utTag as ut, so searching logs by field name will miss them.
        return "DownloadStatus{dlCtrl=" + this.ctrlFlag + ", dl=" + this.dlFlag + ", dlLevel=" + this.dlLevel + ", dlCacheDay=" + this.dlCacheDay + ", dlHint='" + this.dlHint + '\'' + ", dlUser='" + this.dlUser + '\'' + ", ut='" + this.utTag + '\'' + ", dlMarkName='" + null + '\'' + ", dlText='" + this.dlText + '\'' + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.ctrlFlag);
        parcel.writeInt(this.dlFlag);
        parcel.writeInt(this.dlLevel);
        parcel.writeInt(this.dlCacheDay);
        parcel.writeString(this.dlHint);
        parcel.writeString(this.dlUser);
        parcel.writeString(this.utTag);
        parcel.writeString(this.dlText);
    }
}
