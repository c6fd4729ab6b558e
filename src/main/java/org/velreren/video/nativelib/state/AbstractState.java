/*
 * Base of the per-source state machine. It holds a numeric level, a reason and a class name,
 * converts them to and from JSON, and gives default answers to the query and transition methods.
 * Subclasses override only what differs from these defaults. Transitions to the original, offline
 * and uninstalled states delegate to the owning SoSource, while the other switch methods do
 * nothing here.
 */
package org.velreren.video.nativelib.state;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;
import org.velreren.video.nativelib.model.SoSource;

/**
 * The abstract state of source.
 */
public abstract class AbstractState implements Serializable {

    /**
     * These levels are stored in mStateLevel; each subclass passes its own level, and the
     * constructor that takes only a reason uses STATE_INIT.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOAD_PAUSE = 2;
    public static final int STATE_DOWNLOAD_FAILED = 3;
    public static final int STATE_DOWNLOADED = 4;
    public static final int STATE_INSTALL_FAILED = 5;
    public static final int STATE_INSTALLED = 6;
    public static final int STATE_UNINSTALLED = 7;
    public static final int STATE_OFFLINE = 8;
    public static final int STATE_LOADED_INMEMORY = 9;

    // JSON keys
    private static final String CLASS_NAME = "class.name";
    private static final String STATE_LEVEL = "state.level";
    private static final String STATE_REASON = "state.reason";

    /**
     * Written into the JSON so that StateFactory can choose the subclass again when restoring.
     */
    public String clsName;

    public int mStateLevel;
    public String mStateReason;
    /**
     * Because this field is transient, Java serialisation, such as StateWrapper across binder,
     * drops it; a restored state needs setSource before calling the switch methods that use it.
     */
    protected transient SoSource mSoSource;

    public AbstractState(SoSource soSource, String stateReason) {
        this(soSource, stateReason, STATE_INIT);
    }

    public AbstractState(SoSource soSource, String stateReason, int stateLevel) {
        mSoSource = soSource;
        mStateReason = stateReason;
        mStateLevel = stateLevel;
        clsName = getClass().getName();
    }

    public AbstractState(SoSource soSource, JSONObject json) {
        this.mSoSource = soSource;
        // When a key is missing, optInt gives 0 (STATE_INIT) and optString gives an empty reason;
        // a missing class name falls back to the runtime class.
        mStateLevel = json.optInt(STATE_LEVEL);
        mStateReason = json.optString(STATE_REASON);
        clsName = json.optString(CLASS_NAME);
        if (TextUtils.isEmpty(clsName)) {
            clsName = this.getClass().getName();
        }
    }

    public void setSource(SoSource source) {
        mSoSource = source;
    }

    public int getStateLevel() {
        return mStateLevel;
    }

    public String getStateReason() {
        return mStateReason;
    }

    /**
     * Whether current library is downloaded.
     *
     * @return True - the library has been downloaded, false - be not.
     */
    public boolean isDownloaded() {
        return false;
    }

    public boolean isInstalled() {
        return false;
    }

    public boolean isOffline() {
        return false;
    }

    /**
     * Can current library be downloaded in this state.
     */
    public boolean canDownload(String reason) {
        // The base allows download; subclasses that hold an already downloaded library, or that
        // are offline, return false.
        return true;
    }

    public boolean canInstall(String reason) {
        return false;
    }

    public boolean canLoad(String reason) {
        return false;
    }

    public void switchToDownloadingState(String reason, LibraryDownloadObj downloadObj) {

    }

    public void switchToDownloadPausedState(String reason, LibraryDownloadObj downloadObj) {

    }

    public void switchToDownloadFailedState(String reason, LibraryDownloadObj downloadObj) {

    }

    public void switchToDownloadedState(String reason, LibraryDownloadObj downloadObj) {

    }

    public void switchToInstallFailedState(String reason) {

    }

    public void switchToInstalledState(String reason) {

    }

    public void onRestoreState() {

    }

    public void onStateChanged(SoSource source) {

    }

    public void switchToOriginalState(String reason) {
        // The owning source, not the state, decides which state comes next.
        mSoSource.switchToOriginalState(reason);
    }

    public void switchToOfflineState(String reason) {
        mSoSource.switchToOfflineState(reason);
    }

    public void switchToUninstalledState(String reason) {
        mSoSource.switchToUninstalledState(reason);
    }

    public SoSource update(SoSource source) {
        return null;
    }

    public void switchToTargetState(AbstractState targetState) {
        // ignore
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null reason leaves the reason key out of the JSON, and the JSON constructor then
            // reads it back as empty.
            json.put(CLASS_NAME, TextUtils.isEmpty(clsName) ? this.getClass().getName() : clsName);
            json.put(STATE_LEVEL, mStateLevel);
            json.put(STATE_REASON, mStateReason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // The string form is the same JSON text that toJson produces.
        return toJson().toString();
    }
}
