/*
 * Runs a hot-start splash. It checks the stored interstitial config, then chooses between ads
 * already held locally and a realtime mixer request. Local ads come from a SplashCache schedule
 * inside its time window or from the stored mixer response. A realtime request goes out only when
 * timeOut is positive and no local ad has orderItemType 1. Its reply passes through onResponse
 * into parseResponse, which may start a bounded cache load that races a HotSplashTimeoutTask.
 * onHotSplashError, onHotSplashSuccessByHttp and useLocalAds share the started flag, so only the
 * first of them delivers, and each of them stops the timer thread.
 */
package com.norvabex.ads.splash;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import allavio.AllaVioManager;
import ads.db.PrefsStore;
import ad.delivery.AdItem;
import ad.delivery.AdResponse;
import ad.delivery.AdSlot;
import app.http.HttpResponse2;
import ads.install.AdStatusReporter;
import cupid.splash.SplashUtils;
import ads.tracking.MixerRequestTask;
import ads.tracking.JalreVik2;
import union.config.ad.ConfigManager;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.union.AdnCacheManager;
import com.norvabex.ads.union.UnionConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class HotSplash extends SplashReporter implements MixerRequestTask.ResponseCallback {
    /**
     * First holds the local response. It is replaced by the realtime response on HTTP success, or
     * by the argument of finishWithCode when local ads cannot be used.
     */
    public AdResponse adnResult;
    public String entryType;
    /**
     * Ads from the first slot of the local response. finishWithCode falls back to them only when
     * the list is non-empty.
     */
    public ArrayList localAds;
    /**
     * Milliseconds; 1000 unless the timeOut entry overrides it. A positive value starts the timer
     * and allows the realtime request, which gets half of it as its timeout.
     */
    public int timeOut;
    public Handler timerHandler;
    /**
     * Set once parseResponse posts a HotSplashTimeoutTask.
     */
    public volatile boolean timeoutFlag;
    public final HandlerThread timerThread;
    /**
     * Posted on timerHandler timeOut ms after start, and removed by stopTimerThread.
     */
    public final androidx.dynamicanimation.animation.a_2 timeoutRunnable = new androidx.dynamicanimation.animation.a_2(this, 1);

    @Override
    public final void onResponse(HttpResponse2 response) {
        try {
            this.costTracker.adResult = response;
            int status = response.status;
            if (status == 0) {
                parseResponse(response.data);
            } else if (status == 1) {
                finishWithCode(-20, null);
            } else {
                finishWithCode(-19, null);
            }
        } catch (Exception e) {
            Logger.logThrowable("hotSplash responseCallback():", e);
        }
    }

    /**
     * map must not be null. A missing entryType becomes the string null, which is also stored as
     * resourceId.
     */
    public HotSplash(AdsClient adsClient, AdStatusReporter adStatusReporter, Map<String, Object> map, AdsClient.HotSplashListener listener) {
        super(adsClient, adStatusReporter, map, listener);
        this.timeOut = 1000;
        this.timeoutFlag = false;
        this.timerThread = new HandlerThread("cupid_splash_timer");
        this.entryType = "";
        Logger.logLongDebug("HotSplash(): start.");
        AdSlotConfig adSlotConfig = this.logParams;
        adSlotConfig.paused = true;
        adSlotConfig.visible = true;
        this.tracker.hot = true;
        this.timeOut = CupidUtils2.objectToInt(this.timeOut, map.get("timeOut"));
        String valueOf = String.valueOf(map.get("entryType"));
        this.entryType = valueOf;
        this.logParams.resourceId = valueOf;
    }

    /**
     * A negative config check ends the session before the timer starts. If the config fails to
     * parse, the error is only logged and the checks are skipped.
     */
    public final void checkAndStartAllaVio() {
        Logger.logLongDebug("HotSplash boot screen start.");
        String str = this.entryType;
        try {
            String config = PrefsStore.instance.getPrefString("interstitialConfig", "cupid_private");
            Logger.logLongDebug("hotSplash checkConfig" + config);
            JSONObject jSONObject = new JSONObject(config);
            int checkCode = 0;
            // ug entries skip both checks. push entries use the push check, and every other entry
            // uses the hot check with requestParams.
            if (!"ug".equals(str)) {
                if ("push".equals(str)) {
                    checkCode = SplashUtils.canShowPushSplash(jSONObject);
                } else {
                    checkCode = SplashUtils.canShowHotSplash2(str, this.requestParams, jSONObject);
                }
                if (checkCode < 0) {
                    onHotSplashError(checkCode);
                    return;
                }
            }
            if (jSONObject.has("firstCheckOpen")) {
                this.logParams.closeable = jSONObject.optBoolean("firstCheckOpen", true);
            }
        } catch (Exception e) {
            Logger.logThrowable("hotSplash checkConfig: ", e);
        }
        // The timer starts only for a positive timeOut, so timerHandler stays null otherwise.
        if (this.timeOut > 0) {
            this.timerThread.start();
            Handler handler = new Handler(this.timerThread.getLooper());
            this.timerHandler = handler;
            handler.postDelayed(this.timeoutRunnable, this.timeOut);
        }
        // Use the cached schedule only while the server time lies inside its validity window.
        SplashCache splashCache = SplashCache.getInstance();
        String cachedJson = null;
        synchronized (splashCache.lock) {
            if (splashCache.cachedJson != null) {
                long currentServerTime = CupidUtils2.getCurrentServerTime();
                if (splashCache.startTime <= currentServerTime && currentServerTime <= splashCache.endTime) {
                    cachedJson = splashCache.cachedJson;
                } else {
                    splashCache.clearCache2();
                }
            }
        }
        // The bundle is read and the cache is cleared whatever the window check decided.
        // cachedJson only decides whether this bundle is used.
        JSONObject localAdsScheduleBundle2 = SplashCache.getInstance().getLocalAdsScheduleBundle2();
        SplashCache.getInstance().clearCache2();
        this.logParams.finished = false;
        AdResponse adResponse = null;
        try {
            // Without a usable cached schedule, the stored mixer response is parsed instead and
            // finished is set to true. Both feedback logs keep it so finishWithCode can restore
            // it. An empty response ends with -2 and a parse failure with -3; both leave adnResult
            // null, so the method returns.
            if (TextUtils.isEmpty(cachedJson)) {
                Logger.logLongDebug("hotSplash getLocalAdsScheduleBundle(): 从本地文件读取");
                String mixerResponse = AllaVioManager.instance.getMixerResponse();
                this.feedbackLogOne = mixerResponse;
                this.feedbackLogTwo = mixerResponse;
                if (TextUtils.isEmpty(mixerResponse)) {
                    onHotSplashError(-2);
                } else {
                    this.logParams.finished = true;
                    localAdsScheduleBundle2 = new JSONObject(mixerResponse);
                    adResponse = new AdResponse(this.sessionId, localAdsScheduleBundle2, this.logParams);
                }
            } else {
                adResponse = new AdResponse(this.sessionId, localAdsScheduleBundle2, this.logParams);
            }
        } catch (Exception e) {
            Logger.logThrowable("hotSplash canShowHotSplash(): error", e);
            onHotSplashError(-3);
        }
        this.adnResult = adResponse;
        if (adResponse == null) {
            return;
        }
        // localType is -13 with no slot. It is 1 when any first-slot ad has orderItemType 1, 0
        // when the slot has ads but none of that type, and the slot's reject code when the slot
        // has no ads.
        int localType = -13;
        ArrayList<AdSlot> arrayList = adResponse.slots;
        if (arrayList != null && arrayList.size() > 0) {
            AdSlot adSlot = arrayList.get(0);
            this.localAds = adSlot.ads;
            if (adSlot.ads != null && adSlot.ads.size() > 0) {
                Iterator it = this.localAds.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        localType = 0;
                        break;
                    } else if (((AdItem) it.next()).orderItemType == 1) {
                        localType = 1;
                        break;
                    }
                }
            } else {
                this.localAds = null;
                localType = SplashUtils.getRejectCode(adSlot);
            }
        }
        Logger.logLongDebug("hotSplash local type: " + localType);
        HashMap<Integer, String> hashMap = new HashMap<>();
        // No realtime budget: local ads are used when localType is not negative. With the first-ad
        // flag set, a true result from tryUseCache turns this into error -17. onSplashReady
        // follows in every case, with whatever map tryUseCache filled.
        if (this.timeOut <= 0) {
            if (localType >= 0 && arrayList.get(0).hasFirstAdFlag()) {
                if (AdnCacheManager.getInstance().tryUseCache(this.adnResult, this.adsClient, hashMap)) {
                    localType = -17;
                }
                // localAds is read again from adnResult after tryUseCache.
                this.localAds = ((AdSlot) this.adnResult.slots.get(0)).ads;
            }
            if (localType >= 0) {
                useLocalAds(false);
            } else {
                onHotSplashError(localType);
            }
            this.dataSource.onSplashReady(hashMap);
        } else if (localType == 1) {
            if (arrayList.get(0).hasFirstAdFlag()) {
                AdnCacheManager.getInstance().tryUseCache(this.adnResult, this.adsClient, hashMap);
                this.localAds = ((AdSlot) this.adnResult.slots.get(0)).ads;
            }
            this.customInfo.put("hadn", "0");
            useLocalAds(false);
            this.dataSource.onSplashReady(hashMap);
        } else {
            UnionConfig unionConfig = UnionConfig.getInstance();
            union.config.ad.AdSlot adPlacement = this.tracker;
            // The realtime request is sent only when code infos exist for this tracker. They are
            // looked up through ConfigManager or UnionConfig, depending on useNewConfig.
            if (!(unionConfig.useNewConfig ? ConfigManager.getInstance().getCodeInfos(adPlacement).isEmpty() : unionConfig.getCodeInfos(adPlacement, null).isEmpty())) {
                this.customInfo.put("hadn", "1");
                this.customInfo.put("lc", "0");
                ArrayList ads = this.localAds;
                HashMap customInfoMap = this.customInfo;
                int requestTimeOut = this.timeOut;
                HashMap<String, String> requestExtras = new HashMap<>();
                requestExtras.put("rm", "1");
                requestExtras.put("asm", "1");
                if (ads != null) {
                    requestExtras.put("boi", SplashUtils.buildAdInfoString(ads));
                }
                // edt and the request timeout are both half of timeOut: 1000 gives 500.
                requestExtras.put("edt", Integer.toString(requestTimeOut >> 1));
                AllaVioManager allaVioManager = AllaVioManager.instance;
                requestExtras.put("prid", PrefsStore.instance.getPrefString("bsprid", "cupid_private"));
                requestExtras.put("prts", PrefsStore.instance.getPrefString("rsst", "cupid_private"));
                String generateRequestUrl = allaVioManager.generateRequestUrl(1, true, "", requestExtras);
                ArrayList<union.config.ad.AdSlot> placements = new ArrayList<>();
                placements.add(this.tracker);
                // The first part of the token pair is stored as misst, and the second part goes
                // with the request.
                Pair<String, String> adnToken2 = UnionConfig.getInstance().getAdnTokenStr2(placements, this.requestParams);
                customInfoMap.put("misst", adnToken2.first);
                customInfoMap.put("rdt", Long.valueOf(CupidUtils2.getCurrentServerTime()));
                new MixerRequestTask(adnToken2.second, requestTimeOut / 2, this).execute(generateRequestUrl);
            } else if (localType == 0) {
                if (arrayList.get(0).hasFirstAdFlag()) {
                    if (AdnCacheManager.getInstance().tryUseCache(this.adnResult, this.adsClient, hashMap)) {
                        onHotSplashError(-17);
                    } else {
                        this.localAds = ((AdSlot) this.adnResult.slots.get(0)).ads;
                        useLocalAds(false);
                    }
                    this.dataSource.onSplashReady(hashMap);
                    return;
                }
                useLocalAds(false);
            } else {
                onHotSplashError(localType);
            }
        }
    }

    /**
     * Fallback after the realtime path fails. With local ads present, a true result from
     * tryUseCache reports code with the given response and calls onSplashReady. Otherwise the
     * local log is restored into feedbackLogTwo and the local ads are shown with status 1. With no
     * local ads, adResponse replaces adnResult and code is reported.
     */
    public final void finishWithCode(int code, AdResponse adResponse) {
        ArrayList arrayList = this.localAds;
        if (arrayList != null && arrayList.size() > 0) {
            HashMap<Integer, String> hashMap = new HashMap<>();
            if (AdnCacheManager.getInstance().tryUseCache(this.adnResult, this.adsClient, hashMap)) {
                this.adnResult = adResponse;
                onHotSplashError(code);
                this.dataSource.onSplashReady(hashMap);
                return;
            }
            this.feedbackLogTwo = this.feedbackLogOne;
            // adnResult still holds the local response here, so this re-reads its first slot.
            this.localAds = ((AdSlot) this.adnResult.slots.get(0)).ads;
            useLocalAds(true);
            return;
        }
        this.adnResult = adResponse;
        onHotSplashError(code);
    }

    public final void onHotSplashError(int code) {
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        Logger.logLongDebug("HotSplash error:" + code);
        this.costTracker.endTime = SystemClock.elapsedRealtime();
        this.dataSource.onSplashError(code, this.sessionId, this.delay, this.adnResult, this.logParams);
        reportStatus(code);
        stopTimerThread();
    }

    /**
     * adResponse must have a first slot. Its ads replace localAds and the response becomes
     * adnResult; the success is reported with lc 0 and status 1.
     */
    public final void onHotSplashSuccessByHttp(AdResponse adResponse) {
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        Logger.logLongDebug("HotSplash success by http.");
        AdSlotConfig adSlotConfig = this.logParams;
        adSlotConfig.finished = false;
        this.localAds = ((AdSlot) adResponse.slots.get(0)).ads;
        this.adnResult = adResponse;
        ArrayList cupidAds = CupidUtils2.toCupidAds(this.localAds, adSlotConfig);
        this.costTracker.endTime = SystemClock.elapsedRealtime();
        this.dataSource.onSplashSuccess(cupidAds, this.sessionId, this.adnResult, this.logParams);
        this.customInfo.put("lc", "0");
        reportStatus(1);
        stopTimerThread();
    }

    /**
     * Ads without the first-ad flag are shown at once. With the flag, a cache load runs for the
     * budget left and races a HotSplashTimeoutTask posted for the same time; whichever claims
     * splashFinished_ first decides. Empty ads or no slot fall back with -22, and ema records
     * whether the slot listed empty ads.
     */
    public final void parseResponse(String str) {
        this.feedbackLogTwo = str;
        AdResponse adResponse = null;
        try {
            this.logParams.finished = false;
            adResponse = new AdResponse(this.sessionId, new JSONObject(str), this.logParams);
        } catch (Exception e) {
            // A parse failure falls back with -21 and leaves adResponse null, so the method
            // returns next.
            finishWithCode(-21, null);
        }
        if (adResponse == null) {
            return;
        }
        ArrayList<AdSlot> arrayList = adResponse.slots;
        if (arrayList != null && arrayList.size() > 0) {
            ArrayList ads = arrayList.get(0).ads;
            if (ads != null && ads.size() > 0) {
                if (!arrayList.get(0).hasFirstAdFlag()) {
                    onHotSplashSuccessByHttp(adResponse);
                    return;
                }
                // Budget is timeOut minus elapsed time minus 35 ms: timeOut 1000 with 600 ms
                // elapsed gives 365. Under 10 ms the decision is made now: no pending ads falls
                // back with -20, otherwise the realtime ads are shown.
                int timeLeft = this.timeOut - ((int) (SystemClock.elapsedRealtime() - this.costTracker.startTime)) - 35;
                Logger.logLongDebug("hotSplash parseRealtimeAllaVioData(): timeLeft:" + timeLeft);
                if (timeLeft < 10) {
                    if (arrayList.get(0).countPendingAds() == 0) {
                        finishWithCode(-20, adResponse);
                        return;
                    } else {
                        onHotSplashSuccessByHttp(adResponse);
                        return;
                    }
                }
                // timerHandler exists here because the request is sent only when timeOut is
                // positive, which is also when the handler is created.
                this.timerHandler.postDelayed(new HotSplashTimeoutTask(this, adResponse), timeLeft);
                this.timeoutFlag = true;
                AdnCacheManager.getInstance().loadSplashAd(this.adsClient, this.logParams, adResponse, this.requestParams, timeLeft, new HotSplashLoadCallback(this, adResponse));
                return;
            }
            this.customInfo.put("ema", (arrayList.get(0).emptyAds == null || arrayList.get(0).emptyAds.isEmpty()) ? "0" : "1");
            finishWithCode(-22, adResponse);
            return;
        }
        this.customInfo.put("ema", "0");
        finishWithCode(-22, adResponse);
    }

    /**
     * Quitting the looper also drops any queued HotSplashTimeoutTask. Does nothing when the timer
     * never started; errors are logged.
     */
    public final void stopTimerThread() {
        try {
            if (this.timerHandler != null) {
                this.timerHandler.removeCallbacks(this.timeoutRunnable);
                this.timerThread.quit();
            }
        } catch (Exception e) {
            Logger.logThrowable("hotSplash stopTimerThread:", e);
        }
    }

    /**
     * Shows localAds with finished set. fromFallback true reports status 1, as after a failed
     * realtime request, and false reports 0.
     */
    public final void useLocalAds(boolean fromFallback) {
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        Logger.logLongDebug("HotSplash success by local.");
        this.logParams.finished = true;
        ArrayList cupidAds = CupidUtils2.toCupidAds(this.localAds, this.logParams);
        this.costTracker.endTime = SystemClock.elapsedRealtime();
        this.dataSource.onSplashSuccess(cupidAds, this.sessionId, this.adnResult, this.logParams);
        this.customInfo.put("lc", "1");
        reportStatus(fromFallback ? 1 : 0);
        stopTimerThread();
    }

    @Override // com.norvabex.ads.splash.SplashReporter
    public final void reportStatus(int code) {
        Logger.logLongDebug("HotSplash sendPingBack():" + code);
        this.customInfo.put("curit", this.requestParams.get("currentInterval"));
        HashMap hashMap = new HashMap();
        if (!this.requestParams.isEmpty()) {
            Map<String, Object> map = this.requestParams;
            hashMap.put("hrp", map.get("rPage"));
            hashMap.put("hpp", map.get("playPageRpage"));
            hashMap.put("hpt", map.get("pageType"));
            hashMap.put("hta", map.get("tab"));
            hashMap.put("curit", map.get("currentInterval"));
        }
        this.customInfo.putAll(hashMap);
        super.reportStatus(code);
        JalreVik2.getInstance().flushAllPingbacks();
    }
}
