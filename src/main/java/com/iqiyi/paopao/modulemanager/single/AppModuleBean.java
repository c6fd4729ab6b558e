/*
 * Adds Android parceling to PPModuleBean. The Parcel constructor leaves all reading to the
 * superclass, and CREATOR builds every instance through that constructor.
 */
package com.iqiyi.paopao.modulemanager.single;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class AppModuleBean extends PPModuleBean implements Parcelable {

    /**
     * This class adds no fields, so parcel content and order are whatever PPModuleBean defines.
     */
    public AppModuleBean(Parcel in) {
        super(in);
    }

    static {
        new Pools.SynchronizedPool<AppModuleBean>(10);
    }

    public static final Creator<AppModuleBean> CREATOR = new Creator<AppModuleBean>() {
        @Override
        public AppModuleBean createFromParcel(Parcel in) {
            return new AppModuleBean(in);
        }

        @Override
        public AppModuleBean[] newArray(int size) {
            return new AppModuleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
