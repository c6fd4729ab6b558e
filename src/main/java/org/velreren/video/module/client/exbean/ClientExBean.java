/*
 * Carries one client-module request, made of an action code, a Bundle of extra arguments and a
 * Context, and moves between processes as a Parcelable. The Bundle is written after the ModuleBean
 * base fields and read back in that order. mContext is never written, so a bean rebuilt from a
 * Parcel has a null Context.
 */
package org.velreren.video.module.client.exbean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class ClientExBean extends ModuleBean implements Parcelable {

    public ClientExBean(int action) {
        mBundle = new Bundle(ClientExBean.class.getClassLoader());

        // Keep the action if its high bits are already set, else add the client module bits
        if ((action & ~0x3FFFFF) > 0) {
            mAction = action;
        } else {
            // Example: action 5 has no bits above 0x3FFFFF, so it becomes 0x2400005. A negative
            // action also lands here, because its masked value is negative.
            mAction = (action | 0x2400000);
        }
    }

    /**
     * 更多可变参数(必要时使用)
     */
    public Bundle mBundle;

    /**
     * 上下文环境
     */
    public Context mContext;

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        super.writeToParcel(dest, arg1);
        dest.writeBundle(mBundle);
    }

    /**
     * Reads only the ModuleBean fields; CREATOR then reads the Bundle that follows them.
     */
    public ClientExBean(Parcel in) {
        super(in);
    }

    public static final Creator<ClientExBean> CREATOR = new Creator<ClientExBean>() {

        @Override
        public ClientExBean createFromParcel(Parcel in) {
            ClientExBean exBean = new ClientExBean(in);
            exBean.mBundle = new Bundle(ClientExBean.class.getClassLoader());
            exBean.mBundle = in.readBundle(exBean.getClass().getClassLoader());
            return exBean;
        }

        @Override
        public ClientExBean[] newArray(int size) {
            return new ClientExBean[size];
        }
    };

}
