/*
 * Describes a native library bundled as an app asset. Before moving to the downloaded state, it
 * fills in a default asset-relative path when none is recorded.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;

public class AssetSoSource extends LocalSoSource implements Parcelable {

    public static Creator<AssetSoSource> CREATOR = new Creator<AssetSoSource>() {
        public AssetSoSource createFromParcel(Parcel in) {
            return new AssetSoSource(in);
        }

        public AssetSoSource[] newArray(int size) {
            return new AssetSoSource[size];
        }
    };

    @Override
    public void switchToDownloadedState(String tag, LibraryDownloadObj downloadObj) {
        // Only an empty or null path is replaced; for example, type x and name liby.so give
        // native_lib/x/liby.so. The path is set before delegating, so the inherited transition
        // runs with it already filled.
        if (TextUtils.isEmpty(local_path)) {
            this.local_path = "native_lib/" + type + "/" + name;
        }
        super.switchToDownloadedState(tag, downloadObj);
    }

    public AssetSoSource(Parcel in) {
        super(in);
    }

    public AssetSoSource(JSONObject jsonObject) {
        super(jsonObject);
    }
}
