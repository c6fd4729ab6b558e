/*
 * Carries one custom button for the top of the gallery page across a Parcel. The button has a
 * type, a drawable resource, text, an image string and an invalid-state tip. writeToParcel and the
 * Parcel constructor must agree on one order: type, text, resId, image, invalidTip. That order is
 * not the declaration order.
 */
package com.iqiyi.sns.photo.selector.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

/**
 * 相册页置顶Button
 */
@Keep
public class CustomGalleryButton implements Parcelable {
    public int type;
    @DrawableRes
    public int resId;
    public String text;
    public String image;
    public String invalidTip;

    public CustomGalleryButton() {
    }

    /**
     * Leaves image and invalidTip null; set them through the public fields afterwards.
     */
    public CustomGalleryButton(int type, @DrawableRes int resId, String text) {
        this.type = type;
        this.resId = resId;
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.text);
        dest.writeInt(this.resId);
        dest.writeString(this.image);
        dest.writeString(this.invalidTip);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    public CustomGalleryButton(Parcel in) {
        this.type = in.readInt();
        this.text = in.readString();
        this.resId = in.readInt();
        this.image = in.readString();
        this.invalidTip = in.readString();
    }

    public static final Creator<CustomGalleryButton> CREATOR = new Creator<CustomGalleryButton>() {
        @Override
        public CustomGalleryButton createFromParcel(Parcel source) {
            return new CustomGalleryButton(source);
        }

        @Override
        public CustomGalleryButton[] newArray(int size) {
            return new CustomGalleryButton[size];
        }
    };
}
