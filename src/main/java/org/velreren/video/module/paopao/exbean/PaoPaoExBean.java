/*
 * Module message bean for the paopao module. After ModuleBean's own data it parcels two ints, two
 * strings, an Intent, a flag, an extras Bundle and an optional Parcelable payload. The action
 * constructor stamps the paopao module id onto bare action codes. createFromParcel reads fields
 * back in the order writeToParcel writes them, and mContext is not parcelled.
 */
package org.velreren.video.module.paopao.exbean;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import debug.DebugLog;

import org.velreren.video.module.icommunication.ModuleBean;

public class PaoPaoExBean extends ModuleBean implements Parcelable {
    public static final Parcelable.Creator<PaoPaoExBean> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PaoPaoExBean createFromParcel(Parcel source) {
            // ModuleBean's share of the parcel is consumed here, before the fields below.
            PaoPaoExBean bean = new PaoPaoExBean(source);
            bean.iValue1 = source.readInt();
            bean.iValue2 = source.readInt();
            bean.sValue1 = source.readString();
            bean.sValue2 = source.readString();
            bean.mIntent = (Intent) source.readParcelable(Intent.class.getClassLoader());
            bean.bValue = source.readByte() != 0;
            bean.mExtras = source.readBundle();
            // The payload is read last, and a bad or disallowed Parcelable is only logged. In that
            // case obj1 stays null while the rest of the bean is still returned.
            try {
                bean.obj1 = source.readParcelable(PaopaoJumpPageDataBase.class.getClassLoader());
            } catch (BadParcelableException e) {
                if (DebugLog.enabled) {
                    DebugLog.error("PaoPaoExBean", e.getMessage());
                }
            } catch (SecurityException e2) {
                if (DebugLog.enabled) {
                    DebugLog.error("PaoPaoExBean", e2.getMessage());
                }
            }
            return bean;
        }

        @Override // android.os.Parcelable.Creator
        public PaoPaoExBean[] newArray(int size) {
            return new PaoPaoExBean[size];
        }
    };
    public boolean bValue;
    public int iValue1;
    public int iValue2;
    public Context mContext;
    public Bundle mExtras;
    public Intent mIntent;
    public Object obj1;
    public String sValue1;
    public String sValue2;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public PaoPaoExBean(int action) {
        // Actions that carry no module bits get the paopao module id added.
        if ((~0x3fffff & action) > 0) {
            this.mAction = action;
        } else {
            this.mAction = action | 0x3000000;
        }
    }

    public PaoPaoExBean() {
    }

    public PaoPaoExBean(Parcel in) {
        super(in);
    }

    @Override // org.velreren.video.module.icommunication.ModuleBean
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.iValue1);
        dest.writeInt(this.iValue2);
        dest.writeString(this.sValue1);
        dest.writeString(this.sValue2);
        dest.writeParcelable(this.mIntent, flags);
        dest.writeByte(this.bValue ? (byte) 1 : 0);
        dest.writeBundle(this.mExtras);
        // Only a Parcelable obj1 is written; any other object, including null, adds nothing to the
        // parcel.
        Object obj = this.obj1;
        if (obj instanceof Parcelable) {
            dest.writeParcelable((Parcelable) obj, flags);
        }
    }
}
