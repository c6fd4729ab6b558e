/*
 * Immutable set of extra play parameters made through the nested Builder: setters fill the
 * builder, build() copies the ten values into final fields, and copyFrom loads an existing
 * instance so that a modified copy can be built. Every field is a String or an int, so after
 * build() nothing a caller does to the builder reaches an instance that already exists.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 * Extra play parameters: the play address and its type, the ad source, the record
 * saving time and policy, the business type and the request keys.
 */
public class PlayerExtraInfo {

    private final String playAddress;
    private final int playAddressType;
    private final int cupidSource;
    private final int saveRcTime;
    private final int businessType;
    private final String kFrom;
    private final String extendInfo;
    private final int rcCheckPolicy;
    private final String tm;
    private final String authKey;

    /**
     * Only Builder.build calls this private constructor; each field takes the builder's value at
     * that moment.
     */
    private PlayerExtraInfo(Builder builder) {
        this.playAddress = builder.playAddress;
        this.playAddressType = builder.playAddressType;
        this.cupidSource = builder.cupidSource;
        this.saveRcTime = builder.saveRcTime;
        this.businessType = builder.businessType;
        this.kFrom = builder.kFrom;
        this.extendInfo = builder.extendInfo;
        this.rcCheckPolicy = builder.rcCheckPolicy;
        this.tm = builder.tm;
        this.authKey = builder.authKey;
    }

    /**
     * Null when Builder.playAddress was never called.
     */
    public String getPlayAddress() {
        return playAddress;
    }

    /**
     * 0 when unset, which reads the same as an explicit 0.
     */
    public int getPlayAddressType() {
        return playAddressType;
    }

    public int getCupidSource() {
        return cupidSource;
    }

    public int getSaveRcTime() {
        return saveRcTime;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * The lowercase k after get follows the field name kFrom; returns the value given to
     * Builder.kFrom, or null if it was never set.
     */
    public String getkFrom() {
        return kFrom;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    /**
     * 0 when unset.
     */
    public int getRcCheckPolicy() {
        return rcCheckPolicy;
    }

    /**
     * Chainable; each setter stores its argument without any check and returns this. Unset strings
     * stay null and unset ints stay 0. A new field must be added here, in the outer class, in the
     * constructor and in copyFrom, or copies made through copyFrom lose it.
     */
    public static final class Builder {

        private String playAddress;
        private int playAddressType;
        private int cupidSource;
        private int saveRcTime;
        private int businessType;
        private String kFrom;
        private String extendInfo;
        private int rcCheckPolicy;
        private String tm;
        private String authKey;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(PlayerExtraInfo info) {
            if (info == null) {
                return this;
            }
            // Replaces values set earlier on this builder, so setters meant to override info must
            // come after this call.
            this.playAddress = info.playAddress;
            this.playAddressType = info.playAddressType;
            this.cupidSource = info.cupidSource;
            this.saveRcTime = info.saveRcTime;
            this.businessType = info.businessType;
            this.kFrom = info.kFrom;
            this.extendInfo = info.extendInfo;
            this.rcCheckPolicy = info.rcCheckPolicy;
            this.tm = info.tm;
            this.authKey = info.authKey;
            return this;
        }

        public Builder playAddress(String playAddress) {
            this.playAddress = playAddress;
            return this;
        }

        public Builder playAddressType(int playAddressType) {
            this.playAddressType = playAddressType;
            return this;
        }

        public Builder cupidSource(int cupidSource) {
            this.cupidSource = cupidSource;
            return this;
        }

        public Builder saveRcTime(int saveRcTime) {
            this.saveRcTime = saveRcTime;
            return this;
        }

        public Builder businessType(int businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder kFrom(String kFrom) {
            this.kFrom = kFrom;
            return this;
        }

        public Builder extendInfo(String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public Builder rcCheckPolicy(int rcCheckPolicy) {
            this.rcCheckPolicy = rcCheckPolicy;
            return this;
        }

        public Builder tm(String tm) {
            this.tm = tm;
            return this;
        }

        public Builder authKey(String authKey) {
            this.authKey = authKey;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a separate instance from the values present
         * then.
         */
        public PlayerExtraInfo build() {
            return new PlayerExtraInfo(this);
        }
    }
}
