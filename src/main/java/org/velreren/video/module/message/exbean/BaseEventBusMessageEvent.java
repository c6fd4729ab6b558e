package org.velreren.video.module.message.exbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the events the message module posts on the EventBus, also across processes: the action
 * that names the message. Subclasses write their own fields after the base ones and clear them in
 * reset() so a pooled event can be reused.
 *
 * @param <T> the concrete event type
 */
public class BaseEventBusMessageEvent<T extends BaseEventBusMessageEvent<T>> implements Parcelable {
    public String mMessageInfoAction;

    public BaseEventBusMessageEvent() {
    }

    public BaseEventBusMessageEvent(Parcel in) {
        mMessageInfoAction = in.readString();
    }

    public void reset() {
        mMessageInfoAction = null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessageInfoAction);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + mMessageInfoAction + "}";
    }
}
