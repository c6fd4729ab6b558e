/*
 * Holds six string fields describing a binding result and moves them across a Parcel, writing and
 * reading them in the same fixed order.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBindInfo implements Parcelable {
    public String code;
    public String msg;
    public String privilegeContent;
    public String chooseContent;
    public String bindExtra;
    public String bindType;

    /**
     * Only code and msg get empty-string defaults. The other four fields start null, and toString
     * prints them as null until they are set.
     */
    public UserBindInfo() {
        this.code = "";
        this.msg = "";
    }

    public final int describeContents() {
        return 0;
    }

    public final String toString() {
        return "UserBindInfo start\nmCode " + this.code + "\nmMsg " + this.msg + "\nprivilege_content " + this.privilegeContent + "\nchoose_content " + this.chooseContent + "\nchoose_content " + this.chooseContent + "\nbind_type " + this.bindType + "\nUserBindInfo end\n";
    }

    /**
     * Order must match createFromParcel. On that side readString returns null for a null written
     * here, which replaces the empty defaults of code and msg.
     */
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeString(this.privilegeContent);
        dest.writeString(this.chooseContent);
        dest.writeString(this.bindExtra);
        dest.writeString(this.bindType);
    }

    public final static Creator<UserBindInfo> CREATOR = new Creator<UserBindInfo>() {
        public final UserBindInfo[] newArray(int paramInt) {
            return new UserBindInfo[paramInt];
        }

        public final UserBindInfo createFromParcel(Parcel parcel) {
            UserBindInfo userBindInfo = new UserBindInfo();
            userBindInfo.code = "";
            userBindInfo.msg = "";
            userBindInfo.code = parcel.readString();
            userBindInfo.msg = parcel.readString();
            userBindInfo.privilegeContent = parcel.readString();
            userBindInfo.chooseContent = parcel.readString();
            userBindInfo.bindExtra = parcel.readString();
            userBindInfo.bindType = parcel.readString();
            return userBindInfo;
        }
    };
}
