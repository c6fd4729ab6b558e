/*
 * Moves the page's string settings through Android Parcels as one map. writeToParcel flattens
 * every entry with writeMap, and CREATOR rebuilds the map through the Parcel constructor.
 */
package org.velreren.basecard.v3.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/** The page's key/value settings ("other" of the page JSON), e.g. main_area_pos, theme. */
public class KvPair extends HashMap<String, String> implements Parcelable {
    private static final long serialVersionUID = 1L;

    public KvPair() {
    }

    public KvPair(Map<String, String> values) {
        super(values);
    }

    /**
     * Reads straight into this new, empty map, so the parcelled entries fill the instance being
     * built. String's class loader is passed because keys and values are only strings.
     */
    protected KvPair(Parcel in) {
        in.readMap(this, String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this);
    }

    public static final Creator<KvPair> CREATOR = new Creator<KvPair>() {
        @Override
        public KvPair createFromParcel(Parcel in) {
            return new KvPair(in);
        }

        @Override
        public KvPair[] newArray(int size) {
            return new KvPair[size];
        }
    };
}
