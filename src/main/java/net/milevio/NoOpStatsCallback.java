/*
 * A StatsCallback in which every interface method does nothing, except that getEntity returns null
 * and addAttempt returns 0. Callers can pass it wherever request statistics are reported without
 * collecting anything. It also carries two static helpers unrelated to the interface: one builds a
 * small JSON string of logging switches, and the other tests a float for NaN.
 */
package net.milevio;

import app.zaldaza.ExceptionUtils2;
import app.net.monitor.NetStats;
import debug.DebugLog;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

/**
 * 空实现
 */
public final class NoOpStatsCallback implements StatsCallback {

    /**
     * Both keys get "1" when DebugLog.enabled is set and "0" otherwise. A JSONException is
     * reported, and the partly filled object is still logged and returned.
     */
    public static String getCupidLogJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("open_cupid_log_out", DebugLog.enabled ? "1" : "0");
            object.put("open_cupid_log_to_console", DebugLog.enabled ? "1" : "0");
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        DebugLog.infoArgs("CubeLoadManager", "getCupidLogJson:", object.toString());
        return object.toString();
    }

    public static boolean isNaN(float value) {
        // Float.compare treats NaN as equal to itself, unlike ==, so this returns true only for
        // NaN: isNaN(0f/0f) is true and isNaN(1f) is false.
        return Float.compare(value, Float.NaN) == 0;
    }

    @Override
    public void setReadStartTime() {
    }

    @Override
    public void setRetryCount(int count) {
    }

    @Override
    public void setException(Exception exception) {
    }

    @Override
    public void setConnectStartTime() {
    }

    @Override
    public void setReadErrorType(int readError) {
    }

    @Override
    public void setConnectErrorType(int connError) {
    }

    @Override
    public void setConnectEndTime() {
    }

    @Override
    public void setContentLength(long contentLength) {
    }

    @Override
    public void setStatisticsEntity(NetStats options) {
    }

    @Override
    public void setTimedOut() {
    }

    @Override
    public void setCallEndTime() {
    }

    @Override
    public void setResponseHeaders(int attemptIndex, Map headers) {
    }

    @Override
    public void onRequestSent() {
    }

    @Override
    public void setRetryTime(int retryTime) {
    }

    @Override
    public void setUrl(String url) {
    }

    @Override
    public void setResponseCode(int responseCode) {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void setServedFromCache() {
    }

    @Override
    public void setStartTime() {
    }

    @Override
    public void onResponseReceived(int code, int tag) {
    }

    /**
     * Callers get null rather than a RequestStats, so any code reading the entity from this
     * callback must handle null.
     */
    @Override
    public RequestStats getEntity() {
        return null;
    }

    @Override
    public void setResolvedHost(String resolvedHost) {
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void setFailureTime() {
    }

    @Override
    public void setHasRedirect(boolean hasRedirect) {
    }

    @Override
    public void setRetried(boolean retried) {
    }

    @Override
    public void setAttemptFlag(int attemptIndex, int count) {
    }

    @Override
    public void setDnsResolved(boolean dnsResolved) {
    }

    @Override
    public void setFirstByteTime() {
    }

    @Override
    public void setResponseBody(int mode, String data) {
    }

    @Override
    public void setUsedCache(boolean usedcahe) {
    }

    @Override
    public void onPaused() {
    }

    /**
     * Reports index 0 as if one attempt had been added, though nothing is stored; the collector
     * instead returns -1 once its limit is reached.
     */
    @Override
    public int addAttempt() {
        return 0;
    }

    @Override
    public void setResponseEndTime() {
    }

    @Override
    public void onError(int code, int tag) {
    }

    @Override
    public void setFallback(int mode) {
    }

    @Override
    public void setTimeouts(int connectTime, int readTime, int writeTime, int attemptIndex) {
    }

    @Override
    public void setCallStartTime() {
    }

    @Override
    public void setStatusFlag(int type) {
    }

    @Override
    public void onException(HttpException e) {
    }
}
