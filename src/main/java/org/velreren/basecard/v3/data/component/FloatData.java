/*
 * Holds a list of float items with paging values kept as strings (block_size, block_now,
 * has_more). It can be stored with Java serialization or sent as a Parcelable.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class FloatData implements Serializable, Parcelable {
    public ArrayList<FloatItem> blocks;
    public String block_size;
    public String block_now;
    public String has_more;

    public FloatData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the list, then block_size, block_now and has_more. The Parcel constructor reads
        // in the same order, and a null list comes back as null.
        dest.writeTypedList(this.blocks);
        dest.writeString(this.block_size);
        dest.writeString(this.block_now);
        dest.writeString(this.has_more);
    }

    public FloatData(Parcel in) {
        this.blocks = in.createTypedArrayList(FloatItem.CREATOR);
        this.block_size = in.readString();
        this.block_now = in.readString();
        this.has_more = in.readString();
    }

    public static final Creator<FloatData> CREATOR = new Creator<FloatData>() {
        @Override
        public FloatData createFromParcel(Parcel source) {
            return new FloatData(source);
        }

        @Override
        public FloatData[] newArray(int size) {
            return new FloatData[size];
        }
    };
}
