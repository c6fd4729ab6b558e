package com.norvabex.ads.internal.thirdparty;

/**
 * The third-party (MMA) tracking providers ThirdPartyConfig switches on and off; AdTrackingUtils
 * picks one from a tracking url's host, DEFAULT when the host names none.
 */
public enum TrackingProvider {
    DEFAULT,
    ADMASTER,
    MIAOZHEN,
    NIELSEN,
    CTR
}
