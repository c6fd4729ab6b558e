package com.iqiyi.videoview.player;

/** Gives the danmaku pingbacks the page's rpage and blocks for sending and switching. */
public interface IDanmuPingbackParamFetcher {

    String getDanmuSendRpage();

    String getDanmuSendBlock();

    String getDanmuSwitchRpage();

    String getDanmuSwitchBlock();
}
