/*
 * Holds one entry of a page's latest_layouts and moves it through Parcels. writeToParcel writes
 * name, version and url as three strings, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package org.velreren.basecard.v3.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A layout the page can use: its name, version and where to fetch it. */
public class Version implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String version;
    public String url;

    public Version() {
    }

    /**
     * The read order must match writeToParcel exactly: swapping two reads would put a layout's
     * version into its name, and PageBase.getLayoutName would then return the wrong value.
     */
    protected Version(Parcel in) {
        name = in.readString();
        version = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(version);
        dest.writeString(url);
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    @Override
    public String toString() {
        return "Version{name=" + name + ", version=" + version + ", url=" + url + "}";
    }
}
