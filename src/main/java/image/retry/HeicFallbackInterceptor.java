/*
 * Sends an image request with its HEIC format downgraded before the original is ever tried.
 * intercept picks the rewrite: ".heic" becomes ".webp", or the "caplist=heic,webp,jpg" parameter
 * is removed. URLs with neither marker, or requests with no URL, go down the chain unchanged.
 * fallbackRequest proceeds with the rewritten request and returns that result if it succeeds.
 * Otherwise, or after a Throwable, it proceeds with the original request, so one request can reach
 * the chain twice.
 */
package image.retry;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import image.pingback.FrescoJalreVik;

import imageloader.network.InterceptorChain;
import imageloader.network.ImageRequest2;
import imageloader.network.Interceptor2;

import net.rentarex.Response2;

import okhttp3.HttpUrl;

import org.velreren.basecore.imageloader.ImageLog;

/**
 * heic 格式降级
 */
public final class HeicFallbackInterceptor implements Interceptor2 {
    /**
     * isReplaceCap both gates the attempt and enables pingback. When it is false, the rewrite is
     * tried whatever the format and no pingback is written. When it is true, the rewrite is tried
     * only for URLs that FrescoJalreVik.isModernFormat accepts.
     */
    public static Response2 fallbackRequest(InterceptorChain chain, String originUrl, String downgradeUrl, String downgradeInfoPrefix, boolean isReplaceCap) throws IOException {
        ImageRequest2 originRequest = chain.request;
        try {
            boolean modernFormat = FrescoJalreVik.isModernFormat(originUrl);
            if (modernFormat || !isReplaceCap) {
                // 使用降级后的 url 尝试一次请求
                if (TextUtils.isEmpty(downgradeUrl)) {
                    return chain.proceed(originRequest);
                }
                ImageRequest2.Builder transform = originRequest.toBuilder();
                transform.setUrl(downgradeUrl);

                Response2<InputStream> result = chain.proceed(transform.build());
                if (result.isSuccessful()) {
                    // 打点
                    if (isReplaceCap) {
                        FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(originUrl);
                        if (info != null) {
                            Map<String, String> pingbackMap = info.pingbackInfoExpand;
                            if (pingbackMap == null) {
                                pingbackMap = new HashMap<String, String>();
                                info.pingbackInfoExpand = pingbackMap;
                            }
                            pingbackMap.put("downgradeUrl", downgradeUrl);
                            pingbackMap.put("downgradeInfo", downgradeInfoPrefix + " downgrade from " + originUrl);
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable throwable) {
            ImageLog.error("FrescoImageFpFailRetryInterceptor", throwable);
        }

        // Reached after an unsuccessful rewrite, a failed format check or a caught error; an
        // IOException from this call propagates to the caller.
        return chain.proceed(originRequest);
    }

    @Override
    public final Response2 intercept(InterceptorChain chain) throws IOException {
        ImageRequest2 originRequest = chain.request;
        HttpUrl originUrlObj = originRequest.url;
        if (originUrlObj == null) {
            return chain.proceed(originRequest);
        }

        String originUrl = originUrlObj.toString();
        boolean modernFormat = FrescoJalreVik.isModernFormat(originUrl);
        if (originUrl.contains(".heic")) {
            // 目标 url 包含“.heic”：用 webp 格式尝试降级
            String downgradeUrl = originUrl.replace(".heic", ".webp");
            return fallbackRequest(chain, originUrl, downgradeUrl, "heic", false);
        } else if (originUrl.contains("caplist=heic,webp,jpg")) {
            // 目标 url 包含“caplist=heic,webp,jpg”：可以进行格式降级
            String downgradeUrl = originUrl.replace("caplist=heic,webp,jpg", "");
            if (downgradeUrl.endsWith("?")) {
                downgradeUrl.replace("?", "");
            }
            return fallbackRequest(chain, originUrl, downgradeUrl, "caplist=heic,webp,jpg", false);
        }
        // 其他不影响原有请求
        return chain.proceed(originRequest);
    }
}
