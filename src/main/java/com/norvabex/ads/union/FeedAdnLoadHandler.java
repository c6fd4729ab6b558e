/*
 * Loads one feed ad through a fresh UnionLoader and blocks the constructing thread until the load
 * reports back or 5 s pass. The constructor hands its own thread to FeedLoadErrorCallback, which
 * fills errorCode, errorMessage and useTime and then unparks it; callers read those fields after
 * construction returns.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionClientFactory;
import com.norvabex.unionsdk.UnionLoader;

import ad.delivery.AdItem;

import java.util.concurrent.locks.LockSupport;

public final class FeedAdnLoadHandler {
    /**
     * 广告 id
     */
    public final int adId;
    /**
     * 返回错误码
     */
    public int errorCode;
    /**
     * 返回错误信息
     */
    public String errorMessage;
    /**
     * 请求耗时
     */
    public long useTime;
    /**
     * 广告 adn 信息
     */
    public final AdnCode info;

    /**
     * FeedAdnLoadHandler 构造函数
     *
     * @param ad 广告信息
     */
    public FeedAdnLoadHandler(AdItem ad) {
        String admContent = ad.getAdmContent();
        AdnCode ai = new AdnCode(ad.orderItemType, ad.adnCodeId, admContent);
        ai.adnAdType = 2;
        info = ai;

        adId = ad.adIndex;
        Logger.logLongDebug("FeedAdnLoadHandler noticeAdnServerAdm(): adId: " + adId);
        final UnionLoader client = UnionClientFactory.createClient(ad.orderItemType, AdsClient._context);
        final long startTime = System.currentTimeMillis();
        // Captured before loadAd so the callback can unpark this thread; if the unpark comes
        // before parkNanos starts, LockSupport keeps the permit and parkNanos returns at once.
        final Thread thr = Thread.currentThread();

        int type = info.adnAdType;
        long timeout = 5000L;
        com.norvabex.unionsdk.AdRequest request = new com.norvabex.unionsdk.AdRequest();
        request.posId = ad.adnCodeId;
        request.adType = type;
        request.bidToken = admContent;
        request.timeoutMillis = (int) timeout;

        client.loadAd(request, new FeedLoadErrorCallback(this, startTime, thr));
        // 等待加载回调，最多 5s
        LockSupport.parkNanos(5000000000L);
    }
}
