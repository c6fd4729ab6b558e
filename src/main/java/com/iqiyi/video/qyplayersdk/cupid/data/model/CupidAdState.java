/*
 * Immutable description of a slot state change, built through its Builder: each Builder setter
 * returns the Builder for chaining, and build copies the four values into final fields. Any value
 * not set keeps the Java default, 0 for the ints and null for the extra map.
 */
package com.iqiyi.video.qyplayersdk.cupid.data.model;

import java.util.Map;

/** A change of an ad slot's state: the slot (ad) type, the new state, the ad's delivery type and extra values. */
public class CupidAdState {

    private final int adType;
    private final int adState;
    /**
     * The map is stored by reference, not copied, so later changes to the caller's map show
     * through getAdExtra.
     */
    private final Map<String, Object> adExtra;
    private final int deliverType;

    private CupidAdState(Builder builder) {
        this.adType = builder.adType;
        this.adState = builder.adState;
        this.adExtra = builder.adExtra;
        this.deliverType = builder.deliverType;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdState() {
        return adState;
    }

    public Map<String, Object> getAdExtra() {
        return adExtra;
    }

    public static final class Builder {

        private int adType;
        private int adState;
        private Map<String, Object> adExtra;
        private int deliverType;

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adState(int adState) {
            this.adState = adState;
            return this;
        }

        public Builder adExtra(Map<String, Object> adExtra) {
            this.adExtra = adExtra;
            return this;
        }

        public Builder deliverType(int deliverType) {
            this.deliverType = deliverType;
            return this;
        }

        /**
         * Each build takes the values set so far, so one Builder can build several states that
         * share the same extra map.
         */
        public CupidAdState build() {
            return new CupidAdState(this);
        }
    }
}
