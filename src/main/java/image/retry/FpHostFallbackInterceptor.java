/*
 * Retries a failed image request against a per-image host when its URL went through the aggregated
 * "fp.imagecdn" host. The original request goes through the chain first. Any unsuccessful response
 * on such a URL has its host rewritten by replacePicHost and is re-sent through the request's own
 * execute call. A successful retry is returned after the pingback entry for the rewritten URL is
 * tagged with isHostAggregate. Otherwise, or on any Throwable, the first response comes back.
 */
package image.retry;

import android.text.TextUtils;

import java.io.IOException;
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
 * 聚合域名请求失败后回退到原始域名重试
 */
public final class FpHostFallbackInterceptor implements Interceptor2 {
    @Override
    public final Response2 intercept(InterceptorChain chain) throws IOException {
        ImageRequest2 originRequest = chain.request;
        Response2 originResponse = chain.proceed(originRequest);
        int originCode = originResponse.code;
        ImageLog.debug("ImageQYFpFailRetryInterceptor", "response code=", originCode);
        try {
            // Unlike the format fallbacks, any non-success status triggers the retry, not one
            // specific code.
            if (originResponse.isSuccessful()) {
                // 其他情况
                return originResponse;
            }
            // 聚合域名失败时尝试用原始图片域名请求一次
            ImageRequest2.Builder transform = originRequest.toBuilder();
            HttpUrl originUrl = transform.url;
            if (originUrl != null) {
                String originUrlString = originUrl.toString();
                // When none of replacePicHost's host patterns matches, the retry goes to the same
                // address.
                if (originUrlString != null && originUrlString.contains("//fp.imagecdn")) {
                    // 使用原图请求一次
                    String originUrlV1 = replacePicHost(originUrlString);
                    ImageLog.debug("ImageQYFpFailRetryInterceptor","fp response is fail，back to originUrl:" + originUrlV1);
                    if (originUrlV1 != null) {
                        transform.url = HttpUrl.parse(originUrlV1);
                    }
                    ImageRequest2 newRequest = transform.build();
                    Response2 newResponse = newRequest.execute();
                    // 降级后的请求成功，打点中打上 isHostAggregate 降级
                    if (newResponse != null && newResponse.isSuccessful()) {
                        // Pingback info is keyed here by the rewritten URL, not the original one.
                        FrescoJalreVik.PingbackInfo info = FrescoJalreVik.getInfo(originUrlV1);
                        if (info != null) {
                            Map<String, String> expand = info.pingbackInfoExpand;
                            if (expand == null) {
                                expand = new HashMap<String, String>();
                                info.pingbackInfoExpand = expand;
                            }
                            expand.put("isHostAggregate", "1");
                        }
                        ImageLog.debug("ImageQYFpFailRetryInterceptor","new request newResponse code=", newResponse.code);
                        return newResponse;
                    }
                }
            }
        } catch (Throwable e) {
            ImageLog.error("ImageQYFpFailRetryInterceptor", e);
        }
        // 返回第一次请求的结果
        return originResponse;
    }

    /**
     * 把聚合域名的 url 替换为对应的原始图片域名
     */
    public static String replacePicHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0;i <= 9; i++) {
                String fromHost = "fp.imagecdn.example/img" + i;
                String toHost = "img" + i + ".imagecdn.example";
                if (url.contains(fromHost)) {
                    return url.replace(fromHost, toHost);
                }
            }
        }
        return url;
    }
}
