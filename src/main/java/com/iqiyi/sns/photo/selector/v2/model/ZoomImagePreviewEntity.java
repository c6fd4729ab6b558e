/*
 * Carries a rectangle as float left, top, width and height and passes it through an Android
 * Parcel. writeToParcel and createFromParcel use the same field order, and both must change
 * together.
 */
package com.iqiyi.sns.photo.selector.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoomImagePreviewEntity implements Parcelable {

    public float left;
    public float top;
    public float width;
    public float height;

    public static final Creator<ZoomImagePreviewEntity> CREATOR = new Parcelable.Creator<ZoomImagePreviewEntity>() {
        @Override
        public final ZoomImagePreviewEntity createFromParcel(Parcel source) {
            // Reads the four floats back in the order writeToParcel wrote them; a swapped order
            // gives no error because every slot is a float.
            ZoomImagePreviewEntity entity = new ZoomImagePreviewEntity();
            entity.left = source.readFloat();
            entity.top = source.readFloat();
            entity.width = source.readFloat();
            entity.height = source.readFloat();
            return entity;
        }

        @Override
        public final ZoomImagePreviewEntity[] newArray(int size) {
            return new ZoomImagePreviewEntity[size];
        }
    };

    @Override
    public final int describeContents() {
        // 0 declares that no file descriptors are held in the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(width);
        dest.writeFloat(height);
    }

}
