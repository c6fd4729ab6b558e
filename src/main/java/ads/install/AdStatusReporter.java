/*
 * Turns numeric status codes from the ad pipeline into named statistics events and hands each one
 * to the JalreVik2 reporter through addStatistics. reportEvent covers general request and launch
 * states. Two methods cover the floating-icon and giant-screen creative states of one AdItem, and
 * two more pick an event name from the server state kept in PrefsStore. The creative methods build
 * a semicolon-separated customInfo string and call the item's incrementImpression before
 * reporting. The static notEnoughSpaceReported flag is shared by all instances.
 */
package ads.install;

import com.norvabex.ads.constants.EventProperty;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ads.db.NativeAdCache;
import ads.db.PrefsStore;
import ad.delivery.AdItem;
import ads.tracking.JalreVik2;

public final class AdStatusReporter {
    public NativeAdCache state;
    /**
     * Every report method calls addStatistics on this field, so it must be set before the first
     * call or the branch fails with a NullPointerException.
     */
    public JalreVik2 reporter;

    /*
     * Some status codes are reported only once per session.
     * This flag tracks it.
     */
    public static boolean notEnoughSpaceReported;

    /**
     * Maps one code to one event name through an if/else chain, always without an AdItem. A code
     * with no branch, or code 5 once it has been reported, sends nothing. A null extraInfo becomes
     * an empty map so branches can read and write it. A non-null map is the caller's own object
     * and can gain entries here (see code 37).
     */
    public void reportEvent(int what, AdSlotConfig adSlotConfig, Map<String, String> extraInfo) {
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }

        if (32 == what) {
            //入口流量汇总
            reporter.addStatistics("inletSummation", null, adSlotConfig, extraInfo);

        } else if (36 == what) {
            //返回内容为非空
            reporter.addStatistics("adResponseNotEmpty", null, adSlotConfig, extraInfo);

        } else if (37 == what) {
            // The server state is stored as text, so a stored state of 39 gives "mrs" = "39" in
            // the extra info sent with hasPlayableAds.
            extraInfo.put("mrs", "" + PrefsStore.instance.getServerState());
            //有可播放的广告
            reporter.addStatistics("hasPlayableAds", null, adSlotConfig, extraInfo);

        } else if (38 == what) {
            //返回值的tracking列表为空
            reporter.addStatistics("hasEmptyTrackings", null, adSlotConfig, extraInfo);

        } else if (12 == what) {
            //成功回调广告出现
            reporter.addStatistics("adShowSuccess", null, adSlotConfig, extraInfo);

        } else if (31 == what) {
            reporter.addStatistics("reqInitLogin", null, adSlotConfig, extraInfo);

        } else if (1 == what) {
            reporter.addStatistics("guideForFirstStart", null, adSlotConfig, extraInfo);

        } else if (14 == what) {
            //广告自主开关关闭
            reporter.addStatistics("adSwitchClose", null, adSlotConfig, extraInfo);

        } else if (3 == what) {
            //通过推送拉起app
            reporter.addStatistics("startFromPush", null, adSlotConfig, extraInfo);

        } else if (4 == what) {
            //合作渠道被拉起
            reporter.addStatistics("pulledUpByCooperationChannel", null, adSlotConfig, extraInfo);

        } else if (40 == what) {
            //response error
            reporter.addStatistics("responseError", null, adSlotConfig, extraInfo);

        } else if (2 == what) {
            //被第三方拉起app
            reporter.addStatistics("pulledByThird", null, adSlotConfig, extraInfo);

        } else if (5 == what && !notEnoughSpaceReported) {
            //空间不足
            reporter.addStatistics("notEnoughSpace", null, adSlotConfig, extraInfo);
            // Set after the first report and not cleared anywhere here, so a later code 5 skips
            // this branch. No other branch matches 5, so nothing more is sent while the class
            // stays loaded.
            notEnoughSpaceReported = true;

        } else if (6 == what) {
            //check数据请求总量
            reporter.addStatistics("checkReqTotal", null, adSlotConfig, extraInfo);

        } else if (11 == what) {
            //check数据请求成功
            String from = (String) extraInfo.get("checkFirstFrom");
            // Only the exact string "2" picks the push variant. A missing key or any other value,
            // such as "1", reports the plain checkReqSuccess.
            if (from != null && from.equals("2")) {
                reporter.addStatistics("checkReqSuccessByPush", null, adSlotConfig, extraInfo);
            } else {
                reporter.addStatistics("checkReqSuccess", null, adSlotConfig, extraInfo);
            }

        } else if (8 == what) {
            //check数据请求超时
            reporter.addStatistics("checkReqTimeout", null, adSlotConfig, extraInfo);

        } else if (7 == what) {
            //check数据请求失败
            reporter.addStatistics("checkReqError", null, adSlotConfig, extraInfo);

        } else if (9 == what) {
            //非首次展示
            String from = (String) extraInfo.get("checkFirstFrom");
            // Same choice as code 11: "2" gives notFirstShowingByPush, and anything else gives
            // notFirstShowing.
            if (from != null && from.equals("2")) {
                reporter.addStatistics("notFirstShowingByPush", null, adSlotConfig, extraInfo);
            } else {
                reporter.addStatistics("notFirstShowing", null, adSlotConfig, extraInfo);
            }

        } else if (10 == what) {
            //素材异常
            reporter.addStatistics("creativeError", null, adSlotConfig, extraInfo);

        } else if (13 == what) {
            //启动间隔不满足
            reporter.addStatistics("hotStartIntervalNotFit", null, adSlotConfig, extraInfo);

        } else if (48 == what) {
            //启动间隔不支持
            reporter.addStatistics("hotStartAppStartIntervalNotFit", null, adSlotConfig, extraInfo);

        } else if (42 == what) {
            //未开启热启动
            reporter.addStatistics("hotStartIsNotOpen", null, adSlotConfig, extraInfo);

        } else if (41 == what) {
            reporter.addStatistics("hotStartWithoutColdStart", null, adSlotConfig, extraInfo);

        } else if (45 == what) {
            reporter.addStatistics("hotStartBannedByConfig", null, adSlotConfig, extraInfo);

        } else if (43 == what) {
            reporter.addStatistics("hotStartImpressionIntervalNotFit", null, adSlotConfig, extraInfo);

        } else if (44 == what) {
            reporter.addStatistics("hotStartOutMaxImpressions", null, adSlotConfig, extraInfo);

        } else if (50 == what) {
            //订单取消无感知
            reporter.addStatistics("orderCancelSense", null, adSlotConfig, extraInfo);

        } else if (49 == what) {
            reporter.addStatistics("notInTime", null, adSlotConfig, extraInfo);

        } else if (46 == what) {
            reporter.addStatistics("teens", null, adSlotConfig, extraInfo);

        } else if (51 == what) {
            //未开启推送
            reporter.addStatistics("pushNotOpen", null, adSlotConfig, extraInfo);

        } else if (52 == what) {
            //拉三方广告异常
            reporter.addStatistics("realAdnError", null, adSlotConfig, extraInfo);
        }
    }

    /*
     * 开屏浮标广告的状态上报
     */
    public void onFloatingIconCreativeStatus(AdSlotConfig adSlotConfig,
                                             int status,
                                             AdItem adItem,
                                             Map<String, String> sargs) {

        // sargs is only logged in this method; the floating-icon events carry no sargs values.
        Logger.logLongDebug("onFloatingIconCreativeStatus(): " + sargs);

        // The count is read before any incrementImpression call below, so customInfo always holds
        // the value from before this call. For example, an item whose impressionCount is 3 reports
        // "pc:3;".
        int showTimes = adItem.impressionCount;
        Map<String, String> extraInfo = new HashMap<>();
        StringBuilder customInfo = new StringBuilder();
        customInfo.append("pc:").append(showTimes).append(";");
        // Unlike the giant-screen method, customInfo is always stored here, even when sargs is
        // null or empty.
        extraInfo.put("customInfo", customInfo.toString());

        // 浮标广告曝光次数
        if (16 == status) {
            // Each recognised status calls incrementImpression before reporting, not only the
            // exposure status 16. A status with no branch neither increments nor reports.
            adItem.incrementImpression();
            reporter.addStatistics("fiim", adItem, adSlotConfig, extraInfo);
        }

        // 浮标广告点击次数
        else if (13 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("fice", adItem, adSlotConfig, extraInfo);
        }

        // 点击跳转次数
        else if (14 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("fict", adItem, adSlotConfig, extraInfo);
        }

        else if (18 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("figsc", adItem, adSlotConfig, extraInfo);
        }

        else if (12 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("fipi", adItem, adSlotConfig, extraInfo);
        }

        else if (17 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("firc", adItem, adSlotConfig, extraInfo);
        }

        else if (11 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("fipr", adItem, adSlotConfig, extraInfo);
        }
    }

    /*
     * 开屏巨幕广告的状态上报
     */
    public void onGiantScreenCreativeStatus(AdSlotConfig adSlotConfig,
                                            int status,
                                            AdItem adItem,
                                            Map<String, String> sargs) {

        Logger.logLongDebug("onGiantScreenCreativeStatus(): " + sargs);


        // map传参，包括但不限于pat 等参数
        int showTimes = adItem.impressionCount;
        Map<String, String> extraInfo = new HashMap<>();
        StringBuilder customInfo = new StringBuilder();
        customInfo.append("pc:").append(showTimes).append(";");

        // customInfo is stored only when sargs has entries. With null or empty sargs the event is
        // sent without it, except in the -1, 22 and 23 branches, which store it themselves.
        if (sargs != null && !sargs.isEmpty()) {
            if (sargs.containsKey(EventProperty.KEY_CACHE_CREATIVE.value())) {
                // Keys are appended in a fixed order (ccf, isc, pat, stay time, dsc), each only
                // when present. For example, pc 2, cache flag 1 and page position 0 give
                // "pc:2;ccf:1;pat:0;".
                customInfo.append("ccf:").append(sargs.get(EventProperty.KEY_CACHE_CREATIVE.value())).append(";");
            }

            if (sargs.containsKey(EventProperty.KEY_DELAY_IMPRESSION.value())) {
                customInfo.append("isc:").append(sargs.get(EventProperty.KEY_DELAY_IMPRESSION.value())).append(";");
            }

            if (sargs.containsKey(EventProperty.KEY_PAGE_POSITION.value())) {
                customInfo.append("pat:").append(sargs.get(EventProperty.KEY_PAGE_POSITION.value())).append(";");
            }

            if (sargs.containsKey(EventProperty.KEY_STAY_TIME.value())) {
                // The stay-time value is appended as it is, with no label in front, unlike the
                // other keys.
                customInfo.append(sargs.get(EventProperty.KEY_STAY_TIME.value())).append(";");
            }

            // 广告销毁原因
            if (sargs.containsKey(EventProperty.KEY_DESTROY_CASE.value())) {
                customInfo.append("dsc:").append(sargs.get(EventProperty.KEY_DESTROY_CASE.value())).append(";");
            }

            extraInfo.put("customInfo", customInfo.toString());
        }


        // 开屏巨幕广告曝光次数
        if (16 == status) {
            // The eight branches for statuses 16, 13, 14, 11, 12, 15, 19 and 20 each increment
            // impressions before reporting. The three gsns branches below do not.
            adItem.incrementImpression();
            reporter.addStatistics("gsim", adItem, adSlotConfig, extraInfo);
        }

        // 开屏巨幕广告点击次数
        else if (13 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gsce", adItem, adSlotConfig, extraInfo);
        }

        // 点击跳转次数
        else if (14 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gsct", adItem, adSlotConfig, extraInfo);
        }

        else if (11 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gspr", adItem, adSlotConfig, extraInfo);
        }

        // 开屏巨幕播放时曝光次数
        else if (12 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gspi", adItem, adSlotConfig, extraInfo);
        }

        // 开屏巨幕播放时长
        else if (15 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gspl", adItem, adSlotConfig, extraInfo);
        }

        // 开屏巨幕广告销毁事件
        else if (19 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gsde", adItem, adSlotConfig, extraInfo);
        }
        // 开屏巨幕广告销毁时用户状态事件
        else if (20 == status) {
            adItem.incrementImpression();
            reporter.addStatistics("gsuu", adItem, adSlotConfig, extraInfo);
        }

        // 通知开屏广告推送的状态信息:无网络或者投放信息，素材缓存中或失败
        else if (-1 == status) {
            // Statuses -1, 22 and 23 all send the gsns event and differ only in the gnsr value: 0,
            // 1 and 2. The suffix goes on top of any sargs fields, for example "pc:0;gnsr:1;". It
            // is stored again so customInfo is present even when sargs was empty.
            customInfo.append("gnsr:0;");
            extraInfo.put("customInfo", customInfo.toString());
            reporter.addStatistics("gsns", adItem, adSlotConfig, extraInfo);
        }

        // 通知开屏广告推送的状态信息:无网络或者投放信息，素材缓存中或失败
        else if (22 == status) {
            customInfo.append("gnsr:1;");
            extraInfo.put("customInfo", customInfo.toString());
            reporter.addStatistics("gsns", adItem, adSlotConfig, extraInfo);
        }

        // 通知开屏广告推送的状态信息:无网络或者投放信息，素材缓存中或失败
        else if (23 == status) {
            customInfo.append("gnsr:2;");
            extraInfo.put("customInfo", customInfo.toString());
            reporter.addStatistics("gsns", adItem, adSlotConfig, extraInfo);
        }
    }

    /**
     * Chooses the no-ad event from the stored server state. State 39 reports outOfValidPeriod, 47
     * reports reqTeens, and any other value reports noValidAdInfo.
     */
    public void onWithNoAd(AdSlotConfig adSlotConfig, String error) {
        int serverState = PrefsStore.instance.getServerState();
        Logger.logLongDebug("onWithNoAd(): serverState: " + serverState);

        Map<String, String> extraInfo = new HashMap<>();
        try {
            // Form-encodes the message as UTF-8, so "no ad" becomes "no+ad". If encoding throws,
            // the error is logged and the unencoded text is sent.
            error = URLEncoder.encode(error, "UTF-8");
        } catch (Exception e) {
            Logger.logThrowable("onWithNoAd():", e);
        }
        extraInfo.put("errorMessage", error);
        if (39 == serverState) {
            reporter.addStatistics("outOfValidPeriod", null, adSlotConfig, extraInfo);
        } else if (47 == serverState) {
            // Passes no extra info, so errorMessage is left out for this state only.
            reporter.addStatistics("reqTeens", null, adSlotConfig, null);
        } else {
            reporter.addStatistics("noValidAdInfo", null, adSlotConfig, extraInfo);
        }
    }

    /**
     * Same idea without an error message: state 33 reports adMixerTimeout, 34 reports
     * adMixerError, and any other state reports debugInfoDeleted. None of these carry extra info.
     */
    public void onWithNoAdServerData(AdSlotConfig adSlotConfig) {
        int serverState = PrefsStore.instance.getServerState();
        Logger.logLongDebug("onWithNoAdServerData(): serverState: " + serverState);

        if (33 == serverState) {
            reporter.addStatistics("adMixerTimeout", null, adSlotConfig, null);
        } else if (34 == serverState) {
            reporter.addStatistics("adMixerError", null, adSlotConfig, null);
        } else {
            reporter.addStatistics("debugInfoDeleted", null, adSlotConfig, null);
        }
    }

}
