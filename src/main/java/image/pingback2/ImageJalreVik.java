/*
 * Reports image-load "empty window" events: for each pingback event it decides whether the load
 * should be reported, builds a flat map of trace, URL and timing fields, and submits it to the
 * shared collector. The constructor wires one shared config into four mapper/calculator objects
 * and a small thread pool. `onPingbackEvent` first calls `check_empty_pass`, which rejects
 * unready, offline, already-reported, incomplete or unsampled events. After a successful submit it
 * marks the `PingbackInfo` so the same load is not reported twice.
 */
package image.pingback2;

import android.content.Context;
import android.net.Uri;

import app.pribeno.PribeNoCollector;
import debug.DebugLog;
import app.device.EvvolioSwitches;
import app.imagepipeline.NamedThreadFactory;
import network2.NetworkTypeUtils;
import image.pingback.FrescoJalreVik.PingbackInfo;
import image.pingback.PingbackCallback;
import net.gardanex.BaseErrorMapper;
import net.gardanex.ContextErrorMapper;
import net.gardanex.DefaultErrorMapper;
import net.gardanex.PrefsErrorMapper;
import net.gardanex.TimingCalculator;
import org.velreren.basecore.imageloader.ImageLog;
import org.velreren.basecore.imageloader.InterceptorHandler;
import org.velreren.context.QyContext;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageJalreVik extends PingbackCallback {

    /**
     * Static, so constructing another instance replaces the config for every instance that reads
     * this field; the constructor hands the same object to all four mappers.
     */
    public static ImageLoaderConfigHolder sharedConfig;

    public final DefaultErrorMapper emptyWindowPingback;
    public final ContextErrorMapper image404Pingback;
    public final PrefsErrorMapper dnsErrorPingback;
    public final TimingCalculator qualityPingback;
    public final ExecutorService executor;

    /**
     * Each mapper gets the shared config as its request, and the two mappers backed by preferences
     * also get the application context.
     */
    public ImageJalreVik(Context context, ImageLoaderConfigHolder request) {
        sharedConfig = request;
        emptyWindowPingback = new DefaultErrorMapper(sharedConfig);
        qualityPingback = new TimingCalculator(sharedConfig);
        ContextErrorMapper image404Pingback = new ContextErrorMapper(sharedConfig);
        new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        image404Pingback.context = context.getApplicationContext();
        // The 404 mapper and the DNS mapper each use their own private preferences file, so their
        // stored state never mixes.
        image404Pingback.prefs = context.getSharedPreferences("Image404PingbackModel",
                Context.MODE_PRIVATE);
        this.image404Pingback = image404Pingback;
        PrefsErrorMapper prefsErrorMapper = new PrefsErrorMapper(sharedConfig);
        new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        prefsErrorMapper.context = context.getApplicationContext();
        prefsErrorMapper.prefs = context.getSharedPreferences("ImageDnsErrorPingbackModel",
                Context.MODE_PRIVATE);
        this.dnsErrorPingback = prefsErrorMapper;
        // Fixed pool of two threads, so at most two submitted tasks run at once and the rest wait
        // in the queue.
        executor = Executors.newFixedThreadPool(2,
                new NamedThreadFactory(0, "ImageloaderPingbackExecutor"));
    }

    /**
     * Runs on every pingback event for a load, but sends at most one empty-window record per
     * `PingbackInfo`. The `EmptyWindow` mark checked in `check_empty_pass` stops later events for
     * that load.
     */
    @Override
    public void onPingbackEvent(PingbackInfo info, String eventCode) {
        long startTime = 0;
        if(this.emptyWindowPingback != null){
            // The gate uses the config held by the empty-window mapper; a false result drops the
            // event before any map is built.
            boolean b = check_empty_pass(emptyWindowPingback.request, eventCode, info);
            if (!b) {
                return;
            }
            String imageUrl = info.imageUrl;
            // Only http and https URLs are reported; this also rejects null and local schemes.
            if (imageUrl == null || !imageUrl.startsWith("http")) {
                return;
            }
            // When the interceptor returns null for this URL, the event is dropped.
            if(InterceptorHandler.INSTANCE.rewriteUrl(info.imageUrl, null)==null){
                return;
            }
            // Subbiz comes from the caller's `rpage` entry; a missing map or key leaves `unknown`.
            String subbiz = "unknown";
            if (info.pingbackInfoExpand!= null && info.pingbackInfoExpand.containsKey("rpage")) {
                subbiz = info.pingbackInfoExpand.get("rpage");
            }
            HashMap<String, Object> args = new HashMap<>();
            // One random UUID with its hyphens removed (32 hex chars) serves as both the trace id
            // and the session id.
            String id = UUID.randomUUID().toString().replace("-", "");
            startTime = System.currentTimeMillis();
            Uri uri = Uri.parse(info.imageUrl);
            args.put("traceId", id);
            args.put("sessionId", id);
            args.put("sttm", startTime);
            args.put("proto", info.imageUrl.startsWith("https")?"https":"http");
            args.put("protov", "unknown");
            args.put("host", uri.getHost() == null ? "unknown" : uri.getHost());
            args.put("port", uri.getPort());
            args.put("path", uri.getPath() == null ? "unknown" : uri.getPath());
            args.put("query", uri.getQuery() == null ? "unknown" : uri.getQuery());
            args.put("method", "get");
            Throwable throwable = info.throwable;
            // `errno`, `berrno` and `tberrno` for failures all use `BaseErrorMapper.mapErrorCode`
            // on the throwable's text, and `0` on success.
            args.put("errno", throwable == null ? "0" : BaseErrorMapper.mapErrorCode(throwable.toString()));
            Throwable th = info.throwable;
            args.put("errmsg", th == null ? "" : th.toString());

            args.put("start_tp", startTime);
            args.put("tmotv", info.fetchTime);
            args.put("tsttm", info.startTime);
            args.put("tbizid",  "40");
            args.put("tsubizid",  subbiz);
            args.put("tldtp", 0);
            args.put("tcache", 0);
            args.put("tbiztp", "image");
            args.put("tpgno", 1);
            Throwable th2 = info.throwable;
            args.put("berrno", th2 == null ? "0" : BaseErrorMapper.mapErrorCode(th2.toString()));
            // Stays 0 when the load failed, which matters for the `ttotv` fallback below.
            long waitingTime = 0;
            if (info.throwable == null) {
                long threshold = EvvolioSwitches.getEvvolioLong(5000, "image_empty_threshold");
                DebugLog.debugFormat("ImageLoaderInitTask", "getRelativeEmptyWindowThreshold " + threshold);
                waitingTime = DefaultErrorMapper.computeWaitTime(info);
                long emptyTime = DefaultErrorMapper.computeConnectTime(info);
                // Both times must exceed the threshold to count as a hit. For example, with
                // threshold 5000, a wait of 6000 and an empty time of 4000 give `0`; 6000 and 7000
                // give the hit code.
                if (waitingTime <= threshold || emptyTime <= threshold) {
                    args.put("tberrno", "0");
                    ImageLog.info("EmptyWindowPingback", "not hit viewDisplayTime:", waitingTime, ";imageEmptyTime:", emptyTime);
                } else {
                    args.put("tberrno", "80070001");
                    ImageLog.info("EmptyWindowPingback", "hit viewDisplayTime:", waitingTime, ";imageEmptyTime:", emptyTime);
                }
                ImageLog.info("EmptyWindowPingback", "displayTime old:", info.displayTime);
            } else {
                args.put("tberrno", BaseErrorMapper.mapErrorCode(info.throwable.toString()));
                ImageLog.info("EmptyWindowPingback", "load error", info.throwable.toString());
            }
            Throwable th3 = info.throwable;
            args.put("tberrmsg", th3 == null ? "" : th3.toString());
            args.put("tpartv", info.decodeTime);
            // Uses the recorded total when it is positive; otherwise falls back to the computed
            // wait time, which is 0 for a failed load.
            if (info.totalTime > 0) {
                args.put("ttotv", info.totalTime);
            } else {
                args.put("ttotv", waitingTime);
            }
            try {
                // The mark is written only after `submitEntry` returns, so a submit that throws
                // leaves the load unmarked and a later event may try again.
                PribeNoCollector.getInstance().submitEntry(args);
                // Locking on `info` keeps two concurrent events from each creating their own
                // record map and losing the other's mark.
                synchronized (info) {
                    if (info.pingbackRecord == null) {
                        info.pingbackRecord = new ConcurrentHashMap<>();
                    }
                    info.pingbackRecord.put("EmptyWindow", "1");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when all of the following hold: the config exists, the network is up, no
     * `EmptyWindow` mark exists, success cases carry format, URL and a positive show height, a
     * `view_hide` event passed the time threshold, and the sampling draw hits. Failed loads skip
     * the format, URL and height checks.
     */
    private boolean check_empty_pass(ImageLoaderConfigHolder request, String eventCode, PingbackInfo info) {

        //network connected
        if (request == null) {
            ImageLog.warn("EmptyWindowPingback", "ImageLoaderJalreVik is not init");
            return false;
        }
        if(!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())){
            ImageLog.warn("EmptyWindowPingback", "network is not available");
            return false;
        }

        //report count check
        if (info.pingbackRecord != null && info.pingbackRecord.containsKey("EmptyWindow") && "1".equals(
                info.pingbackRecord.get("EmptyWindow"))) {
            // The mark is set by `onPingbackEvent` after a submit, so this makes reporting
            // one-shot per load.
            ImageLog.warn("EmptyWindowPingback", "EmptyWindow has send");
            return false;
        }

        //empty window threshold check
        if (info.throwable != null) {

        } else if (info.imageFormat == null || info.imageUrl == null || info.showHeight <= 0) {
            // Only successful loads reach this check; a load without format, URL or visible height
            // has nothing to measure.
            return false;
        }
        // Only `view_hide` events must pass the time threshold here; other event codes skip this
        // check and go straight to sampling.
        if ("view_hide".equals(eventCode)) {
            long threshold = EvvolioSwitches.getEvvolioLong(5000, "image_empty_threshold");
            DebugLog.debugFormat("ImageLoaderInitTask", "getRelativeEmptyWindowThreshold " + threshold);
            long waitingTime = DefaultErrorMapper.computeWaitTime(info);
            long emptyTime = DefaultErrorMapper.computeConnectTime(info);
            if (waitingTime <= threshold || emptyTime <= threshold) {
                ImageLog.warn("EmptyWindowPingback", "OverEmptyWindowThreshold is false");
                return false;
            }
        }

        //pribeno ramdom
        long rate = EvvolioSwitches.getEvvolioLong(0, "image_pribeno_rate");
        // Rate r means roughly one in r events is reported: rate 10 passes when `Math.random()` is
        // at most 0.1. Rate 1 always passes, and 0 or below never does.
        DebugLog.debugFormat("ImageLoaderInitTask", "getEmptyWindowRate " + rate);
        if (rate <= 0) {
            return false;
        }
        return Math.random() <= 1 / ((double) rate);
    }

}
