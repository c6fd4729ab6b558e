package org.teldetix.video.feedprecache;

/**
 * One video handed to PlayerPreloadManager for preloading: its ids, the stream to load and the
 * pingback source (from type and sub type). The feed that fills it sets the fields directly.
 */
public class PreloadVideoData {
    public String tvid;
    public String aid;
    /** movie type of the core; 5 and ctype 3 are sent by vid */
    public int type;
    public int ctype;
    /** rate to load; 0 or less falls back to the rate saved for playerType */
    public int bitstream;
    public int playerType;
    public int frameRate;
    public int language;
    public int audioType;
    public int soundChannelType;
    /** start position in ms, 0 for the default */
    public long start_time;
    public int fromType;
    public int fromSubType;
    public String su;
    public String applang;
    public String vrsParam;
    /** extra information for the core as JSON */
    public String extend_info;
    public boolean microVideo;
    public boolean supportMicroViCache;
    public boolean cacheVideo;
    public boolean supportPreDecode;
    /** preloaded only for a VIP who is not a lite VIP */
    public boolean onlyVipPreload;

    public String getTvid() {
        return tvid;
    }

    public String getAid() {
        return aid;
    }

    public int getType() {
        return type;
    }

    public int getCtype() {
        return ctype;
    }

    public int getBitstream() {
        return bitstream;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getLanguage() {
        return language;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getSoundChannelType() {
        return soundChannelType;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromSubType() {
        return fromSubType;
    }

    public String getSu() {
        return su;
    }

    public String getApplang() {
        return applang;
    }

    public String getVrsParam() {
        return vrsParam;
    }

    public String getExtend_info() {
        return extend_info;
    }

    public boolean isMicroVideo() {
        return microVideo;
    }

    public boolean isSupportMicroViCache() {
        return supportMicroViCache;
    }

    public boolean isCacheVideo() {
        return cacheVideo;
    }

    public boolean isSupportPreDecode() {
        return supportPreDecode;
    }

    public boolean isOnlyVipPreload() {
        return onlyVipPreload;
    }
}
