/*
 * Holds an immutable set of ad options: two bit masks of ad views to add and to remove, a UI
 * policy int, a left offset ratio, mute read and write flags, slot roll and slot tip flags and a
 * preload int. Values are gathered in the mutable Builder, and build copies them into final
 * fields, so a built config never changes even if its builder is edited and built again. Besides
 * copyFrom, adButton is the only builder method that sets the two masks, and it clears a flag from
 * one mask when it enters the other. checkRegister then tests a flag against whichever mask the
 * caller passes in.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 * Which ad views the player adds and removes (bit flags), the ad layout offset and the
 * ad sound, slot roll and slot tip options. Built through Builder; getDefault has none added.
 */
public class QYPlayerADConfig {

    /**
     * Bit mask of ad view flags registered as shown; while both masks are filled only through
     * adButton, a bit set here is clear in removeAdPolicy.
     */
    private final int addAdPolicy;
    private final int removeAdPolicy;
    private final int addAdUiPolicy;
    private final double adLeftOffsetRatio;
    private final boolean readAdMuteOperation;
    private final boolean writeAdMuteOperation;
    private final boolean showSlotRoll;
    private final boolean showSlotTip;
    private final int verPreLoad;

    /**
     * Copies each builder value, so later changes to the same builder do not reach this instance.
     */
    private QYPlayerADConfig(Builder builder) {
        this.addAdPolicy = builder.addAdPolicy;
        this.removeAdPolicy = builder.removeAdPolicy;
        this.addAdUiPolicy = builder.addAdUiPolicy;
        this.adLeftOffsetRatio = builder.adLeftOffsetRatio;
        this.readAdMuteOperation = builder.readAdMuteOperation;
        this.writeAdMuteOperation = builder.writeAdMuteOperation;
        this.showSlotRoll = builder.showSlotRoll;
        this.showSlotTip = builder.showSlotTip;
        this.verPreLoad = builder.verPreLoad;
    }

    public int getAddAdPolicy() {
        return addAdPolicy;
    }

    public int getRemoveAdPolicy() {
        return removeAdPolicy;
    }

    public int getAddAdUiPolicy() {
        return addAdUiPolicy;
    }

    public double getAdLeftOffsetRatio() {
        return adLeftOffsetRatio;
    }

    public boolean writeAdMuteOperation() {
        return writeAdMuteOperation;
    }

    public boolean showSlotRoll() {
        return showSlotRoll;
    }

    public boolean isShowSlotTip() {
        return showSlotTip;
    }

    public int getVerPreLoad() {
        return verPreLoad;
    }

    /**
     * Built once at class load from an untouched Builder, so both masks and every other int are 0,
     * every flag is false and the offset ratio is 0.0; all callers of getDefault share this one
     * instance, which is fine because every field is final.
     */
    private static final QYPlayerADConfig DEFAULT = new Builder().build();

    public static QYPlayerADConfig getDefault() {
        return DEFAULT;
    }

    /** True when every bit of flag is set in policy. */
    public boolean checkRegister(int flag, int policy) {
        // Needs all bits of flag, not just one: with flag 6 and policy 4, 4 & 6 is 4, not 6, so
        // the result is false; a flag of 0 always yields true.
        return (policy & flag) == flag;
    }

    public static final class Builder {

        private int addAdPolicy;
        private int removeAdPolicy;
        private int addAdUiPolicy;
        private double adLeftOffsetRatio;
        private boolean readAdMuteOperation;
        private boolean writeAdMuteOperation;
        private boolean showSlotRoll;
        private boolean showSlotTip;
        private int verPreLoad;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPlayerADConfig info) {
            if (info == null) {
                return this;
            }
            // Overwrites every field, so any setter called before copyFrom is lost; call copyFrom
            // first and then change single values.
            this.addAdPolicy = info.addAdPolicy;
            this.removeAdPolicy = info.removeAdPolicy;
            this.addAdUiPolicy = info.addAdUiPolicy;
            this.adLeftOffsetRatio = info.adLeftOffsetRatio;
            this.readAdMuteOperation = info.readAdMuteOperation;
            this.writeAdMuteOperation = info.writeAdMuteOperation;
            this.showSlotRoll = info.showSlotRoll;
            this.showSlotTip = info.showSlotTip;
            this.verPreLoad = info.verPreLoad;
            return this;
        }

        public Builder addAdUiPolicy(int addAdUiPolicy) {
            this.addAdUiPolicy = addAdUiPolicy;
            return this;
        }

        public Builder adLeftOffsetRatio(double adLeftOffsetRatio) {
            this.adLeftOffsetRatio = adLeftOffsetRatio;
            return this;
        }

        public Builder readAdMuteOperation(boolean readAdMuteOperation) {
            this.readAdMuteOperation = readAdMuteOperation;
            return this;
        }

        public Builder writeAdMuteOperation(boolean writeAdMuteOperation) {
            this.writeAdMuteOperation = writeAdMuteOperation;
            return this;
        }

        public Builder showSlotRoll(boolean showSlotRoll) {
            this.showSlotRoll = showSlotRoll;
            return this;
        }

        public Builder showSlotTip(boolean showSlotTip) {
            this.showSlotTip = showSlotTip;
            return this;
        }

        public Builder verPreLoad(int verPreLoad) {
            this.verPreLoad = verPreLoad;
            return this;
        }

        /**
         * Registers the ad view flag to be added (show) or removed (not show); the flag leaves the
         * other policy.
         */
        public Builder adButton(int flag, boolean show) {
            // Example: adButton(4, true) then adButton(4, false) leaves addAdPolicy at 0 and
            // removeAdPolicy at 4, while other bits in either mask stay as they were; a flag with
            // several bits set moves all of them at once.
            if (show) {
                this.addAdPolicy |= flag;
                this.removeAdPolicy &= ~flag;
            } else {
                this.removeAdPolicy |= flag;
                this.addAdPolicy &= ~flag;
            }
            return this;
        }

        public QYPlayerADConfig build() {
            return new QYPlayerADConfig(this);
        }
    }
}
