/*
 * Pairs an event name with a string-keyed map of red-dot tree nodes, so a pushed red-dot update
 * can be passed through a Parcel.
 */
package com.velreren.reddotex;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ReddotPushMessageEvent implements Parcelable {

    public String eventName;
    public HashMap<String, ReddotTreeNode> reddotMap;

    public ReddotPushMessageEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(eventName);
        // The map goes through Java serialization rather than Parcelable, so the constructor must
        // read it with readSerializable and cast it back to the HashMap type.
        parcel.writeSerializable(reddotMap);
    }

    protected ReddotPushMessageEvent(Parcel in) {
        eventName = in.readString();
        reddotMap = (HashMap<String, ReddotTreeNode>) in.readSerializable();
    }

    public static final Creator<ReddotPushMessageEvent> CREATOR = new Creator<ReddotPushMessageEvent>() {
        @Override
        public ReddotPushMessageEvent createFromParcel(Parcel in) {
            return new ReddotPushMessageEvent(in);
        }

        @Override
        public ReddotPushMessageEvent[] newArray(int size) {
            return new ReddotPushMessageEvent[size];
        }
    };
}
