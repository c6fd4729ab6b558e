/*
 * Immutable record of a play's ad inputs: a Builder collects the values and build copies them into
 * final fields, after which the object does not change. The Builder has a setter only for the
 * common params, so for any object it builds the other three values stay null.
 */
package com.iqiyi.video.qyplayersdk.cupid.data;

import org.json.JSONObject;

/**
 * What a play hands the ad layer: the common ad parameters, and the relative-feature, video
 * around and rps values when the play has them.
 */
public class CupidPlayData {

    private final JSONObject adCommonParams;
    private final String hasRelativeFeature;
    private final String videoAroundInfo;
    private final String rps;

    /**
     * Private, so instances come only through Builder.build; each field is copied by reference, so
     * the JSONObject is shared with whoever set it.
     */
    private CupidPlayData(Builder builder) {
        this.adCommonParams = builder.adCommonParams;
        this.hasRelativeFeature = builder.hasRelativeFeature;
        this.videoAroundInfo = builder.videoAroundInfo;
        this.rps = builder.rps;
    }

    public JSONObject getAdCommonParams() {
        return adCommonParams;
    }

    public String getHasRelativeFeature() {
        return hasRelativeFeature;
    }

    public String getVideoAroundInfo() {
        return videoAroundInfo;
    }

    public String getRps() {
        return rps;
    }

    public static final class Builder {
        private JSONObject adCommonParams;
        private String hasRelativeFeature;
        private String videoAroundInfo;
        private String rps;

        /**
         * Returns the same Builder so calls can be chained before build; a later call replaces an
         * earlier value, and null is accepted.
         */
        public Builder setAdCommonParams(JSONObject adCommonParams) {
            this.adCommonParams = adCommonParams;
            return this;
        }

        /**
         * Each call makes a new object from the Builder's current values, so one Builder can build
         * several.
         */
        public CupidPlayData build() {
            return new CupidPlayData(this);
        }
    }
}
