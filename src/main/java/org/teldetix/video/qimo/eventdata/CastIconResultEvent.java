package org.teldetix.video.qimo.eventdata;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;

/**
 * The cast module's answer to CastIconInfoEvent (101): the floating cast icon's state (0 = hide,
 * 1 or 2 = show), the page that asked ("player") and extra info (the title to show when the
 * player's video name is empty). Its parcel is the base event fields followed by these three.
 */
@Keep
public class CastIconResultEvent extends BaseEventBusMessageEvent<CastIconResultEvent> implements Parcelable {
    private int iconState;
    private String callerPackageName;
    private String extraInfo;

    public CastIconResultEvent(Parcel in) {
        super(in);
        iconState = in.readInt();
        callerPackageName = in.readString();
        extraInfo = in.readString();
    }

    public int getIconState() {
        return iconState;
    }

    public String getCallerPackageName() {
        return callerPackageName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void reset() {
        super.reset();
        iconState = 0;
        callerPackageName = null;
        extraInfo = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconState);
        dest.writeString(callerPackageName);
        dest.writeString(extraInfo);
    }

    public static final Parcelable.Creator<CastIconResultEvent> CREATOR = new Creator<CastIconResultEvent>() {
        @Override
        public CastIconResultEvent createFromParcel(Parcel in) {
            return new CastIconResultEvent(in);
        }

        @Override
        public CastIconResultEvent[] newArray(int size) {
            return new CastIconResultEvent[size];
        }
    };
}
