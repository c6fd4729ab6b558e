/*
 * Receives page diagnostics from a WebView's script and uploads or reports them. jstiming takes a
 * page URL and a JSON string of navigation timing marks and may start two independent uploads.
 * FilteredTimingUploadThread is sampled by sampleRate, limited to allowedHosts, and posts
 * buildQosPayload to buildQosHttpUrl. TimingUploadThread is gated by remote switches and posts
 * buildTimingPayload to buildQiyiIdUrl. Both payload builders discard a sample with any duration
 * outside 0 to 30000. jserror hands script errors to a JsErrorReportTask on TaskExecutor. The
 * static builders read only the bridge's context; the threads share its httpClient.
 */
package web.timing;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import ad.delivery.WebFusionSwitch;
import app.crash.sampler.TaskExecutor;
import app.crash.task.ConfigCenter;
import app.crash.task.JsErrorReportTask;
import app.webtools.ToastUtils2;
import app.util.AppVersionUtils;
import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;
import debug.DebugLog;
import network2.NetworkTypeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class WebJsBridge {
    /**
     * Static host allowlist read by FilteredTimingUploadThread; while it is null or empty, that
     * upload never sends. A host matches only when it equals an entry exactly, so each subdomain
     * needs its own entry.
     */
    public static Set<String> allowedHosts;
    /**
     * Chance that one jstiming call starts the filtered upload: with 0.2, a call proceeds when
     * nextDouble() is at most 0.2, about one call in five. The field is static, so changing it
     * affects every bridge.
     */
    public static double sampleRate = 0.2D;
    public final Context context;
    /**
     * One client per bridge, used by both upload threads that this bridge starts.
     */
    public final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Source of the random draws for both sampling decisions in jstiming.
     */
    public final Random random;

    public WebJsBridge(Context context) {
        this.context = context;
        random = new Random();
    }

    /**
     * Parses timing as a JSON object and reads each mark with getLong, so a mark that is missing
     * or not numeric throws JSONException to the calling thread. Each duration is the difference
     * of two marks, and most are measured from navigationStart.
     */
    public static JSONArray buildQosPayload(WebJsBridge bridge, String timing, String url) throws JSONException, UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject(timing);

        // Example: navigationStart 1000 and loadEventEnd 3500 give 2500; if the page has not
        // finished loading and loadEventEnd is 0, the result is -1000, and the range check below
        // discards the sample.
        long totalTime = jsonObject.getLong("loadEventEnd") - jsonObject.getLong("navigationStart");

        long dnsTime = jsonObject.getLong("domainLookupEnd") - jsonObject.getLong("domainLookupStart");

        long tcpTime = jsonObject.getLong("connectEnd") - jsonObject.getLong("connectStart");

        long requestTime = jsonObject.getLong("responseStart") - jsonObject.getLong("requestStart");

        long responseTime = jsonObject.getLong("responseEnd") - jsonObject.getLong("responseStart");

        long domTime = jsonObject.getLong("domComplete") - jsonObject.getLong("domInteractive");

        long whiteScreenTime = jsonObject.getLong("responseStart") - jsonObject.getLong("navigationStart");

        long domLoadingTime = jsonObject.getLong("domLoading") - jsonObject.getLong("navigationStart");

        long domInteractiveTime = jsonObject.getLong("domInteractive") - jsonObject.getLong("navigationStart");

        long contentLoadedStartTime = jsonObject.getLong("domContentLoadedEventStart") - jsonObject.getLong("navigationStart");

        long contentLoadedEndTime = jsonObject.getLong("domContentLoadedEventEnd") - jsonObject.getLong("navigationStart");

        long domCompleteTime = jsonObject.getLong("domComplete") - jsonObject.getLong("navigationStart");

        long loadStartTime = jsonObject.getLong("loadEventStart") - jsonObject.getLong("navigationStart");

        long loadEndTime = jsonObject.getLong("loadEventEnd") - jsonObject.getLong("navigationStart");
        long[] am_test_value_array = new long[]{totalTime, dnsTime, tcpTime, requestTime, responseTime, domTime,
                whiteScreenTime, domLoadingTime, domInteractiveTime, contentLoadedStartTime, contentLoadedEndTime,
                domCompleteTime, loadStartTime, loadEndTime};

        // Rejects the whole sample when any of the 14 durations is negative or above 30000 and
        // returns null, which the threads take as "send nothing"; so a load time of 31000 or an
        // end mark that was never set both give null.
        for (long am_test_value : am_test_value_array) {
            if (am_test_value < 0 || am_test_value > 30000) {
                return null;
            }
        }

        // The durations are stored in the JSON as strings, not as numbers.
        String total_tm = String.valueOf(totalTime),
                dns_tm = String.valueOf(dnsTime),
                tcpconn_tm = String.valueOf(tcpTime),
                req_tm = String.valueOf(requestTime),
                resp_tm = String.valueOf(responseTime),
                dom_tm = String.valueOf(domTime),
                ws_tm = String.valueOf(whiteScreenTime),
                dl_tm = String.valueOf(domLoadingTime),
                di_tm = String.valueOf(domInteractiveTime),
                cs_tm = String.valueOf(contentLoadedStartTime),
                ce_tm = String.valueOf(contentLoadedEndTime),
                dc_tm = String.valueOf(domCompleteTime),
                ls_tm = String.valueOf(loadStartTime),
                le_tm = String.valueOf(loadEndTime);
        JSONObject return_json_object = new JSONObject();
        Uri uri = Uri.parse(url);
        return_json_object.put("total_tm", total_tm);
        return_json_object.put("dns_tm", dns_tm);
        return_json_object.put("tcpconn_tm", tcpconn_tm);
        return_json_object.put("req_tm", req_tm);
        return_json_object.put("resp_tm", resp_tm);
        return_json_object.put("dom_tm", dom_tm);
        return_json_object.put("ws_tm", ws_tm);
        return_json_object.put("dl_tm", dl_tm);
        return_json_object.put("di_tm", di_tm);
        return_json_object.put("cs_tm", cs_tm);
        return_json_object.put("ce_tm", ce_tm);
        return_json_object.put("dc_tm", dc_tm);
        return_json_object.put("ls_tm", ls_tm);
        return_json_object.put("le_tm", le_tm);
        // apptt carries the same "3" that buildQosHttpUrl puts on the endpoint query.
        return_json_object.put("apptt", "3");
        // The full URL is percent-encoded as UTF-8, while host and the already-encoded path are
        // stored as Uri returns them; a null host makes JSONObject.put drop that key.
        return_json_object.put("url", URLEncoder.encode(url, "UTF-8"));
        return_json_object.put("host", uri.getHost());
        return_json_object.put("path", uri.getEncodedPath());
        // Wrapped in a one-element array, the shape that the threads serialize after "msg=".
        JSONArray result = new JSONArray();
        result.put(return_json_object);
        return result;
    }

    /**
     * Adds query parameters to a fixed base URL: brand and model are URL-encoded, while the app
     * version, OS release and network code are added unencoded. UnsupportedEncodingException can
     * come only from URLEncoder.encode with a named charset.
     */
    public static String buildQosHttpUrl(WebJsBridge bridge) throws UnsupportedEncodingException {
        StringBuffer stringBuffer = new StringBuffer("https://stats.example/v5/mbd/qos_http?p1=2_22_222");
        stringBuffer.append("&apptt");
        stringBuffer.append("=3");
        stringBuffer.append("&v=");
        Context context = bridge.context;
        stringBuffer.append(AppVersionUtils.getAppVersion(context));
        stringBuffer.append("&os=");
        stringBuffer.append(Build.VERSION.RELEASE);
        stringBuffer.append("&brand=");
        stringBuffer.append(URLEncoder.encode(Build.BRAND, "UTF-8"));
        stringBuffer.append("&ua_model=");
        stringBuffer.append(URLEncoder.encode(DeviceUtil.getMobileModel(), "UTF-8"));
        stringBuffer.append("&net_work=");
        stringBuffer.append(NetworkTypeUtils.getNetworkTypeCode(context));
        return stringBuffer.toString();
    }

    /**
     * Uses the same parsing and the same 0 to 30000 check over all 14 durations as
     * buildQosPayload, so both builders accept or reject the same timing string. Only eight
     * durations are sent, yet an out-of-range value among the other six, such as loadEventStart,
     * still drops the sample.
     */
    public static JSONArray buildTimingPayload(WebJsBridge bridge, String timing, String url) throws JSONException, UnsupportedEncodingException {
        JSONObject jsonObject = new JSONObject(timing);
        long totalTime = jsonObject.getLong("loadEventEnd") - jsonObject.getLong("navigationStart");
        long dnsTime = jsonObject.getLong("domainLookupEnd") - jsonObject.getLong("domainLookupStart");
        long tcpTime = jsonObject.getLong("connectEnd") - jsonObject.getLong("connectStart");
        long requestTime = jsonObject.getLong("responseStart") - jsonObject.getLong("requestStart");
        long responseTime = jsonObject.getLong("responseEnd") - jsonObject.getLong("responseStart");
        long domTime = jsonObject.getLong("domComplete") - jsonObject.getLong("domInteractive");
        long whiteScreenTime = jsonObject.getLong("responseStart") - jsonObject.getLong("navigationStart");
        long domLoadingTime = jsonObject.getLong("domLoading") - jsonObject.getLong("navigationStart");
        long domInteractiveTime = jsonObject.getLong("domInteractive") - jsonObject.getLong("navigationStart");
        long contentLoadedStartTime = jsonObject.getLong("domContentLoadedEventStart") - jsonObject.getLong("navigationStart");
        long contentLoadedEndTime = jsonObject.getLong("domContentLoadedEventEnd") - jsonObject.getLong("navigationStart");
        long domCompleteTime = jsonObject.getLong("domComplete") - jsonObject.getLong("navigationStart");
        long loadStartTime = jsonObject.getLong("loadEventStart") - jsonObject.getLong("navigationStart");
        long loadEndTime = jsonObject.getLong("loadEventEnd") - jsonObject.getLong("navigationStart");
        long[] am_test_value_array = new long[]{totalTime, dnsTime, tcpTime, requestTime, responseTime, domTime,
                whiteScreenTime, domLoadingTime, domInteractiveTime, contentLoadedStartTime, contentLoadedEndTime,
                domCompleteTime, loadStartTime, loadEndTime};

        for (long am_test_value : am_test_value_array) {
            if (am_test_value < 0 || am_test_value > 30000) {
                return null;
            }
        }

        JSONObject return_json_object = new JSONObject();
        Uri.parse(url);
        return_json_object.put("ct", "webv");
        return_json_object.put("pu", "");
        return_json_object.put("p1", "2_22_222");
        Context context = bridge.context;
        return_json_object.put("v", QyContext.getClientVersion(context));
        // stime is the device time when the payload is built, not a value from the timing marks.
        return_json_object.put("stime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis()));
        return_json_object.put("t", "11");
        // model is URL-decoded here while brand is URL-encoded, so the two are treated in opposite
        // ways.
        return_json_object.put("model", URLDecoder.decode(DeviceUtil.getMobileModel(), "UTF-8"));
        return_json_object.put("osv", Build.VERSION.RELEASE);
        return_json_object.put("brand", URLEncoder.encode(DeviceUtil.getBrand(), "UTF-8"));
        // Fields with no source here are sent as empty strings, not left out.
        return_json_object.put("eschm", "");
        return_json_object.put("entra", "");
        return_json_object.put("mproc", "");
        return_json_object.put("sttime", "");
        return_json_object.put("entime", "");
        // The URL is stored raw here, while buildQosPayload stores it percent-encoded.
        return_json_object.put("url", url);
        return_json_object.put("tltm", String.valueOf(totalTime));
        return_json_object.put("dns_tm", String.valueOf(dnsTime));
        return_json_object.put("tcptm", String.valueOf(tcpTime));
        return_json_object.put("reqtm", String.valueOf(requestTime));
        return_json_object.put("restm", String.valueOf(responseTime));
        return_json_object.put("dom_tm", String.valueOf(domTime));
        return_json_object.put("ws_tm", String.valueOf(whiteScreenTime));
        return_json_object.put("ititm", String.valueOf(domInteractiveTime));
        JSONArray result = new JSONArray();
        result.put(return_json_object);
        return result;
    }

    /**
     * The endpoint is a fixed base with the id from QyContext.getQiyiId appended, unencoded, as
     * the u parameter.
     */
    public static String buildQiyiIdUrl(WebJsBridge bridge) throws UnsupportedEncodingException {
        StringBuffer stringBuffer = new StringBuffer("https://stats.example/qos?u=");
        String qiyiId = QyContext.getQiyiId(bridge.context);
        stringBuffer.append(qiyiId);
        return stringBuffer.toString();
    }

    /**
     * Called from page script. It logs the error, then joins uri, line and column into one
     * location string for the report task. The report runs on TaskExecutor, so the script bridge
     * does not wait for it.
     */
    @JavascriptInterface
    public void jserror(String msg, String uri, String line, String col, String stack) {
        DebugLog.debugFormat("CommonJSCollector", "js error occured. msg = ", msg, ", uri = ", uri, ": line", line, ", col", col,
                ", stack = ", stack);
        // Example: uri "a.js", line "10" and col "5" give "uri = a.js: line10, col5".
        String url = "uri = " + uri + ": line" + line + ", col" + col;
        // Reported only once the crash report init task has run (it installs the file manager).
        if (FileLogUtils.fileManager != null) {
            QYCrashReporter.getInstance().getClass();
            ConfigCenter.getInstance().getClass();
            TaskExecutor.INSTANCE.execute(new JsErrorReportTask(msg, stack, url));
        }
    }

    /**
     * info is the page URL and data is the timing JSON. The two upload paths are decided
     * separately, so one call can start both threads, one of them, or neither.
     */
    @JavascriptInterface
    public void jstiming(String info, String data) {
        DebugLog.debugFormat("CommonJSCollector", "jscollector: url = ", info, ", timing = ", data);
        Random random = this.random;
        Context context = this.context;
        OkHttpClient httpClient = this.httpClient;
        // The negated ">" keeps the boundary inside, so a draw equal to sampleRate still uploads.
        // The arguments go in as (url, timing), which is the order FilteredTimingUploadThread
        // expects.
        if (httpClient != null && context != null && random != null && !(random.nextDouble() > sampleRate)) {
            new FilteredTimingUploadThread(this, info, data).start();
        }

        if (httpClient != null && context != null && random != null) {
            int via = ToastUtils2.offsetY;
            String enableStr = WebFusionSwitch.getSwitchValue("webview_timing");
            // The second path runs only while the webview_timing switch equals "1" exactly.
            if (enableStr.equals("1")) {
                Uri uri = Uri.parse(info);
                String urlStr = WebFusionSwitch.getSwitchValue("web_timing_url");
                // An empty switch string becomes an empty list, so no page is exempt from the rate
                // check.
                String[] urls = StringUtils.isEmpty(urlStr) ? new String[0] : urlStr.split(",");
                // A URL found in web_timing_url, or a host found in web_timing_host, always
                // uploads; any other page is sampled. Example: with a rate of 0.1, a draw of 0.05
                // uploads and a draw of 0.5 returns.
                if (!ToastUtils2.containsItem(info, urls)) {
                    String host = uri.getHost();
                    String hostStr = WebFusionSwitch.getSwitchValue("web_timing_host");
                    String[] hosts = StringUtils.isEmpty(hostStr) ? new String[0] : hostStr.split(",");
                    if (!ToastUtils2.containsItem(host, hosts)) {
                        double webTimingRate = StringUtils.parseDouble(WebFusionSwitch.getSwitchValue("web_timing_rate"));
                        if (!(random.nextDouble() <= webTimingRate)) {
                            return;
                        }
                    }
                }
                // TimingUploadThread takes (bridge, timing, url), so data is passed before info
                // here.
                new TimingUploadThread(this, data, info).start();
            }
        }
    }

    /**
     * Exposed to page script, but both arguments are ignored.
     */
    @JavascriptInterface
    public void resourceTiming(String info, String data) {

    }
}
