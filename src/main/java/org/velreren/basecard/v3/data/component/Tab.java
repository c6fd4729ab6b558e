/*
 * Holds tab float data: one FloatData from the float JSON key and a map of FloatData from the
 * floats key. The single item goes into the parcel as a Parcelable, while the map is written with
 * Java serialization, which FloatData and FloatItem support by implementing Serializable.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Tab info.
 */
public class Tab implements Serializable, Parcelable {

    @SerializedName("float")
    public FloatData mFloatData;
    @SerializedName("floats")
    public HashMap<String, FloatData> mFloatsData;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor, in the order
     * writeToParcel writes them.
     */
    public void readFromParcel(Parcel source) {
        this.mFloatData = source.readParcelable(FloatData.class.getClassLoader());
        this.mFloatsData = (HashMap<String, FloatData>) source.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mFloatData, flags);
        dest.writeSerializable(this.mFloatsData);
    }

    public Tab() {
    }

    public Tab(Parcel in) {
        this.mFloatData = in.readParcelable(FloatData.class.getClassLoader());
        this.mFloatsData = (HashMap<String, FloatData>) in.readSerializable();
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel source) {
            return new Tab(source);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
