/*
 * Notice holding the raw JSON text in the base notice and the device parsed from that JSON. fill
 * builds it from a JSONObject. The Parcelable code writes the base fields and then the device as a
 * Serializable, and the Parcel constructor reads them back in that order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OnlineNotice extends BaseNotice implements Parcelable {

    private OnlineDevice device;

    public OnlineNotice(String json, OnlineDevice device) {
        super(json);
        this.device = device;
    }

    /**
     * Unlike KickoffCommand.fill, there is no device id check and no catch: an exception thrown
     * while filling the device reaches the caller, and object must not be null.
     */
    public static OnlineNotice fill(JSONObject object) {
        OnlineDevice device = OnlineDevice.fill(object);
        return new OnlineNotice(object.toString(), device);
    }

    public OnlineDevice getDevice() {
        return device;
    }

    public OnlineNotice setDevice(OnlineDevice device) {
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

    public OnlineNotice(Parcel in) {
        super(in);
        this.device = (OnlineDevice) in.readSerializable();
    }

    public static final Creator<OnlineNotice> CREATOR = new Creator<OnlineNotice>() {
        @Override
        public OnlineNotice createFromParcel(Parcel source) {
            return new OnlineNotice(source);
        }

        @Override
        public OnlineNotice[] newArray(int size) {
            return new OnlineNotice[size];
        }
    };
}
