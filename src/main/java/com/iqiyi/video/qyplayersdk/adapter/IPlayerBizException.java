package com.iqiyi.video.qyplayersdk.adapter;

/** Reports player exceptions to the app's exception reporting. */
public interface IPlayerBizException {

    /** Reports an exception of the given code with its message and stack trace. */
    void report(int code, String msg, String stackTrace);

    /**
     * Reports an exception sampled at ratio (0 to 1) with the given retry limit, business id and
     * detail.
     */
    void report(int retryLimit, float ratio, String bizId, String detail);
}
