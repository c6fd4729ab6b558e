/*
 * Holds a referer string and an extension string and carries them across a Parcel, where
 * createFromParcel reads the two strings back in the order writeToParcel writes them.
 */
package org.velreren.android.plugin.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class PluginReferer implements Parcelable {
    public static final Parcelable.Creator<PluginReferer> CREATOR;
    public String referer;
    public String refererExt;

    static {
        // Reads must follow writeToParcel's order, referer then refererExt; swapping the order on
        // either side would swap the two values on arrival.
        CREATOR = new Parcelable.Creator<PluginReferer>() {
            @Override
            public final PluginReferer createFromParcel(Parcel parcel) {
                PluginReferer pluginReferer = new PluginReferer();
                pluginReferer.referer = parcel.readString();
                pluginReferer.refererExt = parcel.readString();
                return pluginReferer;
            }

            @Override
            public final PluginReferer[] newArray(int size) {
                return new PluginReferer[size];
            }
        };
    }

    public PluginReferer() {
        super();
    }

    @Override
    public final int describeContents() {
        // Zero means the bean holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.referer);
        parcel.writeString(this.refererExt);
    }
}
