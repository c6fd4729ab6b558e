/*
 * Packages an action code, a context, mini-program info and a Bundle as a ModuleBean for this
 * module, and parcels it by appending the Bundle after the superclass data.
 */
package org.velreren.video.module.mymain.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class MyMainExBean extends ModuleBean implements Parcelable {

    public Context mContext;
    public MinAppInfo myMinApp;  //传递小程序信息
    public Bundle mBundle;

    public MyMainExBean(int action) {
        // actions without module bits get this module's base added
        if ((~0x3fffff & action) > 0) {
            mAction = action;
        } else {
            mAction = action | 0x5400000;
        }
    }

    /**
     * Reads only the superclass data; the caller must then read mBundle, as CREATOR does, because
     * writeToParcel appends it last.
     */
    public MyMainExBean(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // mContext and myMinApp are not written here.
        dest.writeBundle(mBundle);
    }

    public static final Creator<MyMainExBean> CREATOR = new Creator<MyMainExBean>() {
        @Override
        public MyMainExBean createFromParcel(Parcel in) {
            MyMainExBean result = new MyMainExBean(in);
            result.mBundle = in.readBundle();
            return result;
        }

        @Override
        public MyMainExBean[] newArray(int size) {
            return new MyMainExBean[size];
        }
    };
}
