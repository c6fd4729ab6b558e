/*
 * Gathers per-image load and display metrics into PingbackInfo records kept in one static map,
 * keyed by pingback key. onImageViewInit starts a fresh record with view size, activity and start
 * time. applyRequestMetrics adds fetch timings, sizes and data source, keyed by the request URL,
 * so its data joins a record only when the caller's pingback key is that same URL. onImageSet adds
 * display size, animation data and end time, then reportIfComplete takes the record out of the map
 * and passes it to the dispatcher. When enabled, a main-looper PeriodicFlushTask runs periodically
 * while byte totals build up.
 */
package image.pingback;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.velreren.android.pingback.contract.QosPingbackModel;

import app.dalnevia.CallTimings;
import image.pingback2.ImageJalreVik;
import image.pingback2.ImageQualityPingbackTask;

public final class FrescoJalreVik {
    /**
     * Live records by key; values come back as Object and are cast to PingbackInfo on read.
     * createInfo clears the whole map once it holds 100 entries, so old records are dropped
     * together rather than one by one.
     */
    public static final ConcurrentHashMap pingbackInfos = new ConcurrentHashMap();
    /**
     * Receives finished records; while it is null, reportIfComplete still removes records from the
     * map but sends nothing.
     */
    public static ImageJalreVik dispatcher = null;
    /**
     * Byte totals added by reportIfComplete only while enabled, and zeroed by PeriodicFlushTask.
     */
    public static long localBytes = 0;
    public static long netBytes = 0;
    public static boolean enabled = false;
    public static Handler handler = null;
    public static PeriodicFlushTask flushTask = null;
    /**
     * Seconds between flush runs; multiplied by 1000 for postDelayed, so 300 gives 300000 ms.
     */
    public static long intervalSeconds = 300;
    public static final ConcurrentHashMap pendingInfos = new ConcurrentHashMap();
    /**
     * Keys are recorded HEIC/AVIF URLs; isModernFormat only tests whether a key is present, and
     * never reads the stored hash.
     */
    public static final ConcurrentHashMap modernFormatUrls = new ConcurrentHashMap();

    /**
     * Substring match anywhere in the URL, so both "x.heic?w=1" and a query carrying
     * "caplist=avif" are recorded; null is ignored.
     */
    public static void recordModernFormat(String url) {
        if (url != null && (url.contains(".heic") || url.contains("caplist=heic") || url.contains(".avif") || url.contains("caplist=avif"))) {
            Integer hash = url.hashCode();
            FrescoJalreVik.modernFormatUrls.put(url, hash);
        }
    }

    /**
     * Always returns a new record and replaces any earlier one under the key. A null key becomes
     * the literal "unkown", so all null-key calls share one slot. The old entry is removed before
     * the size test, so replacing an existing key in a 100-entry map leaves 99 and does not clear
     * it.
     */
    public static PingbackInfo createInfo(String pingbackKey) {
        if (pingbackKey == null) {
            pingbackKey = "unkown";
        }
        if (FrescoJalreVik.pingbackInfos.containsKey(pingbackKey)) {
            FrescoJalreVik.pingbackInfos.remove(pingbackKey);
        }
        if (FrescoJalreVik.pingbackInfos.size() >= 100) {
            FrescoJalreVik.pingbackInfos.clear();
        }
        PingbackInfo info = new PingbackInfo();
        info.pingbackKey = pingbackKey;
        FrescoJalreVik.pingbackInfos.put(pingbackKey, info);
        return info;
    }

    /**
     * Returns the existing record so fields build up across calls. The presence check and the read
     * are separate map calls, and callers still test the result for null.
     */
    public static PingbackInfo getOrCreateInfo(String pingbackKey) {
        if (pingbackKey == null) {
            pingbackKey = "unkown";
        }
        if (FrescoJalreVik.pingbackInfos.containsKey(pingbackKey)) {
            return (PingbackInfo) FrescoJalreVik.pingbackInfos.get(pingbackKey);
        }
        return FrescoJalreVik.createInfo(pingbackKey);
    }

    /**
     * Lookup only: it never creates a record, and a null key gives null rather than the "unkown"
     * slot.
     */
    public static PingbackInfo getInfo(String pingbackKey) {
        if (pingbackKey != null && FrescoJalreVik.pingbackInfos.containsKey(pingbackKey)) {
            return (PingbackInfo) FrescoJalreVik.pingbackInfos.get(pingbackKey);
        }
        return null;
    }

    /**
     * Reports a record at most once, because it is removed from the map before dispatch and a
     * second call then finds the key absent and returns. It is ready when origin and show sizes
     * are all positive, or when a throwable comes with an activity name and a URL. For example,
     * origin 800x600 with show 400x300 is sent, while a show width of -1 keeps it waiting.
     */
    public static void reportIfComplete(PingbackInfo pi) {
        String key = pi.pingbackKey;
        if (!FrescoJalreVik.pingbackInfos.containsKey(key)) return;

        // Show sizes use -1 for unknown, so an unknown size fails the > 0 test.
        boolean hasOrigin = pi.originWidth > 0 && pi.originHeight > 0 && pi.showWidth > 0 && pi.showHeight > 0;
        boolean hasException = pi.throwable != null;
        boolean canReportException = hasException && pi.activityName != null && pi.imageUrl != null;
        boolean hasView = pi.imageViewShowTime > 0 || pi.imageViewHideTime > 0;
        // Either branch reduces to: size info is complete or the error record is complete.
        boolean canReportView = hasView ? hasView && (hasOrigin || canReportException) : hasOrigin || canReportException;
        if (!canReportView) return;

        FrescoJalreVik.pingbackInfos.remove(pi.pingbackKey);
        if (FrescoJalreVik.dispatcher != null) {
            // Derived intervals are filled in before the record is handed to the background task.
            pi.computeIntervals();
            ImageJalreVik manager = FrescoJalreVik.dispatcher;
            manager.executor.execute(new ImageQualityPingbackTask(manager, pi));
        }

        // Only the network flag picks the network total; disk and memory loads both count as local
        // bytes.
        if (FrescoJalreVik.enabled && pi.originSize > 0) {
            if (pi.fromNetwork) {
                netBytes += pi.originSize;
            } else {
                localBytes += pi.originSize;
            }
        }

        // The same record object that was queued for the task goes to the "image_back" event.
        if (Objects.nonNull(FrescoJalreVik.dispatcher)) {
            FrescoJalreVik.dispatcher.onPingbackEvent(pi, "image_back");
        }

    }

    /**
     * Sends only when a dispatcher is set. It builds a guaranteed, POST-capable QoS pingback with
     * fixed type and category, adding the caller's extras plus two fixed keys.
     */
    public static void sendLocalCachePingback(HashMap ext) {
        if (FrescoJalreVik.dispatcher != null) {
            QosPingbackModel.obtain()
                    .t("11")
                    .ct("apm_localCache")
                    .extra(ext)
                    .extra("cacheType", "imageMemory")
                    .extra("sourceType", "imageLoader")
                    .setSupportPost(true)
                    .setGuarantee(true)
                    .send();
        }
    }

    /**
     * Values in expand are a fallback: show sizes are filled only while still -1, and used keys
     * are removed from expand. Any parse failure resets both sizes, so showHeight "300" with
     * showWidth "abc" leaves both at -1. The activity name is taken from expand only when it is
     * null or empty.
     */
    public static void parsePingbackExpand(PingbackInfo pingbackInfo, Map<String, String> expand) {
        if (expand != null) {
            try {
                if (expand.containsKey("showHeight") && pingbackInfo.showHeight == -1) {
                    pingbackInfo.showHeight = Integer.parseInt(expand.get("showHeight"));
                    expand.remove("showHeight");
                }
                if (expand.containsKey("showWidth") && pingbackInfo.showWidth == -1) {
                    pingbackInfo.showWidth = Integer.parseInt(expand.get("showWidth"));
                    expand.remove("showWidth");
                }
            } catch (Exception e) {
                FLog.e("FrescoJalreVik", "parseInt pingbackInfoExpand width and height error", e);
                pingbackInfo.showHeight = -1;
                pingbackInfo.showWidth = -1;
            }
            if (TextUtils.isEmpty(pingbackInfo.activityName) && expand.containsKey("activitySimpleName")) {
                pingbackInfo.activityName = expand.get("activitySimpleName");
                expand.remove("activitySimpleName");
            }
        }
    }

    /**
     * True only when the URL matches the same patterns as recordModernFormat and was recorded
     * earlier.
     */
    public static boolean isModernFormat(String url) {
        boolean recorded = url != null && (url.contains(".heic") || url.contains("caplist=heic") || url.contains(".avif") || url.contains("caplist=avif")) ? FrescoJalreVik.modernFormatUrls.containsKey(url) : false;
        return recorded;
    }

    /**
     * A null or empty map, or a failed conversion, gives "" instead of "{}".
     */
    public static String mapToJson(Map map) {
        try {
            return map != null && map.size() != 0 ? new JSONObject(map).toString() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses getOrCreateInfo, so data stored earlier under the same key is kept and added to.
     */
    public static void onImageSet(String pingbackKey, Activity activity, int height, int width, HashMap expand, Animatable animatable, Object holder) {
        if (pingbackKey == null) {
            return;
        }

        PingbackInfo info = FrescoJalreVik.getOrCreateInfo(pingbackKey);

        if (info == null) {
            return;
        }

        // A width of 0 becomes -1 here, which lets parsePingbackExpand fill it from expand and
        // keeps reportIfComplete waiting if nothing does.
        info.showWidth = width <= 0 ? -1 : width;
        info.showHeight = height <= 0 ? -1 : height;
        // A missing activity gives "", which still counts as empty, so "activitySimpleName" in
        // expand can replace it.
        info.activityName = activity == null ? "" : activity.getClass().getSimpleName();
        // With an existing map, the new entries are copied in and overwrite equal keys. Otherwise
        // the caller's map itself is stored, so the keys that parsePingbackExpand removes also
        // vanish from the record's map.
        if (info.pingbackInfoExpand != null) {
            if (expand != null) {
                info.pingbackInfoExpand.putAll(((Map) expand));
            }
        }
        else {
            info.pingbackInfoExpand = expand;
        }
        FrescoJalreVik.parsePingbackExpand(info, expand);
        if (expand != null && expand.get("bsource") != null) {
            info.bsource = (String) expand.get("bsource");
        }
        // Frame data is read only for AnimatedDrawable2 and only when a dispatcher is set. The
        // values pass through strings before being parsed back into longs.
        if (animatable != null && FrescoJalreVik.dispatcher != null) {
            HashMap map;
            if (animatable instanceof AnimatedDrawable2) {
                AnimatedDrawable2 drawable = (AnimatedDrawable2)animatable;
                map = new HashMap();
                int frameCount = drawable.getFrameCount();
                long duration = drawable.getLoopDurationMs();
                map.put("frameCount", String.valueOf(frameCount));
                map.put("animatedDuration", String.valueOf(duration));
            }
            else {
                map = null;
            }
            if (map != null && map.get("frameCount") != null) {
                info.frameCount = Long.parseLong(((String) map.get("frameCount")));
            }
            if (map != null && map.get("animatedDuration") != null) {
                info.animatedDuration = Long.parseLong(((String) map.get("animatedDuration")));
            }
        }
        // The end time must be set before computeDisplayTime, which subtracts the show time from
        // it.
        info.setEndTime(System.currentTimeMillis());
        PingbackInfo.computeDisplayTime(info);

        FrescoJalreVik.reportIfComplete(info);
    }

    /**
     * Each size is "WxH" split on "x", so "800x600" gives 800 and 600; any other number of parts
     * leaves the fields unchanged. The three timing keys are parsed without a catch, so a
     * non-numeric value throws out of the method and leaves the fields set so far.
     */
    public static void applyRequestMetrics(Map<String, String> extra) {
        if (extra == null) {
            return;
        }

        if (extra.get("request_url") == null) { return; }

        PingbackInfo info = FrescoJalreVik.getOrCreateInfo(extra.get("request_url"));
        if (info != null) {
            String[] bitmapSizeList = null;
            String[] originSizeList = null;

            if (extra.get("bitmapSize") != null) {
                bitmapSizeList = extra.get("bitmapSize").split("x");
            }
            if (extra.get("encodedImageSize") != null) {
                originSizeList = extra.get("encodedImageSize").split("x");
            }

            // Key-to-field mapping: total_time goes to fetchTime, fetch_time to responseInterval,
            // and queue_time to legacyInterval.
            if (extra.get("total_time") != null) {
                info.fetchTime = Long.parseLong(extra.get("total_time"));
            }
            if (extra.get("fetch_time") != null) {
                info.responseInterval = Long.parseLong(extra.get("fetch_time"));
            }
            if (extra.get("queue_time") != null) {
                info.legacyInterval = Long.parseLong(extra.get("queue_time"));
            }
            if (extra.get("sampleSize") != null) {
                try {
                    info.sampleSize = Integer.parseInt(extra.get("sampleSize"));
                } catch (Exception unused) {
                    info.sampleSize = 1;
                }
            }
            if (extra.get("bitmapMemorySize") != null) {
                try {
                    info.bitmapMemorySize = Integer.parseInt(extra.get("bitmapMemorySize"));
                } catch (Exception unused) {
                    info.bitmapMemorySize = -1;
                }
            }

            // Sets one source flag per call and never clears the others, so repeated calls can
            // leave several flags true; an unknown value sets none.
            if (extra.get("data_from") != null) {
                String value = extra.get("data_from");
                if ("from_net".equals(value)) {
                    info.fromNetwork = true;
                } else if ("from_disk".equals(value)) {
                    info.fromDisk = true;
                } else if ("from_memory".equals(value)) {
                    info.fromMemory = true;
                } else if ("from_memory_1".equals(value)) {
                    info.fromMemoryAlt = true;
                }
            }

            if (extra.get("server_ip") != null) {
               String ip = extra.get("server_ip");
            }

            if (originSizeList != null && originSizeList.length == 2) {
                try {
                    info.originWidth = Integer.parseInt(originSizeList[0]);
                    info.originHeight = Integer.parseInt(originSizeList[1]);
                } catch (Exception unused) {
                    info.originWidth = -1;
                    info.originHeight = -1;
                }
            }

            if (bitmapSizeList != null) {
                if (bitmapSizeList.length == 2) {
                    try {
                        info.bitmapWidth = Integer.parseInt(bitmapSizeList[0]);
                        info.bitmapHeight = Integer.parseInt(bitmapSizeList[1]);
                    } catch (Exception unused) {
                        info.bitmapWidth = -1;
                        info.bitmapHeight = -1;
                    }
                }
            }

            // image_size is read after streamSize, so it wins when both are numeric; a failed
            // parse keeps the earlier value.
            if (extra.get("streamSize") != null) {
                try {
                    info.originSize = Long.parseLong(extra.get("streamSize"));
                } catch (Exception unused) {
                }
            }
            if (extra.get("image_size") != null) {
                try {
                    info.originSize = Long.parseLong(extra.get("image_size"));
                } catch (Exception unused) {
                }
            }
            info.imageUrl = extra.get("request_url");

            if (extra.get("imageFormat") != null) {
                info.imageFormat = extra.get("imageFormat");
            }

            if (extra.get("cipher") != null) {
                String cipher = extra.get("cipher");
            }

            if (extra.get("pro") != null) {
                String pro = extra.get("pro");
            }

        }
    }

    /**
     * Reads the map directly and never creates a record. The hide time is stamped only if it does
     * not already follow the show time: with show 1000 and hide 0 it becomes now, while hide 1500
     * is kept. While the record is still in the map (not yet reported), it sends a "view_hide"
     * event without removing it.
     */
    public static void onImageViewHide(String pingbackKey) {
        if (pingbackKey == null) {
            Log.d("FrescoJalreVik", "onImageViewHide url is null");
            return;
        }
        PingbackInfo ppInfo = (PingbackInfo)FrescoJalreVik.pingbackInfos.get(pingbackKey);
        if (ppInfo != null) {
            if (ppInfo.imageViewHideTime <= ppInfo.imageViewShowTime) {
                ppInfo.imageViewHideTime = System.currentTimeMillis();
            }
            PingbackInfo pingbackInfo = ppInfo;
            if (Objects.nonNull(FrescoJalreVik.dispatcher)) {
                if (FrescoJalreVik.pingbackInfos.containsKey(pingbackInfo.pingbackKey)) {
                    pingbackInfo.computeIntervals();
                    PingbackInfo.computeDisplayTime(pingbackInfo);
                    FrescoJalreVik.dispatcher.onPingbackEvent(pingbackInfo, "view_hide");
                }
            }
        }

    }

    /**
     * Always replaces any record under the key via createInfo, so it must run before
     * applyRequestMetrics or onImageSet for that key, or their data is lost.
     */
    public static void onImageViewInit(String pingbackKey, Activity activity, int showHeight, int showWidth, boolean isAttachedToWindow, Map<String, String> map) {
        if (pingbackKey == null) {
            return;
        }

        PingbackInfo info = FrescoJalreVik.createInfo(pingbackKey);
        info.showHeight = showHeight <= 0? -1: showHeight;
        info.showWidth = showWidth <= 0? -1: showWidth;

        String activityName = activity == null? "": activity.getClass().getSimpleName();
        info.activityName = activityName;

        // The start time feeds setEndTime's totalTime and computeIntervals' queue time.
        if (info.startTime == 0L) {
            info.startTime = System.currentTimeMillis();
        }

        parsePingbackExpand(info, map);
        // Stored after parsing, so the keys that parsePingbackExpand used are already gone. It
        // replaces the map rather than merging into it.
        info.pingbackInfoExpand = map;
        Log.d("FrescoJalreVik", "onImageViewInit imageViewShowTime:" + info.imageViewShowTime + ";imageViewHideTime" + info.imageViewHideTime);
        Log.d("FrescoJalreVik", "onImageViewInit isAttach:" + isAttachedToWindow);
    }

    /**
     * Enabling posts the first flush only when no handler and no task exist, so repeated calls
     * never post twice. Disabling removes the pending run and nulls both, so the next enable
     * starts a new cycle. A changed intervalSeconds takes effect at the next post.
     */
    public static void setEnabled(boolean enable) {
        FrescoJalreVik.enabled = enable;
        if (enable) {
            if (FrescoJalreVik.handler == null && FrescoJalreVik.flushTask == null) {
                FrescoJalreVik.handler = new Handler(Looper.getMainLooper());
                FrescoJalreVik.flushTask = new PeriodicFlushTask();
                FrescoJalreVik.handler.postDelayed(((Runnable) FrescoJalreVik.flushTask), FrescoJalreVik.intervalSeconds * 1000);
            }
        } else if (FrescoJalreVik.handler != null && FrescoJalreVik.flushTask != null) {
            FrescoJalreVik.handler.removeCallbacks(((Runnable) FrescoJalreVik.flushTask));
            FrescoJalreVik.flushTask = null;
            FrescoJalreVik.handler = null;
        }
    }

    /**
     * Mutable per-image record filled step by step by the static methods. Show sizes use -1 for
     * unknown, and sampleSize starts at 1.
     */
    public static final class PingbackInfo {
        public ConcurrentHashMap pingbackRecord;
        public String pingbackKey;
        public int showWidth;
        public int showHeight;
        public Map<String, String> pingbackInfoExpand;
        public String activityName;
        public String imageUrl;
        public String imageFormat;
        public int originWidth;
        public int originHeight;
        public long originSize;
        public int bitmapWidth;
        public int bitmapHeight;
        public int bitmapMemorySize;
        public int sampleSize = 1;
        public long fetchTime;
        public long dataFetchTime;
        public long responseInterval;
        public long requestQueueTime;
        public long requestInterval;
        public long decodeTime;
        public long totalTime;
        public long startTime;
        public long endTime;
        public long imageViewShowTime;
        public long imageViewHideTime;
        public long displayTime;
        public String bsource;
        public String errorCode;
        public Throwable throwable;
        public long producerStartTime;
        public long producerEndTime;
        public long decodeStartTime;
        public long decodeEndTime;
        public long responseHeadStart;
        public long responseHeadEnd;
        public long connectInterval;
        public long legacyInterval;
        public boolean fromMemory;
        public boolean fromMemoryAlt;
        public boolean fromDisk;
        public boolean fromNetwork;
        public long dnsStart;
        public long dnsEnd;
        public long secureConnectStart;
        public long secureConnectEnd;
        public long requestHeadStart;
        public long requestHeadEnd;
        public long connectEnd;
        public CallTimings requestRecord;
        public long connectStart;
        public boolean needReport = true;
        public long fetchStart;
        public long frameCount;
        public long animatedDuration;

        /**
         * Display time is end minus show: show 1000 and end 1800 give 800. If the view was hidden
         * before the load ended (hide 1500, end 1800), errorCode becomes "1".
         */
        public static void computeDisplayTime(PingbackInfo pingbackInfo) {
            if (pingbackInfo.imageViewShowTime > 0 && pingbackInfo.endTime > 0) {
                pingbackInfo.displayTime = pingbackInfo.endTime - pingbackInfo.imageViewShowTime;
            }
            if (pingbackInfo.imageViewHideTime > 0 && pingbackInfo.imageViewHideTime < pingbackInfo.endTime) {
                pingbackInfo.errorCode = "1";
            }
        }

        /**
         * Reduced text used by toString when the full form throws.
         */
        public final String toShortString() {
            return "QYFrescoPingbackInfo{" + ", activityInfo='" + this.activityName + '\'' + ", imageURL='" + this.imageUrl + '\'' + ", pingbackInfoExpand=" + FrescoJalreVik.mapToJson(this.pingbackInfoExpand) + ", bsource='" + this.bsource + '\'' + ", berrcode='" + this.errorCode + '\'' + ", t=" + this.throwable + '}';
        }

        /**
         * With both times set and end later, start 1000 and end 1600 give 600. Otherwise the
         * fallback is fetchTime plus decodeTime, so start 0 with fetchTime 400 gives 400 when
         * decodeTime is 0.
         */
        public final void setEndTime(long time) {
            this.endTime = time;
            if (this.endTime > 0 && this.startTime > 0 && this.endTime > this.startTime) {
                this.totalTime = this.endTime - this.startTime;
            }
            else {
                this.totalTime = this.fetchTime + this.decodeTime;
            }
        }

        /**
         * Each interval is set only when its start is positive and its end is strictly later;
         * otherwise the earlier value, 0 by default, is kept.
         */
        public final void computeIntervals() {
            if (this.connectEnd > this.connectStart && this.connectStart > 0) {
                this.connectInterval = this.connectEnd - this.connectStart;
            }
            if (this.requestHeadEnd > this.requestHeadStart && this.requestHeadStart > 0) {
                this.requestInterval = this.requestHeadEnd - this.requestHeadStart;
            }
            if (this.fetchStart > this.startTime && this.startTime > 0) {
                this.requestQueueTime = (this.fetchStart - this.startTime);
            }
        }

        /**
         * Full dump including pingbackRecord as JSON; if building it throws, it falls back to
         * toShortString.
         */
        @Override
        public final String toString() {
            try {
                return "QYFrescoPingbackInfo{pingbackKey=\'" + this.pingbackKey + "\', activityInfo=\'" + this.activityName + "\', imageURL=\'" + this.imageUrl + "\', imageFormat=\'" + this.imageFormat + "\', bitmapWidth=" + this.bitmapWidth + ", bitmapHeight=" + this.bitmapHeight + ", bitmapMemorySize=" + this.bitmapMemorySize + ", sampleSize=" + this.sampleSize + ", originWidth=" + this.originWidth + ", originHeight=" + this.originHeight + ", originSize=" + this.originSize + ", showWidth=" + this.showWidth + ", showHeight=" + this.showHeight + ", pingbackInfoExpand=" + FrescoJalreVik.mapToJson(this.pingbackInfoExpand) + ", fetchTime=" + this.fetchTime + ", decodeTime=" + this.decodeTime + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", totalTime=" + this.totalTime + ", requestQueueTime=" + this.requestQueueTime + ", requestInterval=" + this.requestInterval + ", responseInterval=" + this.responseInterval + ", legacyInterval=" + this.legacyInterval + ", connectInterval=" + this.connectInterval + ", fromNetwork=" + this.fromNetwork + ", requestHeadStart=" + this.requestHeadStart + ", requestHeadEnd=" + this.requestHeadEnd + ", fetchStart=" + this.fetchStart + ", connectStart=" + this.connectStart + ", connectEnd=" + this.connectEnd + ", imageViewShowTime=" + this.imageViewShowTime + ", imageViewHideTime=" + this.imageViewHideTime + ", displayTime=" + this.displayTime + ", frameCount=" + this.frameCount + ", animatedDuration=" + this.animatedDuration + ", bsource=\'" + this.bsource + "\', berrcode=\'" + this.errorCode + "\', t=" + this.throwable + ", pingbackRecord=" + FrescoJalreVik.mapToJson(this.pingbackRecord) + "}";
            }
            catch (Exception e) {
                return this.toShortString();
            }

        }
    }

}
