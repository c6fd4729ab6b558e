/*
 * Runs a cold-start splash ad request and delivers at most one result to the data source.
 * startAllaVio records the start time, loads timeout overrides from prefs and starts a stage
 * thread. waitAdnInitSuccess can block on mutex2 until the union SDK initializes, then
 * waitLoadAdnAdSuccess2 starts a cache load and blocks on mutex until loadResult is set.
 * onColdSplashSuccess and onColdSplashError share the started flag, so only the first one to run
 * acts. Both read primaryState or secondaryState according to usePrimaryState, and release makes
 * later results skip delivery.
 */
package com.norvabex.ads.splash;

import android.os.SystemClock;

import androidx.appcompat.widget.v2_2;

import allavio.AllaVioManager;
import ads.db.PrefsStore;
import ads.install.AdStatusReporter;
import cupid.splash.SplashUtils;
import ads.tracking.JalreVik2;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.union.AdnCacheManager;
import com.norvabex.ads.union.UnionConfig;
import com.norvabex.unionsdk.QiUnion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ColdSplash extends SplashReporter {
    /**
     * Monitors for the two waits: mutex pairs with loadResult in waitLoadAdnAdSuccess2, and mutex2
     * with the SDK init wait in waitAdnInitSuccess.
     */
    public final byte[] mutex;
    public final byte[] mutex2;

    /**
     * Every method that reads a state chooses between primaryState and secondaryState with
     * usePrimaryState, so changing the flag during a session changes which ads and adnResult get
     * reported.
     */
    public ColdSplashLoader primaryState;

    public SplashResultHolder secondaryState;
    /**
     * Created and started by startAllaVio at priority 10, which is Thread.MAX_PRIORITY.
     */
    public Thread stageThread;
    public boolean usePrimaryState = true;
    /**
     * Set by startAllaVio from the firstStart request parameter. It selects which timeout set is
     * read from prefs and which budgets the wait methods use.
     */
    public boolean firstStart = false;
    /**
     * Becomes -2 when waitAdnInitSuccess enters its timed wait. On init failure that value makes
     * atsCount 2 instead of 3.
     */
    public int initResult = 0;
    /**
     * Zero means no result yet. waitLoadAdnAdSuccess2 waits only while it is zero and returns it,
     * possibly still zero.
     */
    public int loadResult = 0;
    /**
     * When true, the init wait uses the render timeouts instead of initAdnTimeout, an error
     * reports lc as 0, and reportStatus skips the empty AllaVio request.
     */
    public boolean localOnly = false;
    /**
     * Millisecond defaults. startAllaVio replaces either the first-start set or the standard
     * set from prefs.
     */
    public int firstStartTimeout = 1800;
    public int secondStartTimeout = 600;
    public int standardTimeout = 600;
    /**
     * Taken off the remaining budget in waitLoadAdnAdSuccess2. It is read from the rcte pref in
     * both start modes.
     */
    public int requestTimeout = 30;
    public int firstRenderTimeout = 1480;
    public int firstRenderXgTimeout = 1480;
    public int firstRenderWaitTimeout = 1280;
    public int renderTimeout = 380;
    public int initAdnTimeout = 200;

    /**
     * Marks the placement not visible and the tracker not hot; HotSplash sets both the other way.
     */
    public ColdSplash(AdsClient adsClient, AdStatusReporter adStatusReporter, Map<String, Object> map, AdsClient.ColdSplashListener listener) {
        super(adsClient, adStatusReporter, map, listener);
        this.mutex = new byte[0];
        this.mutex2 = new byte[0];
        Logger.logLongDebug("ColdSplash(): start.");
        this.logParams.visible = false;
        this.tracker.hot = false;
    }

    /**
     * Terminal error path. When release has set notShown, stage and endTime are still recorded,
     * but the callback and the status report are skipped. A null state passes a null response to
     * the callback.
     */
    public final void onColdSplashError(int code) {
        SplashState splashState;
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        this.stage = code;
        if (this.usePrimaryState) {
            splashState = this.primaryState;
        } else {
            splashState = this.secondaryState;
        }
        Logger.logLongDebug("ColdSplash error." + code + ", " + this.usePrimaryState);
        this.costTracker.endTime = SystemClock.elapsedRealtime();
        if (this.notShown.get()) {
            return;
        }
        this.dataSource.onSplashError(code, this.sessionId, this.delay, splashState != null ? splashState.adnResult : null, this.logParams);
        // lc is 0 for localOnly sessions and 1 otherwise.
        this.customInfo.put("lc", this.localOnly ? "0" : "1");
        reportStatus(code);
    }

    /**
     * Terminal success path. The chosen state's adsList is converted with logParams before the
     * notShown check, so the conversion runs even for a released splash. A code of 1 reports lc as
     * 0, and any other code reports 1.
     */
    public final void onColdSplashSuccess(int code) {
        SplashState splashState;
        if (!this.started.compareAndSet(false, true)) {
            return;
        }
        this.stage = code;
        if (this.usePrimaryState) {
            splashState = this.primaryState;
        } else {
            splashState = this.secondaryState;
        }
        Logger.logLongDebug("ColdSplash success." + code + ", " + this.usePrimaryState);
        ArrayList adsList = splashState.adsList;
        AdSlotConfig adSlotConfig = this.logParams;
        ArrayList cupidAds = CupidUtils2.toCupidAds(adsList, adSlotConfig);
        this.costTracker.endTime = SystemClock.elapsedRealtime();
        if (this.notShown.get()) {
            return;
        }
        this.dataSource.onSplashSuccess(cupidAds, this.sessionId, splashState.adnResult, adSlotConfig);
        this.customInfo.put("lc", code == 1 ? "0" : "1");
        reportStatus(code);
    }

    @Override // com.norvabex.ads.splash.SplashReporter
    public final void reportStatus(int code) {
        if (!this.notShown.get()) {
            super.reportStatus(code);
            if (!this.localOnly) {
                AllaVioManager.instance.sendEmptyAllaVioRequest();
            }
        }
        UnionConfig.getInstance().initSdk();
        if (this.delay != 0) {
            JalreVik2.getInstance().flushAllPingbacks();
        }
    }

    /**
     * Entry point. Both branches write lastStartAppTime, and the second write overwrites the
     * first. A startType of 2 ends the session with -1 and starts no thread. A missing firstStart
     * entry becomes the string null, so firstStart stays false.
     */
    public final void startAllaVio() {
        Map<String, Object> map;
        Logger.logLongDebug("ColdSplash boot screen start.");
        PrefsStore.instance.saveLong(CupidUtils2.coldStartTime, "lastStartAppTime");
        if (CupidUtils2.startType.equals("2")) {
            onColdSplashError(-1);
            return;
        }
        PrefsStore.instance.saveLong(CupidUtils2.setColdStartTime2(), "lastStartAppTime");
        boolean isFirstStart = false;
        map = this.requestParams;
        if (map != null && String.valueOf(map.get("firstStart")).equals("1")) {
            isFirstStart = true;
        }
        this.firstStart = isFirstStart;
        this.logParams.clickable = isFirstStart;
        // rcte is read in both modes. Every other key depends on firstStart, so first-start values
        // never touch standardTimeout, renderTimeout or initAdnTimeout, and standard values never
        // touch the first-start fields.
        ArrayList arrayList = new ArrayList();
        arrayList.add("rcte");
        if (this.firstStart) {
            arrayList.add("fstt");
            arrayList.add("slst");
            arrayList.add("frt");
            arrayList.add("frwat");
            arrayList.add("frxgt");
            HashMap prefStrings = PrefsStore.instance.getPrefStrings(arrayList);
            // Each field's current default is passed to objectToInt together with the stored
            // string, and the result replaces the field.
            this.firstStartTimeout = CupidUtils2.objectToInt(this.firstStartTimeout, prefStrings.get("fstt"));
            this.secondStartTimeout = CupidUtils2.objectToInt(this.secondStartTimeout, prefStrings.get("slst"));
            this.firstRenderTimeout = CupidUtils2.objectToInt(this.firstRenderTimeout, prefStrings.get("frt"));
            this.firstRenderWaitTimeout = CupidUtils2.objectToInt(this.firstRenderWaitTimeout, prefStrings.get("frwat"));
            this.firstRenderXgTimeout = CupidUtils2.objectToInt(this.firstRenderXgTimeout, prefStrings.get("frxgt"));
            this.requestTimeout = CupidUtils2.objectToInt(this.requestTimeout, prefStrings.get("rcte"));
        } else {
            arrayList.add("stt");
            arrayList.add("rto");
            arrayList.add("iatt");
            HashMap prefStrings = PrefsStore.instance.getPrefStrings(arrayList);
            this.standardTimeout = CupidUtils2.objectToInt(this.standardTimeout, prefStrings.get("stt"));
            this.renderTimeout = CupidUtils2.objectToInt(this.renderTimeout, prefStrings.get("rto"));
            this.initAdnTimeout = CupidUtils2.objectToInt(this.initAdnTimeout, prefStrings.get("iatt"));
            this.requestTimeout = CupidUtils2.objectToInt(this.requestTimeout, prefStrings.get("rcte"));
        }
        Thread thread = new Thread(new v2_2(this, 3), "splash-stage-thread");
        this.stageThread = thread;
        thread.setPriority(10);
        this.stageThread.start();
    }

    /**
     * Returns -3 when init failed and no ads remain, 2 when init failed with ads left, and
     * otherwise the result of waitLoadAdnAdSuccess2. It records tiCost, tlCost, atsCount and
     * ctlCount on costTracker.
     */
    public final int waitAdnInitSuccess() {
        SplashState splashState;
        boolean initSuccess;
        long waitTime = this.initAdnTimeout;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        boolean isFirstStart = this.firstStart;
        // With localOnly set, the budget becomes 1280 ms on a first start or 380 ms on a later
        // start, instead of the 200 ms default.
        if (this.localOnly) {
            if (isFirstStart) {
                waitTime = this.firstRenderWaitTimeout;
            } else {
                waitTime = this.renderTimeout;
            }
        }
        this.costTracker.waitTime = waitTime;
        if (this.usePrimaryState) {
            splashState = this.primaryState;
        } else {
            splashState = this.secondaryState;
        }
        Logger.logLongDebug("ColdSplash waitAdnInitSuccess: " + splashState.adnStatus);
        // Status 4 is the default in SplashState. Only in that case, and only while
        // QiUnion.initState is 1, does the method block; otherwise it checks SDK status 4 or 8
        // once.
        if (splashState.adnStatus == 4) {
            if (QiUnion.initState.get() == 1) {
                // Either init outcome wakes the waiter on mutex2. Whether init succeeded is read
                // again afterwards from getSdkStatus.
                QiUnion.InitCallback initCallback = new QiUnion.InitCallback() {
                    @Override // com.norvabex.unionsdk.QiUnion.InitCallback
                    public void fail(int pingbackEntrance, int errorCode, String queryId) {
                        synchronized (ColdSplash.this.mutex2) {
                            ColdSplash.this.mutex2.notifyAll();
                        }
                    }

                    @Override // com.norvabex.unionsdk.QiUnion.InitCallback
                    public void onSuccess(int code) {
                        synchronized (ColdSplash.this.mutex2) {
                            ColdSplash.this.mutex2.notifyAll();
                        }
                    }
                };
                // If status 4 already reads 3, the callback is invoked at once instead of being
                // registered.
                if ((QiUnion.getSdkStatus(4) == 3)) {
                    initCallback.onSuccess(4);
                } else {
                    QiUnion.initCallbacks.add(initCallback);
                }
                synchronized (this.mutex2) {
                    try {
                        // initResult is set to -2 before the wait, so the wait happens at most
                        // once per instance.
                        if (this.initResult == 0) {
                            this.initResult = -2;
                            // The budget counts from costTracker.startTime, not from this call.
                            // With waitTime 200 and 150 ms already elapsed, the wait is 200 - 150
                            // - 2 = 48 ms; zero or less skips it.
                            long leftTime = (waitTime - (SystemClock.elapsedRealtime() - this.costTracker.startTime)) - 2;
                            Logger.logLongDebug("ColdSplash waitAdnInitSuccess：" + leftTime);
                            if (leftTime > 0) {
                                this.mutex2.wait(leftTime);
                            }
                        }
                    } catch (InterruptedException e) {
                        Logger.logThrowable("ColdSplash waitAdnLoad:", e);
                    }
                }
                // Removed after the wait, whether the wait ended by notify, by timeout or by
                // interrupt.
                QiUnion.initCallbacks.remove(initCallback);
            }
            initSuccess = (QiUnion.getSdkStatus(4) == 3);
        } else {
            initSuccess = QiUnion.getSdkStatus(8) == 3;
        }
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        this.costTracker.tiCost = elapsedRealtime2 - elapsedRealtime;
        if (!initSuccess) {
            SplashStats splashStats = this.costTracker;
            int atsCount = 3;
            // 2 records that the timed wait was entered, and 3 that it was not.
            if (this.initResult == -2) {
                atsCount = 2;
            }
            splashStats.atsCount = atsCount;
            boolean checkAllFinished = SplashUtils.checkAllFinished(splashState.adsList);
            Logger.logLongDebug("ColdSplash init sdk error. hasNoLeftAds:" + checkAllFinished);
            if (checkAllFinished) {
                return -3;
            }
            return 2;
        }
        this.costTracker.atsCount = 1;
        int adnLoadResult = waitLoadAdnAdSuccess2();
        this.costTracker.tlCost = SystemClock.elapsedRealtime() - elapsedRealtime2;
        // Load result 1 maps to 1, result 0 maps to 2, and any other value maps to 3.
        this.costTracker.ctlCount = adnLoadResult == 1 ? 1 : adnLoadResult == 0 ? 2 : 3;
        return adnLoadResult;
    }

    /**
     * Returns -1 without loading when no budget is left. Returns 2 when the wait ended with no
     * result and every ad had finished. Otherwise returns loadResult as it stands, which is 0
     * after a timeout with ads left.
     */
    public final int waitLoadAdnAdSuccess2() {
        SplashState splashState;
        long totalTime = this.firstStart ? this.firstStartTimeout : this.standardTimeout;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        SplashStats splashStats = this.costTracker;
        // On a standard start with 250 ms elapsed: 600 - 250 - 30 = 320 ms. The same value caps
        // both the load and the wait below, and it is stored in waitTimeLimit.
        long leftTime = (totalTime - (elapsedRealtime - splashStats.startTime)) - this.requestTimeout;
        splashStats.waitTimeLimit = leftTime;
        Logger.logLongDebug("ColdSplash waitLoadAdnAdSuccess(): left time is ".concat(String.valueOf(leftTime)));
        if (leftTime <= 0) {
            return -1;
        }
        // requestParams must be non-null here, although startAllaVio allows null.
        this.requestParams.put("cacheLoad", Boolean.TRUE);
        this.requestParams.put("__berTime", Long.valueOf(SystemClock.elapsedRealtime()));
        if (this.usePrimaryState) {
            splashState = this.primaryState;
        } else {
            splashState = this.secondaryState;
        }
        // The load receives leftTime and a UnionStatusListener built on this instance.
        AdnCacheManager.getInstance().loadSplashAd(this.adsClient, this.logParams, splashState.adnResult, this.requestParams, leftTime, new UnionStatusListener(this));
        Logger.logLongDebug("ColdSplash waitLoadAdnAdSuccess(): addAdnData");
        synchronized (this.mutex) {
            try {
                // loadResult is checked inside the lock, so a result that is already present skips
                // the wait.
                if (this.loadResult == 0) {
                    this.mutex.wait(leftTime);
                }
            } catch (Exception e) {
                Logger.logThrowable("ColdSplash loadAdnAd():", e);
            }
        }
        // A result that is still zero becomes 2 only when checkAllFinished reports every ad done.
        synchronized (this.mutex) {
            if (this.loadResult == 0) {
                boolean checkAllFinished = SplashUtils.checkAllFinished(splashState.adsList);
                Logger.logLongDebug("ColdSplash load ad error. hasLeftAds:" + checkAllFinished);
                if (checkAllFinished) {
                    this.loadResult = 2;
                }
            }
        }
        return this.loadResult;
    }

    @Override // com.norvabex.ads.splash.SplashReporter
    public final void markShown() {
        try {
            super.markShown();
            SplashStats splashStats = this.costTracker;
            splashStats.resultState = 1;
            splashStats.rdpInfo = "";
            splashStats.icTime = SystemClock.elapsedRealtime() - splashStats.endTime;
            if (this.started.get() && this.stage >= 0) {
                HashMap hashMap = new HashMap();
                // customInfo is joined as key:value pairs separated by semicolons, with a trailing
                // semicolon appended.
                hashMap.put("customInfo", CupidUtils2.joinMap(this.customInfo, ";", ":", true) + ";");
                JalreVik2.getInstance().addStatistics("checkReqTimeout", null, this.logParams, hashMap);
                reportStageCost();
            }
        } catch (Exception e) {
            Logger.logThrowable("ColdSplash setTimeoutByApp():", e);
        }
    }

    @Override // com.norvabex.ads.splash.SplashReporter
    public final void release() {
        this.notShown.set(true);
    }
}
