/*
 * NativeMessage holds a nickname and message text read from JSON, where the "content" key fills
 * msg. A Parcel carries both as two strings, nickname first, and the constructor reads them back
 * in that order.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NativeMessage implements Serializable, Parcelable {

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("content")
    public String msg;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(msg);
    }

    public static final Creator<NativeMessage> CREATOR = new Creator<NativeMessage>() {
        @Override
        public NativeMessage createFromParcel(Parcel in) {
            return new NativeMessage(in);
        }

        @Override
        public NativeMessage[] newArray(int size) {
            return new NativeMessage[size];
        }
    };

    public NativeMessage(Parcel in) {
        nickname = in.readString();
        msg = in.readString();
    }
}
