/*
 * Holds the statistics of one HTTP call: timestamps and flags for the whole call, plus a list of
 * PlaybackCursor records, one per attempt, each holding that attempt's NetStats in current.
 * RequestStatsCollector creates and fills it and passes it to listeners. getAttempt and
 * getLastResponseInfo fall back to PlaybackCursor.INSTANCE or NetStats.EMPTY when the list is
 * missing or the slot is invalid. Durations are differences of elapsedRealtime values and are 0
 * until both ends are set.
 */
package net.milevio;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.net.monitor.NetStats;

import java.util.ArrayList;

/**
 * 跟踪某一次交互，Http请求的连续变化，包括Call和某次Request
 */
public final class RequestStats {

    // 请求的URL
    public String url;
    //请求开始的系统时间，来自 SystemClock.elapsedRealtime()
    public long startTimeElapsed;
    //请求开始的系统时间,来自 System.currentTimeMillis()
    public long startTimeMillis;
    //请求结束的系统时间, 来自 SystemClock.elapsedRealtime()
    public long requestTime;
    //连接开始时间
    public long connectStartTime;
    //连接结束时间
    public long connectEndTime;
    //读开始时间
    public long readStartTime;
    //收到首个字节时间
    public long firstByteTime;
    //call开始时间
    public long callStartTime;
    //call结束时间
    public long callEndTime;
    //response结束时间
    public long responseEndTime;
    //失败时间
    public long failureTime;

    // 网络请求的标志位
    public int requestFlag;

    // 发生异常时需要保存异常
    public Exception exception;

    // 请求是否被取消
    public boolean cancelled;

    // 请求是否超时
    public boolean timedOut;

    //从缓存中获取数据
    public boolean servedFromCache;

    // 请求的状态标志
    public int statusFlag;

    // Http响应码
    public int responseCode;

    public long contentLength;

    // 请求的返回码
    public int netCode;

    // 重试次数
    public int retryCount;

    // 每次尝试的统计信息
    public ArrayList attempts;

    // http read错误类型
    public int readErrorType;

    // 连接错误类型
    public int connectErrorType;

    // 请求完成时的网络类型
    public String networkType;

    // 请求出错时的网络类型
    public String errorNetworkType;

    // 请求的模式
    public int mode;

    // 请求的结果来自于缓存
    public boolean fromCache;

    // 是否进行了重试
    public boolean retried;

    // 当前的请求的URI
    public Uri uri;

    // 当前请求的主机名
    public String resolvedHost;

    public boolean dnsResolved;

    // 记录是否发生请求跳转
    public boolean hasRedirect;

    // 请求的key
    public String requestKey;

    /**
     * 最后一次尝试的统计信息，没有时返回默认实例
     */
    public PlaybackCursor getLastAttempt() {
        // A missing or empty list gives the shared default cursor; unlike getAttempt, a null last
        // slot is returned as null.
        if (attempts == null || attempts.isEmpty()) {
            return PlaybackCursor.INSTANCE;
        }
        return (PlaybackCursor) attempts.get(attempts.size() - 1);
    }

    /**
     * 最后一次尝试的响应信息，没有时返回默认实例
     */
    public NetStats getLastResponseInfo() {

        if (attempts == null || attempts.isEmpty()) {
            return NetStats.EMPTY;
        }

        // A null last slot also maps to NetStats.EMPTY, so callers such as getHost can read fields
        // without a null check on the result.
        if (attempts.get(attempts.size() - 1) == null) {
            return NetStats.EMPTY;
        }

        return ((PlaybackCursor) attempts.get(attempts.size() - 1)).current;
    }

    /**
     * 具体请求某一次的错误信息，为负数时取整个请求的错误信息
     *
     * @param count
     * @return
     */
    public String getErrorMessage(int count) {

        // A count of 0 or more reads that attempt's exception; a negative count prefers the
        // call-level exception and falls back to the last attempt's. A blank message is replaced
        // by the stack trace, and the result is cut to 60 characters (a 75-character message keeps
        // its first 60). With no exception, the result is null.
        String errorMessage = null;
        if (count >= 0) {
            NetStats response = getAttemptResponseInfo(count);
            if (response.exception != null) {
                errorMessage = response.exception.getMessage();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = Log.getStackTraceString(response.exception);
                }
            }
        } else {
            Throwable exception = this.exception != null ? this.exception : getLastResponseInfo().exception;
            if (exception != null) {
                errorMessage = exception.getMessage();

                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = Log.getStackTraceString(exception);
                }
            }
        }

        // 这里接口截取错误信息
        if (!TextUtils.isEmpty(errorMessage) && errorMessage.length() > 60) {
            errorMessage = errorMessage.substring(0, 60);
        }

        return errorMessage;
    }

    /**
     * 获取当前执行请求的主机名
     *
     * @return
     */
    public String getHost() {
        NetStats responseInfo = getLastResponseInfo();
        // The host recorded by the last attempt wins; when it is empty, the host of the request
        // URI is used.
        return TextUtils.isEmpty(responseInfo.host) ? uri.getHost() : responseInfo.host;
    }

    /***
     * call执行的时长
     * @return
     */
    public long getCallDuration() {
        // Both timestamps must be positive, otherwise the result is 0; for example, a start of
        // 1000 and an end of 1250 give 250.
        return (callEndTime > 0 && callStartTime > 0) ? (callEndTime - callStartTime) : 0;
    }

    /***
     * 链接耗时
     * @return
     */
    public long getConnectDuration() {
        return (connectEndTime > 0 && connectStartTime > 0) ? (connectEndTime - connectStartTime) : 0;
    }

    /**
     * 获取某次尝试的统计信息，下标无效时返回默认实例
     */
    public PlaybackCursor getAttempt(int index) {
        // Bounds are checked before the get, so index 5 on a three-item list returns the default
        // cursor instead of throwing.
        if (attempts == null || index >= attempts.size() || index < 0) {
            return PlaybackCursor.INSTANCE;
        }

        // 获取请求的某次请求的统计信息
        PlaybackCursor request = (PlaybackCursor) attempts.get(index);

        // 记录返回的实例
        if (request != null) {
            return request;
        }
        return PlaybackCursor.INSTANCE;
    }

    /**
     * 返回某次请求的返回信息
     */
    public NetStats getAttemptResponseInfo(int index) {
        // Since getAttempt substitutes the default cursor, an invalid index reads the default
        // cursor's current.
        PlaybackCursor attempt = getAttempt(index);

        if (attempt == null) {
            return NetStats.EMPTY;
        }

        return attempt.current;
    }
}
