/*
 * Carries download data across process boundaries as a Parcelable. writeToParcel writes the fields
 * and CREATOR.createFromParcel reads them back in the same fixed order. tag is left out of the
 * parcel, so a bean rebuilt by CREATOR always has tag null.
 */
package com.iqiyi.video.download.filedownload.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadExBean implements Parcelable {
    public int type;
    public FileDownloadObject downloadObject;
    public ArrayList objectList;
    public ArrayList stringList;
    public String title;
    public Object tag;
    public String path;

    public int state;
    public int progress;
    public Bundle extras;

    public FileDownloadExBean() {

    }

    public FileDownloadExBean(int type) {
        this.type = type;
    }

    public FileDownloadExBean(int unusedType, int unusedFlags) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel field for field: type, downloadObject,
        // objectList, stringList, title, path, state, progress, extras. A new field must go in at
        // the same position in both.
        dest.writeInt(type);
        dest.writeParcelable(downloadObject, flags);
        dest.writeList(objectList);
        dest.writeList(stringList);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(state);
        dest.writeInt(progress);
        dest.writeBundle(extras);
    }

    public static final Creator<FileDownloadExBean> CREATOR = new Creator<FileDownloadExBean>() {

        @Override
        public FileDownloadExBean createFromParcel(Parcel in) {
            FileDownloadExBean result = new FileDownloadExBean();
            result.type = in.readInt();
            result.downloadObject = in.readParcelable(FileDownloadObject.class.getClassLoader());
            // objectList is read with the FileDownloadObject class loader, so any
            // FileDownloadObject elements in it can be unparcelled.
            result.objectList = in.readArrayList(FileDownloadObject.class.getClassLoader());
            result.stringList = in.readArrayList(String.class.getClassLoader());
            result.title = in.readString();
            result.path = in.readString();
            result.state = in.readInt();
            result.progress = in.readInt();
            result.extras = in.readBundle();
            return result;
        }

        @Override
        public FileDownloadExBean[] newArray(int size) {
            return new FileDownloadExBean[size];
        }
    };

}
