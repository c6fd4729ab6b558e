/*
 * Marker notice with no fields of its own: it passes an empty JSON string to the base notice and
 * parcels only the base fields, so writeToParcel and the Parcel constructor just delegate.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TypingNotice extends BaseNotice implements Parcelable {

    public TypingNotice() {
        super("");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public TypingNotice(Parcel in) {
        super(in);
    }

    public static final Creator<TypingNotice> CREATOR = new Creator<TypingNotice>() {
        @Override
        public TypingNotice createFromParcel(Parcel source) {
            return new TypingNotice(source);
        }

        @Override
        public TypingNotice[] newArray(int size) {
            return new TypingNotice[size];
        }
    };
}
