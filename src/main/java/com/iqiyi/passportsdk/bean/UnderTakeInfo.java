/*
 * Parcelable data for an undertake page entry, held in plain public fields. writeToParcel sends
 * all eleven fields, and CREATOR reads them back in the same order into an instance made with the
 * no-argument constructor.
 */
package com.iqiyi.passportsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Desc: 承接页
 */
public class UnderTakeInfo implements Parcelable {

    public String s2Value;
    public String s3Value;

    public String title;
    public String url;
    public String userScope;
    public int type;
    public String darkUrl;
    public String subtitle;
    public String extraInfo;
    // 链接
    public String extraUrl;
    // 链接文案
    public String extraTitle;

    public UnderTakeInfo() {
    }

    /**
     * The int argument is ignored, so this builds the same empty object as the no-argument
     * constructor.
     */
    public UnderTakeInfo(int i) {
    }

    @NonNull
    @Override
    public String toString() {
        // Lists seven fields only: subtitle, extraInfo, extraUrl and extraTitle are left out, and
        // the s2 and s3 labels drop the Value suffix.
        return "UnderTakeInfo{" +
                "s2='" + s2Value + '\'' +
                ", s3='" + s3Value + '\'' +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", userScope='" + userScope + '\'' +
                ", dark_url='" + darkUrl + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.s2Value);
        dest.writeString(this.s3Value);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.userScope);
        // type is the only int, written between userScope and darkUrl; createFromParcel must call
        // readInt at that same position, or every later string is read from the wrong offset.
        dest.writeInt(this.type);
        dest.writeString(this.darkUrl);
        dest.writeString(this.subtitle);
        dest.writeString(this.extraInfo);
        dest.writeString(this.extraUrl);
        dest.writeString(this.extraTitle);
    }

    public static final Creator<UnderTakeInfo> CREATOR = new Creator<UnderTakeInfo>() {
        public UnderTakeInfo createFromParcel(Parcel source) {
            // Reads in exactly the order writeToParcel writes; any field added there must be added
            // here at the same position.
            UnderTakeInfo model = new UnderTakeInfo();
            model.s2Value = source.readString();
            model.s3Value = source.readString();
            model.title = source.readString();
            model.url = source.readString();
            model.userScope = source.readString();
            model.type = source.readInt();
            model.darkUrl = source.readString();
            model.subtitle = source.readString();
            model.extraInfo = source.readString();
            model.extraUrl = source.readString();
            model.extraTitle = source.readString();
            return model;
        }

        @Override
        public UnderTakeInfo[] newArray(int size) {
            return new UnderTakeInfo[size];
        }
    };

}
