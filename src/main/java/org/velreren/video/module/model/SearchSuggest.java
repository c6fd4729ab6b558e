/*
 * Carries one search suggestion or history entry, with its source, text, position, creation time
 * and sync flags, across Android components as a Parcelable. Writing and reading follow one fixed
 * field order, and each boolean travels as a single byte.
 */
package org.velreren.video.module.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSuggest implements Parcelable {

    public int aid;
    public String source;
    public String name;
    public String bkt;
    public String inputStr;
    public String rpageAndOrigin;//记录rpage和点击过来的原始地址
    public int position;
    public long createTime;
    public boolean isSearchHistory; //是否是历史搜索
    /**
     * Starts false under both constructors; CREATOR overwrites it with the value read from the
     * parcel.
     */
    public boolean isEmpty = false; //如果是true，则该suggest对象是空

    public String extraInfo;
    public boolean uploadSuccess; //保存这个历史suggest有没有成功上传到服务端
    public int operatorId;

    public SearchSuggest() {
    }

    /**
     * The int argument is unused; the body matches the no-argument constructor.
     */
    public SearchSuggest(int i) {
    }

    @Override
    public final int describeContents() {
        return 0;
    }


    @Override
    public final String toString() {
        return "SearchSuggest{" +
                "aid=" + aid +
                ", source='" + source + '\'' +
                ", name='" + name + '\'' +
                ", bkt='" + bkt + '\'' +
                ", inputStr='" + inputStr + '\'' +
                ", rpageAndOrigin='" + rpageAndOrigin + '\'' +
                ", position=" + position +
                ", createTime=" + createTime +
                ", isSearchHistory=" + isSearchHistory +
                ", isEmpty=" + isEmpty +
                ", uploadSuccess=" + uploadSuccess +
                ", operatorId=" + operatorId +
                '}';
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aid);
        dest.writeString(source);
        dest.writeString(name);
        dest.writeString(bkt);
        dest.writeString(inputStr);
        dest.writeString(rpageAndOrigin);
        dest.writeInt(position);
        dest.writeLong(createTime);
        // Each boolean is stored as byte 1 or 0, and CREATOR treats any nonzero byte as true.
        dest.writeByte((byte) (isSearchHistory ? 1 : 0));
        dest.writeByte((byte) (isEmpty ? 1 : 0));
        dest.writeString(extraInfo);
        dest.writeByte((byte) (uploadSuccess ? 1 : 0));
        dest.writeInt(operatorId);
    }

    public static final Creator<SearchSuggest> CREATOR = new Creator<SearchSuggest>() {
        @Override
        public SearchSuggest createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them, so a new field must be
            // added at the same position on both sides.
            SearchSuggest suggest = new SearchSuggest(0);
            // This value is replaced a few lines below when the isEmpty byte is read.
            suggest.isEmpty = false;
            suggest.aid = in.readInt();
            suggest.source = in.readString();
            suggest.name = in.readString();
            suggest.bkt = in.readString();
            suggest.inputStr = in.readString();
            suggest.rpageAndOrigin = in.readString();
            suggest.position = in.readInt();
            suggest.createTime = in.readLong();
            suggest.isSearchHistory = in.readByte() != 0;
            suggest.isEmpty = in.readByte() != 0;
            suggest.extraInfo = in.readString();
            suggest.uploadSuccess = in.readByte() != 0;
            suggest.operatorId = in.readInt();
            return suggest;
        }

        @Override
        public SearchSuggest[] newArray(int size) {
            return new SearchSuggest[size];
        }
    };
}
