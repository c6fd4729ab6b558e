/*
 * Block subtype with an integer type and end-layer statistics held both as a CardStatistics object
 * and as a raw map.
 */
package org.velreren.basecard.v3.data.component;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

import org.velreren.basecard.v3.data.statistics.CardStatistics;

public class VideoLayerBlock extends Block implements Serializable, Parcelable {

    public CardStatistics mEndLayerStatistics;
    public Map<String, Object> mEndLayerStatisticsMap;

    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // type is appended after all of Block's data, and the Parcel constructor reads it only
        // after super has consumed Block's fields.
        dest.writeInt(this.type);
    }

    public VideoLayerBlock() {
    }

    public VideoLayerBlock(Parcel in) {
        super(in);
        this.type = in.readInt();
    }

    public static final Creator<VideoLayerBlock> CREATOR = new Creator<VideoLayerBlock>() {
        @Override
        public VideoLayerBlock createFromParcel(Parcel source) {
            return new VideoLayerBlock(source);
        }

        @Override
        public VideoLayerBlock[] newArray(int size) {
            return new VideoLayerBlock[size];
        }
    };
}
