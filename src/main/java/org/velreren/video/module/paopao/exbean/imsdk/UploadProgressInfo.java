/*
 * Carries an upload's id and progress value across Android components as a Parcelable. The public
 * no-arg constructor builds one directly; the private one serves CREATOR.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadProgressInfo implements Parcelable {

    public String uploadId;//上传id
    public int progress;//进度

    /**
     * Reads uploadId and then progress, the same order writeToParcel writes them.
     */
    private UploadProgressInfo(Parcel in) {
        uploadId = in.readString();
        progress = in.readInt();
    }

    public UploadProgressInfo() {
    }

    public static final Creator<UploadProgressInfo> CREATOR = new Creator<UploadProgressInfo>() {

        public UploadProgressInfo createFromParcel(Parcel in) {
            return new UploadProgressInfo(in);
        }

        public UploadProgressInfo[] newArray(int size) {
            return new UploadProgressInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uploadId);
        parcel.writeInt(this.progress);
    }
}
