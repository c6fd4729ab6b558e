/*
 * Wraps a value so that it crosses a Binder as a blob. writeToParcel first writes the value into a
 * scratch parcel with writeValue and passes that parcel to CableParcel.writeBlob; CREATOR restores
 * the value with readBlob.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

public class IPCLargeData<T> extends CableParcel implements Parcelable {
    public T value;

    public IPCLargeData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Parcel buffer = Parcel.obtain();
        // value must be a type Parcel.writeValue can marshal; otherwise writeValue throws before
        // the blob is written.
        buffer.writeValue(value);
        writeBlob(dest, buffer);
        buffer.recycle();
    }

    public static final Creator<IPCLargeData> CREATOR = new Creator<IPCLargeData>() {
        @Override
        public IPCLargeData<?> createFromParcel(Parcel source) {
            IPCLargeData data = new IPCLargeData();
            data.value = CableParcel.readBlob(source);
            return data;
        }

        @Override
        public IPCLargeData<?>[] newArray(int size) {
            return new IPCLargeData[size];
        }
    };
}
