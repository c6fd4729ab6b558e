/*
 * Moves a comment-module payload between components by flattening it into a Parcel and rebuilding
 * it through CREATOR. writeToParcel writes the PPModuleBean data first, then time, extras,
 * content, four ints and two flag bytes. createFromParcel must read the same types in the same
 * order, because a Parcel stores no field names and any mismatch shifts every later value.
 */
package com.iqiyi.paopao.modulemanager.comment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class CommentModuleBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<CommentModuleBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public Bundle extras;
    public String content;
    public int type;
    public int state;
    public int count;
    public int position;
    public boolean top;
    public boolean hot;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The base data goes first so that the Parcel constructor, which hands the parcel to the base
     * class, reads it before the fields below.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        // A null Bundle is written as a marker and read back as null, so extras may be left unset.
        dest.writeBundle(extras);
        dest.writeString(content);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(count);
        dest.writeInt(position);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(top ? (byte) 1 : (byte) 0);
        dest.writeByte(hot ? (byte) 1 : (byte) 0);
    }

    public CommentModuleBean(Parcel in) {
        super(in);
    }

    public static final Creator<CommentModuleBean> CREATOR = new Creator<CommentModuleBean>() {

        @Override
        public CommentModuleBean createFromParcel(Parcel source) {
            // At this point the base class has already read its part of the parcel through the
            // constructor.
            CommentModuleBean bean = new CommentModuleBean(source);
            bean.time = source.readLong();
            bean.extras = source.readBundle();
            bean.content = source.readString();
            bean.type = source.readInt();
            bean.state = source.readInt();
            bean.count = source.readInt();
            bean.position = source.readInt();
            // Any nonzero byte reads as true, so the 1 or 0 written above round-trips.
            bean.top = source.readByte() != 0;
            bean.hot = source.readByte() != 0;
            return bean;
        }

        @Override
        public CommentModuleBean[] newArray(int size) {
            return new CommentModuleBean[size];
        }
    };
}
