/*
 * Keeps process-wide splash ad state for the union ad networks and starts splash loads.
 * loadSplashAd picks the first interactive ad of the first slot and hands it to an AdnLoadTimer,
 * together with an AdnLoadContext that carries the result callback. cacheSplashAd bids ahead of
 * time and, on failure, files error details under the request token in errorInfos. tryUseCache
 * later reports those errors, serves a valid callback from cachedAdns through SplashCacheContext,
 * and then empties both maps, so each cached entry or error is used by one call only. Loaders are
 * reused per network type through loaders.
 */
package com.norvabex.ads.union;

import android.text.TextUtils;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionClientFactory;
import com.norvabex.unionsdk.UnionLoadCallback;
import com.norvabex.unionsdk.UnionLoader;

import ad.delivery.AdItem;
import ad.delivery.AdResponse;
import ad.delivery.AdSlot;
import ads.tracking.JalreVik2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdnCacheManager {
    /**
     * Lazily created by getInstance; volatile so the double-checked lock in getInstance publishes
     * a fully built manager.
     */
    public volatile static AdnCacheManager instance;

    // 以 adnType 做索引的 loader
    public final ConcurrentHashMap<Integer, UnionLoader> loaders;

    // 以 token 做索引的缓存广告
    public final ConcurrentHashMap<String, UnionLoadCallback> cachedAdns;
    // 以 adId 做索引的变量
    public final ConcurrentHashMap<Integer, UnionLoadCallback> cacheAds;
    // 以 token 做索引的缓存加载失败信息
    public final ConcurrentHashMap<String, HashMap<String, String>> errorInfos;
    public final ConcurrentHashMap<Integer, HashMap<String, String>> pingbacks;

    public interface AdnLoadCallback {
        /**
         * @param type 1 失败，准备请求下一个 adn, 2 失败，没有 adn 剩余
         * @param errorInfo 传递失败时的错误信息
         */
        void onResult(int type, HashMap<Integer, String> errorInfo);
    }
    /**
     * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each creating one.
     */
    public static AdnCacheManager getInstance() {
        if (instance == null) {
            synchronized(AdnCacheManager.class){
                if (instance == null) {
                    instance = new AdnCacheManager();
                }
            }
        }
        return instance;
    }

    public AdnCacheManager() {
        cacheAds = new ConcurrentHashMap<>(0);
        loaders = new ConcurrentHashMap<>(0);
        cachedAdns = new ConcurrentHashMap<>(0);
        pingbacks = new ConcurrentHashMap<>(0);
        errorInfos = new ConcurrentHashMap<>(0);
    }

    /**
     * Every path that cannot start a load reports type 1 to listener with null error info and
     * returns: no slots, a first slot without the first-ad flag, no ads, or no interactive ad.
     * sdkCupidInfo must be non-null, since AdnLoadTimer reads keys from it.
     */
    public void loadSplashAd(AdsClient client, AdSlotConfig viewInfo, AdResponse response,
                      Map<String, Object> sdkCupidInfo, long timeout, AdnLoadCallback listener) {
        // 只处理第一个 slot
        ArrayList<AdSlot> slots = response.slots;
        if (slots != null && slots.size() > 0) {
            AdSlot as = slots.get(0);
            if (!as.hasFirstAdFlag()) {
                // it's not a first ad, don't request.
                listener.onResult(1, null);
                return;
            }
            ArrayList<AdItem> ads = as.ads;
            if (ads == null || ads.size() == 0) {
                // return 包中 slot 为空，继续请求
                listener.onResult(1, null);
                return;
            }
            // 只加载第一个可交互广告，其余标记为预加载
            AdItem splashAd = null;
            // Example: ads [A non-interactive, B interactive, C interactive, D interactive] picks
            // B; C and D get isPreloaded set and A is left untouched.
            for (AdItem ad : ads) {
                if (ad.isInteractiveType()) {
                    if (splashAd == null) {
                        splashAd = ad;
                    } else {
                        ad.isPreloaded = true;
                    }
                }
            }
            if (splashAd == null) {
                // 请求数据为空，继续请求
                listener.onResult(1, null);
                return;
            }
            // The load runs inside the AdnLoadTimer constructor, which starts its own timer thread
            // and bid, so no reference to the timer is kept here.
            int adId = splashAd.adIndex;
            //开启定时器并加载
            new AdnLoadTimer(splashAd, sdkCupidInfo, timeout,
                    new AdnLoadContext(this, adId, client, splashAd, listener, viewInfo, response));
        } else {
            listener.onResult(1, null);
        }
    }

    /**
     * Returns true only when at least one ad in the first slot was marked for supplement and no ad
     * was served from cache or was non-interactive; null or empty slots return false. Example: a
     * first slot holding one interactive type-4 ad with no usable cache gives supplement true and
     * cached false, so true; adding any non-interactive ad sets cached and the result becomes
     * false. exMap receives, per network type, the recorded error message or errCode:success.
     */
    public boolean tryUseCache(AdResponse result, AdsClient client, HashMap<Integer, String> exMap) {
        ArrayList<AdSlot> slots = result.slots;
        boolean supplement = false;
        boolean cached = false;
        if (slots != null && !slots.isEmpty()) {
            AdSlot slot = slots.get(0);
            for (Object item : slot.ads) {
                AdItem ad = (AdItem) item;
                if (ad.isInteractiveType()) {
                    AdSlotConfig viewInfo = ad.adSlotConfig;
                    int adId = ad.adIndex;
                    int adnType = ad.orderItemType;
                    // Only types 8 and 4 are looked up in the caches; every other interactive type
                    // falls through to being marked preloaded and supplemented.
                    if (adnType == 8 || adnType == 4) {
                        String token = ad.requestSubAdId;
                        // An error filed by cacheSplashAd for this token is reported here and its
                        // message copied into exMap; a later cache hit for the same type
                        // overwrites it with success.
                        if (errorInfos.get(token) != null) {
                            Logger.logLongDebug(token + " auu pingback flash.");
                            // adId & ~0xFFFF clears the low 16 bits, e.g. 0x12345 becomes 0x10000.
                            JalreVik2.getInstance().cacheBaseEvent(adId & ~0xFFFF, viewInfo);
                            JalreVik2.getInstance().addStatistics("adnSdk", ad, viewInfo, (Map) errorInfos.get(token));
                            String errorMessage = errorInfos.get(token).get("errorMessage");
                            if (errorMessage != null) {
                                exMap.put(adnType, errorMessage);
                            }
                        }
                        if (cachedAdns.isEmpty()) {
                            Logger.logLongDebug(token + " not cache null");
                            ad.isPreloaded = true;
                            supplement = true;
                            continue;
                        }

                        UnionLoadCallback eb = cachedAdns.get(token);
                        if (eb == null || !eb.isValid()) {
                            Logger.logLongDebug(token + " not cache invalid");
                            ad.isPreloaded = true;
                            supplement = true;
                            continue;
                        }
                        // A valid hit is recorded by adId and handed to the callback with a
                        // SplashCacheContext; clearing cachedAdns right away makes every later ad
                        // in this loop take the empty-cache branch, so at most one ad is served
                        // per call.
                        cacheAds.put(adId, eb);
                        eb.onLoaded(new SplashCacheContext(this, adId, client));
                        Logger.logLongDebug( "splash get cache ad." + adId);
                        cached = true;
                        cachedAdns.clear();
                        exMap.put(adnType, "errCode:success");
                        continue;
                    }

                    ad.isPreloaded = true;
                    supplement = true;
                } else {
                    cached = true;
                }
            }
            // Both token maps are emptied whatever happened, so errors and cached entries from
            // earlier bids are consumed by a single call.
            errorInfos.clear();
            cachedAdns.clear();

            return supplement && !cached;
        }
        return false;
    }

    /**
     * setting must be non-null. The loader for type is created once and then reused from loaders.
     * Only onError is handled here: it files a customInfo and errorMessage map under token in
     * errorInfos, which tryUseCache later reports.
     */
    public void cacheSplashAd(final String token, int type, final String codeId, final String source, final Map<String, Object> setting) {
        Logger.logLongDebug(token + " splash cache begin");
        final AdnCode adnInfo = new AdnCode(type, codeId, source);
        adnInfo.adnAdType = 5;
        Integer key = type;
        UnionLoader client = loaders.get(key);
        if (client == null) {
            client = UnionClientFactory.createClient(type, AdsClient._context);
            loaders.put(key, client);
        }

        com.norvabex.unionsdk.AdRequest request = new com.norvabex.unionsdk.AdRequest();
        request.posId = codeId;
        request.adType = 5;
        request.bidToken = source;
        request.timeoutMillis = 7000;
        // 开屏部分设置
        float w = CupidUtils2.objectToFloat2(setting.get("expressViewWidth"), 360.0f);
        float h = CupidUtils2.objectToFloat2(setting.get("expressViewHeight"), 640.0f);
        request.expressViewWidth = w;
        request.expressViewHeight = h;
        int imageWidth = CupidUtils2.objectToInt(720, setting.get("imageViewWidth"));
        int imageHeight = CupidUtils2.objectToInt(1280, setting.get("imageViewHeight"));
        request.width = imageWidth;
        request.height = imageHeight;

        final long startTime = System.currentTimeMillis();
        client.bid(request, new UnionLoader.BidCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                Logger.logLongDebug(token + ": error: " + errCode + ";" + errMsg);

                // Wall-clock time from just before the bid call to this error callback.
                long time = System.currentTimeMillis() - startTime;

                HashMap<String, String> info = new HashMap<>(2);

                // 开屏简单信息
                StringBuilder stBuilder = new StringBuilder();
                stBuilder.append("s:").append(0).append(";");
                stBuilder.append("rm:").append(1).append(";");
                stBuilder.append("dy:").append(1).append(";");
                stBuilder.append("adnType:").append(adnInfo.adnType).append(";");
                stBuilder.append("adnCodeId:").append(adnInfo.codeId).append(";");
                stBuilder.append("time:").append(time);
                String customInfo = stBuilder.toString();

                stBuilder = new StringBuilder();
                stBuilder.append("errCode:").append(errCode).append(";");
                stBuilder.append("errMsg:").append(CupidUtils2.urlEncode(errMsg));

                // customInfo is never empty here, so the ternary always appends a trailing
                // semicolon, e.g. s:0;rm:1;dy:1;adnType:4;adnCodeId:c1;time:85;
                info.put("customInfo", TextUtils.isEmpty(customInfo) ? customInfo : customInfo + ";");
                info.put("errorMessage", stBuilder.toString());

                // A later error for the same token replaces the earlier one.
                errorInfos.put(token, info);
            }
        });
    }
}
