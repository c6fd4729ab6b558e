package org.teldetix.video.playernetwork.httprequest.impl;

import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;

/**
 * Download of a player core library file: a GET of the address set with setRequestUrl; the
 * result type (an InputStream) is set by the caller.
 *
 * @param <T> type of the result
 */
public final class DownloadBigcoreLibRequest<T> extends PlayerRequestImpl<T> {
}
