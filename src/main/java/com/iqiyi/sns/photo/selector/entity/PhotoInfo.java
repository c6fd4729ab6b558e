/*
 * Describes one gallery media item and moves it between components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel handle the same twelve fields in one fixed order, ending with
 * orientation and the Uri. id and isVideo are not part of that stream, so an item read back from a
 * Parcel has them at 0 and false.
 */
package com.iqiyi.sns.photo.selector.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo implements Parcelable {
    public int index;//被选中的放在第几个
    public int position;
    // The MediaStore _ID of the item, and whether it is a video (both set by the album loader).
    public int id;
    public boolean isVideo;

    public String displayName;
    public int orientation;
    public int mediaType;

    public long size;
    public long duration;
    public boolean checked;

    public String mimeType;
    public String bucketName;//所在相簿
    public String path;
    public Uri uri;

    public PhotoInfo() {
    }

    public PhotoInfo(int i) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Only path, index and position appear, e.g. "[path]:/a.jpg [index]:1 [position]:5".
        return "[path]:" + this.path +
                " [index]:" + this.index +
                " [position]:" + this.position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.position);
        dest.writeString(this.displayName);
        dest.writeInt(this.mediaType);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.mimeType);
        dest.writeString(this.bucketName);
        dest.writeString(this.path);
        // Orientation is written after path here, and the read side keeps that same position;
        // reordering either side shifts every later field.
        dest.writeInt(this.orientation);
        dest.writeParcelable(this.uri, flags);
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.index = source.readInt();
            photoInfo.position = source.readInt();
            photoInfo.displayName = source.readString();
            photoInfo.mediaType = source.readInt();
            photoInfo.size = source.readLong();
            photoInfo.duration = source.readLong();
            photoInfo.checked = source.readByte() != 0;
            photoInfo.mimeType = source.readString();
            photoInfo.bucketName = source.readString();
            photoInfo.path = source.readString();
            photoInfo.orientation = source.readInt();
            // Reads the Uri with the Uri class's loader so the parcelled Uri can be rebuilt.
            photoInfo.uri = source.readParcelable(Uri.class.getClassLoader());
            return photoInfo;
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
