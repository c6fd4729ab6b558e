package org.velreren.video.nativelib.model;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * A source shipped with the app (local_path points at it), so it needs no download: its original
 * state is downloaded, ready to install.
 */
public abstract class LocalSoSource extends SoSource {

    protected LocalSoSource(Parcel in) {
        super(in);
    }

    protected LocalSoSource(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    public void switchToOriginalState(String tag) {
        switchToDownloadedState(tag, null);
    }
}
