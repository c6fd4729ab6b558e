/*
 * Represents one emoticon, built either from a JSON object or from a Parcel and written back out
 * with writeToParcel. The image path is not read from JSON; it is set afterwards through
 * setImagePath, which returns the same object so calls can be chained.
 */
package org.velreren.basecard.common.emotion;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class Emotion implements Serializable, Parcelable {
    private int mOrder;
    private int mId;
    private String mName;
    private String mContent;
    private String mImageUrl;
    private String mImagePath;

    public Emotion(JSONObject object) {
        // A null object leaves every field at its Java default: 0 for order and id, null for the
        // strings.
        if (object == null)
            return;
        // optInt gives 0 and optString gives "" when a key is missing. So a JSON object without
        // "name" yields an empty name, not null. The image URL is read from the "picUrl" key.
        this.mOrder = object.optInt("order");
        this.mId = object.optInt("id");
        this.mName = object.optString("name");
        this.mContent = object.optString("content");
        this.mImageUrl = object.optString("picUrl");
    }

    public Emotion(Parcel in) {
        // The read order must match writeToParcel: order, id, name, image path, content, image
        // URL. Note that the image path sits before content, unlike the JSON constructor.
        mOrder = in.readInt();
        mId = in.readInt();
        mName = in.readString();
        mImagePath = in.readString();
        mContent = in.readString();
        mImageUrl = in.readString();
    }

    public static final Creator<Emotion> CREATOR = new Creator<Emotion>() {
        @Override
        public Emotion createFromParcel(Parcel in) {
            return new Emotion(in);
        }

        @Override
        public Emotion[] newArray(int size) {
            return new Emotion[size];
        }
    };

    public int getId() {
        return mId;
    }

    public int getOrder() {
        return mOrder;
    }

    public Emotion setImagePath(String path){
        this.mImagePath = path;
        return this;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getContent() {
        return mContent;
    }

    public String getName() {
        return mName;
    }

    @Deprecated
    public String getmImageUrl() {
        return mImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOrder);
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mImagePath);
        dest.writeString(mContent);
        dest.writeString(mImageUrl);
    }

    @Override
    public String toString() {
        // The 100 is only the builder's starting capacity; it grows as needed. No separator
        // follows the hash, so output reads like "Emotion@1a2bmOrder = 3,mId = 7,...".
        StringBuilder sb = new StringBuilder(100);
        sb.append("Emotion@");
        sb.append(Integer.toHexString(hashCode()));
        sb.append("mOrder = ").append(mOrder).append(",");
        sb.append("mId = ").append(mId).append(",");
        sb.append("mName = ").append(mName).append(",");
        sb.append("mContent = ").append(mContent).append(",");
        sb.append("mImagePath = ").append(mImagePath).append(",");
        sb.append("mImageUrl = ").append(mImageUrl);
        return sb.toString();
    }
}
