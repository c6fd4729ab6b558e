/*
 * Holds a block's pingback values and carries them through a Parcel after the base class's own
 * values. Each getter returns the statistics-map entry whose key matches the field's name while
 * enableStatisticsMap() is true, and the field otherwise. The fields are filled by the Parcel
 * constructor and written back by writeToParcel in the same order.
 */
package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a block or element; feedid is the feed the item belongs to. */
public class BlockStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String feedid;
    private String pp_wallid;
    private String r_tvid;
    private String aid;
    private String zone_id;
    private String ad_index;
    private String rseat;

    public BlockStatistics() {
    }

    /**
     * Reads the base class's values first, then the seven strings in exactly the order
     * writeToParcel writes them. Reordering either side shifts every later value into the wrong
     * field.
     */
    public BlockStatistics(Parcel in) {
        super(in);
        feedid = in.readString();
        pp_wallid = in.readString();
        r_tvid = in.readString();
        aid = in.readString();
        zone_id = in.readString();
        ad_index = in.readString();
        rseat = in.readString();
    }

    public String getFeedid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("feedid");
        }
        return feedid;
    }

    public String getPp_wallid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("pp_wallid");
        }
        return pp_wallid;
    }

    public String getR_tvid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("r_tvid");
        }
        return r_tvid;
    }

    public String getAid() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("aid");
        }
        return aid;
    }

    public String getZone_id() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("zone_id");
        }
        return zone_id;
    }

    public String getAd_index() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("ad_index");
        }
        return ad_index;
    }

    public String getRseat() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("rseat");
        }
        return rseat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(feedid);
        dest.writeString(pp_wallid);
        dest.writeString(r_tvid);
        dest.writeString(aid);
        dest.writeString(zone_id);
        dest.writeString(ad_index);
        dest.writeString(rseat);
    }

    /**
     * The Parcel framework rebuilds instances through this: createFromParcel hands the parcel to
     * the reading constructor, and newArray gives typed arrays.
     */
    public static final Parcelable.Creator<BlockStatistics> CREATOR = new Parcelable.Creator<BlockStatistics>() {
        @Override
        public BlockStatistics createFromParcel(Parcel source) {
            return new BlockStatistics(source);
        }

        @Override
        public BlockStatistics[] newArray(int size) {
            return new BlockStatistics[size];
        }
    };
}
