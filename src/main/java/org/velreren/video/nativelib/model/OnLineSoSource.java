/*
 * Gives a SoSource subtype with no added fields or behaviour its own CREATOR, so parcelled
 * instances are rebuilt as this class rather than as a plain SoSource. It can also be built from a
 * JSON record.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OnLineSoSource extends SoSource implements Parcelable {

    public static Creator<OnLineSoSource> CREATOR = new Creator<OnLineSoSource>() {
        public OnLineSoSource createFromParcel(Parcel in) {
            return new OnLineSoSource(in);
        }

        public OnLineSoSource[] newArray(int size) {
            return new OnLineSoSource[size];
        }
    };

    public OnLineSoSource(Parcel in) {
        super(in);
    }

    public OnLineSoSource(JSONObject jsonObject) {
        super(jsonObject);
    }

}
