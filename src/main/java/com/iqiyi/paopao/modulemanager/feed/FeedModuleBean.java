/*
 * Turns a feed-module payload into a Parcel and back, placing its own fields after the
 * PPModuleBean data. The order in writeToParcel is the order in CREATOR: time, extras, content,
 * type, then the visible and pinned bytes. Adding or reordering a field means changing both places
 * identically, or the later fields decode as the wrong type.
 */
package com.iqiyi.paopao.modulemanager.feed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class FeedModuleBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<FeedModuleBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public Bundle extras;
    public String content;
    public int type;
    public boolean visible;
    public boolean pinned;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        dest.writeBundle(extras);
        // A null content string survives the round trip and comes back as null.
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeByte(visible ? (byte) 1 : (byte) 0);
        dest.writeByte(pinned ? (byte) 1 : (byte) 0);
    }

    public FeedModuleBean(Parcel in) {
        super(in);
    }

    public static final Creator<FeedModuleBean> CREATOR = new Creator<FeedModuleBean>() {
        @Override
        public FeedModuleBean createFromParcel(Parcel source) {
            // The constructor lets the base class read its part of the parcel before the fields
            // below are read.
            FeedModuleBean bean = new FeedModuleBean(source);
            bean.time = source.readLong();
            bean.extras = source.readBundle();
            bean.content = source.readString();
            bean.type = source.readInt();
            // A written 1 becomes true and a 0 becomes false.
            bean.visible = source.readByte() != 0;
            bean.pinned = source.readByte() != 0;
            return bean;
        }

        @Override
        public FeedModuleBean[] newArray(int size) {
            return new FeedModuleBean[size];
        }
    };
}
