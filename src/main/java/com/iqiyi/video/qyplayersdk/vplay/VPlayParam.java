/*
 * Immutable set of vplay request parameters, built through the nested Builder. The constructor
 * copies each builder field into a final field, and the getters return them. copyFrom loads every
 * field from an existing instance, so a copy can change one field, as VPlayHelper does for the
 * content type. Unset fields default to null, adId defaults to 0 and needCommonParam defaults to
 * true. Each build call takes a snapshot, so later builder changes do not reach instances already
 * built.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import com.iqiyi.video.qyplayersdk.adapter.IPassportAdapter;

public final class VPlayParam {
    /**
     * All fields are final and set only by the constructor from a builder.
     */
    public final String albumId;
    public final int adId;
    public final String block;
    public final String contentType;
    public final String h5Url;
    public final boolean needCommonParam;
    public final IPassportAdapter passportAdapter;
    public final String plistId;
    public final String preTvId;
    public final String rpage;
    public final String s2;
    public final String s3;
    public final String tvId;
    public final String ylt;

    /**
     * Mutable, unsynchronized collector of field values; each setter returns the builder for
     * chaining, and a later call overwrites an earlier one.
     */
    public static final class Builder {
        public String albumId;
        public int adId;
        public String block;
        public String contentType;
        public String h5Url;
        /**
         * Defaults to true, so a builder that never calls needCommonParam yields true, while every
         * other field starts as null or 0.
         */
        public boolean needCommonParam = true;
        public IPassportAdapter passportAdapter;
        public String plistId;
        public String preTvId;
        public String rpage;
        public String s2;
        public String s3;
        public String tvId;
        public String ylt;

        public Builder albumId(String albumId) {
            this.albumId = albumId;
            return this;
        }

        public Builder tvId(String tvId) {
            this.tvId = tvId;
            return this;
        }

        public Builder preTvId(String preTvId) {
            this.preTvId = preTvId;
            return this;
        }

        public Builder plistId(String plistId) {
            this.plistId = plistId;
            return this;
        }

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder h5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }

        public Builder rpage(String rpage) {
            this.rpage = rpage;
            return this;
        }

        public Builder block(String block) {
            this.block = block;
            return this;
        }

        public Builder s2(String s2) {
            this.s2 = s2;
            return this;
        }

        public Builder s3(String s3) {
            this.s3 = s3;
            return this;
        }

        public Builder ylt(String ylt) {
            this.ylt = ylt;
            return this;
        }

        public Builder adId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder passportAdapter(IPassportAdapter passportAdapter) {
            this.passportAdapter = passportAdapter;
            return this;
        }

        public Builder needCommonParam(boolean need) {
            this.needCommonParam = need;
            return this;
        }

        public Builder copyFrom(VPlayParam param) {
            // A null argument throws NullPointerException carrying this message.
            java.util.Objects.requireNonNull(param, "param couldn't be null.");
            // Overwrites every field, including those set before the call, so setters meant to
            // override must come after copyFrom.
            albumId(param.getAlbumId());
            tvId(param.getTvId());
            preTvId(param.getPreTvId());
            plistId(param.getPlistId());
            contentType(param.getContentType());
            h5Url(param.getH5Url());
            needCommonParam(param.isNeedCommonParam());
            rpage(param.getRpage());
            block(param.getBlock());
            s2(param.getS2());
            s3(param.getS3());
            // The adapter reference is shared between the source and the copy, not duplicated.
            passportAdapter(param.getPassportAdapter());
            adId(param.getAdId());
            ylt(param.getYlt());
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several different params.
         */
        public VPlayParam build() {
            return new VPlayParam(this);
        }
    }

    public int getAdId() {
        return this.adId;
    }

    public String getAlbumId() {
        return this.albumId;
    }

    public String getBlock() {
        return this.block;
    }

    /**
     * May be null or empty, in which case VPlayHelper substitutes "1,2,3" before sending.
     */
    public String getContentType() {
        return this.contentType;
    }

    public String getH5Url() {
        return this.h5Url;
    }

    public IPassportAdapter getPassportAdapter() {
        return this.passportAdapter;
    }

    public String getPlistId() {
        return this.plistId;
    }

    public String getPreTvId() {
        return this.preTvId;
    }

    public String getRpage() {
        return this.rpage;
    }

    public String getS2() {
        return this.s2;
    }

    public String getS3() {
        return this.s3;
    }

    public String getTvId() {
        return this.tvId;
    }

    public String getYlt() {
        return this.ylt;
    }

    public boolean isNeedCommonParam() {
        return this.needCommonParam;
    }

    /**
     * Takes the builder's values as they stand; a null builder throws NullPointerException on the
     * first read.
     */
    public VPlayParam(Builder builder) {
        this.albumId = builder.albumId;
        this.tvId = builder.tvId;
        this.preTvId = builder.preTvId;
        this.plistId = builder.plistId;
        this.contentType = builder.contentType;
        this.h5Url = builder.h5Url;
        this.needCommonParam = builder.needCommonParam;
        this.rpage = builder.rpage;
        this.block = builder.block;
        this.s2 = builder.s2;
        this.s3 = builder.s3;
        this.passportAdapter = builder.passportAdapter;
        this.adId = builder.adId;
        this.ylt = builder.ylt;
    }
}
