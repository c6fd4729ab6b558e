/*
 * Reads pingback delivery policy from LorleLio config into static fields on construction, then
 * tunes each outgoing Pingback in intercept: HTTP method, default parameters, retries, guarantee,
 * delay, compression, QOS sampling and OAID. intercept sorts the URL into act-style paths
 * (/v5/alt/act, /v5/mbd/act, other /act) or /qos and applies rules for that branch. It then
 * applies shared rules in a fixed order, and later steps can override earlier delays. The statics
 * are shared by every instance and rewritten by each construction, so intercept sees whatever the
 * latest constructor loaded. Most DebugLog.enabled blocks only log, but the merge switch also
 * changes delivery.
 */
package pingback.baseline;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import app.lorlelio.LorleLio;

import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import network2.NetworkTypeUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.utils.PingbackBizUtil;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;

import pingback.params2.AppContextHolder;

import logging.ErrorReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 拦截自动化埋点的基础指令
 */

public final class PingbackBaselineInterceptor implements PingbackInterceptor {

    /**
     * 为"0"时不处理QOS的合并与采样策略
     */
    public static String sQosCloudStrategyValueIsZero;
    /**
     * QOS合并策略，每项包含t、ct、delay
     */
    public static ArrayList<Map<String, String>> sQosBatchStrategy;
    /**
     * QOS采样策略，每项包含t、ct、possible、base
     */
    public static ArrayList<Map<String, String>> sQosRateStrategyMap;
    /**
     * 为"0"时保证送达的act不再立即发送
     */
    public static String sActCloudStrategyValueIsZero;
    /**
     * 为"1"时关闭先存储后发送
     */
    public static String sClosePrefStorageThenSend;
    /**
     * 为"1"时所有投递添加OAID
     */
    public static String sAddOaidParamForAll;
    /**
     * t values whose pingbacks get an OAID when sAddOaidParamForAll is not "1". They come from the
     * comma-separated oaid_t_strategy with empty items dropped, and the field is null when that
     * config is empty.
     */
    public static ArrayList sAddOaidParamForT;
    /**
     * 为"1"时不处理t=22的特殊页面
     */
    public static String sCloseSpecialRpagePrefStorage;
    /**
     * The constructor overwrites both T22 flags, so these initial values hold only before the
     * first construction. sQiyiHomeNoDelay becomes true only for the config value "1".
     */
    public static boolean sQiyiHomeNoDelay = false;
    /**
     * True unless the config is exactly "0", so a missing value keeps every t=22 pingback
     * guaranteed and undelayed.
     */
    public static boolean sAllT22NoDelay = true;
    /**
     * "1" forces useMmkv(true) and "0" forces false. Any other value leaves the pingback's own
     * setting.
     */
    public static String sUseMmkvStrategy;
    /**
     * Computed on the first intercept from the Qiyi ID and then cached for this instance. Null
     * means it has not been computed yet.
     */
    public Boolean isQyOS;

    /**
     * /qos 地址允许的t值
     */
    public static final ArrayList sQosTypeList = new ArrayList(){{
        // These four lists are read only by the debug check near the end of intercept, which logs
        // an error when a pingback's t is missing from the list for its URL path.
        addAll(Arrays.asList("0", "9", "10", "11"));
    }};
    /**
     * /b 地址允许的t值
     */
    public static final ArrayList sBlockTypeList = new ArrayList(){{
        addAll(Arrays.asList(
                "1",    "2",    "3",
                "5",    "8",    "12",
                "13",    "14",    "15",
                "47",    "48",    "49",
                "56"
        ));
    }};
    /**
     * /evt 地址允许的t值
     */
    public static final ArrayList sEvtTypeList = new ArrayList(){{
        addAll(Arrays.asList(
                "11",    "35",    "37",
                "39",    "40",    "41",
                "42",    "44",    "45",
                "46",    "50",    "51",
                "52",    "53",    "54",
                "55",    "57",    "58",
                "59"
        ));
    }};
    /**
     * /act 地址允许的t值
     */
    public static final ArrayList sActTypeList = new ArrayList(){{
        addAll(Arrays.asList(
                "20",    "21",    "22",
                "23",    "30",    "36"
        ));
    }};
    /**
     * Set only while DebugLog.enabled. Once true, intercept stops re-checking
     * PingbackGlobals.hasJalreVik.
     */
    public static boolean sPingbackInited;

    /**
     * Each construction re-reads every strategy key and overwrites the shared statics, so a newer
     * instance replaces an older one's config. An empty value resets the matching parsed list to
     * null.
     */
    public PingbackBaselineInterceptor() {
        String optString = LorleLio.getReader().getValue("qos_cloud_strategy");
        sQosCloudStrategyValueIsZero = optString;

        String qos_batch_strategy = LorleLio.getReader().getValue("qos_batch_strategy");
        if (TextUtils.isEmpty(qos_batch_strategy)) {
            sQosBatchStrategy = null;
        } else {
            sQosBatchStrategy = new ArrayList<>();
            // Entries are separated by ';' and each is t|ct|delay. For example "11|abc|1;9||0"
            // gives {t=11,ct=abc,delay=1} and {t=9,ct=,delay=0}. String.split drops trailing empty
            // fields, so "9|ct|" yields two parts and is skipped.
            String[] splits = qos_batch_strategy.split(";");
            for (String split : splits) {
                String[] strings = split.split("\\|");
                if (strings.length == 3) {
                    String t = strings[0];
                    String ct = strings[1];
                    String v = strings[2];
                    Map map = new HashMap();
                    map.put("t", t);
                    map.put("ct", ct);
                    map.put("delay", v);
                    sQosBatchStrategy.add(map);
                }
            }
        }

        String qos_rate_strategy = LorleLio.getReader().getValue("qos_rate_strategy");
        if (TextUtils.isEmpty(qos_rate_strategy)) {
            sQosRateStrategyMap = null;
        } else {
            sQosRateStrategyMap = new ArrayList<>();
            // Entries are t|ct|possible,base, so "11|abc|1,10" stores possible=1 and base=10. An
            // entry is skipped unless it has exactly three fields and exactly two rates.
            String[] splits = qos_rate_strategy.split(";");
            for (String split : splits) {
                String[] strings = split.split("\\|");
                if (strings.length == 3) {
                    String t = strings[0];
                    String ct = strings[1];
                    String possibileAndReq = strings[2];
                    String[] rates = possibileAndReq.split(",");
                    if (rates.length == 2) {
                        int possibileInt = NumberUtils.parseInt(0, rates[0]);
                        int rateReq = NumberUtils.parseInt(0, rates[1]);
                        // A rule whose possible exceeds base is discarded, so every stored rule
                        // has possible ≤ base. intercept relies on this when it turns the pair
                        // into a drop ratio.
                        if(possibileInt>rateReq){
                            continue;
                        }

                        Map map = new HashMap();
                        map.put("t", t);
                        map.put("ct", ct);
                        // The numbers are stored back as strings, so intercept parses them again
                        // on every QOS pingback.
                        map.put("possible", possibileInt+"");
                        map.put("base", rateReq+"");
                        sQosRateStrategyMap.add(map);
                    }
                }
            }
        }

        sActCloudStrategyValueIsZero = LorleLio.getReader().getValue("act_cloud_strategy");
        sClosePrefStorageThenSend = LorleLio.getReader().getValue("close_pref_storage_then_send_strategy");
        sAddOaidParamForAll = LorleLio.getReader().getValue("oaid_all_strategy");
        String oaidTStrategyString = LorleLio.getReader().getValue("oaid_t_strategy");
        if (TextUtils.isEmpty(oaidTStrategyString)) {
            sAddOaidParamForT = null;
        } else {
            sAddOaidParamForT = new ArrayList();
            String[] oaidT = oaidTStrategyString.split(",");
            for (String t : oaidT) {
                if (!TextUtils.isEmpty(t)) {
                    sAddOaidParamForT.add(t);
                }
            }
        }
        sCloseSpecialRpagePrefStorage = LorleLio.getReader().getValue("close_special_rpage_pref_storage");
        sQiyiHomeNoDelay = "1".equals(LorleLio.getReader().getValue("qy_home_t22_no_delay"));
        sAllT22NoDelay = !"0".equals(LorleLio.getReader().getValue("all_t22_no_delay"));
        sUseMmkvStrategy = LorleLio.getReader().getValue("pb_use_mmkv");

        if (DebugLog.enabled) {
            DebugLog.infoFormat(
                    "JalreVik.Interceptor", "BaselineInterceptor#qos_cloud_strategy:", sQosCloudStrategyValueIsZero,
                    " sQosBatchStrategyMap:", sQosBatchStrategy, " sQosRateStrategyMap:", sQosRateStrategyMap,
                    " sActCloudStrategy:", sActCloudStrategyValueIsZero,
                    " sAddOaidParamForAll:", sAddOaidParamForAll, " sAddOaidParamForT:", sAddOaidParamForT,
                    " sCloseSpecialRpagePrefStorage:", sCloseSpecialRpagePrefStorage,
                    " sQiyiHomeNoDelay:", sQiyiHomeNoDelay, " sAllT22NoDelay:", sAllT22NoDelay, " sUseMmkvStrategy:",sUseMmkvStrategy
            );
        }

        // Primes sPingbackInited only under DebugLog.enabled. Otherwise it stays false, and
        // intercept skips its check for the same reason.
        if(DebugLog.enabled){
            sPingbackInited = PingbackGlobals.hasJalreVik();
        }

    }

    /**
     * Reports rpage|block|rseat to ErrorReporter only for maps with t=20. intercept calls it on
     * both body and query params, so a t=20 in both is reported twice. A missing key shows up as
     * "null" in the joined string.
     */
    public static void logClickParams(Map map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        if ("20".equals(map.get("t"))) {
            ErrorReporter.report("PINGBACK", "CLICK", (String) map.get("rpage") + "|" + (String) map.get("block") + "|" + (String) map.get("rseat"));

        }
    }

    /**
     * 返回true表示不会拦截
     */
    @Override
    public final boolean intercept(@NonNull final Pingback pingback) {
        // Returns false here, for disabled /v5/mbd/act and for sampled-out QOS. Every other path
        // ends in true.
        if(pingback == null){
            return false;
        }

        // This keeps re-checking on each call until a JalreVik exists, so the error is
        // logged for every pingback sent before init.
        if(DebugLog.enabled && !sPingbackInited) {
            sPingbackInited = PingbackGlobals.hasJalreVik();
            if(!sPingbackInited) {
                DebugLog.errorFormat("JalreVik.Interceptor", "BaselineInterceptor#NOT INIT PINGBACK:", pingback);
            }
        }

        boolean disable = false;
        if(pingback.getUrl().contains("/v5/mbd/act") ){
            // With no stored value the default 1 applies, so /v5/mbd/act pingbacks are refused
            // unless disable_mbd_act holds another value.
            disable = SharedPrefsHelper.getInt(AppContextHolder.context, "disable_mbd_act", 1) == 1;
        }
        if (disable) {
            return false;
        }

        // isAltAct and isActButNotAltAct are exclusive, because the second needs /act without
        // either v5 prefix.
        boolean isAltAct = pingback.getUrl().contains("/v5/alt/act") ||
                pingback.getUrl().contains("/v5/mbd/act");
        boolean isActButNotAltAct = pingback.getUrl().contains("/act") &&
                !pingback.getUrl().contains("/v5/alt/act") &&
                !pingback.getUrl().contains("/v5/mbd/act");
        if(isAltAct){
            // Alt act pingbacks go by POST. The three identity params are added only when the
            // Pingback does not add default params itself, and they never replace existing values.
            pingback.usePostMethod();
            if(!pingback.isAddDefaultParams()){
                pingback.addParamIfNotContains("iqid", QyContext.getIQID(AppContextHolder.context))
                        .addParamIfNotContains("biqid", QyContext.getBaseIQID(AppContextHolder.context))
                        .addParamIfNotContains("net_work",NetworkTypeUtils.getNetworkTypeCode(AppContextHolder.context));
            }
            pingback.setAddNetSecurityParams(true);
        }
        boolean isAltAndAct = isAltAct || isActButNotAltAct;
        if (isAltAndAct) {
            Map<String, String> parameters = pingback.getParams();
            final String bstp = parameters.get("bstp");
            boolean dontGuaranteed = false;
            if (!TextUtils.isEmpty(bstp)) {
                // bstp is a comma list, and an item equal to "3" makes the pingback guaranteed.
                // For example "1,3" is guaranteed, while "13" is not.
                for (String bstparray : bstp.split(",")) {
                    if ("3".equals(bstparray)) {
                        dontGuaranteed = true;
                        break;
                    }
                }
            }

            if (dontGuaranteed) {
                // 保证送达
                pingback.setGuaranteed(true);
            } else {
                // 不保证送达时设置重试次数
                if (!pingback.isGuarantee()) {
                    // Only non-guaranteed pingbacks with no positive retry count get three
                    // retries. An existing positive count is kept.
                    if (pingback.getRetryCount() <= 0) {
                        pingback.setMaxRetry(3);
                    }
                }
            }

            logClickParams(parameters);
            logClickParams(pingback.getQueryParams());

            // For plain /act, a guaranteed pingback gets 0 ms unless act_cloud_strategy is "0".
            // Otherwise an empty or exactly "0" bstp gives 10 s and any other bstp gives 2 s, so a
            // non-guaranteed bstp "1" waits 2000 ms.
            if (isActButNotAltAct) {
                // 是否保证送达
                if (pingback.isGuarantee() && !"0".equals(sActCloudStrategyValueIsZero)) {
                    pingback.setDelayTimeMillis(0);
                } else {
                    // bstp为空或为"0"时延迟更久
                    if (TextUtils.isEmpty(bstp) || "0".equals(bstp)) {
                        pingback.setDelayTimeMillis(10 * 1000);
                    } else {
                        pingback.setDelayTimeMillis(2 * 1000);
                    }
                }
            } else {
                // Alt act pingbacks are re-timed only when bstp is empty or "0" and
                // disable_merge_non_babel is 0, which is its default. Otherwise their existing
                // delay stays.
                if (TextUtils.isEmpty(bstp) || "0".equals(bstp)) {
                    if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "disable_merge_non_babel", 0) == 0) {
                        if (pingback.isGuarantee() && !"0".equals(sActCloudStrategyValueIsZero)) {
                            pingback.setDelayTimeMillis(0);
                        } else {
                            pingback.setDelayTimeMillis(10 * 1000);
                        }
                    }
                }
            }

            pingback.setSupportCompress(true);

            // Runs after the delay rules, so the t=22 settings win. With sAllT22NoDelay, every
            // t=22 pingback is guaranteed and sent at once. Otherwise qy_home follows
            // sQiyiHomeNoDelay, and half_ply is stored first.
            if(!"1".equals(sCloseSpecialRpagePrefStorage)){
                if("22".equals(parameters.get("t"))){
                    String rpage = parameters.get("rpage");
                    if(sAllT22NoDelay){
                        pingback.setGuaranteed(true);
                        pingback.setDelayTimeMillis(0L);
                    } else if("qy_home".equals(rpage)){
                        if(sQiyiHomeNoDelay){
                            pingback.setGuaranteed(true);
                            pingback.setDelayTimeMillis(0L);
                        } else{
                            pingback.preferStorageThenSend(true);
                        }
                        if(DebugLog.enabled){
                            DebugLog.info("JalreVik.Interceptor", "22_qy_home_preferStorageThenSend");
                        }
                    } else if("half_ply".equals(rpage)){
                        pingback.preferStorageThenSend(true);
                        if(DebugLog.enabled){
                            DebugLog.info("JalreVik.Interceptor", "22_half_ply_preferStorageThenSend");
                        }
                    }
                }
            }
        } else {
            // 是否保证客户端QOS日志发送成功
            if (pingback.getUrl().contains("/qos")) {
                // The QOS branch covers URLs with /qos that did not match any /act path above.
                // Compression is enabled for them whatever the cloud strategy is.
                pingback.setSupportCompress(true);
                if(DebugLog.enabled && pingback.isGet()){
                    String stackTraceString = Log.getStackTraceString(new Exception());
                    DebugLog.errorFormat("JalreVik.Interceptor", "BaselineInterceptor#qos_is_get:", stackTraceString);
                }
                // Both QOS batching and sampling are skipped when qos_cloud_strategy is "0".
                if(!"0".equals(sQosCloudStrategyValueIsZero)) {
                    // Only pingbacks without their own delay are batched. The first rule matching
                    // t and ct (equal, or both empty) decides: delay "1" gives 1000 ms, and
                    // anything else gives no delay. With no matching rule, or no rules at all, the
                    // delay is still 1000 ms.
                    if (pingback.getDelayTimeMillis() <= 0) {
                        boolean canBatch = true;
                        if(sQosBatchStrategy!=null){
                            Map<String, String> parameters = pingback.getParams();
                            String t = parameters.get("t");
                            String ct = parameters.get("ct");
                            for (Map map : sQosBatchStrategy) {
                                String qos_t = (String) map.get("t");
                                String qos_ct = (String) map.get("ct");
                                String qos_delay = (String) map.get("delay");
                                if (!TextUtils.isEmpty(t) && t.equals(qos_t)) {//找到匹配
                                    if (((!TextUtils.isEmpty(ct) && ct.equals(qos_ct)) || (TextUtils.isEmpty(ct) && TextUtils.isEmpty(qos_ct)))) {
                                        canBatch = "1".equals(qos_delay);
                                        break;
                                    }
                                }
                            }
                        }
                        if(canBatch){
                            pingback.setDelayTimeMillis(1000);
                        }

                        if(DebugLog.enabled){
                            DebugLog.infoFormat("JalreVik.Interceptor", "BaselineInterceptor#canQosBatch:",
                                    canBatch, " ",
                                    pingback
                            );
                        }
                    }
                    if(sQosRateStrategyMap!=null){
                        Map<String, String> parameters = pingback.getParams();
                        String t = parameters.get("t");
                        String ct = parameters.get("ct");
                        // Only the first rule matching t and ct is applied, then the loop breaks
                        // and the pingback continues.
                        for (Map map : sQosRateStrategyMap) {
                            String qos_t = (String) map.get("t");
                            String qos_ct = (String) map.get("ct");
                            String possible_s = (String) map.get("possible");
                            String base_s = (String) map.get("base");
                            int possible = NumberUtils.parseInt(0, possible_s);
                            int base = NumberUtils.parseInt(0, base_s);
                            boolean match = false;
                            if (!TextUtils.isEmpty(t) && t.equals(qos_t)) {//找到匹配
                                if (((!TextUtils.isEmpty(ct) && ct.equals(qos_ct)) || (TextUtils.isEmpty(ct) && TextUtils.isEmpty(qos_ct)))) {
                                    match = true;
                                }
                            }
                            if(match){
                                //找到匹配规则
                                if(!(base > 0 && possible == base)){
                                    double randomValue = Math.random();
                                    if(!(randomValue * base > possible)){
                                        //不允许发送
                                        if(DebugLog.enabled){
                                            DebugLog.infoFormat("JalreVik.Interceptor", "BaselineInterceptor#NOT_Allow:",
                                                    pingback
                                            );
                                        }
                                        return false;
                                    }
                                }
                                //匹配，不处理，继续走flow
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Runs after the t=22 rules, so close_pref_storage_then_send "1" also cancels the
        // store-first set for qy_home and half_ply.
        if (pingback.isPrefStorageThenSend() && "1".equals(sClosePrefStorageThenSend)) {
            pingback.preferStorageThenSend(false);
        }

        if("1".equals(sUseMmkvStrategy)) {
            pingback.useMmkv(true);
        } else if("0".equals(sUseMmkvStrategy)){
            pingback.useMmkv(false);
        }

        // Computed once per instance. It is true when the Qiyi ID ends in 9, 3, 5 or 7, and false
        // when the ID is empty.
        if(isQyOS == null){
            String qiyiId = QyContext.getQiyiId(QyContext.getAppContext());
            if(!TextUtils.isEmpty(qiyiId)){
                isQyOS = qiyiId.endsWith("9") || qiyiId.endsWith("3") || qiyiId.endsWith("5") || qiyiId.endsWith("7");
            } else {
                isQyOS = false;
            }
        }
        // On non-QyOS devices, recommend-business t=20 pingbacks are sent with no delay,
        // overriding any delay set above.
        if(!isQyOS
            && PingbackBizUtil.isRecommendBiz(pingback)
            && "20".equals(pingback.getParams().get("t"))
        ){
            pingback.setDelayTimeMillis(0L);
        }

        // Non-accumulating universal downloader pingbacks without an existing delay switch to POST
        // with a 30 s delay. The verbose log line is written even when one is already delayed.
        if(!pingback.isAccumulate() && pingback.getUrl().contains("/v5/mbd/universaldownloader")){
            if(!pingback.isDelay()){
                //延迟的，同时允许merge，用POST方式
                pingback.usePostMethod();
                pingback.setDelayTimeSeconds(30L);
            }
            DebugLog.verbose("JalreVik.Interceptor", "This Pingback need DELAY and MERGE.");
        }

        // Only while DebugLog.enabled, prefs can turn off merging so pingbacks go out at once.
        // pingback_merge_act (default false) covers act pingbacks and pingback_merge_other
        // (default true) covers the rest.
        if (DebugLog.enabled) {
            boolean isAct = isAltAct || isActButNotAltAct;
            if (isAct && !SharedPrefsHelper.getBoolean(AppContextHolder.context, "pingback_merge_act", false)) {
                // 不执行merge，这样act会马上发出
                pingback.disableBatch();
                pingback.setDelayTimeMillis(0);
            } else if (!isAct && !SharedPrefsHelper.getBoolean(AppContextHolder.context, "pingback_merge_other", true)) {
                // 不执行merge，这样其它投递会马上发出
                pingback.disableBatch();
                pingback.setDelayTimeMillis(0);
            }
        }

        // Logs only, and it checks for OAID before the OAID rules below can add it.
        if(DebugLog.enabled){
            //t=3/13的投递必须带OAID
            Map<String, String> parameters = pingback.getParams();
            String t = parameters.get("t");
            boolean hasOaid = pingback.getParams().containsKey("oaid");
            if(("3".equals(t) || "13".equals(t))){
                if(!hasOaid){
                    DebugLog.errorFormat("JalreVik.Interceptor", "BaselineInterceptor#NO_OAID:",pingback);
                }
            } else {
                if(hasOaid){
                    DebugLog.infoFormat("JalreVik.Interceptor", "BaselineInterceptor#HAS_OAID:",pingback);
                }
            }
        }

        // OAID for all takes precedence over the per-t list. In both cases an existing oaid value
        // is kept.
        if("1".equals(sAddOaidParamForAll)){
            Map<String, String> parameters = pingback.getParams();
            if(!parameters.containsKey("oaid")) {
                parameters.put("oaid", QyContext.getOAID(QyContext.getAppContext()));
                if(DebugLog.enabled){
                    DebugLog.infoFormat("JalreVik.Interceptor", "BaselineInterceptor#add OAID for all:",pingback);
                }
            }
        } else {
            if(sAddOaidParamForT!=null &&  sAddOaidParamForT.size()>0){
                Map<String, String> parameters = pingback.getParams();
                String t = parameters.get("t");
                if(!TextUtils.isEmpty(t) && sAddOaidParamForT.contains(t)){
                    if(!parameters.containsKey("oaid")) {
                        parameters.put("oaid", QyContext.getOAID(QyContext.getAppContext()));
                        if(DebugLog.enabled){
                            DebugLog.infoFormat("JalreVik.Interceptor", "BaselineInterceptor#add OAID for T:", t, " ",pingback);
                        }
                    }
                }
            }
        }

        // Path checks run in order, so a URL with /act outside v5 is judged by the act list before
        // the /evt, /qos or broad /b tests. A mismatch is only logged and never blocks the
        // pingback.
        if(DebugLog.enabled && ApkInfoUtil.isGphoneBaseLine(QyContext.getAppContext())) {
            Map<String, String> params = pingback.getParams();
            String t = params.get("t");
            if(!TextUtils.isEmpty(t)) {
                String url = pingback.getUrl();
                boolean match = true;
                if (url.contains("/act") && !url.contains("v5")) {
                    match = sActTypeList.contains(t);
                } else if (url.contains("/evt")) {
                    match = sEvtTypeList.contains(t);
                } else if (url.contains("/qos")) {
                    match = sQosTypeList.contains(t);
                } else if (url.contains("/b")) {
                    match = sBlockTypeList.contains(t);
                } else {
                    match = true;
                    DebugLog.warnFormat("JalreVik.Interceptor", "checkTAndUrlMatch other, t=", t, " url=", url, " params=", params);
                }
                if (!match) {
                    DebugLog.errorFormat("JalreVik.Interceptor", "checkTAndUrlMatch error, t=", t, " url=", url, " params=", params);
                }
            }
        }

        if(DebugLog.enabled){
            if(pingback.isGet()){
                DebugLog.warnFormat("JalreVik.Interceptor", "Pingback.isGet:", pingback);
            }
        }

        return true;
    }
}
