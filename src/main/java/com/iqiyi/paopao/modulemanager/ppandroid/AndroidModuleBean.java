/*
 * Carries a module payload that is either taken from a shared pool or newly built, and that can be
 * written to a Parcel and read back. obtain tags the caller's module number with fixed high bits
 * in mAction, and the Parcel path writes the base data, then twelve fields in a fixed order that
 * CREATOR reads back the same way. The no-argument constructor exists for obtain; the Parcel one
 * is only for CREATOR.
 */
package com.iqiyi.paopao.modulemanager.ppandroid;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class AndroidModuleBean extends PPModuleBean implements Parcelable {

    /**
     * Holds at most ten idle instances; acquire returns null when it is empty, which obtain
     * handles by allocating.
     */
    public static final Pools.SynchronizedPool<AndroidModuleBean> pool = new Pools.SynchronizedPool<>(10);

    public long createTime;
    public long updateTime;
    public Bundle extras;
    public String name;
    public String summary;
    public int type;
    public long startTime;
    public long endTime;
    public boolean enabled;
    public int flags;
    public int status;
    public Bundle params;

    /**
     * Reuses a pooled bean when one is available and otherwise allocates one. Either way
     * mAction gets the same bits OR-ed in.
     */
    public static AndroidModuleBean obtain(int module) {
        AndroidModuleBean bean = pool.acquire();
        if (bean != null) {
            // tag the module id with the Android module prefix
            bean.mAction = module | 0x7000000;
            return bean;
        }
        bean = new AndroidModuleBean();
        bean.mAction = module | 0x7000000;
        return bean;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field of the same name, which is why the field is written as
     * this.flags.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeBundle(extras);
        dest.writeString(name);
        dest.writeString(summary);
        dest.writeInt(type);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.flags);
        dest.writeInt(status);
        // A second Bundle, params, is written last and must also be read last.
        dest.writeBundle(params);
    }

    public AndroidModuleBean() {}

    public AndroidModuleBean(Parcel in) {
        super(in);
    }

    public static final Creator<AndroidModuleBean> CREATOR = new Creator<AndroidModuleBean>() {

        @Override
        public AndroidModuleBean createFromParcel(Parcel source) {
            // The constructor lets the base class consume its part of the parcel before the fields
            // below.
            AndroidModuleBean bean = new AndroidModuleBean(source);
            bean.createTime = source.readLong();
            bean.updateTime = source.readLong();
            bean.extras = source.readBundle();
            bean.name = source.readString();
            bean.summary = source.readString();
            bean.type = source.readInt();
            bean.startTime = source.readLong();
            bean.endTime = source.readLong();
            // Any nonzero byte reads as true, matching the 1 or 0 written for enabled.
            bean.enabled = source.readByte() != 0;
            bean.flags = source.readInt();
            bean.status = source.readInt();
            bean.params = source.readBundle();
            return bean;
        }

        @Override
        public AndroidModuleBean[] newArray(int size) {
            return new AndroidModuleBean[size];
        }
    };
}
