/*
 * Runnable that handles one finished image load. It first sends a sampled quality pingback, then
 * runs the 404 and DNS report checks. The quality part passes `check_emptyBase_pass` (readiness,
 * network, completeness, timing bounds, sampling), then builds a string map in
 * `buildQualityParams` and sends it through `QosPingbackModel`. In the map built there, later
 * writes override earlier ones, so the order of steps decides the final `imgurl`, `errmsg` and
 * `switches`. The 404 and DNS sections only check their mapper's state and log a warning; they
 * send nothing.
 */
package image.pingback2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.iqiyi.network.connectioninfo.entity.NetworkQuality;

import debug.DebugLog;
import app.device.EvvolioSwitches;
import app.license.LicenseChecker;
import loader.ImageLoaderOptions;
import app.dalnevia.CallTimings;
import network4.NetworkQualityReceiver;
import network2.NetworkTypeUtils;
import image.pingback.FrescoJalreVik.PingbackInfo;
import net.gardanex.BaseErrorMapper;
import net.gardanex.TimingCalculator;
import app.display.ScreenUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.basecore.imageloader.ImageLog;
import org.velreren.context.QyContext;

public final class ImageQualityPingbackTask implements Runnable {

    /**
     * Source of the mapper objects and their shared config; read afresh in each section of `run`.
     */
    public final ImageJalreVik manager;
    /**
     * The load being reported. `buildQualityParams` removes the downgrade entries from its expand
     * map, so this object is modified.
     */
    public final PingbackInfo info;


    public ImageQualityPingbackTask(ImageJalreVik manager, PingbackInfo info) {
        this.manager = manager;
        this.info = info;
    }

    /**
     * The three sections are independent: a skipped or failed quality send does not stop the 404
     * and DNS checks, because send errors are caught and logged.
     */
    @Override
    public void run() {
        ImageJalreVik imageJalreVik = this.manager;
        if (imageJalreVik.qualityPingback != null) {
            ImageLoaderConfigHolder request = imageJalreVik.qualityPingback.request;
            // The gate is evaluated against the config held by the quality calculator, which the
            // manager's constructor set to the shared config.
            boolean pass_b = check_emptyBase_pass(request, this.info);
            if (pass_b) {
                TimingCalculator qualityPingback = imageJalreVik.qualityPingback;
                if (this.info.imageUrl != null) {
                    HashMap<String, String> params = buildQualityParams(qualityPingback.request, this.info);
                    if (params != null) {
                        try {
                            // Sent as a guaranteed POST; the built params are added as extras
                            // after the fixed `cachetype` extra.
                            QosPingbackModel.obtain().t("11").ct("apm_mobileImage").extra("cachetype", "unknown")
                                    .extra(params).setSupportPost(true).setGuarantee(true).send();
                        } catch (Exception e) {
                            // Logged only, so the 404 and DNS sections below still run.
                            FLog.e("ImageQualityPbModel", "QosPingbackModel send error ", e);
                        }
                    }
                }
            }
        }
        ImageJalreVik imageJalreVik3 = this.manager;
        // Logs which precondition failed; when all hold, it logs that the 404 report is cancelled,
        // so no request is made in any branch.
        if (imageJalreVik3.image404Pingback != null) {
            if (imageJalreVik3.image404Pingback.context == null) {
                ImageLog.warn("Image404PingbackModel", "context is null");
            } else if (imageJalreVik3.image404Pingback.request == null) {
                ImageLog.warn("Image404PingbackModel", "ImageLoaderJalreVik is not init");
            } else {
                String imageURL = this.info.imageUrl;
                if (imageURL == null || !imageURL.startsWith("http")) {
                    ImageLog.warn("Image404PingbackModel", "imageURL is null");
                } else {
                    ImageLog.warn("Image404PingbackModel", "AbsActionInvoker is null,cancel 404 error pingback");
                }
            }
        }
        ImageJalreVik imageJalreVik4 = this.manager;
        // Same check order as the 404 section, using the DNS mapper's context and request; every
        // branch ends in a warning log.
        if (imageJalreVik4.dnsErrorPingback != null) {
            if (imageJalreVik4.dnsErrorPingback.context == null) {
                ImageLog.warn("ImageDnsErrorPingbackModel", "context is null");
            } else {
                ImageLoaderConfigHolder request = imageJalreVik4.dnsErrorPingback.request;
                if (request == null) {
                    ImageLog.warn("ImageDnsErrorPingbackModel", "ImageLoaderJalreVik is not init");
                } else {
                    String imageURL = this.info.imageUrl;
                    if (imageURL == null || !imageURL.startsWith("http")) {
                        ImageLog.warn("ImageDnsErrorPingbackModel", "imageURL is null");
                    } else {
                        ImageLog.warn("ImageDnsErrorPingbackModel", "AbsActionInvoker is null,cancel 404 error pingback");
                    }
                }
            }
        }
    }


    /**
     * Runs the rejection checks in order and then samples. Failed loads skip the format, URL and
     * height checks. Debug logging returns true before the sampling draw but after all other
     * checks.
     */
    private boolean check_emptyBase_pass(ImageLoaderConfigHolder request, PingbackInfo info) {
        //network connected check
        if (request == null) {
            ImageLog.warn("ImageQualityPbModel", "ImageLoaderJalreVik is not init");
            return false;
        }
        if(!NetworkTypeUtils.isNetworkConnected(QyContext.getAppContext())){
            return false;
        }

        if (info.throwable != null) {

        } else if (info.imageFormat == null || info.imageUrl == null || (info.showHeight <= 0)) {
            return false;
        }
        // Disk or network loads whose overall span from start to end exceeds 30000 are treated as
        // outliers and not reported.
        if ((info.fromDisk || info.fromNetwork) && info.endTime - info.startTime > 30000) {
            return false;
        }
        // Successful network loads must also keep every recorded phase at or under 30000; one
        // oversize phase rejects the whole report.
        if (info.fromNetwork && !(info.throwable != null)) {
            if (!(info.fetchTime <= 30000 && info.netEndTime - info.netStartTime <= 30000 && info.totalTime <= 30000
                    && info.requestQueueTime <= 30000 && info.requestInterval <= 30000
                    && info.responseInterval <= 30000 && info.legacyInterval <= 30000
                    && info.connectInterval <= 30000)) {
                return false;
            }
        }
        long rate = 0;
        // When this switch is on, rate 1 is used, which always passes the draw below, since
        // `Math.random()` is below 1.
        boolean isdev = EvvolioSwitches.getEvvolioBoolean("image_trace_monitor_qyid",false);
        if(isdev){
            rate = 1;
        }else{
            rate = EvvolioSwitches.getEvvolioLong(0, "Image_pingback_rate");
        }
        DebugLog.debugFormat("ImageLoaderInitTask", "getQualityRate "+rate);
        if (ImageLog.debugEnabled) {
            return true;
        }
        // Rate r passes about one in r reports, for example 0.25 of them at rate 4; a rate of 0 or
        // less sends nothing.
        return rate > 0 && Math.random() <= 1 / ((double) rate);
    }

    // Collects the quality pingback parameters; null when there is no image url.
    private HashMap<String, String> buildQualityParams(ImageLoaderConfigHolder config, PingbackInfo info) {
        // Kept as the base `imgurl`, which later steps may replace.
        String imageUrl = info.imageUrl;
        if (imageUrl == null) {
            return null;
        }
        String imageFormat = info.imageFormat;
        if (imageFormat == null) {
            imageFormat = "unknown";
        }
        HashMap<String, String> map = new HashMap<>();
        String loadSuccess;
        // `loadSuccess` is `0` with the error text and mapped code when a throwable exists, else
        // `1`; a successful load's `errmsg` is set further down.
        if (info.throwable != null) {
            map.put("errmsg", info.throwable.toString());
            map.put("errcode", BaseErrorMapper.mapErrorCode(info.throwable.toString()));
            loadSuccess = "0";
        } else {
            loadSuccess = "1";
        }
        long displayTime = info.displayTime;
        // Read as (displayTime nonzero, or both show and visible times positive) and
        // `sendDisplayTime` set. For example, displayTime 0, show 5, visible 8 and the flag true
        // still writes `displayTime=0`.
        if ((displayTime != 0L || info.imageViewShowTime > 0L && info.visibleTime > 0L) && info.sendDisplayTime) {
            map.put("displayTime", Long.toString(displayTime));
        }
        String bizErrorCode = info.errorCode;
        if (bizErrorCode != null) {
            map.put("berrcode", bizErrorCode);
        }
        long frameCount = info.frameCount;
        if (frameCount > 0L) {
            map.put("frameCount", Long.toString(frameCount));
        }
        long animatedDuration = info.animatedDuration;
        if (animatedDuration > 0L) {
            map.put("animatedDuration", Long.toString(animatedDuration));
        }
        // Missing source and activity names become `unknown` rather than being left out.
        String bizSource = info.bsource;
        map.put("bsource", bizSource == null ? "unknown" : bizSource);
        String contextName = info.activityName;
        map.put("context", contextName == null ? "unknown" : contextName);
        map.put("imgurl", imageUrl);
        map.put("imgheight", Integer.toString(info.originHeight));
        map.put("imgwidth", Integer.toString(info.originWidth));
        map.put("imgkind", imageFormat);
        map.put("imglsuc", loadSuccess);
        map.put("imgsize", Long.toString(info.originSize));
        map.put("imgvheight", Integer.toString(info.showHeight));
        map.put("imgvwidth", Integer.toString(info.showWidth));
        // The id is added only with a config and a passed license check; otherwise it is an empty
        // string.
        map.put("qyidv2",
                config != null && LicenseChecker.isLicensed() ? QyContext.getQiyiIdV2(QyContext.getAppContext()) : "");
        map.put("screenWidth",
                Integer.toString(config != null ? ScreenUtils2.getScreenWidth(QyContext.getAppContext()) : 0));
        map.put("bitmapWidth", Integer.toString(info.bitmapWidth));
        map.put("bitmapHeight", Integer.toString(info.bitmapHeight));
        map.put("bitmapMemorySize", Integer.toString(info.bitmapMemorySize));
        map.put("sampleSize", Integer.toString(info.sampleSize));
        map.put("debugInfo", ImageLog.debugEnabled ? "1" : "0");
        map.put("decodeTime", Long.toString(info.decodeTime));
        map.put("totalTime", Long.toString(info.totalTime));
        map.put("startTime", Long.toString(info.startTime));
        map.put("memCacheSize", config == null ? "1" : Float.toString(config.memCacheSize));
        // Network wins over disk. Without either, `3` means neither memory flag is set but request
        // timings exist, and `1` covers everything else.
        if (info.fromNetwork) {
            map.put("cachetype", "0");
        } else if (info.fromDisk) {
            map.put("cachetype", "2");
        } else if (!info.fromMemoryAlt && !info.fromMemory && info.requestRecord != null) {
            map.put("cachetype", "3");
        } else {
            map.put("cachetype", "1");
        }
        String networkQuality = "UNKNOWN";
        if (config != null) {
            // The receiver's count is matched against the `NetworkQuality` ordinals; a value
            // matching none of them leaves `UNKNOWN`.
            int level = NetworkQualityReceiver.Holder.INSTANCE.count();
            if (level == NetworkQuality.POOR.ordinal()) {
                networkQuality = "POOR";
            } else if (level == NetworkQuality.VERY_POOR.ordinal()) {
                networkQuality = "VERY_POOR";
            } else if (level == NetworkQuality.MODERATE.ordinal()) {
                networkQuality = "MODERATE";
            } else if (level == NetworkQuality.GOOD.ordinal()) {
                networkQuality = "GOOD";
            } else if (level == NetworkQuality.EXCELLENT.ordinal()) {
                networkQuality = "EXCELLENT";
            }
        }
        map.put("networkQuality", networkQuality);
        // The display options' extra params are copied into the report, possibly replacing fields
        // written above.
        HashMap extraParams = ((ImageLoaderOptions) config.displayHolder.value).extraParams;
        if (extraParams != null) {
            map.putAll(extraParams);
        }
        // When the caller's map is non-empty, `is_http` defaults to `0` unless set there, and an
        // `imgurl` entry replaces the load URL.
        Map<String, String> expand = info.pingbackInfoExpand;
        if (expand != null && expand.size() > 0) {
            if (TextUtils.isEmpty(expand.get("is_http"))) {
                map.put("is_http", "0");
            }
            if (expand.containsKey("imgurl")) {
                map.put("imgurl", expand.get("imgurl"));
            }
        }
        CallTimings timings = info.requestRecord;
        if (timings != null) {
            // A positive recorded queue time wins. Otherwise the gap from load start to request
            // start is used, but only when the request began later; for example, start 1000 and
            // request start 1250 give `250`.
            long queueTime = timings.queueTime;
            if (queueTime > 0L) {
                map.put("requestQueueTime", Long.toString(queueTime));
            } else {
                long startTime = info.startTime;
                if (startTime > 0L) {
                    long requestStartTime = timings.requestStartTime;
                    if (requestStartTime > 0L && requestStartTime > startTime) {
                        map.put("requestQueueTime", Long.toString(requestStartTime - startTime));
                    }
                }
            }
            map.put("fetchTime", Long.toString(timings.fetchTime));
            map.put("dnsInterval", Long.toString(timings.dnsInterval));
            map.put("connectInterval", Long.toString(timings.connectInterval));
            map.put("requestInterval", Long.toString(timings.requestInterval));
            map.put("legacyInterval", Long.toString(timings.legacyInterval));
            map.put("responseInterval", Long.toString(timings.responseInterval));
            if (!TextUtils.isEmpty(timings.serverIp)) {
                map.put("srip", timings.serverIp);
            }
            if (!TextUtils.isEmpty(timings.cipher)) {
                map.put("cipher", timings.cipher);
            }
            if (!TextUtils.isEmpty(timings.protocol)) {
                map.put("pro", timings.protocol);
            }
            TextUtils.isEmpty(timings.extraInfo);
            if ("https".equals(timings.scheme) && !imageUrl.startsWith("https") && imageUrl.startsWith("http")) {
                map.put("imgurl", imageUrl.replace("http", "https"));
                map.put("is_http", "1");
            }
        }
        if (info.pingbackInfoExpand != null) {
            // A downgrade URL replaces `imgurl` and a downgrade note replaces `errmsg`. Both
            // entries are removed from the load's own map, so they are reported only once.
            if (info.pingbackInfoExpand.containsKey("downgradeUrl")) {
                map.put("imgurl", info.pingbackInfoExpand.get("downgradeUrl"));
                info.pingbackInfoExpand.remove("downgradeUrl");
                ImageLog.info("AbsImgPbModel", "hit 404 imgurl:", map.get("imgurl"));
            }
            if (info.pingbackInfoExpand.containsKey("downgradeInfo")) {
                map.put("errmsg", info.pingbackInfoExpand.get("downgradeInfo"));
                info.pingbackInfoExpand.remove("downgradeInfo");
            }
            // Every remaining caller entry is copied last, so it overrides any earlier field with
            // the same key, including `imgurl`.
            map.putAll(info.pingbackInfoExpand);
        }
        // The cache queue interval is the end minus the start, and is written only when both
        // stamps are positive.
        if (info.fromDisk || info.fromMemory || info.fromMemoryAlt) {
            long cacheFetchStart = info.cacheFetchStart;
            if (cacheFetchStart > 0L) {
                long cacheFetchEnd = info.cacheFetchEnd;
                if (cacheFetchEnd > 0L) {
                    map.put("cacheQueueInterval", String.valueOf(cacheFetchEnd - cacheFetchStart));
                }
            }
        }
        // For successful loads `errmsg` is always overwritten, so any downgrade note or caller
        // value is lost. It becomes an empty string unless the condition below fills the buffer.
        if (info.throwable == null) {
            StringBuffer buffer = new StringBuffer();
            long showTime = info.imageViewShowTime;
            // Read as (show time positive and before load start) or display time above 1000;
            // either case dumps the stage timestamps for diagnosis.
            if (showTime > 0L && showTime < info.startTime || info.displayTime > 1000L) {
                buffer.append("imageViewShowTime:" + info.imageViewShowTime);
                buffer.append("\n");
                buffer.append("startTime:" + info.startTime);
                buffer.append("\n");
                long viewShowTime = info.imageViewShowTime;
                if (viewShowTime > 0L && viewShowTime < info.startTime) {
                    buffer.append("errcode:0\n");
                }
                if (info.fromMemory) {
                    buffer.append("cacheFetchTaskInterval:0\ncacheType:3");
                }
                if (info.fromDisk) {
                    buffer.append("cacheFetchTaskInterval:" + (info.diskCacheFetchTaskEnd - info.diskCacheFetchTaskStart));
                    buffer.append("\ncacheType:2");
                }
                if (info.fromMemoryAlt) {
                    buffer.append("cacheFetchTaskInterval:" + (info.cacheFetchEnd - info.cacheFetchStart));
                    buffer.append("\ncacheType:1");
                }
                if (info.fromMemory || info.fromDisk || info.fromMemoryAlt) {
                    buffer.append("\n");
                    buffer.append("cacheFetchStart:" + info.cacheFetchStart);
                    buffer.append("\nmCacheFetchTaskStart:0\nmCacheFetchTaskEnd:0\n");
                    buffer.append("dCacheFetchTaskStart:" + info.diskCacheFetchTaskStart);
                    buffer.append("\n");
                    buffer.append("dCacheFetchTaskEnd:" + info.diskCacheFetchTaskEnd);
                    buffer.append("\n");
                    buffer.append("cacheFetchEnd:" + info.cacheFetchEnd);
                    buffer.append("\n");
                }
                if (info.fromMemoryAlt) {
                    buffer.append("netFetchTaskStart:" + info.netFetchTaskStart);
                    buffer.append("\n");
                    buffer.append("netFetchTaskEnd:" + info.netFetchTaskEnd);
                    buffer.append("\ncacheType:0");
                }
                buffer.append("decodeTaskStart:" + info.decodeStartTime);
                buffer.append("\n");
                buffer.append("decodeTaskEnd:" + info.decodeEndTime);
                buffer.append("\n");
                buffer.append("isSendDisPlayTime:" + info.sendDisplayTime);
                buffer.append("\n");
            }
            // Written even when the buffer is empty.
            map.put("errmsg", buffer.toString());
        }
        // A `TreeMap` keeps the keys sorted, so the joined string has a stable order.
        TreeMap<String, String> switches = new TreeMap<>();
        StringBuilder builder = new StringBuilder();
        if (config.diskCleanOptimize) {
            switches.put("image_enable_disk_clean_optimize", "1");
        }
        // Type 2 maps to `qtp` and 3 to `cronet`; any other value is reported as `img_okhttp`.
        int httpLibType = config.httpLibType;
        if (httpLibType == 2) {
            switches.put("http_lib", "qtp");
        } else if (httpLibType == 3) {
            switches.put("http_lib", "cronet");
        } else {
            switches.put("http_lib", "img_okhttp");
        }
        Bitmap.Config bitmapConfig = config.bitmapConfig;
        if (bitmapConfig != null) {
            switches.put("bitmap_config", bitmapConfig.name());
        }
        if (expand != null && expand.size() > 0 && expand.containsKey("httpsState")) {
            switches.put("httpsState", expand.get("httpsState"));
        }
        HashMap options = ((ImageLoaderOptions) config.displayHolder.value).extraParams;
        // When the options carry `isLowDevice`, that key moves from the flat map into `switches`.
        // All option entries are merged there too, and they may override `http_lib` or
        // `bitmap_config`.
        if (options != null && options.containsKey("isLowDevice")) {
            if (map.containsKey("isLowDevice")) {
                map.remove("isLowDevice");
            }
            switches.putAll(((ImageLoaderOptions) config.displayHolder.value).extraParams);
        }
        int size = switches.size();
        int index = 0;
        // Joins the entries as key=value separated by commas with none at the end, for example
        // `bitmap_config=ARGB_8888,http_lib=img_okhttp`. `http_lib` is always set, so the string
        // is never empty.
        for (String key : switches.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(switches.get(key));
            if (index < size - 1) {
                builder.append(",");
            }
            index++;
        }
        if (builder.length() > 0) {
            map.put("switches", builder.toString());
        }
        return map;
    }

}
