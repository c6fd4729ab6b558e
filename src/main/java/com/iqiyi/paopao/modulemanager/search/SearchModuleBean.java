/*
 * Moves a search-module payload through a Parcel: writeToParcel writes the PPModuleBean data, then
 * time, extras, keyword, four ints (type, state, count, position) and two flag bytes. CREATOR
 * reads the same sequence back into a new bean. Because Parcel reads are positional, inserting a
 * field in one list but not the other corrupts every value after it.
 */
package com.iqiyi.paopao.modulemanager.search;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import com.iqiyi.paopao.modulemanager.PPModuleBean;

public class SearchModuleBean extends PPModuleBean implements Parcelable {

    private static final Pools.SynchronizedPool<SearchModuleBean> pool = new Pools.SynchronizedPool<>(10);

    public long time;
    public Bundle extras;
    public String keyword;
    public int type;
    public int state;
    public int count;
    public int position;
    public boolean top;
    public boolean hot;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writing the base first matches the constructor, which passes the parcel to the base
        // class before any field here is read.
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        // A null Bundle is written as a marker and read back as null.
        dest.writeBundle(extras);
        // A null keyword survives the round trip as null.
        dest.writeString(keyword);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(count);
        dest.writeInt(position);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(top ? (byte) 1 : (byte) 0);
        dest.writeByte(hot ? (byte) 1 : (byte) 0);
    }

    public SearchModuleBean(Parcel in) {
        super(in);
    }

    public static final Creator<SearchModuleBean> CREATOR = new Creator<SearchModuleBean>() {

        @Override
        public SearchModuleBean createFromParcel(Parcel source) {
            SearchModuleBean bean = new SearchModuleBean(source);
            bean.time = source.readLong();
            bean.extras = source.readBundle();
            bean.keyword = source.readString();
            bean.type = source.readInt();
            bean.state = source.readInt();
            bean.count = source.readInt();
            bean.position = source.readInt();
            // Any nonzero byte reads as true, so the 1 or 0 written for top and hot round-trips.
            bean.top = source.readByte() != 0;
            bean.hot = source.readByte() != 0;
            return bean;
        }

        @Override
        public SearchModuleBean[] newArray(int size) {
            return new SearchModuleBean[size];
        }
    };
}
