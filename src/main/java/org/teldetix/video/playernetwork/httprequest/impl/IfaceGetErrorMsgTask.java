package org.teldetix.video.playernetwork.httprequest.impl;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;

/**
 * Fetch of the player's error messages: a GET of the address that the play reply names for that
 * messages version (VPlayResponse.ErrorMsgInfo.detail); the reply is the JSON text. The version
 * is kept by the callback, which stores the messages under it.
 */
public final class IfaceGetErrorMsgTask extends PlayerRequestImpl<String> {

    public IfaceGetErrorMsgTask(long version, String detail) {
        setRequestUrl(detail);
        setGenericType(String.class);
    }
}
