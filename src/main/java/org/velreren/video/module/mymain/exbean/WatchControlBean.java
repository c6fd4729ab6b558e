/*
 * Records an id with a time and two pending-sync flags, identifies itself to the cache by that id,
 * and round-trips through a Parcel as a string, a long and two flag bytes in that fixed order.
 */
package org.velreren.video.module.mymain.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.cache.item.CacheItem;

@Keep
public class WatchControlBean implements CacheItem, Parcelable {
    public String id;
    public long time;
    //是否需要与服务端同步
    public boolean needSyncAdded;
    public boolean needSyncDel;

    /**
     * The int argument is unused; it forwards to the private Parcel constructor used by CREATOR.
     */
    public WatchControlBean(Parcel in, int i) {
        this(in);
    }

    @Override
    public String getID() {
        return id;
    }

    /**
     * Both sync flags start false.
     */
    public WatchControlBean(String id, long time) {
        this.id = id;
        this.time = time;
    }

    public WatchControlBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only id and time are printed; the sync flags are left out.
     */
    @Override
    public String toString() {
        return "WatchControlBean{" +
                "id='" + id + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(time);
        dest.writeByte(needSyncAdded ? (byte) 1 : (byte) 0);
        dest.writeByte(needSyncDel ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel writes, and any nonzero byte becomes true.
     */
    private WatchControlBean(Parcel in) {
        this.id = in.readString();
        this.time = in.readLong();
        this.needSyncAdded = in.readByte() != 0;
        this.needSyncDel = in.readByte() != 0;
    }

    public static final Creator<WatchControlBean> CREATOR = new Creator<WatchControlBean>() {
        @Override
        public WatchControlBean createFromParcel(Parcel in) {
            return new WatchControlBean(in, 0);
        }

        @Override
        public WatchControlBean[] newArray(int size) {
            return new WatchControlBean[size];
        }
    };
}
