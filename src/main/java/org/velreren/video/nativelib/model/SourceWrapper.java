/*
 * Wraps any concrete SoSource so it can cross processes without the receiver knowing its subclass.
 * writeParcelable records the concrete class together with SoSource's JSON string, and
 * readParcelable rebuilds that class using SoSource's class loader.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Carries a SoSource (any subclass) across processes. */
public class SourceWrapper implements Parcelable {
    private final SoSource mSource;

    public SourceWrapper(SoSource source) {
        mSource = source;
    }

    private SourceWrapper(Parcel in) {
        // Uses SoSource's class loader so the concrete subclass named in the parcel can be found.
        mSource = in.readParcelable(SoSource.class.getClassLoader());
    }

    public SoSource getSource() {
        return mSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSource, flags);
    }

    public static final Creator<SourceWrapper> CREATOR = new Creator<SourceWrapper>() {
        @Override
        public SourceWrapper createFromParcel(Parcel in) {
            return new SourceWrapper(in);
        }

        @Override
        public SourceWrapper[] newArray(int size) {
            return new SourceWrapper[size];
        }
    };
}
