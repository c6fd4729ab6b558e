/*
 * Module message bean for red-dot actions: its constructor tags the action code, and its Parcel
 * handling is left to ModuleBean.
 */
package com.velreren.reddotex.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class ReddotExBean extends ModuleBean implements Parcelable {
    /**
     * Keeps mAction when any bit above the low 22 is set; otherwise it ORs in 0xcc00000, so 5
     * becomes 0xcc00005. A negative code fails the > 0 test and is ORed as well.
     */
    public ReddotExBean(int mAction) {
        if ((~0x3fffff & mAction) > 0) {
            //this mAction already has its high bits set
            this.mAction = mAction;
        } else {
            //this mAction needs the high bits added
            this.mAction = mAction | 0xcc00000;
        }
    }

    public ReddotExBean(Parcel in) {
        super(in);
    }

    public static final Creator<ReddotExBean> CREATOR = new Creator<ReddotExBean>() {
        @Override
        public ReddotExBean createFromParcel(Parcel in) {
            return new ReddotExBean(in);
        }

        @Override
        public ReddotExBean[] newArray(int size) {
            return new ReddotExBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
    }
}
