/*
 * Holds a share entry's name, bitmap and text color, each with a normal and a dark variant, and
 * carries them across a Parcel. Bitmaps are not written directly: writeToParcel turns each one
 * into PNG bytes through getBytesFromBitmap, and the Parcel constructor decodes them back with
 * getBitmapFromArrayBytes. A null bitmap travels as an empty array and comes back as null. The
 * Parcel constructor must read the five values in exactly the order writeToParcel writes them.
 */
package org.velreren.android.corejar.deliver.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class CustomizedSharedItem implements Parcelable {

    /**
     * CREATOR rebuilds each item through the Parcel constructor, so that constructor's read order
     * is what must match writeToParcel.
     */
    public static final Parcelable.Creator<CustomizedSharedItem> CREATOR = new Creator<CustomizedSharedItem>() {
        @Override
        public CustomizedSharedItem createFromParcel(Parcel source) {
            return new CustomizedSharedItem(source);
        }

        @Override
        public CustomizedSharedItem[] newArray(int size) {
            return new CustomizedSharedItem[size];
        }
    };
    private String mName;

    private Bitmap mBitmap;
    private Bitmap darkBitmap;

    private byte[] bytesFromBitmap;
    private int mTextColor;
    private int darkTextColor;

    public CustomizedSharedItem(String name, Bitmap bitmap) {
        // The text color defaults to 0, and the dark variant repeats the normal bitmap and color.
        this(name, bitmap, 0);
    }

    public CustomizedSharedItem(String name, Bitmap bitmap, int textColor) {
        // The dark bitmap is the same Bitmap object as the normal one, so a later setBitmap leaves
        // getDarkBitmap returning the old bitmap.
        this(name, bitmap, textColor, bitmap, textColor);
    }

    public CustomizedSharedItem(String name, Bitmap bitmap, int textColor, Bitmap dBitmap, int dTextColor) {
        this.mName = name;
        this.mBitmap = bitmap;
        this.mTextColor = textColor;

        this.darkBitmap = dBitmap;
        this.darkTextColor = dTextColor;
    }

    public CustomizedSharedItem(Parcel in) {
        this.mName = in.readString();
        this.mBitmap = getBitmapFromArrayBytes(in.createByteArray());
        this.mTextColor = in.readInt();
        this.darkBitmap = getBitmapFromArrayBytes(in.createByteArray());
        this.darkTextColor = in.readInt();
    }

    @Nullable
    private Bitmap getBitmapFromArrayBytes(byte[] bytes) {
        // An empty array is the marker getBytesFromBitmap writes for a null bitmap, so it maps
        // back to null instead of being handed to the decoder.
        if (bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private byte[] getBytesFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored and the image is not degraded; the
        // receiver decodes a new Bitmap rather than getting the sender's object.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Bitmap getDarkBitmap() {
        return darkBitmap;
    }

    public int getDarkTextColor() {
        return darkTextColor;
    }

    public String getName() {
        return mName;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setDarkBitmap(Bitmap darkBitmap) {
        this.darkBitmap = darkBitmap;
    }

    public void setDarkTextColor(int darkTextColor) {
        this.darkTextColor = darkTextColor;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bitmaps are compressed again on every write, so the parcel grows with the size of
        // both images.
        dest.writeString(this.mName);
        dest.writeByteArray(getBytesFromBitmap(this.mBitmap));
        dest.writeInt(this.mTextColor);
        dest.writeByteArray(getBytesFromBitmap(this.darkBitmap));
        dest.writeInt(this.darkTextColor);
    }
}
