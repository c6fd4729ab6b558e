package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * A global event about the floating cast icon: 101 asks for the icon state, 102 = the icon was clicked; from =
 * the page ("player"). Its parcel is the base event fields followed by these two.
 */
@Keep
public class CastIconInfoEvent extends BaseEventBusMessageEvent<CastIconInfoEvent> implements Parcelable {
    public int iconAction;
    public String from;

    public CastIconInfoEvent(int iconAction, String from) {
        this.iconAction = iconAction;
        this.from = from;
    }

    public CastIconInfoEvent(Parcel in) {
        super(in);
        iconAction = in.readInt();
        from = in.readString();
    }

    @Override
    public void reset() {
        super.reset();
        iconAction = 0;
        from = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconAction);
        dest.writeString(from);
    }

    public static final Parcelable.Creator<CastIconInfoEvent> CREATOR = new Creator<CastIconInfoEvent>() {
        @Override
        public CastIconInfoEvent createFromParcel(Parcel in) {
            return new CastIconInfoEvent(in);
        }

        @Override
        public CastIconInfoEvent[] newArray(int size) {
            return new CastIconInfoEvent[size];
        }
    };
}
