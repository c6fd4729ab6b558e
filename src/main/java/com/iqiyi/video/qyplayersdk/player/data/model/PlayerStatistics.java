/*
 * Holds the statistics of a play start in final fields, filled only through the nested Builder
 * because the constructor is private. A caller either sets values one by one or seeds a builder
 * with copyFrom from an existing instance, changes a few values and calls build. Unset values keep
 * the builder's defaults: needUploadVV true, empty vv2 maps, null strings and zero numbers. The
 * two vv2 maps pass by reference from the builder into the built object, while copyFrom gives the
 * new builder its own copies.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics a play carries: where it was started from (type and sub type), the
 * album ext info, the category, the card info and the vv2 parameters.
 */
public class PlayerStatistics {

    private final int fromType;
    private final int fromSubType;
    private final String albumExtInfo;
    private final String categoryId;
    private final String cardInfo;
    private final boolean needUploadVV;
    private final long preTime;
    private final String leafCategoryId;
    private final String ysData;
    private final String fromCategoryId;
    private final String statExt;
    private final String isfan;
    private final String bstp;
    /**
     * These hold the builder's map instances themselves, not copies, so they are never null when
     * built through the Builder.
     */
    private final HashMap<String, String> vv2Map;
    private final HashMap<String, String> vv2BizNewMap;

    /**
     * Reads the builder's fields directly; the builder is the only way in, so every default lives
     * there.
     */
    private PlayerStatistics(Builder builder) {
        this.fromType = builder.fromType;
        this.fromSubType = builder.fromSubType;
        this.albumExtInfo = builder.albumExtInfo;
        this.categoryId = builder.categoryId;
        this.cardInfo = builder.cardInfo;
        this.needUploadVV = builder.needUploadVV;
        this.preTime = builder.preTime;
        this.leafCategoryId = builder.leafCategoryId;
        this.ysData = builder.ysData;
        this.fromCategoryId = builder.fromCategoryId;
        this.statExt = builder.statExt;
        this.isfan = builder.isfan;
        this.bstp = builder.bstp;
        this.vv2Map = builder.vv2Map;
        this.vv2BizNewMap = builder.vv2BizNewMap;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromSubType() {
        return fromSubType;
    }

    public String getAlbumExtInfo() {
        return albumExtInfo;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public boolean isNeedUploadVV() {
        return needUploadVV;
    }

    public long getPreTime() {
        return preTime;
    }

    public String getLeafCategoryId() {
        return leafCategoryId;
    }

    public String getYsData() {
        return ysData;
    }

    public String getFromCategoryId() {
        return fromCategoryId;
    }

    public String getStatExt() {
        return statExt;
    }

    public String getIsfan() {
        return isfan;
    }

    public String getBstp() {
        return bstp;
    }

    /**
     * Returns the live map, so entries put through it show in this object and in any other object
     * built from the same builder.
     */
    public HashMap<String, String> getVV2Map() {
        return vv2Map;
    }

    public HashMap<String, String> getVV2BizNewMap() {
        return vv2BizNewMap;
    }

    /**
     * Collects values for a PlayerStatistics; each setter returns this so calls can be chained
     * before build.
     */
    public static final class Builder {

        private int fromType;
        private int fromSubType;
        private String albumExtInfo;
        private String categoryId;
        private String cardInfo;
        /**
         * Defaults to true, so a play reports VV unless a caller passes false here or copies an
         * instance that has it off.
         */
        private boolean needUploadVV = true;
        private long preTime;
        private String leafCategoryId;
        private String ysData;
        private String fromCategoryId;
        private String statExt;
        private String isfan;
        private String bstp;
        /**
         * Both maps start empty and no builder method sets them to null, so copyFrom and
         * mergeVV2Map can use them without null checks.
         */
        private HashMap<String, String> vv2Map = new HashMap<>();
        private HashMap<String, String> vv2BizNewMap = new HashMap<>();

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(PlayerStatistics info) {
            if (info == null) {
                return this;
            }
            this.fromType = info.fromType;
            this.fromSubType = info.fromSubType;
            this.albumExtInfo = info.albumExtInfo;
            this.categoryId = info.categoryId;
            this.cardInfo = info.cardInfo;
            this.needUploadVV = info.needUploadVV;
            this.preTime = info.preTime;
            this.leafCategoryId = info.leafCategoryId;
            this.ysData = info.ysData;
            this.fromCategoryId = info.fromCategoryId;
            this.statExt = info.statExt;
            this.isfan = info.isfan;
            this.bstp = info.bstp;
            // Fresh copies keep edits made through this builder from reaching the maps of info.
            this.vv2Map = new HashMap<>(info.vv2Map);
            this.vv2BizNewMap = new HashMap<>(info.vv2BizNewMap);
            return this;
        }

        public Builder fromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public Builder fromSubType(int fromSubType) {
            this.fromSubType = fromSubType;
            return this;
        }

        public Builder albumExtInfo(String albumExtInfo) {
            this.albumExtInfo = albumExtInfo;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder cardInfo(String cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public Builder needUploadVV(boolean needUploadVV) {
            this.needUploadVV = needUploadVV;
            return this;
        }

        public Builder preTime(long preTime) {
            this.preTime = preTime;
            return this;
        }

        public Builder leafCategoryId(String leafCategoryId) {
            this.leafCategoryId = leafCategoryId;
            return this;
        }

        public Builder ysData(String ysData) {
            this.ysData = ysData;
            return this;
        }

        public Builder fromCategoryId(String fromCategoryId) {
            this.fromCategoryId = fromCategoryId;
            return this;
        }

        public Builder statExt(String statExt) {
            this.statExt = statExt;
            return this;
        }

        public Builder isfan(String isfan) {
            this.isfan = isfan;
            return this;
        }

        public Builder bstp(String bstp) {
            this.bstp = bstp;
            return this;
        }

        /** Adds the entries of map to the vv2 parameters; a null map adds nothing. */
        public Builder mergeVV2Map(Map<String, String> map) {
            if (map != null) {
                // A key already present is overwritten: vv2Map {a=1} merged with {a=2, b=3}
                // becomes {a=2, b=3}.
                this.vv2Map.putAll(map);
            }
            return this;
        }

        /**
         * Each call makes a new object but hands over the same map instances: build, then
         * mergeVV2Map, then build again, and both objects see the merged entries.
         */
        public PlayerStatistics build() {
            return new PlayerStatistics(this);
        }
    }
}
