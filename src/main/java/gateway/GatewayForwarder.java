/*
 * Applies configured gateway rules to outgoing requests and, when request forwarding is on, turns
 * each finished attempt into a JSON record queued on ForwardUploader. Rules live in a shared list,
 * are inserted or updated by pattern through addRule and loadRules, and are read on every
 * onErrorResponse call, where the first literal-prefix match rewrites the request and stops the
 * scan. onFinished reads this singleton's batchSize and locks the same pending list as
 * ForwardUploader.flush. The setters persist switches through prefs, which must be assigned before
 * they are called, and mirror them into KeepAlive, RequestTracer and FingerPrintHelper.
 */
package gateway;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import net.garrobex.KeepAlive;
import app.net.apm.NoOpRequestListener;
import app.net.monitor.NetStats;
import app.net.monitor.RequestParams2;
import app.upload3.RecordUploadApi;
import app.net.executor.RetryPolicy;
import app.router.FingerPrintHelper;
import net.galvidor.DefaultSendPolicy;
import net.milevio.RequestProgressListener;
import net.milevio.RequestStats;
import net.milevio.StatsCallback;
import app.util4.OptionalModuleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.config.RequestTracer;

public final class GatewayForwarder extends NoOpRequestListener implements RequestProgressListener {
    public static GatewayForwarder instance = null;
    /**
     * Matched in insertion order; addRule keeps one rule per pattern, so a later rule with the
     * same pattern overwrites the earlier entry in place.
     */
    public final ArrayList rules = new ArrayList();
    /**
     * Gates record collection in onFinished.
     */
    public boolean requestFwdEnabled = false;
    /**
     * Pending record count at which onFinished flushes at once instead of waiting for the timed
     * flush; ForwardUploader.flush reads it too.
     */
    public int batchSize = 30;
    public boolean gatewayEnabled = false;
    public PrefsStore prefs;
    /**
     * Stays -1 until setGatewayEnable stores a value; only 1 turns KeepAlive on.
     */
    public int gatewayEnable = -1;
    public boolean debugEnabled = false;
    /** Set once the stored switches were loaded (GatewayDebugSettingActivity loads them once). */
    public boolean initialized = false;
    /** The stored "network_webview_hook_enable" switch ("1" on). */
    public boolean webviewHookEnabled = false;

    /**
     * Lazily creates the singleton with double-checked locking on the class object.
     */
    public static GatewayForwarder getInstance() {
        if (instance == null) {
            synchronized (GatewayForwarder.class) {
                if (instance == null) {
                    instance = new GatewayForwarder();
                }
            }
        }
        return instance;
    }

    /**
     * Reads a system property by reflection; a missing key yields "unknown", while an empty result
     * or any reflection failure yields Build.MODEL, because value is only reassigned after invoke
     * returns.
     */
    public static String getSystemProperty(String key) {
        String value = Build.MODEL;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            value = (String) cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls, new Object[]{key, "unknown"});
            if (TextUtils.isEmpty(value)) {
                return Build.MODEL;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    @Override
    public final void onErrorResponse(Request request, int attemptIdx) {
        // rules is final and assigned at construction, so every request gets the fwd-req header
        // regardless of requestFwdEnabled.
        if (requestFwdEnabled || rules != null) {
            request.addHeader("fwd-req", "1");
        }
        if (rules != null) {
            Iterator iterator = rules.iterator();
            while (iterator.hasNext()) {
                GatewayRule rule = (GatewayRule) iterator.next();
                // Condition 0, the GatewayRule default, disables a rule; loadRules defaults it to
                // 1.
                if (rule.condition != 0) {
                    String origUrl = request.getUrl();
                    HashMap headers = request.params;
                    StatsCallback statsCallback = request.stats;
                    String adjustedUrl = request.getUrl();
                    if (adjustedUrl.startsWith("http://")) {
                        adjustedUrl = adjustedUrl.substring("http://".length());
                    } else if (adjustedUrl.startsWith("https://")) {
                        adjustedUrl = adjustedUrl.substring("https://".length());
                    }
                    // A literal-prefix match ends the scan below; regex matches do not return, so
                    // later rules can rewrite again, seeing the URL left by earlier ones.
                    if (adjustedUrl.startsWith(rule.pattern)) {
                        // Matched literal-prefix pattern
                        if (!TextUtils.isEmpty(rule.target) && rule.target.startsWith("reqMerge://")) {
                            // The request's param keys are passed as known names; see
                            // RequestParamMerger.mergeParams for how pairs are replaced or
                            // appended.
                            String merged = RequestParamMerger.mergeParams(origUrl, headers.keySet(), rule.target);
                            request.setUrl(merged);
                            request.addHeader("mock_origin", rule.pattern);
                            // Records which rule type rewrote this attempt.
                            statsCallback.setAttemptFlag(attemptIdx, rule.type);
                        } else if (rule.type == 2) {
                            // Replace URL
                            String newUrl = request.getUrl();
                            // Here pattern is used as a regex against the full URL including
                            // scheme, and target as a replacement string, so $ and backslash in
                            // target are special.
                            String replaced = newUrl.replaceFirst(rule.pattern, rule.target);
                            if (replaced.startsWith("https://")) {
                                // The first "https" is the scheme, since the URL starts with it,
                                // so the result is sent over plain http.
                                replaced = replaced.replaceFirst("https", "http");
                            }
                            // 63 is '?'; only a query after a '?' that is not the first character
                            // gets encoded.
                            int questionIdx = replaced.indexOf(63);
                            if (questionIdx > 0) {
                                try {
                                    String prefixPart = replaced.substring(0, questionIdx + 1);
                                    String queryPart = replaced.substring(questionIdx + 1);
                                    // The whole query is encoded as one value, so separators are
                                    // escaped too: "a=1&b=2" becomes "a%3D1%26b%3D2".
                                    String encodedQuery = URLEncoder.encode(queryPart, "UTF-8");
                                    replaced = prefixPart + encodedQuery;
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            request.setUrl(replaced);
                            request.addHeader("mock_origin", rule.pattern);
                            statsCallback.setAttemptFlag(attemptIdx, rule.type);
                        } else if (rule.type == 0 || rule.type == 1) {
                            // Types 0 and 1 keep the URL and install a lookup whose resolveAlias
                            // returns rule.target for any name.
                            request.dnsLookup = new RuleValueProvider(rule);
                        }
                        // Replace the retriers with a single default send policy
                        RetryPolicy oldPolicy = request.retryPolicy;
                        DefaultSendPolicy defaultPolicy = new DefaultSendPolicy(oldPolicy);
                        ArrayList retriers = new ArrayList();
                        retriers.add(defaultPolicy);
                        oldPolicy.currentRetrier = defaultPolicy;
                        oldPolicy.retriers = retriers;
                        return;
                    } else {
                        // Try regex match
                        boolean regexMatched = Pattern.matches(rule.pattern, adjustedUrl);
                        if (regexMatched) {
                            if (!TextUtils.isEmpty(rule.target) && rule.target.startsWith("reqMerge://")) {
                                String merged = RequestParamMerger.mergeParams(origUrl, headers.keySet(), rule.target);
                                request.setUrl(merged);
                                request.addHeader("mock_origin", rule.pattern);
                                statsCallback.setAttemptFlag(attemptIdx, rule.type);
                            } else {
                                // A non-merge regex match redirects over plain http to the target
                                // alone, dropping the original path and query; rule.type only
                                // affects the stat flag here.
                                String redirectUrl = "http://" + rule.target;
                                request.setUrl(redirectUrl);
                                request.addHeader("mock_origin", rule.pattern);
                                statsCallback.setAttemptFlag(attemptIdx, rule.type);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccessResponse(Request request, int attemptIdx) {
    }

    @Override
    public final void onFinished(RequestStats requestStats, int attemptIdx, boolean b) {
        // Nothing is recorded unless forwarding is on.
        if (!requestFwdEnabled) {
            return;
        }
        NetStats netStats = requestStats.getAttemptResponseInfo(attemptIdx);
        String path = netStats.url;
        RecordUploadApi api = ForwardUploader.uploadApi;
        // Attempts whose final URL is on the record host, over either scheme, are not recorded; a
        // null URL is still recorded.
        boolean isApiRecord = path != null && (path.startsWith("http://apirecord.backend.example") ||
                                               path.startsWith("https://apirecord.backend.example"));
        if (isApiRecord) {
            return;
        }
        JSONObject record = new JSONObject();
        try {
            record.put("requestTime", requestStats.startTimeMillis);
            record.put("requestProtocol", netStats.protocol);
            record.put("requestMethod", netStats.method);
            record.put("requestUrl", netStats.url);
            record.put("responseCode", netStats.responseCode);
            record.put("protov", netStats.protocol);
            record.put("server_ip", netStats.serverIp);
            record.put("dns_tm", netStats.dnsDuration);
            record.put("conn_tm", netStats.connectDuration);
            record.put("ssl_tm", netStats.secureConnectDuration);
            // The request time is the time spent sending the headers and the body.
            long reqTm = netStats.requestHeadersDuration + netStats.requestBodyDuration;
            record.put("req_tm", reqTm);
            record.put("latency_tm", netStats.serverWaitDuration);
            record.put("total_tm", netStats.callDuration);
            // parse_tm comes from the whole request's call duration, while total_tm is this
            // attempt's.
            record.put("parse_tm", requestStats.getCallDuration());


            record.put("origin_url", requestStats.uri.toString());
            record.put("final_url", netStats.url);

            // The last attempt's type is kept unless it is -1; then this attempt's status decides:
            // 4 or 9 to 12 give 11, 15 gives 10, anything else stays -1, so status 10 gives type
            // 11.
            int attemptStatus = requestStats.getAttempt(attemptIdx).status;
            int type = requestStats.getLastAttempt().type;
            if (type == -1) {
                if (attemptStatus != 4) {
                    if (attemptStatus == 15) {
                        type = 10;
                    } else {
                        switch (attemptStatus) {
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                                type = 11;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                    }
                } else {
                    type = 11;
                }
            }
            record.put("type", type);

            // Header and body fields appear only when request params were captured, and the body
            // and content keys are left out when null.
            RequestParams2 rp = netStats.requestParams;
            if (rp != null) {
                record.put("requestHeader", OptionalModuleUtils.toJson(rp.sortedParams));

                record.put("responseHeader", OptionalModuleUtils.toJson(netStats.requestParams.params));

                if (netStats.requestParams.signature != null) {
                    record.put("requestBody", netStats.requestParams.signature);
                }
                if (netStats.requestParams.token != null) {
                    record.put("responseContent", netStats.requestParams.token);
                }
            }
        } catch (JSONException e) {
            // A JSON failure leaves the record partly filled; it is still enriched and queued.
            e.printStackTrace();
        }

        try {
            record.put("qyid", ForwardUploader.qyid);
            record.put("platform", ForwardUploader.platform);
            record.put("appPlatform", ForwardUploader.appPlatform);
            record.put("deviceModel", ForwardUploader.deviceModel);
            record.put("brand", Build.BRAND);
            record.put("version", ForwardUploader.version);
            record.put("build", ForwardUploader.build);
            record.put("sysVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ForwardUploader uploader = ForwardUploader.instance;
        LinkedList pendingList = uploader.pending;
        // Locks the same list that flush locks, so appending and draining never interleave.
        synchronized (pendingList) {
            uploader.pending.add(record);
            int sizeAdded = uploader.pending.size();
            int instanceSize = GatewayForwarder.getInstance().batchSize;
            // Below batch size one delayed flush message is kept pending; e.g. batchSize 30 with
            // 12 records waits up to 15 seconds for the timer.
            if (sizeAdded < instanceSize) {
                Handler h = uploader.handler;
                if (!h.hasMessages(1)) {
                    h.sendEmptyMessageDelayed(1, ForwardUploader.flushDelayMs);
                }
                return;
            }
        }
        // if reached batch size
        uploader.flush(false);
    }

    /**
     * Upsert by exact pattern: an existing rule is updated in place, which RuleValueProvider
     * instances holding it also see; otherwise the rule is appended.
     */
    public final void addRule(GatewayRule rule) {
        Iterator iterator = rules.iterator();
        while (iterator.hasNext()) {
            GatewayRule gatewayRule = (GatewayRule) iterator.next();
            if (gatewayRule.pattern.equals(rule.pattern)) {
                gatewayRule.target = rule.target;
                gatewayRule.type = rule.type;
                gatewayRule.condition = rule.condition;
                return;
            }
        }
        rules.add(rule);
    }

    /**
     * A null array leaves rules untouched; otherwise they are replaced. Missing o and r become
     * empty strings, t becomes 0 and c becomes 1, so loaded rules are active. A JSONException
     * stops the loop, keeping rules added so far.
     */
    public final void loadRules(JSONArray array) {
        if (array != null) {
            rules.clear();
            try {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GatewayRule rule = new GatewayRule();
                    rule.pattern = object.optString("o");
                    rule.target = object.optString("r");
                    rule.type = object.optInt("t");
                    rule.condition = object.optInt("c", 1);
                    addRule(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Persists the value as a decimal string on a background thread; prefs must be assigned first
     * or this throws.
     */
    public final void setGatewayEnable(int enableValue) {
        gatewayEnable = enableValue;
        prefs.putString("network_gateway_enable", "" + gatewayEnable);
        // If gatewayEnable == 1 => KeepAlive.enabled = true
        KeepAlive.enabled = gatewayEnable == 1;
    }

    /**
     * Stores "1" or "0" and copies the flag into RequestTracer.instance.enabled and
     * FingerPrintHelper.initialized through one chained assignment.
     */
    public final void setRequestFwdEnabled(boolean enabled) {
        requestFwdEnabled = enabled;
        prefs.putString("network_request_fwd_enable", enabled ? "1" : "0");

        FingerPrintHelper.initialized = RequestTracer.instance.enabled = requestFwdEnabled;
    }
}
