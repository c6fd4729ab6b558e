/*
 * Carries an action code and a Bundle between modules as a Parcelable built on ModuleBean.
 * ModuleBean's parcel data is written and read before the Bundle. The action constructor stamps
 * the niu module id onto bare action codes. mContext is never written to the parcel, so it is null
 * after a round trip.
 */
package org.velreren.video.module.niu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class NiuExBean extends ModuleBean implements Parcelable {
    public Bundle mBundle;
    public Context mContext;

    @Override // org.velreren.video.module.icommunication.ModuleBean
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(this.mBundle);
    }

    /**
     * For example, action 5 has no bits above the low 22, so mAction becomes 0x2400005. A negative
     * action gives a negative masked value, so it also takes the else branch.
     */
    public NiuExBean(int action) {
        this.mBundle = new Bundle(NiuExBean.class.getClassLoader());
        // Actions that carry no module bits get the niu module id added.
        if ((~0x3fffff & action) > 0) {
            this.mAction = action;
        } else {
            this.mAction = 0x2400000 | action;
        }
    }

    public NiuExBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<NiuExBean> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public NiuExBean createFromParcel(Parcel source) {
            NiuExBean bean = new NiuExBean(source);
            bean.mBundle = new Bundle(NiuExBean.class.getClassLoader());
            // The Bundle is read after super(in) has consumed ModuleBean's data, matching the
            // order in writeToParcel.
            bean.mBundle = source.readBundle(bean.getClass().getClassLoader());
            return bean;
        }

        @Override // android.os.Parcelable.Creator
        public NiuExBean[] newArray(int size) {
            return new NiuExBean[size];
        }
    };
}
