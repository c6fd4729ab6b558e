/*
 * Immutable top-level record of a play: it groups the album, video and extra info with the
 * statistics, the live EPG data and the bit-rate info, plus a codec type, a feed id, an ad id and
 * a fullInfo flag. It is created through the nested Builder. copyFrom starts a builder from an
 * existing record so that one part, such as the video info, can be swapped and a new record built.
 * The nested objects are held by reference, so two records made one from the other share the same
 * album, video and extra instances, whose own fields are final.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.player.data.model.BitRateInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.EPGLiveData;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;

/**
 * What the player knows of the current play: album, video, extra and statistics info,
 * the live EPG data, the bit rates and the codec. Built only through Builder.
 */
public class PlayerInfo {

    private final PlayerAlbumInfo albumInfo;
    private final PlayerVideoInfo videoInfo;
    private final PlayerExtraInfo extraInfo;
    private final PlayerStatistics statistics;
    private final EPGLiveData epgLiveData;
    private final BitRateInfo bitRateInfo;
    /**
     * 0 when the builder never set a codec type.
     */
    private final int codecType;
    private final String feedId;
    private final int adid;
    /** True once a play info response carrying the album/video section (mode 3) was merged in. */
    private final boolean fullInfo;

    /**
     * Only Builder.build calls this private constructor; the nested infos are taken as they are,
     * with no null checks, so any of their getters may return null.
     */
    private PlayerInfo(Builder builder) {
        this.albumInfo = builder.albumInfo;
        this.videoInfo = builder.videoInfo;
        this.extraInfo = builder.extraInfo;
        this.statistics = builder.statistics;
        this.epgLiveData = builder.epgLiveData;
        this.bitRateInfo = builder.bitRateInfo;
        this.codecType = builder.codecType;
        this.feedId = builder.feedId;
        this.adid = builder.adid;
        this.fullInfo = builder.fullInfo;
    }

    public PlayerAlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public PlayerVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public PlayerExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public PlayerStatistics getStatistics() {
        return statistics;
    }

    public EPGLiveData getEPGLiveData() {
        return epgLiveData;
    }

    public BitRateInfo getBitRateInfo() {
        return bitRateInfo;
    }

    public int getCodecType() {
        return codecType;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getAdid() {
        return adid;
    }

    public boolean isFullInfo() {
        return fullInfo;
    }

    /**
     * Each setter stores its argument as given and returns this; unset references stay null, ints
     * stay 0 and fullInfo stays false. A new field must be added here, in the outer class, in the
     * constructor and in copyFrom, or copyFrom drops it.
     */
    public static final class Builder {

        private PlayerAlbumInfo albumInfo;
        private PlayerVideoInfo videoInfo;
        private PlayerExtraInfo extraInfo;
        private PlayerStatistics statistics;
        private EPGLiveData epgLiveData;
        private BitRateInfo bitRateInfo;
        private int codecType;
        private String feedId;
        private int adid;
        private boolean fullInfo;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(PlayerInfo info) {
            if (info == null) {
                return this;
            }
            // Overwrites earlier setter calls, so call this first and then override single parts,
            // as in copyFrom(old).videoInfo(newVideo).build(), which keeps every other part of
            // old.
            this.albumInfo = info.albumInfo;
            this.videoInfo = info.videoInfo;
            this.extraInfo = info.extraInfo;
            this.statistics = info.statistics;
            this.epgLiveData = info.epgLiveData;
            this.bitRateInfo = info.bitRateInfo;
            this.codecType = info.codecType;
            this.feedId = info.feedId;
            this.adid = info.adid;
            this.fullInfo = info.fullInfo;
            return this;
        }

        public Builder albumInfo(PlayerAlbumInfo albumInfo) {
            this.albumInfo = albumInfo;
            return this;
        }

        public Builder videoInfo(PlayerVideoInfo videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public Builder extraInfo(PlayerExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder statistics(PlayerStatistics statistics) {
            this.statistics = statistics;
            return this;
        }

        public Builder epgLiveData(EPGLiveData epgLiveData) {
            this.epgLiveData = epgLiveData;
            return this;
        }

        public Builder bitRateInfo(BitRateInfo bitRateInfo) {
            this.bitRateInfo = bitRateInfo;
            return this;
        }

        public Builder codecType(int codecType) {
            this.codecType = codecType;
            return this;
        }

        public Builder feedId(String feedId) {
            this.feedId = feedId;
            return this;
        }

        public Builder adid(int adid) {
            this.adid = adid;
            return this;
        }

        /**
         * Stays false unless set here or carried over by copyFrom from a record where it was true.
         */
        public Builder fullInfo(boolean fullInfo) {
            this.fullInfo = fullInfo;
            return this;
        }

        /**
         * Each call gives a new record; the builder keeps its values and can build again.
         */
        public PlayerInfo build() {
            return new PlayerInfo(this);
        }
    }
}
