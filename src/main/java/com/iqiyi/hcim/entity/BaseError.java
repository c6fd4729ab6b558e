/*
 * Holds a single error text that can move through Java serialization or an Android Parcel;
 * setErrorInfo returns this for chaining, and toString returns the text itself.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseError implements Serializable, Parcelable {
    public static final Parcelable.Creator<BaseError> CREATOR = new Parcelable.Creator<BaseError>() {
        @Override
        public BaseError createFromParcel(Parcel in) {
            return new BaseError(in);
        }

        @Override
        public BaseError[] newArray(int size) {
            return new BaseError[size];
        }
    };
    private String errorInfo;

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public BaseError setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
        return this;
    }

    /**
     * Returns null when no text has been set, unlike the default Object.toString.
     */
    @Override
    public String toString() {
        return this.errorInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries only errorInfo, which the Parcel constructor reads back from the same
        // position.
        dest.writeString(this.errorInfo);
    }

    public BaseError() {
    }

    public BaseError(Parcel in) {
        this.errorInfo = in.readString();
    }
}
