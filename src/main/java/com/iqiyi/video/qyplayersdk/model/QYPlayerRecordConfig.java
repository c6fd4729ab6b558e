package com.iqiyi.video.qyplayersdk.model;

/**
 * Whether the player saves the play record.
 */
public class QYPlayerRecordConfig {

    private final boolean savePlayerRecord;

    private QYPlayerRecordConfig(Builder builder) {
        this.savePlayerRecord = builder.savePlayerRecord;
    }

    public boolean isSavePlayerRecord() {
        return savePlayerRecord;
    }

    public static final class Builder {

        private boolean savePlayerRecord = true;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPlayerRecordConfig info) {
            if (info == null) {
                return this;
            }
            this.savePlayerRecord = info.savePlayerRecord;
            return this;
        }

        public Builder isSavePlayerRecord(boolean savePlayerRecord) {
            this.savePlayerRecord = savePlayerRecord;
            return this;
        }

        public QYPlayerRecordConfig build() {
            return new QYPlayerRecordConfig(this);
        }
    }
}
