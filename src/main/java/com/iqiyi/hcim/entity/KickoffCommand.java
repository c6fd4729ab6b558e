/*
 * Wraps a kickoff command payload: fill parses the device that issued it from JSON and keeps the
 * raw JSON text in the base command, while the Parcelable code carries both across process
 * boundaries. Writing calls the base first and then the device as a Serializable, and reading must
 * follow that same order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class KickoffCommand extends BaseCommand implements Parcelable {

    private OnlineDevice kicker;

    private KickoffCommand(String json, OnlineDevice device) {
        super(json);
        kicker = device;
    }

    /**
     * Returns null when the parsed device has an empty or null device id, or when parsing throws;
     * the exception is printed, not rethrown.
     */
    public static KickoffCommand fill(JSONObject t) {
        try {
            OnlineDevice kicker = OnlineDevice.fill(t);
            if (TextUtils.isEmpty(kicker.getDeviceId())) {
                return null;
            }

            return new KickoffCommand(t.toString(), kicker);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public OnlineDevice getKicker() {
        return kicker;
    }

    public KickoffCommand setKicker(OnlineDevice kicker) {
        this.kicker = kicker;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(kicker);
    }

    public KickoffCommand(Parcel in) {
        super(in);
        this.kicker = (OnlineDevice) in.readSerializable();
    }

    public static final Creator<KickoffCommand> CREATOR = new Creator<KickoffCommand>() {
        @Override
        public KickoffCommand createFromParcel(Parcel source) {
            return new KickoffCommand(source);
        }

        @Override
        public KickoffCommand[] newArray(int size) {
            return new KickoffCommand[size];
        }
    };
}
