/*
 * Lists the kinds of pingback URL as eight plain constants.
 */
package com.iqiyi.danmaku.statistics;

/**
 * 不同pingback的url
 */
public enum AbstractPingbackAdapter$PingbackUrlType {
    LONGYUAN,
    PAOPAO,
    OUTSITE,
    RECOMMEND,
    LONGYUAN_ALT,
    CAST,
    PLAY_ERROR,
    DOWNLOAD_OR_SHARE_PINGBACK_URL
}
