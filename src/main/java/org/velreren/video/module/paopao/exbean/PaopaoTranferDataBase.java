/*
 * Base Parcelable for paopao transfer data whose only state is an extras Bundle.
 * PaopaoJumpPageDataBase calls super(in) and super.writeToParcel first, so the Bundle leads its
 * parcel and its own fields follow.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class PaopaoTranferDataBase implements Parcelable {
    public static final Parcelable.Creator<PaopaoTranferDataBase> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PaopaoTranferDataBase createFromParcel(Parcel source) {
            return new PaopaoTranferDataBase(source);
        }

        @Override // android.os.Parcelable.Creator
        public PaopaoTranferDataBase[] newArray(int size) {
            return new PaopaoTranferDataBase[size];
        }
    };
    public Bundle extras;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public PaopaoTranferDataBase(Parcel in) {
        // Read without a class loader; a null extras written by writeToParcel reads back as null.
        this.extras = in.readBundle();
    }

    public PaopaoTranferDataBase() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.extras);
    }
}
