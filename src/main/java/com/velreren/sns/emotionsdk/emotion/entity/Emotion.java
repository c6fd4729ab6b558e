/*
 * Holds one emotion record, built from a JSON object or read back from a Parcel, and exposes its
 * fields through getters. The JSON constructor fills every field except the image path, which is
 * attached afterwards through the chaining setImagePath. writeToParcel and the Parcel constructor
 * must list the seven fields in the same order, because the Parcel stream carries no field names.
 */
package com.velreren.sns.emotionsdk.emotion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class Emotion implements Serializable, Parcelable{
    private int mOrder;
    private int mId;
    private String mName;
    private String mImagePath;
    private String mContent;

    private String mImageUrl;
    private int mHotValue;

    /**
     * Missing keys fall back to the org.json defaults, 0 for ints and an empty string for strings.
     * A null object leaves every field at 0 or null. The "shortcut" key supplies the hot value.
     */
    public Emotion(JSONObject jsonObject){
        if(null != jsonObject){
            mOrder = jsonObject.optInt("order");
            mId = jsonObject.optInt("id");
            mName = jsonObject.optString("name");
            mContent = jsonObject.optString("content");
            mImageUrl = jsonObject.optString("picUrl");
            mHotValue = jsonObject.optInt("shortcut");
        }
    }

    public int getOrder() {
        return mOrder;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getContent() {
        return mContent;
    }

    public String getImagePath() {
        return mImagePath;
    }

    @Deprecated
    public String getmImageUrl() {
        return mImageUrl;
    }

    public int getHotValue() {
        return mHotValue;
    }

    public void setHotValue(int mHotValue) {
        this.mHotValue = mHotValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public Emotion setImagePath(String imagePath){
        mImagePath = imagePath;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        sb.append("Emotion@").append(Integer.toHexString(hashCode()))
                .append("mOrder = ").append(mOrder).append(',')
                .append("mId = ").append(mId).append(',')
                .append("mName = ").append(mName).append(',')
                .append("mContent = ").append(mContent).append(',')
                .append("mImagePath = ").append(mImagePath).append(',')
                .append("mImageUrl = ").append(mImageUrl).append(',')
                .append("mHotValue = ").append(mHotValue);
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as order, id, name, image path, content, image URL, hot value. The
        // Parcel constructor reads them back in exactly this order, so adding or moving a field
        // means changing both places.
        dest.writeInt(mOrder);
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mImagePath);
        dest.writeString(mContent);
        dest.writeString(mImageUrl);
        dest.writeInt(mHotValue);
    }

    public Emotion(Parcel in) {
        mOrder = in.readInt();
        mId = in.readInt();
        mName = in.readString();
        mImagePath = in.readString();
        mContent = in.readString();
        mImageUrl = in.readString();
        mHotValue = in.readInt();
    }

    /**
     * Lets the Android Parcel machinery rebuild instances through the Parcel constructor and
     * allocate typed arrays.
     */
    public static final Creator<Emotion> CREATOR = new Creator<Emotion>() {
        public Emotion createFromParcel(Parcel source) {
            return new Emotion(source);
        }

        public Emotion[] newArray(int size) {
            return new Emotion[size];
        }
    };

}
