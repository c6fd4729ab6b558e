/*
 * Event that pushes a list of red-dot tree nodes across processes, writing the base event fields
 * and then the node list.
 */
package org.velreren.video.module.message.exbean.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.message.exbean.reddot.ReddotTreeNode;

public class ReddotPushMessageEvent extends BaseEventBusMessageEvent<ReddotPushMessageEvent> implements Parcelable {

    public ArrayList<ReddotTreeNode> nodes;

    public ReddotPushMessageEvent() {
    }

    public ReddotPushMessageEvent(Parcel in) {
        super(in);
        // A null list written by writeTypedList comes back as null. Each element is rebuilt
        // through ReddotTreeNode's CREATOR, so the write order there must stay in step with its
        // reads.
        nodes = in.createTypedArrayList(ReddotTreeNode.CREATOR);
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

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(nodes);
    }
}
