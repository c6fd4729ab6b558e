package org.velreren.basecard.v3.data.elementv4;

import org.velreren.basecard.v3.data.element.Element;
import android.os.Parcel;
import android.os.Parcelable;

/** The v4 lottie element (card JSON type "lottie"); only the common element fields are known and parsed. */
public class LottieV4 extends Element implements Parcelable {
    private static final long serialVersionUID = 1L;

    public LottieV4() {
    }

    public LottieV4(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<LottieV4> CREATOR = new Parcelable.Creator<LottieV4>() {
        @Override
        public LottieV4 createFromParcel(Parcel source) {
            return new LottieV4(source);
        }

        @Override
        public LottieV4[] newArray(int size) {
            return new LottieV4[size];
        }
    };
}
