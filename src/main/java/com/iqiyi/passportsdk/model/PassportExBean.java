/*
 * Carries passport module requests and results between modules as a pooled, Parcelable bean.
 * Callers take an instance from obtain, fill the public fields, and hand it back through release.
 * obtain reuses a bean from a synchronized pool holding up to 5 idle beans, or creates a new one.
 * release clears every field before pooling the bean again. Only the flags, strings, user objects
 * and bundle cross a Parcel, together with whatever ModuleBean itself writes; context, obj,
 * httpRequest, passportCallback and passportConfig stay local and come back null after
 * unparceling.
 */
package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.passportsdk.external.PassportCallback;

import device.HttpRequest2;

import org.velreren.video.module.icommunication.ModuleBean;

import passport2.ServiceConfig;

public class PassportExBean extends ModuleBean implements Parcelable {
    /**
     * Holds at most 5 idle instances, and acquire returns null when it is empty. Releasing a bean
     * that is already in the pool throws IllegalStateException, so each bean must be released
     * once; when the pool is full a released bean is simply dropped.
     */
    public static final Pools.SynchronizedPool<PassportExBean> pool = new Pools.SynchronizedPool<>(5);
    public boolean isStatic;

    /**
     * 回调的状态码
     */
    public int callbackCode;
    public String authcookie;
    public UserInfo.LoginResponse errResponse;
    public String contacts;
    public String plug;
    public String rpage;
    /**
     * 所属板块
     */
    public String block;
    /**
     * 点位
     */
    public String rseat;
    public UserInfo userInfo;
    /**
     * 百度信息
     */
    public String bduid;
    public String bduss;
    public Context context;
    public Bundle bundle;
    public Object obj;
    public HttpRequest2 httpRequest;

    public PassportCallback passportCallback;

    public ServiceConfig passportConfig;

    private PassportExBean() {
        this.isStatic = true;
    }

    public static PassportExBean obtain() {
        return obtain(0);
    }

    /**
     * Worked example: action 5 has no bits above the low 22, so ~0x3fffff & 5 is 0 and mAction
     * becomes 5 | 0x800000. An action with a higher positive bit already set is stored unchanged.
     * A negative action makes the masked value negative, so it also takes the OR branch.
     */
    public static PassportExBean obtain(int action) {
        PassportExBean instance = pool.acquire();
        if (instance == null) {
            instance = new PassportExBean();
            instance.isStatic = true;
        }
        // keep the action as given if it already carries module bits, else mark it with the passport module
        if ((~0x3fffff & action) > 0) {
            instance.mAction = action;
        } else {
            instance.mAction = action | 0x800000;
        }
        return instance;
    }

    /**
     * Resets every field, the action included, so a reused bean carries nothing from its previous
     * use and the pool keeps no Context or callback reachable. The caller must not touch the bean
     * afterwards, because a later obtain may hand it to someone else.
     */
    public static void release(PassportExBean passportExBean) {
        passportExBean.mAction = 0;
        passportExBean.isStatic = true;
        passportExBean.authcookie = null;
        passportExBean.callbackCode = 0;
        passportExBean.errResponse = null;
        passportExBean.contacts = null;
        passportExBean.plug = null;
        passportExBean.rpage = null;
        passportExBean.block = null;
        passportExBean.rseat = null;
        passportExBean.userInfo = null;
        passportExBean.bduid = null;
        passportExBean.bduss = null;
        passportExBean.context = null;
        passportExBean.bundle = null;
        passportExBean.obj = null;
        passportExBean.httpRequest = null;
        passportExBean.passportCallback = null;
        passportExBean.passportConfig = null;
        pool.release(passportExBean);
    }

    /**
     * Restores only the ModuleBean state. The fields of this class are read afterwards in CREATOR,
     * in the same order writeToParcel writes them.
     */
    public PassportExBean(Parcel in) {
        super(in);
    }

    /**
     * Field order here must match createFromParcel exactly; a new field has to be written and read
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isStatic ? (byte) 1 : (byte) 0);
        dest.writeString(this.authcookie);
        dest.writeInt(this.callbackCode);
        dest.writeParcelable(this.errResponse, flags);
        dest.writeString(this.contacts);
        dest.writeString(this.plug);
        dest.writeString(this.rpage);
        dest.writeString(this.block);
        dest.writeString(this.rseat);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.bduid);
        dest.writeString(this.bduss);
        dest.writeBundle(this.bundle);
    }


    public static final Parcelable.Creator<PassportExBean> CREATOR = new Parcelable.Creator<PassportExBean>() {
        @Override
        public PassportExBean createFromParcel(Parcel source) {
            PassportExBean bean = new PassportExBean(source);
            bean.isStatic = true;
            // The flag was written as one byte, 1 for true and 0 for false, so any nonzero byte
            // reads back as true.
            bean.isStatic = source.readByte() != 0;
            bean.authcookie = source.readString();
            bean.callbackCode = source.readInt();
            bean.errResponse = source.readParcelable(UserInfo.LoginResponse.class.getClassLoader());
            bean.contacts = source.readString();
            bean.plug = source.readString();
            bean.rpage = source.readString();
            bean.block = source.readString();
            bean.rseat = source.readString();
            bean.userInfo = source.readParcelable(UserInfo.class.getClassLoader());
            bean.bduid = source.readString();
            bean.bduss = source.readString();
            // The bundle is read with this class's class loader so Parcelable values inside it can
            // be resolved.
            bean.bundle = source.readBundle(bean.getClass().getClassLoader());
            return bean;
        }

        @Override
        public PassportExBean[] newArray(int size) {
            return new PassportExBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
