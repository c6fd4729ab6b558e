/*
 * Carries a download's type, file name and file path as an Android Parcelable. The CREATOR reads
 * the fields back in the order writeToParcel writes them (one int, then two strings), so a field
 * added or moved on one side must change on the other too. EmptyHolder is a separate plain holder
 * whose name is never null.
 */
package com.iqiyi.evvolio.downloader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadEntity implements Parcelable {


    public int downloadType;
    public String fileName;
    public String filePath;

    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        @Override
        public final DownloadEntity createFromParcel(Parcel parcel) {
            // Built through the int constructor, which does the same as the no-arg one; the fields
            // are filled in afterwards from the parcel.
            DownloadEntity entity = new DownloadEntity(0);
            entity.downloadType = parcel.readInt();
            entity.fileName = parcel.readString();
            entity.filePath = parcel.readString();
            return entity;
        }

        @Override
        public final DownloadEntity[] newArray(int size) {
            return new DownloadEntity[size];
        }
    };

    public DownloadEntity() {

    }

    public DownloadEntity(int i) {

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(downloadType);
        dest.writeString(fileName);
        dest.writeString(filePath);
    }

    public static final class Builder {
    }

    /**
     * A placeholder row of the download list (no download behind it); the download log prints its
     * markName.
     */
    public static final class EmptyHolder {
        /** The row's shown name; "" when unnamed. */
        public final String markName;

        public EmptyHolder(String markName) {
            this.markName = markName != null ? markName : "";
        }
    }
}
