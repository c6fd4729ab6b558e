package com.iqiyi.danmaku.contract.network;

/**
 * Receives the outcome of a danmaku request: the parsed response on success, or the raw failure
 * data.
 */
public interface IRequestCallback<R> {

    void onSuccess(int statusCode, R response);

    void onFail(int statusCode, Object failData);
}
