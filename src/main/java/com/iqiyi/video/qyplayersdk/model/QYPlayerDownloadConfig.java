package com.iqiyi.video.qyplayersdk.model;

/**
 * Whether the player looks for a downloaded copy before it plays online.
 */
public class QYPlayerDownloadConfig {

    private final boolean checkDownload;

    private QYPlayerDownloadConfig(Builder builder) {
        this.checkDownload = builder.checkDownload;
    }

    public boolean isCheckDownload() {
        return checkDownload;
    }

    public static final class Builder {

        private boolean checkDownload;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPlayerDownloadConfig info) {
            if (info == null) {
                return this;
            }
            this.checkDownload = info.checkDownload;
            return this;
        }

        public Builder isCheckDownload(boolean checkDownload) {
            this.checkDownload = checkDownload;
            return this;
        }

        public QYPlayerDownloadConfig build() {
            return new QYPlayerDownloadConfig(this);
        }
    }
}
