/*
 * Groups the five sub-configs a player uses into one immutable holder. The Builder starts from the
 * shared defaults of the control, ad and statistics configs and from record and download configs
 * made through their own builders; each setter replaces one reference, and build copies the five
 * references into final fields. copyFrom takes all five references of an existing config, so a
 * derived config shares its sub-config objects with the source rather than copying their contents.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 * All settings of a player: control, ad, statistics, record and download configs.
 * DEFAULT holds the default of each.
 */
public class QYPlayerConfig {

    private final QYPlayerControlConfig controlConfig;
    private final QYPlayerADConfig adConfig;
    private final QYPlayerStatisticsConfig statisticsConfig;
    private final QYPlayerRecordConfig playerRecordConfig;
    private final QYPlayerDownloadConfig downloadConfig;

    /**
     * Holds references only: the sub-config objects are not copied, so a built config and its
     * builder point at the same instances.
     */
    private QYPlayerConfig(Builder builder) {
        this.controlConfig = builder.controlConfig;
        this.adConfig = builder.adConfig;
        this.statisticsConfig = builder.statisticsConfig;
        this.playerRecordConfig = builder.playerRecordConfig;
        this.downloadConfig = builder.downloadConfig;
    }

    public QYPlayerControlConfig getControlConfig() {
        return controlConfig;
    }

    public QYPlayerADConfig getAdConfig() {
        return adConfig;
    }

    public QYPlayerStatisticsConfig getStatisticsConfig() {
        return statisticsConfig;
    }

    public QYPlayerRecordConfig getPlayerRecordConfig() {
        return playerRecordConfig;
    }

    public QYPlayerDownloadConfig getDownloadConfig() {
        return downloadConfig;
    }

    /**
     * Built at class load from a Builder with no setter calls, so its control, ad and statistics
     * parts are the same objects that the getDefault methods of those classes return.
     */
    public static final QYPlayerConfig DEFAULT = new Builder().build();

    public static final class Builder {

        private QYPlayerControlConfig controlConfig = QYPlayerControlConfig.getDefault();
        private QYPlayerADConfig adConfig = QYPlayerADConfig.getDefault();
        private QYPlayerStatisticsConfig statisticsConfig = QYPlayerStatisticsConfig.getDefault();
        /**
         * Unlike the three fields above, these two are made through a new sub-config Builder for
         * each Builder instance instead of being taken from a shared default.
         */
        private QYPlayerRecordConfig playerRecordConfig = new QYPlayerRecordConfig.Builder().build();
        private QYPlayerDownloadConfig downloadConfig = new QYPlayerDownloadConfig.Builder().build();

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPlayerConfig info) {
            if (info == null) {
                return this;
            }
            // Overwrites all five references, including any set earlier on this builder, so set
            // single parts after this call.
            this.controlConfig = info.controlConfig;
            this.adConfig = info.adConfig;
            this.statisticsConfig = info.statisticsConfig;
            this.playerRecordConfig = info.playerRecordConfig;
            this.downloadConfig = info.downloadConfig;
            return this;
        }

        /**
         * None of the setters checks for null: a null passed in is stored and later returned by
         * the matching getter.
         */
        public Builder controlConfig(QYPlayerControlConfig controlConfig) {
            this.controlConfig = controlConfig;
            return this;
        }

        public Builder adConfig(QYPlayerADConfig adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Builder statisticsConfig(QYPlayerStatisticsConfig statisticsConfig) {
            this.statisticsConfig = statisticsConfig;
            return this;
        }

        public Builder playerRecordConfig(QYPlayerRecordConfig playerRecordConfig) {
            this.playerRecordConfig = playerRecordConfig;
            return this;
        }

        public Builder downloadConfig(QYPlayerDownloadConfig downloadConfig) {
            this.downloadConfig = downloadConfig;
            return this;
        }

        public QYPlayerConfig build() {
            return new QYPlayerConfig(this);
        }
    }
}
