/*
 * Holds the display and click data for one ad as public mutable fields. It can be passed between
 * components through Java serialization or through an Android Parcel.
 */
package org.velreren.basecard.common.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@Deprecated
public class CardCupidAd implements Serializable, Parcelable {
    public String timeSlice;
    public String clickThroughUrl;
    public int clickThroughType;
    /**
     * The defaults true and "" hold only for objects built with the no-argument constructor. The
     * Parcel constructor overwrites both with whatever was written.
     */
    public boolean needAdBadge = true;
    public String source = "";
    public String adId;
    public String url;
    public String rateChagingTip = "";
    public String rateChangedTip = "";
    public String borderWidth;
    public String borderColor;
    public String adExtraInfo;

    public static final Creator<CardCupidAd> CREATOR = new Creator<CardCupidAd>() {
        @Override
        public CardCupidAd createFromParcel(Parcel in) {
            return new CardCupidAd(in);
        }

        @Override
        public CardCupidAd[] newArray(int size) {
            return new CardCupidAd[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field must be done in both places, or every later field
        // gets the wrong value.
        dest.writeString(timeSlice);
        dest.writeString(clickThroughUrl);
        dest.writeInt(clickThroughType);
        // The flag is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(needAdBadge ? (byte) 1 : (byte) 0);
        dest.writeString(source);
        dest.writeString(adId);
        dest.writeString(url);
        dest.writeString(rateChagingTip);
        dest.writeString(rateChangedTip);
        dest.writeString(borderWidth);
        dest.writeString(borderColor);
        dest.writeString(adExtraInfo);
    }

    public CardCupidAd(Parcel in) {
        timeSlice = in.readString();
        clickThroughUrl = in.readString();
        clickThroughType = in.readInt();
        needAdBadge = in.readByte() != 0;
        source = in.readString();
        adId = in.readString();
        url = in.readString();
        rateChagingTip = in.readString();
        rateChangedTip = in.readString();
        borderWidth = in.readString();
        borderColor = in.readString();
        adExtraInfo = in.readString();
    }

    public CardCupidAd() {
    }
}
