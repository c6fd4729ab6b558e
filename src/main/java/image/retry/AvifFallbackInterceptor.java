/*
 * Retries an image request whose first response is HTTP 400 and whose URL asks for AVIF, switching
 * the format to WebP. The original request goes through the chain first. Only a 400 on a URL
 * containing ".avif" or "caplist=avif" builds a rewritten copy, which is run through the request's
 * own execute call. When that retry succeeds, the downgrade is recorded in the pingback info kept
 * for the original URL. Any Throwable during the retry is logged, and the first response is
 * returned.
 */
package image.retry;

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
 * 格式降级
 */
public final class AvifFallbackInterceptor implements Interceptor2 {
    @Override
    public final Response2 intercept(InterceptorChain chain) throws IOException {
        ImageRequest2 originRequest = chain.request;
        Response2 originResponse = chain.proceed(originRequest);
        int originCode = originResponse.code;
        ImageLog.debug("ImageQYFailRetryInterceptor", "response code=", originCode);
        try {
            HttpUrl originUrl = originRequest.url;
            if (originUrl == null) {
                // With no URL, the chain is asked again for the same request, and that second
                // result is returned instead of the first.
                return chain.proceed(originRequest);
            }
            String originUrlStr = originUrl.toString();

            // Only a failed 400 goes on; a 404 or a 200, for example, is returned untouched.
            if (originResponse.isSuccessful() || originCode != 400 || originUrlStr == null) {
                // 其他情况
                return originResponse;
            }
            boolean isAvifFail = originUrlStr.contains(".avif") || originUrlStr.contains("caplist=avif");
            if (!isAvifFail) {
                // 不是 avif 的失败 case，不处理
                return originResponse;
            }
            ImageLog.debug("ImageQYFailRetryInterceptor", "response is 400 try new request");
            ImageRequest2.Builder transform = originRequest.toBuilder();
            String newUrl;
            // ".avif" wins when both markers appear, and replace rewrites every occurrence, e.g.
            // ".../a.avif?caplist=avif" becomes ".../a.webp?caplist=avif".
            if (originUrlStr.contains(".avif")) {
                newUrl = originUrlStr.replace(".avif", ".webp");
            } else if (originUrlStr.contains("caplist=avif")) {
                newUrl = originUrlStr.replace("caplist=avif", "caplist=webp");
            } else {
                newUrl = originUrlStr;
            }

            if (originUrlStr.equals(newUrl)) {
                // url一样不处理
                return originResponse;
            }
            ImageLog.debug("ImageQYFailRetryInterceptor", "new request url is ", newUrl);

            if (newUrl != null) {
                transform.url = HttpUrl.parse(newUrl);
            }
            ImageRequest2 newRequest = transform.build();
            // From here the retry result replaces the original response, whatever its status.
            Response2 newResponse = newRequest.execute();
            // 降级请求成功打点到 pingbackExpand 里
            if (newResponse != null && newResponse.isSuccessful()) {
                // Pingback info is looked up by the original URL string, so the entry for the
                // first request receives the downgradeUrl and downgradeInfo keys.
                FrescoJalreVik.PingbackInfo pingbackInfo = FrescoJalreVik.getInfo(originUrlStr);
                if (pingbackInfo != null) {
                    Map<String, String> pingbackInfoExpand = pingbackInfo.pingbackInfoExpand;
                    if (pingbackInfoExpand == null) {
                        pingbackInfoExpand = new HashMap<String, String>();
                        pingbackInfo.pingbackInfoExpand = pingbackInfoExpand;
                    }
                    pingbackInfoExpand.put("downgradeUrl", newUrl);
                    pingbackInfoExpand.put("downgradeInfo", "downgrade from " + originUrlStr);
                }

            }
            if (newResponse != null) {
                ImageLog.debug("ImageQYFailRetryInterceptor", "new request newResponse code=", newResponse.code);
            }
            return newResponse;
        } catch (Throwable e) {
            ImageLog.error("ImageQYFailRetryInterceptor", e);
        }
        return originResponse;
    }
}
