/*
 * Parcelable module bean that carries a Bundle, with its action tagged by a module prefix unless
 * it already has one. writeToParcel writes the base fields and then the bundle, and CREATOR reads
 * them back in the same order.
 */
package com.iqiyi.nadouai.module.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 跨进程通信用
 */
public class ClientExBean extends ModuleBean implements Parcelable {


    /**
     * Not written to the parcel, so a bean rebuilt through CREATOR has this field null.
     */
    public Context mContext;

    /**
     * bundle
     */
    public Bundle mBundle;

    public ClientExBean(final int action) {
        super();
        mBundle = new Bundle(ClientExBean.class.getClassLoader());
        // keep an action that already carries a module id, else tag it with this module's id
        if ((~0x3fffff & action) > 0) {
            this.mAction = action;
        } else {
            this.mAction = 0x2400000 | action;
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBundle(mBundle);
    }

    public ClientExBean(Parcel in) {
        super(in);
    }

    /**
     * 定义一个用于 ModuleBean 对象创建的 CREATOR
     */
    public static final Creator<ClientExBean> CREATOR = new Creator<ClientExBean>() {
        @Override
        public ClientExBean createFromParcel(Parcel in) {
            ClientExBean videoBean = new ClientExBean(in);
            videoBean.mBundle = new Bundle(ClientExBean.class.getClassLoader());
            // The bundle is read only after super(in) has consumed the base fields, matching the
            // order in writeToParcel.
            videoBean.mBundle = in.readBundle(videoBean.getClass().getClassLoader());
            return videoBean;
        }

        @Override
        public ClientExBean[] newArray(int size) {
            return new ClientExBean[size];
        }
    };

}
