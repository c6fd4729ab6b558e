/*
 * Holds a fixed set of player statistics switches: whether to upload old and new VV records, IR
 * and Qiyi data, and whether to record play time. It also holds behavior recording and traffic
 * statistics flags, two integer type codes, a recorder tag and a new end-video statistics flag.
 * Instances are made only through the nested Builder, which hands its values to the private
 * constructor once. No method changes a setting afterwards, which lets hashCode cache its result.
 * copyFrom seeds a builder from an existing config, so callers can change a few flags and build a
 * variant.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.util.Arrays;

public class QYPlayerStatisticsConfig {
    /**
     * Shared instance built from every Builder default: all four upload flags and play-time
     * recording on, behavior recording, traffic statistics and the new end-video flag off, video
     * type -1, branch type 0 and tag "default".
     */
    private static final QYPlayerStatisticsConfig DEFAULT = new QYPlayerStatisticsConfig.Builder().build();

    private boolean mIsNeedUploadOldVV = true;
    private boolean mIsNeedUploadNewVV = true;
    private boolean mIsNeedUploadIR = true;
    private boolean mIsNeedUploadQiyi = true;
    private int mLazyCatVideoType = -1;
    private int mLazyCatBranchType = 0;
    private boolean mIsNeedRecordPlayTime = true;
    private boolean mNeedBehaviorRecord = false;
    private boolean mNeedTrafficStatistics = false;
    private String mBehaviorRecorderTag = "default";
    /**
     * Has no initializer here, but the constructor always assigns it from the builder, whose
     * default is false.
     */
    private boolean useNewEndVideoStatistics;
    /**
     * Returns the one shared DEFAULT instance on each call rather than a fresh object; the class
     * has no setters, so every caller sees the same settings.
     */
    public static QYPlayerStatisticsConfig getDefault() {
        return DEFAULT;
    }

    /**
     * Mutable collector whose fields start from the same values DEFAULT carries; each setter
     * returns this so calls can be chained, and build() can be called repeatedly, each time
     * producing a separate config from the current values.
     */
    public static class Builder {
        private boolean isNeedUploadIR = true;
        private boolean isNeedUploadOldVV = true;
        private boolean isNeedUploadNewVV = true;
        private boolean isNeedUploadQiyi = true;
        private boolean isNeedRecordPlayTime = true;
        private int lazyCatVideoType = -1;
        private int lazyCatBranchType = 0;
        private boolean needBehaviorRecord = false;
        private boolean needTrafficStatistics = false;
        private String behaviorRecorderTag = "default";
        private boolean useNewEndVideoStatistics = false;

        public QYPlayerStatisticsConfig build() {
            return new QYPlayerStatisticsConfig(this);
        }

        public Builder isNeedUploadIR(boolean isNeedUploadIR) {
            this.isNeedUploadIR = isNeedUploadIR;
            return this;
        }

        public Builder isNeedUploadOldVV(boolean isNeedUploadOldVV) {
            this.isNeedUploadOldVV = isNeedUploadOldVV;
            return this;
        }

        public Builder isNeedUploadNewVV(boolean isNeedUploadNewVV) {
            this.isNeedUploadNewVV = isNeedUploadNewVV;
            return this;
        }

        /**
         * Sets both VV flags at once; a later isNeedUploadOldVV or isNeedUploadNewVV call still
         * overrides one of them, e.g. isNeedUploadVV(false).isNeedUploadNewVV(true) builds with
         * old false and new true.
         */
        public Builder isNeedUploadVV(boolean isNeedUploadVV) {
            this.isNeedUploadOldVV = isNeedUploadVV;
            this.isNeedUploadNewVV = isNeedUploadVV;
            return this;
        }

        public Builder isNeedUploadQiyi(boolean isNeedUploadQiyi) {
            this.isNeedUploadQiyi = isNeedUploadQiyi;
            return this;
        }

        public Builder isNeedRecordPlayTime(boolean isNeedRecordPlayTime) {
            this.isNeedRecordPlayTime = isNeedRecordPlayTime;
            return this;
        }

        public Builder lazyCatVideoType(int lazyCatVideoType) {
            this.lazyCatVideoType = lazyCatVideoType;
            return this;
        }

        public Builder lazyCatBranchType(int lazyCatBranchType) {
            this.lazyCatBranchType = lazyCatBranchType;
            return this;
        }

        public Builder needBeahaviroRecord(boolean needBehaviorRecord) {
            this.needBehaviorRecord = needBehaviorRecord;
            return this;
        }

        public Builder needTrafficStatistics(boolean needTrafficStatistics) {
            this.needTrafficStatistics = needTrafficStatistics;
            return this;
        }

        /**
         * Stored as given; the tag takes part in equals but not in hashCode.
         */
        public Builder behaviorRecorderTag(String behaviorRecorderTag) {
            this.behaviorRecorderTag = behaviorRecorderTag;
            return this;
        }

        public Builder useNewEndVideoStatistics(boolean useNewEndVideoStatistics) {
            this.useNewEndVideoStatistics = useNewEndVideoStatistics;
            return this;
        }

        /**
         * Overwrites every builder field with otherConfig's values, so call it before the setters
         * that should differ, or it will undo them; a null argument leaves the builder as it was
         * and still returns it for chaining.
         */
        public Builder copyFrom(QYPlayerStatisticsConfig otherConfig) {
            if (otherConfig == null) {
                return this;
            }
            this.isNeedUploadIR = otherConfig.mIsNeedUploadIR;
            this.isNeedUploadQiyi = otherConfig.mIsNeedUploadQiyi;
            this.lazyCatVideoType = otherConfig.mLazyCatVideoType;
            this.lazyCatBranchType = otherConfig.mLazyCatBranchType;
            this.isNeedRecordPlayTime = otherConfig.mIsNeedRecordPlayTime;
            this.needBehaviorRecord = otherConfig.mNeedBehaviorRecord;
            this.needTrafficStatistics = otherConfig.mNeedTrafficStatistics;
            this.behaviorRecorderTag = otherConfig.mBehaviorRecorderTag;
            this.isNeedUploadNewVV = otherConfig.mIsNeedUploadNewVV;
            this.isNeedUploadOldVV = otherConfig.mIsNeedUploadOldVV;
            this.useNewEndVideoStatistics = otherConfig.useNewEndVideoStatistics;
            return this;
        }
    }

    /**
     * Private, so the Builder is the only way to create an instance; values are copied at this
     * moment, and later changes to the same builder do not reach this config.
     */
    private QYPlayerStatisticsConfig(final Builder builder) {
        this.mIsNeedUploadOldVV = builder.isNeedUploadOldVV;
        this.mIsNeedUploadNewVV = builder.isNeedUploadNewVV;
        this.mIsNeedUploadIR = builder.isNeedUploadIR;
        this.mIsNeedUploadQiyi = builder.isNeedUploadQiyi;
        this.mLazyCatVideoType = builder.lazyCatVideoType;
        this.mLazyCatBranchType = builder.lazyCatBranchType;
        this.mIsNeedRecordPlayTime = builder.isNeedRecordPlayTime;
        this.mNeedBehaviorRecord = builder.needBehaviorRecord;
        this.mNeedTrafficStatistics = builder.needTrafficStatistics;
        this.mBehaviorRecorderTag = builder.behaviorRecorderTag;
        this.useNewEndVideoStatistics = builder.useNewEndVideoStatistics;
    }

    /**
     * True when either VV flag is on: new false with old true gives true, and only both false
     * gives false.
     */
    public boolean isNeedUploadVV() {
        return this.mIsNeedUploadNewVV || this.mIsNeedUploadOldVV;
    }

    public boolean isNeedUploadNewVV() {
        return this.mIsNeedUploadNewVV;
    }

    public boolean isNeedUploadOldVV() {
        return this.mIsNeedUploadOldVV;
    }

    @Deprecated
    public boolean isNeedUploadIR() {
        return this.mIsNeedUploadIR;
    }

    public boolean isNeedUploadQiyi() {
        return this.mIsNeedUploadQiyi;
    }

    public int getLazyCatVideoType() {
        return this.mLazyCatVideoType;
    }
    public int getLazyCatBranchType() {
        return this.mLazyCatBranchType;
    }

    public boolean isNeedRecordPlayTime() {
        return this.mIsNeedRecordPlayTime;
    }

    public boolean needBehaviorRecord() {
        return this.mNeedBehaviorRecord;
    }

    public boolean needTrafficStatistics() {
        return this.mNeedTrafficStatistics;
    }

    public String getBehaviorRecorderTag() {
        return mBehaviorRecorderTag;
    }

    // Lazily computed hash, 0 means not computed yet
    private volatile int hashCode = 0;

    /**
     * Compares all eleven settings, the tag by its string contents; the getClass check means an
     * instance of a subclass never equals an instance of this class.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        final QYPlayerStatisticsConfig that = (QYPlayerStatisticsConfig) other;
        return this.mIsNeedUploadIR == that.mIsNeedUploadIR && this.mIsNeedUploadQiyi == that.mIsNeedUploadQiyi
                && this.mIsNeedRecordPlayTime == that.mIsNeedRecordPlayTime 
                && this.mLazyCatVideoType == that.mLazyCatVideoType
                && this.mNeedBehaviorRecord == that.mNeedBehaviorRecord
                && this.mBehaviorRecorderTag.equals(that.mBehaviorRecorderTag)
                && this.mIsNeedUploadNewVV == that.mIsNeedUploadNewVV
                && this.mIsNeedUploadOldVV == that.mIsNeedUploadOldVV
                && this.mLazyCatBranchType == that.mLazyCatBranchType
                && this.mNeedTrafficStatistics == that.mNeedTrafficStatistics
                && this.useNewEndVideoStatistics == that.useNewEndVideoStatistics;
    }

    /**
     * Hashes eight booleans through Arrays.hashCode: six flags directly, plus whether each type
     * code equals 1, so video types -1 and 2 hash alike. Behavior recording, traffic statistics
     * and the tag are left out, which still keeps equal configs hashing equally because equals
     * checks a superset. The value is cached in the volatile field; concurrent first calls at
     * worst compute the same number twice, and a result of 0 looks uncomputed and is recomputed on
     * every call.
     */
    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            final boolean[] booleanArray = { this.mIsNeedUploadOldVV, this.mIsNeedUploadNewVV, this.mIsNeedUploadIR,
                    this.mIsNeedUploadQiyi, this.mLazyCatVideoType == 1, this.mLazyCatBranchType == 1, this.mIsNeedRecordPlayTime, useNewEndVideoStatistics };
           

            result = Arrays.hashCode(booleanArray);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Prints eight of the settings; behavior recording, traffic statistics and the tag are not
     * included.
     */
    @Override
    public String toString() {
        return "QYPlayerStatisticsConfig{"
                + "mIsNeedUploadNewVV=" + mIsNeedUploadNewVV
                + ", mIsNeedUploadOldVV=" + mIsNeedUploadOldVV
                + ", mIsNeedUploadIR=" + mIsNeedUploadIR
                + ", mIsNeedUploadQiyi=" + mIsNeedUploadQiyi
                + ", mLazyCatVideoType=" + mLazyCatVideoType
                + ", mLazyCatBranchType=" + mLazyCatBranchType
                + ", mIsNeedRecordPlayTime=" + mIsNeedRecordPlayTime
                + ", useNewEndVideoStatistics=" + useNewEndVideoStatistics
                + '}' + '}';
    }

    public boolean isUseNewEndVideoStatistics() {
        return useNewEndVideoStatistics;
    }
}
