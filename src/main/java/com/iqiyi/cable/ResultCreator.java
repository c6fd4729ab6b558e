/*
 * A Parcelable.Creator for IPCInvokeResult that restores only the value field through
 * readFromParcel, matching what IPCInvokeResult.writeToParcel writes, so message stays null.
 */
package com.iqiyi.cable;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public IPCInvokeResult createFromParcel(Parcel source) {
        IPCInvokeResult result = new IPCInvokeResult();
        result.value = result.readFromParcel(source);
        return result;
    }

    @Override
    public IPCInvokeResult[] newArray(int size) {
        return new IPCInvokeResult[size];
    }
}
