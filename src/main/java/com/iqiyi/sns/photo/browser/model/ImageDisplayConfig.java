/*
 * Parcelable holder for a translation and a pivot point, written and read as four floats in the
 * order translateX, translateY, pivotX, pivotY.
 */
package com.iqiyi.sns.photo.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageDisplayConfig implements Parcelable {
    public float translateX;
    public float translateY;
    public float pivotX;
    public float pivotY;

    public ImageDisplayConfig() {
        this(0, 0);
    }

    /**
     * Translation always starts at 0; only the pivot comes from the caller.
     */
    public ImageDisplayConfig(float pivotX, float pivotY) {
        this.translateX= 0;
        this.translateY = 0;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    /**
     * The int argument is ignored; every field keeps its default 0, as with the no-argument
     * constructor.
     */
    public ImageDisplayConfig(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(translateX);
        dest.writeFloat(translateY);
        dest.writeFloat(pivotX);
        dest.writeFloat(pivotY);
    }

    public static final Parcelable.Creator<ImageDisplayConfig> CREATOR = new Parcelable.Creator<ImageDisplayConfig>() {
        @Override
        public ImageDisplayConfig createFromParcel(Parcel source) {
            // Starts from a zero config and overwrites all four fields, so the read order must
            // match writeToParcel.
            ImageDisplayConfig imageDisplayConfig = new ImageDisplayConfig();
            imageDisplayConfig.translateX = source.readFloat();
            imageDisplayConfig.translateY = source.readFloat();
            imageDisplayConfig.pivotX = source.readFloat();
            imageDisplayConfig.pivotY = source.readFloat();
            return imageDisplayConfig;
        }

        @Override
        public ImageDisplayConfig[] newArray(int size) {
            return new ImageDisplayConfig[size];
        }
    };
}
