/*
 * A parcelable event that adds no fields to the base action. The Parcel constructor reads the
 * action through super, and CREATOR rebuilds the event on the receiving side of a process
 * boundary.
 */
package org.velreren.video.module.message.exbean.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/** Posted when the low-memory monitor finds memory short, so that caches trim themselves. */
public class TrimMemoryMessageEvent extends BaseEventBusMessageEvent<TrimMemoryMessageEvent> implements Parcelable {

    public TrimMemoryMessageEvent() {
    }

    public TrimMemoryMessageEvent(Parcel in) {
        // The base reads only mMessageInfoAction, and the base writeToParcel writes only that
        // field, so the read and write order always match.
        super(in);
    }

    public static final Parcelable.Creator<TrimMemoryMessageEvent> CREATOR = new Creator<TrimMemoryMessageEvent>() {
        @Override
        public TrimMemoryMessageEvent createFromParcel(Parcel in) {
            return new TrimMemoryMessageEvent(in);
        }

        @Override
        public TrimMemoryMessageEvent[] newArray(int size) {
            return new TrimMemoryMessageEvent[size];
        }
    };
}
