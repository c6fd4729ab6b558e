/*
 * Holds one long, len, and supports both Serializable and Parcelable; writeToParcel and the Parcel
 * constructor each handle only that long, so they must stay in matching order, and CREATOR
 * rebuilds instances through that constructor.
 */
package org.velreren.basecard.v3.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Rate implements Serializable, Parcelable {

    public long len;

    public static final Creator<Rate> CREATOR = new Creator<Rate>() {
        @Override
        public Rate createFromParcel(Parcel source) {
            return new Rate(source);
        }

        @Override
        public Rate[] newArray(int size) {
            return new Rate[size];
        }
    };

    public Rate(Parcel in) {
        len = in.readLong();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(len);
    }
}
