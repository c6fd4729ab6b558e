/*
 * Parcels this module's payload on top of the PPModuleBean data. writeToParcel appends time, the
 * muted byte, type, text and extras, and CREATOR reads them back in exactly that sequence. Both
 * lists must stay in step, or the reads after the first mismatch get the wrong bytes.
 */
package com.iqiyi.paopao.modulemanager.im;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class IMBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<IMBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public boolean muted;
    public int type;
    public String text;
    public Bundle extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        // Here the boolean sits between the long and the int, and the reader must take its byte at
        // the same spot.
        dest.writeByte(muted ? (byte) 1 : (byte) 0);
        dest.writeInt(type);
        dest.writeString(text);
        // A null Bundle is written as a marker and read back as null.
        dest.writeBundle(extras);
    }

    public IMBean(Parcel in) {
        super(in);
    }

    public static final Creator<IMBean> CREATOR = new Creator<IMBean>() {
        @Override
        public IMBean createFromParcel(Parcel source) {
            // The base class reads its share of the parcel here, before time.
            IMBean bean = new IMBean(source);
            bean.time = source.readLong();
            bean.muted = source.readByte() != 0;
            bean.type = source.readInt();
            bean.text = source.readString();
            bean.extras = source.readBundle();
            return bean;
        }

        @Override
        public IMBean[] newArray(int size) {
            return new IMBean[size];
        }
    };
}
