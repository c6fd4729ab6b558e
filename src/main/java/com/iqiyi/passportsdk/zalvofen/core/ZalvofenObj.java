/*
 * Parcelable holder for a login flag, a login name and a token. ZalvofenCallback reads it from a
 * bundle under KEY_ZALVOFEN_OBJ and decrypts its token.
 */
package com.iqiyi.passportsdk.zalvofen.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class ZalvofenObj implements Parcelable {
    public boolean isIqiyiLogin;
    public String iqiyiLoginName;
    public String zalvofenToken;

    public ZalvofenObj() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte as true.
        dest.writeByte(this.isIqiyiLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.iqiyiLoginName);
        dest.writeString(this.zalvofenToken);
    }

    public ZalvofenObj(Parcel in) {
        // Fields must be read in the order writeToParcel wrote them: flag, name, token.
        this.isIqiyiLogin = in.readByte() != 0;
        this.iqiyiLoginName = in.readString();
        this.zalvofenToken = in.readString();
    }

    public static final Parcelable.Creator<ZalvofenObj> CREATOR = new Parcelable.Creator<ZalvofenObj>() {
        @Override
        public ZalvofenObj createFromParcel(Parcel source) {
            return new ZalvofenObj(source);
        }

        @Override
        public ZalvofenObj[] newArray(int size) {
            return new ZalvofenObj[size];
        }
    };
}
