package com.norvabex.ads.internal.common;

/**
 * What the ad server last told the client about itself (AdResponse fills both from the response's
 * extras): the client ip the server saw, and the pingback url of the pingback config.
 */
public final class PlayerInfo {
    public static String clientIp = "";
    public static String pingbackUrl = "";
}
