/*
 * Turns the timing and outcome data of one finished request attempt into a flat JSON record and
 * queues it for APM upload. reportRequestEnd reads request-wide values from RequestStats. It uses
 * index to reach the per-attempt NetStats and PlaybackCursor. For url, path, host and query it
 * prefers the attempt's value over the request Uri whenever that value is non-empty. Requests to a
 * few excluded hosts, and requests keyed "imageloader", are skipped. The built record goes to the
 * shared job executor only when the collector has a job manager and four APM flags are on, and it
 * is echoed to NetLog when logging is enabled.
 */
package app.net.apm;

import android.net.Uri;
import android.text.TextUtils;

import app.apm.ApmConfig;
import app.pribeno.JobManager;
import app.pribeno.PribeNoCollector;
import app.network2.NetworkInfoCollector;
import app.net.monitor.NetStats;
import app.trace.NetworkJobExecutor;

import com.google.mlkit.common.sdkinternal.a0_2;

import net.milevio.PlaybackCursor;
import net.milevio.RequestStats;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import org.velreren.net.NetLog;
import org.velreren.net.HttpManager;

/**
 * Exposes two public fields that its owner sets: reportRequestEnd reads extraProvider, and in the
 * shown code reportEnabled is read only by CompositeRequestListener.
 */
public final class ApmNetworkReporter {
    /**
     * When set, the map it returns for the request is copied into the record after every built-in
     * field, so a returned key with the same name replaces the built-in value.
     */
    public NetworkInfoCollector extraProvider;

    /**
     * Lets CompositeRequestListener report requests flagged fromCache even when the full APM
     * switch set is off.
     */
    public boolean reportEnabled;

    /**
     * index selects the attempt whose stats fill the per-attempt fields. isLast marks the final
     * attempt and switches success, error message and errno to request-level values.
     */
    public final void reportRequestEnd(RequestStats requestStats, int index, boolean isLast) {
        Uri uri = requestStats.uri;
        String host = uri.getHost();
        // Requests to these hosts are not reported
        if (!host.equals("stats-api.example")
                && !host.endsWith("monitor-internal.example")
                && !host.endsWith("beacon-staging.example")) {
            HttpManager.InstanceHolder.RequestTracer.getClass();
            // A second exclusion: the messages host and requests whose requestKey is "imageloader"
            // are not reported either.
            if (!host.equals("messages.example") && !TextUtils.equals(requestStats.requestKey, "imageloader")) {
                // The id joins retry count, netCode and attempt index with underscores; for
                // example retryCount 2, netCode 7 and index 1 give "2_7_1".
                String uniqueId = requestStats.retryCount + "_" + requestStats.netCode + "_" + index;
                JSONObject json = new JSONObject();
                try {
                    json.put("biz_queue_s", requestStats.responseCode);
                    json.put("biz_queue_t", requestStats.getConnectDuration());
                    json.put("biz_interceptor_tm", requestStats.readStartTime - requestStats.firstByteTime);
                    // A requestTime of zero or less means no end was recorded, so 0 is written
                    // instead of a negative span; otherwise requestTime 900 and startTimeElapsed
                    // 300 give 600.
                    json.put("biz_total_tm", requestStats.requestTime <= 0 ? 0 : requestStats.requestTime - requestStats.startTimeElapsed);
                    json.put("biz_parse_tm", requestStats.getCallDuration());
                    // Both timestamps must be positive to form a span; if either is 0 or less the
                    // field is 0, otherwise 1500 minus 1200 gives 300.
                    json.put("biz_deliver_tm", (requestStats.failureTime <= 0 || requestStats.responseEndTime <= 0) ? 0 : requestStats.failureTime - requestStats.responseEndTime);
                    json.put("biz_fallback", requestStats.getAttempt(index).position);
                    // For the last attempt, success requires no exception on either the request or
                    // its last response. For an earlier attempt, only that attempt's response
                    // exception is checked. The result is stored as 1 or 0.
                    json.put("biz_success", (isLast ? requestStats.exception == null && requestStats.getLastResponseInfo().exception == null : requestStats.getAttemptResponseInfo(index).exception == null) ? 1 : 0);
                    json.put("biz_sys_start_t", requestStats.contentLength);
                    json.put("biz_cancel", requestStats.requestFlag);
                    json.put("biz_sync", requestStats.retryCount);
                    json.put("errmsg", isLast ? requestStats.getErrorMessage(-1) : requestStats.getErrorMessage(index));
                    json.put("biz_sequence", requestStats.netCode);
                    json.put("biz_net_v", 3);
                    json.put("bmaxth", requestStats.statusFlag);
                    json.put("bcurth", requestStats.connectErrorType);
                    json.put("bactth", requestStats.readErrorType);
                    json.put("blastreq", isLast ? 1 : 0);
                    json.put("sessionId", null);
                    json.put("buseares", requestStats.cancelled ? 1 : 0);
                    json.put("benableares", requestStats.fromCache ? 1 : 0);
                    json.put("start_tp", requestStats.startTimeMillis);
                    json.put("belapsedtime", requestStats.startTimeElapsed);
                    json.put("burl", requestStats.url);
                    // An empty per-attempt url falls back to the request Uri rendered as a string.
                    NetStats attemptResponseInfo = requestStats.getAttemptResponseInfo(index);
                    json.put("url", TextUtils.isEmpty(attemptResponseInfo.url) ? uri.toString() : attemptResponseInfo.url);
                    PlaybackCursor attempt = requestStats.getAttempt(index);
                    // resolveCurrent supplies the NetStats behind the trace, timing, protocol, TLS
                    // and error fields that follow.
                    NetStats resolveCurrent = attempt.resolveCurrent();
                    json.put("traceId", resolveCurrent.traceId);
                    json.put("biz_retry", attempt.count);
                    json.put("biz_respbody_tm", resolveCurrent.responseBodyDuration);
                    json.put("biz_resphead_tm", resolveCurrent.responseHeadersDuration);
                    json.put("biz_latency_tm", resolveCurrent.serverWaitDuration);
                    // The last attempt reports the request-level mode, while an earlier attempt
                    // reports its own error code.
                    json.put("berrno", isLast ? requestStats.mode : resolveCurrent.errorCode);
                    json.put("btimeoutc", attempt.lastIndex);
                    json.put("btimeoutr", attempt.prevIndex);
                    json.put("btimeoutw", attempt.nextIndex);
                    json.put("bdnstype", resolveCurrent.dnsType);
                    json.put("bfirst", resolveCurrent.first);
                    json.put("bback", resolveCurrent.back);
                    json.put("bstream", resolveCurrent.stream);
                    NetStats attemptResponseInfo2 = requestStats.getAttemptResponseInfo(index);
                    // path and host follow the same non-empty override rule as url, each rereading
                    // the stats for this index.
                    json.put("path", TextUtils.isEmpty(attemptResponseInfo2.path) ? uri.getPath() : attemptResponseInfo2.path);
                    NetStats attemptResponseInfo3 = requestStats.getAttemptResponseInfo(index);
                    json.put("host", TextUtils.isEmpty(attemptResponseInfo3.host) ? uri.getHost() : attemptResponseInfo3.host);
                    NetStats attemptResponseInfo4 = requestStats.getAttemptResponseInfo(index);
                    // The query follows the same fallback, so it can still be null when neither
                    // the attempt nor the Uri has one; both null and "" become "" below.
                    String query = TextUtils.isEmpty(attemptResponseInfo4.query) ? uri.getQuery() : attemptResponseInfo4.query;
                    try {
                        // A non-empty query is URL-encoded as UTF-8 so its separators stay inside
                        // one value; for example "a=1&b=2" becomes "a%3D1%26b%3D2".
                        json.put("query", TextUtils.isEmpty(query) ? "" : URLEncoder.encode(query, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a standard charset, so this catch only satisfies the checked
                        // exception; if it ran, the query field would be left out.
                        e.printStackTrace();
                    }
                    json.put("method", resolveCurrent.method);
                    // protov and server_ip substitute "unknown" for an empty value, while proto
                    // takes the raw protocol unchanged.
                    json.put("protov", TextUtils.isEmpty(resolveCurrent.protocol) ? "unknown" : resolveCurrent.protocol);
                    json.put("proto", resolveCurrent.protocol);
                    json.put("server_ip", TextUtils.isEmpty(resolveCurrent.serverIp) ? "unknown" : resolveCurrent.serverIp);
                    json.put("total_tm", resolveCurrent.callDuration);
                    json.put("dns_tm", resolveCurrent.dnsDuration);
                    json.put("tcpconn_tm", resolveCurrent.connectDuration);
                    json.put("ssl_tm", resolveCurrent.secureConnectDuration);
                    // The request time is the header time plus the body time (5 and 12 give 17).
                    json.put("req_tm", resolveCurrent.requestHeadersDuration + resolveCurrent.requestBodyDuration);
                    json.put("http_code", resolveCurrent.responseCode);
                    json.put("req_len", resolveCurrent.requestBodySize);
                    json.put("resp_len", resolveCurrent.responseBodySize);
                    json.put("comp", resolveCurrent.contentEncoding);
                    json.put("conn", resolveCurrent.connectionHeader);
                    json.put("bcptype", resolveCurrent.cpType);
                    json.put("bcpwin", resolveCurrent.cpWindow);
                    json.put("bcptm", resolveCurrent.cpTime);
                    json.put("btlsver", resolveCurrent.tlsVersion);
                    json.put("cipher", resolveCurrent.cipherSuite);
                    json.put("bnetstatus", requestStats.errorNetworkType);
                    json.put("bnetstatus2", requestStats.networkType);
                    // bhost and bpath always come from the request Uri, unlike host and path
                    // above, which may hold per-attempt values.
                    json.put("bhost", uri.getHost());
                    json.put("bpath", uri.getPath());
                    json.put("compget", requestStats.retried ? 1 : 0);
                    json.put("nettype", resolveCurrent.networkType);
                    json.put("rlmt", requestStats.resolvedHost);
                    json.put("gw", requestStats.dnsResolved ? 1 : 0);
                    json.put("gwsend", requestStats.hasRedirect ? 1 : 0);
                    // kcp encodes the network library: "qtp" gives 1, "cronet" 2, "okhttp" 0, and
                    // any other value, null included, gives -1.
                    json.put("kcp", TextUtils.equals(resolveCurrent.networkLib, "qtp") ? 1 : TextUtils.equals(resolveCurrent.networkLib, "cronet") ? 2 : TextUtils.equals(resolveCurrent.networkLib, "okhttp") ? 0 : -1);
                    if (extraProvider != null) {
                        HashMap<String, Object> collectInfo = extraProvider.collectInfo(requestStats);
                        for (String key : collectInfo.keySet()) {
                            json.put(key, collectInfo.get(key));
                        }
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    // A JSONException while filling any field discards the record by setting json
                    // to null.
                    json = null;
                }
                // This gate matches CompositeRequestListener's check minus the network flag. A
                // cache-served report let through there by reportEnabled is therefore still queued
                // only when the job manager and these four flags are set.
                if (PribeNoCollector.getInstance().jobManager != null && ApmConfig.started && ApmConfig.sdkEnabled && ApmConfig.memEnabled && ApmConfig.flowEnabled) {
                    NetworkJobExecutor executor = JobManager.commonExecutor;
                    a0_2 task = new a0_2();
                    task.b = json;
                    task.c = uniqueId;
                    // The record and its unique id are bundled into one task and run through
                    // JobManager's common executor.
                    executor.execute(task);
                }
                if (NetLog.enabled) {
                    try {
                        Object errno = json.get("berrno");
                        NetStats attemptResponseInfo5 = requestStats.getAttemptResponseInfo(index);
                        // The log reads errno, blastreq, biz_success and kcp back out of the
                        // record instead of recomputing them. opt is used for kcp, so a missing
                        // key yields null instead of throwing.
                        NetLog.log("ApmNetworkMonitor onHttpRequestEnd uniqueId = %s, errno = %s, path = %s, blastReq = %s, bsuccess = %s, kcp = %s", uniqueId, errno, TextUtils.isEmpty(attemptResponseInfo5.path) ? uri.getPath() : attemptResponseInfo5.path, json.get("blastreq"), json.get("biz_success"), json.opt("kcp"));
                    } catch (JSONException e3) {
                    }
                }
            }
        }
    }
}
