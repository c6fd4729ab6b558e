package com.iqiyi.video.qyplayersdk.preload;

/**
 * Whether the next video is preloaded, and how many seconds before the end of the current one
 * the preload starts.
 */
public final class PreLoadConfig {
    private final boolean needPreLoad;
    private final int time2Preload;

    private PreLoadConfig(Builder builder) {
        this.needPreLoad = builder.needPreLoad;
        this.time2Preload = builder.time2Preload;
    }

    public boolean isNeedPreLoad() {
        return needPreLoad;
    }

    /** Seconds before the end of the current video. */
    public int getTime2Preload() {
        return time2Preload;
    }

    public static final class Builder {
        private boolean needPreLoad;
        private int time2Preload;

        public Builder isNeedPreload(boolean needPreLoad) {
            this.needPreLoad = needPreLoad;
            return this;
        }

        public Builder time2Preload(int seconds) {
            this.time2Preload = seconds;
            return this;
        }

        public PreLoadConfig build() {
            return new PreLoadConfig(this);
        }
    }
}
