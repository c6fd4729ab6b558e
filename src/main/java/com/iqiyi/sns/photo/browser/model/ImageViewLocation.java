/*
 * Parcelable record of an image view's left, top, width, height and rotation, parceled as five
 * ints in that order.
 */
package com.iqiyi.sns.photo.browser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageViewLocation implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;
    public int rotation;

    public ImageViewLocation() {
    }

    /**
     * The int argument is ignored; all fields stay 0, as with the no-argument constructor.
     */
    public ImageViewLocation(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(rotation);
    }

    public static final Parcelable.Creator<ImageViewLocation> CREATOR = new Creator<ImageViewLocation>() {
        @Override
        public ImageViewLocation createFromParcel(Parcel source) {
            // Reads the five ints in the order writeToParcel writes them; swapping two reads would
            // put, say, the top value into left.
            ImageViewLocation viewLocation = new ImageViewLocation();
            viewLocation.left = source.readInt();
            viewLocation.top = source.readInt();
            viewLocation.width = source.readInt();
            viewLocation.height = source.readInt();
            viewLocation.rotation = source.readInt();
            return viewLocation;
        }

        @Override
        public ImageViewLocation[] newArray(int size) {
            return new ImageViewLocation[size];
        }
    };

}
