/*
 * Carries one play request to the player as a value object. Every field is final and is set once
 * by the private constructor from a Builder. A Builder field's initializer becomes the request's
 * value wherever no setter is called. A Builder can start empty, from an album and tv id, or from
 * an existing PlayData through copyFrom, and each setter returns the Builder so calls chain until
 * build(). updateAudioLang makes a changed copy the same way. Objects and maps are held by
 * reference, so a copy and its source share them.
 */
package org.teldetix.video.mode;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import com.iqiyi.video.qyplayersdk.cupid.data.CupidPlayData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

/**
 * What the player is asked to play: the video's ids (album, tv), where to play it from (online,
 * a local address), the wanted stream (rate, HDR type, frame rate, bitrate level, audio), the
 * start time, the statistics and ad data that go with it, and the play record policy.
 * Immutable; made with {@link Builder}, which can also start from another PlayData.
 */
public final class PlayData {
    private final String albumId;
    private final String tvId;
    /**
     * A Builder that never sets this leaves it at -1.
     */
    private final int ctype;
    private final String title;
    private final PlayerStatistics playerStatistics;
    private final String h5Url;
    /**
     * The Builder default is -1. No unit or range check is made on this value.
     */
    private final int playTime;
    private final int adId;
    private final String plistId;
    private final String playAddress;
    private final int playAddressType;
    private final String kFrom;
    private final String extendInfo;
    /**
     * This is read through getCupidSource(); no getter carries the field's own name.
     */
    private final int playSource;
    private final int rcCheckPolicy;
    private final int audioType;
    private final int hdrType;
    private final int vipVideo;
    private final int cid;
    private final int bitRate;
    private final int frameRate;
    private final int br;
    /**
     * The default is -1. This is the only value that updateAudioLang changes.
     */
    private final int audioLang;
    private final boolean interactVideo;
    private final String fv;
    private final String vrsParam;
    /**
     * The default is true, so a PlayData keeps this on unless isSaveRC(false) is called.
     */
    private final boolean saveRc;
    private final String loadImage;
    private final long lastVideoTimeStamp;
    private final CupidPlayData cupidPlayData;
    private final int cupidEpisodeScene;
    private final int cupidPlayerType;
    private final String playBusinessScene;
    private final boolean fastLive;
    private final boolean microVideo;
    private final boolean supportMicroViCache;
    private final String extendParam;
    /**
     * The Builder has setters only up to extendParam. This field and every field after it can come
     * only from copyFrom; a fresh Builder leaves them at their defaults.
     */
    private final Map<String, Object> extraParam;
    private final Map<String, String> extraMap;
    private final int apDl;
    private final int assignTvidOrVid;
    private final int audioChannelType;
    private final String preTvid;
    private final String pid;
    private final int subtitleLang;
    /**
     * The default is null. The getter returns this HashMap itself, so callers must allow for null.
     */
    private final HashMap<Integer, String> cmdBeforePrepareMovie;
    private final String su;
    private final String appLang;
    private final String sourceId;
    private final int playMode;
    private final String sessionId;
    private final String cupidInitSubType;
    private final String cupidInitType;
    private final boolean refreshAll;
    private final String adContentCookie;
    private final int cloudCinema;
    private final boolean notInterceptDoPlay;
    /**
     * The default is true, like saveRc. Every other boolean defaults to false.
     */
    private final boolean uploadVV;
    private final int checkRcFirst;
    private final int dlCheckPolicy;

    /**
     * build() is the only caller. Each Builder value is copied one to one with no checks, so a
     * null given to a setter stays null here instead of the empty-string default.
     */
    private PlayData(Builder b) {
        this.albumId = b.albumId;
        this.tvId = b.tvId;
        this.ctype = b.ctype;
        this.title = b.title;
        this.playerStatistics = b.playerStatistics;
        this.h5Url = b.h5Url;
        this.playTime = b.playTime;
        this.adId = b.adId;
        this.plistId = b.plistId;
        this.playAddress = b.playAddress;
        this.playAddressType = b.playAddressType;
        this.kFrom = b.kFrom;
        this.extendInfo = b.extendInfo;
        this.playSource = b.playSource;
        this.rcCheckPolicy = b.rcCheckPolicy;
        this.audioType = b.audioType;
        this.hdrType = b.hdrType;
        this.vipVideo = b.vipVideo;
        this.cid = b.cid;
        this.bitRate = b.bitRate;
        this.frameRate = b.frameRate;
        this.br = b.br;
        this.audioLang = b.audioLang;
        this.interactVideo = b.interactVideo;
        this.fv = b.fv;
        this.vrsParam = b.vrsParam;
        this.saveRc = b.saveRc;
        this.loadImage = b.loadImage;
        this.lastVideoTimeStamp = b.lastVideoTimeStamp;
        this.cupidPlayData = b.cupidPlayData;
        this.cupidEpisodeScene = b.cupidEpisodeScene;
        this.cupidPlayerType = b.cupidPlayerType;
        this.playBusinessScene = b.playBusinessScene;
        this.fastLive = b.fastLive;
        this.microVideo = b.microVideo;
        this.supportMicroViCache = b.supportMicroViCache;
        this.extendParam = b.extendParam;
        this.extraParam = b.extraParam;
        this.extraMap = b.extraMap;
        this.apDl = b.apDl;
        this.assignTvidOrVid = b.assignTvidOrVid;
        this.audioChannelType = b.audioChannelType;
        this.preTvid = b.preTvid;
        this.pid = b.pid;
        this.subtitleLang = b.subtitleLang;
        this.cmdBeforePrepareMovie = b.cmdBeforePrepareMovie;
        this.su = b.su;
        this.appLang = b.appLang;
        this.sourceId = b.sourceId;
        this.playMode = b.playMode;
        this.sessionId = b.sessionId;
        this.cupidInitSubType = b.cupidInitSubType;
        this.cupidInitType = b.cupidInitType;
        this.refreshAll = b.refreshAll;
        this.adContentCookie = b.adContentCookie;
        this.cloudCinema = b.cloudCinema;
        this.notInterceptDoPlay = b.notInterceptDoPlay;
        this.uploadVV = b.uploadVV;
        this.checkRcFirst = b.checkRcFirst;
        this.dlCheckPolicy = b.dlCheckPolicy;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTvId() {
        return tvId;
    }

    public int getCtype() {
        return ctype;
    }

    public String getTitle() {
        return title;
    }

    public PlayerStatistics getPlayerStatistics() {
        return playerStatistics;
    }

    public String getH5Url() {
        return h5Url;
    }

    public int getPlayTime() {
        return playTime;
    }

    /**
     * Returns adId. Several getter names differ from their fields (getAdid, getPlist_id,
     * getK_from, getExtend_info), so trace a value by its getter.
     */
    public int getAdid() {
        return adId;
    }

    public String getPlist_id() {
        return plistId;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public int getPlayAddressType() {
        return playAddressType;
    }

    public String getK_from() {
        return kFrom;
    }

    public String getExtend_info() {
        return extendInfo;
    }

    /**
     * Returns playSource, the value given to Builder.playSource().
     */
    public int getCupidSource() {
        return playSource;
    }

    /**
     * Returns rcCheckPolicy, which is 0 unless Builder.rcCheckPolicy() set it.
     */
    public int getRCCheckPolicy() {
        return rcCheckPolicy;
    }

    public int getAudioType() {
        return audioType;
    }

    public int getHdrType() {
        return hdrType;
    }

    public int getVipVideo() {
        return vipVideo;
    }

    public int getCid() {
        return cid;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getBr() {
        return br;
    }

    public int getAudioLang() {
        return audioLang;
    }

    public boolean isInteractVideo() {
        return interactVideo;
    }

    public String getFv() {
        return fv;
    }

    public String getVrsParam() {
        return vrsParam;
    }

    public boolean isSaveRc() {
        return saveRc;
    }

    public String getLoadImage() {
        return loadImage;
    }

    public long getLastVideoTimeStamp() {
        return lastVideoTimeStamp;
    }

    public CupidPlayData getCupidPlayData() {
        return cupidPlayData;
    }

    public int getCupidEpisodeScene() {
        return cupidEpisodeScene;
    }

    public int getCupidPlayerType() {
        return cupidPlayerType;
    }

    public String getPlayBusinessScene() {
        return playBusinessScene;
    }

    public boolean isFastLive() {
        return fastLive;
    }

    public boolean isMicroVideo() {
        return microVideo;
    }

    public boolean isSupportMicroViCache() {
        return supportMicroViCache;
    }

    public String getExtendParam() {
        return extendParam;
    }

    /**
     * Returns the stored map itself, which is null by default. Writes through it are seen by every
     * PlayData that shares the map.
     */
    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public int getApDl() {
        return apDl;
    }

    public int getAssignTvidOrVid() {
        return assignTvidOrVid;
    }

    public int getAudioChannelType() {
        return audioChannelType;
    }

    public String getPreTvid() {
        return preTvid;
    }

    public String getPid() {
        return pid;
    }

    public int getSubtitleLang() {
        return subtitleLang;
    }

    public HashMap<Integer, String> getCmdBeforePrepareMovie() {
        return cmdBeforePrepareMovie;
    }

    public String getSu() {
        return su;
    }

    public String getAppLang() {
        return appLang;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCupidInitSubType() {
        return cupidInitSubType;
    }

    public String getCupidInitType() {
        return cupidInitType;
    }

    public boolean isRefreshAll() {
        return refreshAll;
    }

    public String getAdContentCookie() {
        return adContentCookie;
    }

    public int getCloudCinema() {
        return cloudCinema;
    }

    public boolean isNotInterceptDoPlay() {
        return notInterceptDoPlay;
    }

    public boolean isUploadVV() {
        return uploadVV;
    }

    public int getCheckRcFirst() {
        return checkRcFirst;
    }

    public int getDlCheckPolicy() {
        return dlCheckPolicy;
    }

    /** The same value as getPlayAddress(). */
    public String getPlayAddr() {
        return playAddress;
    }

    /** A copy of this play data with another audio language. */
    public PlayData updateAudioLang(int lang) {
        // Builds a new PlayData through copyFrom(this), so every other value and every shared
        // reference carries over, and this object stays unchanged. Example: a PlayData with
        // audioLang 1 given updateAudioLang(2) yields a copy with audioLang 2 and the same tvId,
        // bitRate and playTime.
        return new Builder().copyFrom(this).audioLang(lang).build();
    }

    @NonNull
    @Override
    public String toString() {
        // Only the ids, the address, the stream values and the two policy-related ints appear.
        // Statistics, ad data, maps and the other fields are left out of the text.
        return "PlayData{albumId=" + albumId + ", tvId=" + tvId + ", ctype=" + ctype + ", playTime=" + playTime
                + ", playAddress=" + playAddress + ", playAddressType=" + playAddressType + ", bitRate=" + bitRate
                + ", hdrType=" + hdrType + ", frameRate=" + frameRate + ", br=" + br + ", audioLang=" + audioLang
                + ", rcCheckPolicy=" + rcCheckPolicy + ", playSource=" + playSource + "}";
    }

    /** The source of a play for the statistics: from type, from sub type and the VV extras. */
    public static class QYStatistics {
        /**
         * Unlike PlayData, this is a mutable holder with no Builder. Its fields start at 0 and
         * null and are set directly.
         */
        public int fromType;
        public int fromSubType;
        public String mVVStatistics;
    }

    /**
     * Each initializer here is the value a PlayData gets when its setter is never called: empty
     * strings for text, and null for statistics, ad data and maps. The value is -1 for ctype,
     * playTime, hdrType, audioLang, lastVideoTimeStamp, assignTvidOrVid and subtitleLang, and true
     * for saveRc and uploadVV. Everything else is 0 or false.
     */
    public static final class Builder {
        private String albumId = "";
        private String tvId = "";
        private int ctype = -1;
        private String title = "";
        private PlayerStatistics playerStatistics = null;
        private String h5Url = "";
        private int playTime = -1;
        private int adId = 0;
        private String plistId = "";
        private String playAddress = "";
        private int playAddressType = 0;
        private String kFrom = "";
        private String extendInfo = "";
        private int playSource = 0;
        private int rcCheckPolicy = 0;
        private int audioType = 0;
        private int hdrType = -1;
        private int vipVideo = 0;
        private int cid = 0;
        private int bitRate = 0;
        private int frameRate = 0;
        private int br = 0;
        private int audioLang = -1;
        private boolean interactVideo = false;
        private String fv = "";
        private String vrsParam = "";
        private boolean saveRc = true;
        private String loadImage = "";
        private long lastVideoTimeStamp = -1;
        private CupidPlayData cupidPlayData = null;
        private int cupidEpisodeScene = 0;
        private int cupidPlayerType = 0;
        private String playBusinessScene = "";
        private boolean fastLive = false;
        private boolean microVideo = false;
        private boolean supportMicroViCache = false;
        private String extendParam = "";
        private Map<String, Object> extraParam = null;
        private Map<String, String> extraMap = null;
        private int apDl = 0;
        private int assignTvidOrVid = -1;
        private int audioChannelType = 0;
        private String preTvid = "";
        private String pid = "";
        private int subtitleLang = -1;
        private HashMap<Integer, String> cmdBeforePrepareMovie = null;
        private String su = "";
        private String appLang = "";
        private String sourceId = "";
        private int playMode = 0;
        private String sessionId = "";
        private String cupidInitSubType = "";
        private String cupidInitType = "";
        private boolean refreshAll = false;
        private String adContentCookie = "";
        private int cloudCinema = 0;
        private boolean notInterceptDoPlay = false;
        private boolean uploadVV = true;
        private int checkRcFirst = 0;
        private int dlCheckPolicy = 0;

        /**
         * Starts from the field defaults alone.
         */
        public Builder() {
        }

        /**
         * Sets only the two ids. A null passed here replaces the empty-string default as given.
         */
        public Builder(String albumId, String tvId) {
            this.albumId = albumId;
            this.tvId = tvId;
        }

        /** Takes every value of the given play data; later calls change single values. */
        public Builder copyFrom(PlayData data) {
            // A null source leaves the Builder unchanged, so build() then gives the defaults or
            // the values already set.
            if (data == null) {
                return this;
            }
            // Copies every field, including those without a setter, which is the only way such
            // values reach a new PlayData. Statistics, ad data and maps are copied as references,
            // not duplicated.
            this.albumId = data.albumId;
            this.tvId = data.tvId;
            this.ctype = data.ctype;
            this.title = data.title;
            this.playerStatistics = data.playerStatistics;
            this.h5Url = data.h5Url;
            this.playTime = data.playTime;
            this.adId = data.adId;
            this.plistId = data.plistId;
            this.playAddress = data.playAddress;
            this.playAddressType = data.playAddressType;
            this.kFrom = data.kFrom;
            this.extendInfo = data.extendInfo;
            this.playSource = data.playSource;
            this.rcCheckPolicy = data.rcCheckPolicy;
            this.audioType = data.audioType;
            this.hdrType = data.hdrType;
            this.vipVideo = data.vipVideo;
            this.cid = data.cid;
            this.bitRate = data.bitRate;
            this.frameRate = data.frameRate;
            this.br = data.br;
            this.audioLang = data.audioLang;
            this.interactVideo = data.interactVideo;
            this.fv = data.fv;
            this.vrsParam = data.vrsParam;
            this.saveRc = data.saveRc;
            this.loadImage = data.loadImage;
            this.lastVideoTimeStamp = data.lastVideoTimeStamp;
            this.cupidPlayData = data.cupidPlayData;
            this.cupidEpisodeScene = data.cupidEpisodeScene;
            this.cupidPlayerType = data.cupidPlayerType;
            this.playBusinessScene = data.playBusinessScene;
            this.fastLive = data.fastLive;
            this.microVideo = data.microVideo;
            this.supportMicroViCache = data.supportMicroViCache;
            this.extendParam = data.extendParam;
            this.extraParam = data.extraParam;
            this.extraMap = data.extraMap;
            this.apDl = data.apDl;
            this.assignTvidOrVid = data.assignTvidOrVid;
            this.audioChannelType = data.audioChannelType;
            this.preTvid = data.preTvid;
            this.pid = data.pid;
            this.subtitleLang = data.subtitleLang;
            this.cmdBeforePrepareMovie = data.cmdBeforePrepareMovie;
            this.su = data.su;
            this.appLang = data.appLang;
            this.sourceId = data.sourceId;
            this.playMode = data.playMode;
            this.sessionId = data.sessionId;
            this.cupidInitSubType = data.cupidInitSubType;
            this.cupidInitType = data.cupidInitType;
            this.refreshAll = data.refreshAll;
            this.adContentCookie = data.adContentCookie;
            this.cloudCinema = data.cloudCinema;
            this.notInterceptDoPlay = data.notInterceptDoPlay;
            this.uploadVV = data.uploadVV;
            this.checkRcFirst = data.checkRcFirst;
            this.dlCheckPolicy = data.dlCheckPolicy;
            // Returning the Builder lets later setters override single values after the copy, as
            // updateAudioLang does with audioLang.
            return this;
        }

        public Builder albumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public Builder ctype(int ctype) {
            this.ctype = ctype;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder playerStatistics(PlayerStatistics playerStatistics) {
            this.playerStatistics = playerStatistics;
            return this;
        }

        public Builder h5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }

        public Builder playTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public Builder adId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder plistId(String plistId) {
            this.plistId = plistId;
            return this;
        }

        /**
         * Stores playAddress, which both getPlayAddress() and getPlayAddr() return.
         */
        public Builder playAddr(String playAddress) {
            this.playAddress = playAddress;
            return this;
        }

        public Builder playAddressType(int playAddressType) {
            this.playAddressType = playAddressType;
            return this;
        }

        /**
         * Stores kFrom, which getK_from() returns.
         */
        public Builder k_from(String kFrom) {
            this.kFrom = kFrom;
            return this;
        }

        public Builder extend_info(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        /**
         * Stores playSource, which getCupidSource() returns.
         */
        public Builder playSource(int playSource) {
            this.playSource = playSource;
            return this;
        }

        public Builder rcCheckPolicy(int rcCheckPolicy) {
            this.rcCheckPolicy = rcCheckPolicy;
            return this;
        }

        public Builder audioType(int audioType) {
            this.audioType = audioType;
            return this;
        }

        public Builder hdrType(int hdrType) {
            this.hdrType = hdrType;
            return this;
        }

        public Builder vipVideo(int vipVideo) {
            this.vipVideo = vipVideo;
            return this;
        }

        public Builder cid(int cid) {
            this.cid = cid;
            return this;
        }

        public Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder br(int br) {
            this.br = br;
            return this;
        }

        public Builder audioLang(int audioLang) {
            this.audioLang = audioLang;
            return this;
        }

        public Builder isInteractVideo(boolean interactVideo) {
            this.interactVideo = interactVideo;
            return this;
        }

        public Builder fv(String fv) {
            this.fv = fv;
            return this;
        }

        public Builder vrsParam(String vrsParam) {
            this.vrsParam = vrsParam;
            return this;
        }

        /**
         * Passing false turns off the saveRc default of true.
         */
        public Builder isSaveRC(boolean saveRc) {
            this.saveRc = saveRc;
            return this;
        }

        public Builder loadImage(String loadImage) {
            this.loadImage = loadImage;
            return this;
        }

        public Builder lastVideoTimeStamp(long lastVideoTimeStamp) {
            this.lastVideoTimeStamp = lastVideoTimeStamp;
            return this;
        }

        public Builder cupidPlayData(CupidPlayData cupidPlayData) {
            this.cupidPlayData = cupidPlayData;
            return this;
        }

        public Builder cupidEpisodeScene(int cupidEpisodeScene) {
            this.cupidEpisodeScene = cupidEpisodeScene;
            return this;
        }

        public Builder cupidPlayerType(int cupidPlayerType) {
            this.cupidPlayerType = cupidPlayerType;
            return this;
        }

        public Builder playBusinessScene(String playBusinessScene) {
            this.playBusinessScene = playBusinessScene;
            return this;
        }

        public Builder fastLive(boolean fastLive) {
            this.fastLive = fastLive;
            return this;
        }

        /**
         * This setter keeps the is-prefix of the getter, as do isInteractVideo and isSaveRC.
         */
        public Builder isMicroVideo(boolean microVideo) {
            this.microVideo = microVideo;
            return this;
        }

        public Builder supportMicroViCache(boolean supportMicroViCache) {
            this.supportMicroViCache = supportMicroViCache;
            return this;
        }

        public Builder extendParam(String extendParam) {
            this.extendParam = extendParam;
            return this;
        }

        /**
         * Can be called more than once. Each call makes a new PlayData from the Builder's current
         * values, and all results share its object and map references.
         */
        public PlayData build() {
            return new PlayData(this);
        }
    }
}
