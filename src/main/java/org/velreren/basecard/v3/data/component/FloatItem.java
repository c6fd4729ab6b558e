/*
 * Single float entry with a title, a list of id strings, a nullable has_more flag and a next page
 * URL, parcelable in field order.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FloatItem implements Serializable, Parcelable {

    /**
     * Gson fills this field from the JSON block key, not from title.
     */
    @SerializedName("block")
    public String title;
    public ArrayList<String> ids;
    public Boolean has_more;
    public String next_url;

    public FloatItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringList(this.ids);
        // writeValue records a type tag, so a null Boolean round-trips as null instead of being
        // forced to true or false.
        dest.writeValue(this.has_more);
        dest.writeString(this.next_url);
    }

    public FloatItem(Parcel in) {
        this.title = in.readString();
        // createStringArrayList returns null when writeStringList was given null.
        this.ids = in.createStringArrayList();
        this.has_more = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.next_url = in.readString();
    }

    public static final Creator<FloatItem> CREATOR = new Creator<FloatItem>() {
        @Override
        public FloatItem createFromParcel(Parcel source) {
            return new FloatItem(source);
        }

        @Override
        public FloatItem[] newArray(int size) {
            return new FloatItem[size];
        }
    };
}
