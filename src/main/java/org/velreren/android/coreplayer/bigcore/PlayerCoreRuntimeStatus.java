package org.velreren.android.coreplayer.bigcore;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Per-process state of the player core: which kernel is in use, which libraries it loads, the
 * big-core so paths (mBigCoreJson) and the flags the init config hands over. DLController holds
 * the one instance (getPlayCoreStatus()).
 */
public final class PlayerCoreRuntimeStatus {
    /** The kernel id in use ("1" big core, "4" system core, ...). */
    public String mCurrentKernelType;
    public boolean isInitializeIQiyiPlayer;
    /** Library paths of the current kernel; DLController drops missing files while iterating. */
    public final CopyOnWriteArrayList<String> mCurrentLoadLib = new CopyOnWriteArrayList<>();
    public boolean mLoadCupidLibSuccess;
    public String mInitMctoPlayerState;
    public boolean mIsUsingFullFfmpeg;
    public int mCurrentCoreAreaMode;
    public String mAgentType;
    public int mCodecType;
    public boolean isSupportHWDecodeUseNative;
    public boolean isSetWoFlowParams;
    public String mAdVersion;
    /** so name -> path of the big core's libraries, filled by BigCoreLibLoader. */
    public final JSONObject mBigCoreJson = new JSONObject();

    private boolean excludeChinaDrm;
    private boolean excludeIQAE;
    private boolean excludeLiveLib;
    private boolean ableReadMacAddress;
    private boolean canObtainMediaCodecInfo;
    private Map<String, String> customSimpleCorePath;

    public boolean isExcludeChinaDrm() {
        return excludeChinaDrm;
    }

    public void setExcludeChinaDrm(boolean exclude) {
        excludeChinaDrm = exclude;
    }

    public boolean isExcludeIQAE() {
        return excludeIQAE;
    }

    public void setExcludeIQAE(boolean exclude) {
        excludeIQAE = exclude;
    }

    public boolean isExcludeLiveLib() {
        return excludeLiveLib;
    }

    public void setExcludeLiveLib(boolean exclude) {
        excludeLiveLib = exclude;
    }

    public void setAbleReadMacAddress(boolean able) {
        ableReadMacAddress = able;
    }

    public void setCanObtainMediaCodecInfo(boolean can) {
        canObtainMediaCodecInfo = can;
    }

    public void setInitMctoPlayerState(String state) {
        mInitMctoPlayerState = state;
    }

    public Map<String, String> getCustomSimpleCorePath() {
        return customSimpleCorePath;
    }

    public void setCustomSimpleCorePath(Map<String, String> paths) {
        customSimpleCorePath = paths;
    }
}
