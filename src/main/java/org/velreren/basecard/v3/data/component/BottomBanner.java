/*
 * Banner variant whose content is a single list of blocks read from the JSON blocks key, and
 * blockCount reports that list's size. Its parcel form is the Banner fields followed by the typed
 * block list.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecard.common.utils.CollectionUtils2;

/**
 * bottom banner
 */
public class BottomBanner extends Banner implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;
    @SerializedName("blocks")
    public List<Block> blockList;

    public BottomBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int blockCount() {
        return CollectionUtils2.size(blockList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the superclass data, because the Parcel constructor reads the Banner
        // fields first and then this list; a null list is written as a marker and read back as
        // null.
        dest.writeTypedList(this.blockList);
    }

    public BottomBanner(Parcel in) {
        super(in);
        this.blockList = in.createTypedArrayList(Block.CREATOR);
    }

    public static final Creator<BottomBanner> CREATOR = new Creator<BottomBanner>() {
        @Override
        public BottomBanner createFromParcel(Parcel source) {
            return new BottomBanner(source);
        }

        @Override
        public BottomBanner[] newArray(int size) {
            return new BottomBanner[size];
        }
    };
}
