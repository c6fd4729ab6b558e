package org.teldetix.video.playernetwork.httprequest;

/**
 * Result of a player network request: onSuccess with the response code and the parsed result, or
 * onFail with the failure code and what is known about the failure (may be null).
 *
 * @param <T> type of the parsed result
 */
public interface IPlayerRequestCallBack<T> {
    void onSuccess(int code, T result);

    void onFail(int code, Object error);
}
