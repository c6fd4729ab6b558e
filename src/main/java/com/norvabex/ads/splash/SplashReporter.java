/*
 * Collects splash pingbacks for one splash request. The constructor fixes a session id, log
 * parameters and customInfo entries. reportStatus then turns a single parse status into a chain of
 * funnel statistics sent through sender.reporter, counting each deeper stage only when the earlier
 * ones were reached, and records feedback and interactive logs for the session. reportStageCost
 * sends the timing data held in costTracker and flushes queued pingbacks. Both methods share
 * logParams and write the shared JalreVik2 flush threshold.
 */
package com.norvabex.ads.splash;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import ads.db.PrefsStore;
import ads.install.AdStatusReporter;
import ads.tracking.JalreVik2;
import union.config.ad.AdSlot;

/**
 * 提供开屏状态上报功能
 */
public class SplashReporter {
    /**
     * Also used as logParams.index and as the key for the visit event and the feedback and
     * interactive logs, so all records of this splash line up.
     */
    public final int sessionId = CupidUtils2.nextRequestId();
    // 开屏打点附带的customInfo
    public final HashMap customInfo = new HashMap();

    /**
     * Passed to AdsClient.setFeedbackLog at the end of reportStatus, and null until assigned.
     */
    public String feedbackLogOne;
    public String feedbackLogTwo;
    public String adCustomInfo; // 随耗时一起上报的广告信息
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean splashFinished_ = new AtomicBoolean(false);
    /**
     * reportStatus stores the final status in its code field. reportStageCost sends its text form
     * as customInfo and, for a failed adResult, that result's data as errorMessage.
     */
    public final SplashStats costTracker = new SplashStats();// 开屏耗时

    public final SplashListener dataSource;
    public final Map<String, Object> requestParams;
    public final AdSlotConfig logParams;
    public final AdSlot tracker;
    public final AdsClient adsClient;
    public final AtomicBoolean adSlotShown = new AtomicBoolean(false);
    /**
     * When set, the interactive log line starts with "not show!".
     */
    public final AtomicBoolean notShown = new AtomicBoolean(false);
    /**
     * -999 means no stage has been recorded. reportStageCost uses this value only while
     * costTracker.code is still -999.
     */
    public int stage = -999;

    /**
     * Set to -1 when requestParams has a "delaySendEmpty" key, whatever its value, and to 0
     * otherwise.
     */
    public final int delay;
    public final AdStatusReporter sender;

    public SplashReporter(final AdsClient context, AdStatusReporter sender, Map<String, Object> requestParams, SplashListener listener) {
        this.dataSource = listener;
        this.requestParams = requestParams;
        this.logParams = new AdSlotConfig();
        this.logParams.setPlacement(CupidUtils2.playerId);
        this.logParams.hasPreroll = false;
        this.logParams.skipped = true;
        this.logParams.index = this.sessionId;

        this.adsClient = context;
        this.sender = sender;
        this.tracker = new AdSlot("101");
        this.tracker.hot = true;

        this.delay = requestParams.containsKey("delaySendEmpty") ? -1 : 0;

        // 距上次启动App的秒数
        this.customInfo.put("cursit", (CupidUtils2.getCurrentServerTime() - PrefsStore.instance.getPrefLong(0L, "lastStartAppTime")) / 1000L);
        this.customInfo.put("lc", "1");

        // This sets the threshold on the shared JalreVik2, so it affects every pingback.
        // reportStatus later raises it to 20.
        JalreVik2.getInstance().flushThreshold = 3;
    }

    // 按开屏解析状态逐级上报漏斗打点
    public void reportStatus(final int status) {
        final HashMap extra = new HashMap();
        // One extra map is shared by every statistic sent in this call, so they all carry the same
        // customInfo text.
        extra.put("customInfo", CupidUtils2.joinMap(this.customInfo, ";", ":", true) + ";");

        JalreVik2.getInstance().flushThreshold = 20;
        // reqInitLogin is counted for every status before any branching.
        this.sender.reporter.addStatistics("reqInitLogin", null, this.logParams, extra);

        // These statuses end the funnel here, with one reason event and no inletSummation or visit
        // event.
        if (status == -1) {
            this.sender.reporter.addStatistics("teens", null, this.logParams, extra);
        } else if (status == -4 || status == -10 || status == -12) {
            this.sender.reporter.addStatistics("hotStartBannedByConfig", null, this.logParams, extra);
        } else if (status == -5) {
            this.sender.reporter.addStatistics("hotStartIsNotOpen", null, this.logParams, extra);
        } else if (status == -6) {
            this.sender.reporter.addStatistics("hotStartWithoutColdStart", null, this.logParams, extra);
        } else if (status == -7) {
            this.sender.reporter.addStatistics("hotStartAppStartIntervalNotFit", null, this.logParams, extra);
        } else if (status == -8) {
            this.sender.reporter.addStatistics("hotStartImpressionIntervalNotFit", null, this.logParams, extra);
        } else if (status == -9) {
            this.sender.reporter.addStatistics("hotStartOutMaxImpressions", null, this.logParams, extra);
        } else if (status == -11) {
            this.sender.reporter.addStatistics("hotStartIntervalNotFit", null, this.logParams, extra);
        } else if (status == -30) {
            this.sender.reporter.addStatistics("pushNotOpen", null, this.logParams, extra);
        } else {
            this.sender.reporter.addStatistics("inletSummation", null, this.logParams, extra); // 所有进入广告分发系统的开屏请求
            this.sender.reporter.addVisitEvent(this.sessionId, this.logParams);

            // -2 is handed to onWithNoAdServerData instead of being counted as adResponseNotEmpty.
            if (status == -2) {
                this.sender.onWithNoAdServerData(this.logParams);
            } else {
                this.sender.reporter.addStatistics("adResponseNotEmpty", null, this.logParams, extra);
                if (status == -3) {
                    this.sender.reporter.addStatistics("responseError", null, this.logParams, extra);
                } else if (status == -13) {
                    this.sender.reporter.addStatistics("noValidAdInfo", null, this.logParams, extra);
                } else if (status == -14) {
                    this.sender.reporter.addStatistics("orderCancelSense", null, this.logParams, extra);
                } else if (status == -15) {
                    this.sender.reporter.addStatistics("notInTime", null, this.logParams, extra);
                } else if (status == -25) {
                    this.sender.reporter.addStatistics("adnExpired", null, this.logParams, extra);
                } else if (status == -26) {
                    this.sender.reporter.addStatistics("adnImpression", null, this.logParams, extra);
                } else if (status == -16) {
                    this.sender.reporter.addStatistics("hasEmptyTrackings", null, this.logParams, extra);
                } else {
                    // 有可播放的开屏广告
                    this.sender.reporter.addStatistics("hasPlayableAds", null, this.logParams, extra);
                    // Status 0 stops at hasPlayableAds. Status 1 produces reqInitLogin,
                    // inletSummation, the visit event, adResponseNotEmpty, hasPlayableAds,
                    // checkRealTotal and checkRealSuccess.
                    if (status != 0) {
                        if (status == -29) {
                            this.sender.reporter.addStatistics("checkReqTimeout", null, this.logParams, extra);
                        } else if (status == -27) {
                            // -27 and -28 both send adnNotInit, and -17, -18 and -23 all send
                            // realAdnError. Only -28, -18 and -23 are also counted in
                            // checkRealTotal.
                            this.sender.reporter.addStatistics("adnNotInit", null, this.logParams, extra);
                        } else if (status == -17) {
                            this.sender.reporter.addStatistics("realAdnError", null, this.logParams, extra);
                        } else {
                            // A status matched by no branch, such as -24 or 5, ends with
                            // checkRealTotal and no further event.
                            this.sender.reporter.addStatistics("checkRealTotal", null, this.logParams, extra); // 真实性检测总数
                            if (status == 1) {
                                this.sender.reporter.addStatistics("checkRealSuccess", null, this.logParams, extra);
                            } else if (status == -19) {
                                this.sender.reporter.addStatistics("checkRealError", null, this.logParams, extra);
                            } else if (status == -20) {
                                this.sender.reporter.addStatistics("checkRealTimeout", null, this.logParams, extra);
                            } else if (status == -21) {
                                this.sender.reporter.addStatistics("realParseError", null, this.logParams, extra);
                            } else if (status == -22) {
                                this.sender.reporter.addStatistics("notReal", null, this.logParams, extra);
                            } else if (status == -28) {
                                this.sender.reporter.addStatistics("adnNotInit", null, this.logParams, extra);
                            } else if (status == -18 || status == -23) {
                                this.sender.reporter.addStatistics("realAdnError", null, this.logParams, extra);
                            }
                        }
                    }
                }
            }
        }

        // Stored before reportStageCost so that its customInfo already carries this status. Only
        // negative statuses send the stage cost from here.
        this.costTracker.code = status;
        if (status < 0) {
            reportStageCost();
        }
        AdsClient.setFeedbackLog(this.sessionId, this.feedbackLogOne);
        AdsClient.setFeedbackLog(this.sessionId, this.feedbackLogTwo);
        // For example, with notShown set and status -2 the line is "not show! ad parse status:-2,
        // StartMode: true".
        String status_ = (this.notShown.get() ? "not show!" : "") + " ad parse status:" + status + ", StartMode: " + true;
        AdsClient.addInteractiveLog(this.sessionId, status_);
    }

    public void release() {
    }

    // 上报开屏各阶段耗时
    public final void reportStageCost() {
        HashMap extra = new HashMap();
        // If no status has been stored yet but a stage was recorded, the stage is sent instead: a
        // code of -999 with a stage of 3 sends 3.
        if (this.costTracker.code == -999 && this.stage != -999) {
            this.costTracker.code = this.stage;
        }
        extra.put("customInfo", this.costTracker.toString());
        extra.put("adCustomInfo", this.adCustomInfo);

        // 请求失败时附带返回内容
        String message = "";
        // errorMessage is the empty string unless a request result exists with a nonzero status
        // and a body.
        if (this.costTracker.adResult != null && this.costTracker.adResult.status != 0 && this.costTracker.adResult.data != null) {
            message = this.costTracker.adResult.data;
        }
        extra.put("errorMessage", message);
        Logger.logDebugArgs("ColdSplash sendSplashStageCost():", extra);
        this.sender.reporter.addStatistics("splashCostTime", null, this.logParams, extra);
        // Flushes all queued pingbacks right after the cost statistic is added.
        JalreVik2.getInstance().flushAllPingbacks();
    }

    public void markShown() {
        this.adSlotShown.set(true);
    }
}
