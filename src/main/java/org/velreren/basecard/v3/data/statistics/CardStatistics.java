/*
 * Holds a card's pingback values and carries them across a Parcel after the base class's values.
 * Each getter reads the map entry keyed by the field's own name while enableStatisticsMap() is
 * true, and the field otherwise. The map and the fields are two sources, and that switch picks
 * between them.
 */
package org.velreren.basecard.v3.data.statistics;

import android.os.Parcel;
import android.os.Parcelable;

/** Statistics of a card; block names the card in pingbacks. */
public class CardStatistics extends BaseStatistics {
    private static final long serialVersionUID = 1L;

    private String block;
    private String from_type;
    private String from_subtype;
    private String zone_id;
    private String ad_index;

    public CardStatistics() {
    }

    /**
     * The five strings, block through ad_index, must be read in the order writeToParcel writes
     * them. They come after super has consumed its part of the parcel.
     */
    public CardStatistics(Parcel in) {
        super(in);
        block = in.readString();
        from_type = in.readString();
        from_subtype = in.readString();
        zone_id = in.readString();
        ad_index = in.readString();
    }

    public String getBlock() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("block");
        }
        return block;
    }

    public String getFrom_type() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("from_type");
        }
        return from_type;
    }

    public String getFrom_subtype() {
        if (enableStatisticsMap()) {
            return getStatisticsStringData("from_subtype");
        }
        return from_subtype;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(block);
        dest.writeString(from_type);
        dest.writeString(from_subtype);
        dest.writeString(zone_id);
        dest.writeString(ad_index);
    }

    /**
     * Lets the Parcel framework rebuild a CardStatistics through the reading constructor and
     * allocate typed arrays of it.
     */
    public static final Parcelable.Creator<CardStatistics> CREATOR = new Parcelable.Creator<CardStatistics>() {
        @Override
        public CardStatistics createFromParcel(Parcel source) {
            return new CardStatistics(source);
        }

        @Override
        public CardStatistics[] newArray(int size) {
            return new CardStatistics[size];
        }
    };
}
