/*
 * Carries a debug-center request between modules as an action code plus a context, two ids, a
 * string and a flag. It writes every field except the context to a Parcel, after the data that
 * ModuleBean writes.
 */
package com.velreren.debugcenter.module.exbean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.velreren.video.module.icommunication.ModuleBean;

public class DebugCenterExBean extends ModuleBean implements Parcelable {

    /**
     * Never written to the Parcel, so a bean rebuilt through CREATOR always has a null context.
     */
    public Context context = null;
    public int id = -1;
    public int biz_id = -1;
    public String str = "";
    public boolean bl = false;

    public DebugCenterExBean(int action) {
        // An action that already carries bits above 0x3fffff is kept; otherwise this module's bits are added
        if ((~0x3fffff & action) > 0) {
            mAction = action;
        } else {
            mAction = action | 0x6000000;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.biz_id);
        dest.writeInt(this.id);
        dest.writeString(this.str);
        dest.writeByte(bl ? (byte) 1 : (byte) 0);
    }

    public DebugCenterExBean(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: superclass data
        // first, then biz_id, id, str and bl.
        super(in);
        this.biz_id = in.readInt();
        this.id = in.readInt();
        this.str = in.readString();
        this.bl = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DebugCenterExBean> CREATOR = new Parcelable.Creator<DebugCenterExBean>() {
        @Override
        public DebugCenterExBean createFromParcel(Parcel source) {
            return new DebugCenterExBean(source);
        }

        @Override
        public DebugCenterExBean[] newArray(int size) {
            return new DebugCenterExBean[size];
        }
    };
}
