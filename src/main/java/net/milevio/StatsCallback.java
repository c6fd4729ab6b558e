package net.milevio;

import app.net.monitor.NetStats;
import java.util.Map;
import org.velreren.net.exception.HttpException;

/**
 * 记录请求的结果的回调
 * 请求过程中请求的状态的连续变化
 */
public interface StatsCallback {

    /**
     * 记录call结束时间
     */
    void setCallEndTime();

    /**
     * 设置Http响应码
     */
    void setResponseCode(int responseCode);

    /**
     * Called when any error response is received
     */
    void onError(int code, int tag);

    /**
     * 设置请求的全路径
     *
     * @param url
     */
    void setUrl(String url);

    /**
     * 设置Http的读操作的开始时间
     */
    void setReadStartTime();

    /**
     * 设置解析后的主机
     */
    void setResolvedHost(String resolvedHost);

    /**
     * 设置是否发生跳转请求
     */
    void setHasRedirect(boolean hasRedirect);

    /**
     * 设置重试次数
     */
    void setRetryCount(int count);

    /**
     * Called when response is received
     */
    void onResponseReceived(int code, int tag);

    /**
     * 记录某次尝试的序号
     */
    void setRetryTime(int retryTime);

    /**
     * 设置响应数据的读取结束的时间
     */
    void setResponseEndTime();

    /**
     * 设置请求的状态标志
     */
    void setStatusFlag(int type);

    /**
     * 设置请求的模式
     */
    void setMode(int mode);

    /**
     * 设置某次尝试的标志
     *
     * @param attemptIndex 尝试的下标
     */
    void setAttemptFlag(int attemptIndex, int a);

    /**
     * 设置是否发生重试
     */
    void setRetried(boolean retried);

    /**
     * 新增一次尝试，返回其下标，超过上限时返回-1
     */
    int addAttempt();

    /**
     * Http的连接建立成功的时间
     */
    void setConnectEndTime();

    /**
     * 请求完成时记录结果并通知监听器
     */
    void onRequestSent();

    /**
     * 记录call开始时间
     */
    void setCallStartTime();

    /**
     * Called from any thread when the request is canceled
     */
    void onCancelled();

    /**
     * 请求使用了缓存
     */
    void setUsedCache(boolean usedcahe);

    /**
     * 设置最近一次尝试的统计信息
     */
    void setStatisticsEntity(NetStats options);

    /**
     * 设置请求执行超时标志
     */
    void setTimedOut();

    /**
     * 记录请求执行过程中出现的异常及失败时间
     */
    void setException(Exception exception);

    /**
     * 设置读的错误信息
     */
    void setReadErrorType(int readError);

    /**
     * 设置DNS标志
     */
    void setDnsResolved(boolean dnstimeout);

    /**
     * 记录第一个字节接收到的时间
     */
    void setFirstByteTime();

    /**
     * 设置请求执行的开始时间
     */
    void setStartTime();

    /**
     * 设置连接错误的类型
     */
    void setConnectErrorType(int connError);

    /**
     * 记录请求失败的时间
     */
    void setFailureTime();

    /**
     * Called when the request is served from cache
     */
    void setServedFromCache();

    /**
     * Stores the length given for the response. RequestStatsCollector copies it unchanged into
     * RequestStats.contentLength, which stays 0 until this is called, and NoOpStatsCallback
     * ignores it. Unlike the per-attempt setters, it takes no attempt index, so it holds one value
     * for the whole request.
     */
    void setContentLength(long contentLength);

    /**
     * 设置最近一次尝试的线路
     */
    void setFallback(int mode);

    /**
     * 记录连接开始时间
     */
    void setConnectStartTime();

    /**
     * Called when request fails with an exception
     */
    void onException(HttpException e);

    /**
     * Called from any thread when the request is paused
     */
    void onPaused();

    /**
     * Called from any thread when the request is completed successfully
     */
    void onCompleted();

    /**
     * 获取请求执行结果
     */
    RequestStats getEntity();

    /**
     * 设置某次尝试的响应头
     *
     * @param attemptIndex 尝试的下标
     * @param headers
     */
    void setResponseHeaders(int attemptIndex, Map<String, String> headers);

    /**
     * 设置某次尝试的连接、读、写超时
     */
    void setTimeouts(int connectTime, int readTime, int writeTime, int attemptIndex);

    /**
     * 设置某次尝试的响应正文
     */
    void setResponseBody(int mode, String data);

}
