/*
 * A Parcelable carrier for a callback outcome: a code, a message and an arbitrary data object. The
 * data is written first through CableParcel's writeToParcel2 and read first with readFromParcel,
 * and then the code and the message follow. The constructor that reads a parcel and writeToParcel
 * must keep this same order.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

class IPCCallbackResult extends CableParcel implements Parcelable {
    public final int code;
    public final String message;
    public final Object data;

    public IPCCallbackResult(int code, String message, Object data) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static final Creator<IPCCallbackResult> CREATOR = new Creator<IPCCallbackResult>() {
        @Override
        public IPCCallbackResult createFromParcel(Parcel source) {
            return new IPCCallbackResult(source);
        }

        @Override
        public IPCCallbackResult[] newArray(int size) {
            return new IPCCallbackResult[size];
        }
    };

    public IPCCallbackResult(Parcel source) {
        // The reads mirror writeToParcel: data, then code, then message; reordering either side
        // misreads every later field.
        this.data = readFromParcel(source);
        this.code = source.readInt();
        this.message = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        // Returns only the message, which may be null.
        return message;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeToParcel2(dest, data);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }
}
