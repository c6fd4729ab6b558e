package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

/** A placeholder element (card JSON type "stub"); it carries only the common element fields. */
public class Stub extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public Stub() {
    }

    public Stub(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Stub> CREATOR = new Parcelable.Creator<Stub>() {
        @Override
        public Stub createFromParcel(Parcel source) {
            return new Stub(source);
        }

        @Override
        public Stub[] newArray(int size) {
            return new Stub[size];
        }
    };
}
