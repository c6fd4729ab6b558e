/*
 * Parcels this module's payload after the PPModuleBean data: time, the enabled byte, type, route,
 * extras, then an Intent. CREATOR reads them back in the same order, and both sides must change
 * together because the parcel carries no field names. The Intent goes last as a nested Parcelable
 * with its class name recorded.
 */
package com.iqiyi.paopao.modulemanager.rn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class RnModuleBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<RnModuleBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public boolean enabled;
    public int type;
    public String route;
    public Bundle extras;
    public Intent intent;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(type);
        dest.writeString(route);
        dest.writeBundle(extras);
        // The caller's flags are passed on to the Intent; a null intent is allowed.
        dest.writeParcelable(intent, flags);
    }

    public RnModuleBean(Parcel in) {
        super(in);
    }

    public static final Creator<RnModuleBean> CREATOR = new Creator<RnModuleBean>() {
        @Override
        public RnModuleBean createFromParcel(Parcel source) {
            // The base class reads its part of the parcel here, before time.
            RnModuleBean bean = new RnModuleBean(source);
            bean.time = source.readLong();
            bean.enabled = source.readByte() != 0;
            bean.type = source.readInt();
            bean.route = source.readString();
            bean.extras = source.readBundle();
            // The Intent's own class loader is used to rebuild the nested object whose class name
            // was recorded by writeParcelable.
            bean.intent = source.readParcelable(Intent.class.getClassLoader());
            return bean;
        }

        @Override
        public RnModuleBean[] newArray(int size) {
            return new RnModuleBean[size];
        }
    };
}
