/*
 * Carries a fixed set of launch parameters (identifiers, bundle location, debug flag, script text,
 * launch options and display settings) across Android component boundaries as a Parcelable.
 * writeToParcel flattens the eleven fields in one fixed order, and CREATOR rebuilds an instance by
 * reading them back in that same order, so the two sequences must always change together.
 */
package com.velreren.calrovia.base;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.velreren.calrovia.utils.BundleInfo;

public class HostParamsParcel implements Parcelable {

    public String bizId;
    public String bundlePath;
    public boolean debugMode;
    public String jsString;
    public Bundle launchOptions;
    public String componentName;
    public String bundleUrl;
    public long bundleVersion;
    public BundleInfo bundleInfo;
    public boolean isTopChannelStyle;
    public int topChannelHeight;

    /**
     * Private, so instances come only from CREATOR, which fills every field after construction.
     */
    private HostParamsParcel() {
    }

    @Override
    public final int describeContents() {
        // Zero reports that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public final String toString() {
        return "HostParamsParcel{" +
            "bizId='" + bizId + '\'' +
            ", bundlePath='" + bundlePath + '\'' +
            ", debugMode=" + debugMode +
            ", jsString='" + jsString + '\'' +
            ", launchOptions=" + launchOptions +
            ", componentName='" + componentName + '\'' +
            ", bundleUrl='" + bundleUrl + '\'' +
            ", bundleVersion=" + bundleVersion +
            ", bundleInfo=" + bundleInfo +
            ", isTopChannelStyle=" + isTopChannelStyle +
            ", topChannelHeight=" + topChannelHeight +
            '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bizId);
        dest.writeString(this.bundlePath);
        // Booleans go out as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.debugMode ? 1 : 0));
        dest.writeString(this.jsString);
        dest.writeBundle(this.launchOptions);
        dest.writeString(this.componentName);
        dest.writeString(this.bundleUrl);
        dest.writeLong(this.bundleVersion);
        // Written with the caller's flags and read back with BundleInfo's class loader, so the
        // parcel can find that class; a null value round-trips as null.
        dest.writeParcelable(this.bundleInfo, flags);
        dest.writeByte((byte) (this.isTopChannelStyle ? 1 : 0));
        dest.writeInt(this.topChannelHeight);
    }

    public static final Creator<HostParamsParcel> CREATOR = new Creator<HostParamsParcel>() {
        @Override
        public final HostParamsParcel createFromParcel(Parcel source) {
            // Each read must match the write at the same position, because reading out of order
            // shifts every later value; swapping the first two readString calls, for example,
            // would put bundlePath into bizId.
            HostParamsParcel paramsParcel = new HostParamsParcel();
            paramsParcel.bizId = source.readString();
            paramsParcel.bundlePath = source.readString();
            paramsParcel.debugMode = source.readByte() != 0;
            paramsParcel.jsString = source.readString();
            paramsParcel.launchOptions = source.readBundle();
            paramsParcel.componentName = source.readString();
            paramsParcel.bundleUrl = source.readString();
            paramsParcel.bundleVersion = source.readLong();
            paramsParcel.bundleInfo = source.readParcelable(BundleInfo.class.getClassLoader());
            paramsParcel.isTopChannelStyle = source.readByte()!=0;
            paramsParcel.topChannelHeight = source.readInt();
            return paramsParcel;
        }

        @Override
        public final HostParamsParcel[] newArray(int size) {
            return new HostParamsParcel[size];
        }
    };
}
