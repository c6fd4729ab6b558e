/*
 * Handles the response of the background splash request. A successful body is parsed as JSON; if
 * its first ad slot holds at least one ad, the body is stored in the shared SplashCache together
 * with that slot's validity window. Any other outcome leaves the cache as it was and is only
 * logged.
 */
package com.norvabex.ads.splash;

import android.text.TextUtils;

import com.norvabex.ads.internal.common.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import app.http.HttpRequest2;
import app.http.HttpResponse2;

// 解析接口结果并写入内存缓存
    public final class CacheResponseHandler implements HttpRequest2.ResponseCallback {
        public final SplashCache cache;

        public CacheResponseHandler(SplashCache cache) {
            this.cache = cache;
        }

        @Override
        public final void onResponse(final HttpResponse2 response) {
            SplashCache cache = this.cache;
            if (response.status == 0 && !"error".equals(response.data) && !TextUtils.isEmpty(response.data)) {
                String responseStr = response.data;
                if (TextUtils.isEmpty(responseStr)) {
                    Logger.logLongDebug("CacheMemory parseAndCacheResponse(): response is empty");
                    return;
                }

                try {
                    JSONObject bundle = new JSONObject(responseStr);
                    JSONArray allSlots = bundle.optJSONArray("adSlots");
                    if (allSlots == null || allSlots.length() == 0) {
                        Logger.logLongDebug("CacheMemory parseAndCacheResponse(): slots is empty");
                        return;
                    }

                    // Only the first entry of adSlots is used, and later slots are ignored.
                    JSONObject jsonObject = allSlots.optJSONObject(0);
                    if (jsonObject == null) {
                        Logger.logLongDebug("CacheMemory parseAndCacheResponse(): slot is empty");
                        return;
                    }

                    JSONArray ads = jsonObject.optJSONArray("ads");
                    if (ads == null || ads.length() == 0) {
                        Logger.logLongDebug("CacheMemory parseAndCacheResponse(): ads is empty");
                        return;
                    }

                    // 缓存有效期为订单的起止时间
                    cache.startTime = jsonObject.optLong("orderItemStartTime") * 1000L;
                    // The window arrives in seconds and is stored in milliseconds, so 60 becomes
                    // 60000. optLong yields 0 for a missing field.
                    cache.endTime = jsonObject.optLong("orderItemEndTime") * 1000L;
                    // The bundle and its raw text are replaced together under the cache lock, so
                    // readers holding the same lock see both from one response.
                    synchronized (cache.lock) {
                        cache.cachedBundle = bundle;
                        cache.cachedJson = responseStr;
                        Logger.logLongDebug("CacheMemory parseAndCacheResponse(): cache success, timestamp=" + cache.startTime + "-" + cache.endTime);
                    }
                    return;
                } catch (Exception e) {
                    Logger.logErrorWithCause(Logger.TAG, "CacheMemory parseAndCacheResponse(): parse error", e);
                    return;
                }
            } else if (response.status == 0 && ("error".equals(response.data) || TextUtils.isEmpty(response.data))) {
                response.status = 3;
            }

            Logger.logLongDebug("CacheMemory requestAds failed, status=" + response.status);
        }
    }
