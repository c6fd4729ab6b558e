/*
 * Holds the value and message of a remote call; writeToParcel sends only value, which the reading
 * side restores with readFromParcel.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

class IPCInvokeResult extends CableParcel implements Parcelable {
    public Object value;
    public String message;

    public IPCInvokeResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel2(dest, value);
    }
}
