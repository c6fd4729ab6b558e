/*
 * Carries an integer rectangle (left, top, width, height) through an Android Parcel as four ints,
 * which CREATOR reads back in the same order.
 */
package com.iqiyi.sns.photo.selector.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ZoomViewInfoEntity implements Parcelable {

    public int left;
    public int top;
    public int width;
    public int height;

    public static final Creator<ZoomViewInfoEntity> CREATOR = new Creator<ZoomViewInfoEntity>() {
        @Override
        public final ZoomViewInfoEntity createFromParcel(Parcel source) {
            // Uses the int constructor, whose argument is ignored; the instance starts with zeros
            // until the four ints are read in write order.
            ZoomViewInfoEntity entity = new ZoomViewInfoEntity(0);
            entity.left = source.readInt();
            entity.top = source.readInt();
            entity.width = source.readInt();
            entity.height = source.readInt();
            return entity;
        }

        @Override
        public final ZoomViewInfoEntity[] newArray(int size) {
            return new ZoomViewInfoEntity[size];
        }
    };

    public ZoomViewInfoEntity() {
    }

    /**
     * Ignores its argument and sets nothing, so all four fields keep their 0 defaults, the same as
     * with the no-arg constructor.
     */
    public ZoomViewInfoEntity(int unused) {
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
    }

}
