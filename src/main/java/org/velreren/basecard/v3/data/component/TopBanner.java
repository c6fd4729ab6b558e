/*
 * Banner split into left, middle and right block lists taken from the l_blocks, m_blocks and
 * r_blocks JSON keys. blockCount sums the three lists, and the parcel form appends the lists after
 * the Banner fields.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.velreren.basecard.common.utils.CollectionUtils2;

public class TopBanner extends Banner implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    @SerializedName("l_blocks")
    public List<Block> leftBlockList;
    @SerializedName("m_blocks")
    public List<Block> middleBlockList;
    @SerializedName("r_blocks")
    public List<Block> rightBlockList;

    public TopBanner() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int blockCount() {
        // For example, two left blocks, no middle blocks and one right block give 3.
        return CollectionUtils2.size(leftBlockList) + CollectionUtils2.size(rightBlockList) +
                CollectionUtils2.size(middleBlockList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written left, middle, right, the order the Parcel constructor reads them; the sum in
        // blockCount does not depend on order, but the parcel does.
        dest.writeTypedList(this.leftBlockList);
        dest.writeTypedList(this.middleBlockList);
        dest.writeTypedList(this.rightBlockList);
    }

    public TopBanner(Parcel in) {
        // Banner's constructor must run first to consume its three fields.
        super(in);
        this.leftBlockList = in.createTypedArrayList(Block.CREATOR);
        this.middleBlockList = in.createTypedArrayList(Block.CREATOR);
        this.rightBlockList = in.createTypedArrayList(Block.CREATOR);
    }

    public static final Creator<TopBanner> CREATOR = new Creator<TopBanner>() {
        @Override
        public TopBanner createFromParcel(Parcel source) {
            return new TopBanner(source);
        }

        @Override
        public TopBanner[] newArray(int size) {
            return new TopBanner[size];
        }
    };
}
