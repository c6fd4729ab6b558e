/*
 * Holds a danmaku type, an event handler and a pingback fetcher, copied once from a Builder whose
 * public fields the caller fills first; type is 2 unless the builder changes it.
 */
package com.iqiyi.videoview.module.danmaku;

import com.iqiyi.videoview.player.IDanmuPingbackParamFetcher;

public final class DanmakuConfig {
    public final int type;
    public final DanmakuEventHandler eventHandler;
    public final IDanmuPingbackParamFetcher pingbackParamFetcher;

    public DanmakuConfig(Builder builder) {
        this.type = builder.type;
        this.pingbackParamFetcher = builder.pingbackParamFetcher;
        this.eventHandler = builder.eventHandler;
    }

    public static final class Builder {
        public int type = 2;
        public IDanmuPingbackParamFetcher pingbackParamFetcher;
        public DanmakuEventHandler eventHandler;
    }
}
