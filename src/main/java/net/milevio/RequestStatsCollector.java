/*
 * Collects statistics for one Request into a RequestStats as the network layer reports each stage
 * through StatsCallback, and reports results to the listener given at construction. The three
 * fields are typed Object and cast on each use: entity is the RequestStats built by the main
 * constructor, request is the Request, and listener is a RequestListener2 that may also be a
 * ResultListener2 or a RequestProgressListener. Per-attempt setters work on the list that
 * addAttempt fills, and most of them log and return when the entry is missing. Each response or
 * error on an attempt goes through onResponseReceived or onError, while onRequestSent or
 * onException closes the call through finishRequest.
 */
package net.milevio;

import android.net.Uri;
import android.os.SystemClock;

import app.executor.SdkUtils;
import app.net.executor.SuperPipeIpRefresher;
import app.net.monitor.NetStats;
import app.net.monitor.RequestParams2;

import java.util.ArrayList;
import java.util.Map;

import org.velreren.net.NetLog;
import org.velreren.net.Request;
import org.velreren.net.HttpManager;
import org.velreren.net.exception.HttpException;
import org.velreren.net.toolbox.NetworkUtils;

/**
 * 跟踪某一次交互，Http请求的连续变化，包括Call和某次Request
 */
public final class RequestStatsCollector implements StatsCallback {

    public Object entity;
    public Object listener;
    public Object request;

    /**
     * Every stats field is reset explicitly and the attempts list starts empty, so the per-attempt
     * accessors return defaults until addAttempt runs.
     */
    public RequestStatsCollector(Request entity, RequestListener2 listener) {
        request = entity;
        this.listener = listener;

        Uri uri = entity.uri;
        RequestStats stats = new RequestStats();

        stats.url = null;
        stats.startTimeElapsed = 0L;
        stats.startTimeMillis = 0L;
        stats.requestTime = 0L;
        stats.connectStartTime = 0L;
        stats.connectEndTime = 0L;
        stats.firstByteTime = 0L;
        stats.readStartTime = 0L;
        stats.callStartTime = 0L;
        stats.callEndTime = 0L;
        stats.responseEndTime = 0L;
        stats.failureTime = 0L;
        stats.requestFlag = 0;
        stats.exception = null;
        stats.timedOut = false;
        stats.servedFromCache = false;
        stats.responseCode = 0;
        stats.contentLength = 0;
        stats.retryCount = 0;
        stats.netCode = 0;
        stats.attempts = new ArrayList<PlaybackCursor>();
        stats.statusFlag = 0;
        stats.connectErrorType = 0;
        stats.readErrorType = 0;
        stats.errorNetworkType = null;
        stats.networkType = null;
        stats.mode = 0;
        stats.fromCache = false;
        stats.retried = false;
        stats.resolvedHost = "";
        stats.dnsResolved = false;
        stats.hasRedirect = false;
        stats.requestKey = null;
        stats.uri = uri;

        this.entity = stats;
        // This replaces the null set a few lines above with the request's tag (its url when untagged).
        stats.requestKey = entity.getTag();
    }

    /**
     * 线路在9到12之间且状态有效时，保存Host对应的线路
     *
     * @param current
     */
    public static void saveHostStatus(RequestStats stats, int current) {
        // Only attempts with a position from 9 to 12, a non-zero response status and a URI host
        // are cached, mapping host to position. For example, position 10 with status 1 on host h
        // stores h to 10, while position 8 stores nothing. An invalid index reads
        // PlaybackCursor.INSTANCE instead.
        PlaybackCursor cursor = stats.getAttempt(current);
        Uri uri = stats.uri;

        // 保存Host的状态问题
        if (cursor.position >= 9 && cursor.position <= 12 && stats.getAttempt(current).current.status != 0 && uri.getHost() != null) {
            SuperPipeIpRefresher.ipCache.put(uri.getHost(), stats.getAttempt(current).position);
        }
    }

    @Override
    public void setReadStartTime() {
        ((RequestStats) this.entity).readStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setRetryCount(int count) {
        ((RequestStats) this.entity).retryCount = count;
    }

    @Override
    public void setException(Exception exception) {
        // Records the failure time along with the exception; getErrorMessage prefers this
        // call-level exception when given a negative count.
        RequestStats entity = ((RequestStats) this.entity);
        entity.failureTime = SystemClock.elapsedRealtime();
        entity.exception = exception;
    }

    @Override
    public void setConnectStartTime() {
        ((RequestStats) this.entity).connectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setReadErrorType(int readError) {
        ((RequestStats) this.entity).readErrorType = readError;
    }

    @Override
    public void setConnectErrorType(int connError) {
        ((RequestStats) this.entity).connectErrorType = connError;
    }

    @Override
    public void setConnectEndTime() {
        ((RequestStats) this.entity).connectEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setContentLength(long contentLength) {
        ((RequestStats) this.entity).contentLength = contentLength;
    }

    @Override
    public void setStatisticsEntity(NetStats options) {
        RequestStats entity = ((RequestStats) this.entity);
        // The cancel flag is copied on each update. The NetStats goes only to the most recent
        // attempt, and with no attempts it is dropped after a log line.
        entity.cancelled = ((Request) request).canceled;
        if (entity.attempts != null && entity.attempts.size() != 0) {
            PlaybackCursor current = (PlaybackCursor) entity.attempts.get(entity.attempts.size() - 1);
            current.current = options;
        } else {
            NetLog.d("error to setOkHttpStatisticsEntity");
        }
    }

    @Override
    public void setTimedOut() {
        ((RequestStats) this.entity).timedOut = true;
    }

    @Override
    public void setCallEndTime() {
        ((RequestStats) this.entity).callEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setResponseHeaders(int attemptIndex, Map headers) {
        RequestStats entity = ((RequestStats) this.entity);
        // Headers are stored only when that attempt exists and its params are non-null; otherwise
        // they are dropped.
        if (entity.attempts == null || entity.attempts.size() <= attemptIndex) {
            NetLog.d("errno to setResponseHeaders");
            return;
        }

        RequestParams2 params = ((PlaybackCursor) entity.attempts.get(attemptIndex)).current.requestParams;
        if (params != null) {
            params.params = headers;
        }
    }

    @Override
    public void onRequestSent() {
        RequestStats entity = ((RequestStats) this.entity);
        Request request = ((Request) this.request);
        {
            // The URL is stored without its query string, and requestFlag becomes 1 for a
            // cancelled request.
            entity.url = SdkUtils.getPathWithoutQuery(request.getUrl());
            entity.requestTime = SystemClock.elapsedRealtime();
            entity.requestFlag = request.isCancelled() ? 1 : 0;
        }

        // The listener receives the entity inside finishRequest, so these fields are filled in
        // first.
        finishRequest();
    }

    @Override
    public void setRetryTime(int retryTime) {
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null || entity.attempts.size() == 0 || retryTime < 0) {
            NetLog.d("error to setRetryTime");
            return;
        }
        // The entry at index retryTime gets its own index as count; finishRequest later reads the
        // last attempt's count as the index for onFinished and saveHostStatus.
        PlaybackCursor current = (PlaybackCursor) entity.attempts.get(retryTime);
        current.count = retryTime;
    }

    public void finishRequest() {
        RequestStats entity = (RequestStats) this.entity;
        RequestListener2 listener = (RequestListener2) this.listener;

        // With no listener nothing is reported, and host status is then not saved either.
        if (listener != null) {
            // A call served from cache leaves the attempts untouched; otherwise the last attempt's
            // offset is set to 1.
            if (entity.servedFromCache) {
                NetLog.e("url = %s from cache, ignore lastRequest", entity.url);
            } else if (entity.attempts == null || entity.attempts.size() == 0) {
                NetLog.d("error to setLastRequest");
            } else {
                ((PlaybackCursor) entity.attempts.get(entity.attempts.size() - 1)).offset = 1;
            }

            // 通知监听器，本轮请求已经完成
            listener.onRequestStart(entity);

            // 统计网络请求相关信息
            entity.networkType = NetworkUtils.getNetworkType(HttpManager.InstanceHolder.RequestTracer.context);

            // The network type is updated only after onRequestStart has run, so that listener sees
            // the value left by the last response. ResultListener2 then gets onFinished with
            // fallback true and the last attempt's count.
            if (listener instanceof ResultListener2) {
                ((ResultListener2) listener).onFinished(entity, entity.getLastAttempt().count, true);
            }

            // 保存Host的线路状态
            saveHostStatus(entity, entity.getLastAttempt().count);
        }
    }

    @Override
    public void setUrl(String url) {
        ((RequestStats) this.entity).url = url;
    }

    @Override
    public void setResponseCode(int responseCode) {
        ((RequestStats) this.entity).responseCode = responseCode;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void setServedFromCache() {
        ((RequestStats) this.entity).servedFromCache = true;
    }

    @Override
    public void setStartTime() {
        RequestStats entity = ((RequestStats) this.entity);
        entity.startTimeMillis = System.currentTimeMillis();
        // Two clocks are kept: wall-clock time, and elapsedRealtime, which every other timestamp
        // here uses.
        entity.startTimeElapsed = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResponseReceived(int netCode, int attemptIndex) {
        RequestStats entity = (RequestStats) this.entity;
        // A response writes networkType, while onError writes errorNetworkType. Both notify
        // ResultListener2 first and RequestProgressListener second, but only a response saves host
        // status.
        entity.netCode = netCode;
        entity.networkType = NetworkUtils.getNetworkType(HttpManager.InstanceHolder.RequestTracer.context);

        RequestListener2 listener = (RequestListener2) this.listener;
        if (listener instanceof ResultListener2) {
            ((ResultListener2) listener).onFinished(entity, attemptIndex, false);
        }

        if (listener instanceof RequestProgressListener) {
            // 回调监听结果
            ((RequestProgressListener) listener).onSuccessResponse((Request) request, attemptIndex);
        }

        saveHostStatus(entity, attemptIndex);
    }

    @Override
    public void setFallback(int mode) {
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null || entity.attempts.size() == 0) {
            NetLog.d("error to setFallback");
            return;
        }
        // The fallback mode becomes the latest attempt's position, which saveHostStatus later
        // tests against the range 9 to 12.
        PlaybackCursor current = (PlaybackCursor) entity.attempts.get(entity.attempts.size() - 1);
        current.position = mode;
    }

    @Override
    public RequestStats getEntity() {
        return (RequestStats) this.entity;
    }

    @Override
    public void setResolvedHost(String resolvedHost) {
        ((RequestStats) this.entity).resolvedHost = resolvedHost;
    }

    @Override
    public void setStatusFlag(int type) {
        ((RequestStats) this.entity).statusFlag = type;
    }

    @Override
    public void setMode(int mode) {
        ((RequestStats) this.entity).mode = mode;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void setFailureTime() {
        ((RequestStats) this.entity).failureTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setHasRedirect(boolean hasRedirect) {
        ((RequestStats) this.entity).hasRedirect = hasRedirect;
    }

    @Override
    public void setRetried(boolean retried) {
        ((RequestStats) this.entity).retried = retried;
    }

    @Override
    public void setAttemptFlag(int attemptIndex, int count) {
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null || entity.attempts.size() <= attemptIndex) {
            NetLog.d("error to setFallback");
            return;
        }
        PlaybackCursor current = (PlaybackCursor) entity.attempts.get(attemptIndex);
        // The count argument is stored in the attempt's mode field.
        current.mode = count;
    }

    @Override
    public void setDnsResolved(boolean dnsResolved) {
        ((RequestStats) this.entity).dnsResolved = dnsResolved;
    }

    @Override
    public void setFirstByteTime() {
        ((RequestStats) this.entity).firstByteTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setResponseEndTime() {
        ((RequestStats) this.entity).responseEndTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void setResponseBody(int mode, String data) {
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null || entity.attempts.size() <= mode) {
            NetLog.d("errno to setResponseBody");
            return;
        }
        // Here mode is an attempt index, and the body string is stored in that attempt's params
        // token.
        RequestParams2 params = ((PlaybackCursor) entity.attempts.get(mode)).current.requestParams;
        if (params != null) {
            params.token = data;
        }
    }

    @Override
    public void setUsedCache(boolean usedcahe) {
        ((RequestStats) this.entity).fromCache = usedcahe;
    }

    @Override
    public void onPaused() {
    }

    @Override
    public int addAttempt() {
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null) {
            entity.attempts = new ArrayList();
        }
        // At most 16 attempts are kept: with 16 entries present, size 16 > 15 gives -1. Otherwise
        // the new entry's index is returned, 0 for the first.
        if (entity.attempts.size() > 15) {
            return -1;
        }
        PlaybackCursor current = new PlaybackCursor();
        entity.attempts.add(current);
        return entity.attempts.size() - 1;
    }

    @Override
    public void onError(int netCode, int attemptIndex) {
        RequestStats entity = (RequestStats) this.entity;

        entity.netCode = netCode;
        // Errors write errorNetworkType, so the networkType recorded by a response stays as it
        // was.
        entity.errorNetworkType = NetworkUtils.getNetworkType(HttpManager.InstanceHolder.RequestTracer.context);

        RequestListener2 listener = (RequestListener2) this.listener;
        if (listener instanceof ResultListener2) {
            ((ResultListener2) listener).onError(entity, attemptIndex);
        }

        if (listener instanceof RequestProgressListener) {
            ((RequestProgressListener) listener).onErrorResponse((Request) request, attemptIndex);
        }
    }

    @Override
    public void setTimeouts(int connectTime, int readTime, int writeTime, int attemptIndex) {
        // The connect, read and write timeouts go into the attempt's lastIndex, prevIndex and
        // nextIndex fields respectively, and each store is guarded on its own.
        RequestStats entity = ((RequestStats) this.entity);
        if (entity.attempts == null || entity.attempts.size() <= attemptIndex) {
            NetLog.d("error to setConnectTimeout");
        } else {
            ((PlaybackCursor) entity.attempts.get(attemptIndex)).lastIndex = connectTime;
        }

        if (entity.attempts == null || entity.attempts.size() <= attemptIndex) {
            NetLog.d("error to setReadTimeout");
        } else {
            ((PlaybackCursor) entity.attempts.get(attemptIndex)).prevIndex = readTime;
        }

        if (entity.attempts == null || entity.attempts.size() == 0) {
            NetLog.d("error to setWriteTimeout");
        } else {
            PlaybackCursor cursor = (PlaybackCursor) entity.attempts.get(attemptIndex);
            cursor.nextIndex = writeTime;
        }
    }

    @Override
    public void onException(HttpException e) {
        RequestStats entity = ((RequestStats) this.entity);
        Request request = ((Request) this.request);
        {
            // Same bookkeeping as onRequestSent plus the exception, which getErrorMessage then
            // reports for a negative count.
            entity.url = SdkUtils.getPathWithoutQuery(request.getUrl());
            entity.requestTime = SystemClock.elapsedRealtime();
            entity.requestFlag = request.isCancelled() ? 1 : 0;
            entity.exception = e;
        }

        finishRequest();
    }

    @Override
    public void setCallStartTime() {
        ((RequestStats) this.entity).callStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Leaves entity, request and listener null; the setters dereference entity, so it must be
     * assigned before any of them runs.
     */
    public RequestStatsCollector() {
    }
}
