/*
 * Notice variant of CommonMessage that adds a custom type string, parcelled after the base fields.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BusinessNotice extends CommonMessage implements Serializable, Parcelable {
    public static final Parcelable.Creator<BusinessNotice> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public BusinessNotice createFromParcel(Parcel source) {
            return new BusinessNotice(source);
        }

        @Override // android.os.Parcelable.Creator
        public BusinessNotice[] newArray(int size) {
            return new BusinessNotice[size];
        }
    };
    private String customType;

    public BusinessNotice(String body) {
        super(body);
    }

    /**
     * Returns "notice" regardless of customType or the body.
     */
    public String getType() {
        return "notice";
    }

    public String getCustomType() {
        return this.customType;
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public BusinessNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    @Override // org.velreren.video.module.paopao.exbean.imsdk.CommonMessage
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.customType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base fields are read first, then customType, mirroring writeToParcel.
     */
    public BusinessNotice(Parcel source) {
        super(source);
        this.customType = source.readString();
    }
}
