/*
 * Keeps one version of a native library as a flat record plus a current state object, with JSON as
 * its only serialized form. The JSON constructor and the Parcel path both end in readJson, and
 * writeToParcel writes toJson as a single string, so a source crosses processes and comes back
 * with its fields and state. Every state change goes through setState, which binds the state to
 * this source, stores it and notifies the LibraryManager singleton. The state classes' switch
 * methods call back into the same-named methods here, and compareTo orders sources by dotted
 * version, then by gray_ver.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.state.AbstractState;
import org.velreren.video.nativelib.state.DownloadFailedState;
import org.velreren.video.nativelib.state.DownloadPauseState;
import org.velreren.video.nativelib.state.DownloadedState;
import org.velreren.video.nativelib.state.DownloadingState;
import org.velreren.video.nativelib.state.InitialState;
import org.velreren.video.nativelib.state.InstallFailedState;
import org.velreren.video.nativelib.state.InstalledState;
import org.velreren.video.nativelib.state.OfflineState;
import org.velreren.video.nativelib.state.StateFactory;
import org.velreren.video.nativelib.state.UninstalledState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import app.nativelib2.LibraryManager;

/**
 * One version of a native library package (pkg): where it comes from, which versions of the host
 * it supports, and its state (initial, downloading, downloaded, installed, ...). The switchTo*
 * methods move it to that state and tell the LibraryManager. Sources of one package sort by
 * version, then gray version. Parcels carry the JSON form.
 */
public abstract class SoSource implements Parcelable, Serializable, Comparable<SoSource> {
    private static final long serialVersionUID = 1L;

    public String pkg;
    public String name;
    public String version;
    public String gray_ver;
    public String min_ver;
    public String max_ver;
    /** ABI folder, e.g. "armeabi-v7a". */
    public String type;
    public String url;
    public String md5;
    public String local_path;
    /** md5 of each file of the package, by file name. */
    public HashMap<String, String> filesMd5 = new HashMap<>();

    /**
     * Never null once construction ends, because readJson falls back to an InitialState; toJson
     * dereferences it without a check.
     */
    protected AbstractState mState;

    protected SoSource(JSONObject json) {
        readJson(json);
    }

    /**
     * Reads back the one string that writeToParcel wrote. If that string is missing or is not
     * valid JSON, the source is built from an empty object instead: empty fields and an
     * InitialState.
     */
    protected SoSource(Parcel in) {
        JSONObject json;
        try {
            json = new JSONObject(in.readString());
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        readJson(json);
    }

    /**
     * optString yields "" for a missing key, so fields read from incomplete JSON are empty
     * strings, not null.
     */
    private void readJson(JSONObject json) {
        pkg = json.optString("pkg");
        name = json.optString("name");
        version = json.optString("version");
        gray_ver = json.optString("gray_ver");
        min_ver = json.optString("min_ver");
        max_ver = json.optString("max_ver");
        type = json.optString("type");
        url = json.optString("url");
        md5 = json.optString("md5");
        local_path = json.optString("local_path");
        // Each entry of the nested object is added to filesMd5 under the same key; with no
        // "filesMd5" object the map stays empty.
        JSONObject files = json.optJSONObject("filesMd5");
        if (files != null) {
            for (Iterator<String> keys = files.keys(); keys.hasNext(); ) {
                String key = keys.next();
                filesMd5.put(key, files.optString(key));
            }
        }
        JSONObject state = json.optJSONObject("state");
        // StateFactory.create may return null as well as being skipped for a missing "state", and
        // both cases end at the "init" InitialState below.
        mState = state != null ? StateFactory.create(this, state) : null;
        if (mState == null) {
            mState = new InitialState(this, "init");
        }
    }

    /**
     * The inverse of readJson, with the same keys, and it is used for parcels and for toString
     * alike. Android's JSONObject.put drops a key whose value is null, so a null field comes back
     * as "" after a round trip.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", pkg);
            json.put("name", name);
            json.put("version", version);
            json.put("gray_ver", gray_ver);
            json.put("min_ver", min_ver);
            json.put("max_ver", max_ver);
            json.put("type", type);
            json.put("url", url);
            json.put("md5", md5);
            json.put("local_path", local_path);
            // The map is copied into a fresh JSONObject, so later changes to filesMd5 do not
            // affect an already built JSON.
            json.put("filesMd5", new JSONObject(filesMd5));
            json.put("state", mState.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public AbstractState getState() {
        return mState;
    }

    /** Takes state over and tells the LibraryManager. */
    protected void setState(AbstractState state) {
        // The state is bound to this source before it becomes current and before the manager hears
        // of it, so a listener that calls getState sees a state pointing back here. The manager is
        // told on every call, even when the new state is of the same kind as the old one.
        state.setSource(this);
        mState = state;
        LibraryManager.Holder.INSTANCE.onStateChanged(this);
    }

    /**
     * The base source goes back to InitialState; a subclass may redirect this, as LocalSoSource
     * does to the downloaded state.
     */
    public void switchToOriginalState(String reason) {
        setState(new InitialState(this, reason));
    }

    /**
     * downloadObj is not used at this level; each download switch only records the new state and
     * reason.
     */
    public void switchToDownloadingState(String reason, LibraryDownloadObj downloadObj) {
        setState(new DownloadingState(this, reason));
    }

    public void switchToDownloadPausedState(String reason, LibraryDownloadObj downloadObj) {
        setState(new DownloadPauseState(this, reason));
    }

    public void switchToDownloadFailedState(String reason, LibraryDownloadObj downloadObj) {
        setState(new DownloadFailedState(this, reason));
    }

    public void switchToDownloadedState(String reason, LibraryDownloadObj downloadObj) {
        setState(new DownloadedState(this, reason));
    }

    public void switchToInstallFailedState(String reason) {
        setState(new InstallFailedState(this, reason));
    }

    public void switchToInstalledState(String reason) {
        setState(new InstalledState(this, reason));
    }

    public void switchToUninstalledState(String reason) {
        setState(new UninstalledState(this, reason));
    }

    public void switchToOfflineState(String reason) {
        setState(new OfflineState(this, reason));
    }

    /** Takes over a state another process asked for. */
    public void switchToTargetState(AbstractState targetState) {
        // A null target is ignored, and the manager is not notified.
        if (targetState != null) {
            setState(targetState);
        }
    }

    /** By version, then gray version; versions compare number by number ("1.10" > "1.9"). */
    @Override
    public int compareTo(SoSource other) {
        // Gray version breaks ties only. For example, "2.1"/"5" against "2.1"/"3" compares equal
        // on version, then 5 > 3 on gray_ver.
        int result = compareVersion(version, other.version);
        return result != 0 ? result : compareVersion(gray_ver, other.gray_ver);
    }

    private static int compareVersion(String left, String right) {
        // Boolean.compare(false, true) is negative, so an empty version sorts before any non-empty
        // one, and two empty versions are equal.
        if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
            return Boolean.compare(!TextUtils.isEmpty(left), !TextUtils.isEmpty(right));
        }
        String[] a = left.split("\\.");
        String[] b = right.split("\\.");
        // A missing segment counts as "0", so "1.0" and "1" compare equal. "1.10" against "1.9"
        // gives 10 > 9 at the second segment.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                // If either segment is not a number, or overflows a long, the two segments are
                // compared as strings; "1.a" against "1.b" is negative.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole source, state included, as one JSON string; the Parcel constructor
        // parses exactly this.
        dest.writeString(toJson().toString());
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
