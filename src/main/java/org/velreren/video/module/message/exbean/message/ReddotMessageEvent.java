/*
 * Parcelable event that carries whether a red dot is shown and its id. The id is -1 after
 * construction and after reset.
 */
package org.velreren.video.module.message.exbean.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * 用于红点消息
 */
public class ReddotMessageEvent extends BaseEventBusMessageEvent<ReddotMessageEvent> implements Parcelable {
    public boolean isReddot;
    public int reddotId;

    public ReddotMessageEvent() {
        reddotId = -1;
    }

    /**
     * Only the base fields are read here; CREATOR reads the flag and the id afterwards. Building
     * an event directly from this constructor therefore leaves isReddot false and reddotId 0.
     */
    public ReddotMessageEvent(Parcel in) {
        super(in);
    }

    public static final Creator<ReddotMessageEvent> CREATOR = new Creator<ReddotMessageEvent>() {
        @Override
        public ReddotMessageEvent createFromParcel(Parcel in) {
            ReddotMessageEvent event = new ReddotMessageEvent(in);
            event.reddotId = -1;
            // The boolean travels as one byte, where any nonzero value means true, followed by the
            // id as an int, matching writeToParcel.
            event.isReddot = in.readByte() != 0;
            event.reddotId = in.readInt();
            return event;
        }

        @Override
        public ReddotMessageEvent[] newArray(int size) {
            return new ReddotMessageEvent[size];
        }
    };

    @Override
    public final void reset() {
        this.isReddot = false;
        this.reddotId = -1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isReddot ? 1 : 0));
        dest.writeInt(reddotId);
    }
}
