/*
 * Parcelable jump target holding a URL string and a source string on top of the extras Bundle from
 * PaopaoTranferDataBase. Both directions handle the Bundle first through the base class and then
 * append or read the two strings.
 */
package org.velreren.video.module.paopao.exbean;

import android.os.Parcel;
import android.os.Parcelable;

public class PaopaoJumpPageDataBase extends PaopaoTranferDataBase implements Parcelable {
    public static final Parcelable.Creator<PaopaoJumpPageDataBase> CREATOR = new Parcelable.Creator() {

        @Override // android.os.Parcelable.Creator
        public PaopaoJumpPageDataBase createFromParcel(Parcel source) {
            // super(source), reached through this constructor, consumes the extras Bundle first,
            // so jumpUrl and jumpSource are read after it in the order writeToParcel appends them.
            PaopaoJumpPageDataBase data = new PaopaoJumpPageDataBase(source);
            data.jumpUrl = source.readString();
            data.jumpSource = source.readString();
            return data;
        }

        @Override // android.os.Parcelable.Creator
        public PaopaoJumpPageDataBase[] newArray(int size) {
            return new PaopaoJumpPageDataBase[size];
        }
    };
    public String jumpSource;
    public String jumpUrl;

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    public PaopaoJumpPageDataBase(Parcel in) {
        super(in);
    }

    public PaopaoJumpPageDataBase() {
    }

    @Override // org.velreren.video.module.paopao.exbean.PaopaoTranferDataBase
    public final void writeToParcel(Parcel dest, int flags) {
        // The base Bundle must precede the strings to stay aligned with the reading order above.
        super.writeToParcel(dest, flags);
        dest.writeString(this.jumpUrl);
        dest.writeString(this.jumpSource);
    }
}
