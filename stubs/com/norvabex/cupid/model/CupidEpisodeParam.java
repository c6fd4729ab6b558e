// Stand-in for the native ad engine (libcupid; not served by any registry): the parameters of one
// playback (episode) opened in the engine.
package com.norvabex.cupid.model;

public class CupidEpisodeParam {
    public final int pageType;
    public int playAction;
    public final short startType;
    public final boolean isDownloadFile;
    public final boolean isDownloadPlay;
    public final String episodeId;
    public final long executeTime;
    public final int bitRate;
    public final int fromSource;
    public final long lastPlayTime;
    public String commonParam;
    public int lastVideoVVId;
    public int vvFromType;
    public int vvFromSubType;

    public CupidEpisodeParam(int pageType, int playAction, short startType, boolean isDownloadFile,
            boolean isDownloadPlay, String episodeId, long executeTime, int bitRate, int fromSource,
            long lastPlayTime) {
        this.pageType = pageType;
        this.playAction = playAction;
        this.startType = startType;
        this.isDownloadFile = isDownloadFile;
        this.isDownloadPlay = isDownloadPlay;
        this.episodeId = episodeId;
        this.executeTime = executeTime;
        this.bitRate = bitRate;
        this.fromSource = fromSource;
        this.lastPlayTime = lastPlayTime;
    }

    public void setCommonParam(String commonParam) {
        this.commonParam = commonParam;
    }

    public void setLastVideoVVId(int lastVideoVVId) {
        this.lastVideoVVId = lastVideoVVId;
    }

    public void setVVFromType(int vvFromType) {
        this.vvFromType = vvFromType;
    }

    public void setVVFromSubType(int vvFromSubType) {
        this.vvFromSubType = vvFromSubType;
    }

    public void setPlayAction(int playAction) {
        this.playAction = playAction;
    }
}
