/*
 * Runs one splash bid against a deadline. The constructor works out how much of the timeout is
 * left, posts message 1 to a dedicated HandlerThread to fire after that delay, and starts the bid
 * with SplashLoadCallback; with 5 ms or less left it reports failure at once and skips the bid.
 * reportError is guarded by an AtomicBoolean so only the first failure reaches the AdnLoadContext
 * callback and statistics, and it then removes message 1 and quits the timer thread.
 */
package com.norvabex.ads.union;

import android.os.HandlerThread;
import android.os.SystemClock;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionClientFactory;
import com.norvabex.unionsdk.UnionLoader;

import ad.delivery.AdItem;
import ads.tracking.JalreVik2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdnLoadTimer {
    public final int adId;
    public final AdnCode adInfo;
    public final HandlerThread timerThread;
    public final SplashTimeoutHandler timerHandler;
    /**
     * Flipped once by reportError; later calls see true and do nothing.
     */
    public final AtomicBoolean reported = new AtomicBoolean(false);
    public final AdnLoadContext loadContext;
    /**
     * Chooses dy:3 versus dy:2 in the error customInfo.
     */
    public boolean cacheLoaded = false;
    public long leftTime; //ms

    public AdnLoadTimer(AdItem ad, Map<String, Object> sdkInfo, long timeoutInterval, AdnLoadContext context) {
        String admContent = ad.getAdmContent();
        AdnCode ai = new AdnCode(ad.orderItemType, ad.adnCodeId, admContent);
        ai.adnAdType = 5;
        adInfo = ai;
        loadContext = context;
        adId = ad.adIndex;
        leftTime = timeoutInterval;
        timerThread = new HandlerThread("cupid_load_timer");
        timerThread.start();
        timerHandler = new SplashTimeoutHandler(this, timerThread.getLooper());
        // Example: timeoutInterval 3000 with __berTime taken 1200 ms earlier on the
        // elapsedRealtime clock leaves 1800 ms; a value of 0 or less keeps the full timeout.
        long ft = CupidUtils2.objectToLong(sdkInfo.get("__berTime"));
        if (ft > 0) {
            // 超时时间减去广告走到 index 的时间
            leftTime = timeoutInterval - (SystemClock.elapsedRealtime() - ft);
        }
        // At 5 ms or less, including a negative result when the elapsed time exceeds the timeout,
        // the error is reported with useTime 5 and neither a timer message nor a bid is started;
        // the thread started above is quit inside reportError.
        if (leftTime <= 5) {
            reportError(-991, "no left time", 5);
        } else {
            timerHandler.sendEmptyMessageDelayed(1, leftTime);

            Logger.logLongDebug("noticeAdnServerAdm(): adId: " + adId);
            final UnionLoader client = UnionClientFactory.createClient(ad.orderItemType, AdsClient._context);
            final long startTime = System.currentTimeMillis();
            AdRequest request = new AdRequest();
            request.posId = ad.adnCodeId;
            request.adType = 5;
            request.bidToken = admContent;
            // For type 4 with cacheLoad the bid gets timeout 0; otherwise cacheLoaded just records
            // whether cacheLoad is present and the bid gets the remaining time, e.g. 1800.
            if (ad.orderItemType == 4 && sdkInfo.containsKey("cacheLoad")) {
                // 只读取缓存，不使用超时逻辑加载
                cacheLoaded = true;
                request.timeoutMillis = 0;
            } else {
                cacheLoaded = sdkInfo.containsKey("cacheLoad");
                request.timeoutMillis = (int) leftTime;
            }
            float w = CupidUtils2.objectToFloat2(sdkInfo.get("expressViewWidth"), 360.0f);
            float h = CupidUtils2.objectToFloat2(sdkInfo.get("expressViewHeight"), 640.0f);
            request.expressViewWidth = w;
            request.expressViewHeight = h;
            int imageWidth = CupidUtils2.objectToInt(720, sdkInfo.get("imageViewWidth"));
            int imageHeight = CupidUtils2.objectToInt(1280, sdkInfo.get("imageViewHeight"));
            request.width = imageWidth;
            request.height = imageHeight;

            client.bid(request, new SplashLoadCallback(this, startTime));
        }
    }

    /**
     * Only the first call does anything. With no loadContext the callback and statistics are
     * skipped, but the timer is still stopped.
     */
    public void reportError(int code, String errorMessage, long useTime) {
        if (reported.compareAndSet(false, true)) {
            HashMap<String, String> errorInfo = new HashMap<>();
            errorInfo.put("AD_ID", "" + adId);
            String customInfo = "rm:0;adnType:" + adInfo.adnType + ";adnCodeId:" + adInfo.codeId + ";time:" + useTime + ";s:" + 0 + ";rtime:" + leftTime  + ";dy:" + (cacheLoaded ? "3" : "2") + ";";
            errorInfo.put("customInfo", customInfo);
            errorInfo.put("errorMessage", "errCode:" + code + ";errMsg:" + CupidUtils2.urlEncode(errorMessage));

            if (loadContext != null) {
                AdnCacheManager.AdnLoadCallback lcb = loadContext.callback;
                // The slot is looked up by loadContext.adType with its low 8 bits cleared; its
                // pending count picks the callback type, 2 for 0 or less and 1 otherwise, and
                // exInfo maps the ad's orderItemType to the URL-encoded error message.
                int pendingCount = loadContext.request.findSlotById(loadContext.adType & ~0xFF).countPendingAds();
                HashMap<Integer, String> exInfo = new HashMap<>();
                exInfo.put(loadContext.ad.orderItemType, errorInfo.get("errorMessage"));
                if (pendingCount <= 0) {
                    // 当前轮次无广告请求，请求完全结束
                    lcb.onResult(2, exInfo);
                } else {
                    // 广告请求中，需要等待 response
                    lcb.onResult(1, exInfo);
                }

                JalreVik2.getInstance().addStatistics("adnSdk", loadContext.ad, loadContext.viewInfo, errorInfo);
            }

            try {
                // Removing message 1 before quitting keeps a queued timeout from running after the
                // failure has been reported; exceptions here are only logged.
                timerHandler.removeMessages(1);
                timerThread.quit();
            } catch (Exception e) {
                Logger.logThrowable("load ad adn:", e);
            }
        }
    }

}
