/*
 * Moves a block's native_ext values through Parcels as one map. writeToParcel writes the whole map
 * with writeMap, and CREATOR's Parcel constructor reads the entries back into the new instance.
 */
package org.velreren.basecard.v3.data.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/** The "native_ext" object of a block: extra values for native rendering, kept as parsed. */
public class NativeExt extends HashMap<String, Object> implements Parcelable {
    private static final long serialVersionUID = 1L;

    public NativeExt() {
    }

    protected NativeExt(Parcel in) {
        // Values are plain Objects of whatever type was written, so they are read with NativeExt's
        // class loader.
        in.readMap(this, NativeExt.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(this);
    }

    public static final Creator<NativeExt> CREATOR = new Creator<NativeExt>() {
        @Override
        public NativeExt createFromParcel(Parcel in) {
            return new NativeExt(in);
        }

        @Override
        public NativeExt[] newArray(int size) {
            return new NativeExt[size];
        }
    };
}
