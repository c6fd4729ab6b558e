/*
 * Message subclass for notices: its type is always CUSTOM with the custom string "notice", and its
 * body cannot be replaced after construction. It adds its own customType field, which is parceled
 * after the BaseMessage fields and read back in the same order.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseNotice extends BaseMessage implements Parcelable {
    public static final Parcelable.Creator<BaseNotice> CREATOR = new Parcelable.Creator<BaseNotice>() {
        @Override
        public BaseNotice createFromParcel(Parcel in) {
            return new BaseNotice(in);
        }

        @Override
        public BaseNotice[] newArray(int size) {
            return new BaseNotice[size];
        }
    };
    private String customType;

    public BaseNotice(String body) {
        super(body);
    }

    public String getCustomType() {
        return this.customType;
    }

    /**
     * Ignores the argument and returns this, so a notice's body is set only through the
     * constructor or the parcel.
     */
    @Override
    public BaseMessage setBody(String body) {
        return this;
    }

    public BaseNotice setCustomType(String customType) {
        this.customType = customType;
        return this;
    }

    /**
     * Ignores the type field and sets the custom string on the shared CUSTOM constant, so after
     * any call CUSTOM.getCustomType() returns "notice" everywhere.
     */
    @Override
    public Type getType() {
        return Type.CUSTOM.setCustomType("notice");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // customType goes after all parent fields; the Parcel constructor reads it last, after
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.customType);
    }

    public BaseNotice(Parcel in) {
        super(in);
        this.customType = in.readString();
    }
}
