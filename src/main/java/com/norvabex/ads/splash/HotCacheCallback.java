/*
 * Reacts to a DbManager result. When the result is true, it builds a splash request URL from fixed
 * parameters and two stored preference values. It then starts an asynchronous GET whose response
 * CacheResponseHandler parses into the shared SplashCache.
 */
package com.norvabex.ads.splash;

import android.util.Pair;

import com.norvabex.ads.internal.common.Logger;

import java.util.HashMap;

import ads.db.DbManager;
import ads.db.PrefsStore;
import app.http.HttpRequest2;
import allavio.AllaVioManager;
import cupid.splash.SplashUtils;

// App切到后台时请求开屏数据并缓存
    public final class HotCacheCallback implements DbManager.DbCallback {
        public final SplashCache cache;

        public HotCacheCallback(SplashCache cid) {
            this.cache = cid;
        }

        @Override
        public final void onResult(Object arg) {
            // arg must be a non-null Boolean, because the cast and unboxing happen outside the
            // try.
            Boolean result = (Boolean) arg;
            SplashCache cache = this.cache;

            if (!result) {
                return;
            }
            Logger.logLongDebug("CacheMemory: app切换到后台，触发网络请求");
            try {
                String url;
                HashMap params = new HashMap();
                params.put("rm", "1");
                params.put("asm", "1");
                PrefsStore pp = PrefsStore.instance;
                params.put("prid", pp.getPrefString("bsprid", "cupid_private"));
                params.put("prts", pp.getPrefString("rsst", "cupid_private"));
                params.put("edt", "5000");
                url = AllaVioManager.instance.generateRequestUrl(1, true, "", params);
                Pair briefInfo = SplashUtils.getBriefAllaVio2();
                if (null != briefInfo) {
                    // When getBriefAllaVio2 returns a pair, its second element is appended as an
                    // extra query fragment after "&". A null result leaves the URL unchanged.
                    url = url + "&" + (String) briefInfo.second;
                }
                Logger.logLongDebug("hotCacheSplash url:" + url);
                // A single timeout of 5000, the same number sent as the edt parameter above.
                int[] timeouts = new int[]{5000};
                CacheResponseHandler callback = new CacheResponseHandler(cache);
                HttpRequest2 request = new HttpRequest2();
                request.url = url;
                request.method = "GET";
                request.listener = callback;
                request.body = null;
                request.timeouts = timeouts;
                request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                request.ignorePostError = true;
                request.appendRequestCount = true;
                request.appendTimestamp = true;
                request.retryCount = 1;
                request.headers = null;
                request.executeAsync();
            } catch (Exception e) {
                Logger.logErrorWithCause(Logger.TAG, "CacheMemory requestAdsScheduleBundleInBackground(): error", e);
            }
        }
    }
