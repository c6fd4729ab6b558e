/*
 * Notice holding the raw JSON text in the base notice and the device parsed from that JSON. fill
 * builds it from a JSONObject. The Parcelable code writes the base fields and then the device as a
 * Serializable, and the Parcel constructor reads them back in that order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OfflineNotice extends BaseNotice implements Parcelable {

    private OnlineDevice device;

    public OfflineNotice(String json, OnlineDevice device) {
        super(json);
        this.device = device;
    }

    /**
     * Unlike KickoffCommand.fill, there is no device id check and no catch: an exception thrown
     * while filling the device reaches the caller, and object must not be null.
     */
    public static OfflineNotice fill(JSONObject object) {
        OnlineDevice device = OnlineDevice.fill(object);
        return new OfflineNotice(object.toString(), device);
    }

    public OnlineDevice getDevice() {
        return device;
    }

    public OfflineNotice setDevice(OnlineDevice device) {
        this.device = device;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(device);
    }

    public OfflineNotice(Parcel in) {
        super(in);
        this.device = (OnlineDevice) in.readSerializable();
    }

    public static final Creator<OfflineNotice> CREATOR = new Creator<OfflineNotice>() {
        @Override
        public OfflineNotice createFromParcel(Parcel source) {
            return new OfflineNotice(source);
        }

        @Override
        public OfflineNotice[] newArray(int size) {
            return new OfflineNotice[size];
        }
    };
}
